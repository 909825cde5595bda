package app.curve11;

import ai.patrol.ItemStack;
import app.curve8.TextLines;
import app.text.ITextProperties;

/** The one line of a stack that holds no lines of its own: the stack itself as text (count and item). */
public class FallbackTextLines implements TextLines {

    private final String line;

    public FallbackTextLines(ItemStack stack) {
        this.line = stack.toString();
    }

    @Override
    public int getLineCount() {
        return 1;
    }

    @Override
    public ITextProperties getLine(int i) {
        if (i != 0) {
            throw new IndexOutOfBoundsException(i);
        }
        return () -> line;
    }
}
