/*
 * Handles the OK button of a file-name dialog. It trims the text typed into the given EditText,
 * stores it as the activity's fileName, and then saves the bitmap, so the name is set before
 * saveBitmap runs.
 */
package app.callback;

import android.content.DialogInterface;
import android.widget.EditText;

import com.rhinotech.gpscamerapro.MainActivity;

public final class DialogOkListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final EditText input;

    public DialogOkListener(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Blank input trims to an empty string, and that empty name is still stored before saving.
        String fileName = input.getText().toString().trim();
        MainActivity activity = this.activity;
        activity.fileName = fileName;
        activity.saveBitmap(activity.binding.saveButton);
    }
}
