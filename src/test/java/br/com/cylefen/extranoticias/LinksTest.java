/*
 * Tests links that arrive from outside the app. Before each test the server is started. open()
 * resolves a browsable VIEW intent through the manifest, requires exactly one match,
 * ExternalActivity, starts it, and collects the intents it starts by class name until the expected
 * number is reached. It then requires ExternalActivity to be finishing. An article link yields two
 * intents, the main activity with the link as data and the article screen with one news item; a
 * section link yields only the main activity, which then shows that section.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import br.com.cylefen.extranoticias.activities.ExternalActivity;
import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.NewsActivity;
import br.com.cylefen.extranoticias.fragments.CorridaDaSorteFragment;
import br.com.cylefen.extranoticias.models.solr.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Links from outside, resolved through the manifest as Android does for a link tapped in another
 * app: an article URL opens that article, a section URL opens that section.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    /** Resolves the link through the manifest, starts that activity and collects what it starts. */
    private static Map<String, Intent> open(String url, int expected) throws Exception {
        // Browsable is the category a link tapped in a browser or other app carries, so only
        // intent filters that declare it match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, found.size());
        assertEquals(ExternalActivity.class.getName(), found.get(0).activityInfo.name);
        final Activity external = Robolectric.buildActivity(ExternalActivity.class, view).setup().get();
        final Map<String, Intent> started = new HashMap<>();
        TestServer.await(() -> {
            // Each poll drains every queued intent; keys are class names, so a class started twice
            // keeps only its latest intent.
            for (Intent i; (i = shadowOf(external).getNextStartedActivity()) != null; ) {
                started.put(i.getComponent().getClassName(), i);
            }
            return started.size() == expected;
        });
        // Once it has dispatched the link, ExternalActivity must finish itself.
        assertTrue(external.isFinishing());
        return started;
    }

    @Test
    public void articleLinkOpensTheArticle() throws Exception {
        Map<String, Intent> started = open("http://site.example/esporte/noticia-202.html", 2);
        assertEquals(Uri.parse("http://site.example/esporte/noticia-202.html"), started.get(MainActivity.class.getName()).getData());
        Intent article = started.get(NewsActivity.class.getName());
        // The extra is a serialized list, so the cast is unchecked; it holds only the linked
        // article.
        List<News> news = (List<News>) article.getSerializableExtra(NewsActivity.EXTRA_LIST_NEWS);
        assertEquals(1, news.size());
        assertEquals(202, news.get(0).id);
        // The section slug is taken from the link's first path segment.
        assertEquals("esporte", article.getStringExtra(NewsActivity.EXTRA_EDITORIA_SLUG_DEFAULT));
    }

    @Test
    public void sectionLinksOpenTheSection() throws Exception {
        Intent section = open("https://site.example/esporte/", 1).get(MainActivity.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, section).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.editoria_list);
        TestServer.await(() -> list.getAdapter() != null);
        // The section list has three rows, and the linked article sits at position 1.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(202, ((News) list.getAdapter().getItem(1)).id);

        // This section opens a dedicated fragment, and the check needs no server wait.
        section = open("http://site.example/corrida-da-sorte/", 1).get(MainActivity.class.getName());
        main = Robolectric.buildActivity(MainActivity.class, section).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CorridaDaSorteFragment);
    }
}
