// Stand-in for Play services' LocationCallback: each platform fix arrives as a one-item result.
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationListener;

import java.util.Collections;

/**
 * onLocationResult is abstract here, while Play services gives it an empty default body.
 */
public abstract class LocationCallback implements LocationListener {

    public abstract void onLocationResult(LocationResult locationResult);

    @Override
    public final void onLocationChanged(Location location) {
        onLocationResult(new LocationResult(Collections.singletonList(location)));
    }
}
