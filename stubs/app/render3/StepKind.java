// Stand-in for the host engine's kind of screen that a toggle button stands for (app.curve.ToggleButton): its title and the item its icon shows.
package app.render3;

import ai.patrol.ItemStack;
import app.curve17.ItemRenderer;
import app.text.ITextComponent;

public class StepKind {

    private final ITextComponent title;

    private final ItemStack icon;

    public StepKind(ITextComponent title, ItemStack icon) {
        this.title = title;
        this.icon = icon;
    }

    public static ITextComponent getTitle(StepKind kind) {
        return kind.title;
    }

    /** Draws the kind's icon item at x, y. */
    public static void drawIcon(StepKind kind, ItemRenderer renderer, int x, int y) {
        renderer.renderItemIntoGUI(kind.icon, x, y);
    }
}
