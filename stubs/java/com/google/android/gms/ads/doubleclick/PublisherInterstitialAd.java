/*
 * Stand-in for the Google Mobile Ads SDK's PublisherInterstitialAd (Play services are not served
 * by any registry, and an ad service is not rebuilt): it asks no server, so it never loads and
 * never shows.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(PublisherAdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
