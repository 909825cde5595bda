// Stand-in for the host engine's baked model: whether it draws as a block in a slot, and how it is moved for each way it is shown.
package app.curve9;

import java.util.HashMap;
import java.util.Map;

import app.audio.resample2.Vector3;

public interface PageProvider {

    /** Whether the model is drawn in 3D in an inventory slot. */
    boolean isDone();

    /** The ways the model is moved when it is shown in each context. */
    Transforms getModel();

    /** A translation, rotation and scale. */
    final class Transform {

        public final Vector3 position;

        public final Vector3 rotation;

        public final Vector3 scale;

        public Transform(Vector3 position, Vector3 rotation, Vector3 scale) {
            this.position = position;
            this.rotation = rotation;
            this.scale = scale;
        }
    }

    /** One transform for each context the model is shown in, and the one used elsewhere. */
    final class Transforms {

        /** The transform of contexts that have none of their own. */
        public final Transform transform;

        private final Map<Object, Transform> parts = new HashMap<>();

        public Transforms(Transform transform) {
            this.transform = transform;
        }

        public void setPart(Object context, Transform part) {
            parts.put(context, part);
        }

        public Transform getPart(Object context) {
            return parts.getOrDefault(context, transform);
        }
    }
}
