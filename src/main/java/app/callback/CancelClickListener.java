/*
 * Dialog button listener that shows a short "You canceled" toast and does nothing else; the dialog
 * and the button index are ignored.
 */
package app.callback;

import android.content.DialogInterface;
import android.widget.Toast;

import com.rhinotech.gpscamerapro.MainActivity;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, "You canceled", Toast.LENGTH_SHORT).show();
    }
}
