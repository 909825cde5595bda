// Stand-in for the host engine's selection list entry: one row of a scrolling list, drawn in its slot and told about clicks.
package animal;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.search2.SplinePath;

public abstract class AbstractPass<T extends AbstractPass<T>> {

    /** Draws the row; by default this is the overlay drawing. */
    public void render(SplinePath stack, int index, int top, int left, int width, int height, int mouseX, int mouseY,
            boolean hovered, float partialTick) {
        renderOverlay(stack, index, top, left, width, height, mouseX, mouseY, hovered, partialTick);
    }

    /** Draws what the row shows; a row with nothing of its own draws nothing. */
    public void renderOverlay(SplinePath stack, int index, int top, int left, int width, int height, int mouseX,
            int mouseY, boolean hovered, float partialTick) {
    }

    /** A click on the row; a row that takes no clicks leaves it unhandled. */
    public boolean onDrag(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Without a walk of its own a row hands the whole sample table over at once. */
    public void layout(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void layoutLines(CurveSampler sampler, CurveFlattener flattener) {
        layout(sampler, flattener);
    }

    public void wrapLines(CurveSampler sampler, CurveFlattener flattener) {
        layout(sampler, flattener);
    }
}
