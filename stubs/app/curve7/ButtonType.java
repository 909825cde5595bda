// Stand-in for the host engine's common button labels (done, cancel, yes, no).
package app.curve7;

import app.text.ITextComponent;
import app.text.TranslationTextComponent;

public final class ButtonType {

    public static final ITextComponent DEFAULT = new TranslationTextComponent("gui.done");
    public static final ITextComponent PRIMARY = DEFAULT;
    public static final ITextComponent SECONDARY = new TranslationTextComponent("gui.cancel");
    public static final ITextComponent CONFIRM = new TranslationTextComponent("gui.yes");
    public static final ITextComponent CANCEL = new TranslationTextComponent("gui.no");

    private ButtonType() {
    }
}
