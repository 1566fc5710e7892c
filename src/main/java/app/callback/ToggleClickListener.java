/*
 * Handles on/off toggles for the photo overlay items and a wrapped Snackbar action, chosen by
 * kind. For kinds 0 to 5, target must be the MainActivity and extra a SharedPreferences.Editor. A
 * click on these kinds flips the matching preference field, saves it, and shows or hides the
 * related overlay text, filling it in when turned on. Any other kind expects target to be a
 * Snackbar and extra a View.OnClickListener: it runs that listener and then dismisses the
 * snackbar. Passing the wrong types for a kind fails with ClassCastException only at click time.
 */
package app.callback;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.rhinotech.gpscamerapro.MainActivity;

public final class ToggleClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Typed Object because their meaning depends on kind; onClick casts them to the pair that kind
     * expects.
     */
    public final Object target;
    public final Object extra;

    public ToggleClickListener(Object t, Object e, int kind) {
        this.kind = kind;
        this.target = t;
        this.extra = e;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) target;
                // Any value other than "NA" counts as on, so each click flips between "NA" and
                // "on". Some stored keys differ from their field names (brandPref is stored under
                // "braPref"), so keep each pair together when renaming.
                boolean b = activity.datePref.equals("NA");
                SharedPreferences.Editor editor = (SharedPreferences.Editor) extra;
                if (b) {
                    activity.datePref = "on";
                    editor.putString("datePref", "on").apply();
                    activity.dateText.setVisibility(View.VISIBLE);
                    // dateText is made visible before showDate fills it, so the date appears at
                    // once.
                    activity.showDate();
                } else {
                    activity.datePref = "NA";
                    editor.putString("datePref", "NA").apply();
                    // Turning the date off goes through updateDateVisibility instead of hiding
                    // dateText directly, unlike the address, coordinates, brand and by-line cases.
                    activity.updateDateVisibility();
                }
                break;
            case 1:
                MainActivity activity2 = (MainActivity) target;
                boolean b2 = activity2.timePref.equals("NA");
                SharedPreferences.Editor editor2 = (SharedPreferences.Editor) extra;
                if (b2) {
                    activity2.timePref = "on";
                    editor2.putString("timePref", "on").apply();
                    activity2.timeText.setVisibility(View.VISIBLE);
                    activity2.showTime();
                } else {
                    activity2.timePref = "NA";
                    editor2.putString("timePref", "NA").apply();
                    // As with the date, hiding is left to updateTimeVisibility.
                    activity2.updateTimeVisibility();
                }
                break;
            case 2:
                MainActivity activity3 = (MainActivity) target;
                boolean b3 = activity3.addressPref.equals("NA");
                SharedPreferences.Editor editor3 = (SharedPreferences.Editor) extra;
                if (b3) {
                    activity3.addressPref = "on";
                    editor3.putString("addPref", "on").apply();
                    activity3.addressText.setVisibility(View.VISIBLE);
                    // The preference is turned on and saved even with no known location; only the
                    // text fill is skipped and a toast shown, so addressText keeps whatever text
                    // it had.
                    if (activity3.lastLocation != null) {
                        activity3.showAddress(activity3.lastLocation.getLatitude(), activity3.lastLocation.getLongitude());
                    } else {
                        Toast.makeText(activity3, "No location found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity3.addressPref = "NA";
                    editor3.putString("addPref", "NA").apply();
                    activity3.addressText.setVisibility(View.GONE);
                }
                break;
            case 3:
                MainActivity activity4 = (MainActivity) target;
                boolean b4 = activity4.coordinatesPref.equals("NA");
                SharedPreferences.Editor editor4 = (SharedPreferences.Editor) extra;
                if (b4) {
                    activity4.coordinatesPref = "on";
                    editor4.putString("latPref", "on").apply();
                    activity4.coordinatesText.setVisibility(View.VISIBLE);
                    if (activity4.lastLocation != null) {
                        // Same rule as the address: the coordinates preference turns on without a
                        // location, and only the fill is skipped.
                        activity4.showCoordinates(activity4.lastLocation.getLatitude(), activity4.lastLocation.getLongitude());
                    } else {
                        Toast.makeText(activity4, "No location found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity4.coordinatesPref = "NA";
                    editor4.putString("latPref", "NA").apply();
                    activity4.coordinatesText.setVisibility(View.GONE);
                }
                break;
            case 4:
                MainActivity activity5 = (MainActivity) target;
                boolean s2 = activity5.brandPref.equals("NA");
                SharedPreferences.Editor editor5 = (SharedPreferences.Editor) extra;
                if (s2) {
                    activity5.brandPref = "on";
                    editor5.putString("braPref", "on").apply();
                    activity5.shotOnText.setVisibility(View.VISIBLE);
                    // showDeviceBrand fills shotOnText; the model part of that text is kept in
                    // deviceModel by PrefTextWatcher.
                    activity5.showDeviceBrand();
                } else {
                    activity5.brandPref = "NA";
                    editor5.putString("braPref", "NA").apply();
                    activity5.shotOnText.setVisibility(View.GONE);
                }
                break;
            case 5:
                MainActivity activity6 = (MainActivity) target;
                boolean s = activity6.byLinePref.equals("NA");
                SharedPreferences.Editor editor6 = (SharedPreferences.Editor) extra;
                if (s) {
                    activity6.byLinePref = "on";
                    editor6.putString("picPref", "on").apply();
                    activity6.secondaryText.setVisibility(View.VISIBLE);
                    activity6.secondaryText.setVisibility(View.VISIBLE);
                    activity6.brandText.setVisibility(View.VISIBLE);
                    // The by-line and brandText are shown and hidden together, and the text comes
                    // from byText, so the last typed by-line returns even if it was edited while
                    // hidden.
                    activity6.secondaryText.setText(activity6.byText);
                } else {
                    activity6.byLinePref = "NA";
                    editor6.putString("picPref", "NA").apply();
                    activity6.secondaryText.setVisibility(View.GONE);
                    activity6.brandText.setVisibility(View.GONE);
                }
                break;
            default:
                Snackbar snackbar = (Snackbar) target;
                // A null snackbar fails here with NullPointerException before the wrapped listener
                // runs.
                snackbar.getClass();
                ((View.OnClickListener) extra).onClick(v);
                // Dismissal comes only after the wrapped listener returns, so an exception thrown
                // there leaves the snackbar shown.
                snackbar.dispatchDismiss(1);
                break;
        }
    }
}
