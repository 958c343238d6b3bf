/*
 * Shows samba schools as a list of names and opens EscolaDeSambaActivity with the school that was
 * tapped. Rows are recycled through a ViewHolder kept in the view's tag. setSambas can swap the
 * list later. getCount and getItem read the sambas field rather than the list handed to the
 * superclass, so the swapped list is what the view shows.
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
import br.com.cylefen.extranoticias.carnaval.EscolaDeSambaActivity;
import br.com.cylefen.extranoticias.models.carnaval.EscolaDeSamba;

import java.util.List;

public class SambasAdapter extends ArrayAdapter<EscolaDeSamba> {
    private List<EscolaDeSamba> sambas;
    private LayoutInflater inflater;
    private Activity ownerActivity;

    public SambasAdapter(Context context, List<EscolaDeSamba> sambas) {
        super(context, 0, sambas);
        this.sambas = sambas;
        this.inflater = LayoutInflater.from(context);
        this.ownerActivity = (Activity)context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A recycled view is reused only when it contains the sambas_adapter view; any other view
        // is replaced by a newly inflated row and holder.
        if (view == null || view.findViewById(R.id.sambas_adapter) == null) {
            view = inflater.inflate(R.layout.carnaval_adapter_sambas, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        final EscolaDeSamba escolaDeSamba = getItem(i);

        holder.setSamba(escolaDeSamba);

        // Set again on every bind so a recycled row opens the school it now shows, not the one it
        // showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ownerActivity, EscolaDeSambaActivity.class);
                intent.putExtra(EscolaDeSambaActivity.EXTRA_SELECTED_ESCOLA_DE_SAMBA, escolaDeSamba);
                ownerActivity.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public int getCount() {
        return sambas.size();
    }

    @Override
    public EscolaDeSamba getItem(int position) {
        return sambas.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when the list changes.
        return i;
    }

    /**
     * Replaces the backing list and tells the view to redraw; getCount and getItem then read the
     * new list.
     */
    public void setSambas(List<EscolaDeSamba> sambas) {
        this.sambas = sambas;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView nome;

        ViewHolder(View rowView) {
            nome =  (TextView) rowView.findViewById(R.id.sambas_adapter_nome_escola);
        }

        public void setSamba(EscolaDeSamba escolaDeSamba) {
            nome.setText(escolaDeSamba.name);
        }

    }
}
