/*
 * Declares an element contract that supplies a label and visibility, handles actions given a page
 * cursor, and renders itself.
 */
package app.search2;

import app.text.ITextComponent;

import app.sampling.PageCursor;

public interface HudElement {

    ITextComponent getLabel();
    boolean isVisible();

    void handleAction(PageCursor searchCursor);

    void render(MatrixStack2 matrixStack2, float partialTicks, int id);
}
