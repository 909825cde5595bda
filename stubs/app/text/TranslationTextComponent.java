// Stand-in for the host engine's translated text component: a translation key and its arguments.
// No language is loaded, so its text is the key itself.
package app.text;

import java.util.ArrayList;
import java.util.List;

public class TranslationTextComponent implements IFormattableTextComponent {

    private final String key;

    private final Object[] args;

    private final List<ITextComponent> siblings = new ArrayList<>();

    public TranslationTextComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public Object[] getFormatArgs() {
        return args;
    }

    @Override
    public String getUnformattedComponentText() {
        return key;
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
