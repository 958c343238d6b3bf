/*
 * Fills a format pattern with string values and prefixes the base URL; for example,
 * format("noticias/%s", "x") gives BASE_URL followed by "noticias/x".
 */
package br.com.cylefen.extranoticias.helpers;

public final class UrlHelper {
    
    public static String format(final String url, final String... values) {
        String urlFormated = String.format(url, (Object[]) values);
        return ConfigHelper.BASE_URL + urlFormated;
    }
    
}
