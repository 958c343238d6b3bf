/*
 * Gson target for the shortener's JSON response; only its url field is read.
 */
package br.com.cylefen.extranoticias.helpers.shortener;

import com.google.gson.annotations.SerializedName;

public class ShortenerUrl {

    @SerializedName("url")
    public String url;
}
