// Stand-in for the host engine's navigation in water: the path navigation of a mob that swims.
package app.geometry;

import app.curve20.World;
import app.geom.PathNavigator;
import app5.Mob;

public class PathView extends PathNavigator {

    public PathView(Mob entity, World level) {
        super(entity, level);
    }
}
