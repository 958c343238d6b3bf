/*
 * Shows the terms of service page and sends a screen view when it is created. The home button
 * closes it the same way back does.
 */
package br.com.cylefen.extranoticias.activities;

import android.os.Bundle;
import android.view.MenuItem;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;

public class TermsOfServiceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_of_service);

        getDefaultActionBar();

        AnalyticsHelper.sendView(R.string.TERMOS_DE_USO_SCREEN);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ok;

        // default is written first, but the switch still matches by value, so home reaches its own
        // case.
        switch (item.getItemId()) {
            default:
                ok = super.onOptionsItemSelected(item);
                break;

            case android.R.id.home:
                super.onBackPressed();
                ok = true;
                break;
        }

        return ok;
    }
}
