/*
 * Checks MainActivity's overlay toggles, typed texts and in-app update handling under Robolectric.
 * Tests click views or push states into AppUpdateManager, then read stored preferences, view
 * visibility and shown snackbars. A second launch in the same test reads the preferences the first
 * one wrote, which is how persistence is shown.
 */
package com.rhinotech.gpscamerapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.callback.MainActivityListener;

/** Overlay lines on and off, the typed texts, and in-app updates. */
@RunWith(RobolectricTestRunner.class)
public class OverlayJobsTest {

    @After
    public void noUpdate() {
        // The available update is static on AppUpdateManager, so it is cleared after each test to
        // keep later launches from seeing it.
        AppUpdateManager.setAvailableUpdate(null);
    }

    private static String stored(MainActivity activity, String key) {
        // Reads the same private preferences the activity writes; null means the key was never
        // stored.
        return activity.getPreferences(Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void toggleFlipsItsLineAndTheChoiceHoldsAfterARestart() {
        MainActivity activity = Launch.started();
        CheckBox date = activity.findViewById(R.id.dateToggle);
        date.performClick();
        // Off is stored as "NA" and hides the line. On again stores "on", shows the line and fills
        // in the date anew.
        assertEquals("NA", stored(activity, "datePref"));
        assertEquals(View.GONE, activity.dateText.getVisibility());
        assertFalse(date.isChecked());
        date.performClick();
        assertEquals("on", stored(activity, "datePref"));
        assertEquals(View.VISIBLE, activity.dateText.getVisibility());
        assertTrue(activity.dateText.getText().toString().matches("\\d\\d/\\d\\d/\\d{4}"));

        // Time is switched off and the by line ends off, so both can be checked after the relaunch
        // below.
        activity.findViewById(R.id.timeToggle).performClick();
        // The "By" line: on again shows its label, off again hides label and name.
        View byToggle = activity.findViewById(R.id.byToggle);
        byToggle.performClick();
        byToggle.performClick();
        assertEquals(View.VISIBLE, activity.brandText.getVisibility());
        byToggle.performClick();
        assertEquals(View.GONE, activity.brandText.getVisibility());
        assertEquals(View.GONE, activity.secondaryText.getVisibility());
        // The relaunch reads the preferences the first launch wrote, so its toggles and lines
        // match the last choices.
        MainActivity restarted = Launch.started();
        assertEquals("NA", restarted.timePref);
        assertFalse(((CheckBox) restarted.findViewById(R.id.timeToggle)).isChecked());
        assertEquals(View.GONE, restarted.timeText.getVisibility());
        assertEquals(View.GONE, restarted.secondaryText.getVisibility());
        assertEquals(View.VISIBLE, restarted.dateText.getVisibility());
    }

    @Test
    public void typedNameAndModelAreShownAndKept() {
        MainActivity activity = Launch.started();
        ((EditText) activity.findViewById(R.id.byInput)).setText("Ana");
        ((EditText) activity.findViewById(R.id.modelInput)).setText("X1");
        // Typed text reaches the overlay at once: the by text as typed, and the model after the
        // brand and a space.
        assertEquals("Ana", activity.secondaryText.getText().toString());
        assertEquals(Build.BRAND + " X1", activity.shotOnText.getText().toString());

        MainActivity restarted = Launch.started();
        assertEquals("Ana", ((EditText) restarted.findViewById(R.id.byInput)).getText().toString());
        assertEquals("Ana", restarted.secondaryText.getText().toString());
        assertEquals(Build.BRAND + " X1", restarted.shotOnText.getText().toString());
    }

    @Test
    public void availableUpdateIsAnnouncedAndLaunchedOnce() {
        MainActivity activity = Launch.started();
        assertNull(shadowOf(activity).getLastIntentSenderRequest());

        // Only launches started after this call see the update, which is why a fresh launch
        // follows.
        AppUpdateManager.setAvailableUpdate(PendingIntent.getActivity(activity, 0, new Intent("update"),
                PendingIntent.FLAG_IMMUTABLE));
        activity = Launch.start();
        assertNotNull(Launch.shown(activity, "New update available!"));
        ShadowActivity.IntentSenderRequest launched = shadowOf(activity).getLastIntentSenderRequest();
        assertNotNull(launched);

        // The same update info handed on twice launches its flow only once.
        Task<AppUpdateInfo> info = activity.updateManager.getAppUpdateInfo();
        MainActivityListener listener = new MainActivityListener(activity, 2);
        info.addOnSuccessListener(listener);
        launched = shadowOf(activity).getLastIntentSenderRequest();
        info.addOnSuccessListener(listener);
        assertSame(launched, shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void installStatesShowTheirSnackbars() {
        MainActivity activity = Launch.started();
        // States 11 and 5 bring their snackbars, while 6 leaves the failure message unshown. The
        // leading space in " Download complete" is part of the expected text.
        activity.updateManager.onInstallState(new InstallState(11, 10, 10));
        assertNotNull(Launch.shown(activity, " Download complete"));
        activity.updateManager.onInstallState(new InstallState(6, 0, 10));
        assertNull(Launch.shown(activity, "New update failed !"));
        activity.updateManager.onInstallState(new InstallState(5, 0, 10));
        assertNotNull(Launch.shown(activity, "New update failed !"));
    }
}
