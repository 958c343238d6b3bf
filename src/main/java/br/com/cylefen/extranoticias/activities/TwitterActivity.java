/*
 * Shows tweets about one news item under a header for that item, and lets the user tweet about it.
 * The news list and section slug come from the launching intent or from saved state, and the first
 * news item drives the header, colours, hashtag, search query and share link. Each resume,
 * pull-to-refresh or retry logs in as a Twitter guest, searches recent Portuguese tweets, filters
 * them through isTweetValid and puts the ones that pass into the list adapter. The callbacks then
 * switch between the loading view, the failure view and the content, and stop the refresh spinner.
 * The floating button shortens the news link and opens the tweet composer, attaching the news
 * image if it loads.
 */
package br.com.cylefen.extranoticias.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.ConfigHelper;
import br.com.cylefen.extranoticias.helpers.LoadingHelper;
import br.com.cylefen.extranoticias.helpers.MenuHelper;
import br.com.cylefen.extranoticias.helpers.TryAgainHelper;
import br.com.cylefen.extranoticias.helpers.shortener.ShortenerEnum;
import br.com.cylefen.extranoticias.helpers.shortener.ShortenerHandlerInterface;
import br.com.cylefen.extranoticias.models.solr.Editoria;
import br.com.cylefen.extranoticias.models.solr.News;
import br.com.cylefen.extranoticias.views.NewsHeaderView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nirhart.parallaxscroll.views.ParallaxListView;
import com.twitter.sdk.android.core.AppSession;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Search;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.FixedTweetTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class TwitterActivity extends BaseActivity
        implements TryAgainHelper.OnClickToTryAgain, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Container for the tweet list. It is hidden while loading or after a failure, and shown after
     * a successful search.
     */
    RelativeLayout contentView;

    /**
     * Opens the tweet composer. The scroll listener hides it while scrolling down and shows it
     * again on scrolling up.
     */
    FloatingActionButton floatingButton;

    /**
     * First visible list position from the previous scroll event, used to tell the scroll
     * direction. It starts at 0.
     */
    int mPreviousVisibleItem;

    NewsHeaderView header;

    ParallaxListView listView;

    SwipeRefreshLayout swipeRefreshLayout;

    ViewStub loadingViewStub;

    ViewStub internetFailureViewStub;

    /**
     * Only the first item is ever used (see getNews), so the list must be non-null and non-empty.
     */
    List<News> listNews;

    /**
     * When this is the home slug, getEditoria falls back to the news item's own section.
     */
    String slugEditoriaDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter);
        getDefaultActionBar();

        // A restored instance reads the keys written by onSaveInstanceState, which are different
        // from the intent extra keys read below.
        if(savedInstanceState != null){
            listNews           = (List<News>) savedInstanceState.get(NewsActivity.EXTRA_NEWS_LIST_NEWS);
            slugEditoriaDefault = (String) savedInstanceState.get(NewsActivity.EXTRA_NEWS_SLUG);
        }

        if(savedInstanceState == null) {
            // A fresh start needs intent extras; if getExtras() returns null, this line throws a
            // NullPointerException.
            listNews            = (List<News>) getIntent().getExtras().getSerializable(NewsActivity.EXTRA_LIST_NEWS);
            slugEditoriaDefault = getIntent().getExtras().getString(NewsActivity.EXTRA_EDITORIA_SLUG_DEFAULT);
        }

        // Analytics: JORNAL_SOCIAL_NEWS
        AnalyticsHelper.sendView(String.format(getString(R.string.JORNAL_SOCIAL_NEWS), getNews().title));

        // getViewGroup reads the inflated layout root, so these calls must come after
        // setContentView. setupListView also depends on the listView and floatingButton set in
        // setupView.
        setupLoadAndErrorScreen(getViewGroup());
        setupView();
        setupListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not once in onCreate, so the first load starts here and returning
        // to the screen searches again.
        setupTwitter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast assumes the list is a Serializable implementation; if it is not, a
        // ClassCastException is thrown.
        outState.putSerializable(NewsActivity.EXTRA_NEWS_LIST_NEWS, (Serializable) listNews);
        outState.putSerializable(NewsActivity.EXTRA_NEWS_SLUG, slugEditoriaDefault);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retorno;

        switch (item.getItemId()) {
            // The action bar's up arrow behaves the same as the back button.
            case android.R.id.home:
                super.onBackPressed();
                retorno = true;
                break;
            default:
                retorno = super.onOptionsItemSelected(item);
                break;
        }
        return retorno;
    }

    private News getNews() {
        return listNews.get(0);
    }

    private String getHashtag() {
        return getNews().social.hashtags();
    }

    public br.com.cylefen.extranoticias.models.menu.MenuItem getEditoria() {
        // With the home slug the news item's section menu item is returned; any other slug is
        // looked up by its unique name.
        return Editoria.isHome(slugEditoriaDefault) ? getNews().editoria.getMenuItem() : MenuHelper.getInstance().uniqueName(slugEditoriaDefault);
    }

    private ViewGroup getViewGroup() {
        // The first child of the content frame is the root view inflated from activity_twitter.
        return (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    // ===== Setup Layout =====
    private void setupLoadAndErrorScreen(ViewGroup viewGroup) {
        loadingViewStub = LoadingHelper.loadWithTextfadeInFadeOut(viewGroup, R.id.twitter_loading, this);
        // Making a ViewStub visible before it is inflated inflates it.
        loadingViewStub.setVisibility(View.VISIBLE);

        internetFailureViewStub = (ViewStub) findViewById(R.id.twitter_internet_failure);
        internetFailureViewStub.setLayoutResource(R.layout.internet_failure);
        internetFailureViewStub.setVisibility(View.GONE);
        // After inflation, setVisibility calls on this stub are forwarded to the inflated failure
        // view, which is how the rest of the class shows and hides it.
        TryAgainHelper tryAgainView = (TryAgainHelper) internetFailureViewStub.inflate();
        tryAgainView.setOnClickToTryAgain(this);
    }

    private void setupView() {
        contentView = (RelativeLayout) findViewById(R.id.twitter_content);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.twitter_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The pull-to-refresh spinner uses the first colour of the news item's section.
        swipeRefreshLayout.setColorSchemeColors(getNews().editoria.getMenuItem().firstColor());

        listView = (ParallaxListView) findViewById(R.id.twitter_list);

        floatingButton = (FloatingActionButton) findViewById(R.id.twitter_fab);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If shortening fails, the composer opens with the full news URL, so a tap always
                // ends in the composer.
                ShortenerEnum.TWITTER.toShorten(getNews().id, new ShortenerHandlerInterface() {
                    @Override
                    public void onSuccessShorten(String urlShorten) {
                        touchToComposer(urlShorten);
                    }

                    @Override
                    public void onFailureShorten() {
                        touchToComposer(getNews().url);
                    }
                });
            }
        });
    }

    private void touchToComposer(String url) {
        // For example, if hashtags() returns "#Rio", the text becomes "#Rio #JornalExtra".
        String textShared = String.format("%s %s", getHashtag(), "#JornalExtra");

        final TweetComposer.Builder builder = new TweetComposer
                .Builder(this)
                .text(textShared);

        try {
            // A malformed URL is only logged; the composer still opens with just the text.
            builder.url(new URL(url));
        } catch (MalformedURLException e) {
            Timber.e("Twitter Compose error URL: %s", getNews().url);
        }

        // With an image, the composer opens once the bitmap has loaded and been inserted into
        // MediaStore, or without the image when either fails.
        if (getNews().hasImage()) {
            Glide.with(this)
                    .load(getNews().getImageUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // insertImage saves the bitmap to the device's image store under the
                            // image URL as its title, and returns null on failure. In that case
                            // the tweet is composed without the picture.
                            String path = MediaStore.Images.Media.insertImage(getContentResolver(), resource, getNews().getImageUrl(), null);
                            if (path != null) {
                                builder.image(Uri.parse(path));
                            }
                            builder.show();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            builder.show();
                        }
                    });
        }
        else {
            builder.show();
        }
    }

    private void setupListView() {
        // The header shows the news item without its authors or photo gallery.
        if (header == null) {
            header = new NewsHeaderView(this, getNews());
            header.hiddenAuthors();
            header.hiddenPhotoGallery();
        }

        // A news item with an image gets a header that scrolls with a parallax effect; otherwise
        // the header is plain.
        if (getNews().hasImage()) {
            listView.addParallaxedHeaderView(header);
        }
        else {
            listView.addHeaderView(header);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: moving from position 3 to 5 hides the button, moving from 5 to 4 shows
                // it, and an unchanged position leaves it as it is.
                if (firstVisibleItem > mPreviousVisibleItem) {
                    floatingButton.hide();
                } else if (firstVisibleItem < mPreviousVisibleItem) {
                    floatingButton.show();
                }
                mPreviousVisibleItem = firstVisibleItem;
            }
        });
    }

    // ===== Setup Twitter =====
    private void setupTwitter() {
        // listView is set in onCreate, which runs before the first onResume, so this guard
        // normally passes.
        if (listView != null) {
            // Guest login comes first. On success the search runs; on failure the failure view
            // replaces the content.
            TwitterCore.getInstance().logInGuest(new Callback<AppSession>() {
                @Override
                public void success(Result<AppSession> sessionResult) {
                    setupTwitterApiClient(sessionResult.data);
                }

                @Override
                public void failure(TwitterException e) {
                    loadingViewStub.setVisibility(View.GONE);
                    internetFailureViewStub.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    endRefresing();

                    Timber.e("TwitterException: %s", e.getMessage());
                }
            });
        }
    }

    public void setupTwitterApiClient(AppSession guestAppSession) {
        // The search text comes from the news item's social data.
        String query = getNews().social.query();

        Timber.d("Twitter Query: %s", query);

        TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient(guestAppSession);

        // Asks for up to 50 recent Portuguese tweets with entities included. The entities are
        // needed for the media check in isTweetValid.
        twitterApiClient
                .getSearchService()
                .tweets(
                    query,          //Search query
                    null,           //Geolocation
                    "pt",           //Language
                    null,           //Local
                    "recent",       //Result Type
                    50,             //Count
                    null,           //Until
                    null,           //Sinceid
                    null,           //Maxid
                    true,           //Include_entites
                    new Callback<Search>() {
                        @Override
                        public void success(Result<Search> result) {
                            List<Tweet> tweets = new ArrayList<Tweet>();

                            for (Tweet tweet : result.data.tweets) {
                                boolean isTweetValid = isTweetValid(tweet);
                                Timber.d("Twitter Tweet: [%b - %s] %s", isTweetValid, tweet.idStr, tweet.text);
                                if (isTweetValid) {
                                    tweets.add(tweet);
                                }
                            }

                            Timber.d("Twitter Tweets Filter/NoFilter: %d/%d", tweets.size(), result.data.tweets.size());

                            // A fixed timeline holds only these tweets. Each refresh repeats the
                            // whole search and replaces the adapter.
                            FixedTweetTimeline timeline = new FixedTweetTimeline.Builder().setTweets(tweets).build();
                            TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(TwitterActivity.this)
                                    .setTimeline(timeline)
                                    .setViewStyle(R.style.CustomStyleTwitter)
                                    .build();

                            listView.setAdapter(adapter);

                            loadingViewStub.setVisibility(View.GONE);
                            internetFailureViewStub.setVisibility(View.GONE);
                            contentView.setVisibility(View.VISIBLE);
                            endRefresing();
                        }

                        @Override
                        public void failure(TwitterException e) {
                            loadingViewStub.setVisibility(View.GONE);
                            internetFailureViewStub.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);

                            Timber.e("TwitterException: %s", e.getMessage());
                            endRefresing();
                        }
                    }
                );
    }

    private boolean isTweetValid(Tweet tweet) {
        // Rejects null tweets, tweets marked possibly sensitive, retweets, and any tweet that
        // carries media entities.
        if (tweet == null || tweet.possiblySensitive || tweet.retweetedStatus != null || tweet.entities.media != null) {
            return false;
        }
        for (String word : ConfigHelper.TWITTER_WORDS_NOT_ALLOWED) {
            // The word check is a case-sensitive substring match, so a blocked "foo" also rejects
            // "foobar" but not "Foo".
            if (tweet.text.contains(word)) {
                return false;
            }
        }
        for (String username : ConfigHelper.TWITTER_USERS_NOT_ALLOWED) {
            // Screen names are compared ignoring case, with any "@" stripped from the configured
            // name, so "@Extra" blocks the user "extra".
            if (tweet.user.screenName.equalsIgnoreCase(username.replace("@", ""))) {
                return false;
            }
        }
        for (String tweetId : ConfigHelper.TWITTER_TWEETS_NOT_ALLOWED) {
            // Tweet IDs are compared as decimal strings.
            if (tweetId.equals(String.valueOf(tweet.getId()))) {
                return false;
            }
        }
        return true;
    }

    // ===== Try again to load =====

    @Override
    public void tryAgain() {
        // Resets the screen to the loading state before the new guest login and search.
        loadingViewStub.setVisibility(View.VISIBLE);
        internetFailureViewStub.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        setupTwitter();
    }

    // ===== Refresh =====

    @Override
    public void onRefresh() {
        // Unlike tryAgain, this keeps the current content on screen while reloading. endRefresing
        // stops the spinner whether the load succeeds or fails.
        setupTwitter();
    }

    public void endRefresing() {
        // Posts the work to the UI thread, so the spinner update runs there no matter which thread
        // calls this method.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
