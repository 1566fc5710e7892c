// Stand-in for Play services' fused location and settings clients, over the platform's GPS provider.
package location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import C1.j_2;
import g1.Status;
import g1.k_2;
import w1.h_2;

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
    public j_2<Location> getLastLocation() {
        return j_2.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdates(long intervalMillis, LocationCallbackBase callback, Looper looper) {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMillis, 0f, callback, looper);
    }

    public void removeLocationUpdates(LocationCallbackBase callback) {
        manager.removeUpdates(callback);
    }

    /** Succeeds while the GPS provider is on; else fails with a way to the location settings. */
    public j_2<h_2> checkLocationSettings() {
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return j_2.forResult(new h_2());
        }
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return j_2.forFailure(new k_2(new Status(RESOLUTION_REQUIRED, settings)));
    }
}
