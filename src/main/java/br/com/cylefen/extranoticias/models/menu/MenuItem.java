/*
 * Describes one menu section as parsed from JSON: display name, unique key, style, colour strings
 * and an optional banner key. The colour getters turn hex strings into colour ints, with an app
 * resource as the fallback. toUrl and toBanner derive URL and banner keys from uniqueName.
 */
package br.com.cylefen.extranoticias.models.menu;

import android.graphics.Color;

import br.com.cylefen.extranoticias.ExtraNoticiasApplication;
import br.com.cylefen.extranoticias.R;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class MenuItem implements Serializable {

    private static final long serialVersionUID = -367881180308646769L;

    @SerializedName("nome")
    public String name;

    @SerializedName("canalPublicitario")
    public boolean isAdvertisementChannel;

    @SerializedName("nomeUnico")
    public String uniqueName;

    @SerializedName("estilo")
    public String style;

    @SerializedName("corPrimaria")
    public String firstColor;

    @SerializedName("corFonte")
    public String fontColor;

    @SerializedName("corSecundaria")
    public String secondColor;

    @SerializedName("publicidade")
    public String advertisement;

    /**
     * Parses the hex string into a color int. When the field is null it returns the color
     * R.color.home. Color.parseColor throws on an unknown format.
     */
    public int firstColor() {
        return (firstColor != null) ? Color.parseColor(firstColor) : ExtraNoticiasApplication.globalApplicationContext().getResources().getColor(R.color.home);
    }

    public int secondColor() {
        // Same fallback as firstColor, applied to the secondary colour string.
        return (secondColor != null) ? Color.parseColor(secondColor) : ExtraNoticiasApplication.globalApplicationContext().getResources().getColor(R.color.home);
    }

    public boolean hasFontColor() {
        return fontColor != null;
    }

    /**
     * Lowercases in the device locale and swaps underscores for hyphens, e.g. POLITICA_RIO becomes
     * politica-rio.
     */
    public String toUrl() {
        return uniqueName.toLowerCase(Locale.getDefault()).replace("_", "-");
    }

    public String toBanner() {
        // An explicit advertisement value wins; otherwise uniqueName is lowercased and its hyphens
        // dropped, e.g. rio-de-janeiro becomes riodejaneiro.
        return (advertisement != null) ? advertisement : uniqueName.toLowerCase(Locale.getDefault()).replace("-", "");
    }

    /**
     * Ignores case, so a lookup by ESPORTE matches esporte.
     */
    public boolean equalsUniqueName(String uniqueName) {
        return this.uniqueName.equalsIgnoreCase(uniqueName);
    }

    public boolean equalsStyle(String style){
        return this.style.equalsIgnoreCase(style);
    }
}
