/*
 * Checks the settings screens with Robolectric. The tests cover which activity or Intent each
 * settings row starts, that the chosen text size is stored and used by the article page, that a
 * stored size matching no option checks no button, that the tutorial pager shows each tutorial
 * image, and that terms and privacy show their text and finish on Up. Rows are tapped on views
 * built through the adapter, and the effect of a tap is read as the next Intent that the shadow
 * activity recorded.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.cylefen.extranoticias.activities.ChangeTextSizeActivity;
import br.com.cylefen.extranoticias.activities.NewsActivity;
import br.com.cylefen.extranoticias.activities.PrivacyNoticeActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.activities.TermsOfServiceActivity;
import br.com.cylefen.extranoticias.activities.TutorialActivity;
import br.com.cylefen.extranoticias.adapters.TutorialPagerAdapter;
import br.com.cylefen.extranoticias.helpers.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Settings rows, text size, tutorial, terms and privacy.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Returns null when the tap started no activity, for example when it opened a dialog instead.
     */
    static Intent tapRow(SettingsActivity settings, int position) {
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        list.getAdapter().getView(position, null, list).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void everySettingsRowDoesItsThing() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        // Eight rows, 0 to 7, are tapped below, and the adapter holds one item more.
        assertEquals(8 + 1, list.getAdapter().getCount());
        // A one-element array lets the anonymous observer count. It must stay at zero, so no tap
        // below may notify the adapter of a change.
        final int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        assertEquals("Tamanho do texto", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.adapter_settings_title)).getText().toString());

        assertEquals(ChangeTextSizeActivity.class.getName(), target(tapRow(settings, 0)));

        // Row 1 wraps a mail Intent in a chooser. The inner Intent is read from EXTRA_INTENT, and
        // its body starts with device details.
        Intent chooser = tapRow(settings, 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:suporte@site.example", email.getDataString());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Versão do Android: "));

        Intent review = tapRow(settings, 2);
        assertEquals("market://details?id=br.com.cylefen.extranoticias", review.getDataString());
        // With checkActivities on, Robolectric will not start an Intent that nothing resolves. No
        // app handles the store Intent here, so the row starts nothing and tapRow gives null. It
        // is then switched off so later taps are recorded again.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(null, tapRow(settings, 2));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Sharing the app opens a dialog of share targets instead of starting an activity, so the
        // tap gives null. The text is read after clicking the one registered target.
        ShareTest.install("com.whatsapp", "com.whatsapp.ContactPicker");
        assertEquals(null, tapRow(settings, 3));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=br.com.cylefen.extranoticias"));

        // Row 4 opens the site Intent, and rows 5 to 7 start the tutorial, terms and privacy
        // activities.
        assertEquals("http://site.example", tapRow(settings, 4).getDataString());
        assertEquals(TutorialActivity.class.getName(), target(tapRow(settings, 5)));
        assertEquals(TermsOfServiceActivity.class.getName(), target(tapRow(settings, 6)));
        assertEquals(PrivacyNoticeActivity.class.getName(), target(tapRow(settings, 7)));
        assertEquals(0, changes[0]);
    }

    @Test
    public void chosenTextSizeIsKeptAndUsedByTheArticle() throws Exception {
        ChangeTextSizeActivity sizes = Robolectric.buildActivity(ChangeTextSizeActivity.class).setup().get();
        // In a fresh test with no size chosen yet, medium is checked.
        assertTrue(((RadioButton) sizes.findViewById(R.id.radio_medium_size)).isChecked());

        RadioButton large = (RadioButton) sizes.findViewById(R.id.radio_large_size);
        large.performClick();
        // Picking large applies to the preview at once: 22 for the title and 18 for the body, in
        // the pixel units getTextSize reports.
        assertEquals(22f, ((TextView) sizes.findViewById(R.id.news_text_size_title)).getTextSize(), 0.01);
        assertEquals(18f, ((TextView) sizes.findViewById(R.id.news_text_size_text)).getTextSize(), 0.01);

        // A new instance reads the stored choice back, so large stays checked.
        ChangeTextSizeActivity again = Robolectric.buildActivity(ChangeTextSizeActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.radio_large_size)).isChecked());

        NewsActivity article = ArticleTest.openArticle(0);
        // The article page title uses the same size of 22, so the choice reaches NewsActivity.
        assertEquals(22f, ((TextView) ArticleTest.page(article).findViewById(R.id.adapter_news_title)).getTextSize(), 0.01);
    }

    @Test
    public void anUnknownStoredSizeChecksNoButton() {
        // A stored title size of 19 matches none of the three buttons, so none is checked.
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFloat(ChangeTextSizeActivity.TITLE_SIZE, 19f);
        ChangeTextSizeActivity sizes = Robolectric.buildActivity(ChangeTextSizeActivity.class).setup().get();
        for (int id : new int[]{R.id.radio_small_size, R.id.radio_medium_size, R.id.radio_large_size}) {
            assertFalse(((RadioButton) sizes.findViewById(id)).isChecked());
        }
    }

    @Test
    public void tutorialPagesThroughItsFourImages() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.tutorial_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // For each page, the pager is moved and the main looper is drained so that page's fragment
        // exists with a view before the view is read.
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ImageView image = (ImageView) ((TutorialPagerAdapter) pager.getAdapter()).getItem(page).getView();
            // The cast unboxes the list element, so assertEquals compares two ints.
            assertEquals((int) TutorialPagerAdapter.TUTORIAL_IMAGES.get(page), shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void termsAndPrivacyShowTheirTextAndUpGoesBack() {
        TermsOfServiceActivity terms = Robolectric.buildActivity(TermsOfServiceActivity.class).setup().get();
        // innerText gathers the text of the whole view tree, so the check holds wherever the text
        // view sits.
        assertTrue(shadowOf(terms.getWindow().getDecorView()).innerText().contains("direitos autorais"));
        // Up finishes the activity rather than starting another one.
        terms.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(terms.isFinishing());

        PrivacyNoticeActivity privacy = Robolectric.buildActivity(PrivacyNoticeActivity.class).setup().get();
        assertTrue(shadowOf(privacy.getWindow().getDecorView()).innerText().contains("dados de uso"));
        privacy.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(privacy.isFinishing());
    }
}
