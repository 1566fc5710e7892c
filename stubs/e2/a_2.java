// Stand-in for Play Core's AppUpdateInfo.
package e2;

import android.app.PendingIntent;

public final class a_2 {

    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    public final int a;
    public final PendingIntent b;
    /** Set once the update flow of this info has been launched. */
    public boolean c;

    public a_2(int availability, PendingIntent updateFlow) {
        this.a = availability;
        this.b = updateFlow;
    }
}
