// Stand-in for Play services' Status: a status code and the PendingIntent that resolves it.
package g1;

import android.app.PendingIntent;

public final class Status {

    public final int a;
    public final PendingIntent c;

    public Status(int code, PendingIntent resolution) {
        this.a = code;
        this.c = resolution;
    }
}
