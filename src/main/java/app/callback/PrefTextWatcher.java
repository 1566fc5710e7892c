/*
 * Mirrors one of two text fields into SharedPreferences and the activity after each edit, chosen
 * by kind. Kind 0 stores the by-line under "byPref" and shows it in secondaryText. Any other kind
 * stores the model under "modelPref" and shows it after the device brand in shotOnText. The
 * matching activity fields byText and deviceModel are updated as well, and only afterTextChanged
 * does any work.
 */
package app.callback;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.rhinotech.gpscamerapro.MainActivity;

public final class PrefTextWatcher implements TextWatcher {

    public final MainActivity activity;
    public final SharedPreferences.Editor editor;
    public final int kind;

    public PrefTextWatcher(MainActivity mainActivity, SharedPreferences.Editor editor, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.editor = editor;
    }

    private final void onPreChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onInsert(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onDelete(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onReplace(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                String text = editable.toString();
                SharedPreferences.Editor editor = this.editor;
                // apply() writes asynchronously and runs on every edit, so each keystroke queues a
                // write of the whole text; the last one written wins.
                editor.putString("byPref", text).apply();
                MainActivity activity = this.activity;
                activity.secondaryText.setText(editable.toString());
                // byText is what ToggleClickListener puts back into secondaryText when the by-line
                // is switched on again.
                activity.byText = editable.toString();
                break;
            default:
                String text2 = editable.toString();
                SharedPreferences.Editor editor2 = this.editor;
                editor2.putString("modelPref", text2).apply();
                MainActivity activity2 = this.activity;
                // The brand prefix is for display only, and "modelPref" and deviceModel keep the
                // raw text: with Build.BRAND "abc", typing "X1" shows "abc X1" but stores "X1".
                activity2.shotOnText.setText(Build.BRAND + " " + editable.toString());
                activity2.deviceModel = editable.toString();
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (kind) {
            case 0:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (kind) {
            case 0:
                break;
        }
    }
}
