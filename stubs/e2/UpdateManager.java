// Stand-in for Play Core's AppUpdateManager, an app store: no update is available unless a test's own call sets one.
package e2;

import android.app.PendingIntent;

import com.google.android.play.core.install.zza;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.Task;
import app.callback.InstallStateListener;

public final class UpdateManager {

    private static PendingIntent availableUpdate;

    private final List<InstallStateListener> listeners = new ArrayList<>();

    /** Only a test calls this: the update flow of an available update, or null for none. */
    public static void setAvailableUpdate(PendingIntent updateFlow) {
        availableUpdate = updateFlow;
    }

    public Task<a_2> getAppUpdateInfo() {
        PendingIntent update = availableUpdate;
        return Task.forResult(new a_2(update != null ? a_2.UPDATE_AVAILABLE : a_2.UPDATE_NOT_AVAILABLE, update));
    }

    public void registerListener(InstallStateListener listener) {
        listeners.add(listener);
    }

    /** Passes an install state on to every registered listener. */
    public void onInstallState(zza state) {
        for (InstallStateListener listener : listeners) {
            listener.onInstallStateChanged(state);
        }
    }
}
