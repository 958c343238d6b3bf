/*
 * Holds hashtags and forbidden words for a social search. query joins the hashtags with spaces and
 * appends each forbidden word prefixed with a minus, so hashtags #a and #b with word x give "#a #b
 * -x". Without hashtags it returns null.
 */
package br.com.cylefen.extranoticias.models.solr;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Social implements Serializable {

    @SerializedName("hashtags")
    public List<String> hashtags;

    @SerializedName("palavrasProibidas")
    public List<String> stopWords;

    public static final String SYMBOL_NEGATIVE = "-";

    public static final String WHITE_SPACE = " ";

    public boolean isValid() {
        return this.hashtags != null && this.hashtags.size() > 0;
    }

    public String hashtags() {
        return TextUtils.join(" ", hashtags);
    }

    public String query() {
        if (!isValid()) {
            return null;
        }

        StringBuilder query = new StringBuilder();
        query.append(hashtags());

        // No trailing space is added when there are no forbidden words, so the query ends at the
        // last hashtag.
        if (stopWords != null && stopWords.size() >= 1) {

            List<String> stopWordsNegative = new ArrayList<>();
            for (String word : stopWords) {
                stopWordsNegative.add(SYMBOL_NEGATIVE + word);
            }

            query.append(WHITE_SPACE);
            query.append(TextUtils.join(WHITE_SPACE, stopWordsNegative));

            return query.toString();
        }

        return query.toString();
    }
}
