/*
 * Splits an article body into plain-text chunks and marker tokens of the form [[[NAME_n]]], then
 * turns each chunk into a NewsContent. breaking removes non-breaking spaces and trims the text. It
 * then turns each run of newlines into a numbered BREAK_LINE marker, appends three BREAK_LINE_9
 * markers and, if asked, inserts a banner marker after each BREAK_LINE_2. Last, it splits the
 * result with Splitter on REGEX_INLINE. getNewsContent classifies each piece with the is*
 * predicates and resolves image markers to entries of news.imagesInline by their number.
 */
package br.com.cylefen.extranoticias.helpers;

import br.com.cylefen.extranoticias.helpers.regex.MatchReplacer;
import br.com.cylefen.extranoticias.helpers.strings.Splitter;
import br.com.cylefen.extranoticias.models.solr.News;
import br.com.cylefen.extranoticias.models.solr.NewsContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InlineHelper {

    /**
     * This is a regex, so it works both as the replaceAll pattern and, through the backslash
     * escapes, as replacement text that comes out as the literal [[[BREAK_LINE_2]]].
     */
    public final static String BANNER_SQUARE_BELOW = "\\[\\[\\[BREAK_LINE_2\\]\\]\\]";
    public final static String BANNER_SQUARE_TAG = "[[[BANNER_SQUARE]]]";
    public final static String DYNAMIC_BREAK_LINE = "[[[BREAK_LINE_%d]]]";

    private final static int POSICAO_INVALIDA = -1;

    public final static String REGEX_BANNER_SQUARE = "(\\[\\[\\[BANNER_SQUARE\\]\\]\\])";
    public final static String REGEX_BREAK_LINE = "(\\[\\[\\[BREAK_LINE_([0-9]+)\\]\\]\\])";
    public final static String REGEX_IMAGE_INLINE = "(\\[\\[\\[IMAGEM_INLINE_([0-9]+)\\]\\]\\])";
    /**
     * Matches any all-caps or underscore marker name with optional trailing digits, such as
     * [[[IMAGEM_INLINE_3]]] or [[[BANNER_SQUARE]]].
     */
    public final static String REGEX_INLINE = "(\\[\\[\\[(?:[A-Z_]+)([0-9]+)?\\]\\]\\])";

    public static List<String> breaking(String text, boolean isShowBanner) {

        text = StringHelper.replaceEscenicWhiteSpace(text);

        // Trimming before numbering keeps leading and trailing newlines from becoming markers.
        text = addBreakingline(text.trim());
        text = addBreakinglineEnd(text);

        if (isShowBanner) {
            text = addBannerSquare(text);
        }

        Splitter splitter = new Splitter(REGEX_INLINE);
        // The copy into a LinkedList is needed because the list from Arrays.asList is fixed-size,
        // and removeAll on it would throw UnsupportedOperationException.
        List<String> content = new LinkedList<String>(Arrays.asList(splitter.split(text)));

        // Drops every null and then every empty piece, so callers only see non-empty strings.
        content.removeAll(Collections.singletonList(null));
        content.removeAll(Collections.singletonList(""));

        return content;
    }

    private static String addBannerSquare(String text) {
        // Each [[[BREAK_LINE_2]]] becomes [[[BREAK_LINE_2]]][[[BANNER_SQUARE]]][[[BREAK_LINE_2]]],
        // which places the banner at the second paragraph break.
        return text.replaceAll(InlineHelper.BANNER_SQUARE_BELOW,
				String.format("%s%s%s",
                    InlineHelper.BANNER_SQUARE_BELOW,
                    InlineHelper.BANNER_SQUARE_TAG,
                    InlineHelper.BANNER_SQUARE_BELOW)
        );
    }

    private static String addBreakinglineEnd(String text) {
        // Example: "abc" becomes "abc [[[BREAK_LINE_9]]][[[BREAK_LINE_9]]][[[BREAK_LINE_9]]]".
        String tag = String.format(InlineHelper.DYNAMIC_BREAK_LINE, 9);
        return String.format("%s %s%s%s", text, tag, tag, tag);
    }

    private static String addBreakingline(String text) {
        // Example: "a\n\n b\nc" becomes "a[[[BREAK_LINE_1]]]b[[[BREAK_LINE_2]]]c". The counter
        // belongs to this replacer instance, so numbering restarts at 1 on each call.
        MatchReplacer replacer = new MatchReplacer(Pattern.compile("\n+\\s*\n*")) {
            int i = 1;
            @Override
            public String replacement(MatchResult m) {
                return String.format(InlineHelper.DYNAMIC_BREAK_LINE, i++);
            }
        };

        return replacer.replace(text);

    }

    /**
     * Uses find, so a marker anywhere in the text counts; "foo [[[BANNER_SQUARE]]]" is a banner.
     * The pattern is compiled again on every call.
     */
    public static boolean is(String regexInline, String text) {

        if (text == null) return false;

        // Create a Pattern object
        Pattern valPatt = Pattern.compile(regexInline);

        // Now create matcher object.
        Matcher m = valPatt.matcher(text);

        return m.find();
    }

    public static boolean isInline(String text) {
        return is(REGEX_INLINE, text);
    }

    public static boolean isBanner(String text) {
        return is(REGEX_BANNER_SQUARE, text);
    }

    public static boolean isBreakLine(String text) {
        return is(REGEX_BREAK_LINE, text);
    }

    public static boolean isImage(String text) {
        return is(REGEX_IMAGE_INLINE, text);
    }

    public static int getIndexFromTagImage(String tagImage) {
        Pattern valPatt = Pattern.compile(REGEX_IMAGE_INLINE);
        Matcher m = valPatt.matcher(tagImage);

        // Example: "[[[IMAGEM_INLINE_3]]]" gives 3. A digit run too long for int makes parseInt
        // throw NumberFormatException.
        if (m.find()) return Integer.parseInt(m.group(2));
        return POSICAO_INVALIDA;
    }

    public static List<NewsContent> getNewsContent(News news) {
        List<NewsContent> newsContents = new ArrayList<NewsContent>();
        // The banner is inserted only when the news has no informe publicitario.
        for (String content : InlineHelper.breaking(news.texto, !news.hasInformePublicitario())) {
            NewsContent newsContent = new NewsContent();

            if (InlineHelper.isBanner(content)) {
                newsContent.isBanner = true;
            }

            if (InlineHelper.isBreakLine(content)) {
                newsContent.isBreakLine = true;
            }

            if (InlineHelper.isImage(content)) {
                if (news.hasInlineImages()) {
                    int indiceDaImagemInline = InlineHelper.getIndexFromTagImage(content);
                    // An image marker with an index outside imagesInline leaves the content
                    // without an image, and since it is still an inline marker, it also gets no
                    // text.
                    if (indiceDaImagemInline != POSICAO_INVALIDA && indiceDaImagemInline < news.imagesInline.size()) {
                        newsContent.image = news.imagesInline.get(indiceDaImagemInline);
                        newsContent.position = indiceDaImagemInline;
                    }
                }
            }

            // Only pieces that set no flag and contain no marker at all are kept as plain text.
            if (newsContent.isEmpty() && !InlineHelper.isInline(content)) {
                newsContent.text = content;
            }

            // Pieces whose NewsContent stays empty by its isEmpty test are not added.
            if (!newsContent.isEmpty()) {
                newsContents.add(newsContent);
            }
        }

        return newsContents;
    }

}
