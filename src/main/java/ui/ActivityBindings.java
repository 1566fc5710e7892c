/*
 * Inflates activity_main without a parent and looks up six of its views once, so callers reach
 * them by field instead of by id. MainActivity sets the inflated FrameLayout as its content view,
 * so findViewById on the window reaches these same views.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.rhinotech.gpscamerapro.R;

/**
 * The views of activity_main that the callbacks reach through MainActivity.binding.
 */
public final class ActivityBindings {

    public final FrameLayout root;
    public final Button saveButton;
    public final View loadingView;
    public final View updateLocationButton;
    public final View infoView;
    public final Button addLocationButton;

    private ActivityBindings(FrameLayout root) {
        this.root = root;
        this.saveButton = root.findViewById(R.id.saveButton);
        this.loadingView = root.findViewById(R.id.loadingView);
        this.updateLocationButton = root.findViewById(R.id.updateLocation);
        this.infoView = root.findViewById(R.id.infoView);
        this.addLocationButton = root.findViewById(R.id.addLocationButton);
    }

    public static ActivityBindings inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout attributes are not applied here; setContentView
        // later gives it full-size layout parameters.
        return new ActivityBindings((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
