/*
 * Describes one embedded video and works out its provider and id from the embed text.
 * generateProviderAndID tests the embed against provider patterns in a fixed order, then pulls the
 * id with the matching id pattern. isValid holds only once that call has set a non-empty provider
 * and id. Content and News check isValid on the first video, so nothing counts as a video until
 * this has run.
 */
package br.com.cylefen.extranoticias.models.solr;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Video implements Serializable {

    private static final long serialVersionUID = 2356487834628895762L;

    @SerializedName("legenda")
    public String caption;

    @SerializedName("embed")
    public String embed;

    @SerializedName("imagem")
    public Image image;

    public String id;

    public String provider;

    /**
     * Each constant pairs a provider name with a pattern; the plain ones detect the provider, and
     * the ID ones capture the id in group 1.
     */
    public enum TipoVideo {
        GLOBO("Globo", ".+(?:src|data)=\"http://(?:s\\.)?videos?.globo.com/.*\".+"),
        YOUTUBE("Youtube", ".*(?:src=\")?(?:http:)?//www.youtube.com/.*\"?.*"),
        VIMEO("Vimeo", ".*(?:src=\")?http://(?:www\\.|player\\.)?vimeo.com/.+"),
        INSTAGRAM("Instagram", ".*(?:http:)?//instagram.com/.*"),
        YOUTUBEID("YoutubeId", ".*//(?:www\\.)?youtube\\.com[^\\s]+(?:\\bv=|v/|embed/)([^&#\\/\\s\\?\\\"']+).*"),
        GLOBOCOMID("Globo.comId", ".*//(?:s\\.)?(?:videos?\\.)?globo\\.com.+(?:\\bGIM|midiaId=)([0-9]+).*"),
        INSTAGRAMID("InstagramId", "(?:http:)?//instagram.com/*./(\\w+)/?"),
        VIMEOID("VimeoId", ".*//(?:www\\.|player\\.)?vimeo\\.com/(?:video/)?([0-9]+).*");

        private String nome = "";
        private String regex = "";

        TipoVideo(String nome, String regex) {
            this.nome = nome;
            this.regex = regex;
        }

        public String getNome() {
            return nome;
        }

        public String getRegex() {
            return regex;
        }

    }

    public boolean hasImage() {
        return image != null && image.url != null;
    }

    public void generateProviderAndID() {

        // An embed matching several patterns takes the first in this order: YouTube, Globo,
        // Instagram, Vimeo, then bare digits.
        if (this.embed.length() == 0) {
            // an empty embed leaves provider and id unset
        } else if (matches(TipoVideo.YOUTUBE.getRegex(), this.embed)) {
            this.provider = TipoVideo.YOUTUBE.getNome();
            this.id = getIdYoutube(this.embed);
        } else if (matches(TipoVideo.GLOBO.getRegex(), this.embed)) {
            this.provider = TipoVideo.GLOBO.getNome();
            this.id = getIdGloboCom(this.embed);
        } else if (matches(TipoVideo.INSTAGRAM.getRegex(), this.embed)) {
            this.provider = TipoVideo.INSTAGRAM.getNome();
            this.id = getIdInstagram(this.embed);
        } else if (matches(TipoVideo.VIMEO.getRegex(), this.embed)) {
            this.provider = TipoVideo.VIMEO.getNome();
            this.id = getIdVimeo(this.embed);
        } else if (isNumber(this.embed)) {
            this.provider = TipoVideo.GLOBO.getNome();
            this.id = this.embed;
        }
    }

    private boolean isNumber(String embed) {
        Pattern p = Pattern.compile("^[0-9]+$");
        Matcher m = p.matcher(embed);
        return m.find();
    }

    /**
     * A failed id match gives an empty string, which leaves the video invalid.
     */
    private String getIdGloboCom(String embed) {
        Pattern p = Pattern.compile(TipoVideo.GLOBOCOMID.getRegex());
        Matcher m = p.matcher(embed);
        // find(1) resets the matcher and starts searching at the second character, so a match must
        // begin there or later.
        return (!m.find(1)) ? "" : m.group(1);
    }

    public static String getIdInstagram(String embed) {
        Pattern p = Pattern.compile(TipoVideo.INSTAGRAMID.getRegex());
        Matcher m = p.matcher(embed);
        return (!m.find(1)) ? "" : m.group(1);
    }

    /**
     * For YouTube the id is the text after v=, v/ or embed/, up to the next quote, slash, ?, #, &
     * or whitespace.
     */
    public static String getIdYoutube(String embed) {
        Pattern p = Pattern.compile(TipoVideo.YOUTUBEID.getRegex());
        Matcher m = p.matcher(embed);
        return (!m.find(1)) ? "" : m.group(1);
    }

    /**
     * Captures the digits after vimeo.com/ or vimeo.com/video/.
     */
    public static String getIdVimeo(String embed) {
        Pattern p = Pattern.compile(TipoVideo.VIMEOID.getRegex());
        Matcher m = p.matcher(embed);
        return (!m.find(1)) ? "" : m.group(1);
    }

    private boolean matches(String regex, String embed) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(embed);
        return m.find();
    }

    public boolean isValid() {
        return isValidId() && isValidProvider();
    }

    private boolean isValidId() {
        return this.id != null && this.id.length() > 0;
    }

    private boolean isValidProvider() {
        return this.provider != null && this.provider.length() > 0;
    }
}
