/*
 * Caption-and-credit strip shown under a news image. It inflates its two text views, then a caller
 * passes in either a news item or a news item plus a specific image. That input decides whether
 * the caption and credit lines are shown, and gives the strip a translucent background whose
 * pressed color comes from the news section. The image and the two show flags are stored as fields
 * so that setupCaptions can apply them after either setter. The whole strip is hidden when neither
 * line is to be shown.
 */
package br.com.cylefen.extranoticias.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.models.solr.Image;
import br.com.cylefen.extranoticias.models.solr.News;

public class CaptionView extends LinearLayout {

    Context mContext;
    /**
     * Visibility flags read by setupCaptions: setNews takes them from the news item,
     * setNewsAndImage from whether the image itself has text.
     */
    boolean showCaption, showCredit;
    RobotoTextView creditsTextView, captionTextView;
    /**
     * Source of the caption and credit text; it must be set before setupCaptions runs.
     */
    Image image;

    public CaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public CaptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflating into this view must come before the findViewById calls, which look up children
        // of the inflated layout.
        inflate(this.mContext, R.layout.layout_caption_view, this);
        captionTextView = (RobotoTextView) findViewById(R.id.layout_caption_text);
        creditsTextView = (RobotoTextView) findViewById(R.id.layout_credit_text);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Shows the text of the news item's own image, with visibility decided by the news item's
     * flags rather than by the image's content.
     */
    public void setNews(News news) {
        image = news.getImage();
        showCaption = news.showCaption();
        showCredit = news.showCredits();
        setCaptionAndCreditBackgroundColor(news);
        setupCaptions();
    }

    /**
     * Switches the strip to another image; visibility then follows whether that image has a
     * caption or a credit.
     */
    public void setNewsAndImage(News news, Image newImage) {
        // Text is set even for a line that setupCaptions then hides; for shown lines setupCaptions
        // writes the same text again.
        captionTextView.setText(newImage.getCaption());
        creditsTextView.setText(newImage.getCredit());
        image = newImage;
        showCaption = image.hasCaption();
        showCredit = image.hasCredit();
        setupCaptions();
        setCaptionAndCreditBackgroundColor(news);
    }

    /**
     * The pressed state uses the section's first color and the non-pressed state uses the caption
     * background color resource, so pressing the strip, or the header image that forwards its
     * press, highlights it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setCaptionAndCreditBackgroundColor(News news)
    {
        //pega a primeira cor das cores que definem a editoria.
        int colorID = news.editoria.getMenuItem().firstColor();

        //define um estilo para quando a caption e credito estão em pressed mode
        StateListDrawable color = new StateListDrawable();
        color.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(colorID));

        //define um estilo para quando a caption e credito estão em non-pressed mode
        ColorDrawable defaultColor = new ColorDrawable(getResources().getColor(R.color.background_photogallery_image_caption));

        //define as cores de cada estado
        color.addState(new int[]{-android.R.attr.state_pressed}, defaultColor);

        //define o background do view de acordo com a versão do sdk
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists only from Jelly Bean on, so older SDKs use the deprecated
            // setter.
            setBackgroundDrawable(color);
        } else {
            setBackground(color);
        }
        if (getBackground() != null) {
            // An alpha of 153 out of 255 makes the background about 60% opaque, and it applies to
            // the drawable just set.
            getBackground().setAlpha(153);
        }
    }

    public void noBackgroudColor() {
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setNoBackgroudColor() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(getResources().getColor(R.color.background_photogallery_image_caption)));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(background);
        } else {
            setBackground(background);
        }
        if (getBackground() != null) {
            getBackground().setAlpha(153);
        }
    }


    /**
     * Example: showCaption true and showCredit false leave the strip visible with only the caption
     * line, while both false hide the whole strip and leave the text views untouched.
     */
    private void setupCaptions(){
        if (!showCaption && !showCredit) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            //testes para verificar quais captions devem ser mostrados
            if (!showCaption) {
                captionTextView.setVisibility(GONE);
            } else {
                captionTextView.setVisibility(VISIBLE);
                captionTextView.setText(image.getCaption());
            }
            if (!showCredit) {
                creditsTextView.setVisibility(GONE);
            } else {
                creditsTextView.setVisibility(VISIBLE);
                creditsTextView.setText(image.getCredit());
            }
        }
    }

}
