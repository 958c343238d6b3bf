/*
 * Opens the photo section against the test server and clicks the second gallery row, which starts
 * the mosaic activity. The test then checks the mosaic header's color and name against MenuHelper,
 * taps a tile to open the photo view at that photo, and shares through a fake installed messaging
 * app. A second test starts both screens without any intent extras and expects each of them to
 * finish.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.gallery.PhotoGalleryMosaicActivity;
import br.com.cylefen.extranoticias.activities.gallery.PhotoViewActivity;
import br.com.cylefen.extranoticias.helpers.MenuHelper;

import com.etsy.android.grid.StaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The photo section lists galleries; a gallery opens its mosaic, and a tile the photo view.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void galleryListOpensTheMosaicAndATileOpensThatPhoto() throws Exception {
        TestServer.start();
        Intent foto = new Intent().putExtra("slug", "FOTO");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, foto).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.editoria_list);
        // The list gets its adapter only once the gallery list has loaded from the server.
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        list.getAdapter().getView(1, null, list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        final PhotoGalleryMosaicActivity mosaic = Robolectric.buildActivity(PhotoGalleryMosaicActivity.class, intent).setup().get();
        final StaggeredGridView grid = (StaggeredGridView) mosaic.findViewById(R.id.grid_view);
        // The grid's adapter holds two items beyond the four photos.
        TestServer.await(() -> grid.getAdapter().getCount() == 4 + 2);

        // The expected color comes from the same MenuHelper entry for the photo section that the
        // screen reads.
        int fotoColor = MenuHelper.getInstance().uniqueName("FOTO").firstColor();
        assertEquals(fotoColor, ((ColorDrawable) mosaic.findViewById(R.id.adapter_mosaic_header_editoria_bg).getBackground()).getColor());
        assertEquals("Fotos", ((TextView) mosaic.findViewById(R.id.adapter_mosaic_header_editoria_name)).getText().toString());

        // Clicking grid position 3 opens the third of the four photos.
        grid.performItemClick(null, 3, 3);
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, shadowOf(mosaic).getNextStartedActivity()).setup().get();
        assertEquals("3 de 4", ((TextView) photos.findViewById(R.id.photo_view_index)).getText().toString());
        assertEquals("Pôr do sol no Arpoador\nFoto: Ulla Vaz", ((TextView) photos.findViewById(R.id.photo_view_caption)).getText().toString());

        // ShareTest.install registers the package and activity so the share dialog lists them;
        // choosing item 0 yields an intent whose text is the gallery title, a blank line and the
        // gallery's URL.
        ShareTest.install("com.whatsapp", "com.whatsapp.ContactPicker");
        mosaic.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Praias cheias no domingo de sol \n\n http://site.example/foto/galeria-302.html",
                shadowOf(mosaic).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void screensWithoutAGalleryClose() {
        // Built without an intent, each screen finishes itself during setup.
        assertTrue(Robolectric.buildActivity(PhotoGalleryMosaicActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(PhotoViewActivity.class).setup().get().isFinishing());
    }
}
