/*
 * Wraps Google Mobile Ads publisher views in small fluent builders. Interstitial is created with
 * its fixed ad unit; its load registers a listener that shows the ad once it is ready. FullBanner
 * and MediumRectangle only choose the ad size for a shared Banner builder. Banner calls set the
 * unit, collect targeting into one request builder, load, attach to a container and optionally
 * hide the slot on failure. Targeting must be added before load, since load builds the request
 * from what has been added so far.
 */
package br.com.cylefen.extranoticias.helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Builders for the app's ads: the interstitial of the splash, the full banner of the article
 * footer and the medium rectangle inside the article body. Ad units are the section's banner
 * name under AD_UNIT_PREFIX.
 */
public final class AdvertisementHelper {

    /**
     * Joined to each unit name; for example, "interstitial" becomes
     * "/extranoticias/android/interstitial".
     */
    static final String AD_UNIT_PREFIX = "/extranoticias/android/";

    public static final class Interstitial {
        private final PublisherInterstitialAd interstitialAd;

        private Interstitial(Context context) {
            interstitialAd = new PublisherInterstitialAd(context);
            interstitialAd.setAdUnitId(AD_UNIT_PREFIX + "interstitial");
        }

        public static Interstitial with(Context context) {
            return new Interstitial(context);
        }

        /**
         * The ad shows as soon as it has loaded.
         */
        public Interstitial load() {
            // The listener is set before loadAd, so the loaded callback is already in place when
            // the ad arrives.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }
            });
            interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            return this;
        }
    }

    public static final class FullBanner {
        public static Banner with(Context context) {
            return new Banner(context, AdSize.BANNER);
        }
    }

    public static final class MediumRectangle {
        public static Banner with(Context context) {
            return new Banner(context, AdSize.MEDIUM_RECTANGLE);
        }
    }

    public static final class Banner {
        private final PublisherAdView adView;
        /**
         * Targeting pairs accumulate here; each load builds a request from the pairs added so far.
         */
        private final PublisherAdRequest.Builder request = new PublisherAdRequest.Builder();

        /**
         * Package-private, so banners are made through FullBanner or MediumRectangle, which fix
         * the size.
         */
        Banner(Context context, AdSize size) {
            adView = new PublisherAdView(context);
            adView.setAdSizes(size);
        }

        public Banner adUnitId(String adUnit) {
            // Sets the unit on the view, so call this before load.
            adView.setAdUnitId(AD_UNIT_PREFIX + adUnit);
            return this;
        }

        public Banner addCustomTargeting(String key, String value) {
            request.addCustomTargeting(key, value);
            return this;
        }

        public Banner load() {
            adView.loadAd(request.build());
            return this;
        }

        public Banner into(ViewGroup container) {
            // A view can have only one parent, so call into at most once for each banner.
            container.addView(adView);
            return this;
        }

        /**
         * A slot whose ad fails to load is hidden.
         */
        public Banner addListener() {
            // Replaces any listener set earlier on this view. With GONE, the failed slot takes no
            // space in its container.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adView.setVisibility(View.GONE);
                }
            });
            return this;
        }
    }
}
