/*
 * Shared base for News and PhotoGallery items parsed from JSON: title, URL, section, authors,
 * images, videos and social data. Timestamps stay raw strings and are parsed on every call through
 * parseDate, then shown with the short display pattern. The media getters choose between the first
 * image and the first video. A video only counts once its provider and id are filled, so
 * generateProviderAndID must run before hasVideo, getVideo or getImage report video results.
 */
package br.com.cylefen.extranoticias.models.solr;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

@SuppressLint("SimpleDateFormat")
abstract class Content implements Serializable {

    private static final long serialVersionUID = 7636527143780294906L;

    /**
     * Returned by getAuthors when the authors list is null or empty.
     */
    private static final String AUTHOR_DEFAULT = "Extra";

    private static final String DATE_FORMAT_DEFAULT_TO_DISPLAY = "dd/MM/yy HH:mm";

    private static final String DATE_FORMAT_DEFAULT_FROM_API = "yyyy-MM-dd'T'HH:mm:ssZ";

    @SerializedName("publicadoEm")
    public String publishedAt;

    @SerializedName("titulo")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("atualizadoEm")
    public String updatedAt;

    @SerializedName("secao")
    public Editoria editoria;

    @SerializedName("id")
    public int id;

    @SerializedName("autores")
    public List<String> authors;

    @SerializedName("texto")
    public String texto;

    @SerializedName("imagens")
    public List<Image> images;

    @SerializedName("imagensInline")
    public List<Image> imagesInline;

    @SerializedName("videos")
    public List<Video> videos;

    @SerializedName("informePublicitario")
    private boolean informePublicitario;

    @SerializedName("social")
    public Social social;

    public String titleColor;

    /**
     * Joins authors with a comma and a space, so [A, B] gives "A, B"; with no authors the default
     * name is returned.
     */
    public String getAuthors() {
        String author = AUTHOR_DEFAULT;

        if (hasAuthors()) {
            author = TextUtils.join(", ", authors);
        }

        return author.trim();
    }

    public Date getPublishedAt() {
        return parseDate(publishedAt);
    }

    public Date getUpdateAt() {
        return parseDate(updatedAt);
    }

    /**
     * True only when the two times differ at the minute precision of the display pattern and
     * publication comes first; an update within the same minute counts as none.
     */
    public boolean isValidUpdateAt() {
        return !formattedPublishedAt().equalsIgnoreCase(formattedUpdateAt()) &&
                getPublishedAt().getTime() < getUpdateAt().getTime();
    }

    public String formattedUpdateAt() {
        return getUpdateAt() == null ? null : formattedDate(getUpdateAt());
    }

    public String formattedPublishedAt() {
        return getPublishedAt() == null ? null : formattedDate(getPublishedAt());
    }

    @SuppressLint("SimpleDateFormat")
    private String formattedDate(Date date) {
        SimpleDateFormat dateHoursFormat = new SimpleDateFormat(DATE_FORMAT_DEFAULT_TO_DISPLAY);
        return dateHoursFormat.format(date);
    }

    private Date parseDate(String dateString) {
        Date formattedDate = null;

        // A null string yields null, but the current time is set before parsing, so a string the
        // API pattern cannot read yields the present time instead of null.
        if (dateString != null) {
            formattedDate = new Date();
            try {
                SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_DEFAULT_FROM_API);
                formattedDate = format.parse(dateString);
            } catch (ParseException e) {
                Timber.e("News Model error: Erro no parse de date de uma noticias");
            }
        }

        return formattedDate;
    }

    public boolean hasImage() {
        // Counts a valid video's thumbnail or a first image with a non-empty URL; later images are
        // never checked.
        return (getVideo() != null && getVideo().hasImage()) ||
                (!(images == null || images.isEmpty()) && images.get(0).url != null && !images.get(0).url.isEmpty());
    }

    public boolean hasInlineImages() {
        return imagesInline != null && imagesInline.size() > 0;
    }

    public boolean hasVideo() {
        boolean videoValid = false;

        // Only the first video is checked; it is valid once its id and provider are non-empty.
        if (videos != null && videos.size() != 0) {
            Video video = videos.get(0);
            videoValid = video.isValid();
        }

        return videoValid;
    }

    /**
     * Takes the first image when hasImage holds, then replaces it with the first video's thumbnail
     * when that video is valid and has one, so the video image wins.
     */
    public Image getImage() {
        Image image = null;
        if (this.hasImage() && images != null && images.size() > 0) {
            image = images.get(0);
        }

        if (this.hasVideo() && getVideo().hasImage()) {
            image = getVideo().image;
        }

        return image;
    }

    public Video getVideo() {
        return hasVideo() ? videos.get(0) : null;
    }

    public boolean hasAuthors() {
        return authors != null && authors.size() > 0;
    }

    /**
     * Returns a new list with images first and inline images after, keeping duplicates; null lists
     * are skipped, so the result is never null.
     */
    public List<Image> mergeImages() {
        List<Image> merged = new ArrayList<>();

        if (this.images != null) {
            merged.addAll(this.images);
        }

        if (this.imagesInline != null) {
            merged.addAll(this.imagesInline);
        }

        return merged;
    }

    public boolean hasInformePublicitario() {
        return informePublicitario;
    }

    public boolean hasSocial() {
        return social != null && social.isValid();
    }
}
