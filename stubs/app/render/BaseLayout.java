// Stand-in for the host engine's screen: a title and a size, the buttons and other children it
// holds, the strings drawn on it, the drawing of parts of the bound texture, and the hooks the
// client calls while the screen is open. The hooks do nothing here; screens override the ones they use.
package app.render;

import java.util.ArrayList;
import java.util.List;

import app.curve.fit.Context;
import app.curve.fit.TextRenderer;
import app.curve17.ItemRenderer;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.search2.SplinePath;
import app.text.ITextComponent;
import app.text.ITextProperties;
import app.text.StringTextComponent;

public abstract class BaseLayout implements Context.Screen {

    public final ITextComponent title;

    public Context minecraft;

    public TextRenderer font;

    public TextRenderer fontRenderer;

    public ItemRenderer itemRenderer;

    public int width;

    public int height;

    public boolean active = true;

    public final List<ListEntryWidget> buttons = new ArrayList<>();

    public final List<Object> children = new ArrayList<>();

    /** The parts a screen lays out, besides its children. */
    public final List<Object> components = new ArrayList<>();

    /** Where a screen's line of text goes, how wide it may run, and its style. */
    public int textX;
    public int textY;
    public int textWidth;
    public int textStyle;

    protected BaseLayout(ITextComponent title) {
        this.title = title;
    }

    /** A screen without a title. */
    protected BaseLayout() {
        this(new StringTextComponent(""));
    }

    public void setTextStyle(int style) {
        this.textStyle = style;
    }

    /** A string drawn on the screen: its text, where and in which colour. */
    public record Drawn(String text, int x, int y, int color) {
    }

    /** The strings drawn on the screen with drawString, in the order drawn. */
    public final List<Drawn> drawn = new ArrayList<>();

    /** Draws the string with its shadow at x, y in the colour: it joins the strings drawn. */
    public void drawString(SplinePath matrix, TextRenderer font, String text, int x, int y, int color) {
        drawn.add(new Drawn(text, x, y, color));
    }

    /** Draws the text centred on x. */
    public void drawCenteredText(SplinePath matrix, TextRenderer font, ITextProperties text, int x, int y, int color) {
        drawCenteredString(matrix, font, text.getString(), x, y, color);
    }

    /** Draws the string centred on x. */
    public void drawCenteredString(SplinePath matrix, TextRenderer font, String text, int x, int y, int color) {
        drawString(matrix, font, text, x - font.getStringWidth(text) / 2, y, color);
    }

    /** The child that has the focus when the screen opens. */
    private Object initialFocus;

    public void setInitialFocus(Object child) {
        this.initialFocus = child;
    }

    public Object getFocused() {
        return initialFocus;
    }

    /** Draws the screen's title with its top left corner at x, y, in a box of the width and height; nothing is drawn here. */
    public void drawText(SplinePath matrix, int x, int y, int width, int height, int color) {
    }

    /** Asks the children to bring themselves up to date; a screen that has such children overrides it. */
    public void refreshChildren() {
    }

    public ITextComponent getTitle() {
        return title;
    }

    /** Whether the open screen pauses the game. */
    public static boolean isPaused() {
        Object open = Context.getInstance().target;
        return open instanceof BaseLayout && ((BaseLayout) open).isPauseScreen();
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean isActive() {
        return active;
    }

    /** Opens the screen on the client at the given size: takes its renderers and builds it again. */
    @Override
    public void initScreen(Context client, int width, int height) {
        this.minecraft = client;
        this.font = client.fontRenderer;
        this.fontRenderer = client.fontRenderer;
        this.itemRenderer = client.getItemRenderer();
        this.width = width;
        this.height = height;
        this.buttons.clear();
        this.children.clear();
        this.init();
    }

    /** Builds the screen's buttons and children; called each time the screen opens or resizes. */
    public void init() {
    }

    public void resize(Context client, int width, int height) {
        initScreen(client, width, height);
    }

    public <T extends ListEntryWidget> T addButton(T button) {
        buttons.add(button);
        children.add(button);
        return button;
    }

    public <T> T addWidget(T widget) {
        if (widget instanceof ListEntryWidget) {
            buttons.add((ListEntryWidget) widget);
        }
        children.add(widget);
        return widget;
    }

    public void tick() {
    }

    /** Closes the screen: the client shows no screen afterwards. */
    @Override
    public void onClose() {
        if (minecraft != null && minecraft.target == this) {
            minecraft.target = null;
        }
    }

    public void cancelEdit() {
        onClose();
    }

    public void render(SplinePath matrix, int mouseX, int mouseY, float partialTicks) {
    }

    public void renderBackground(SplinePath matrix) {
    }

    public void drawBackground(SplinePath matrix) {
        renderBackground(matrix);
    }

    /** The depth the screen draws at: what it draws later at a greater depth lies on top. */
    private int blitOffset;

    public void setGuiState(int blitOffset) {
        this.blitOffset = blitOffset;
    }

    public int getBlitOffset() {
        return blitOffset;
    }

    /** Fills a rectangle with the colour (ARGB). */
    public void fill(SplinePath matrix, int x1, int y1, int x2, int y2, int color) {
        app.render4.ShapeRenderer.drawRect(x1, y1, x2, y2, color);
    }

    /** Draws the sprite at x, y, at the depth, width by height; nothing is drawn here. */
    public void blit(SplinePath matrix, int x, int y, int depth, int width, int height, app.ai.goal.BakedModel sprite) {
    }

    /** Draws the part of the bound texture at u, v, width by height, at x, y of the window. */
    public void drawSprite(SplinePath matrix, int x, int y, int u, int v, int width, int height) {
        java.awt.image.BufferedImage texture = minecraft.getTextureManager().getBoundImage();
        if (texture != null) {
            app.render4.ShapeRenderer.drawTexture(x, y, width, height, texture.getSubimage(u, v, width, height));
        }
    }

    /** Draws the tooltip of the stack at the point; nothing is drawn here. */
    public void drawSelectedLabel(SplinePath matrix, ai.patrol.ItemStack stack, int x, int y) {
    }

    /** Whether a shift key (left or right) is held in the client's window. */
    public boolean canSplit() {
        long window = Context.getInstance().getWindow().getHandle();
        return app.curve6.Checks.isKeyDown(window, 340) || app.curve6.Checks.isKeyDown(window, 344);
    }

    /** Fills a rectangle with a gradient from the top colour to the bottom colour. */
    public void fillGradient(SplinePath matrix, int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        app.render4.ShapeRenderer.drawGradientRect(x1, y1, x2, y2, colorTop, colorTop, colorBottom, colorBottom);
    }

    /** A click, as the host hands it: on to tryStep, the name screens override it under too. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return tryStep(mouseX, mouseY, button);
    }

    /** A key press, as the host hands it: the stand-in's screens take none of their own. */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** The last form: hands the click to the button under it, if any. */
    public boolean tryStep(double mouseX, double mouseY, int button) {
        for (ListEntryWidget widget : buttons) {
            if (widget.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /** A release, as the host hands it: on to applyMove, the name screens override it under too. */
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return applyMove(mouseX, mouseY, button);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        return false;
    }

    public boolean handlePointer(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    /** The last form: a plain screen takes no release. */
    public boolean applyMove(double mouseX, double mouseY, int button) {
        return false;
    }

    /** The sampling walks that screens override; the screen itself adds nothing to them. */
    public void drawCurve(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void renderTileEntity(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void render(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void updateSelection(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void renderBezier(CurveSampler sampler, CurveFlattener flattener) {
    }
}
