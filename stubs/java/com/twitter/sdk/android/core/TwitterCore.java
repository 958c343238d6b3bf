/*
 * Stand-in for the Twitter Kit's TwitterCore (not served by any registry). Guest sign-in is not
 * rebuilt: it always gives a guest session. API_URL points the search at the tweet search of
 * stubs/server on this machine.
 */
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

public class TwitterCore {
    public static String API_URL = "http://localhost:8765";

    private static final TwitterCore instance = new TwitterCore();

    public static TwitterCore getInstance() {
        return instance;
    }

    public void logInGuest(final Callback<AppSession> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(new Result<>(new AppSession()));
            }
        });
    }

    public TwitterApiClient getApiClient(AppSession session) {
        return new TwitterApiClient(API_URL);
    }
}
