/*
 * Gson model of a samba school's parade slot, holding the date and time text taken from the JSON
 * keys data and horario.
 */
package br.com.cylefen.extranoticias.models.carnaval;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Desfile implements Serializable {

    private static final long serialVersionUID = 4657752313804383983L;

    @SerializedName("data")
    public String data;

    @SerializedName("horario")
    public String time;
}
