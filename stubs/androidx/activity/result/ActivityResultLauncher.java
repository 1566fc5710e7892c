// Stand-in for androidx.activity's ActivityResultLauncher, over the platform's startActivityForResult.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Starts an Intent or an IntentSenderRequest under its own request code; the activity hands every result to
 * onActivityResult here. A boolean launcher reports only whether the result was OK.
 */
public final class ActivityResultLauncher {

    private final Activity activity;
    private final int requestCode;
    private final boolean booleanResult;
    private final ActivityResultCallback callback;

    public ActivityResultLauncher(Activity activity, int requestCode, boolean booleanResult, ActivityResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.booleanResult = booleanResult;
        this.callback = callback;
    }

    public void launch(Object input) {
        if (input instanceof IntentSenderRequest) {
            IntentSenderRequest request = (IntentSenderRequest) input;
            try {
                activity.startIntentSenderForResult(request.intentSender, requestCode, request.fillInIntent,
                        request.flagsMask, request.flagsValues, 0);
            } catch (IntentSender.SendIntentException e) {
                // A failed send reaches the callback at once as RESULT_CANCELED with null data,
                // unlike androidx, which posts the cancel with an Intent carrying the exception.
                onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
        } else {
            activity.startActivityForResult((Intent) input, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            callback.onActivityResult(booleanResult ? (Object) (resultCode == Activity.RESULT_OK) : new ActivityResult(resultCode, data));
        }
    }
}
