/*
 * The generic section screen fixed to one slug. The slug is set before the superclass reads it in
 * onCreateView, so the fragment arguments are never used for it.
 */
package br.com.cylefen.extranoticias.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Corrida da Sorte section's news.
 */
public class CorridaDaSorteFragment extends EditoriaFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        slugEditoriaDefault = "corrida-da-sorte";
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
