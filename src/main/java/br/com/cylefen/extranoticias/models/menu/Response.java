/*
 * Wraps the menu response: the editorias JSON object, mapped from its string keys to MenuItem
 * entries.
 */
package br.com.cylefen.extranoticias.models.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Response implements Serializable {

    private static final long serialVersionUID = -8950909159681262904L;

    @SerializedName("editorias")
    public Map<String, MenuItem> editorias;
}
