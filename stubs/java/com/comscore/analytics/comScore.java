/*
 * Stand-in for the comScore analytics SDK (not served by any registry): it measures and sends
 * nothing.
 */
package com.comscore.analytics;

import android.content.Context;

public final class comScore {

    public static void setAppContext(Context context) {
    }

    public static void setAppName(String name) {
    }

    public static void onEnterForeground() {
    }

    public static void onExitForeground() {
    }
}
