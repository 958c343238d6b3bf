/*
 * Gson model of a samba school, with nested Desfile and Enredo objects; all three are
 * Serializable, so the whole object graph can be serialized together.
 */
package br.com.cylefen.extranoticias.models.carnaval;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EscolaDeSamba implements Serializable {

    private static final long serialVersionUID = -3148381440261835960L;

    @SerializedName("nome")
    public String name;

    @SerializedName("endereco")
    public String address;

    @SerializedName("rainhaDaBateria")
    public String rainhaDaBateria;

    @SerializedName("desfile")
    public Desfile desfile;

    @SerializedName("enredo")
    public Enredo enredo;

    /**
     * Has no SerializedName, so Gson maps it by its own field name, city.
     */
    public String city;
}
