/*
 * Sets the activity marker's title to the given tag through a direct SET_TITLE binder transaction
 * on the marker's delegate. It then passes the stored latitude and longitude to showMarkerLatLng.
 * The coordinates are fixed at construction, so the values shown are those given when the runnable
 * was made, not the marker's position when it runs.
 */
package app.callback;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.rhinotech.gpscamerapro.MainActivity;

import binder.BinderProxy;
import markerdelegate.MarkerDelegate;

public final class MarkerTitleRunnable implements Runnable {
	public void run() {
		MainActivity activity = this.activity;
		Marker markerRef = activity.marker;
		String titleString = tag;
		// A null marker fails here with NullPointerException before any parcel is built.
		markerRef.getClass();
		try {
			BinderProxy delegate = (MarkerDelegate) markerRef.delegate;
			Parcel parcel = delegate.newParcel();
			parcel.writeString(titleString);
			delegate.transact(parcel, MarkerDelegate.SET_TITLE);
		} catch (RemoteException e) {
			// The failure is rethrown unchecked, so showMarkerLatLng is skipped when the title
			// cannot be set.
			throw new RuntimeRemoteException(e);
		}
		LatLng newLatLng = new LatLng(latitude, longitude);
		activity.showMarkerLatLng(newLatLng);
	}
	
	public MarkerTitleRunnable(MainActivity activity, String tag, double latitude, double longitude) {
		this.activity = activity;
		this.tag = tag;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public final double latitude;
	public final double longitude;
	public final MainActivity activity;
	public final String tag;
}
