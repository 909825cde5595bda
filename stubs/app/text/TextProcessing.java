// Stand-in for the host engine's text iteration: hands the characters of a text, one code point at a time with its style, to a consumer.
package app.text;

public final class TextProcessing {

    private TextProcessing() {
    }

    /** Takes one character; false stops the iteration. */
    @FunctionalInterface
    public interface ICharacterConsumer {

        boolean onChar(int index, Style style, int codePoint);
    }

    /** Hands each code point of the text, in the style, to the consumer; false when it stopped early. */
    public static boolean func_238346_c_(String text, Style style, ICharacterConsumer consumer) {
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (!consumer.onChar(i, style, codePoint)) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }

    /** The same over the whole of a styled text. */
    public static boolean func_238343_a_(ITextProperties text, Style style, ICharacterConsumer consumer) {
        return func_238346_c_(text.getString(), style, consumer);
    }
}
