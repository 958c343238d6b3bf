/*
 * Stand-in for the Twitter Kit's TwitterAuthConfig (not served by any registry): the app's key
 * and secret, which no Twitter service reads.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
