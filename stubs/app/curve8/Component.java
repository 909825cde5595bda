// Stand-in for the host engine's drawn widget: a container (app.sampling.Container2) that draws itself each frame.
package app.curve8;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.sampling.Container2;

public abstract class Component extends Container2 {

    /** A widget in the parent at the position, of the given size; the flag is the widget's own, and none here reads it. */
    public Component(Container2 parent, String name, int x, int y, int width, int height, boolean flag) {
        super(parent, name, x, y, width, height);
    }

    /** Draws the widget. */
    public abstract void render(float partialTicks);

    /** The sampling walk that widgets override; the widget itself adds nothing to it. */
    public void fitCurve(CurveSampler sampler, CurveFlattener flattener) {
    }
}
