// Stand-in for the host engine's screen of a container menu: the menu and the player's inventory it shows, the box drawn centred in the window, and the drawing of the box's sprites from the texture bound last.
package gui;

import java.awt.image.BufferedImage;

import app.curve17.ComponentFont;
import app.pathing.Container;
import app.render4.ShapeRenderer;
import app.search2.SplinePath;
import app.text.ITextComponent;

public abstract class AbstractContainerScreen<T extends Container> extends render.AbstractContainerScreen<T> {

    /** The menu the screen shows. */
    protected final T container;

    /** The inventory of the player who opened it. */
    protected final ComponentFont inventory;

    private final ITextComponent label;

    /** The size of the box the screen draws. */
    protected int boxWidth = 176;
    protected int boxHeight = 166;

    /** The size of the window the screen is open in. */
    protected int containerWidth;
    protected int containerHeight;

    protected AbstractContainerScreen(T container, ComponentFont inventory, ITextComponent title) {
        this.container = container;
        this.inventory = inventory;
        this.label = title;
    }

    @Override
    public T current() {
        return container;
    }

    @Override
    public ITextComponent getTitle() {
        return label;
    }

    @Override
    public void init() {
        super.init();
        containerWidth = width;
        containerHeight = height;
    }

    /** Draws the screen: its box first. */
    @Override
    public void render(SplinePath matrix, int mouseX, int mouseY, float partialTicks) {
        drawBackground(matrix, partialTicks, mouseX, mouseY);
    }

    /** Draws the box behind the slots. */
    public abstract void drawBackground(SplinePath matrix, float partialTicks, int mouseX, int mouseY);

    /** Darkens what lies behind the screen. */
    public void drawBackdrop(SplinePath matrix) {
        renderBackground(matrix);
    }

    /** The tooltip of the stack under the mouse; the stand-in's slots are never under the mouse, so there is none. */
    public void drawHoverTooltip(SplinePath matrix, int mouseX, int mouseY) {
    }

    /** Draws the part of the bound texture at u, v, width by height, at x, y of the window. */
    public void drawSprite(SplinePath matrix, int x, int y, int u, int v, int width, int height) {
        BufferedImage texture = minecraft.getTextureManager().getBoundImage();
        if (texture != null) {
            ShapeRenderer.drawTexture(x, y, width, height, texture.getSubimage(u, v, width, height));
        }
    }
}
