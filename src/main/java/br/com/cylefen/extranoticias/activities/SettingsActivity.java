/*
 * Lists the app's settings in a ListView with a footer below the rows. It sends a screen view on
 * creation and reports foreground changes to comScore on resume and pause. The home button closes
 * it like the back button.
 */
package br.com.cylefen.extranoticias.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.adapters.SettingsAdapter;
import br.com.cylefen.extranoticias.custom.ActionBarListActivity;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;

import com.comscore.analytics.comScore;

/**
 * Act responsável pela lista de configurações do aplicativo
 *
 */
public final class SettingsActivity extends ActionBarListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets up the action bar before the list is filled.
        getDefaultActionBar();

        AnalyticsHelper.sendView(R.string.CONFIGURACAO_MENU_SCREEN);

        setListAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onExitForeground in onPause, so comScore sees each visible period.
        comScore.onEnterForeground();
    }

    @Override
    public void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }

    private void setListAdapter() {
        // The footer is added before setListAdapter, because older ListView versions reject
        // footers added after an adapter is set.
        final View footerView = getLayoutInflater().inflate(R.layout.footer_home, getListView(), false);
        getListView().addFooterView(footerView);

        // The adapter receives the row layout it uses for each settings entry.
        final SettingsAdapter adapter = new SettingsAdapter(this, R.layout.adapter_settings);
        setListAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean ok;

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                ok = true;
                break;

            default:
                ok = super.onOptionsItemSelected(item);
                break;
        }

        return ok;
    }
}
