// Stand-in for Play Core's InstallState: a status and the bytes downloaded so far.
package com.google.android.play.core.install;

public final class zza {

    public final int a;
    public final long b;
    public final long c;

    public zza(int status, long bytesDownloaded, long totalBytesToDownload) {
        this.a = status;
        this.b = bytesDownloaded;
        this.c = totalBytesToDownload;
    }
}
