/*
 * Shows one bloco received as an intent extra. onCreate binds the layout's views, reads the bloco,
 * reuses or creates the map fragment, calls generateDates, fills the texts and up to three extra
 * parade-date panels, and then sends an analytics view whose text depends on the filter extra.
 * generateDates must run before setBlocoContent, because that method reads bloco.dates. The
 * options menu handles back, settings and sharing, and onResume and onPause report foreground
 * changes to comScore.
 */
package br.com.cylefen.extranoticias.carnaval;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.BaseActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.CalendarHelper;
import br.com.cylefen.extranoticias.helpers.ShareHelper;
import br.com.cylefen.extranoticias.models.carnaval.Bloco;

import com.comscore.analytics.comScore;

import java.util.Calendar;

public class BlocoActivity extends BaseActivity {
    /**
     * Key for the Serializable Bloco that onCreate reads; if the extra is absent, bloco is null
     * and the generateDates call in onCreate throws.
     */
    public static final String EXTRA_BLOCO = Bloco.class.getName() + "#selectedBloco";
    public Bloco bloco;
    public TextView titleTextView;
    private TextView dateTextView;
    private TextView weekDayTextView;
    private TextView nameTextView;
    private TextView addressTextView;
    private TextView startTimeTextView;
    private TextView endTimeTextView;
    private TextView audienceTextView;
    private View desfileViewOne;
    private View desfileViewTwo;
    private View desfileViewThree;
    private View outrosDesfilesView;
    public BlocoMapFragment mapFragment;
    /**
     * Key for the filter string; onCreate calls equalsIgnoreCase on it, so the extra must be
     * present.
     */
    public static final String EXTRA_FILTRO = Bloco.class.getName() + "#filtredBy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carnaval_activity_bloco);

        getDefaultActionBar();

        titleTextView = (TextView) findViewById(R.id.activity_bloco_title);
        dateTextView = (TextView) findViewById(R.id.activity_bloco_date);
        nameTextView = (TextView) findViewById(R.id.activity_bloco_name);
        addressTextView = (TextView) findViewById(R.id.activity_bloco_address);
        startTimeTextView = (TextView) findViewById(R.id.activity_bloco_start_time);
        endTimeTextView = (TextView) findViewById(R.id.activity_bloco_end_time);
        audienceTextView = (TextView) findViewById(R.id.activity_bloco_audience);
        weekDayTextView = (TextView) findViewById(R.id.activity_bloco_week_day);
        outrosDesfilesView = findViewById(R.id.activity_bloco_outros_desfiles);
        desfileViewOne = findViewById(R.id.activity_bloco_outros_desfiles_date_one);
        desfileViewTwo = findViewById(R.id.activity_bloco_outros_desfiles_date_two);
        desfileViewThree = findViewById(R.id.activity_bloco_outros_desfiles_date_three);


        // getExtras() must be non-null here; the activity cannot open without extras.
        bloco = (Bloco) getIntent().getExtras().getSerializable(EXTRA_BLOCO);

        // The map only needs the bloco itself, so it can be built before the dates are generated.
        buildMapFragment();

        bloco.generateDates();

        setBlocoContent();

        String filtro = getIntent().getExtras().getString(EXTRA_FILTRO);

        // By default the text uses bloco.regiao and the name. It is replaced when the filter
        // equals "data", ignoring case, so "DATA" also selects the date text.
        String analyticsFormat = String.format(getString(R.string.CARNAVAL_BLOCO_SELECIONADO_REGIAO), bloco.regiao, bloco.name);
        if (filtro.equalsIgnoreCase("data")) {
            analyticsFormat = String.format(getString(R.string.CARNAVAL_BLOCO_SELECIONADO_DATA), bloco.getDayFullMonthWeekDay(), bloco.name);
        }

