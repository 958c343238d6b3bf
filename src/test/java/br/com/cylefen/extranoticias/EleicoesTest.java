/*
 * Drives the election section through MainActivity against the test server, switching by menu item
 * between the news fragment and the first- and second-round results fragments. After each change
 * of the job and state spinners, the test waits until the expected candidate heads the list. It
 * also covers the results footer and details overlay, the search header, the info message shown
 * when a job has no results for a state, and a failed load caused by moving a data file aside. Two
 * further tests check EleicoesHelper's array lookups and Apuracao's search filter without any UI.
 * The helper methods all read the shared main field, which the first test sets before using them.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.eleicoes.CriterioEleicoesActivity;
import br.com.cylefen.extranoticias.eleicoes.EleicoesFragment;
import br.com.cylefen.extranoticias.eleicoes.PrimeiroTurnoEleicoesFragment;
import br.com.cylefen.extranoticias.eleicoes.SegundoTurnoEleicoesFragment;
import br.com.cylefen.extranoticias.eleicoes.helpers.EleicoesHelper;
import br.com.cylefen.extranoticias.models.eleicoes.Apuracao;
import br.com.cylefen.extranoticias.models.eleicoes.Candidato;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The election section and its results screens.
 */
@RunWith(RobolectricTestRunner.class)
public class EleicoesTest {

    /**
     * Set at the start of the UI test; the helpers below read the container fragment anew on each
     * call, because menu items replace it.
     */
    MainActivity main;

    Fragment section() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    View view(int id) {
        return section().getView().findViewById(id);
    }

    ListView candidates() {
        return (ListView) view(R.id.listview_candidatos);
    }

    /**
     * Returns null while there is no adapter or only header rows. Candidate rows begin right after
     * the header views, so with one search header the first candidate is item 1.
     */
    String firstCandidate() {
        ListView list = candidates();
        if (list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount()) {
            return null;
        }
        return ((Candidato) list.getAdapter().getItem(list.getHeaderViewsCount())).nome;
    }

    /**
     * All four conditions must hold at once. The name check is what tells a fresh load from the
     * previous one, since the fragment type and its view can already match before the new data
     * arrives.
     */
    void awaitResults(Class<?> round, String first) throws Exception {
        TestServer.await(() -> round.isInstance(section()) && section().getView() != null
                && view(R.id.eleicoes_main).isShown() && first.equals(firstCandidate()));
    }

    void select(int spinnerId, int position) {
        ((Spinner) view(spinnerId)).setSelection(position);
    }

    @Test
    public void roundsResultsByJobAndStateWithSearchFooterAndMessages() throws Exception {
        TestServer.start();
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("slug", "ELEICOES-2014")).setup().get();
        // The news section is ready once its list has an adapter.
        TestServer.await(() -> section() instanceof EleicoesFragment && section().getView() != null
                && ((ListView) view(R.id.editoria_list)).getAdapter() != null);

        section().onOptionsItemSelected(new RoboMenuItem(R.id.menu_eleicoes_primeiro_turno));
        awaitResults(PrimeiroTurnoEleicoesFragment.class, "Ana Ribeiro");
        assertEquals(4, candidates().getAdapter().getCount());
        // In the default first-round job the state spinner is hidden, yet it still holds position
        // 18.
        assertEquals(View.GONE, view(R.id.state_spinner).getVisibility());
        assertEquals(18, ((Spinner) view(R.id.state_spinner)).getSelectedItemPosition());
        TextView footer = (TextView) view(R.id.footer_title);
        assertEquals("Atualizado às 23h41m de 05/10/2014", footer.getText().toString());
        // The footer text carries two foreground color spans.
        assertEquals(2, ((Spanned) footer.getText()).getSpans(0, footer.length(), ForegroundColorSpan.class).length);
        view(R.id.footer_apuracao).performClick();
        assertEquals(View.VISIBLE, view(R.id.eleicoes_details_more).getVisibility());
        // Commas become dots so that the check holds whichever grouping separator the number
        // formatter uses.
        assertEquals("1.000.000", ((TextView) view(R.id.footer_details_votos_validos_number)).getText().toString().replace(',', '.'));
        view(R.id.eleicoes_details_overlay).performClick();
        assertEquals(View.GONE, view(R.id.eleicoes_details_more).getVisibility());

        select(R.id.job_spinner, 1);
        awaitResults(PrimeiroTurnoEleicoesFragment.class, "Eduardo Prado");
        // Job 1 makes the state spinner visible.
        assertEquals(View.VISIBLE, view(R.id.state_spinner).getVisibility());

