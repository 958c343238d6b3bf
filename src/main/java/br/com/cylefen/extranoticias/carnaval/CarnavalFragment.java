/*
 * An EditoriaFragment that takes its default slug from the "slug" argument and calls
 * CarnavalManager.getInstance with the activity before the parent builds the view. Its menu opens
 * the blocos filter screen or the escolas de samba screen.
 */
package br.com.cylefen.extranoticias.carnaval;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import br.com.cylefen.extranoticias.CarnavalManager;
import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.fragments.EditoriaFragment;

public class CarnavalFragment extends EditoriaFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before super.onCreateView runs. The arguments must be set, or getArguments() is
        // null.
        slugEditoriaDefault = getArguments().getString("slug");
        CarnavalManager.getInstance(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Built for every selected item, though only menu_sambas uses it.
        Intent intent = new Intent(getActivity(), EscolasDeSambaActivity.class);

        switch (item.getItemId()) {
            case R.id.menu_blocos:
                Intent blocosIntent = new Intent(getActivity(), BlocosFilterActivity.class);
                getActivity().startActivity(blocosIntent);
                break;

            case R.id.menu_sambas:
                getActivity().startActivity(intent);
                break;
        }

        // The superclass's result is returned even for the two items started here.
        return super.onOptionsItemSelected(item);
    }
}
