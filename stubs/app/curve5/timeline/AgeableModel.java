// Stand-in for the host engine's model of a creature that has young ones: a segmented model whose parts come in a head list and a body list, posed each frame for the creature.
package app.curve5.timeline;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import app.curve18.CurveSampler;
import app.curve8.ModelPart;
import app.geom.CurveFlattener;
import app.geom.ModelBase;
import app.render.Entity;

public abstract class AgeableModel<T extends Entity> extends ModelBase<T> {

    public AgeableModel(boolean scaleHead, float childHeadOffsetY, float childHeadOffsetZ, float childHeadScale,
        float childBodyScale, float childBodyOffsetY) {
        super(scaleHead, childHeadOffsetY, childHeadOffsetZ, childHeadScale, childBodyScale, childBodyOffsetY);
    }

    /** The parts of the head, drawn larger on a young one; none unless a model has some. */
    public Iterable<ModelPart> headParts() {
        return ImmutableList.of();
    }

    /** The parts of the body; none unless a model has some. */
    public Iterable<ModelPart> bodyParts() {
        return ImmutableList.of();
    }

    @Override
    public Iterable<ModelPart> getParts() {
        return Iterables.concat(headParts(), bodyParts());
    }

    /** Readies the pose before setupAnim, with the part of the tick gone; the plain model keeps its parts. */
    public void prepareMobModel(Entity entity, float limbSwing, float limbSwingAmount, float partialTick) {
    }

    /** Poses the parts for the creature; the plain model keeps them as they are. */
    public void setupAnim(Entity entity, float headYaw, float headPitch, float ageInTicks, float limbSwing,
        float limbSwingAmount) {
    }

    /** The sampling walk that models override; the model itself adds nothing to it. */
    public void applyCurve(CurveSampler sampler, CurveFlattener flattener) {
    }
}
