/*
 * Full news item built on Content, adding conversion to a photo gallery and to body blocks through
 * InlineHelper, plus display rules that prefer a valid video's image over the first picture.
 * generateProvidersAndIDsFromVideos must run before any video check.
 */
package br.com.cylefen.extranoticias.models.solr;

import br.com.cylefen.extranoticias.helpers.InlineHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class News extends Content implements Serializable {

    private static final long serialVersionUID = -4660541996809354444L;

    public News(){
        super();
        // Starts with an empty list so the loop over videos has something to iterate when the JSON
        // omits them; Gson calls this no-argument constructor.
        videos = new ArrayList<>();
    }

    public PhotoGallery getPhotoGallery() {
        PhotoGallery gallery = new PhotoGallery();
        gallery.id = id;
        // Null when there is neither a first image nor inline images; otherwise the merged list,
        // with images before inline ones.
        gallery.images = (!hasImage() && !hasInlineImages()) ? null : mergeImages();
        gallery.publishedAt = publishedAt;
        gallery.updatedAt = updatedAt;
        gallery.editoria = editoria;
        gallery.authors = hasAuthors() ? authors : null;
        gallery.title = title;
        gallery.url = url;
        return gallery;
    }

    public List<NewsContent> getNewsContent() {
        return InlineHelper.getNewsContent(this);
    }

    @Override
    public Image getImage() {
        Image image = super.getImage();

        if (this.hasVideo() && getVideo().hasImage()) {
            image = getVideo().image;
        }

        return image;
    }

    public void generateProvidersAndIDsFromVideos() {
        for (Video video : videos) {
            video.generateProviderAndID();
        }
    }

    public boolean showCaption() {
        return !hasVideo() && hasImage() && getImage().hasCaption();
    }

    public boolean showCredits() {
        return !hasVideo() && hasImage() && getImage().hasCredit();
    }

    public boolean showImage() {
        return hasVideo() || hasImage();
    }

    public String getImageUrl() {
        // Tries the video thumbnail first, then the first image when the video lacks a thumbnail,
        // then null for such a video with no image. Without a valid video it calls getImage
        // directly, so an image is expected there.
        return hasVideo() && getVideo().hasImage() ? getVideo().image.getBreakingNews() :
                hasVideo() && hasImage() ? getImage().getBreakingNews() :
                        hasVideo() && !hasImage() ? null : getImage().getBreakingNews();
    }
}
