/*
 * Shows one photo gallery, received as a serializable extra, as a staggered mosaic of thumbnails
 * with a header naming its section and a footer. onCreate reads the gallery, reports a screen
 * view, wires up the grid and MosaicAdapter, then fetchData fills the adapter. Tapping a tile
 * opens PhotoViewActivity with the whole gallery and the tapped position. The options menu offers
 * settings and sharing of the gallery's title and URL.
 */
package br.com.cylefen.extranoticias.activities.gallery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.BaseActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.ShareHelper;
import br.com.cylefen.extranoticias.models.solr.Image;
import br.com.cylefen.extranoticias.models.solr.PhotoGallery;

import com.etsy.android.grid.StaggeredGridView;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.List;

public class PhotoGalleryMosaicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The key is built from the class name, so it cannot clash with extras keyed by other classes.
     */
    public static final String EXTRA_PHOTO_GALLERY = PhotoGalleryMosaicActivity.class.getName() + "#photoGallery";

    StaggeredGridView gridView;

    MosaicAdapter mosaicAdapter;

    PhotoGallery photoGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosaic);
        getDefaultActionBar();
        // Without extras there is no gallery to show, so the activity closes before anything reads
        // photoGallery.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            Bundle extras = getIntent().getExtras();
            photoGallery = (PhotoGallery) extras.getSerializable(EXTRA_PHOTO_GALLERY);

            // Builds a screen path of the form "/section name/gallery title", e.g. "/Sports/Final"
            // for a gallery titled Final in section Sports.
            String analyticsFormat = String.format("/%s/%s", photoGallery.editoria.getMenuItem().name, photoGallery.title);
            AnalyticsHelper.sendView(analyticsFormat);

            gridView = (StaggeredGridView) findViewById(R.id.grid_view);
            gridView.setEmptyView(findViewById(android.R.id.empty));
            gridView.setOnItemClickListener(this);

            // getHeaderView reads photoGallery's section, so this call has to stay after
            // photoGallery is assigned.
            gridView.addHeaderView(getHeaderView());
            gridView.addFooterView(getFooterView());

            // The resource id is 0 because getView inflates its own layout, so ArrayAdapter's
            // default view resource is never used.
            mosaicAdapter = new MosaicAdapter(this, 0);
            gridView.setAdapter(mosaicAdapter);

            fetchData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_and_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // handled starts as true. Settings and share keep it; every other id returns the
        // superclass's answer.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
            default:
                handled = super.onOptionsItemSelected(item);
                break;
            case R.id.menu_settings:
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_share:
                shareContent();
                break;
        }
        return handled;
    }

    private void shareContent() {
        // The subject is the email_subject format string with the gallery title filled in. The
        // body is the title, a blank line, then the gallery URL.
        String subject = String.format(getResources().getString(R.string.email_subject), photoGallery.title);
        String text = String.format("%s \n\n %s", photoGallery.title, photoGallery.url);
        ShareHelper helper = new ShareHelper(this, R.string.FOTOGALERIAS_CATEGORY);
        helper.share(subject, text, photoGallery.title);
    }

    private void fetchData() {
        // Fills the mosaic with the gallery images
        AsyncTask<Void, Void, List<Image>> task = new AsyncTask<Void, Void, List<Image>>() {
            @Override
            protected List<Image> doInBackground(Void... params) {
                // The list is already held by the gallery object, so this step only hands it on to
                // onPostExecute, which runs on the UI thread where the adapter can be changed.
                return photoGallery.images;
            }

            @Override
            protected void onPostExecute(List<Image> images) {
                mosaicAdapter.addAll(images);
            }
        };
        // Runs the task through the instrumentation wrapper. The empty array is passed because the
        // task takes no parameters.
        AsyncTaskInstrumentation.execute(task, new Void[0]);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        AnalyticsHelper.sendEvent(R.string.FOTOGALERIAS_CATEGORY, R.string.TOQUE_THUMB_ACTION);
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTOGALLERY, photoGallery);
        // Passes the grid's item position. PhotoViewActivity treats this index as one-based and
        // subtracts one from it.
        intent.putExtra(PhotoViewActivity.EXTRA_IMAGE_INDEX, position);
        startActivity(intent);
    }

    private View getHeaderView() {
        // The grid is passed only for layout params and the view is not attached here;
        // addHeaderView attaches it in onCreate.
        View headerView = getLayoutInflater().inflate(R.layout.adapter_mosaic_header, gridView, false);

        // Get the editorial color (first)
        int bgColor = photoGallery.editoria.getMenuItem().firstColor();

        // Change editoria background color
        View bg = headerView.findViewById(R.id.adapter_mosaic_header_editoria_bg);
        bg.setBackgroundColor(bgColor);

        // Change editoria name and its background color
        TextView editoriaName = (TextView) headerView.findViewById(R.id.adapter_mosaic_header_editoria_name);
        editoriaName.setText(photoGallery.editoria.getMenuItem().name);
        editoriaName.setBackgroundColor(bgColor);

        return headerView;
    }

    private View getFooterView() {
        // Inflated the same way as the header, unattached, for addFooterView.
        return getLayoutInflater().inflate(R.layout.adapter_mosaic_footer, gridView, false);
    }
}
