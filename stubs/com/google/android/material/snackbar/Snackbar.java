// Stand-in for Material's Snackbar: a bar with a message and an optional action at the bottom of the screen.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.ToggleClickListener;

public final class Snackbar extends BaseTransientBottomBar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final int duration;

    private Snackbar(ViewGroup parent, LinearLayout view, int duration) {
        super(parent, view);
        this.duration = duration;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        // This always attaches to the root content view, unlike Material, which walks up from the
        // given view to a CoordinatorLayout or the content frame.
        ViewGroup parent = view.getRootView().findViewById(android.R.id.content);
        LinearLayout bar = new LinearLayout(view.getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(50, 50, 50));
        TextView message = new TextView(view.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setPadding(24, 24, 24, 24);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return new Snackbar(parent, bar, duration);
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        Button action = new Button(view.getContext());
        action.setText(text);
        action.setOnClickListener(new ToggleClickListener(this, listener, 6));
        view.addView(action);
        return this;
    }

    /**
     * The bar is shown at once with no queue, so bars can stack, while Material shows one at a
     * time.
     */
    public void show() {
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration != LENGTH_INDEFINITE) {
            view.postDelayed(() -> dispatchDismiss(2), duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }
}
