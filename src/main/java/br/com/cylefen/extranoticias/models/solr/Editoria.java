/*
 * Names the section a content item belongs to and maps its style to a menu entry through
 * MenuHelper, using only the style's first word.
 */
package br.com.cylefen.extranoticias.models.solr;

import br.com.cylefen.extranoticias.helpers.MenuHelper;
import br.com.cylefen.extranoticias.models.menu.MenuItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Editoria implements Serializable {
    private static final long serialVersionUID = -5885416756283012071L;

    @SerializedName("nome")
    public String name;

    @SerializedName("estilo")
    public String style;

    @SerializedName("url")
    public String url;

    public MenuItem getMenuItem() {
        return MenuHelper.getInstance().style(getStandardStyle());
    }

    public static String standard(String style) {
        // Captures the text before the first whitespace run, so "esporte destaque" gives
        // "esporte"; a style with no whitespace comes back unchanged.
        Pattern p = Pattern.compile("^(.*?)\\s+.*");
        Matcher m = p.matcher(style);
        return (!m.find()) ? style : m.group(1);
    }

    public String getStandardStyle() {
        return standard(this.style);
    }

    /**
     * A null slug also counts as the home section.
     */
    public static boolean isHome(String slug) {
        return slug == null || "capa".equalsIgnoreCase(slug);
    }
}
