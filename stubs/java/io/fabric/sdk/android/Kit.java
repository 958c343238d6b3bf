/*
 * Stand-in for Fabric's Kit (the Fabric SDK is not served by any registry): the base of the
 * Crashlytics, Twitter and TweetComposer kits that Fabric.with starts.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected Context context;

    void start(Context context) {
        this.context = context;
    }
}
