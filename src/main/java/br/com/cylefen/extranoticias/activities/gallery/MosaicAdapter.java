/*
 * Feeds gallery Image items into a staggered grid of image tiles. getView either reuses a recycled
 * tile or inflates a new one, gives it a height ratio for its position and a background color,
 * then has Glide load the image's breaking-news URL into it. Height ratios are kept in a static
 * map, so a position keeps the same tile height across scrolls and across adapter instances.
 */
package br.com.cylefen.extranoticias.activities.gallery;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.models.solr.Image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.etsy.android.grid.util.DynamicHeightImageView;

import java.util.ArrayList;
import java.util.Random;

import timber.log.Timber;

public class MosaicAdapter extends ArrayAdapter<Image> {
    private static final String TAG = "SampleAdapter";

    /**
     * Keyed by adapter position. Because it is static, ratios outlive this adapter and are reused
     * by any later MosaicAdapter for the same positions. A stored ratio is never 0.0, so
     * getPositionRatio can treat 0.0 as "not yet generated".
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<>();

    private final LayoutInflater mLayoutInflater;
    private final Random mRandom;
    private final Context mContext;

    /**
     * Holds five entries, picked by position modulo the list size in getView. All of them are
     * transparent, so tiles show no visible background color.
     */
    private final ArrayList<Integer> mBackgroundColors;

    public MosaicAdapter(final Context context, final int textViewResourceId) {
        super(context, textViewResourceId);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mRandom = new Random();
        mBackgroundColors = new ArrayList<>();
        mBackgroundColors.add(Color.TRANSPARENT);
        mBackgroundColors.add(Color.TRANSPARENT);
        mBackgroundColors.add(Color.TRANSPARENT);
        mBackgroundColors.add(Color.TRANSPARENT);
        mBackgroundColors.add(Color.TRANSPARENT);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Image image = getItem(position);
        final ViewHolder vh;
        // A tile is inflated only when the grid offers no recycled view. A recycled view already
        // carries its ViewHolder as its tag, so findViewById is not repeated.
        if (convertView == null) {
            View view = mLayoutInflater.inflate(R.layout.adapter_mosaic_item, parent, false);
            vh = new ViewHolder();
            vh.gridItemBg = (DynamicHeightImageView) view.findViewById(R.id.adapter_mosaic_item_image);
            view.setTag(vh);
            convertView = view;
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        double positionHeight = getPositionRatio(position);

        // Positions below the list size index directly. Higher positions wrap around, e.g. with
        // five colors position 7 maps to 7 % 5 = 2.
        int backgroundIndex = position >= mBackgroundColors.size() ?
                position % mBackgroundColors.size() : position;
        vh.gridItemBg.setBackgroundColor(mBackgroundColors.get(backgroundIndex));

        // The ratio is applied on every bind, including for recycled views, so a reused tile takes
        // this position's height rather than that of the position it showed before.
        vh.gridItemBg.setHeightRatio(positionHeight);
        loadImage(vh.gridItemBg, image);

        return convertView;
    }

    private double getPositionRatio(final int position) {
        // Positions with no stored ratio come back as 0.0.
        double ratio = sPositionHeightRatios.get(position, 0.0);
        // if not yet done generate and stash the column's height
        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            sPositionHeightRatios.append(position, ratio);
            Timber.d(TAG + " getPositionRatio:" + position + " ratio:" + ratio);
        }
        return ratio;
    }

    private double getRandomHeightRatio() {
        // nextDouble returns a value in [0, 1), so the result lies in [1.0, 1.5). For example, 0.4
        // gives 0.2 + 1.0 = 1.2.
        return (mRandom.nextDouble() / 2.0) + 1.0; // height will be 1 - 1.5 times width
    }

    private void loadImage(final ImageView view, final Image image) {
        // The stub thumbnail shows while loading, on load failure and when the URL is null. RESULT
        // caches the fitted image on disk rather than the source.
        Glide.with(mContext)
                .load(image.getBreakingNews())
                .fitCenter()
                .placeholder(R.drawable.ic_stub_thumb)
                .error(R.drawable.ic_stub_thumb)
                .fallback(R.drawable.ic_stub_thumb)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(view);
    }

    static class ViewHolder {
        DynamicHeightImageView gridItemBg;
    }
}
