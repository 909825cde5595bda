// Stand-in for the host engine's text formatting codes: a colour or a style, written as the section sign and its code character.
package app.text;

import java.util.regex.Pattern;

public enum TextFormatting {
    GRAY('7'),
    YELLOW('e');

    private static final Pattern CODES = Pattern.compile("(?i)\u00a7[0-9a-fk-or]");

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** The text without its formatting codes; null stays null. */
    public static String getTextWithoutFormattingCodes(String text) {
        return text == null ? null : CODES.matcher(text).replaceAll("");
    }
}
