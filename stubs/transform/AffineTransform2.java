// Stand-in for the host engine's client world: the world that particles live in, a world as the client sees it.
package transform;

import app.curve7.Level5;

public class AffineTransform2 extends Level5 {

    /** The client's world is client-side. */
    public AffineTransform2() {
        setClientSide(true);
    }
}
