// Stand-in for the host engine's command field of a screen: a text field that the screen's command suggestions read.
package app.curve3;

import app.render2.CommandWidget;
import app.text.ITextComponent;

public class WrappedTextComponent extends CommandWidget {

    public WrappedTextComponent(Object screen, Object font, int x, int y, int width, int height, ITextComponent message) {
        super(font, x, y, width, height, message);
    }
}
