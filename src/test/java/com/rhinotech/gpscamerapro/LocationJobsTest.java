/*
 * Drives the location side of MainActivity under Robolectric: the start-up permission prompt,
 * filling the overlay from the last known fix, following live fixes until updates stop, and the
 * GPS settings check with its refusal dialog. Each test prepares permissions and provider state,
 * launches through Launch, advances the looper and reads fields, views and shadows.
 */
package com.rhinotech.gpscamerapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/** Start, following the location, and the GPS settings check. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    @Test
    public void startRevealsTheScreenThenAsksForLocationAndFetchesTheLastFix() {
        // No permission is granted yet, so the location flow stops at the prompt.
        MainActivity activity = Launch.started();
        // The raw ids that RevealAnimatorListener reads reach the views of the layout.
        assertEquals(activity.findViewById(R.id.addressText), activity.addressText);
        assertEquals(activity.findViewById(R.id.mapToggleIcon), activity.mapToggleIcon);
        assertNotNull(activity.bottomLayout);
        // Before any photo, the revealed layout shows but the action, save and map icons stay
        // hidden.
        assertEquals(View.VISIBLE, activity.revealLayout.getVisibility());
        assertEquals(View.GONE, activity.actionButton.getVisibility());
        assertEquals(View.GONE, activity.binding.saveButton.getVisibility());
        assertEquals(View.GONE, activity.mapIcon.getVisibility());

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        Launch.grantLocation();
        Launch.gps().setLastKnownLocation(LocationManager.GPS_PROVIDER, Launch.fix(10, 20));
        // Replays the prompt's answer with the grants now in place. The activity checks the
        // permissions itself rather than reading these results.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0});
        assertEquals(10, activity.lastLocation.getLatitude(), 0);
    }

    @Test
    public void lastFixFillsOverlayPlacesMarkerAndLiveFixesFollowUntilTheThird() {
        Launch.grantLocation();
        Launch.gps().setLastKnownLocation(LocationManager.GPS_PROVIDER, Launch.fix(10, 20));
        MainActivity activity = Launch.start();
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Harbour Road");
        // The geocoder shadow is primed before idling, because the reveal and the fix both arrive
        // during the idle.
        shadowOf(activity.geocoder).setFromLocation(Collections.singletonList(address));
        Launch.idle(3000);

        assertEquals("1 Harbour Road", activity.addressText.getText().toString());
        assertEquals("Lat 10.000000  Long 20.000000", activity.coordinatesText.getText().toString());
        assertTrue(activity.dateText.getText().toString().matches("\\d\\d/\\d\\d/\\d{4}"));
        assertEquals("Current location", activity.marker.delegate.title);
        assertEquals(20, activity.marker.getPosition().longitude, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_container).getVisibility());
        // Once the fix is in, the camera is launched for a result without any tap.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.findViewById(R.id.map_container).performClick();
        assertEquals(Uri.parse("geo:10.0,20.0?q=10.0,20.0"), shadowOf(activity).getNextStartedActivity().getData());

        // Each pass sends a fix one degree further and idles one update interval, and the animated
        // marker must come within 0.05 of it. After the third fix the coordinates read 13 and 23,
        // a success message shows and no listener remains.
        for (int i = 1; i <= 3; i++) {
            Launch.gps().simulateLocation(Launch.fix(10 + i, 20 + i));
            Launch.idle(5000);
            assertEquals(10 + i, activity.marker.getPosition().latitude, 0.05);
        }
        assertEquals("Lat 13.000000  Long 23.000000", activity.coordinatesText.getText().toString());
        assertNotNull(Launch.shown(activity, "Location updated successfully"));
        assertTrue(Launch.gps().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutLastFixTheSettingsCheckStartsUpdatesWhileGpsIsOn() {
        Launch.grantLocation();
        Launch.gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity activity = Launch.started();
        // With no last fix, the flow goes to the settings check, which starts updates while GPS is
        // on, and the first live fix is announced.
        assertNull(activity.lastLocation);
        Launch.gps().simulateLocation(Launch.fix(10, 20));
        Launch.idle(100);
        assertNotNull(Launch.shown(activity, "Location tag ready !\nNow you can take photo"));
        assertEquals("Current location", activity.marker.delegate.title);
    }

    @Test
    public void gpsOffLaunchesTheSettingsAndARefusalOffersTheCheckAgain() {
        Launch.grantLocation();
        Launch.gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = Launch.started();
        // With GPS off, the settings check asks for a resolution through an intent sender, and
        // sending it opens the location source settings.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        request.send();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // A cancelled result shows a toast and a dialog whose Ok reruns the check. With GPS on by
        // then, the dialog closes and one update listener is registered.
        activity.onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("Without GPS, some features will not work", ShadowToast.getTextOfLatestToast());
        View ok = Launch.shown(activity, "Ok");
        assertNotNull(Launch.shown(activity, "Allow GPS access permission"));
        Launch.gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ok.performClick();
        assertNull(Launch.shown(activity, "Allow GPS access permission"));
        assertEquals(1, Launch.gps().getLocationUpdateListeners().size());

        // Updates are stopped before each retry, so a count of 1 shows that an OK result and the
        // add location button each start updates again.
        activity.stopLocationUpdates();
        activity.onActivityResult(request.requestCode, Activity.RESULT_OK, new Intent());
        assertEquals(1, Launch.gps().getLocationUpdateListeners().size());
        activity.stopLocationUpdates();
        activity.binding.addLocationButton.performClick();
        assertEquals(1, Launch.gps().getLocationUpdateListeners().size());
    }
}
