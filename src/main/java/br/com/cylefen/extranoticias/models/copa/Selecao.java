/*
 * Team identity with a display name and a class string. It can look up its crest drawable by name
 * and derive a three-letter code from the class string.
 */
package br.com.cylefen.extranoticias.models.copa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.helpers.StringHelper;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Selecao {

    @SerializedName("nome")
    public String nome;

    @SerializedName("slug")
    public String slug;

    public Selecao() {
    }

    public Selecao(String nomeDaSelecao, String siglaDaSelecao) {
        nome = nomeDaSelecao;
        slug = siglaDaSelecao;
    }

    public Drawable escudoDaSelecao(Context context) {
        // The resource name is esc_ plus the accent-stripped name with spaces turned into
        // underscores. getIdentifier returns 0 when no drawable has that name, so the placeholder
        // crest is used instead.
        String nomeDoEscudo = "esc_";
        nomeDoEscudo += StringHelper.removeAccentuation(nome);
        nomeDoEscudo = nomeDoEscudo.replaceAll(" ", "_");
        int id = context.getResources().getIdentifier(nomeDoEscudo,
                "drawable", context.getPackageName());

        if (id == 0) {
            id = R.drawable.esc_placeholder;
        }

        return context.getResources().getDrawable(id);
    }

    @SuppressLint("DefaultLocale")
    public String getSlug() {
        String returnSlug = "";

        // Only a class string of exactly 12 characters gives a code: its last three word
        // characters, upper-cased. Any other length, or an ending that is not three word
        // characters, gives an empty string.
        if(this.slug != null && this.slug.length() == 12) {
            Pattern p = Pattern.compile("(\\w{3})$");
            Matcher m = p.matcher(this.slug);
            if(m.find()) {
                returnSlug = m.group(1).toUpperCase();
            }
        }

        return returnSlug;
    }

    public String getNameOrSlug() {
        // Uses the derived code first, then the name, and an empty string when neither is
        // available.
        return !getSlug().isEmpty() ? getSlug() : (nome == null ? "" : nome);
    }

}
