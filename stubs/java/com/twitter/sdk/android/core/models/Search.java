/*
 * Stand-in for the Twitter Kit's Search model (not served by any registry).
 */
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Search {
    @SerializedName("statuses")
    public List<Tweet> tweets;
}
