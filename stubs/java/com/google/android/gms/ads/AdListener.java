/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (Play services are not served by any
 * registry).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
