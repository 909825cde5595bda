package ai.memory.goal;

import app.sampling.PageCursor;
import app.search2.HudElement;
import app.search2.MatrixStack2;
import app.text.ITextComponent;
import app.text.StringTextComponent;

/**
 * The empty entry of a paged slot menu: it shows nothing and does nothing.
 */
public class DefaultElement implements HudElement {

    @Override
    public ITextComponent getLabel() {
        return new StringTextComponent("");
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void handleAction(PageCursor cursor) {
    }

    @Override
    public void render(MatrixStack2 matrixStack2, float partialTicks, int id) {
    }
}
