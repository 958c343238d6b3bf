/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (Play services are not served by any registry).
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
