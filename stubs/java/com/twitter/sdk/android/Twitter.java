/*
 * Stand-in for the Twitter Kit's Twitter kit (the Twitter Kit is not served by any registry):
 * it needs no keys, as no Twitter service is asked.
 */
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
    public Twitter(TwitterAuthConfig authConfig) {
    }
}
