/*
 * Stand-in for the Google Mobile Ads SDK's PublisherAdRequest (Play services are not served by
 * any registry): no server reads its targeting, so it keeps none.
 */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    public static final class Builder {
        public Builder addCustomTargeting(String key, String value) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
