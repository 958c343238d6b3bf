/*
 * Renders the body of one news article as a list of content blocks, where each NewsContent becomes
 * a banner ad, a break line, an image, a text paragraph or a header row. getView chooses the
 * layout from the block's flags, reuses or builds a ViewHolder, and binds only banner, image and
 * text blocks. Image rows open PhotoViewActivity on the article's photo gallery. The News passed
 * in supplies captions, the gallery, the image offset and the banner ad unit.
 */
package br.com.cylefen.extranoticias.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cylefen.extranoticias.ExtraNoticiasApplication;
import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.ChangeTextSizeActivity;
import br.com.cylefen.extranoticias.activities.gallery.PhotoViewActivity;
import br.com.cylefen.extranoticias.helpers.AdvertisementHelper;
import br.com.cylefen.extranoticias.helpers.SharedPreferencesHelper;
import br.com.cylefen.extranoticias.models.solr.Image;
import br.com.cylefen.extranoticias.models.solr.News;
import br.com.cylefen.extranoticias.models.solr.NewsContent;
import br.com.cylefen.extranoticias.views.CaptionView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class NewsAdapter extends ArrayAdapter<NewsContent> {
    //<editor-fold desc="Private Instance Variables">
    private Activity ownerActivity;
    private LayoutInflater inflater;
    private List<NewsContent> newsContents;

    private News news;
    //</editor-fold>

    //<editor-fold desc="Constructor">
    public NewsAdapter(Context context, List<NewsContent> newsContent, News news) {
        super(context, 0, newsContent);

        ownerActivity = (Activity) context;
        inflater = LayoutInflater.from(context);
        // This is the same list handed to the superclass, and getCount and the click handler index
        // into it.
        newsContents = newsContent;

        this.news = news;
    }
    //</editor-fold>

    //<editor-fold desc="ArrayAdapter Methods">
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // An InflateException is reported through emergency911 and is not rethrown. In that case
        // convertView is returned exactly as it was passed in, which may be null.
        try {
            NewsContent newsContent = getNewsContent(position);

            int layout = getLayoutForNewsContent(newsContent);

            ViewHolder holder;
            if (convertView == null || convertView.findViewById(layout) == null) {
                // inflate the layout
                convertView = inflater.inflate(layout, parent, false);

                // well set up the ViewHolder
                holder = new ViewHolder(convertView);

                // store the holder with the view.
                convertView.setTag(holder);
            } else {
                // just use the viewHolder
                holder = (ViewHolder) convertView.getTag();
            }

            // Break-line and header blocks match none of these branches, so their inflated layout
            // is shown without binding.
            if (newsContent.isBanner) {
                holder.setBanner();
            } else if (newsContent.image != null) {
                holder.setNewsImage(newsContent.image);
                // Only image rows get a click listener.
                convertView.setOnClickListener(getConvertViewClick(position));
            } else if (newsContent.text != null) {
                holder.setNewsText(newsContent.text);
            }

        } catch (InflateException e) {
            ExtraNoticiasApplication.emergency911(ownerActivity, e.getMessage());
        }

        return convertView;

    }

    /**
     * Flags are checked in priority order: banner, then break line, then image, then text. A block
     * with none of them falls back to header_news.
     */
    private int getLayoutForNewsContent(NewsContent newsContent) {
        int layout = R.layout.header_news;

        if (newsContent.isBanner) {
            layout = R.layout.adapter_news_banner;
        } else if (newsContent.isBreakLine) {
            layout = R.layout.adapter_news_break_line;
        } else if (newsContent.image != null) {
            layout = R.layout.adapter_news_image;
        } else if (newsContent.text != null) {
            layout = R.layout.adapter_news_text;
        }

        return layout;

    }

    private View.OnClickListener getConvertViewClick(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsContent newsContent = newsContents.get(position);

                // Block images are numbered after the article's own images, plus one. For example,
                // with 2 article images and a block position of 3, the index is 2 + 3 + 1 = 6.
                int index = (news.images.size() + newsContent.position);
                index++;

                Intent i = new Intent(ownerActivity, PhotoViewActivity.class);

                i.putExtra(PhotoViewActivity.EXTRA_PHOTOGALLERY, news.getPhotoGallery());
                i.putExtra(PhotoViewActivity.EXTRA_IMAGE_INDEX, index);

                ownerActivity.startActivity(i);

            }
        };
    }

    @Override
    public int getCount() {
        return newsContents.size();
    }
    //</editor-fold>

    //<editor-fold desc="Data source">
    public NewsContent getNewsContent(int index) {
        return newsContents.get(index);
    }
    //</editor-fold>

    //<editor-fold desc="ViewHolder">
    class ViewHolder {
        TextView newsText;
        ImageView newsImage;
        CaptionView newsImageCaptionOrCredits;
        LinearLayout banner;

        ViewHolder(View item) {
            this.banner = (LinearLayout) item.findViewById(R.id.adapter_news_banner);

            this.newsText = (TextView) item.findViewById(R.id.adapter_news_textview);
            this.newsImage = (ImageView) item.findViewById(R.id.adapter_news_imageview);
            this.newsImageCaptionOrCredits = (CaptionView) item.findViewById(R.id.adapter_news_image_caption);

            if (newsText != null) {
                // The stored text size (16 if unset) is applied only when a holder is created, so
                // rebinding a recycled text row keeps the size it was built with.
                float textSize = SharedPreferencesHelper.getInstance(NewsAdapter.this.ownerActivity).getFloat(ChangeTextSizeActivity.TEXT_SIZE, 16);
                newsText.setTextSize(textSize);
            }
        }

        public void setNewsText(String text) {
            this.newsText.setText(text);
        }

        public void setNewsImage(Image image) {
            //Load the image into the image view

            Glide.with(NewsAdapter.this.ownerActivity).load(image.getThumb())
                .fitCenter()
                .placeholder(R.drawable.ic_stub_thumb)
                .error(R.drawable.ic_stub_thumb)
                .fallback(R.drawable.ic_stub_thumb)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(this.newsImage);

            this.newsImage.setVisibility(View.VISIBLE);

            // The caption view receives both the article and the image to render its caption or
            // credits.
            this.newsImageCaptionOrCredits.setNewsAndImage(news, image);
        }

        public void setBanner() {
            // The medium-rectangle ad is requested with a fixed custom targeting pair, and its
            // unit id is derived from the article's editoria menu item. news.editoria must have a
            // menu item, or toBanner is called on its result.
            AdvertisementHelper.MediumRectangle
                    .with(NewsAdapter.this.ownerActivity)
                    .addCustomTargeting("Info.Pos", "Mobi")
                    .adUnitId(news.editoria.getMenuItem().toBanner())
                    .load()
                    .into(this.banner)
                    .addListener();
        }
    }
    //</editor-fold>
}
