package app.curve3;

import app.sampling.PageCursor;
import app.search2.HudElement;
import app.search2.MatrixStack2;
import app.text.ITextComponent;
import app.text.TranslationTextComponent;

/**
 * The entry of a paged slot menu that closes the menu.
 */
public class PageStub implements HudElement {

    private final Object icon;

    public PageStub(Object icon) {
        this.icon = icon;
    }

    @Override
    public ITextComponent getLabel() {
        return new TranslationTextComponent("menu.close");
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void handleAction(PageCursor cursor) {
        cursor.detach();
    }

    @Override
    public void render(MatrixStack2 matrixStack, float partialTicks, int id) {
    }
}
