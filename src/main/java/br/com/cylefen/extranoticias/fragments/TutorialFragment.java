/*
 * Needs arguments that carry the "interaction" int, a drawable resource id. The inflated layout's
 * root is cast to ImageView and shows that drawable.
 */
package br.com.cylefen.extranoticias.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.cylefen.extranoticias.R;

/**
 * One tutorial page: the image whose drawable id is in the "interaction" argument.
 */
public class TutorialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = (ImageView) inflater.inflate(R.layout.fragment_tutorial, container, false);
        image.setImageResource(getArguments().getInt("interaction"));
        return image;
    }
}
