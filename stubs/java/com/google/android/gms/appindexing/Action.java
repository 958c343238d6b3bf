/*
 * Stand-in for Google App Indexing's Action (Play services are not served by any registry).
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
