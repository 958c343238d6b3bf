/*
 * Plays a news video full screen in an HTML5 web view that loads an embedded player page. The
 * provider, id and caption come from intent extras. The player URL is built only when both
 * provider and id are present, and the player page is unloaded when the activity is destroyed or
 * the user presses back.
 */
package br.com.cylefen.extranoticias.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import br.com.cylefen.extranoticias.helpers.ConfigHelper;
import br.com.cylefen.extranoticias.helpers.VideoHTMLLoaderHelper;
import br.com.cylefen.extranoticias.models.solr.Video;
import br.com.cylefen.extranoticias.views.HTML5WebView;

public class VideoActivity extends BaseActivity {

    public static final String LOG_TAG = VideoActivity.class.getSimpleName();

    /**
     * Extra keys are prefixed with the class name so they are distinct from other extras.
     */
    public static final String EXTRA_VIDEO_ID = VideoActivity.class.getName() + "#videoId";
    public static final String EXTRA_VIDEO_PROVIDER = VideoActivity.class.getName() + "#videoProvider";
    public static final String EXTRA_VIDEO_CAPTION = VideoActivity.class.getName() + "#videoCaption";

    HTML5WebView mWebView;

    /**
     * Together with videoId and caption, this is filled only when the extras contain the provider
     * key; otherwise it stays null.
     */
    String dataProvider;

    String videoId;

    String caption;

    VideoHTMLLoaderHelper htmlLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen, hiding the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mWebView = new HTML5WebView(this);
        mWebView.setPadding(0,0,0,0);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        Video video = newVideoFromExtras();
        htmlLoader = new VideoHTMLLoaderHelper(this, video);

        // Because video.provider is dataProvider, this check also means toLowerCase never runs on
        // null. Example: provider "YouTube" and id "abc" produce "...?provider=youtube&id=abc".
        if (dataProvider != null && videoId != null) {
            String url = String.format("%s?provider=%s&id=%s",
                            ConfigHelper.URL_PLAYER_EMBEDED_VIDEO,
                            video.provider.toLowerCase(),
                            video.id);

            Log.d(LOG_TAG, "Url dp video : " + url);

            mWebView.loadUrl(url);
        }

        // The content view is the web view's wrapper layout that includes its progress indicator,
        // not the bare web view.
        final FrameLayout view = mWebView.getLayoutWithProgressIndicator();
        setContentView(view);

    }

    // Stop loading the page when the activity is no longer visible.
    @Override
    public void onStop() {
        super.onStop();

        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopVideo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Closes any full-screen custom view the player opened before unloading the page.
        if (mWebView.inCustomView()) {
            mWebView.hideCustomView();
        }

        stopVideo();
    }

    private void stopVideo() {
        if (mWebView != null) {
            // Unloads the player page by loading inline data in its place, which ends playback.
            mWebView.loadData("", "text/html", "utf-8");
        }
    }

    private Video newVideoFromExtras() {
        final Bundle extras = getIntent().getExtras();

        // If the extras are missing or lack the provider key, the Video is returned with null
        // provider, id and caption, and no page is loaded.
        if ((extras != null) && extras.containsKey(EXTRA_VIDEO_PROVIDER)) {
            dataProvider = extras.getString(EXTRA_VIDEO_PROVIDER);

            videoId = extras.getString(EXTRA_VIDEO_ID);

            caption = extras.getString(EXTRA_VIDEO_CAPTION);
        }

        Video video = new Video();
        video.provider = dataProvider;
        video.id = videoId;
        video.caption = caption;

        return video;
    }
}
