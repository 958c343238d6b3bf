/*
 * Lists Blocos in one of two row styles chosen by a flag fixed at construction: the region style
 * adds a day-and-month label, and the date style omits it. Each row shows start time, name and
 * concentration point. Tapping a row opens BlocoActivity with that Bloco and a filter string
 * naming the style this list used.
 */
package br.com.cylefen.extranoticias.carnaval.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.carnaval.BlocoActivity;
import br.com.cylefen.extranoticias.models.carnaval.Bloco;

import java.util.List;

public class ListaDeBlocosAdapter extends ArrayAdapter<Bloco> {

    private LayoutInflater inflater;
    private List<Bloco> datasource;
    private Activity ownerActivity;
    /**
     * Unboxed in getView and onClick, so a null value throws NullPointerException there.
     */
    private Boolean isFilterByRegiao;

    public ListaDeBlocosAdapter(Context context, List<Bloco> blocos, Boolean isFilterByRegiao) {
        super(context, 0, blocos);

        this.inflater = LayoutInflater.from(context);
        this.datasource = blocos;
        this.ownerActivity =(Activity)context;
        this.isFilterByRegiao = isFilterByRegiao;
    }

    @Override
    public View getView(int position,View convertView, ViewGroup parent){
        final Bloco bloco = getBloco(position);
        View rowView;

        // Each call inflates a new row and ignores convertView.
        if (isFilterByRegiao) {
            rowView = inflater.inflate(R.layout.carnaval_adapter_lista_de_blocos_por_regiao, parent, false);

            TextView blocoDate = (TextView) rowView.findViewById(R.id.adapter_bloco_date);
            blocoDate.setText(bloco.getDayMonth());
        } else {
            rowView = inflater.inflate(R.layout.carnaval_adapter_lista_de_blocos_por_data, parent, false);
        }

        TextView time = (TextView) rowView.findViewById(R.id.adapter_bloco_time);
        TextView nome = (TextView) rowView.findViewById(R.id.adapter_bloco_name);
        TextView address = (TextView) rowView.findViewById(R.id.adapter_bloco_address);

        time.setText(bloco.horarioInicio);
        nome.setText(bloco.name);
        address.setText(bloco.concentracao);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent blocoIntent = new Intent(ownerActivity, BlocoActivity.class);

                blocoIntent.putExtra(BlocoActivity.EXTRA_BLOCO, bloco);

                // "regiao" for the region style, "data" otherwise; sent as EXTRA_FILTRO with the
                // Bloco.
                String filtro = (isFilterByRegiao) ? "regiao" : "data";
                blocoIntent.putExtra(BlocoActivity.EXTRA_FILTRO, filtro);

                ownerActivity.startActivity(blocoIntent);
            }
        });

        return rowView;
    }

    @Override
    public int getCount() {
        return datasource.size();
    }

    public Bloco getBloco(int position) {
        return datasource.get(position);
    }
}
