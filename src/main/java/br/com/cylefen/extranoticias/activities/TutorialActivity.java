/*
 * Shows the tutorial as a swipeable pager of fragments supplied by TutorialPagerAdapter. The
 * screen view is reported to analytics once per creation.
 */
package br.com.cylefen.extranoticias.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.adapters.TutorialPagerAdapter;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;

/**
 * Pages through the tutorial images.
 */
public class TutorialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        getDefaultActionBar();

        ViewPager pager = (ViewPager) findViewById(R.id.tutorial_pager);
        pager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager()));

        AnalyticsHelper.sendView(R.string.TUTORIAL_SCREEN);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the tutorial the same way the back key does; any other item goes to the
            // base class.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
