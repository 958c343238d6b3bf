/*
 * Stand-in for the Twitter Kit's Callback (not served by any registry): gets a call's result or
 * its failure on the main thread.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
