/*
 * Animates the activity's marker from startPosition to endPosition over one second by re-posting
 * itself on the given handler about every 16 ms. Each frame derives its fraction from startTime,
 * so a late frame skips ahead instead of slowing the animation down.
 */
package app.callback;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.rhinotech.gpscamerapro.MainActivity;

public final class MarkerAnimationRunnable implements Runnable {
	public void run() {
		// Elapsed milliseconds over 1000 give the fraction, and the linear interpolator returns it
		// unchanged. For example, 250 ms after startTime the fraction is 0.25, so each coordinate
		// is 0.25 of the end plus 0.75 of the start.
		float f = (SystemClock.uptimeMillis() - startTime) / 1000.0f;
		float interpolation = interpolator.getInterpolation(f);
		double d = interpolation;
		LatLng end = endPosition;
		double remaining = 1.0f - interpolation;
		// Blend between the start and end positions by the interpolated fraction
		double dlng = d * end.longitude + remaining * startPosition.longitude;
		double dlat = d * end.latitude + remaining * startPosition.latitude;
		activity.marker.setPosition(new LatLng(dlat, dlng));
		// Re-posts only while the fraction is below 1; the first frame at or past one second posts
		// nothing more.
		if (d < 1.0) {
			handler.postDelayed(this, 16L);
		}
	}
	
	public MarkerAnimationRunnable(MainActivity activity, long startTime, LinearInterpolator interpolator, LatLng endPosition, LatLng startPosition, Handler handler) {
		this.startTime = startTime;
		this.interpolator = interpolator;
		this.endPosition = endPosition;
		this.startPosition = startPosition;
		this.handler = handler;
		this.activity = activity;
	}

	public final Handler handler;
	public final long startTime;
	public final LinearInterpolator interpolator;
	public final LatLng endPosition;
	public final LatLng startPosition;
	public final MainActivity activity;
}
