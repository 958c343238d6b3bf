/*
 * Shows the privacy policy page and records a screen view when it is created. The home button
 * closes it the same way the back button does.
 */
package br.com.cylefen.extranoticias.activities;

import android.os.Bundle;
import android.view.MenuItem;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;

/**
 * Activity responsável pela página com informações sobre a política de privacidade de dados
 *
 */
public class PrivacyNoticeActivity extends BaseActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_notice);

        getDefaultActionBar();

        AnalyticsHelper.sendView(R.string.POLITICA_PRIVACIDADE_SCREEN);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean ok;

        switch (item.getItemId()) {
            // The action bar's home button works as back and reports the item as handled.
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
