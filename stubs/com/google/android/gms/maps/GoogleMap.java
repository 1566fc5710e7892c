// Stand-in for the maps library's GoogleMap, a renderer: it keeps the map's state and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

import mapdelegate.MapDelegate;
import com.google.android.gms.maps.model.Marker;

public final class GoogleMap {

    public final MapDelegate delegate = new MapDelegate();

    /**
     * This takes a LatLng instead of MarkerOptions, and the marker is neither kept nor drawn.
     */
    public Marker addMarker(LatLng position) {
        return new Marker(position);
    }
}
