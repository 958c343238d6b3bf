/*
 * Shows a static election-criteria screen with a default action bar. It records one analytics page
 * view per creation and reports foreground entry and exit to comScore as the activity resumes and
 * pauses. The action bar's home button acts like back.
 */
package br.com.cylefen.extranoticias.eleicoes;

import android.os.Bundle;
import android.view.MenuItem;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.BaseActivity;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;

import com.comscore.analytics.comScore;

public class CriterioEleicoesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eleicoes_activity_info);
        getDefaultActionBar();

        // Runs in onCreate, so it records a view on each creation, including recreation after a
        // configuration change.
        AnalyticsHelper.sendView(R.string.eleicoes_analytics_criterio_pageview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onExitForeground in onPause so comScore sees matching foreground start and
        // end calls.
        comScore.onEnterForeground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionSelected;
        switch (item.getItemId()) {
            // The up arrow just goes back instead of starting a parent activity.
            case android.R.id.home:
                onBackPressed();
                onOptionSelected = true;
                break;
            default:
                onOptionSelected = super.onOptionsItemSelected(item);
        }
        return onOptionSelected;
    }
}
