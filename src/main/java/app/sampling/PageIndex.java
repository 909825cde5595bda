package app.sampling;

import app.search2.HudElement;
import app.search2.MatrixStack2;
import app.text.ITextComponent;
import app.text.TranslationTextComponent;

/**
 * The entry of a paged slot menu that scrolls it by a row the given way (-1 back, 1 on); a
 * disabled one shows but does not scroll.
 */
public class PageIndex implements HudElement {

    private final int direction;

    private final boolean enabled;

    public PageIndex(int direction, boolean enabled) {
        this.direction = direction;
        this.enabled = enabled;
    }

    @Override
    public ITextComponent getLabel() {
        return new TranslationTextComponent(direction < 0 ? "menu.previous_page" : "menu.next_page");
    }

    @Override
    public boolean isVisible() {
        return enabled;
    }

    @Override
    public void handleAction(PageCursor cursor) {
        PageCursor.setScrollOffset(cursor, PageCursor.getScrollOffset(cursor) + direction);
    }

    @Override
    public void render(MatrixStack2 matrixStack2, float partialTicks, int id) {
    }
}
