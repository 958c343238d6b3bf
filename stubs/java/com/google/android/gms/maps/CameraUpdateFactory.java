/*
 * Stand-in for Google Maps of Play services (not served by any registry; a map renderer is not
 * rebuilt): makes camera updates.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target);
    }
}
