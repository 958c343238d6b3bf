/*
 * Header at the top of a news article, built once from a News item. It fills the title, dates,
 * authors, section label and caption strip, then loads the lead image. Tapping the image or the
 * caption opens either the video player or the photo viewer, and pressing the image mirrors its
 * pressed state onto the caption strip so both highlight together. Exceptions during setup go to
 * the application's emergency handler. Detaching from the window drops every field reference,
 * after which the touch and click handlers do nothing.
 */
package br.com.cylefen.extranoticias.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cylefen.extranoticias.ExtraNoticiasApplication;
import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.ChangeTextSizeActivity;
import br.com.cylefen.extranoticias.activities.VideoActivity;
import br.com.cylefen.extranoticias.activities.gallery.PhotoViewActivity;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.NetworkHelper;
import br.com.cylefen.extranoticias.helpers.SharedPreferencesHelper;
import br.com.cylefen.extranoticias.models.solr.News;
import br.com.cylefen.extranoticias.models.solr.Video;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class NewsHeaderView extends LinearLayout {

    Context mContext;
    RobotoTextView newsTitle;
    ImageView newsImage;
    ImageView newsImagePlay;
    CaptionView newsImageCaptionOrCredits;
    News news;
    TextView newsPublishedDate;
    TextView newsUpdatedDate;
    TextView newsAuthors;

    /**
     * The context must be an Activity: the error path in init casts it, and the click handlers
     * start activities from it.
     */
    public NewsHeaderView(Context context, News news) {
        super(context);
        this.news = news;
        this.mContext = context;
        init();
    }

    private void init() {
        try {
            // The layout must be inflated before any lookup, and the caption view gets the news
            // item before loadHeaderImage, which attaches listeners to it and to newsImage.
            inflate(mContext, R.layout.header_news, this);
            setupTitle();
            setDates();

            //newsAuthors
            newsAuthors = (TextView) findViewById(R.id.news_authors);
            newsAuthors.setText(news.getAuthors());

            //newsImage
            newsImage = (ImageView) findViewById(R.id.adapter_news_imageview);
            newsImagePlay = (ImageView) findViewById(R.id.adapter_news_image_play);

            //newsImageCaptionOrCredits
            newsImageCaptionOrCredits = (CaptionView) findViewById(R.id.header_news_caption);
            newsImageCaptionOrCredits.setNews(news);

            // newsEditoria
            if (news.editoria.getMenuItem() != null) {
                TextView newsEditoria = (TextView) findViewById(R.id.news_from_editoria);
                newsEditoria.setBackgroundColor(news.editoria.getMenuItem().firstColor());
                newsEditoria.setText(news.editoria.getMenuItem().name);
            }

            loadHeaderImage();

        } catch (Exception e) {
            // Catches failures such as a malformed titleColor, which Color.parseColor rejects with
            // an exception, so a bad item does not crash the screen.
            ExtraNoticiasApplication.emergency911((Activity) mContext, "Problema no News Header View: " + e.getMessage());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing these releases the context and the views; the touch handler checks the caption
        // field and the click handler checks news, so both become no-ops after detach.
        mContext = null;
        newsPublishedDate = null;
        newsUpdatedDate = null;
        newsTitle = null;
        newsImage = null;
        newsImagePlay = null;
        newsImageCaptionOrCredits = null;
        newsAuthors = null;
        news = null;
        super.onDetachedFromWindow();
    }

    private void setDates()
    {
        //dates
        newsPublishedDate = (TextView) findViewById(R.id.news_published_at);
        newsUpdatedDate = (TextView) findViewById(R.id.news_updated_at);
        newsPublishedDate.setText(news.formattedPublishedAt());
        // The update date is shown only when the item reports it as valid; otherwise no date text
        // is displayed.
        String updatedAt = news.isValidUpdateAt() ? news.formattedUpdateAt() : "";
        newsUpdatedDate.setText(updatedAt);
    }

    private void setupTitle()
    {
        //title
        final float TITLE_SIZE_DEFAULT = 20.0f;
        // The title size comes from the value saved by the text-size screen and defaults to 20;
        // setTextSize reads it as sp.
        float titleSize = SharedPreferencesHelper.getInstance(mContext).getFloat(ChangeTextSizeActivity.TITLE_SIZE, TITLE_SIZE_DEFAULT);
        newsTitle = (RobotoTextView) findViewById(R.id.adapter_news_title);
        if (newsTitle != null) {
            newsTitle.setText(news.title);
            newsTitle.setTextSize(titleSize);
            newsTitle.setOnClickListener(null);

            // Advertorial items get a different typeface and, when one is given, their own title
            // color string.
            if(news.hasInformePublicitario()) {
                newsTitle.changeTypeface(9);
                if(news.titleColor != null) {
                    newsTitle.setTextColor(Color.parseColor(news.titleColor));
                }
            }
        }
    }

    private void loadHeaderImage() {
        // Without an image only the image view is hidden; the caption strip's visibility was
        // already set by setNews.
        if (!news.showImage()) {
            newsImage.setVisibility(GONE);
        } else {
            newsImageCaptionOrCredits.setOnClickListener(headerClick());
            newsImage.setOnClickListener(headerClick());
            // Returning false lets the click listener still receive the events; this handler only
            // forwards press and release to the caption strip so its pressed background shows
            // while the image is held.
            newsImage.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (newsImageCaptionOrCredits != null) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            newsImageCaptionOrCredits.setPressed(true);
                        }
                        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                            newsImageCaptionOrCredits.setPressed(false);
                        }
                    }
                    return false;
                }
            });
            if (news.hasVideo())
                newsImagePlay.setVisibility(View.VISIBLE);

            //load image
            String imageUrl = news.getImageUrl();
            // A missing URL is treated as video content: the video placeholder is shown and the
            // play icon is made visible, whether or not hasVideo is true.
            if (imageUrl == null) {
                newsImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.video_placeholder));
                newsImagePlay.setVisibility(View.VISIBLE);
            } else {
                // The stub thumbnail covers loading, a failed load and a null model alike; RESULT
                // caches the resized image on disk rather than the source.
                Glide.with(mContext).load(imageUrl)
                        .fitCenter()
                        .placeholder(R.drawable.ic_stub_thumb)
                        .error(R.drawable.ic_stub_thumb)
                        .fallback(R.drawable.ic_stub_thumb)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(newsImage);
            }
        }
    }

    private OnClickListener headerClick() {
        return new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // news is null after detach, so a late click does nothing.
                if (news != null) {
                    if (news.hasVideo()) {
                        Video video = news.getVideo();
                        showVideo(video);
                    } else {
                        // News without video opens the photo viewer on the item's photo gallery,
                        // passing index 1.
                        Intent it = new Intent(mContext, PhotoViewActivity.class);
                        it.putExtra(PhotoViewActivity.EXTRA_PHOTOGALLERY, news.getPhotoGallery());
                        it.putExtra(PhotoViewActivity.EXTRA_IMAGE_INDEX, 1);
                        mContext.startActivity(it);
                    }
                }
            }

            public void showVideo(Video video) {
                // The play event is logged before the network check, so it is recorded even when
                // no video opens; offline users get a toast instead.
                AnalyticsHelper.sendEvent(R.string.VIDEOS_CATEGORY, R.string.TOCAR_ACTION);
                if (NetworkHelper.hasInternet(mContext)) {
                    Intent it = new Intent(mContext, VideoActivity.class);
                    it.putExtra(VideoActivity.EXTRA_VIDEO_ID, video.id);
                    it.putExtra(VideoActivity.EXTRA_VIDEO_PROVIDER, video.provider);
                    it.putExtra(VideoActivity.EXTRA_VIDEO_CAPTION, video.caption);
                    mContext.startActivity(it);
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.internet_failure_video), Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Valid only after construction, because init assigns newsAuthors.
     */
    public void hiddenAuthors() {
        newsAuthors.setVisibility(View.GONE);
    }

    /**
     * Turns the image into a plain picture: both listeners are removed and the caption background
     * is swapped for one without a pressed color.
     */
    public void hiddenPhotoGallery() {
        newsImage.setOnClickListener(null);
        newsImage.setOnTouchListener(null);
        newsImageCaptionOrCredits.setNoBackgroudColor();
    }

}
