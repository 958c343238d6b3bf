package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import br.com.cylefen.extranoticias.activities.ExternalActivity;
import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.NewsActivity;
import br.com.cylefen.extranoticias.models.solr.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Links from outside: an article URL opens that article, a section URL opens that section.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void articleLinkOpensTheArticle() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://site.example/esporte/noticia-202.html"));
        final ExternalActivity external = Robolectric.buildActivity(ExternalActivity.class, view).setup().get();
        final Map<String, Intent> started = new HashMap<>();
        TestServer.await(() -> {
            for (Intent i; (i = shadowOf(external).getNextStartedActivity()) != null; ) {
                started.put(i.getComponent().getClassName(), i);
            }
            return started.size() == 2;
        });
        assertEquals(view.getData(), started.get(MainActivity.class.getName()).getData());
        Intent article = started.get(NewsActivity.class.getName());
        List<News> news = (List<News>) article.getSerializableExtra(NewsActivity.EXTRA_LIST_NEWS);
        assertEquals(1, news.size());
        assertEquals(202, news.get(0).id);
        assertEquals("esporte", article.getStringExtra(NewsActivity.EXTRA_EDITORIA_SLUG_DEFAULT));
    }

    @Test
    public void sectionLinkOpensTheSection() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://site.example/esporte/"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.editoria_list);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(202, ((News) list.getAdapter().getItem(1)).id);
    }
}
