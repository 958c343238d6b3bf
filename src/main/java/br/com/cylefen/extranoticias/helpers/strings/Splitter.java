package br.com.cylefen.extranoticias.helpers.strings;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits text around the matches of a pattern and keeps each match as a piece of its own, e.g.
 * "a[[[X]]]b" split on the tags gives "a", "[[[X]]]", "b". Text before a leading match or after
 * a trailing one comes out as an empty piece.
 */
public class Splitter {

    private final Pattern pattern;

    public Splitter(String regex) {
        pattern = Pattern.compile(regex);
    }

    public String[] split(String text) {
        List<String> pieces = new ArrayList<>();
        Matcher matcher = pattern.matcher(text);
        int start = 0;
        while (matcher.find()) {
            pieces.add(text.substring(start, matcher.start()));
            pieces.add(matcher.group());
            start = matcher.end();
        }
        pieces.add(text.substring(start));
        return pieces.toArray(new String[0]);
    }
}
