// Stand-in for Play services' Status: a status code and the PendingIntent that resolves it.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {

    public final int statusCode;
    public final PendingIntent resolution;

    public Status(int code, PendingIntent resolution) {
        this.statusCode = code;
        this.resolution = resolution;
    }
}
