package app.curve20;

import app.curve8.TextLines;
import app.text.ITextProperties;

/** The lines of a stack that has none. */
public final class TextLinesHolder {

    public static final TextLines EMPTY = new TextLines() {
        @Override
        public int getLineCount() {
            return 0;
        }

        @Override
        public ITextProperties getLine(int i) {
            return ITextProperties.field_240651_c_;
        }
    };

    private TextLinesHolder() {
    }
}
