// Stand-in for the host engine's model base classes that entity models extend: a biped (a model
// size, a vertical offset and a texture size) or an ageable model (how a young one's head is drawn).
package app.curve6;

import app.curve17.FishHookEntity;
import app.curve18.CurveSampler;
import app.curve8.ModelPart;
import app.geom.CurveFlattener;
import app.geom.ModelBase;
import app.geom.Region;
import app.render.Entity;
import app.sampling.Placement;
import app.search2.SplinePath;

public class BaseModel extends ModelBase<Entity> {

    /** Whether the entity is sneaking, which models of this base pose for. */
    public boolean sneaking;

    public BaseModel() {
    }

    public BaseModel(boolean scaleHead, float childHeadOffsetY, float childHeadOffsetZ) {
        super(scaleHead, childHeadOffsetY, childHeadOffsetZ);
    }

    public BaseModel(float modelSize, int textureWidth, int textureHeight) {
        this(modelSize, 0.0F, textureWidth, textureHeight);
    }

    public BaseModel(float modelSize, float yOffset, int textureWidth, int textureHeight) {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.head = new ModelPart(this, 0, 0);
        this.body = new ModelPart(this, 16, 16);
        this.tail = new ModelPart(this, 40, 16);
        this.frontLeg = new ModelPart(this, 0, 16);
        this.backLeg = new ModelPart(this, 0, 32);
        this.leftArm = new ModelPart(this, 48, 16);
        this.rightArm = new ModelPart(this, 48, 32);
    }

    /** The parts a biped model builds besides the head and body, as the models of this base name them. */
    public ModelPart tail;
    public ModelPart frontLeg;
    public ModelPart backLeg;

    /** The two parts some models of this base hang at the sides. */
    public ModelPart leftWing;
    public ModelPart rightWing;

    /** How the head and body parts are posed: as modelled, or turned free by the model. */
    public Placement headPlacement = Placement.ATTACHED;
    public Placement bodyPlacement = Placement.ATTACHED;

    /** How far the entity is into its swing, 0 to 1, as the renderer sets it each frame. */
    public float swingAmount;

    /** The value amount of the way from from to to. */
    protected float lerp(float amount, float from, float to) {
        return from + amount * (to - from);
    }

    /** Pose hooks for the entity kinds that models of this base are written for. */
    public void setRotationAngles(AbstractAgent entity, float limbSwing, float limbSwingAmount, float ageInTicks,
        float netHeadYaw, float headPitch) {
    }

    public void setRotationAngles(FishHookEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
        float netHeadYaw, float headPitch) {
    }

    public void setLivingAnimations(app.audio.resample.Creature entity, float limbSwing, float limbSwingAmount,
        float partialTicks) {
    }

    /** The host's pose hooks reach the forms that models of this base override (applyPoseAnimation, animateState). */
    @Override
    public void setLivingAnimations(Entity entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        applyPoseAnimation(entity, limbSwing, limbSwingAmount, partialTicks);
    }

    @Override
    public void setRotationAngles(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
        float netHeadYaw, float headPitch) {
        animateState(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    public void applyPoseAnimation(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks) {
    }

    public void animateState(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
        float netHeadYaw, float headPitch) {
    }

    public void renderBody(Region side, SplinePath matrix) {
    }

    /** The arm on the side: the left arm for the left side, the right arm for any other. */
    public ModelPart findPart(Region side) {
        return side == Region.LEFT ? leftArm : rightArm;
    }

    /** The sampling walks that models override; the model itself adds nothing to them. */
    public void updateMotion(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void renderTrail(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void updateTailSegments(CurveSampler sampler, CurveFlattener flattener) {
    }
}