        AnalyticsHelper.sendView(analyticsFormat);

    }

    @Override
    public void onResume() {
        super.onResume();
        comScore.onEnterForeground();
    }

    @Override
    public void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }

    @SuppressLint("DefaultLocale")
    private void setBlocoContent() {

        titleTextView.setText(bloco.bairro);
        // The day and month are lowercased and followed by " -"; the week day beside them is
        // uppercased.
        dateTextView.setText(String.format("%s -", bloco.getDayFullMonth().toLowerCase()));
        weekDayTextView.setText(bloco.getFullWeekDay().toUpperCase());
        nameTextView.setText(bloco.name);
        addressTextView.setText(bloco.concentracao);
        startTimeTextView.setText(bloco.horarioInicio);
        endTimeTextView.setText(bloco.horarioFim);
        audienceTextView.setText(bloco.publicoEstimado);


        // With an empty dates list the "outros desfiles" section and its panels keep whatever
        // visibility the layout gives them.
        if (bloco.dates.size() > 0) {
            outrosDesfilesView.setVisibility(View.VISIBLE);
            setDatesInContentView();
        }

    }

    private void setDatesInContentView() {

        // There are only three panel views, so the count is capped at three. With 5 dates only the
        // first three are shown. With 2 dates, panels one and two are filled and the third is left
        // as the layout has it.
        int iteration = Math.min(bloco.dates.size(), 3);

        for (int i = 0; i < iteration; i++) {
            View desfileView = getDesfileView(i);
            buildDesfileView(desfileView, bloco.dates.get(i));
        }
    }

    /**
     * Fills a panel's day, month, time and week-day texts from a single Calendar through
     * CalendarHelper, then makes the panel visible.
     */
    private void buildDesfileView(View desfileView, Calendar blocoDateCalendar) {

        TextView day = (TextView) desfileView.findViewById(R.id.bloco_desfile_day);
        TextView month = (TextView) desfileView.findViewById(R.id.bloco_desfile_month);
        TextView time = (TextView) desfileView.findViewById(R.id.bloco_desfile_time);
        TextView weekDay = (TextView) desfileView.findViewById(R.id.bloco_desfile_weak_day);

        day.setText(CalendarHelper.getDay(blocoDateCalendar));
        month.setText(CalendarHelper.getMonth(blocoDateCalendar));
        time.setText(CalendarHelper.getTime(blocoDateCalendar));
        weekDay.setText(CalendarHelper.getWeekDay(blocoDateCalendar));
        desfileView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps index 1 to the second panel and 2 to the third; 0 and any other value fall back to the
     * first.
     */
    private View getDesfileView(int i) {
        View desfileView;
        switch (i) {
            case 1:
                desfileView = desfileViewTwo;
                break;
            case 2:
                desfileView = desfileViewThree;
                break;
            default:
                desfileView = desfileViewOne;
        }
        return desfileView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_and_settings_as_action, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the three items handled here and the superclass's answer for all
        // others.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.menu_share:
                shareContent();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Below Honeycomb the map container is hidden and mapFragment stays null. Otherwise a fragment
     * already held in the container, for example after recreation, is reused. A new one is created
     * and committed only if none exists, so the container never gets a second map.
     */
    private void buildMapFragment() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.activity_bloco_map_container).setVisibility(View.GONE);
        } else {
            mapFragment = (BlocoMapFragment) getSupportFragmentManager().findFragmentById(R.id.activity_bloco_map_container);
            if (mapFragment == null) {
                mapFragment = BlocoMapFragment.newInstance(bloco);

                getSupportFragmentManager().beginTransaction().replace(R.id.activity_bloco_map_container, mapFragment).commit();
            }
        }
    }

    private void shareContent() {
        // The email subject carries the bloco name. The body carries the name, the numeric day and
        // month, and the start time, in the order the share_bloco format expects.
        String subject = String.format(getResources().getString(R.string.share_carnaval_email_subject), bloco.name);
        String text = String.format(
                getResources().getString(R.string.share_bloco),
                bloco.name,
                bloco.getDayMonthNumeric(),
                bloco.horarioInicio);

        ShareHelper helper = new ShareHelper(this, R.string.MATERIAS_CATEGORY);
        helper.share(subject, text, bloco.name);
    }
}
