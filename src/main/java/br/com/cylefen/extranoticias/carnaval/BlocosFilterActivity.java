/*
 * Lists the carnival blocos stored in the local ActiveAndroid table, grouped either by region or
 * by day, according to the checked radio button. CarnavalManager is obtained in onCreate so the
 * database is initialised and the BlocosService sync is started before the first query. Each group
 * is represented by the first bloco read for its key. showBlocos queries again and builds a fresh
 * adapter on every filter change and every resume, so rows the service wrote in the meantime
 * appear.
 */
package br.com.cylefen.extranoticias.carnaval;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RadioGroup;

import br.com.cylefen.extranoticias.CarnavalManager;
import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.BaseActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.carnaval.adapters.FilterDatesAdapter;
import br.com.cylefen.extranoticias.carnaval.adapters.FilterRegiaoAdapter;
import br.com.cylefen.extranoticias.carnaval.comparators.BlocoDateComparator;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.StringHelper;
import br.com.cylefen.extranoticias.models.carnaval.Bloco;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored blocos, by region (one row per region, by name) or by date (one row per day, in
 * date order, under a header row for each month). Both lists are read again on every resume.
 */
public class BlocosFilterActivity extends BaseActivity {

    ListView listView;
    RadioGroup filterGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carnaval_activity_blocos_filter);
        getDefaultActionBar();

        // Called for its side effect: on first use it initialises ActiveAndroid, which the Select
        // in showBlocos needs.
        CarnavalManager.getInstance(this);

        listView = (ListView) findViewById(R.id.blocos_filter_list);
        filterGroup = (RadioGroup) findViewById(R.id.blocos_filter_group);
        // Switching the filter rebuilds the list at once, with the newly checked mode.
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showBlocos();
            }
        });

        AnalyticsHelper.sendView(R.string.CARNAVAL_BLOCOS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBlocos();
    }

    private void showBlocos() {
        // Reads every stored bloco in one query; the grouping and sorting are then done in memory.
        List<Bloco> blocos = new Select().from(Bloco.class).execute();

        // Any other check, including none, shows the region list.
        if (filterGroup.getCheckedRadioButtonId() == R.id.blocos_filter_data) {
            listView.setAdapter(new FilterDatesAdapter(this, byDate(blocos)));
        } else {
            listView.setAdapter(new FilterRegiaoAdapter(this, byRegiao(blocos)));
        }
    }

    /**
     * The first bloco of each region, or of each day.
     */
    private List<Bloco> firstOfEach(List<Bloco> blocos, boolean regiao) {
        // A LinkedHashMap keeps keys in first-seen order and the first bloco for each key. For
        // example, blocos in regions A, B, A give two entries, A and B, and the A entry is the
        // first A bloco.
        Map<String, Bloco> first = new LinkedHashMap<>();
        for (Bloco bloco : blocos) {
            String key = regiao ? bloco.regiao : bloco.dia;
            if (!first.containsKey(key)) {
                first.put(key, bloco);
            }
        }
        return new ArrayList<>(first.values());
    }

    private List<Bloco> byRegiao(List<Bloco> blocos) {
        List<Bloco> result = firstOfEach(blocos, true);
        Collections.sort(result, new Comparator<Bloco>() {
            @Override
            public int compare(Bloco b1, Bloco b2) {
                // Regions are compared with accents stripped, so an accented name sorts among its
                // plain letters instead of after Z, as raw code-unit order would put it.
                return StringHelper.removeAccentuation(b1.regiao).compareTo(StringHelper.removeAccentuation(b2.regiao));
            }
        });
        return result;
    }

    /**
     * A month header is a Bloco whose name is the month, as FilterDatesAdapter expects.
     */
    private List<Bloco> byDate(List<Bloco> blocos) {
        List<Bloco> days = firstOfEach(blocos, false);
        // Example: days 1 and 15 of February and day 2 of March give a February header, cells 1
        // and 15, a March header, then cell 2.
        Collections.sort(days, new BlocoDateComparator());

        List<Bloco> result = new ArrayList<>();
        // Starts as null so the first day always opens a header.
        String month = null;
        for (Bloco day : days) {
            String dayMonth = StringHelper.upperCaseFirst(day.getFullMonth());
            if (!dayMonth.equals(month)) {
                month = dayMonth;
                result.add(new Bloco(month));
            }
            // Day cells carry only the day; their other fields keep their defaults.
            Bloco cell = new Bloco();
            cell.dia = day.dia;
            result.add(cell);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the settings item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
