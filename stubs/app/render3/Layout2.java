// Stand-in for the host engine's view that the client's targeting sorts entities from: the viewer, the heading it looks along and where it stands.
package app.render3;

import app.curve17.Context;
import app.render.Entity;

public class Layout2 {

    public final View view = new View();

    /** The viewer, with the depth of an entity: how far it lies from where the viewer stands. */
    public static class View extends Context.Viewer {

        public float depthOf(Entity entity) {
            return distanceTo(entity);
        }
    }
}
