/*
 * Turns in-app update install states into log lines and snackbar messages on the activity. Every
 * reported status is logged. Only the codes 2, 11, 3, 4 and 5 also produce a snackbar, and any
 * other value is only logged. The listener keeps no state besides the activity, so
 * onInstallStateChanged can run any number of times in any order.
 */
package app.callback;

import android.util.Log;

import com.google.android.play.core.install.InstallState;
import com.rhinotech.gpscamerapro.MainActivity;

public final class InstallStateListener {

    public final MainActivity activity;

    public InstallStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onInstallStateChanged(InstallState state) {
        MainActivity activity = this.activity;
        // getClass() only makes a null activity fail with NullPointerException before the status
        // is read.
        activity.getClass();
        int status = state.installStatus;
        Log.w("ContentValues", "initiateUpdatListener: state " + status);
        if (status == 2) {
            // Download progress goes only to the log. The snackbar text stays "Downloading " and
            // is shown again on every status-2 event.
            Log.w("ContentValues", "initiateUpdatListener: percent " + state.bytesDownloaded + "/" + state.totalBytesToDownload);
            activity.showSnackbar("Downloading ");
        } else if (status == 11) {
            Log.w("ContentValues", "initiateUpdatListener: downloaded ");
            activity.showSnackbar(" Download complete");
        } else if (status == 3) {
            Log.w("ContentValues", "initiateUpdatListener: instaling ");
            activity.showSnackbar("New update is installing !");
        } else if (status == 4) {
            Log.w("ContentValues", "initiateUpdatListener: installed ");
            activity.showSnackbar("New update installed successfully !");
        } else if (status == 5) {
            Log.w("ContentValues", "initiateUpdatListener: failed ");
            activity.showSnackbar("New update failed !");
        }
    }
}
