// Stand-in for the host engine's text field widget: a line of text the user edits, up to a maximum length, that tells its responder of each change.
package app.render2;

import java.util.function.Consumer;

import app.search2.SplinePath;
import app.text.ITextComponent;

public class CommandWidget {

    private final ITextComponent message;

    private String text = "";

    private int maxLength = 32;

    private boolean editable = true;

    private boolean focused;

    private Consumer<String> responder;

    public CommandWidget(Object font, int x, int y, int width, int height, ITextComponent message) {
        this.message = message;
    }

    public ITextComponent getMessage() {
        return message;
    }

    /** Cuts the text to the length if it is longer. */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            setText(text.substring(0, maxLength));
        }
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Sets the text, cut to the maximum length, and tells the responder. */
    public void setText(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) {
            responder.accept(this.text);
        }
    }

    public String getText() {
        return text;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /** The caret's blink: headless, nothing. */
    public void tick() {
    }

    /** Draws the field: headless, nothing. */
    public void render(SplinePath matrix, int mouseX, int mouseY, float partialTicks) {
    }
}
