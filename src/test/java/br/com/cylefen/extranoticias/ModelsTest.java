/*
 * Plain JUnit checks, without Robolectric, of the article models. They cover how Video gets its
 * provider and id from an embed, how Image rewrites the size token of its URL for each use, how
 * News formats dates and decides whether an update is shown, and how images from videos and inline
 * images feed the picture and gallery of a News parsed by Gson. Only the date test changes the JVM
 * default time zone. The zone saved in the field and the @After method put it back, so later tests
 * run in the zone they started with.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.cylefen.extranoticias.models.solr.Image;
import br.com.cylefen.extranoticias.models.solr.News;
import br.com.cylefen.extranoticias.models.solr.Video;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

/**
 * The rules of the article models: video providers and ids, image sizes, dates and images.
 */
public class ModelsTest {

    /**
     * JUnit makes a new instance for each test, so this holds the zone from before that test's
     * body runs.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * generateProviderAndID is called after embed is set, because the assertions read the provider
     * and id fields that this call fills in.
     */
    static Video video(String embed) {
        Video video = new Video();
        video.embed = embed;
        video.generateProviderAndID();
        return video;
    }

    /**
     * horizontal is a boxed Boolean, so a test can pass null as well as true or false.
     */
    static Image image(String url, Boolean horizontal) {
        Image image = new Image();
        image.url = url;
        image.horizontal = horizontal;
        return image;
    }

    @Test
    public void videoProviderAndIdComeFromTheEmbed() {
        // For each embed style the provider is named and the id is the part after that provider's
        // marker, with a query string such as ?rel=0 cut off.
        Video youtube = video("<iframe src=\"http://www.youtube.com/embed/abc123XYZ?rel=0\"></iframe>");
        assertEquals("Youtube", youtube.provider);
        assertEquals("abc123XYZ", youtube.id);

        Video globo = video("<iframe src=\"http://videos.globo.com/player?midiaId=4567890\"></iframe>");
        assertEquals("Globo", globo.provider);
        assertEquals("4567890", globo.id);

        Video vimeo = video("<iframe src=\"http://player.vimeo.com/video/76979871\"></iframe>");
        assertEquals("Vimeo", vimeo.provider);
        assertEquals("76979871", vimeo.id);

        // A bare number with no iframe is taken as an id for the same provider as the midiaId
        // embed.
        Video number = video("4567890");
        assertEquals("Globo", number.provider);
        assertEquals("4567890", number.id);

        // An empty embed, or HTML with no player the model knows, gives a Video that reports
        // itself invalid.
        assertFalse(video("").isValid());
        assertFalse(video("<p>sem video</p>").isValid());
    }

    @Test
    public void imageSizesReplaceTheSizeInTheUrl() {
        // Each getter swaps the w107h60-PROP token for its own size and leaves the rest of the URL
        // alone. When horizontal is false, the gallery getter uses the width-only token w448 in
        // place of w640h360-PROP.
        Image image = image("http://h/imagens/w107h60-PROP/1.jpg", null);
        assertEquals("http://h/imagens/w311h175-PROP/1.jpg", image.getThumb());
        assertEquals("http://h/imagens/w640h360-PROP/1.jpg", image.getPhotoGallery());
        assertEquals("http://h/imagens/w488h275-PROP/1.jpg", image.getPhotoGalleryList());
        assertEquals("http://h/imagens/w448/1.jpg", image("http://h/imagens/w640h360-PROP/1.jpg", false).getPhotoGallery());

        // With no URL, getBreakingNews gives an empty string but getThumb gives null, so callers
        // have to handle both.
        Image empty = image(null, true);
        assertEquals("", empty.getBreakingNews());
        assertNull(empty.getThumb());
        assertNull(empty.getCaptionWithCredit());

        // With only a credit, the result is the trimmed credit. With a caption as well, it is the
        // caption, a newline, then the credit. With neither, it is null.
        empty.credit = " Foto ";
        assertEquals("Foto", empty.getCaptionWithCredit());
        empty.caption = "Legenda";
        assertEquals("Legenda\nFoto", empty.getCaptionWithCredit());
    }

    @Test
    public void datesAreShownInTheLocalZoneAndAnUpdateOnlyWhenLater() {
        // Fixing the default zone makes the formatted time match the -0300 offset in the JSON. The
        // @After method restores the zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        Gson gson = new Gson();
        News news = gson.fromJson("{\"publicadoEm\":\"2016-10-02T18:30:00-0300\",\"atualizadoEm\":\"2016-10-02T20:15:00-0300\"}", News.class);
        // Gson maps publicadoEm and atualizadoEm onto News fields. The publish time comes out as
        // day/month/two-digit year and then hour:minute.
        assertEquals("02/10/16 18:30", news.formattedPublishedAt());
        // An update 105 minutes after publishing (18:30 to 20:15) counts as a real update.
        assertTrue(news.isValidUpdateAt());

        News sameMinute = gson.fromJson("{\"publicadoEm\":\"2016-10-02T18:30:00-0300\",\"atualizadoEm\":\"2016-10-02T18:30:40-0300\"}", News.class);
        // An update forty seconds later falls in the same minute and is not shown.
        assertFalse(sameMinute.isValidUpdateAt());
        // A News with no date formats to null, and one with no authors gives the fallback author
        // name.
        assertNull(new News().formattedPublishedAt());
        assertEquals("Extra", new News().getAuthors());
    }

    @Test
    public void aVideoImageWinsOverThePhotoAndGalleriesMergeInOrder() {
        News news = new Gson().fromJson("{\"imagens\":[{\"url\":\"http://h/w107h60-PROP/foto.jpg\"}],"
                + "\"imagensInline\":[{\"url\":\"inline.jpg\"}],"
                + "\"videos\":[{\"embed\":\"123\",\"imagem\":{\"url\":\"http://h/w107h60-PROP/video.jpg\"}}]}", News.class);
        // Gson fills only each video's embed, so this call must run after parsing to give the
        // videos the provider and id that hasVideo and the image choice rely on.
        news.generateProvidersAndIDsFromVideos();

        assertTrue(news.hasVideo());
        // The video's image wins over the article photo and comes back at gallery size:
        // w107h60-PROP becomes w640h360-PROP.
        assertEquals("http://h/w640h360-PROP/video.jpg", news.getImageUrl());
        assertFalse(news.showCaption());
        // The gallery is the article images followed by the inline images, so one of each gives
        // two, with the inline one second.
        assertEquals(2, news.getPhotoGallery().images.size());
        assertEquals("inline.jpg", news.getPhotoGallery().images.get(1).url);

        News noImage = new Gson().fromJson("{\"videos\":[{\"embed\":\"123\"}]}", News.class);
        noImage.generateProvidersAndIDsFromVideos();
        // With no image anywhere, the image URL is null and the gallery's list is null rather than
        // empty.
        assertNull(noImage.getImageUrl());
        assertNull(noImage.getPhotoGallery().images);
    }
}
