package app.curve.fit;

import app.audio.resample.EntityModel;

/**
 * The model of an entity drawn in parts (app5.EntityPartRenderer): the renderer's model prepares
 * the model of a part, handing it its pose, before the part is drawn.
 */
public class ModelList<T> extends EntityModel<T> {

    /** The model of the given part; 0 is the first. The parts of this model are drawn alike. */
    public ModelList(int part) {
    }

    /** Hands this model's pose (swing, sitting, child) to the other model. */
    public void prepare(EntityModel<?> other) {
        other.swingProgress = swingProgress;
        other.isSitting = isSitting;
        other.isChild = isChild;
    }
}
