package app.pathing;

import ai.patrol.ItemStack;
import app.curve8.TextLines;
import app.text.ITextProperties;

/** The lines of a stack's name, one for each line break in it; none when the stack has no name. */
public class ItemTextLines implements TextLines {

    private final String[] lines;

    public ItemTextLines(ItemStack stack) {
        String name = stack.getName();
        this.lines = name == null ? new String[0] : name.split("\n", -1);
    }

    @Override
    public int getLineCount() {
        return lines.length;
    }

    @Override
    public ITextProperties getLine(int i) {
        String line = lines[i];
        return () -> line;
    }
}
