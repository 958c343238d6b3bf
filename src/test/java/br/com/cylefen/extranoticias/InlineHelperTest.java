/*
 * Plain JUnit tests, without Robolectric, of how InlineHelper splits an article's text. They cover
 * numbered break markers, the banner inserted after the second paragraph, recognition of tags
 * inside a string, and how getNewsContent pairs image tags with the article's inline images.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import br.com.cylefen.extranoticias.helpers.InlineHelper;
import br.com.cylefen.extranoticias.models.solr.News;
import br.com.cylefen.extranoticias.models.solr.NewsContent;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * How an article's text becomes the pieces of its body.
 */
public class InlineHelperTest {

    /**
     * Format of a numbered break marker; bl(n) fills in the number.
     */
    static final String BL = "[[[BREAK_LINE_%d]]]";

    static String bl(int n) {
        return String.format(BL, n);
    }

    @Test
    public void paragraphsBecomeNumberedBreaksWithTheBannerAfterTheSecond() {
        // Traced: the leading newline is dropped and a whitespace-only line adds no extra break.
        // The no-break space vanishes, turning "C D" into "CD ". The banner follows the second
        // break, which is repeated after it, and three break-9 markers close the list.
        List<String> pieces = InlineHelper.breaking("\nA\n\nB\n \nC\u00a0D\n", true);
        assertEquals(Arrays.asList("A", bl(1), "B", bl(2), "[[[BANNER_SQUARE]]]", bl(2), "CD ", bl(9), bl(9), bl(9)), pieces);

        // Without the banner flag the same shape holds minus the banner pair, and single newlines
        // also separate paragraphs.
        assertEquals(Arrays.asList("A", bl(1), "B", bl(2), "C ", bl(9), bl(9), bl(9)), InlineHelper.breaking("A\nB\nC", false));
    }

    @Test
    public void tagsAreFoundAnywhereAndImageIndexesRead() {
        // A tag is found even after other text; a break tag yields index -1, null is not an image,
        // and a banner is not a break.
        assertEquals(3, InlineHelper.getIndexFromTagImage("x[[[IMAGEM_INLINE_3]]]"));
        assertEquals(-1, InlineHelper.getIndexFromTagImage("[[[BREAK_LINE_3]]]"));
        assertFalse(InlineHelper.isImage(null));
        assertFalse(InlineHelper.isBreakLine("[[[BANNER_SQUARE]]]"));
    }

    @Test
    public void contentKeepsKnownImagesAndDropsOtherTags() {
        // The JSON key imagensInline fills news.imagesInline. Tag 1 points at the second image,
        // the very same object, while tag 5 has no image and the unknown tag is dropped. That
        // leaves " B " and " C " as neighbours, with the double newline becoming a break entry;
        // the three entries after "D " are not checked one by one.
        News news = new Gson().fromJson("{\"texto\":\"A [[[IMAGEM_INLINE_1]]] B [[[IMAGEM_INLINE_5]]] C [[[OUTRA_TAG]]]\\n\\nD\","
                + "\"imagensInline\":[{\"url\":\"u0\"},{\"url\":\"u1\"}]}", News.class);
        List<NewsContent> contents = InlineHelper.getNewsContent(news);

        assertEquals("A ", contents.get(0).text);
        assertSame(news.imagesInline.get(1), contents.get(1).image);
        assertEquals(1, contents.get(1).position);
        assertEquals(" B ", contents.get(2).text);
        assertEquals(" C ", contents.get(3).text);
        assertEquals(true, contents.get(4).isBreakLine);
        assertEquals("D ", contents.get(5).text);
        assertEquals(9, contents.size());
    }

    @Test
    public void sponsoredArticlesGetNoBanner() {
        // Marking the article as sponsored removes every banner entry from the content.
        News news = new Gson().fromJson("{\"texto\":\"A\\nB\\nC\",\"informePublicitario\":true}", News.class);
        for (NewsContent content : InlineHelper.getNewsContent(news)) {
            assertFalse(content.isBanner);
        }
    }
}
