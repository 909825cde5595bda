// Stand-in for the host engine's baked model: whether it draws as a block in a slot, and how it is moved for each way it is shown.
package app.curve9;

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

    /** The transforms of the contexts the model is shown in: here one for all of them. */
    final class Transforms {

        /** The transform of contexts that have none of their own. */
        public final Transform transform;

        public Transforms(Transform transform) {
            this.transform = transform;
        }

        public Transform getPart(Object context) {
            return transform;
        }
    }
}
