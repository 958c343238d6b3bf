/*
 * Robolectric test of one article page. Sizes saved in preferences must reach the title and body
 * text, and body rows are counted by kind. The Twitter menu item must be absent on one article and
 * present on the other. openArticle starts the test server, builds the main screen, taps a capa
 * row and builds the article from the intent that tap starts.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.NewsActivity;
import br.com.cylefen.extranoticias.adapters.NewsPagerAdapter;
import br.com.cylefen.extranoticias.helpers.SharedPreferencesHelper;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Reading an article: a tap on a capa row opens the pager at that article; swiping moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    static NewsActivity openArticle(int row) throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.editoria_list);
        // Waits for the adapter to exist before asking it for the row to tap.
        TestServer.await(() -> list.getAdapter() != null);
        // The row view is not attached to the list, so the tap can only reach a click listener set
        // on the row itself.
        list.getAdapter().getView(row, null, list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        NewsActivity article = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        // Idling the main looper runs work posted during setup, so the pages exist before the test
        // reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return article;
    }

    static View page(NewsActivity article) {
        ViewPager pager = (ViewPager) article.findViewById(R.id.news_view_pager_content);
        // Takes the view of the item the adapter returns for the pager's current position, so
        // page() follows setCurrentItem.
        return ((NewsPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void rowOpensTheArticleAtTheChosenSizesAndSwipingMovesOn() throws Exception {
        // Both sizes are saved before the article screen is built, so the test shows they are read
        // when pages are made.
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFloat("titleSize", 22f);
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFloat("textSize", 18f);
        // Row 1 is the second capa article; swiping back to page 0 later reaches the first, the
        // lead story of the main screen.
        NewsActivity article = openArticle(1);

        View page = page(article);
        assertEquals("Chuva forte deixa bairros em estágio de atenção", text(page, R.id.adapter_news_title));
        assertEquals(22f, ((TextView) page.findViewById(R.id.adapter_news_title)).getTextSize(), 0.01);
        assertEquals("Ana Souza, Bruno Lima", text(page, R.id.news_authors));
        assertEquals("Notícias", text(page, R.id.news_from_editoria));
        assertEquals("Rua alagada em Madureira", text(page, R.id.layout_caption_text));
        assertEquals("Foto: Davi Rocha", text(page, R.id.layout_credit_text));
        assertFalse(text(page, R.id.news_published_at).isEmpty());
        assertFalse(text(page, R.id.news_updated_at).isEmpty());

        LinearLayout body = (LinearLayout) page.findViewById(R.id.news_list);
        int texts = 0, images = 0, banners = 0, breaks = 0;
        // Child 0 is left out. Every other child is classed by the first of these ids it contains,
        // in this order, and one with none of them counts as a break.
        for (int i = 1; i < body.getChildCount(); i++) {
            View row = body.getChildAt(i);
            TextView text = (TextView) row.findViewById(R.id.adapter_news_textview);
            LinearLayout banner = (LinearLayout) row.findViewById(R.id.adapter_news_banner);
            if (text != null) {
                texts++;
                assertEquals(18f, text.getTextSize(), 0.01);
            } else if (row.findViewById(R.id.adapter_news_image_caption) != null) {
                images++;
            } else if (banner != null) {
                banners++;
                assertTrue(banner.getChildAt(0) instanceof PublisherAdView);
            } else {
                breaks++;
            }
        }
        assertEquals(3, texts);
        assertEquals(2, images);
        assertEquals(1, banners);
        assertTrue(breaks > 0);

        LinearLayout footer = (LinearLayout) article.findViewById(R.id.banner_footer_news_activity);
        assertEquals(1, footer.getChildCount());
        RoboMenu menu = new RoboMenu(article);
        article.onCreateOptionsMenu(menu);
        // This article has no Twitter item while the one at page 0 has, so the menu depends on the
        // article shown.
        assertEquals(null, menu.findItem(R.id.menu_twitter));

        ViewPager pager = (ViewPager) article.findViewById(R.id.news_view_pager_content);
        pager.setCurrentItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Prefeitura anuncia novo plano de transporte para a Zona Oeste", text(page(article), R.id.adapter_news_title));
        // A fresh menu is built after the swipe so the item reflects the article now shown, not
        // the earlier one.
        menu = new RoboMenu(article);
        article.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menu_twitter));
    }
}
