// Stand-in for the host engine's button that switches between two looks: where it is and its size, whether it
// is switched, the region of its texture and how far the switched and the hovered look lie from it.
// There is no screen here: it keeps the regions it was asked to draw, in order.
package ui.curve17.spectrum;

import java.util.ArrayList;
import java.util.List;

import aac.spectrum.ResourceLocation;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.search2.SplinePath;

public abstract class BaseRenderer {

    /** Where the button is. */
    public int originX, originY;

    /** Its width and height. */
    protected int color, brightness;

    /** Whether it is switched. */
    protected boolean mirrored;

    /** The region of the texture it is drawn from, and how far the switched and the hovered look lie to the right and below. */
    protected int baseWidth, baseY, extraWidth, highlightOffset;

    /** The texture it is drawn from. */
    protected ResourceLocation anchor;

    /** Whether it is lit. */
    public boolean active;

    protected boolean hovered;

    private final List<int[]> drawn = new ArrayList<>();

    public BaseRenderer(int x, int y, int width, int height, boolean switched) {
        this.originX = x;
        this.originY = y;
        this.color = width;
        this.brightness = height;
        this.mirrored = switched;
    }

    public void setup(int u, int v, int switchedStep, int hoveredStep, ResourceLocation texture) {
        this.baseWidth = u;
        this.baseY = v;
        this.extraWidth = switchedStep;
        this.highlightOffset = hoveredStep;
        this.anchor = texture;
    }

    public boolean isHighlighted() {
        return hovered;
    }

    /** Draws the button: its region of the texture, the switched and hovered looks stepped to. */
    public void render(SplinePath matrix, int mouseX, int mouseY, float partialTick) {
        hovered = mouseX >= originX && mouseY >= originY && mouseX < originX + color && mouseY < originY + brightness;
        drawEntry(matrix, originX, originY, baseWidth + (mirrored ? extraWidth : 0),
            baseY + (hovered ? highlightOffset : 0), color, brightness);
    }

    /** Draws the region at u, v of the texture, width by height, at x, y: kept as x, y, u, v, width, height. */
    public void drawEntry(SplinePath matrix, int x, int y, int u, int v, int width, int height) {
        drawn.add(new int[] {x, y, u, v, width, height});
    }

    public List<int[]> getDrawn() {
        return drawn;
    }

    /** Hands the whole sample table to the search: the base has no walk of its own. */
    public void drawSegments(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
