// Stand-in for the host engine's narration text: the empty text that screens without a title of their own take as theirs.
package app.sampling;

import app.text.ITextComponent;
import app.text.StringTextComponent;

public final class LayoutStyle {

    public static final ITextComponent DEFAULT = new StringTextComponent("");

    private LayoutStyle() {
    }
}
