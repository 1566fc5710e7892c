// Stand-in for Play services' fused location and settings clients, over the platform's GPS provider.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class LocationClient {

    /** Status code of a failure that the user can resolve. */
    public static final int RESOLUTION_REQUIRED = 6;

    private final Context context;
    private final LocationManager manager;

    public LocationClient(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressWarnings("MissingPermission")
    public Task<Location> getLastLocation() {
        // This reads only the GPS provider's last fix, while the fused provider may also use
        // network locations.
        return Task.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdates(long intervalMillis, LocationCallback callback, Looper looper) {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMillis, 0f, callback, looper);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        manager.removeUpdates(callback);
    }

    /** Succeeds while the GPS provider is on; else fails with a way to the location settings. */
    public Task<LocationSettingsResponse> checkLocationSettings() {
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return Task.forResult(new LocationSettingsResponse());
        }
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Task.forFailure(new ResolvableApiException(new Status(RESOLUTION_REQUIRED, settings)));
    }
}
