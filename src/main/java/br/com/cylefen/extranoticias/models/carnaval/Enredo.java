/*
 * Gson model of a samba school's theme song. It holds the title, lyrics, authors, performer and an
 * audio path, mapped from Portuguese JSON keys and kept as plain strings.
 */
package br.com.cylefen.extranoticias.models.carnaval;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Enredo implements Serializable {

    private static final long serialVersionUID = 2562769744161311625L;

    @SerializedName("titulo")
    public String title;

    @SerializedName("letra")
    public String lyrics;

    @SerializedName("autores")
    public String authors;

    @SerializedName("audio")
    public String audioFilePath;

    @SerializedName("interprete")
    public String interprete;
}
