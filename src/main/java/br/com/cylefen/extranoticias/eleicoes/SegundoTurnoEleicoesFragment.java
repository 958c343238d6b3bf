/*
 * Fills in the second-round settings for ApuracaoEleicoesFragment: the display and analytics
 * titles, the URL path segment, three array resource ids and the default state index. It replaces
 * the options menu with the second-round menu.
 */
package br.com.cylefen.extranoticias.eleicoes;

import android.view.Menu;
import android.view.MenuInflater;

import br.com.cylefen.extranoticias.R;

public class SegundoTurnoEleicoesFragment extends ApuracaoEleicoesFragment {

    @Override
    public String getEditoriaTitle() {
        // Relies on the inherited ownerActivity, so it must not be called before the fragment is
        // attached.
        return ownerActivity.getString(R.string.eleicoes_apuracao_segundo_turno_title);
    }

    @Override
    public String getEditoriaTitleAnalytics() {
        return ownerActivity.getString(R.string.eleicoes_analytics_segundo_turno_title);
    }

    @Override
    public String getUrlPath() {
        return "2turno";
    }

    @Override
    public int getJobIdFromArray() {
        return R.array.eleicoes_cargos_segundo_turno;
    }

    @Override
    public int getJobIndexIdFromArray() {
        return R.array.eleicoes_cargos_index_segundo_turno;
    }

    @Override
    public int getAbbreviationIdFromArray() {
        return R.array.eleicoes_abbreviation_segundo_turno;
    }

    @Override
    public int getDefaultStateIndex() {
        // Fixed index the base fragment receives as the initial state selection for this round.
        return 9;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates only the second-round menu and does not call super.
        inflater.inflate(R.menu.menu_eleicoes_segundo_turno, menu);
    }
}
