// Stand-in for Material's BaseTransientBottomBar: holds the bar's view and removes it on dismissal.
package com.google.android.material.snackbar;

import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BaseTransientBottomBar {

    public final ViewGroup parent;
    public final LinearLayout view;

    protected BaseTransientBottomBar(ViewGroup parent, LinearLayout view) {
        this.parent = parent;
        this.view = view;
    }

    /**
     * The view is removed at once, while Material animates it out and notifies callbacks.
     */
    public void dispatchDismiss(int event) {
        parent.removeView(view);
    }
}
