// Stand-in for the host engine's structure piece types, as app.math.Heightfield names them: the same kinds as app4.Behaviors.
package app.shape;

import app4.Behaviors;

public class Bound extends Behaviors {

    private Bound(String name) {
        super(name);
    }
}
