// Stand-in for the host engine's segmented entity model: an entity model made of model parts, with
// the hooks through which a model poses its parts for an entity. The renderer's pose and draw calls go on to
// them and to the parts; the hooks themselves do nothing here, and models override the ones they use.
package app.geom;

import java.util.function.Function;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.audio.resample.EntityModel;
import app.codec2.Brush2;
import app.curve18.CurveSampler;
import app.curve8.ModelPart;
import app.render.Entity;
import app.search2.SplinePath;

public abstract class ModelBase<T extends Entity> extends EntityModel<T> {

    /** How the head of a young one is drawn, for models that draw young ones smaller. */
    protected final boolean scaleHead;
    protected final float childHeadOffsetY;
    protected final float childHeadOffsetZ;
    protected final float childHeadScale;
    protected final float childBodyScale;
    protected final float childBodyOffsetY;

    /** The parts of a four-legged model, which the models of four-legged creatures build. */
    public ModelPart head;
    public ModelPart body;
    public ModelPart leftArm;
    public ModelPart rightArm;
    public ModelPart leftLeg;
    public ModelPart rightLeg;
    public ModelPart leg1;
    public ModelPart leg2;
    public ModelPart leg3;
    public ModelPart leg4;

    public ModelBase() {
        this(true, 16.0F, 0.0F, 2.0F, 2.0F, 24.0F);
    }

    /** The render type for a texture; not generic, so that a model that extends ModelBase raw can pass a method reference. */
    public interface RenderTypes extends Function<ResourceLocation, Object> {
    }

    public ModelBase(RenderTypes renderType) {
        super(renderType);
        this.scaleHead = true;
        this.childHeadOffsetY = 16.0F;
        this.childHeadOffsetZ = 0.0F;
        this.childHeadScale = 2.0F;
        this.childBodyScale = 2.0F;
        this.childBodyOffsetY = 24.0F;
    }

    public ModelBase(boolean scaleHead, float childHeadOffsetY, float childHeadOffsetZ) {
        this(scaleHead, childHeadOffsetY, childHeadOffsetZ, 2.0F, 2.0F, 24.0F);
    }

    public ModelBase(boolean scaleHead, float childHeadOffsetY, float childHeadOffsetZ, float childHeadScale,
        float childBodyScale, float childBodyOffsetY) {
        this.scaleHead = scaleHead;
        this.childHeadOffsetY = childHeadOffsetY;
        this.childHeadOffsetZ = childHeadOffsetZ;
        this.childHeadScale = childHeadScale;
        this.childBodyScale = childBodyScale;
        this.childBodyOffsetY = childBodyOffsetY;
    }

    /** A four-legged model: the leg height and the young one's head and body placement. */
    public ModelBase(int legHeight, float scale, boolean scaleHead, float childHeadOffsetY, float childHeadOffsetZ,
        float childHeadScale, float childBodyScale, int childBodyOffsetY) {
        this(scaleHead, childHeadOffsetY, childHeadOffsetZ, childHeadScale, childBodyScale, childBodyOffsetY);
    }

    /** The parts drawn for this model: the head parts, then the body parts. */
    public Iterable<ModelPart> getParts() {
        return Iterables.concat(getHeadParts(), getBodyParts());
    }

    /** The parts of the head, none unless a model groups its parts so. */
    public Iterable<ModelPart> getHeadParts() {
        return ImmutableList.of();
    }

    /** The parts of the body, none unless a model groups its parts so. */
    public Iterable<ModelPart> getBodyParts() {
        return ImmutableList.of();
    }

    public Iterable<ModelPart> getBoxes() {
        return getParts();
    }

    /** The root part, the first of the parts. */
    public ModelPart getRoot() {
        return Iterables.getFirst(getParts(), null);
    }

    /** Draws the model's parts with the brush, each with its children. */
    @Override
    public void render(SplinePath matrix, Brush2 brush, int light, int overlay, float red, float green, float blue, float alpha) {
        getParts().forEach(part -> part.render(matrix, brush, light, overlay, red, green, blue, alpha));
    }

    /** The renderer's pose calls go on to the hooks below that models override. */
    @Override
    public void translate(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
    }

    @Override
    public void rotate(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /** Pose hooks: a model turns its parts for the entity here. The plain forms go on, one to the next, to renderTransitionBounds (the six-value setHeadAngles also to its head form). */
    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
        if (entity instanceof Creature) {
            setRotationAngles((Creature) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        } else {
            setAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        }
    }

    @SuppressWarnings("unchecked")
    public void setRotationAngles(Creature entity, float limbSwing, float limbSwingAmount, float ageInTicks,
        float netHeadYaw, float headPitch) {
        setAngles((T) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }


    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        renderTransition(entity, limbSwing, limbSwingAmount, partialTicks);
    }

    public void setLivingAnimations(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        setRotationAngles(entity, limbSwing, limbSwingAmount, partialTicks);
    }


    public void setAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
        setHeadAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }


    public void setHeadAngles(T entity, float netHeadYaw, float headPitch, float ageInTicks) {
    }

    public void setHeadAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
        setHeadAngles(entity, netHeadYaw, headPitch, ageInTicks);
        animate(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    public void animate(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
        animateParts(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    public void animateParts(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
        animateWings(entity, limbSwing, limbSwingAmount, ageInTicks, headPitch, netHeadYaw);
    }

    public void animateWings(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headPitch,
        float headYaw) {
        renderTransitionBounds(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
    }

    public void render(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
    }

    public void renderTransition(T entity, float limbSwing, float limbSwingAmount, float ageInTicks) {
    }

    public void renderTransitionBounds(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
        float netHeadYaw, float headPitch) {
    }

    /** The sampling walks that models override; the model itself adds nothing to them. */
    public void render(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void animate(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void navigateTo(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void moveAlongPath(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void renderPath(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void sample(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void updateNavigation(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void renderModel(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void updatePath(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void computePath(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void drawCurve(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void animatePaddles(CurveSampler sampler, CurveFlattener flattener) {
    }
}
