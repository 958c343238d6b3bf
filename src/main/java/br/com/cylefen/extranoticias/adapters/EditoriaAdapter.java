/*
 * Binds a list of news items to rows, where position 0 gets a larger "first news" layout (with or
 * without an image) and every other position uses a compact row. getView picks the layout, reuses
 * or builds a ViewHolder, and then calls either setFirstNews or setNews, which draw colours from
 * the adapter's editoria slug or from each item's own menu item. Tapping a row opens NewsActivity
 * with the whole list and the tapped index. The context must be an Activity, because it is cast
 * and later used to start activities, load images and read resources.
 */
package br.com.cylefen.extranoticias.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.NewsActivity;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.MenuHelper;
import br.com.cylefen.extranoticias.models.menu.MenuItem;
import br.com.cylefen.extranoticias.models.solr.Editoria;
import br.com.cylefen.extranoticias.models.solr.News;
import br.com.cylefen.extranoticias.views.RobotoTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditoriaAdapter extends ArrayAdapter<News> {
    //<editor-fold desc="Private Instance Variables">
    Activity ownerActivity;
    LayoutInflater inflater;
    List<News> allNews;
    String slugEditoriaDefault = null;
    //</editor-fold>

    //<editor-fold desc="Constructor">
    public EditoriaAdapter(Context context, List<News> newsArray, String slugEditoria) {
        super(context, 0, newsArray);
        // The cast throws if the context is not an Activity. The Activity is kept to start
        // NewsActivity and to act as the image-loading context.
        ownerActivity = (Activity) context;
        inflater = LayoutInflater.from(context);
        allNews = newsArray;
        // A null slug means colours come from each item's own menu item, when it has one; see
        // getEditoriaPrimaryColor.
        slugEditoriaDefault = slugEditoria;
    }
    //</editor-fold>

    //<editor-fold desc="ArrayAdapter Methods">
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        News news = getNews(position);

        // The layout depends on both the position and the item: index 0 with an image gives
        // adapter_first_news, and index 0 without one gives adapter_first_news_text_only.
        int layout = getLayoutForNewsAtPosition(news, position);
        boolean isFirstNews = false;

        if (position == 0) {
            isFirstNews = true;
        }

        ViewHolder holder;
        // A recycled view is kept only if it contains a view whose id equals the chosen layout
        // value; otherwise a fresh view and holder are created, so a holder is never bound to a
        // view of another layout.
        if (convertView == null || convertView.findViewById(layout) == null) {
            // inflate the layout
            convertView = inflater.inflate(layout, parent, false);

            // well set up the ViewHolder
            holder = new ViewHolder(convertView, isFirstNews);

            // store the holder with the view.
            convertView.setTag(holder);
        } else {
            // just use the viewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        if (isFirstNews) {
            holder.setFirstNews(news);
        } else {
            holder.setNews(news);
        }

        // A new listener is set on every bind, so a recycled view opens the news at its current
        // position rather than the one it was first built for.
        convertView.setOnClickListener(getConvertViewClick(position));

        return convertView;
    }

    /**
     * Every position other than 0 uses adapter_editoria. Position 0 switches on news.hasImage().
     */
    private int getLayoutForNewsAtPosition(News news, int index) {
        int layout = R.layout.adapter_editoria;

        if (index == 0) {
            if (news.hasImage()) {
                layout = R.layout.adapter_first_news;
            } else {
                layout = R.layout.adapter_first_news_text_only;
            }
        }
        return layout;

    }

    private View.OnClickListener getConvertViewClick(final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ownerActivity, NewsActivity.class);

                // The cast requires the list given to the constructor to be an ArrayList; any
                // other List type throws here when the row is tapped.
                i.putExtra(NewsActivity.EXTRA_LIST_NEWS, (ArrayList<News>) allNews);
                i.putExtra(NewsActivity.EXTRA_SELECTED_NEWS, index);
                i.putExtra(NewsActivity.EXTRA_EDITORIA_SLUG_DEFAULT, slugEditoriaDefault);

                ownerActivity.startActivity(i);

            }
        };
    }

    @Override
    public int getCount() {
        return allNews.size();
    }
    //</editor-fold>

    //<editor-fold desc="Data source methods">
    public News getNews(int index) {
        return allNews.get(index);
    }

    /**
     * The item's own menu item is used only when no default slug is set and that menu item exists.
     * Otherwise the slug is resolved through MenuHelper, so a null slug with no item menu item
     * goes to uniqueName(null).
     */
    public int getEditoriaPrimaryColor(News news) {
        if (slugEditoriaDefault == null && news.editoria.getMenuItem() != null) {
            return news.editoria.getMenuItem().firstColor();
        } else {
            return MenuHelper.getInstance().uniqueName(slugEditoriaDefault).firstColor();
        }
    }

    /**
     * When slugEditoriaDefault is null and the news has a menu item, that item supplies the colour.
     */
    public int getEditoriaSecondaryColor(News news) {
        if (slugEditoriaDefault == null && news.editoria.getMenuItem() != null) {
            return news.editoria.getMenuItem().secondColor();
        } else {
            return MenuHelper.getInstance().uniqueName(slugEditoriaDefault).secondColor();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Helper Methods">
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroundColor(View v, int defaultColor, int pressedDefaultColor) {
        StateListDrawable rowStates = new StateListDrawable();
        rowStates.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(defaultColor));
        rowStates.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedDefaultColor));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            v.setBackgroundDrawable(rowStates);
        } else {
            v.setBackground(rowStates);
        }

    }
    //</editor-fold>

    //<editor-fold desc="ViewHolder">
    class ViewHolder {
        RobotoTextView newsTitle;
        TextView editoriaName;
        ImageView newsImage;
        LinearLayout cellBackground;
        TextView informePublicitarioChannelBackgroundView;
        RobotoTextView informePublicitarioChannelTextView;
        View informePublicitarioView;
        View newsEditoriaIndicator;
        View titleContainer;
        LinearLayout barraDeNovidade;

        /**
         * Fields that the inflated layout lacks stay null. For example, editoriaName and the
         * advertorial channel views are only used on the first-news path, and titleContainer is
         * null-checked before use.
         */
        ViewHolder(View item, boolean isFirstNews) {
            newsTitle = (RobotoTextView) item.findViewById(R.id.adapter_editoria_news_title);
            newsEditoriaIndicator = item.findViewById(R.id.adapter_editoria_news_editoria_indicator);
            cellBackground = (LinearLayout) item.findViewById(R.id.adapter_editoria_layout);
            informePublicitarioView = item.findViewById(R.id.adapter_editoria_informe);
            titleContainer = item.findViewById(R.id.adapter_editoria_title_container);

            editoriaName = (TextView) item.findViewById(R.id.adapter_first_news_editoria);
            informePublicitarioChannelBackgroundView = (TextView) item.findViewById(R.id.especial_publicitario_header_channel_background);
            informePublicitarioChannelTextView = (RobotoTextView) item.findViewById(R.id.especial_publicitario_header_channel_title);

            int id = R.id.adapter_editoria_news_image;

            // The first-news layouts expose their image under a different id from the compact row.
            if (isFirstNews)
                id = R.id.adapter_editoria_first_news_image;

            newsImage = (ImageView) item.findViewById(id);

            barraDeNovidade = (LinearLayout) item.findViewById(R.id.adapter_first_barra_novidade);
            setBarraDeNovidade();
        }

        public void setNews(News news) {

            // The image starts as GONE, so a recycled row whose new item has no image does not
            // keep showing the previous picture.
            int visibility = View.GONE;

            if (news.hasImage()) {
                visibility = View.VISIBLE;

                Glide
                        .with(EditoriaAdapter.this.ownerActivity)
                        .load(news.getImage().getThumb())
                        .fitCenter()
                        .placeholder(R.drawable.ic_stub_thumb)
                        .error(R.drawable.ic_stub_thumb)
                        .fallback(R.drawable.ic_stub_thumb)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(newsImage);
            }

            newsImage.setVisibility(visibility);

            if (news.hasInformePublicitario()) {
                // The advertorial marker is shown only when the adapter's own slug is not itself
                // an advertisement channel.
                if (!MenuHelper.getInstance().isAdvertisementChannel(EditoriaAdapter.this.slugEditoriaDefault)) {
                    informePublicitarioView.setVisibility(View.VISIBLE);
                }
            }

            if (news.hasInformePublicitario()) {
                // Advertorial items get a different title typeface through changeTypeface.
                this.newsTitle.changeTypeface(9);
            }

            this.newsEditoriaIndicator.setBackgroundColor(getEditoriaPrimaryColor(news));
            this.newsTitle.setText(news.title);
            this.setTextViewColors();

            // The pressed background reuses the editoria's primary colour, the same colour as the
            // indicator strip. The unpressed background comes from the background_default
            // resource.
            int pressedBackgroundColor = getEditoriaPrimaryColor(news);
            int defaultBackgroundColor = ownerActivity.getResources().getColor(R.color.background_default);
            setBackgroundColor(this.cellBackground, defaultBackgroundColor, pressedBackgroundColor);
        }

        /**
         * The title is white while pressed and otherwise uses the slug's menu font colour, or
         * black if it has none. Color.parseColor throws IllegalArgumentException if fontColor is
         * not a parsable colour string.
         */
        public void setTextViewColors() {
            int colorID = Color.BLACK;
            MenuItem menuItem = MenuHelper.getInstance().uniqueName(EditoriaAdapter.this.slugEditoriaDefault);

            if (menuItem.hasFontColor()) {
                colorID = Color.parseColor(menuItem.fontColor);
            }
            ColorStateList stateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            new int[]{-android.R.attr.state_pressed}
                    },
                    new int[]{
                            Color.WHITE,
                            colorID
                    }
            );
            this.newsTitle.setTextColor(stateList);
        }

        public void setFirstNews(News news) {
            this.newsTitle.setText(news.title);
            this.newsTitle.setTextColor(Color.WHITE);
            // TextView.setTextSize(float) reads this value in scaled pixels.
            this.newsTitle.setTextSize(23);

            // The label always shows the name of the adapter's slug menu item, not the item's own
            // editoria, and it is hidden when that slug is the home editoria.
            this.editoriaName.setText(MenuHelper.getInstance().uniqueName(slugEditoriaDefault).name);
            this.editoriaName.setBackgroundColor(getEditoriaPrimaryColor(news));

            if (MenuHelper.isHome(slugEditoriaDefault)) {
                this.editoriaName.setVisibility(View.GONE);
            }

            if (news.hasImage()) {
                // The indicator strip takes the secondary colour only when there is an image; the
                // text-only first item leaves the indicator untouched.
                int newsColor = getEditoriaSecondaryColor(news);
                this.newsEditoriaIndicator.setBackgroundColor(newsColor);

                Glide
                    .with(EditoriaAdapter.this.ownerActivity)
                    .load(news.getImage().getBreakingNews())
                    .fitCenter()
                    .placeholder(R.drawable.ic_stub_thumb)
                    .error(R.drawable.ic_stub_thumb)
                    .fallback(R.drawable.ic_stub_thumb)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(this.newsImage);
            }

            if (news.hasInformePublicitario() && this.informePublicitarioView != null) {
                // This check is made against the news item itself, while setNews checks the
                // adapter's slug.
                if (!MenuHelper.getInstance().isAdvertisementChannel(news)) {
                    this.informePublicitarioView.setVisibility(View.VISIBLE);
                }
            }

            // The channel header views appear only when the adapter's slug is an advertisement
            // channel and is not home.
            if (MenuHelper.getInstance().isAdvertisementChannel(EditoriaAdapter.this.slugEditoriaDefault)) {
                if (!Editoria.isHome(EditoriaAdapter.this.slugEditoriaDefault)) {
                    this.informePublicitarioChannelBackgroundView.setVisibility(View.VISIBLE);
                    this.informePublicitarioChannelTextView.setVisibility(View.VISIBLE);
                }
            }

            if (news.hasInformePublicitario() && this.informePublicitarioView != null) {
                this.newsTitle.changeTypeface(9);
            }

            setFirstNewsBackground(news);
        }

        /**
         * Both branches use the primary colour when not pressed and the secondary colour when
         * pressed. With an image the whole cell is tinted; without one the title and, if the
         * layout has it, its container are tinted.
         */
        private void setFirstNewsBackground(News news) {
            int defaultColor = getEditoriaPrimaryColor(news);
            int defaultPressedColor = getEditoriaSecondaryColor(news);

            if (news.hasImage()) {
                setBackgroundColor(this.cellBackground, defaultColor, defaultPressedColor);
            } else {
                setBackgroundColor(this.newsTitle,defaultColor, defaultPressedColor);
                if(titleContainer != null)
                    setBackgroundColor(this.titleContainer, defaultColor, defaultPressedColor);
            }


        }

        /**
         * This runs once, when the holder is built, and only for layouts that contain the bar.
         * Tapping the bar requires ownerActivity to be a MainActivity, because the cast throws for
         * any other activity.
         */
        private void setBarraDeNovidade() {
            if (barraDeNovidade != null) {
                boolean hasBarraDeNavegacao = hasBarraDeNavagacao();
                barraDeNovidade.setVisibility(hasBarraDeNavegacao ? View.VISIBLE : View.GONE);

                barraDeNovidade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String,String> options = new HashMap<String, String>();
                        // The map passes a key with an empty value as an option to changeEditoria.
                        options.put("segundo-turno", "");
                        MenuItem menuItem = MenuHelper.getInstance(ownerActivity).uniqueName("APURACAO-ELEICOES-2014");

                        MainActivity mainActivity = (MainActivity) ownerActivity;

                        mainActivity.changeEditoria(menuItem, options);

                        // The analytics event is sent after the editoria has been switched.
                        AnalyticsHelper.sendEvent(R.string.eleicoes_analytics_apuracao_category, R.string.eleicoes_analytics_barra_de_novidades_action);

                    }
                });
            }
        }

        private boolean hasBarraDeNavagacao() {
            return false;
        }
    }
    //</editor-fold>
}
