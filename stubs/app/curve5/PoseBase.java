// Stand-in for the host engine's model of parts that an entity wears (a pair of wings on its back): a segmented model whose pose follows the wearer.
package app.curve5;

import com.google.common.collect.ImmutableList;

import app.curve18.CurveSampler;
import app.curve8.ModelPart;
import app.geom.CurveFlattener;
import app.geom.ModelBase;
import app.render.Entity;
import app.render.Entity8;

public abstract class PoseBase<T extends Entity> extends ModelBase<T> {

    public PoseBase() {
    }

    /** The parts drawn beside the head and body parts; none unless a model has some. */
    public Iterable<ModelPart> getExtraParts() {
        return ImmutableList.of();
    }

    /** The host's pose call reaches the model's own form (animateArm). */
    @Override
    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
        animateArm((Entity8) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /** Poses the parts for the wearer; the plain model keeps them as they are. */
    public void animateArm(Entity8 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
    }

    /** The sampling walk that models override; the model itself adds nothing to it. */
    public void solveIk(CurveSampler sampler, CurveFlattener flattener) {
    }
}
