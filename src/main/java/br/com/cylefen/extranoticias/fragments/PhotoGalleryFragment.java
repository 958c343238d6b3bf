/*
 * Reuses the section screen's request, loading and retry flow for the "foto" slug. It changes only
 * how the contents array becomes an adapter: each element is read as a PhotoGallery instead of a
 * News item. Because the slug is set before the superclass runs, the arguments' slug is never
 * used.
 */
package br.com.cylefen.extranoticias.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import br.com.cylefen.extranoticias.adapters.PhotoGalleryAdapter;
import br.com.cylefen.extranoticias.models.solr.PhotoGallery;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * The photo section: its contents are photo galleries, each opening its mosaic.
 */
public class PhotoGalleryFragment extends EditoriaFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        slugEditoriaDefault = "foto";
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected ListAdapter buildAdapter(JsonArray conteudos) {
        Gson gson = new Gson();
        ArrayList<PhotoGallery> galleries = new ArrayList<>();
        for (JsonElement element : conteudos) {
            galleries.add(gson.fromJson(element, PhotoGallery.class));
        }
        return new PhotoGalleryAdapter(getActivity(), galleries);
    }
}
