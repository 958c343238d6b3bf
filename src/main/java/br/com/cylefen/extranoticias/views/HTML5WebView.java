/*
 * Wraps itself in a frame at construction, with the page filling it and a spinner centred on top,
 * so the host adds the frame from getLayoutWithProgressIndicator rather than this view. The chrome
 * client swaps the page for a player's full-screen view, and hideCustomView reverses that whether
 * the player or the host asks.
 */
package br.com.cylefen.extranoticias.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * WebView for HTML5 video players: it sits in a frame with a progress indicator that hides when
 * the page has loaded, and a player's full-screen view is shown over the page until it is
 * hidden.
 */
public class HTML5WebView extends WebView {

    private final FrameLayout layout;
    private final ProgressBar progress;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public HTML5WebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading in this view instead of handing them
        // to another app.
        setWebViewClient(new WebViewClient());

        layout = new FrameLayout(context);
        layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        layout.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the spinner shows below 100 and leaves the layout
                // at 100.
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                customView = view;
                customViewCallback = callback;
                layout.addView(view);
                // The page is hidden rather than removed, so it keeps its state while the
                // full-screen view is up.
                setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    public FrameLayout getLayoutWithProgressIndicator() {
        return layout;
    }

    public boolean inCustomView() {
        return customView != null;
    }

    public void hideCustomView() {
        if (customView != null) {
            layout.removeView(customView);
            customView = null;
            // customView is cleared before the player is told, so a repeat call, including one
            // coming back through onHideCustomView, finds nothing to undo.
            customViewCallback.onCustomViewHidden();
            setVisibility(View.VISIBLE);
        }
    }
}
