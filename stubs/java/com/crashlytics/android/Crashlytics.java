/*
 * Stand-in for Crashlytics (not served by any registry): it reports nothing to a server and
 * writes what it is given to the Android log instead.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "Crashlytics" : tag, message);
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Exception", throwable);
    }
}
