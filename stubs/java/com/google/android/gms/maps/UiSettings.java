/*
 * Stand-in for Google Maps of Play services (not served by any registry; a map renderer is not
 * rebuilt): the map's gesture and button switches.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
