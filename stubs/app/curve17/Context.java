// Stand-in for the host engine's view context of the client's sorted lists: the scene they look at, with the weight of each body in it and the viewer.
package app.curve17;

import java.util.HashMap;
import java.util.Map;

import app.render.Entity;

public class Context {

    /** The scene the lists look at. */
    public final Scene world;

    public Context() {
        this(new Scene());
    }

    public Context(Scene world) {
        this.world = world;
    }

    /** A scene: the bodies in it and the one who looks at it. */
    public static class Scene {

        public final Body body = new Body();

        public final Viewer viewer = new Viewer();
    }

    /** The weights of the bodies of a scene. */
    public static class Body {

        private final Map<Entity, Float> weights = new HashMap<>();

        public void setWeight(Entity entity, float weight) {
            weights.put(entity, weight);
        }

        /** The weight set for the entity, or else the volume of its box. */
        public float weight(Entity entity) {
            Float weight = weights.get(entity);
            return weight != null ? weight : entity.width * entity.width * entity.height;
        }
    }

    /** The viewer: where it stands and the heading it looks along, in degrees. */
    public static class Viewer {

        public float heading;

        public double x;

        public double y;

        public double z;

        public float distanceTo(Entity entity) {
            return (float) entity.distanceTo(x, y, z);
        }
    }
}
