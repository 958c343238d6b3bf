/*
 * Fills in the first-round settings for ApuracaoEleicoesFragment: the display and analytics
 * titles, the URL path segment, three array resource ids and the default state index. It replaces
 * the options menu with the first-round menu.
 */
package br.com.cylefen.extranoticias.eleicoes;

import android.view.Menu;
import android.view.MenuInflater;

import br.com.cylefen.extranoticias.R;

public class PrimeiroTurnoEleicoesFragment extends ApuracaoEleicoesFragment {

    @Override
    public String getEditoriaTitle() {
        // Uses the inherited ownerActivity, so it is only valid once the fragment is attached.
        return ownerActivity.getString(R.string.eleicoes_apuracao_primeiro_turno_title);
    }

    @Override
    public String getEditoriaTitleAnalytics() {
        return ownerActivity.getString(R.string.eleicoes_analytics_primeiro_turno_title);
    }

    @Override
    public String getUrlPath() {
        return "1turno";
    }

    @Override
    public int getJobIdFromArray() {
        return R.array.eleicoes_cargos_primeiro_turno;
    }

    @Override
    public int getJobIndexIdFromArray() {
        return R.array.eleicoes_cargos_index_primeiro_turno;
    }

    @Override
    public int getAbbreviationIdFromArray() {
        return R.array.eleicoes_abbreviation_primeiro_turno;
    }

    @Override
    public int getDefaultStateIndex() {
        // Fixed index the base fragment receives as the initial state selection for this round.
        return 18;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Does not call super, so only this menu's items are added by this fragment.
        inflater.inflate(R.menu.menu_eleicoes_primeiro_turno, menu);
    }
}
