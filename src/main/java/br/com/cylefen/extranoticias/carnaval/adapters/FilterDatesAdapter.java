/*
 * Backs a grid of carnival dates where each Bloco is either a month header or a day cell. getView
 * tells them apart by the item's name: a null name makes a day cell, and any other name is used as
 * the month text with the month layout. Tapping a day cell opens ListaDeBlocosActivity with the
 * formatted date and every stored Bloco for that day. getView writes currentMonth just before the
 * ViewHolder reads it, so those two steps must stay in that order.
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

public class FilterDatesAdapter extends ArrayAdapter<Bloco> {

    private Activity ownerActivity;
    private List<Bloco> datasource;
    private LayoutInflater inflater;
    /**
     * Month text read by ViewHolder.buildMonthView; holds "mes" until a header row is bound.
     */
    private String currentMonth;


    public FilterDatesAdapter(Context context, List<Bloco> blocos) {
        super(context, 0, blocos);
        this.ownerActivity = (Activity)context;
        this.datasource =  blocos;
        this.inflater = LayoutInflater.from(context);
        this.currentMonth = "mes";
    }

    @Override
    public View getView (int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        final Bloco bloco = getBloco(position);

        String month = bloco.name;
        int layout = getLayoutForMonth(month);

        // A recycled row is reused only if findViewById with the chosen layout's resource id finds
        // a view inside it; otherwise a fresh row of that layout is inflated with its own holder.
        if (convertView == null || convertView.findViewById(layout) == null) {
            convertView = inflater.inflate(layout, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        if (month == null) {
            holder.buildDateView(bloco);

            // Runs a database query on every bind of a day cell, loading all Blocos whose dia
            // equals this item's day; the click listener below captures the result.
            final List<Bloco> blocos  = new Select().
                    from(Bloco.class).
                    where("dia = ?", bloco.dia).
                    execute();

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent listaBlocosIntent = new Intent(ownerActivity, ListaDeBlocosActivity.class);

                    listaBlocosIntent.putExtra(ListaDeBlocosActivity.EXTRA_DATE, bloco.getDayFullMonthWeekDay());
                    // The ArrayList cast selects the Serializable overload of putExtra.
                    listaBlocosIntent.putExtra(ListaDeBlocosActivity.EXTRA_BLOCOS, (ArrayList)blocos);

                    ownerActivity.startActivity(listaBlocosIntent);
                }
            });

        } else {
            // Must come before buildMonthView, which reads this field rather than taking the month
            // as an argument.
            this.currentMonth = month;
            holder.buildMonthView();
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return datasource.size();
    }

    public Bloco getBloco(int position) {
        return datasource.get(position);
    }

    /**
     * A null month selects the day-cell layout; any non-null value selects the month layout.
     */
    private int getLayoutForMonth(String month) {
        int layout = R.layout.carnaval_adapter_gridview_de_datas_month;

        if (month == null) {
            layout = R.layout.carnaval_adapter_gridview_de_datas;
        }

        return layout;
    }
     class ViewHolder {
        TextView weekDay;
        TextView day;
        TextView month;

        ViewHolder(View rowView) {
            day = (TextView) rowView.findViewById(R.id.adapter_gridview_dates_day);
            weekDay = (TextView) rowView.findViewById(R.id.adapter_gridview_dates_week_day);
            month = (TextView) rowView.findViewById(R.id.adapter_gridview_dates_month_text);
        }

        public void buildMonthView() {
            month.setText(currentMonth);
        }

        public void buildDateView(Bloco bloco) {
            day.setText(bloco.getDay());
            weekDay.setText(bloco.getWeekDay());
        }
    }
}
