/*
 * Drives the world cup screens under Robolectric against the local test server. Each UI test opens
 * the main activity with the cup slug and picks a menu item in its section fragment, which starts
 * either the games or the standings activity. That activity is built while its data file is moved
 * aside, so the first load fails and the retry button path runs. The games test then checks phase
 * tabs, round headers and that refresh keeps the current tab. The standings test checks group
 * headers and team shields, and a third test calls the model name helpers directly without any UI.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.copa.ClassificacaoCopaDoMundoActivity;
import br.com.cylefen.extranoticias.copa.JogosCopaDoMundoActivity;
import br.com.cylefen.extranoticias.copa.JogosFragment;
import br.com.cylefen.extranoticias.models.copa.Grupo;
import br.com.cylefen.extranoticias.models.copa.Jogo;
import br.com.cylefen.extranoticias.models.copa.Selecao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The world cup screens: games by phase and the groups' standings.
 */
@RunWith(RobolectricTestRunner.class)
public class CopaTest {

    /**
     * The server has to be running before the activity is built, because setup already triggers
     * the section's first request; the slug extra picks the cup section.
     */
    static MainActivity openCopa() throws Exception {
        TestServer.start();
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("slug", "COPA-2014")).setup().get();
    }

    /**
     * The pager can keep several JogosFragment instances in the fragment manager at once, and only
     * the tab on screen has its user-visible hint set. Throwing when none matches makes a wrong
     * tab fail here instead of as a later null dereference.
     */
    static ListView shownGames(JogosCopaDoMundoActivity jogos) {
        for (Fragment fragment : jogos.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof JogosFragment && fragment.getUserVisibleHint()) {
                return (ListView) fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checks the visibility of the header text's parent, not of the text itself, so a row counts
     * as headerless when that enclosing view is not VISIBLE.
     */
    static boolean headerShown(View row, int id) {
        return ((View) row.findViewById(id).getParent()).getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the screen while its data file is away, so the first load fails, then retries.
     */
    static <T extends android.app.Activity> T openFailingThenRetry(Class<T> screen, Intent intent, String file) throws Exception {
        // The data file and its aside copy sit in the same directory, so the move is a plain
        // rename.
        Path data = Paths.get("stubs/server/data/copa2014", file);
        Path aside = Paths.get("stubs/server/data/copa2014", file + ".aside");
        final T activity;
        Files.move(data, aside);
        try {
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Waiting for the try-again button confirms that the failed load has been handled
            // before the file comes back.
            TestServer.await(() -> activity.findViewById(R.id.internet_failure_try_again).isShown());
        } finally {
            // The restore sits in finally so that a timed-out await still leaves the data in place
            // for later tests; the retry click comes only after this, so the second load finds the
            // file.
            Files.move(aside, data);
        }
        activity.findViewById(R.id.internet_failure_try_again).performClick();
        return activity;
    }

    @Test
    public void gamesByPhaseWithRoundHeadersAndRetry() throws Exception {
        MainActivity main = openCopa();
        // The fragment in the container handles the menu item and starts the games activity; its
        // intent is read back from the main activity's shadow.
        main.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(new RoboMenuItem(R.id.menu_copa_jogos));
        final JogosCopaDoMundoActivity jogos = openFailingThenRetry(JogosCopaDoMundoActivity.class, shadowOf(main).getNextStartedActivity(), "jogos.json");
        final ViewPager pager = (ViewPager) jogos.findViewById(R.id.pager);
        TestServer.await(() -> pager.isShown());

        // The expected data gives five phase tabs, with the fourth titled Semifinais; the first
        // tab lists 12 games, row 0 opens round 1, row 1 belongs to the same round so its header
        // is hidden, and row 10 opens round 3.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Semifinais", pager.getAdapter().getPageTitle(3));
        ListView groups = shownGames(jogos);
        assertEquals(12, groups.getAdapter().getCount());
        View first = groups.getAdapter().getView(0, null, groups);
        assertEquals("RODADA 1", text(first, R.id.copa_jogos_rodada_text));
        assertEquals("BRA", text(first, R.id.copa_adapter_jogos_time_casa_label));
        assertEquals("3", text(first, R.id.copa_adapter_jogos_time_casa_gols));
        assertEquals(false, headerShown(groups.getAdapter().getView(1, null, groups), R.id.copa_jogos_rodada_text));
        assertEquals("RODADA 3", text(groups.getAdapter().getView(10, null, groups), R.id.copa_jogos_rodada_text));

        // Idling the main looper lets the pager create page 4 and set its visible hint before
        // shownGames searches for it.
        pager.setCurrentItem(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View thirdPlace = shownGames(jogos).getAdapter().getView(0, null, shownGames(jogos));
        assertEquals(false, headerShown(thirdPlace, R.id.copa_jogos_rodada_text));
        // The third-place game carries no round header, and its stage code is shown as "3º".
        assertEquals("3º", text(thirdPlace, R.id.copa_adapter_jogos_reference));

        jogos.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        TestServer.await(() -> pager.isShown());
        // A refresh reloads the data but must leave the pager on the tab that was open.
        assertEquals(4, pager.getCurrentItem());

        jogos.onOptionsItemSelected(new RoboMenuItem(R.id.menu_copa_classificacao));
        assertEquals(ClassificacaoCopaDoMundoActivity.class.getName(), shadowOf(jogos).getNextStartedActivity().getComponent().getClassName());
        jogos.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Home starts an activity whose slug extra is the cup section, so the user returns to that
        // section.
        assertEquals("COPA-2014", shadowOf(jogos).getNextStartedActivity().getStringExtra("slug"));
    }

    @Test
    public void standingsByGroupWithShieldsAndRetry() throws Exception {
        MainActivity main = openCopa();
        main.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(new RoboMenuItem(R.id.menu_copa_classificacao));
        // Same failing-then-retry path as the games test, this time with the standings data file.
        ClassificacaoCopaDoMundoActivity tabela = openFailingThenRetry(ClassificacaoCopaDoMundoActivity.class,
                shadowOf(main).getNextStartedActivity(), "classificacao.json");        final ListView list = (ListView) tabela.findViewById(R.id.activity_classificacao_listview);
        TestServer.await(() -> list.isShown());

        // Eight rows: row 0 opens the first group and row 4 opens the second, so each group here
        // holds four teams. Only the first row of a group shows its header.
        assertEquals(8, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Grupo A", text(first, R.id.copa_classificacao_grupo_text));
        assertEquals("Brasil", text(first, R.id.copa_adapter_classificacao_nome));
        assertEquals("7", text(first, R.id.copa_adapter_classificacao_pontos_ganhos));
        // getCreatedFromResId tells which drawable resource the shield view was given; the second
        // team gets the placeholder shield.
        assertEquals(R.drawable.esc_brasil, shadowOf(((ImageView) first.findViewById(R.id.copa_adapter_classificacao_escudo)).getDrawable()).getCreatedFromResId());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(false, headerShown(second, R.id.copa_classificacao_grupo_text));
        assertEquals(R.drawable.esc_placeholder, shadowOf(((ImageView) second.findViewById(R.id.copa_adapter_classificacao_escudo)).getDrawable()).getCreatedFromResId());
        assertEquals("Grupo B", text(list.getAdapter().getView(4, null, list), R.id.copa_classificacao_grupo_text));

        tabela.onOptionsItemSelected(new RoboMenuItem(R.id.menu_copa_jogos));
        assertEquals(JogosCopaDoMundoActivity.class.getName(), shadowOf(tabela).getNextStartedActivity().getComponent().getClassName());
        tabela.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("COPA-2014", shadowOf(tabela).getNextStartedActivity().getStringExtra("slug"));
    }

    @Test
    public void teamGroupRoundAndStageNames() throws Exception {
        // Per these asserts, a name with slug "bandeira-bra" yields "BRA", a name with slug "bra"
        // yields the name itself, and null for both yields an empty string.
        Selecao slug = new Selecao("Brasil", "bandeira-bra");
        assertEquals("BRA", slug.getNameOrSlug());
        assertEquals("Costa Rica", new Selecao("Costa Rica", "bra").getNameOrSlug());
        assertEquals("", new Selecao(null, null).getNameOrSlug());

        Grupo grupo = new Grupo();
        // Underscores in the raw group name become spaces.
        grupo.nome = "Grupo_A";
        assertEquals("Grupo A", grupo.nomeDoGrupo());

        Jogo jogo = new Jogo();
        // Round 4 yields an empty label while round 3 is shown as "RODADA 3"; stage "3l" is shown
        // as "3º", and other stages pass through unchanged.
        jogo.rodada = 4;
        assertEquals("", jogo.getRodada());
        jogo.rodada = 3;
        assertEquals("RODADA 3", jogo.getRodada());
        jogo.estagio = "3l";
        assertEquals("3º", jogo.getEstagio());
        jogo.estagio = "F";
        assertEquals("F", jogo.getEstagio());

        jogo.nomeTimeCasa = "Brasil";
        assertEquals("Brasil", jogo.getTimeCasa().nome);
        // writeObject throws NotSerializableException if anything reachable from the game, such as
        // the home team built above, is not serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(jogo);
    }
}
