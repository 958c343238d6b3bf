/*
 * Turns string-resource ids into text through the application context, then sends them as screen
 * views or events through one tracker made on first use. Every public method goes through
 * tracker(), so the application must be able to return its context before the first hit.
 */
package br.com.cylefen.extranoticias.helpers;

import android.content.Context;

import br.com.cylefen.extranoticias.ExtraNoticiasApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends screen views and events to the analytics tracker. Ids are string resources, resolved
 * against the application context.
 */
public final class AnalyticsHelper {

    private static final String TRACKING_ID = "UA-00000000-1";

    private static Tracker tracker;

    /**
     * Synchronized so that two first calls on different threads create one tracker between them;
     * later calls return the cached one.
     */
    private static synchronized Tracker tracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context()).newTracker(TRACKING_ID);
        }
        return tracker;
    }

    private static Context context() {
        return ExtraNoticiasApplication.globalApplicationContext();
    }

    public static void sendView(int screenNameId) {
        sendView(context().getString(screenNameId));
    }

    public static void sendView(String screenName) {
        // The screen name stays set on the shared tracker, so later hits, events included, carry
        // it until the next sendView.
        tracker().setScreenName(screenName);
        tracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void sendEvent(int categoryId) {
        send(new HitBuilders.EventBuilder().setCategory(context().getString(categoryId)));
    }

    public static void sendEvent(int categoryId, int actionId) {
        send(new HitBuilders.EventBuilder()
                .setCategory(context().getString(categoryId))
                .setAction(context().getString(actionId)));
    }

    public static void sendEvent(int categoryId, int actionId, String label) {
        send(new HitBuilders.EventBuilder()
                .setCategory(context().getString(categoryId))
                .setAction(context().getString(actionId))
                .setLabel(label));
    }

    private static void send(HitBuilders.EventBuilder event) {
        tracker().send(event.build());
    }
}
