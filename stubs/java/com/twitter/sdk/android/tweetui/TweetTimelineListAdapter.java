/*
 * Replacement for the Twitter Kit's TweetTimelineListAdapter (not served by any registry): a
 * list adapter whose rows show each tweet's author and text, in the given style.
 */
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

/**
 * Reads rows from the timeline's tweet list in order and uses each tweet's id as the row id.
 */
public class TweetTimelineListAdapter extends BaseAdapter {
    private final Context context;
    private final FixedTweetTimeline timeline;
    private final int styleResId;

    TweetTimelineListAdapter(Context context, FixedTweetTimeline timeline, int styleResId) {
        this.context = context;
        this.timeline = timeline;
        this.styleResId = styleResId;
    }

    @Override
    public int getCount() {
        return timeline.tweets.size();
    }

    @Override
    public Tweet getItem(int position) {
        return timeline.tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows here are plain TextViews holding name, handle and text, unlike the Twitter Kit,
        // whose rows are tweet views with avatar and media.
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : new TextView(context, null, 0, styleResId);
        row.setPadding(24, 16, 24, 16);
        Tweet tweet = getItem(position);
        row.setText(String.format("%s @%s\n%s", tweet.user.name, tweet.user.screenName, tweet.text));
        return row;
    }

    public static class Builder {
        private final Context context;
        private FixedTweetTimeline timeline;
        private int styleResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(FixedTweetTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        public Builder setViewStyle(int styleResId) {
            this.styleResId = styleResId;
            return this;
        }

        public TweetTimelineListAdapter build() {
            return new TweetTimelineListAdapter(context, timeline, styleResId);
        }
    }
}
