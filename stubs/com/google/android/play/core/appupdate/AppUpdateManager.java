// Stand-in for Play Core's AppUpdateManager, an app store: no update is available unless a test's own call sets one.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallState;

import java.util.ArrayList;
import java.util.List;

import app.callback.InstallStateListener;

public final class AppUpdateManager {

    /**
     * The value is static, so it holds across managers and tests until it is set again.
     */
    private static PendingIntent availableUpdate;

    private final List<InstallStateListener> listeners = new ArrayList<>();

    /** Only a test calls this: the update flow of an available update, or null for none. */
    public static void setAvailableUpdate(PendingIntent updateFlow) {
        availableUpdate = updateFlow;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        PendingIntent update = availableUpdate;
        return Task.forResult(new AppUpdateInfo(update != null ? AppUpdateInfo.UPDATE_AVAILABLE
                : AppUpdateInfo.UPDATE_NOT_AVAILABLE, update));
    }

    public void registerListener(InstallStateListener listener) {
        listeners.add(listener);
    }

    /** Passes an install state on to every registered listener. */
    public void onInstallState(InstallState state) {
        for (InstallStateListener listener : listeners) {
            listener.onInstallStateChanged(state);
        }
    }
}
