/*
 * Stand-in for the Twitter Kit's FixedTweetTimeline (not served by any registry): a fixed list of
 * tweets.
 */
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

public class FixedTweetTimeline {
    final List<Tweet> tweets;

    FixedTweetTimeline(List<Tweet> tweets) {
        this.tweets = tweets;
    }

    public static class Builder {
        private List<Tweet> tweets = new ArrayList<>();

        public Builder setTweets(List<Tweet> tweets) {
            this.tweets = tweets;
            return this;
        }

        public FixedTweetTimeline build() {
            return new FixedTweetTimeline(tweets);
        }
    }
}
