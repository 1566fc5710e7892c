/*
 * Handles the result of an image picker. A picked image becomes the saved photo, live location
 * updates stop, and the activity switches into its saved-photo state. The location is then read
 * from the image's EXIF GPS tags. When tags exist, the map, marker, address text and map click
 * listeners are set to that point. When they are absent, the location views and map are hidden and
 * the add-location button pulses to prompt a manual location. Results other than RESULT_OK are
 * ignored silently, while a missing intent, URI or stream each shows its own toast.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.media.ExifInterface;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.rhinotech.gpscamerapro.MainActivity;
import com.rhinotech.gpscamerapro.R;

import java.io.IOException;
import java.io.InputStream;

public final class PhotoPickResultHandler implements ActivityResultCallback {

    public final MainActivity activity;

    public PhotoPickResultHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        // The callback is declared raw, so the argument is cast; anything other than an
        // ActivityResult fails here with ClassCastException.
        ActivityResult result = (ActivityResult) activityResult;
        if (result.resultCode == Activity.RESULT_OK) {
            MainActivity activity = this.activity;
            Intent data = result.data;
            if (data != null) {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    activity.getClass();
                    // The default file name is the current time in milliseconds as a decimal
                    // string, so picks made at different milliseconds get different names.
                    activity.fileName = String.valueOf((long) System.currentTimeMillis());
                    activity.isSavedState = true;
                    activity.hideCameraPlaceholder();
                    // Stopping updates keeps LocationUpdateCallback from moving the marker and
                    // address to the device position after the photo's own location is shown.
                    activity.stopLocationUpdates();
                    activity.updateLocationButton.setVisibility(View.GONE);
                    activity.mapIcon.setVisibility(View.GONE);
                    activity.binding.addLocationButton.setVisibility(View.VISIBLE);
                    Log.d("ContentValues", "Selected image URI: " + selectedImageUri);
                    // Once savedUri is non-null, LocationUpdateCallback no longer shows its
                    // "Location tag ready" prompt.
                    activity.savedUri = selectedImageUri;
                    // The image is loaded before the stream is opened, so it stays shown even if
                    // the EXIF read below fails.
                    activity.loadImage(selectedImageUri);
                    // try-with-resources closes the stream on every path, including an IOException
                    // from ExifInterface.
                    try (InputStream inputStream = activity.getContentResolver().openInputStream(selectedImageUri)) {
                        if (inputStream != null) {
                            // Without the media-location permission the picked image is still kept
                            // and shown, but no EXIF location is read.
                            if (MainActivity.hasPermissions(activity, activity.mediaLocationPermissions)) {
                                ExifInterface exifInterface = new ExifInterface(inputStream);
                                // getLatLong returns null when the image lacks usable GPS tags;
                                // otherwise it returns latitude then longitude in decimal degrees.
                                double[] arr = exifInterface.getLatLong();
                                if (arr != null) {
                                    double latitude = arr[0];
                                    double longitude = arr[1];
                                    Log.d("ContentValues", "Latitude pic: " + latitude);
                                    Log.d("ContentValues", "Longitude pic: " + longitude);
                                    // The map container is made visible here because the
                                    // no-location branch below hides it.
                                    activity.binding.root.findViewById(R.id.map_container).setVisibility(View.VISIBLE);
                                    activity.placeMarker(latitude, longitude, "Location found in photo");
                                    activity.updateAddressDisplay(latitude, longitude, true);
                                    activity.setMapClickListeners(latitude, longitude);
                                    Toast.makeText(activity, "Location retrieved from the photo and added", Toast.LENGTH_SHORT).show();
                                } else {
                                    View view = activity.binding.addLocationButton;
                                    // Pulses the add-location button from 110% to 100% about its
                                    // centre while fading it to half, 1 s each way, reversing
                                    // forever.
                                    // RevealAnimatorListener clears it with setAnimation(null).
                                    ScaleAnimation scaleAnim = new ScaleAnimation(
                                            1.1f, 1.0f, 1.1f, 1.0f,
                                            Animation.RELATIVE_TO_SELF, 0.5f,
                                            Animation.RELATIVE_TO_SELF, 0.5f
                                    );
                                    scaleAnim.setDuration(1000);
                                    scaleAnim.setRepeatCount(Animation.INFINITE);
                                    scaleAnim.setRepeatMode(Animation.REVERSE);
                                    AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.5f);
                                    alphaAnim.setDuration(1000);
                                    alphaAnim.setRepeatCount(Animation.INFINITE);
                                    alphaAnim.setRepeatMode(Animation.REVERSE);
                                    AnimationSet animSet = new AnimationSet(true);
                                    animSet.addAnimation(scaleAnim);
                                    animSet.addAnimation(alphaAnim);
                                    view.startAnimation(animSet);
                                    activity.showMessage("Location data not available in this photo,\nYou can Add Location Manually ");
                                    // With no location, the address, coordinates, map toggle and
                                    // map container are hidden, leaving the pulsing button as the
                                    // way to add one.
                                    activity.addressText.setVisibility(View.GONE);
                                    activity.coordinatesText.setVisibility(View.GONE);
                                    activity.mapToggleIcon.setVisibility(View.GONE);
                                    activity.binding.root.findViewById(R.id.map_container).setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(activity, "No permission to access location from photo", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "Failed to open input stream", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        // IO failures are only printed: no toast appears, and the picked image and
                        // saved state set above remain.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity, "Image selection failed", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "No image selected", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
