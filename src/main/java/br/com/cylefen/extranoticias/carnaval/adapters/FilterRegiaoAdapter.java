/*
 * Lists regions with one row per Bloco in the given list, showing the region name and how many
 * Blocos in the database share it. Each bind inflates a new row without reusing convertView and
 * queries all Blocos with that regiao. Tapping the row opens ListaDeBlocosActivity with the region
 * and that queried list. Rows follow the list passed in, so duplicate regions there appear as
 * duplicate rows.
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
import br.com.cylefen.extranoticias.carnaval.ListaDeBlocosActivity;
import br.com.cylefen.extranoticias.models.carnaval.Bloco;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

public class FilterRegiaoAdapter extends ArrayAdapter<Bloco> {

    private LayoutInflater inflater;
    private List<Bloco> datasource;
    private Activity ownerActivity;

    public FilterRegiaoAdapter(Context context, List<Bloco> blocos) {
        super(context, 0, blocos);

        this.inflater = LayoutInflater.from(context);
        this.datasource = blocos;
        this.ownerActivity = (Activity)context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Bloco bloco = getBloco(position);
        View rowView = inflater.inflate(R.layout.carnaval_adapter_lista_de_regioes, parent, false);

        TextView nome = (TextView) rowView.findViewById(R.id.adapter_regiao_name);
        TextView noBlocos = (TextView) rowView.findViewById(R.id.adapter_regiao_blocos_count);
        // One query result feeds both the count shown and the list sent on click, so the two agree
        // for each bind.
        final List<Bloco> blocos  = new Select().
                from(Bloco.class).
                where("regiao = ?", bloco.regiao).
                execute();

        nome.setText(bloco.regiao);
        // Count in decimal; for example, three matching Blocos display as "3".
        noBlocos.setText(String.format("%d", blocos.size()));

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent listaBlocosIntent = new Intent(ownerActivity, ListaDeBlocosActivity.class);
                listaBlocosIntent.putExtra(ListaDeBlocosActivity.EXTRA_REGIAO, bloco.regiao);
                listaBlocosIntent.putExtra(ListaDeBlocosActivity.EXTRA_BLOCOS, (ArrayList)blocos);
                ownerActivity.startActivity(listaBlocosIntent);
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
