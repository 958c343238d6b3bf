/*
 * Stand-in for the comScore analytics SDK (not served by any registry). It only keeps the
 * application name and whether the app is in the foreground; it measures and sends nothing.
 */
package com.comscore.analytics;

import android.content.Context;

public final class comScore {
    private static Context appContext;
    private static String appName;
    private static int foregroundCount;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void onEnterForeground() {
        foregroundCount++;
    }

    public static void onExitForeground() {
        foregroundCount--;
    }
}
