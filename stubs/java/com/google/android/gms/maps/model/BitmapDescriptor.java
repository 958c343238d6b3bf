/*
 * Stand-in for Google Maps of Play services (not served by any registry; a map renderer is not
 * rebuilt): a marker's icon, which nothing draws.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
