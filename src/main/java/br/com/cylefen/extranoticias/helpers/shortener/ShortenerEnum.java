/*
 * Builds a per-network shortening address for an article and fetches it asynchronously, reporting
 * the result to a handler supplied by the caller. toShorten builds the address with url() and
 * issues a GET with a new AsyncHttpClient. Gson reads the body into ShortenerUrl, and the handler
 * gets either onSuccessShorten with its url or onFailureShorten.
 */
package br.com.cylefen.extranoticias.helpers.shortener;

import br.com.cylefen.extranoticias.helpers.ConfigHelper;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import timber.log.Timber;

public enum ShortenerEnum {
    TWITTER, FACEBOOK;

    public String url(int articleId) {
        // The last path segment is the constant's name in lower case, so TWITTER with article 42
        // gives URL_SHORTENER followed by /encurtarURL/artigo/42/twitter/.
        return String.format("%s/encurtarURL/artigo/%d/%s/", ConfigHelper.URL_SHORTENER, articleId, name().toLowerCase());
    }

    public ShortenerHandlerInterface toShorten(int articleId, final ShortenerHandlerInterface shortenerHandlerInterface) {

        String url = url(articleId);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    Gson gson = new Gson();
                    String json = new String(responseBody, getCharset());

                    ShortenerUrl shortenerUrl = gson.fromJson(json, ShortenerUrl.class);

                    Timber.d("Short Url: %s", shortenerUrl.url);

                    shortenerHandlerInterface.onSuccessShorten(shortenerUrl.url);
                } catch (Exception e) {
                    // A body that cannot be decoded in the response charset or read as a short
                    // URL is reported through the same failure callback as an HTTP error.
                    this.onFailure(statusCode, headers, responseBody, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Timber.e("Short Url Failed: %d", statusCode);
                shortenerHandlerInterface.onFailureShorten();
            }
        });

        // Returns the same handler it was given, without waiting for the request; results reach
        // the caller only through its callbacks.
        return shortenerHandlerInterface;
    }
}
