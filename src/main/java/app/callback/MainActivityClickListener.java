/*
 * Routes a click to one of two MainActivity actions chosen by kind. Kind 0 reruns the location
 * settings check. Any other kind starts the gallery picker through pickerLauncher, which was built
 * with PhotoPickResultHandler as its result handler.
 */
package app.callback;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.rhinotech.gpscamerapro.MainActivity;

/**
 * Kind 0 checks the location settings again; kind 1 opens the gallery to pick a photo.
 */
public final class MainActivityClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int kind;

    public MainActivityClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.checkLocationSettings();
                break;
            // Every kind other than 0 lands here, not only 1.
            default:
                activity.pickerLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                break;
        }
    }
}
