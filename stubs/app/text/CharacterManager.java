// Stand-in for the host engine's text measurer: the width of text from the width of each character in its style, and text trimmed or wrapped to a width.
package app.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines break at line breaks, and at the last space that keeps a line within the width; a word
 * wider than the width is broken where it reaches it.
 */
public class CharacterManager {

    /** The width of one character in a style. */
    @FunctionalInterface
    public interface GlyphWidth {

        float getWidth(int codePoint, Style style);
    }

    private final GlyphWidth widths;

    public CharacterManager(GlyphWidth widths) {
        this.widths = widths;
    }

    /** The width of the text. */
    public float func_238350_a_(String text) {
        float width = 0.0F;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            width += widths.getWidth(codePoint, Style.field_240709_b_);
            i += Character.charCount(codePoint);
        }
        return width;
    }

    public float func_238356_a_(ITextProperties text) {
        return func_238350_a_(text.getString());
    }

    /** The number of chars from the start that fit in the width. */
    private int fitFromStart(String text, int width, Style style) {
        float used = 0.0F;
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            used += widths.getWidth(codePoint, style);
            if (used > width) {
                break;
            }
            i += Character.charCount(codePoint);
        }
        return i;
    }

    /** The start of the text, as much of it as fits in the width. */
    public String func_238361_b_(String text, int width, Style style) {
        return text.substring(0, fitFromStart(text, width, style));
    }

    /** The end of the text, as much of it as fits in the width. */
    public String func_238364_c_(String text, int width, Style style) {
        float used = 0.0F;
        int i = text.length();
        while (i > 0) {
            int codePoint = text.codePointBefore(i);
            used += widths.getWidth(codePoint, style);
            if (used > width) {
                break;
            }
            i -= Character.charCount(codePoint);
        }
        return text.substring(i);
    }

    public ITextProperties func_238358_a_(ITextProperties text, int width, Style style) {
        String trimmed = func_238361_b_(text.getString(), width, style);
        return () -> trimmed;
    }

    /** The text broken into lines no wider than the width. */
    public List<ITextProperties> func_238365_g_(String text, int width, Style style) {
        List<ITextProperties> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String rest = paragraph;
            do {
                int end = fitFromStart(rest, width, style);
                if (end < rest.length()) {
                    int space = rest.lastIndexOf(' ', end);
                    end = space > 0 ? space : Math.max(end, 1);
                }
                String line = rest.substring(0, end);
                lines.add(() -> line);
                rest = rest.substring(end);
                if (rest.startsWith(" ")) {
                    rest = rest.substring(1);
                }
            } while (!rest.isEmpty());
        }
        return lines;
    }

    public List<ITextProperties> func_238362_b_(ITextProperties text, int width, Style style) {
        return func_238365_g_(text.getString(), width, style);
    }
}
