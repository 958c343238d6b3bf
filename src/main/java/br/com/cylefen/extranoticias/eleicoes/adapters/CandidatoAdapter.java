/*
 * Binds election candidates to rows, reusing recycled rows. Count and items come from the
 * datasource field, not from the list passed to ArrayAdapter's constructor. As a result,
 * setDatasource changes what the adapter reports.
 */
package br.com.cylefen.extranoticias.eleicoes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.models.eleicoes.Candidato;

import java.util.List;

/**
 * Candidate rows: name, party and coalition, share of the valid votes, votes, and whether the
 * candidate is elected or goes to the second round. setDatasource swaps the list shown.
 */
public class CandidatoAdapter extends ArrayAdapter<Candidato> {

    /**
     * May be null; a null value reads as zero rows.
     */
    private List<Candidato> datasource;

    public CandidatoAdapter(Context context, List<Candidato> candidatos) {
        super(context, 0, candidatos);
        datasource = candidatos;
    }

    public void setDatasource(List<Candidato> candidatos) {
        datasource = candidatos;
    }

    @Override
    public int getCount() {
        // A null datasource counts as empty, so the list shows no rows.
        return datasource == null ? 0 : datasource.size();
    }

    @Override
    public Candidato getItem(int position) {
        return datasource.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field below is written again, so nothing from a
        // previous candidate stays.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.eleicoes_adapter_candidato, parent, false);
        // Without a coalition only the party acronym shows; with one it reads "party - coalition".
        // Votes use %,d, so 1234567 is grouped by the default locale, for example 1,234,567 in
        // English.
        Candidato candidato = getItem(position);

        ((TextView) row.findViewById(R.id.adapter_candidato_nome)).setText(candidato.nome);
        ((TextView) row.findViewById(R.id.adapter_candidato_partido)).setText(candidato.coligacao == null
                ? candidato.siglaPartido : String.format("%s - %s", candidato.siglaPartido, candidato.coligacao));
        ((TextView) row.findViewById(R.id.adapter_candidato_percentual)).setText(candidato.percentual + "%");
        ((TextView) row.findViewById(R.id.adapter_candidato_votos)).setText(String.format("%,d", candidato.votos));

        TextView situacao = (TextView) row.findViewById(R.id.adapter_candidato_situacao);
        // Hidden unless the candidate is elected or goes to the second round.
        situacao.setVisibility(candidato.hasEleito() || candidato.hasSegundoTurno() ? View.VISIBLE : View.GONE);
        // Elected takes precedence: a candidate with both flags shows the elected text.
        situacao.setText(candidato.hasEleito() ? R.string.eleicoes_eleito : R.string.eleicoes_segundo_turno);
        return row;
    }
}
