// Stand-in for the host engine's plain text component: a literal string.
package app.text;

import java.util.ArrayList;
import java.util.List;

public class StringTextComponent implements IFormattableTextComponent {

    /** The empty text. */
    public static final ITextComponent field_240750_d_ = new StringTextComponent("");

    private final String text;

    private final List<ITextComponent> siblings = new ArrayList<>();

    public StringTextComponent(String text) {
        this.text = text;
    }

    @Override
    public String getUnformattedComponentText() {
        return text;
    }

    @Override
    public List<ITextComponent> getSiblings() {
        return siblings;
    }

    @Override
    public String toString() {
        return getString();
    }
}
