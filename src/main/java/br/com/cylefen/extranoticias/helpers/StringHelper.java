/*
 * Static text helpers: lowercases text and strips Portuguese accents, capitalizes words, and
 * removes the non-breaking spaces the CMS leaves in body text.
 */
package br.com.cylefen.extranoticias.helpers;

import java.util.Locale;

public class StringHelper {

	public static String removeAccentuation(String srt) {

        if (srt == null) return "";

        // Lowercasing first means only the lowercase accented letters need replacing; "AÇÃO"
        // becomes "acao". A null input gives "".
        return srt.toLowerCase(Locale.getDefault())
                .replaceAll("[àáâäã]", "a")
                .replaceAll("[èéêë]", "e")
                .replaceAll("[ìíîï]", "i")
                .replaceAll("[òóôöõ]", "o")
                .replaceAll("[ùúûü]", "u")
                .replaceAll("[ç]", "c")
                .replaceAll("[ñ]", "n");
	}

    public static String upperCaseFirst(String str) {
        // Example: "mcDONALD" becomes "Mcdonald". An empty string throws
        // StringIndexOutOfBoundsException.
        return String.format("%s%s", str.substring(0, 1).toUpperCase(Locale.getDefault()), str.substring(1).toLowerCase(Locale.getDefault()));
    }

    public static String upperCaseSentence(String str) {
        // Splits on single spaces, so a double space yields an empty word and upperCaseFirst then
        // throws.
        String[] names = str.split(" ");
        String completeStr = "";

        for (String name : names) {
            // Words are joined with no separator: "rio de janeiro" becomes "RioDeJaneiro".
            completeStr += StringHelper.upperCaseFirst(name);
        }

        return completeStr;
    }

    public static String upperCaseSentenceWithSpace(String str) {
        String[] names = str.split(" ");
        String completeStr = "";

        for (String name : names) {
            completeStr += String.format("%s ",StringHelper.upperCaseFirst(name));
        }

        // Example: "rio de janeiro" becomes "Rio De Janeiro"; trim removes the final added space.
        return completeStr.trim();
    }

    /**
     * Caracteres especiais que a escenic usa para marcar os espaços.
     * Possuem a mesma aparencia por serem caracteres difentes do espaço tradicional.
     *
     * (0xa0) é um espaço não-quebrável
     * (0x20) é um espaço normal
     */
    public static String getEscenicWhiteSpace(){
        char unicodeSpace [] = new char[1];
        unicodeSpace [0] = '\u00A0';
        return new String(unicodeSpace);
    }

    public static String replaceEscenicWhiteSpace(String str) {
        final String escenicWhiteSpace = getEscenicWhiteSpace();
        return str.replaceAll(escenicWhiteSpace, "");
    }
}
