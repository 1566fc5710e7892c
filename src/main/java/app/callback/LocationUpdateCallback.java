/*
 * Receives location results and, for every location in a result, records it as the activity's last
 * location. It then refreshes the address text, moves the "Current location" marker and rebinds
 * the map click listeners to that point. It counts results, not locations, and stops updates when
 * the count reaches three.
 */
package app.callback;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.rhinotech.gpscamerapro.MainActivity;

public final class LocationUpdateCallback extends LocationCallback {

    public final MainActivity activity;

    public LocationUpdateCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Log.w("ContentValues", "onLocationResult: fired");
        // A null result returns before locationUpdateCount is counted.
        if (locationResult == null) {
            return;
        }
        MainActivity activity = this.activity;
        activity.locationUpdateCount++;
        Log.w("ContentValues", "onLocationResult: i = " + activity.locationUpdateCount);
        for (Location location : locationResult.locations) {
            activity.lastLocation = location;
            // The ready prompt appears only while neither a captured photo (captureUri) nor a
            // picked one (savedUri) is set.
            if (activity.captureUri == null && activity.savedUri == null) {
                activity.showMessage("Location tag ready !\nNow you can take photo");
            }
            // The count is per result, so if the third result holds several locations this block
            // runs once for each of them.
            if (activity.locationUpdateCount == 3) {
                activity.stopLocationUpdates();
                activity.showMessage("Location updated successfully");
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Each location in the result is applied in turn, so the last one in the list is what
            // the address, marker and click listeners end up showing.
            this.activity.updateAddressDisplay(latitude, longitude, true);
            double latitude2 = location.getLatitude();
            double longitude2 = location.getLongitude();
            this.activity.placeMarker(latitude2, longitude2, "Current location");
            activity.setMapClickListeners(location.getLatitude(), location.getLongitude());
        }
    }
}
