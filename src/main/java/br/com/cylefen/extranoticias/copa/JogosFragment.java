/*
 * Holds the games that one tab shows and hands them, with the tab's phase, to JogosAdapter when
 * the view is created. The group-stage factory flattens the groups into one list and tags each
 * game with its group's name, leaving the phase at 0. The other factory keeps the given list as it
 * is. The list and the phase live in fields, not in fragment arguments.
 */
package br.com.cylefen.extranoticias.copa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.copa.adapters.JogosAdapter;
import br.com.cylefen.extranoticias.models.copa.Grupo;
import br.com.cylefen.extranoticias.models.copa.Jogo;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of one tab of JogosCopaDoMundoActivity: phase 0 is the group stage, with every
 * group's games in group order; the other phases are the knockout rounds.
 */
public class JogosFragment extends Fragment {

    private List<Jogo> jogos = new ArrayList<>();
    /**
     * Stays 0, the group stage, when the group-stage factory is used.
     */
    private int fase;

    public static JogosFragment newInstance(List<Grupo> grupos) {
        JogosFragment fragment = new JogosFragment();
        for (Grupo grupo : grupos) {
            for (Jogo jogo : grupo.jogos) {
                // This changes the caller's Jogo objects: each gets its group's name so it can be
                // shown per row.
                jogo.grupo = grupo.nomeDoGrupo();
                fragment.jogos.add(jogo);
            }
        }
        return fragment;
    }

    public static JogosFragment newInstance(int fase, List<Jogo> jogos) {
        JogosFragment fragment = new JogosFragment();
        fragment.fase = fase;
        // Keeps the caller's list by reference; it is not copied.
        fragment.jogos = jogos;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.copa_fragment_jogos, container, false);
        listView.setAdapter(new JogosAdapter(getActivity(), jogos, fase));
        return listView;
    }
}
