/*
 * Stand-in for Fabric's Kit (the Fabric SDK is not served by any registry): the base of the
 * Crashlytics, Twitter and TweetComposer kits that Fabric.with is given.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
