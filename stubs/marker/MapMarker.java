// Stand-in for the maps library's Marker: a position and a delegate for the rest; draws nothing.
package marker;

import com.google.android.gms.maps.model.LatLng;

import markerdelegate.MarkerDelegate;

public final class MapMarker {

    public final MarkerDelegate delegate = new MarkerDelegate();
    private LatLng position;

    public MapMarker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
