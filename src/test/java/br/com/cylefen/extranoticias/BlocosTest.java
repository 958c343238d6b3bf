/*
 * One end-to-end Robolectric test of the carnival flow, from filling the table through the region
 * and date filters to a bloco's screen, map pin and share text. Robolectric only records the
 * intents activities start, so each screen is built by hand from the intent the previous one
 * started.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.carnaval.BlocoActivity;
import br.com.cylefen.extranoticias.carnaval.BlocosFilterActivity;
import br.com.cylefen.extranoticias.carnaval.BlocosService;
import br.com.cylefen.extranoticias.carnaval.ListaDeBlocosActivity;
import br.com.cylefen.extranoticias.models.carnaval.Bloco;

import com.activeandroid.query.Select;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Carnival blocos: Parse Server (started by parse-server/with-parse-server.sh) fills the local
 * table; the filter by region and by date leads to a list and to a bloco.
 */
@RunWith(RobolectricTestRunner.class)
public class BlocosTest {

    static int storedBlocos() {
        // Counts all rows of the local Bloco table with an ActiveAndroid select.
        return new Select().from(Bloco.class).execute().size();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // Builds a fresh row view that is not attached to the list, so a click reaches only
        // listeners set on the row itself.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void blocosFromParseByRegionAndByDateToTheBloco() throws Exception {
        TestServer.start();
        // The "slug" extra opens the main screen on the CARNAVAL section, whose fragment in
        // R.id.container answers the blocos menu item below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("slug", "CARNAVAL")).setup().get();
        Robolectric.buildIntentService(BlocosService.class, new Intent()).create().handleIntent();
        // The 11 rows can arrive after handleIntent returns, hence the wait rather than a plain
        // check.
        TestServer.await(() -> storedBlocos() == 11);
        // A second run of the service must leave the count at 11, so a repeated sync adds no
        // duplicates.
        Robolectric.buildIntentService(BlocosService.class, new Intent()).create().handleIntent();
        // There is no condition to wait for, so the loop gives the second run about a second (25 ×
        // 40 ms), idling the main looper each time, to add any rows before the count is checked.
        for (int i = 0; i < 25; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        assertEquals(11, storedBlocos());

        main.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(new RoboMenuItem(R.id.menu_blocos));
        BlocosFilterActivity filter = Robolectric.buildActivity(BlocosFilterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) filter.findViewById(R.id.blocos_filter_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Centro", text(row(list, 0), R.id.adapter_regiao_name));
        assertEquals("3", text(row(list, 0), R.id.adapter_regiao_blocos_count));
        assertEquals("Zona Sul", text(row(list, 2), R.id.adapter_regiao_name));

        row(list, 2).performClick();
        ListaDeBlocosActivity zonaSul = Robolectric.buildActivity(ListaDeBlocosActivity.class, shadowOf(filter).getNextStartedActivity()).setup().get();
        ListView blocos = (ListView) zonaSul.findViewById(R.id.activity_lista_de_blocos_listview);
        // Zona Sul shows six rows while Simpatia é Quase Amor appears four times, so the list has
        // one row per parade rather than per bloco.
        assertEquals(6, blocos.getAdapter().getCount());
        String[] order = {"Simpatia é Quase Amor", "Suvaco do Cristo", "Simpatia é Quase Amor", "Banda de Ipanema", "Simpatia é Quase Amor", "Simpatia é Quase Amor"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], text(row(blocos, i), R.id.adapter_bloco_name));
        }
        assertEquals("14 fev", text(row(blocos, 4), R.id.adapter_bloco_date));

        // Row 4 is Simpatia é Quase Amor's 14 February parade, so the bloco screen opens on that
        // date.
        row(blocos, 4).performClick();
        ActivityController<BlocoActivity> blocoScreen = Robolectric.buildActivity(BlocoActivity.class, shadowOf(zonaSul).getNextStartedActivity()).setup();
        // recreate() saves state, destroys and rebuilds the activity, so the checks below also
        // cover a screen restored after a configuration change.
        BlocoActivity bloco = blocoScreen.recreate().get();
        assertEquals("Ipanema", text(bloco.getWindow().getDecorView(), R.id.activity_bloco_title));
        assertEquals("14 fevereiro -", text(bloco.getWindow().getDecorView(), R.id.activity_bloco_date));
        assertEquals("SÁBADO", text(bloco.getWindow().getDecorView(), R.id.activity_bloco_week_day));
        assertEquals("Praça General Osório", text(bloco.getWindow().getDecorView(), R.id.activity_bloco_address));
        View others = bloco.findViewById(R.id.activity_bloco_outros_desfiles_date_three);
        assertEquals(View.VISIBLE, others.getVisibility());
        assertEquals("15", text(others, R.id.bloco_desfile_day));
        assertEquals("15:00", text(others, R.id.bloco_desfile_time));
        Marker pin = bloco.mapFragment.getMap().getMarkers().get(0);
        assertEquals(new LatLng(-22.9847, -43.1986), pin.getPosition());
        assertEquals("Simpatia é Quase Amor", pin.getTitle());

        // With the WhatsApp package installed through ShareTest, the first item of the share
        // dialog is picked, and the started intent must carry the parade's date 14/2 and time
        // 16:00.
        ShareTest.install("com.whatsapp", "com.whatsapp.ContactPicker");
        bloco.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Vou no bloco Simpatia é Quase Amor no dia 14/2 às 16:00!",
                shadowOf(bloco).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        ((android.widget.RadioButton) filter.findViewById(R.id.blocos_filter_data)).performClick();
        // The same ListView from the region mode is checked, so choosing dates must change what
        // that list shows, with month text at 0 and 2 and day 14 at 4.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Janeiro", text(row(list, 0), R.id.adapter_gridview_dates_month_text));
        assertEquals("Fevereiro", text(row(list, 2), R.id.adapter_gridview_dates_month_text));
        assertEquals("14", text(row(list, 4), R.id.adapter_gridview_dates_day));
        row(list, 4).performClick();
        ListaDeBlocosActivity day = Robolectric.buildActivity(ListaDeBlocosActivity.class, shadowOf(filter).getNextStartedActivity()).setup().get();
        // The title joins day, full month and capitalised week day for the chosen date.
        assertEquals("14 fevereiro - Sábado", text(day.getWindow().getDecorView(), R.id.activity_lista_de_blocos_title));
        ListView ofTheDay = (ListView) day.findViewById(R.id.activity_lista_de_blocos_listview);
        assertEquals(3, ofTheDay.getAdapter().getCount());
        assertEquals("Cordão da Bola Preta", text(row(ofTheDay, 0), R.id.adapter_bloco_name));
    }
}
