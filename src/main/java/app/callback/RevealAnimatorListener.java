/*
 * Drives the two stages of a circular-reveal transition. A kind 0 listener, when the first
 * animation ends, looks up and stores the activity's overlay views and hides the editing controls.
 * It then starts a one-second circular reveal of revealLayout from its centre, with a kind 1
 * listener attached. When that reveal ends, the kind 1 listener schedules a DelayedTask 100 ms
 * later. Only kind 0 reacts to an animation start, by showing the GPS indicator icon, and neither
 * kind does anything on cancel or repeat.
 */
package app.callback;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhinotech.gpscamerapro.MainActivity;

import task.DelayedTask;
import ui.ActivityBindings;

public final class RevealAnimatorListener implements Animator.AnimatorListener {

    public final MainActivity activity;
    public final int kind;

    public RevealAnimatorListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private final void onAnimationCleared(Animator animator) {
    }

    private final void onAnimationPaused(Animator animator) {
    }

    private final void onAnimationResumed(Animator animator) {
    }

    private final void onAnimationQueued(Animator animator) {
    }

    private final void onAnimationReset(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (kind) {
            case 0:
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                // Several of these fields are read by other callbacks here, such as
                // ToggleClickListener (dateText, timeText, addressText) and PhotoPickResultHandler
                // (mapIcon, updateLocationButton).
                activity.addressText = (TextView) activity.findViewById(2131230793);
                activity.coordinatesText = (TextView) activity.findViewById(2131230988);
                activity.dateText = (TextView) activity.findViewById(2131230876);
                activity.timeText = (TextView) activity.findViewById(2131231261);
                activity.shotOnText = (TextView) activity.findViewById(2131231181);
                activity.secondaryText = (TextView) activity.findViewById(2131231180);
                activity.brandText = (TextView) activity.findViewById(2131231185);
                activity.brandText.setVisibility(View.GONE);
                activity.actionButton = (Button) activity.findViewById(2131231151);
                activity.infoText = (TextView) activity.findViewById(2131231080);
                activity.bottomLayout = (RelativeLayout) activity.findViewById(2131230826);
                activity.mapIcon = (ImageView) activity.findViewById(2131231000);
                ActivityBindings bindings = activity.binding;
                activity.updateLocationButton = bindings.updateLocationButton;
                activity.infoView = bindings.infoView;
                activity.revealLayout = (FrameLayout) activity.findViewById(2131230905);
                activity.mapToggleIcon = (ImageView) activity.binding.root.findViewById(2131231005);
                activity.updateLocationButton.setVisibility(View.GONE);
                activity.mapIcon.setVisibility(View.GONE);
                // Clearing the animation ends the endlessly repeating pulse that
                // PhotoPickResultHandler starts on this button before the button is hidden.
                activity.binding.addLocationButton.setAnimation(null);
                activity.binding.addLocationButton.setVisibility(View.GONE);
                activity.actionButton.setVisibility(View.GONE);
                activity.binding.saveButton.setVisibility(View.GONE);
                // revealLayout is made visible before the reveal starts so the growing circle has
                // content to show.
                activity.revealLayout.setVisibility(View.VISIBLE);
                // Reveal from the center of the layout outwards
                int centerX = activity.revealLayout.getWidth() / 2;
                int centerY = activity.revealLayout.getHeight() / 2;
                // The radius is the half-diagonal so the circle reaches the corners. A 1080 by
                // 1920 layout gives centre (540, 960) and radius about 1101.4; integer division
                // rounds an odd width down, so 1081 still gives 540.
                float radius = (float) Math.hypot(centerX, centerY);
                Animator reveal = ViewAnimationUtils.createCircularReveal(activity.revealLayout, centerX, centerY, 0.0f, radius);
                reveal.setDuration(1000L);
                // The chained listener has kind 1, so its end takes the default branch below
                // instead of repeating this setup.
                reveal.addListener(new RevealAnimatorListener(activity, 1));
                reveal.start();
                break;
            }
            default:
                // Handler() binds to the calling thread's looper, the one delivering animator
                // callbacks; the task receives this listener and the number 14.
                new Handler().postDelayed(new DelayedTask(this, 14), 100L);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (kind) {
            case 0:
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0:
                // Runs only for the first animation, since the reveal's listener has kind 1 and
                // skips this.
                activity.gpsIndicatorIcon.setVisibility(View.VISIBLE);
                break;
        }
    }
}
