// Stand-in for the host engine's draggable widget: a widget that may be active, pressed, and moved with the mouse.
package app.curve8;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;

public interface Draggable {

    /** Whether a drag may start on the widget now. */
    boolean isDraggable();

    /** Takes the mouse at the point while the widget is active or pressed. */
    void applySnap(int mouseX, int mouseY);

    boolean isActive();

    void setActive(boolean active);

    boolean isPressed();

    void setPressed(boolean pressed);

    /** The widget's walk of the sample table. */
    void flatten(CurveSampler sampler, CurveFlattener flattener);
}
