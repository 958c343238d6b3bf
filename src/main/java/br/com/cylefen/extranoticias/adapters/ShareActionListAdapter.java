/*
 * Shows a list of activities that can receive a share, one row per ResolveInfo, with the owning
 * application's icon to the left of its name. getView inflates adapter_share_item when no row is
 * offered for reuse, and in both cases builds a fresh ViewHolder from the row it returns, which
 * then loads icon and label through the PackageManager.
 */
package br.com.cylefen.extranoticias.adapters;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;

import java.util.List;

/**
 * Exibe os apps que compartilhar
 */
public class ShareActionListAdapter extends ArrayAdapter<ResolveInfo> {

    Context mContext;
    List<ResolveInfo> mActivities;

    public ShareActionListAdapter(Context context, List<ResolveInfo> activities) {
        super(context, 0, activities);
        this.mContext = context;
        this.mActivities = activities;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // mActivities is the same list handed to the super constructor, so positions match the
        // adapter's own count.
        ResolveInfo resolveInfo = mActivities.get(position);

        int layout = R.layout.adapter_share_item;

        ViewHolder holder;

        if (convertView != null) {
            holder = new ViewHolder(convertView);
        } else {
            convertView = LayoutInflater.from(mContext)
                    .inflate(layout, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }

        holder.setApplication(resolveInfo);

        return convertView;
    }

    class ViewHolder {
        TextView label;

        public ViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.text1);
        }

        /**
         * Icon and label come from applicationInfo, so they name the app and not the individual
         * activity. The padding of 20 between icon and text is in pixels.
         */
        public void setApplication(ResolveInfo resolveInfo) {
            Drawable logoDrawable = resolveInfo.activityInfo.applicationInfo.
                    loadIcon(mContext.getPackageManager());

            label.setText(resolveInfo.activityInfo.applicationInfo.
                    loadLabel(mContext.getPackageManager()).toString());

            label.setCompoundDrawablesWithIntrinsicBounds(logoDrawable, null, null, null);
            label.setCompoundDrawablePadding(20);
        }
    }
}
