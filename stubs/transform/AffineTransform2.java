// Stand-in for the host engine's client world: the world that particles live in, a world as the client sees it.
package transform;

import app.curve20.World;

public class AffineTransform2 extends World {

    public AffineTransform2() {
    }
}
