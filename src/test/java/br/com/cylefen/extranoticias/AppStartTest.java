/*
 * Robolectric tests of starting the app. The splash must wait at least two seconds before starting
 * the main screen, whose capa list then shows four rows. An emergency with no activity must bring
 * the app back to the splash. TestServer.await holds each read until its condition becomes true.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void startServer() throws Exception {
        // Runs before each test, so the server is up before any activity is built.
        TestServer.start();
    }

    @Test
    public void splashWaitsThenMainListsTheCapaNews() throws Exception {
        // Taken before setup, so the two-second minimum is measured from the splash's creation.
        long created = System.currentTimeMillis();
        final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        final Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found, since a lambda may capture
        // only effectively final locals.
        TestServer.await(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertTrue(System.currentTimeMillis() - created >= 2000);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.editoria_list);
        TestServer.await(() -> list.getAdapter() != null);

        assertEquals(4, list.getAdapter().getCount());
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertNotNull(first.findViewById(R.id.adapter_editoria_first_news_image));
        // getCurrent() reaches the drawable in use when the background is a container such as a
        // state list, so the plain colour can be compared.
        ColorDrawable cell = (ColorDrawable) first.findViewById(R.id.adapter_editoria_layout).getBackground().getCurrent();
        assertEquals(Color.parseColor("#1565C0"), cell.getColor());
        assertEquals("Prefeitura anuncia novo plano de transporte para a Zona Oeste",
                ((TextView) first.findViewById(R.id.adapter_editoria_news_title)).getText().toString());
    }

    @Test
    public void anEmergencyWithoutAnActivityRestartsAtTheSplash() {
        // With a null activity the application itself has to start the splash, so the intent is
        // read from the application's shadow.
        ExtraNoticiasApplication.emergency911(null, "sem activity");
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }
}
