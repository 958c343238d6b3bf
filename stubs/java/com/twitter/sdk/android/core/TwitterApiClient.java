/*
 * Replacement for the Twitter Kit's TwitterApiClient (not served by any registry): its search
 * service asks the tweet search at the given address over HTTP and answers on the main thread.
 */
package com.twitter.sdk.android.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.twitter.sdk.android.core.models.Search;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds the search address from the base URL, fetches it on a new thread, parses the JSON with
 * Gson and posts the success or the failure to the main looper.
 */
public class TwitterApiClient {
    private final String apiUrl;

    TwitterApiClient(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public SearchService getSearchService() {
        return new SearchService();
    }

    public class SearchService {
        public void tweets(String query, String geocode, String lang, String locale, String resultType,
                           Integer count, String until, Long sinceId, Long maxId, Boolean includeEntities,
                           final Callback<Search> callback) {
            // Only q, lang, result_type and count are sent; geocode, locale, until, sinceId, maxId
            // and includeEntities are ignored, unlike the Twitter Kit, which sends each of them as
            // a query parameter.
            Uri.Builder uri = Uri.parse(apiUrl + "/1.1/search/tweets.json").buildUpon()
                    .appendQueryParameter("q", query);
            if (lang != null) uri.appendQueryParameter("lang", lang);
            if (resultType != null) uri.appendQueryParameter("result_type", resultType);
            if (count != null) uri.appendQueryParameter("count", String.valueOf(count));
            final String url = uri.build().toString();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Runnable answer;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        if (connection.getResponseCode() != 200) {
                            throw new TwitterException("HTTP " + connection.getResponseCode());
                        }
                        final Search search = new Gson().fromJson(
                                new InputStreamReader(connection.getInputStream(), "UTF-8"), Search.class);
                        answer = new Runnable() {
                            @Override
                            public void run() {
                                callback.success(new Result<>(search));
                            }
                        };
                    } catch (final Exception e) {
                        answer = new Runnable() {
                            @Override
                            public void run() {
                                callback.failure(new TwitterException(String.valueOf(e.getMessage())));
                            }
                        };
                    }
                    new Handler(Looper.getMainLooper()).post(answer);
                }
            }).start();
        }
    }
}
