// Stand-in for the host engine's text constants: the empty text.
package app.sampling;

import app.text.ITextComponent;
import app.text.StringTextComponent;

public final class Labels {

    public static final ITextComponent EMPTY = StringTextComponent.field_240750_d_;

    private Labels() {
    }
}
