// Stand-in for the maps library's Marker: a position and a delegate for the rest; draws nothing.
package com.google.android.gms.maps.model;

import markerdelegate.MarkerDelegate;

public final class Marker {

    public final MarkerDelegate delegate = new MarkerDelegate();
    private LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
