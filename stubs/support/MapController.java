// Stand-in for the maps library's GoogleMap, a renderer: it keeps the map's state and draws nothing.
package support;

import com.google.android.gms.maps.model.LatLng;

import mapdelegate.MapDelegate;
import marker.MapMarker;

public final class MapController {

    public final MapDelegate delegate = new MapDelegate();

    public MapMarker addMarker(LatLng position) {
        return new MapMarker(position);
    }
}
