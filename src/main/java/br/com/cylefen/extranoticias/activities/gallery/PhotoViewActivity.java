/*
 * Full-screen pager over a gallery's images, opened with the gallery and a one-based image index.
 * onCreate reads the extras, shows the "n de total" counter and the caption for the starting
 * image, then attaches PhotosPagerAdapter, which inflates a zoomable PhotoView per page and loads
 * the image into it with Glide. Page changes update the counter and caption. Tapping a photo runs
 * hideOrShowIndexAndCaption, whose animation end toggles the visibility of counter and caption;
 * that visibility then decides which way the next animation goes.
 */
package br.com.cylefen.extranoticias.activities.gallery;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.models.solr.Image;
import br.com.cylefen.extranoticias.models.solr.PhotoGallery;
import br.com.cylefen.extranoticias.views.HackyViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.comscore.analytics.comScore;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends AppCompatActivity implements Animator.AnimatorListener {

    public static final String EXTRA_PHOTOGALLERY = PhotoViewActivity.class.getName() + "#photoGallery";
    public static final String EXTRA_IMAGE_INDEX = PhotoViewActivity.class.getName() + "#imageIndex";

    HackyViewPager pager;

    TextView index;

    View indexParent;

    TextView photoCaption;

    int imageIndex;

    PhotoGallery photoGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so configureWindow runs first,
        // even before super.onCreate.
        configureWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        pager = (HackyViewPager) findViewById(R.id.photo_view_pager);
        index = (TextView) findViewById(R.id.photo_view_index);
        indexParent = findViewById(R.id.photo_view_index_parent);
        photoCaption = (TextView) findViewById(R.id.photo_view_caption);
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            // Defaults to 1 when the extra is missing, in keeping with the one-based convention.
            imageIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 1);
            photoGallery = (PhotoGallery) getIntent().getSerializableExtra(EXTRA_PHOTOGALLERY);

            Image image;
            // Index 3, for example, reads images.get(2). When images is empty, the first inline
            // image is used instead.
            if (photoGallery.images.size() > 0) {
                image = photoGallery.images.get(imageIndex - 1);
            } else {
                image = photoGallery.imagesInline.get(0);
            }

            // This is the only place the caption view is made visible. Later page changes only
            // replace its text.
            if (image.hasCaption() || image.hasCredit()) {
                photoCaption.setText(image.getCaptionWithCredit());
                photoCaption.setVisibility(View.VISIBLE);
            }

            // The counter reads e.g. "3 de 12" for index 3 of 12 images, computed before the index
            // is made zero-based.
            index.setText(String.format("%d de %d", imageIndex, photoGallery.images.size()));

            // the received index is one-based
            imageIndex--;
            PhotosPagerAdapter adapter = new PhotosPagerAdapter(pager);
            if (pager != null) {
                pager.setAdapter(adapter);
                // Set after setAdapter so the pager has pages to jump to, and uses the now
                // zero-based index.
                pager.setCurrentItem(imageIndex);
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(final int state) {

                    }

                    @Override
                    public void onPageSelected(final int position) {
                        // Pager positions are zero-based, so position 0 shows "1 de N".
                        index.setText(String.format("%d de %d", position + 1, photoGallery.images.size()));
                        // Cleared first so that an image without caption or credit does not keep
                        // the previous page's text.
                        photoCaption.setText("");
                        Image image = photoGallery.images.get(position);
                        if (image.hasCaption() || image.hasCredit()) {
                            photoCaption.setText(image.getCaptionWithCredit());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onExitForeground in onPause, so the analytics library counts only the time
        // this screen is in front.
        comScore.onEnterForeground();
    }
    @Override
    public void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the stopped state closes the viewer instead of showing it again.
        finish();
    }

    private void configureWindow() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        }
        // Full-screen mode hides the status bar while photos are shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Home goes back, but the superclass result is still what gets returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Page count and page contents come only from photoGallery.images; inline images are never
     * paged.
     */
    class PhotosPagerAdapter extends PagerAdapter {
        /**
         * Holds the most recently instantiated page and is overwritten on each instantiateItem
         * call.
         */
        View layout;
        ViewGroup parent;

        public PhotosPagerAdapter(ViewPager pager) {
            parent = pager;
        }
        @Override
        public int getCount() {
            return photoGallery.images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison
            // matches each page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // Inflated against the pager for layout params only; the view is attached to container
            // further down.
            layout = inflater.inflate(R.layout.adapter_photo_view_item, parent, false);
            PhotoView photoViewImage = (PhotoView) layout.findViewById(R.id.adapter_photo_view_item_image);

            // Both a tap on the photo and a tap elsewhere in the view toggle the counter and
            // caption.
            photoViewImage.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(final View view, final float v, final float v2) {
                    hideOrShowIndexAndCaption();
                }
            });

            photoViewImage.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(final View view, final float v, final float v2) {
                    hideOrShowIndexAndCaption();
                }
            });

            Image image = photoGallery.images.get(position);
            // Unlike the mosaic, no placeholder is shown while loading. The stub appears only on
            // error or when the URL is null.
            Glide.with(PhotoViewActivity.this)
                    .load(image.getPhotoGallery())
                    .fitCenter()
                    .error(R.drawable.ic_stub_thumb)
                    .fallback(R.drawable.ic_stub_thumb)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(photoViewImage);
            // The page fills the container. The returned view is the key later given to
            // isViewFromObject and destroyItem.
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return layout;
        }
    }

    /**
     * Animates the counter and caption along y together. Start and end values depend on the
     * current visibility, and onAnimationEnd flips that visibility, so successive taps alternate
     * between hiding and showing.
     */
    public void hideOrShowIndexAndCaption() {
        // Create animators
        List<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();
        // When visible, the counter moves from y 0 to minus its height (e.g. 0 to -48 for a 48 px
        // view), sliding off the top. When hidden it stays at 0.
        ObjectAnimator indexAnim = ObjectAnimator.ofFloat(
                index, "y",
                getIndexViewInitialY(),
                getIndexViewFinalY());
        animators.add(indexAnim);

        // When visible, the caption slides down by its own height, e.g. top 900 and height 100 go
        // from 900 to 1000. When hidden it moves from 1000 back to 900.
        ObjectAnimator captionAnim = ObjectAnimator.ofFloat(
                photoCaption, "y",
                getCaptionViewInitialY(),
                getCaptionViewFinalY());
        animators.add(captionAnim);

        // Common initialization for this animation
        ObjectAnimator[] animatorArray = animators.toArray(new ObjectAnimator[animators.size()]);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorArray);
        // Lasts 1000 ms when hiding and 0 when revealing.
        animatorSet.setDuration(getAnimationDuration());
        animatorSet.addListener(this);
        animatorSet.start();

    }

    public void closePhotoView(View v) {
        // Takes a View to fit the click-handler signature, and goes straight to the superclass
        // back behaviour.
        super.onBackPressed();
    }

    private int getAnimationDuration() {
        // Visibility is read from indexParent, which onAnimationEnd toggles together with the
        // caption.
        boolean isViewHidden = indexParent.getVisibility() == View.INVISIBLE;
        return !isViewHidden ? 1000 : 0;
    }

    private float getIndexViewInitialY() {
        return 0;
    }

    private float getIndexViewFinalY() {
        boolean isViewHidden = indexParent.getVisibility() == View.INVISIBLE;
        return isViewHidden ? 0 : -index.getHeight();
    }

    private float getCaptionViewInitialY() {
        boolean isViewHidden = photoCaption.getVisibility() == View.INVISIBLE;
        return isViewHidden ? photoCaption.getTop() + photoCaption.getHeight() : photoCaption.getTop();
    }

    private float getCaptionViewFinalY() {
        boolean isViewHidden = photoCaption.getVisibility() == View.INVISIBLE;
        return isViewHidden ? photoCaption.getTop() : photoCaption.getTop() + photoCaption.getHeight() ;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Visibility changes only after the animation finishes. Hiding therefore slides the views
        // away first, while showing, with duration 0, makes them reappear at once.
        int visibility = (indexParent.getVisibility() == View.INVISIBLE) ? View.VISIBLE : View.INVISIBLE;
        indexParent.setVisibility(visibility);
        photoCaption.setVisibility(visibility);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
