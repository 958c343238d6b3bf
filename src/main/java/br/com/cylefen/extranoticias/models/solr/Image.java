/*
 * Describes one image with caption, credit and orientation, and rewrites its URL for other sizes.
 * The URL carries a size segment between slashes. getApiSize finds which known segment is present,
 * and each size getter swaps it for the one its view needs. Caption and credit are trimmed and
 * treated as absent when blank.
 */
package br.com.cylefen.extranoticias.models.solr;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {

    private static final long serialVersionUID = 8545027834628556429L;

    private static final String API_SIZE = "/w107h60-PROP/";

    private static final String PHOTO_GALLERY_VERTICAL_SIZE = "/w448/";
    private static final String PHOTO_GALLERY_HORIZONTAL_SIZE = "/w640h360-PROP/";

    private static final String PHOTO_GALLERY_LIST_SIZE = "/w488h275-PROP/";

    private static final String THUMB_SIZE = "/w311h175-PROP/";

    private static final String BREAKING_NEWS_HORIZONTAL_SIZE = "/w640h360-PROP/";
    private static final String BREAKING_NEWS_VERTICAL_SIZE = "/w448/";

    @SerializedName("autor")
    public String author;

    @SerializedName("legenda")
    public String caption;

    @SerializedName("url")
    public String url;

    @SerializedName("credito")
    public String credit;

    @SerializedName("horizontal")
    public Boolean horizontal;

    public String getBreakingNews() {
        // Unlike the other size getters, an image without a URL gives an empty string rather than
        // null.
        return (!isValid()) ? "" : url.replace(getApiSize(), BREAKING_NEWS_HORIZONTAL_SIZE);
    }

    public String getThumb() {
        return (!isValid()) ? null : url.replace(getApiSize(), THUMB_SIZE);
    }

    public String getPhotoGallery() {
        // A null horizontal flag is treated as horizontal.
        return (!isValid()) ? null : url.replace(getApiSize(), (horizontal == null) || (horizontal) ? PHOTO_GALLERY_HORIZONTAL_SIZE : PHOTO_GALLERY_VERTICAL_SIZE);
    }

    public String getPhotoGalleryList() {
        return (!isValid()) ? null : url.replace(getApiSize(), PHOTO_GALLERY_LIST_SIZE);
    }

    public String getApiSize() {
        if (isValid()) {
            // Checked in this order and the first segment found wins; a URL with none of them
            // falls back to API_SIZE, and replacing a segment it lacks leaves the URL unchanged.
            String[] sizes = new String[]{API_SIZE, PHOTO_GALLERY_HORIZONTAL_SIZE, PHOTO_GALLERY_VERTICAL_SIZE};
            for (String size : sizes) {
                if (url.contains(size)) {
                    return size;
                }
            }
        }

        return API_SIZE;
    }

    public boolean hasCaption() {
        return (caption != null) && (caption.trim().length() > 0);
    }

    public boolean hasCredit() {
        return (credit != null) && (credit.trim().length() > 0);
    }

    /**
     * Gives the caption alone, the credit alone, both on two lines, or null when both are blank.
     */
    public String getCaptionWithCredit() {
        String text = null;
        if (hasCaption()) {
            text = caption.trim();
        }

        if (hasCredit()) {
            text = credit.trim();
        }

        if (hasCaption() && hasCredit()) {
            text = String.format("%s\n%s", caption.trim(), credit.trim());
        }

        return text;
    }

    public String getCaption() {
        return hasCaption() ? caption.trim() : "";
    }

    public String getCredit() {
        return hasCredit() ? credit.trim() : "";
    }

    public boolean isValid() {
        return url != null;
    }

}
