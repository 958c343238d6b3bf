/*
 * Exercises an article's tweets screen against the stub server, waiting through TestServer.await
 * so answers are handled on the main looper. The first test opens an article via
 * ArticleTest.openArticle and takes the intent its Twitter menu item starts. It then checks the
 * listed tweets, a pull refresh, and the share intent, both with the default media store and with
 * one that cannot write files. The second test points the Twitter SDK at an unreachable base to
 * force the retry view, then checks the retried list and a share that falls back to the article
 * URL. The third checks Social.query alone.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import br.com.cylefen.extranoticias.activities.NewsActivity;
import br.com.cylefen.extranoticias.activities.TwitterActivity;
import br.com.cylefen.extranoticias.models.solr.News;
import br.com.cylefen.extranoticias.models.solr.Social;

import com.google.gson.Gson;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.Tweet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The tweets screen of an article: the search's tweets minus the ones the app refuses, refresh,
 * retry, and the composer with the short link.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

    static ListView tweets(TwitterActivity twitter) {
        return (ListView) twitter.findViewById(R.id.twitter_list);
    }

    /**
     * The list has a header, so its adapter is the wrapping one and position 0 is the header;
     * position 1 is the first tweet.
     */
    static long tweetId(ListAdapter adapter, int position) {
        return ((Tweet) adapter.getItem(position)).id;
    }

    @Test
    public void articleTweetsAreListedFilteredAndTheButtonComposesWithTheShortLink() throws Exception {
        NewsActivity article = ArticleTest.openArticle(0);
        article.onOptionsItemSelected(new RoboMenuItem(R.id.menu_twitter));
        Intent intent = shadowOf(article).getNextStartedActivity();
        final TwitterActivity twitter = Robolectric.buildActivity(TwitterActivity.class, intent).setup().get();
        TestServer.await(() -> tweets(twitter).getAdapter() != null && tweets(twitter).isShown());

        ListAdapter adapter = tweets(twitter).getAdapter();
        assertEquals(1, tweets(twitter).getHeaderViewsCount());
        // The wrapping adapter's count includes the header row, so the list holds one header and
        // two tweets.
        assertEquals(1 + 2, adapter.getCount());
        assertEquals(101, tweetId(adapter, 1));
        assertEquals(102, tweetId(adapter, 2));

        ((SwipeRefreshLayout) twitter.findViewById(R.id.twitter_swipe_refresh_layout)).setRefreshing(true);
        twitter.onRefresh();
        // The wait ends only when the list holds a different adapter object, so the refresh must
        // install a new adapter rather than update the old one.
        TestServer.await(() -> tweets(twitter).getAdapter() != adapter);
        // The spinner was forced on before the refresh, so this checks that the reload turns it
        // off.
        assertTrue(!((SwipeRefreshLayout) twitter.findViewById(R.id.twitter_swipe_refresh_layout)).isRefreshing());

        twitter.findViewById(R.id.twitter_fab).performClick();
        final Intent[] composer = new Intent[1];
        TestServer.await(() -> (composer[0] = shadowOf(twitter).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, composer[0].getAction());
        // The expected text is the article's hashtags, then #JornalExtra, then the short link
        // served by the stub server on the same port.
        assertEquals("#transporte #rio #JornalExtra http://localhost:8765/s/2tt", composer[0].getStringExtra(Intent.EXTRA_TEXT));
        // With the default media store, the image is written and attached as a stream.
        assertNotNull(composer[0].getParcelableExtra(Intent.EXTRA_STREAM));

        // Swapping in the provider below makes the next share lose its attachment while keeping
        // its text.
        Robolectric.setupContentProvider(StorageWithoutFiles.class, MediaStore.AUTHORITY);
        twitter.findViewById(R.id.twitter_fab).performClick();
        TestServer.await(() -> (composer[0] = shadowOf(twitter).getNextStartedActivity()) != null);
        assertNull(composer[0].getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A media store that takes the row but can't write its file, as when storage isn't allowed. */
    public static class StorageWithoutFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Insert returns a row uri, but opening that uri for writing fails, because
         * ContentProvider's default openFile throws FileNotFoundException.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void failedSearchShowsRetryAndShorteningFailureFallsBackToTheArticleUrl() throws Exception {
        // This test opens no article through ArticleTest, so it starts the server itself.
        TestServer.start();
        News news = new Gson().fromJson("{\"id\":999,\"url\":\"http://site.example/news/noticia-999.html\",\"titulo\":\"T\","
                + "\"texto\":\"x\",\"publicadoEm\":\"2016-10-02T18:30:00-0300\",\"atualizadoEm\":\"2016-10-02T18:30:00-0300\",\"secao\":{\"nome\":\"Notícias\",\"estilo\":\"news\"},\"social\":{\"hashtags\":[\"#rio\"]}}", News.class);
        Intent intent = new Intent().putExtra(NewsActivity.EXTRA_LIST_NEWS, new ArrayList<>(Arrays.asList(news)));
        String apiUrl = TwitterCore.API_URL;
        // Nothing is expected to answer on port 1, so the tweet search fails and the retry view
        // appears.
        TwitterCore.API_URL = "http://localhost:1";
        final TwitterActivity twitter;
        try {
            twitter = Robolectric.buildActivity(TwitterActivity.class, intent).setup().get();
            TestServer.await(() -> twitter.findViewById(R.id.internet_failure_try_again).isShown());
        } finally {
            // Restored in finally even if the wait times out, so the retry below and later tests
            // use the usual base.
            TwitterCore.API_URL = apiUrl;
        }
        twitter.findViewById(R.id.internet_failure_try_again).performClick();
        TestServer.await(() -> tweets(twitter).isShown());
        // The count is one header plus four tweets from the stub's answer to this article's
        // search.
        assertEquals(1 + 4, tweets(twitter).getAdapter().getCount());

        twitter.findViewById(R.id.twitter_fab).performClick();
        final Intent[] composer = new Intent[1];
        TestServer.await(() -> (composer[0] = shadowOf(twitter).getNextStartedActivity()) != null);
        // Shortening is expected to fail for this article, so its own URL follows the hashtags
        // unchanged.
        assertEquals("#rio #JornalExtra http://site.example/news/noticia-999.html", composer[0].getStringExtra(Intent.EXTRA_TEXT));
        assertNull(composer[0].getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void queryIsTheHashtagsLessTheStopWords() {
        Social social = new Gson().fromJson("{\"hashtags\":[\"#rio\",\"#extra\"],\"palavrasProibidas\":[\"spam\",\"golpe\"]}", Social.class);
        // Hashtags come first, and then each stop word with a minus prefix, all joined by single
        // spaces.
        assertEquals("#rio #extra -spam -golpe", social.query());
        social.stopWords = null;
        assertEquals("#rio #extra", social.query());
        social.hashtags = new ArrayList<>();
        // The stop words were already null here, so an empty hashtag list leaves nothing to search
        // and the query is null.
        assertNull(social.query());
    }
}
