/*
 * Drives the carnival samba screens end to end with Robolectric. MainActivity, opened with the
 * CARNAVAL slug, leads to the list of schools. A tap on a row leads to one school with its audio
 * track and share text, and a further tap leads to the lyrics. Each screen is built from the
 * Intent that the previous activity's shadow recorded, so the order of taps sets the order of
 * screens. Before each test, ShadowMediaPlayer is given media info so the play buttons can start a
 * track. share() registers one share target so the share dialog has an item to click.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.carnaval.EscolaDeSambaActivity;
import br.com.cylefen.extranoticias.carnaval.EscolaDeSambaLyricActivity;
import br.com.cylefen.extranoticias.carnaval.EscolasDeSambaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Samba schools by city, a school's details with its track, and its lyrics.
 */
@RunWith(RobolectricTestRunner.class)
public class SambasTest {

    /**
     * Every data source gets a 300 ms track with no preparation delay. Without media info for a
     * source, Robolectric's player cannot play it.
     */
    @Before
    public void tracksPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A fresh row is built through the adapter rather than read from the ListView's children,
     * which need a layout pass the test never runs.
     */
    static String schoolAt(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.sambas_adapter_nome_escola)).getText().toString();
    }

    /**
     * Reads which drawable resource the button was last given, which tells play from stop.
     */
    static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /**
     * Registers one share target, picks the share menu item, clicks the dialog's first entry and
     * returns the text of the Intent that was started.
     */
    static String share(Activity activity) {
        ShareTest.install("com.whatsapp", "com.whatsapp.ContactPicker");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * The schools screen is reached the way a user reaches it: the fragment in the container
     * handles the sambas menu item, and the Intent it starts is used to build
     * EscolasDeSambaActivity.
     */
    static EscolasDeSambaActivity openSchools() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("slug", "CARNAVAL")).setup().get();
        main.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(new RoboMenuItem(R.id.menu_sambas));
        return Robolectric.buildActivity(EscolasDeSambaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void schoolsByCityThenASchoolWithItsTrackAndLyrics() throws Exception {
        // A controller is built from the same Intent so the test can recreate the activity later.
        ActivityController<EscolasDeSambaActivity> controller = Robolectric.buildActivity(EscolasDeSambaActivity.class,
                openSchools().getIntent()).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.sambasList);
        // The list opens on the first city, with three schools.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Portela", schoolAt(list, 0));

        // The city choice survives recreate: after switching city and recreating, the same first
        // school still shows.
        controller.get().findViewById(R.id.radio_samba_sp).performClick();
        assertEquals("Vai-Vai", schoolAt(list, 0));
        controller.recreate();
        // recreate builds new views, so the old ListView no longer belongs to the activity and
        // must be looked up again.
        list = (ListView) controller.get().findViewById(R.id.sambasList);
        assertEquals("Vai-Vai", schoolAt(list, 0));

        // Up starts MainActivity with the CARNAVAL slug again, so the carnival section reopens.
        controller.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent home = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("CARNAVAL", home.getStringExtra("slug"));

        // Switching back to the first city makes row 0 the school checked below.
        controller.get().findViewById(R.id.radio_samba_rj).performClick();
        list.getAdapter().getView(0, null, list).performClick();
        EscolaDeSambaActivity school = Robolectric.buildActivity(EscolaDeSambaActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        assertEquals("Portela", text(school, R.id.escola_de_samba_name));
        assertEquals("Patrícia Nery", text(school, R.id.escola_de_samba_rainha));
        assertEquals("15 de fevereiro", text(school, R.id.escola_de_samba_desfile_day));
        assertEquals("Gilsinho", text(school, R.id.escola_de_samba_interprete));

        // Each click toggles the button between the stop and play icons.
        ImageButton play = (ImageButton) school.findViewById(R.id.escola_de_samba_audio_play);
        play.performClick();
        assertEquals(R.drawable.ic_stop, icon(play));
        play.performClick();
        assertEquals(R.drawable.ic_play, icon(play));
        assertEquals("Confira a escola de samba Portela no Extra.", share(school));

        // Starting playback and then asking for the lyrics leaves the school's button showing play
        // again.
        play.performClick();
        school.findViewById(R.id.escola_de_samba_to_lyrics).performClick();
        assertEquals(R.drawable.ic_play, icon(play));
        // The lyrics screen has its own play button and its own share text, which names the samba
        // rather than the school.
        EscolaDeSambaLyricActivity lyrics = Robolectric.buildActivity(EscolaDeSambaLyricActivity.class,
                shadowOf(school).getNextStartedActivity()).setup().get();
        assertEquals("ImagináRio: 450 janeiros de uma cidade surreal", text(lyrics, R.id.escola_de_samba_lyric_title));
        assertTrue(text(lyrics, R.id.escola_de_samba_lyric_text).startsWith("Vem, amor, vem sonhar"));
        ImageButton lyricPlay = (ImageButton) lyrics.findViewById(R.id.escola_de_samba_lyric_audio_play);
        lyricPlay.performClick();
        assertEquals(R.drawable.ic_stop, icon(lyricPlay));
        assertEquals("Confira o samba-enredo da Portela no Extra.", share(lyrics));
    }

    @Test
    public void missingAudioRainhaSingerAndTimeAreHidden() throws Exception {
        EscolasDeSambaActivity schools = openSchools();
        ListView list = (ListView) schools.findViewById(R.id.sambasList);

        // Rows 2 and 1 of the first city are schools whose data lacks some fields.
        list.getAdapter().getView(2, null, list).performClick();
        EscolaDeSambaActivity beijaFlor = Robolectric.buildActivity(EscolaDeSambaActivity.class,
                shadowOf(schools).getNextStartedActivity()).setup().get();
        // A school with no audio hides the audio link, and one with no parade time hides that
        // label, while the rainha it does have stays visible.
        assertEquals(View.GONE, beijaFlor.findViewById(R.id.escola_de_samba_to_audio).getVisibility());
        assertEquals(View.GONE, beijaFlor.findViewById(R.id.label_escola_de_samba_desfile_time).getVisibility());
        assertEquals(View.VISIBLE, beijaFlor.findViewById(R.id.escola_de_samba_rainha).getVisibility());

        list.getAdapter().getView(1, null, list).performClick();
        EscolaDeSambaActivity mangueira = Robolectric.buildActivity(EscolaDeSambaActivity.class,
                shadowOf(schools).getNextStartedActivity()).setup().get();
        // With no rainha or singer data, the values and their label are all hidden, and the audio
        // link still shows.
        assertEquals(View.GONE, mangueira.findViewById(R.id.escola_de_samba_rainha).getVisibility());
        assertEquals(View.GONE, mangueira.findViewById(R.id.escola_de_samba_rainha_da_bateria).getVisibility());
        assertEquals(View.GONE, mangueira.findViewById(R.id.escola_de_samba_interprete_label).getVisibility());
        assertEquals(View.VISIBLE, mangueira.findViewById(R.id.escola_de_samba_to_audio).getVisibility());
    }
}
