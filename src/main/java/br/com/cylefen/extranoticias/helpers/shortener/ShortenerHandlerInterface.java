/*
 * Callback pair through which the shortener reports a short URL or a failed request.
 */
package br.com.cylefen.extranoticias.helpers.shortener;

public interface ShortenerHandlerInterface {
    void onSuccessShorten(String shortUrl);
    void onFailureShorten();
}