        select(R.id.job_spinner, 3);
        awaitResults(PrimeiroTurnoEleicoesFragment.class, "Helena Silva");
        // Job 3 adds a search header to the candidate list; typing "silva" leaves two candidates,
        // plus that header, for three adapter items.
        assertEquals(1, candidates().getHeaderViewsCount());
        ((EditText) candidates().findViewById(R.id.eleicoes_edit_text_search)).setText("silva");
        assertEquals(1 + 2, candidates().getAdapter().getCount());

        select(R.id.job_spinner, 4);
        select(R.id.state_spinner, 6);
        awaitResults(PrimeiroTurnoEleicoesFragment.class, "Lucas Almeida");
        assertEquals(1, candidates().getHeaderViewsCount());

        select(R.id.state_spinner, 18);
        select(R.id.job_spinner, 2);
        // With state 18 and job 2 the screen shows an info message instead of the results.
        TestServer.await(() -> view(R.id.eleicoes_info_message) != null && view(R.id.eleicoes_info_message).isShown());
        assertFalse(view(R.id.eleicoes_main).isShown());

        // Removing this file makes the load for job 1 at state 18 fail, so that is the file this
        // selection requests.
        Path data = Paths.get("stubs/server/data/ae2014/1turno/resultado-uf-rj-3.js");
        Path aside = Paths.get("stubs/server/data/ae2014/1turno/resultado-uf-rj-3.js.aside");
        Files.move(data, aside);
        try {
            select(R.id.job_spinner, 1);
            TestServer.await(() -> view(R.id.internet_failure_try_again).isShown());
        } finally {
            // Restored in finally so a timed-out wait cannot leave the data missing; the retry
            // below then succeeds.
            Files.move(aside, data);
        }
        view(R.id.internet_failure_try_again).performClick();
        awaitResults(PrimeiroTurnoEleicoesFragment.class, "Eduardo Prado");

        section().onOptionsItemSelected(new RoboMenuItem(R.id.menu_eleicoes_info));
        assertEquals(CriterioEleicoesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        section().onOptionsItemSelected(new RoboMenuItem(R.id.menu_eleicoes_segundo_turno));
        awaitResults(SegundoTurnoEleicoesFragment.class, "Ana Ribeiro");
        // The second round keeps the state chosen in the first.
        assertEquals("RJ", ((Spinner) view(R.id.state_spinner)).getSelectedItem());
        select(R.id.job_spinner, 1);
        awaitResults(SegundoTurnoEleicoesFragment.class, "Eduardo Prado");

        section().onOptionsItemSelected(new RoboMenuItem(R.id.menu_eleicoes_noticias));
        // The news menu item swaps the container back to the election news fragment.
        TestServer.await(() -> section() instanceof EleicoesFragment);
    }

    @Test
    public void helperLooksUpTheArraysByPosition() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertEquals("Governador", EleicoesHelper.job(context, 1, R.array.eleicoes_cargos_primeiro_turno));
        assertEquals("RJ", EleicoesHelper.state(context, 9, R.array.eleicoes_abbreviation_segundo_turno));
        assertEquals(7, EleicoesHelper.jobUrlIndex(context, 4, R.array.eleicoes_cargos_index_primeiro_turno));
        assertTrue(EleicoesHelper.isPresident(context, "Presidente", R.array.eleicoes_cargos_segundo_turno));
        assertFalse(EleicoesHelper.isPresident(context, "Governador", R.array.eleicoes_cargos_segundo_turno));
        assertTrue(EleicoesHelper.isDeputado(3));
        assertFalse(EleicoesHelper.isDeputado(2));
    }

    @Test
    public void searchNarrowsWhatIsFilteredUntilReset() {
        // The third candidate has no name, so searching after a reset must cope with a null name.
        Apuracao apuracao = new Apuracao();
        Candidato ana = new Candidato();
        ana.nome = "Ana Silva";
        Candidato bruno = new Candidato();
        bruno.nome = "Bruno Silveira";
        apuracao.candidatos = new ArrayList<>(Arrays.asList(ana, bruno, new Candidato()));

        // Before any reset the filtered list is still empty, so a search finds nothing.
        apuracao.search("silva");
        assertEquals(0, apuracao.candidatosFiltrado.size());
        apuracao.resetFilter();
        // Matching ignores case, so "SILV" keeps both named candidates; the next search narrows
        // that result rather than the full list.
        apuracao.search("SILV");
        assertEquals(2, apuracao.candidatosFiltrado.size());
        apuracao.search("ana");
        assertEquals(Arrays.asList(ana), apuracao.candidatosFiltrado);
        apuracao.resetFilter();
        // A reset brings back all three candidates, including the nameless one, and a fresh
        // Apuracao is not official.
        assertEquals(3, apuracao.candidatosFiltrado.size());
        assertFalse(apuracao.isOfficial());
    }
}
