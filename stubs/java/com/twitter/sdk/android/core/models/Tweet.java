/*
 * Stand-in for the Twitter Kit's Tweet model (not served by any registry), with the fields that
 * the app reads, named as the search answers them.
 */
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tweet {
    @SerializedName("id")
    public long id;

    @SerializedName("id_str")
    public String idStr;

    @SerializedName("text")
    public String text;

    @SerializedName("possibly_sensitive")
    public boolean possiblySensitive;

    @SerializedName("retweeted_status")
    public Tweet retweetedStatus;

    @SerializedName("entities")
    public Entities entities;

    @SerializedName("user")
    public User user;

    public long getId() {
        return id;
    }

    public static class Entities {
        @SerializedName("media")
        public List<Object> media;
    }

    public static class User {
        @SerializedName("name")
        public String name;

        @SerializedName("screen_name")
        public String screenName;
    }
}
