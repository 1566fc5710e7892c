/*
 * Holds the launch and inspection steps shared by the Robolectric tests. An activity is built
 * through its full start-up, and the paused main looper's clock is advanced so that animations and
 * posted work run. It also sets up permissions and the shadowed LocationManager, and searches the
 * window for visible text. Permission and provider state must be set before a launch, because the
 * start-up flow reads them.
 */
package com.rhinotech.gpscamerapro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

/** Launches MainActivity as the app starts and reads what its screen shows. */
final class Launch {

    private Launch() {
    }

    /** A fresh launch, with its start-up animations not yet run. */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A fresh launch whose animations have ended and whose location flow has started. */
    static MainActivity started() {
        MainActivity activity = start();
        // Three seconds covers the one-second icon fade and the reveal after it, ending with the
        // location flow started.
        idle(3000);
        return activity;
    }

    static void idle(long millis) {
        // Runs every task due within the given span on the paused main looper and moves its clock
        // forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void grantLocation() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    static ShadowLocationManager gps() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
    }

    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Both clocks are set from now, so the fix reads as current.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The view in the window that shows exactly this text, or null. */
    static TextView shown(MainActivity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // A match needs the exact text, a TextView and isShown, which is false when the view or
        // any parent is hidden. The search is depth first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
