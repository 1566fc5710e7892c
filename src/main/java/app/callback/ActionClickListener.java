/*
 * Dispatches taps on the main screen's action buttons by the kind number fixed at construction.
 * Kind 0 opens the camera screen, and kind 1 sends a map-type change straight to the map's binder
 * delegate. Kind 2 saves the picture using actionButton, and kind 3 opens the save dialog. Any
 * other kind shows a "Coming soon" toast. Kinds 2 and 3 check write-storage permission only on API
 * 28 and below; newer releases skip the check.
 */
package app.callback;

import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.rhinotech.gpscamerapro.MainActivity;

import binder.BinderProxy;
import mapdelegate.MapDelegate;

public final class ActionClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int kind;

    public ActionClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.showCameraScreen();
                break;
            case 1:
                GoogleMap map = activity.googleMap;
                // getClass() here only makes a null googleMap fail with NullPointerException
                // before any parcel is built.
                map.getClass();
                try {
                    BinderProxy delegate = (MapDelegate) map.delegate;
                    Parcel parcel = delegate.newParcel();
                    parcel.writeInt(2);
                    // Writes the int 2 as the only argument of the SET_MAP_TYPE transaction. A
                    // RemoteException is rethrown as the unchecked RuntimeRemoteException, so it
                    // propagates out of onClick.
                    delegate.transact(parcel, MapDelegate.SET_MAP_TYPE);
                    break;
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            case 2:
                if (Build.VERSION.SDK_INT <= 28) {
                    if (MainActivity.hasPermissions(activity, activity.writeStoragePermissions)) {
                        activity.saveBitmap(activity.actionButton);
                        break;
                    } else {
                        // Without the permission, this click only requests it with code 45678 and
                        // saves nothing.
                        activity.requestPermissionsCompat(activity.writeStoragePermissions, 45678);
                        break;
                    }
                } else {
                    activity.saveBitmap(activity.actionButton);
                    break;
                }
            case 3:
                if (Build.VERSION.SDK_INT <= 28) {
                    if (MainActivity.hasPermissions(activity, activity.writeStoragePermissions)) {
                        MainActivity.showSaveDialog(activity);
                        break;
                    } else {
                        // Same gate as kind 2: without permission the dialog is not shown on this
                        // click, only the request is made.
                        activity.requestPermissionsCompat(activity.writeStoragePermissions, 45678);
                        break;
                    }
                } else {
                    MainActivity.showSaveDialog(activity);
                    break;
                }
            default:
                Toast.makeText(activity, "Coming soon", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
