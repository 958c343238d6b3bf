/*
 * News section fragment for the elections coverage, reusing EditoriaFragment with a section slug
 * taken from its arguments. It adds its own menu entries, and their two handlers send the hosting
 * MainActivity to the results section with a round flag. The owner activity is captured in
 * onAttach and used for the menu lookup, so the handlers only work while attached.
 */
package br.com.cylefen.extranoticias.eleicoes;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.fragments.EditoriaFragment;
import br.com.cylefen.extranoticias.helpers.MenuHelper;

import java.util.HashMap;

public class EleicoesFragment extends EditoriaFragment {

    /**
     * Set in onAttach; stays null until the fragment is attached, and the MenuHelper lookups need
     * it.
     */
    Activity ownerActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires an arguments Bundle; without one, getArguments returns null and this line
        // throws. The slug is set before delegating so the superclass builds its view with it.
        slugEditoriaDefault = getArguments().getString("slug");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_eleicoes_news, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionSelected;
        switch (item.getItemId()) {
            case R.id.menu_eleicoes_primeiro_turno:
                toFragmentPrimeiroTurno();
                onOptionSelected = true;
                break;
            case R.id.menu_eleicoes_segundo_turno:
                toFragmentSegundoTurno();
                onOptionSelected = true;
                break;
            default:
                onOptionSelected = super.onOptionsItemSelected(item);
        }
        return onOptionSelected;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ownerActivity = activity;
    }

    /**
     * The key alone marks the round, so the value is left empty. The menu item is found by its
     * unique name, and the cast requires the host to be a MainActivity.
     */
    public void toFragmentPrimeiroTurno() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("primeiro-turno", "");

        br.com.cylefen.extranoticias.models.menu.MenuItem menuItem =
                MenuHelper.getInstance(ownerActivity).uniqueName("APURACAO-ELEICOES-2014");
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.changeEditoria(menuItem, params);
    }

    /**
     * Same path as toFragmentPrimeiroTurno, differing only in the round key placed in params.
     */
    public void toFragmentSegundoTurno() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("segundo-turno", "");

        br.com.cylefen.extranoticias.models.menu.MenuItem menuItem =
                MenuHelper.getInstance(ownerActivity).uniqueName("APURACAO-ELEICOES-2014");
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.changeEditoria(menuItem, params);
    }
}
