/*
 * Opens articles through ArticleTest.openArticle against the test server and scrolls each body
 * past its header and back before tapping anything. For the video article, a header tap starts
 * VideoActivity, whose WebView loads the embedded player URL with provider and id; with no active
 * network, no activity starts and a toast appears. For the photo article, the lead image opens
 * photo 1 of 3 and the last inline image opens photo 3 of 3. Paging updates the index and caption,
 * and taps on a photo toggle the index overlay after the main looper runs its delayed work.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.activities.NewsActivity;
import br.com.cylefen.extranoticias.activities.VideoActivity;
import br.com.cylefen.extranoticias.activities.gallery.PhotoViewActivity;
import br.com.cylefen.extranoticias.helpers.ConfigHelper;
import br.com.cylefen.extranoticias.views.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import uk.co.senab.photoview.PhotoView;

/**
 * The article header, after the body has been scrolled past it and back, opens the video player, or
 * the photo view at its first photo for articles without video; an inline image opens the photo
 * view at that photo.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /** Scrolls the article's body down past its header and back up, and returns the body. */
    private static ViewGroup scrollPastTheHeaderAndBack(NewsActivity article) {
        // The body is a view group inside a ScrollView. Scrolling to the body's full height must
        // carry the scroll beyond its first child, the header; the looper is idled after each
        // scroll so scroll callbacks run.
        ViewGroup body = (ViewGroup) ArticleTest.page(article).findViewById(R.id.news_list);
        ScrollView scroll = (ScrollView) body.getParent();
        scroll.scrollTo(0, body.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scroll.getScrollY() > body.getChildAt(0).getHeight());
        scroll.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return body;
    }

    @Test
    public void videoHeaderOpensThePlayerAndOfflineToasts() throws Exception {
        NewsActivity article = ArticleTest.openArticle(2);
        View image = scrollPastTheHeaderAndBack(article).findViewById(R.id.adapter_news_imageview);

        image.performClick();
        Intent intent = shadowOf(article).getNextStartedActivity();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // The WebView is reached by position: the first child of the first child of the content
        // frame.
        WebView webView = (WebView) ((ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(ConfigHelper.URL_PLAYER_EMBEDED_VIDEO + "?provider=youtube&id=abc123XYZ", shadowOf(webView).getLastLoadedUrl());

        ConnectivityManager connectivity = (ConnectivityManager) article.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device appears offline, so tapping the same header has
        // to toast instead of starting the player.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        image.performClick();
        assertNull(shadowOf(article).getNextStartedActivity());
        assertEquals(article.getString(R.string.internet_failure_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leadAndInlineImagesOpenThePhotoAtTheirIndexAndSwipingAndTapsWork() throws Exception {
        NewsActivity article = ArticleTest.openArticle(1);
        ViewGroup body = scrollPastTheHeaderAndBack(article);
        body.findViewById(R.id.adapter_news_imageview).performClick();
        PhotoViewActivity lead = Robolectric.buildActivity(PhotoViewActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get();
        assertEquals("1 de 3", ((TextView) lead.findViewById(R.id.photo_view_index)).getText().toString());

        View lastImage = null;
        // Starts at child 1 to skip the header; rows holding a caption view are image rows, and
        // the loop keeps the last one.
        for (int i = 1; i < body.getChildCount(); i++) {
            if (body.getChildAt(i).findViewById(R.id.adapter_news_image_caption) != null) {
                lastImage = body.getChildAt(i);
            }
        }
        lastImage.performClick();
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get();

        TextView index = (TextView) photos.findViewById(R.id.photo_view_index);
        TextView caption = (TextView) photos.findViewById(R.id.photo_view_caption);
        // The photo view starts at the tapped image, which is the third photo.
        assertEquals("3 de 3", index.getText().toString());
        assertEquals("Equipe da Defesa Civil\nFoto: Eva Prado", caption.getText().toString());

        HackyViewPager pager = (HackyViewPager) photos.findViewById(R.id.photo_view_pager);
        // Moving to page 1 shows the second photo, and the index and caption follow right away.
        pager.setCurrentItem(1);
        assertEquals("2 de 3", index.getText().toString());
        assertEquals("Carros ilhados na avenida\nFoto: Davi Rocha", caption.getText().toString());

        // The tap listener is called directly on the photo in the pager's first child view.
        PhotoView photo = (PhotoView) pager.getChildAt(0).findViewById(R.id.adapter_photo_view_item_image);
        View overlay = photos.findViewById(R.id.photo_view_index_parent);
        photo.getOnViewTapListener().onViewTap(photo, 0, 0);
        // Idling two seconds of looper time lets delayed visibility changes run; the first tap
        // leaves the overlay INVISIBLE, and the second makes it VISIBLE again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        photo.getOnViewTapListener().onViewTap(photo, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }
}
