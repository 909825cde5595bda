// Stand-in for the host engine's model with arms: moves a pose onto the hand on one side so a held item is drawn there.
package app.codec2;

import app.geom.Region;
import app.search2.SplinePath;

public interface NodeVisitor {

    /** Moves the pose onto the hand on the given side. */
    void visit(Region side, SplinePath pose);
}
