/*
 * Shows a list of photo galleries as rows, each with a title and a list-sized image loaded through
 * Glide. Tapping a row opens PhotoGalleryMosaicActivity with that gallery. The title background is
 * a two-state drawable: the gallery's editoria colour while pressed and a fixed caption colour
 * otherwise, drawn partly transparent. The context must be an Activity, because it is cast and
 * used for resources, image loading and starting activities.
 */
package br.com.cylefen.extranoticias.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.gallery.PhotoGalleryMosaicActivity;
import br.com.cylefen.extranoticias.models.solr.PhotoGallery;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class PhotoGalleryAdapter extends ArrayAdapter<PhotoGallery> {
    //<editor-fold desc="Instance variables">
    private Activity ownerActivity;
    private LayoutInflater inflater;
    private List<PhotoGallery> datasource;
    //</editor-fold>

    //<editor-fold desc="Constructor">
    public PhotoGalleryAdapter(Context context, List<PhotoGallery> photoGalleryArray) {
        super(context, 0, photoGalleryArray);

        this.ownerActivity = (Activity) context;
        this.inflater = LayoutInflater.from(context);

        this.datasource = photoGalleryArray;
    }
    //</editor-fold>

    //<editor-fold desc="ArrayAdapter Methods">
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PhotoGallery photoGallery = getPhotoGallery(position);

        ViewHolder holder;
        // A recycled view is kept only if it contains the adapter_photo_gallery id; otherwise a
        // new row and holder are built.
        if (convertView == null || convertView.findViewById(R.id.adapter_photo_gallery) == null) {
            // inflate the layout
            convertView = inflater.inflate(R.layout.adapter_photo_gallery, parent, false);

            // well set up the ViewHolder
            holder = new ViewHolder(convertView);

            // store the holder with the view.
            convertView.setTag(holder);
        } else {
            // just use the viewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setCaptionAndCreditBackgroundColor(photoGallery);
        holder.galleryTitle.setText(photoGallery.title);

        Glide
            .with(ownerActivity)
            .load(photoGallery.getImage().getPhotoGalleryList())
            .fitCenter()
            .placeholder(R.drawable.ic_stub_thumb)
            .error(R.drawable.ic_stub_thumb)
            .fallback(R.drawable.ic_stub_thumb)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(holder.galleryImage);

        // The listener captures the gallery for this position and is replaced on each bind, so
        // recycled rows open the right gallery.
        convertView.setOnClickListener(openPhotogallery(photoGallery));

        return convertView;
    }

    private View.OnClickListener openPhotogallery(final PhotoGallery photoGallery) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PhotoGalleryAdapter.this.ownerActivity, PhotoGalleryMosaicActivity.class);

                i.putExtra(PhotoGalleryMosaicActivity.EXTRA_PHOTO_GALLERY, photoGallery);

                ownerActivity.startActivity(i);
            }
        };
    }

    @Override
    public int getCount() {
        return datasource.size();
    }
    //</editor-fold>

    //<editor-fold desc="Data source">
    public PhotoGallery getPhotoGallery(int index) {
        return this.datasource.get(index);
    }
    //</editor-fold>

    //<editor-fold desc="ViewHolder">
    class ViewHolder {
        TextView galleryTitle;
        ImageView galleryImage;

        ViewHolder(View item) {
            this.galleryTitle = (TextView) item.findViewById(R.id.adapter_photo_gallery_title);
            this.galleryImage = (ImageView) item.findViewById(R.id.adapter_photo_gallery_image);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void setCaptionAndCreditBackgroundColor(PhotoGallery photoGallery) {
            // Layouts without a title view skip the background styling completely.
            if (galleryTitle == null)
                return;

            // The pressed colour comes from the gallery's editoria menu item, so that menu item
            // must be present.
            int colorID = photoGallery.editoria.getMenuItem().firstColor();

            StateListDrawable rowStates = new StateListDrawable();
            rowStates.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(colorID));
            rowStates.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(ownerActivity.getResources().getColor(R.color.background_photogallery_image_caption)));

            // setBackground exists only from Jelly Bean, so older devices use the deprecated
            // setter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                galleryTitle.setBackgroundDrawable(rowStates);
            } else {
                galleryTitle.setBackground(rowStates);
            }

            if (galleryTitle.getBackground() != null){
                // An alpha of 153 out of 255 makes the title background about 60% opaque, so the
                // image shows through under the caption.
                galleryTitle.getBackground().setAlpha(153);
            }
        }
    }
    //</editor-fold>
}
