// Stand-in for the host engine's biped model: head, hat, body, two arms and two legs, with the hooks
// through which a model poses its parts for an entity. The renderer's pose and draw calls go on to them and to
// the parts; the hooks themselves do nothing here, and models override the ones they use.
package app.render2;

import java.util.function.Function;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.audio.resample.EntityModel;
import app.codec2.Brush2;
import app.curve18.CurveSampler;
import app.curve8.ModelPart;
import app.geom.CurveFlattener;
import app.geom.Region;
import app.render.Entity;
import app.render.Entity8;
import app.search2.SplinePath;

public class BipedModel<T extends Creature> extends EntityModel<T> {

    /**
     * The parts, under the names the models use: {@code body} is the head, {@code hat} (also {@code head})
     * the layer over it, {@code torso} (also {@code body3}) the body; the arms and legs are named by side,
     * the right ones also {@code rightArm2} and {@code rightLeg2}. A model may give its own part under
     * either name; the parts drawn are the ones it gave.
     */
    public ModelPart body;
    public ModelPart hat;
    public ModelPart head;
    public ModelPart torso;
    public ModelPart body3;
    public ModelPart rightArm;
    public ModelPart rightArm2;
    public ModelPart leftArm;
    public ModelPart rightLeg;
    public ModelPart rightLeg2;
    public ModelPart leftLeg;

    private final ModelPart defaultHat;
    private final ModelPart defaultTorso;
    private final ModelPart defaultRightArm;
    private final ModelPart defaultRightLeg;

    public BipedModel(float modelSize) {
        this(modelSize, 0.0F, 64, 32);
    }

    public BipedModel(float modelSize, float yOffset, int textureWidth, int textureHeight) {
        this(location -> location, modelSize, yOffset, textureWidth, textureHeight);
    }

    public BipedModel(Function<ResourceLocation, ?> renderType, float modelSize, float yOffset, int textureWidth,
        int textureHeight) {
        super(renderType);
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.body = part(0, 0, -4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, modelSize, 0.0F, yOffset);
        this.hat = part(32, 0, -4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, modelSize + 0.5F, 0.0F, yOffset);
        this.torso = part(16, 16, -4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, modelSize, 0.0F, yOffset);
        this.rightArm = part(40, 16, -3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, modelSize, -5.0F, 2.0F + yOffset);
        this.leftArm = part(40, 16, -1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, modelSize, 5.0F, 2.0F + yOffset);
        this.leftArm.mirror = true;
        this.rightLeg = part(0, 16, -2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, modelSize, -1.9F, 12.0F + yOffset);
        this.leftLeg = part(0, 16, -2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, modelSize, 1.9F, 12.0F + yOffset);
        this.leftLeg.mirror = true;
        this.head = this.defaultHat = this.hat;
        this.body3 = this.defaultTorso = this.torso;
        this.rightArm2 = this.defaultRightArm = this.rightArm;
        this.rightLeg2 = this.defaultRightLeg = this.rightLeg;
    }

    private ModelPart part(int u, int v, float x, float y, float z, float width, float height, float depth,
        float grow, float pointX, float pointY) {
        ModelPart part = new ModelPart(this.textureWidth, this.textureHeight, u, v);
        part.addBox(x, y, z, width, height, depth, grow);
        part.setRotationPoint(pointX, pointY, 0.0F);
        return part;
    }

    /** The parts drawn for this model: the head parts, then the body parts. */
    public Iterable<ModelPart> getParts() {
        return Iterables.concat(getHeadParts(), getBodyParts());
    }

    public Iterable<ModelPart> getHeadParts() {
        return ImmutableList.of(body);
    }

    public Iterable<ModelPart> getBodyParts() {
        return ImmutableList.of(given(body3, torso, defaultTorso), given(rightArm2, rightArm, defaultRightArm), leftArm,
            given(rightLeg2, rightLeg, defaultRightLeg), leftLeg, given(head, hat, defaultHat));
    }

    /** Of a part's two names, the part a model gave under the alias, or else the one under the main name. */
    private static ModelPart given(ModelPart alias, ModelPart main, ModelPart initial) {
        return alias != initial ? alias : main;
    }

    /** The arm on the given side. */
    public ModelPart getArmForSide(Region side) {
        return side == Region.RIGHT ? given(rightArm2, rightArm, defaultRightArm) : leftArm;
    }

    /** The parts armour is drawn over: the body parts. */
    public Iterable<ModelPart> getArmorParts() {
        return getBodyParts();
    }

    public void setVisible(boolean visible) {
        for (ModelPart part : getParts()) {
            part.visible = visible;
        }
    }

    /** Moves the matrix to the arm on the given side, so that a held item is drawn in that hand. */
    public void setItemRotation(Region side, SplinePath matrix) {
        getArmForSide(side).renderSimple(matrix);
    }

    /** Draws the model's parts with the brush, each with its children. */
    @Override
    public void render(SplinePath matrix, Brush2 brush, int light, int overlay, float red, float green, float blue, float alpha) {
        getParts().forEach(part -> part.render(matrix, brush, light, overlay, red, green, blue, alpha));
    }

    /** The host's pose hooks reach the model's own: limb swing, then turn. */
    @Override
    public void translate(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
    }

    @Override
    public void rotate(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
        setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /** Pose hooks: a model turns its parts for the entity here; the turn goes on to the form some models give it. */
    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
        setLivingAnimations(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    public void setRotationAngles(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
        float netHeadYaw, float headPitch) {
    }

    public void setRotationAngles(Entity8 entity, float limbSwing, float limbSwingAmount, float ageInTicks,
        float netHeadYaw, float headPitch) {
    }

    public void setLivingAnimations(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
    }

    public void setLivingAnimations(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
        float netHeadYaw, float headPitch) {
    }

    /** The sampling walks that models override; the model itself adds nothing to them. */
    public void render(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void moveAlongPath(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void renderItemsOnPose(CurveSampler sampler, CurveFlattener flattener) {
    }
}
