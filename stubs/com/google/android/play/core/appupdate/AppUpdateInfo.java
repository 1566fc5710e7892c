// Stand-in for Play Core's AppUpdateInfo.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public final class AppUpdateInfo {

    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    public final int updateAvailability;
    public final PendingIntent updateIntent;
    /** Set once the update flow of this info has been launched. */
    public boolean updateFlowLaunched;

    public AppUpdateInfo(int availability, PendingIntent updateFlow) {
        this.updateAvailability = availability;
        this.updateIntent = updateFlow;
    }
}
