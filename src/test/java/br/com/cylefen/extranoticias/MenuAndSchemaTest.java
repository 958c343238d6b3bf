/*
 * Checks through Robolectric how MenuHelper finds menu sections by unique name and by style, and
 * what it falls back to when nothing matches. It also checks which Fragment it builds for a
 * section and with what arguments, and how SchemaHelper gets a path, an article id and a section
 * out of a link. Every lookup goes through menu(), so all assertions read the same singleton menu.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import br.com.cylefen.extranoticias.carnaval.CarnavalFragment;
import br.com.cylefen.extranoticias.fragments.CorridaDaSorteFragment;
import br.com.cylefen.extranoticias.fragments.EditoriaFragment;
import br.com.cylefen.extranoticias.fragments.PhotoGalleryFragment;
import br.com.cylefen.extranoticias.helpers.MenuHelper;
import br.com.cylefen.extranoticias.helpers.SchemaHelper;
import br.com.cylefen.extranoticias.models.menu.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Lookups in the sections menu, and what a link's path and id resolve to.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuAndSchemaTest {

    /**
     * Each call returns the singleton again; nothing here resets it between tests.
     */
    static MenuHelper menu() {
        return MenuHelper.getInstance();
    }

    @Test
    public void sectionsAreFoundByNameAndStyleWithTheirFallbacks() {
        // Name lookup ignores case, so "ESPORTE" finds "esporte", and an unknown or null name
        // falls back to the home section. Style lookup falls back to "noticias" instead.
        assertEquals("capa", menu().first().uniqueName);
        assertEquals("esporte", menu().uniqueName("ESPORTE").uniqueName);
        assertEquals("capa", menu().uniqueName("nenhuma").uniqueName);
        assertEquals("capa", menu().uniqueName(null).uniqueName);
        assertEquals("esporte", menu().style("esporte destaque").uniqueName);
        assertEquals("noticias", menu().style("desconhecido").uniqueName);

        MenuItem corrida = menu().uniqueName("CORRIDA-DA-SORTE");
        // The URL form keeps the hyphens of the unique name, while the banner form drops them.
        assertEquals("corrida-da-sorte", corrida.toUrl());
        assertEquals("corridadasorte", corrida.toBanner());
        assertTrue(MenuHelper.isHome(null));

        // A MenuItem with no colours gives the same fallback ARGB value from both colour getters.
        MenuItem semCores = new MenuItem();
        assertEquals(0xFF1565C0, semCores.firstColor());
        assertEquals(0xFF1565C0, semCores.secondColor());
    }

    @Test
    public void eachSectionGetsItsFragment() {
        assertTrue(MenuHelper.getFragmentForMenuItem(menu().uniqueName("FOTO")) instanceof PhotoGalleryFragment);
        assertTrue(MenuHelper.getFragmentForMenuItem(menu().uniqueName("CORRIDA-DA-SORTE")) instanceof CorridaDaSorteFragment);

        Fragment carnaval = MenuHelper.getFragmentForMenuItem(menu().uniqueName("CARNAVAL"));
        assertTrue(carnaval instanceof CarnavalFragment);
        // The carnival fragment receives its slug and its section colour through the arguments
        // Bundle.
        assertEquals("carnaval", carnaval.getArguments().getString("slug"));
        assertEquals(0xFFD81B60, carnaval.getArguments().getInt("editoriaColor"));

        Fragment esporte = MenuHelper.getFragmentForMenuItem(menu().uniqueName("esporte"));
        // The class is compared exactly rather than with instanceof, so a plain section must get
        // EditoriaFragment itself and not a subclass.
        assertEquals(EditoriaFragment.class, esporte.getClass());
        assertEquals("esporte", esporte.getArguments().getString("slug"));
    }

    @Test
    public void linksResolveToTheirSectionAndArticleId() {
        // The id is read only when the link ends in the .html suffix, in either case. A query
        // string after it gives an empty string, not null.
        assertEquals("12345", SchemaHelper.getEscenicId("http://site.example/rio/noticia-12345.HTML"));
        assertEquals("", SchemaHelper.getEscenicId("http://site.example/rio/noticia-12345.html?x=1"));
        // getPath drops the scheme and the trailing slash, and a link with no scheme gives an
        // empty path.
        assertEquals("site.example/esporte", SchemaHelper.getPath("https://site.example/esporte/"));
        assertEquals("", SchemaHelper.getPath("site.example/esporte"));

        // A path below a section's segment still resolves to that section, and an unknown path or
        // null falls back to the home section.
        assertEquals("esporte", SchemaHelper.getEditoria("site.example/esporte/futebol").uniqueName);
        assertEquals("capa", SchemaHelper.getEditoria("site.example/nada").uniqueName);
        assertEquals("capa", SchemaHelper.getEditoria(null).uniqueName);
    }
}
