// Stand-in for the host engine's path point as the walking node evaluator names it: the path point
// (app.render.Point2) with the node type (app6.Direction2) found at its position.
package render;

import app.render.Point2;
import app6.Direction2;

public class PathPoint extends Point2 {

    public Direction2 direction = Direction2.DEFAULT;

    public PathPoint(int x, int y, int z) {
        super(x, y, z);
    }
}
