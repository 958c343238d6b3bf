/*
 * Registers fake share targets in Robolectric's package manager, opens an article through
 * ArticleTest, and checks the share dialog's list and the Intents sent from it. install() runs
 * before the share menu item is picked, because the dialog lists the apps that resolve a
 * plain-text ACTION_SEND.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;

import br.com.cylefen.extranoticias.activities.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Sharing an article lists the installed apps that the share list knows, in its order, and sends
 * the text to the chosen one; only Gmail gets the subject.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Registers the package, labelled with its own name, and a ResolveInfo for a text/plain
     * ACTION_SEND pointing at the given activity.
     */
    static void install(String packageName, String activity) {
        ApplicationInfo application = new ApplicationInfo();
        application.packageName = packageName;
        application.nonLocalizedLabel = packageName;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = application;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);

        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = activity;
        resolve.activityInfo.applicationInfo = application;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), resolve);
    }

    /**
     * The dialog's items are the ResolveInfo objects registered by install, so the package name
     * shows which app sits at a position.
     */
    static String packageAt(ListAdapter adapter, int position) {
        return ((ResolveInfo) adapter.getItem(position)).activityInfo.packageName;
    }

    @Test
    public void shareListsKnownAppsInOrderAndSendsTheText() throws Exception {
        install("com.google.android.gm", "com.google.android.gm.ComposeActivity");
        install("com.example.notes", "com.example.notes.Share");
        install("com.twitter.android", "com.twitter.android.Share");
        install("com.whatsapp", "com.whatsapp.ContactPicker");
        NewsActivity article = ArticleTest.openArticle(0);

        article.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter apps = dialog.getListView().getAdapter();
        // Four targets are registered but three are listed, because the notes package is not on
        // the known list. The order is the list's own: the last one registered comes first.
        assertEquals(3, apps.getCount());
        assertEquals("com.whatsapp", packageAt(apps, 0));
        assertEquals("com.google.android.gm", packageAt(apps, 1));
        assertEquals("com.twitter.android", packageAt(apps, 2));

        // Position 1 is the mail package. Only it gets the article title as subject, and the text
        // ends with the article link.
        shadowOf(dialog).clickOnItem(1);
        Intent gmail = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, gmail.getAction());
        assertEquals("com.google.android.gm.ComposeActivity", gmail.getComponent().getClassName());
        assertEquals("Extra: Prefeitura anuncia novo plano de transporte para a Zona Oeste", gmail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(gmail.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://site.example/news/noticia-101.html"));

        // The same dialog takes a second click. The Intent names a composer class other than the
        // registered activity, so the target class is set apart from what the package manager
        // resolved.
        shadowOf(dialog).clickOnItem(2);
        Intent twitter = shadowOf(article).getNextStartedActivity();
        assertEquals("com.twitter.android.composer.ComposerActivity", twitter.getComponent().getClassName());
        assertFalse(twitter.hasExtra(Intent.EXTRA_SUBJECT));
    }
}
