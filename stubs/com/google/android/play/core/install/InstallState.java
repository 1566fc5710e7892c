// Stand-in for Play Core's InstallState: a status and the bytes downloaded so far.
package com.google.android.play.core.install;

public final class InstallState {

    public final int installStatus;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;

    public InstallState(int status, long bytesDownloaded, long totalBytesToDownload) {
        this.installStatus = status;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }
}
