/*
 * Drives MainActivity's navigation drawer and section fragments against TestServer with
 * Robolectric. The tests cover picking a section, the colours of drawer and list rows, back
 * navigation, the settings and refresh menu items, and the failure view with its retry button.
 * Section content arrives after the action that asks for it, so each check after a change first
 * waits with TestServer.await until the fragment, its view and its list adapter are there. @Before
 * opens a fresh MainActivity for each test, and section() reads the container again on every call.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.fragments.CorridaDaSorteFragment;
import br.com.cylefen.extranoticias.fragments.EditoriaFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    /**
     * ARGB colours of the home and sport sections. The home one equals MenuItem's fallback colour.
     */
    static final int CAPA = 0xFF1565C0;
    static final int ESPORTE = 0xFF2E7D32;

    MainActivity main;
    ListView drawer;

    @Before
    public void openMain() throws Exception {
        TestServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = (ListView) main.findViewById(R.id.navigation_drawer);
        // The home list gets its adapter only after its data arrives, so setup waits for it before
        // any test runs.
        TestServer.await(() -> sectionList().getAdapter() != null);
    }

    Fragment section() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    ListView sectionList() {
        return (ListView) section().getView().findViewById(R.id.editoria_list);
    }

    /**
     * Drawer rows carry the colour as their own background. Section rows carry it on an inner
     * layout whose background can hold several drawables, so getCurrent picks the one in use.
     */
    int rowColor(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        if (list == drawer) {
            return ((ColorDrawable) row.getBackground()).getColor();
        }
        return ((ColorDrawable) row.findViewById(R.id.adapter_editoria_layout).getBackground().getCurrent()).getColor();
    }

    @Test
    public void drawerPicksASectionInItsColoursAndBackReturns() throws Exception {
        // The drawer has nine entries, and the selected home row is drawn in the home colour.
        assertEquals(9, drawer.getAdapter().getCount());
        assertEquals(CAPA, rowColor(drawer, 0));

        final Fragment capa = section();
        // Position 2 of the drawer is the sport section.
        drawer.performItemClick(null, 2, 2);
        // Comparing with the saved fragment makes the wait end on the new section, not on the old
        // one whose list is already filled.
        TestServer.await(() -> section() != capa && section().getView() != null && sectionList().getAdapter() != null);
        assertEquals(3, sectionList().getAdapter().getCount());
        assertEquals(ESPORTE, rowColor(sectionList(), 0));
        assertEquals(ESPORTE, rowColor(drawer, 2));
        // Only the selected row keeps a colour. The home row drops to 0, a fully transparent
        // colour.
        assertEquals(0, rowColor(drawer, 0));

        // Back brings back the same home fragment instance with its four items and colours its
        // drawer row again. A second back, with no section left, finishes the activity.
        main.onBackPressed();
        TestServer.await(() -> section() == capa && section().getView() != null && sectionList().getAdapter() != null);
        assertEquals(4, sectionList().getAdapter().getCount());
        assertEquals(CAPA, rowColor(drawer, 0));

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsAndRefreshItemsWork() throws Exception {
        section().onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The old adapter is kept so the wait ends only once refresh has set a new one.
        final ListAdapter before = sectionList().getAdapter();
        section().onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        TestServer.await(() -> sectionList().getAdapter() != before);
        assertEquals(4, sectionList().getAdapter().getCount());
    }

    @Test
    public void unreachableSectionShowsTheFailureViewWhoseButtonRetries() throws Exception {
        // The test writes this stub only after the failure view is up and deletes it in finally.
        // That way the section fails first, and the file is gone for other tests.
        Path data = Paths.get("stubs/server/data/editorias/corrida-da-sorte.txt");
        drawer.performItemClick(null, 4, 4);
        TestServer.await(() -> section() instanceof CorridaDaSorteFragment && section().getView() != null
                && section().getView().findViewById(R.id.internet_failure_try_again).isShown());
        try {
            // With the stub written, the retry button's request succeeds and the list shows one
            // item.
            Files.write(data, "201\n".getBytes());
            section().getView().findViewById(R.id.internet_failure_try_again).performClick();
            TestServer.await(() -> sectionList().getAdapter() != null && sectionList().isShown());
            assertEquals(1, sectionList().getAdapter().getCount());
        } finally {
            Files.delete(data);
        }
    }
}
