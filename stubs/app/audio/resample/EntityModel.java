// Stand-in for the host engine's entity model: the parts of an entity, posed for each frame.
package app.audio.resample;

import java.util.function.Function;

import aac.spectrum.ResourceLocation;
import app.codec2.Brush2;
import app.curve8.ModelPart;
import app.search2.SplinePath;

public abstract class EntityModel<T> {

    /** Makes the render type that draws this model with a texture. */
    protected final Function<ResourceLocation, ?> renderType;

    public int textureWidth = 64;

    public int textureHeight = 32;

    public float swingProgress;

    public boolean isSitting;

    public boolean isChild = true;

    /** Whether the entity sprints, as its renderer sets it each frame. */
    public boolean sprinting;

    /** Draws with the cut-out render type of the texture, unless the model names another. */
    public EntityModel() {
        this(Key3::entityCutoutNoCull);
    }

    public EntityModel(Function<ResourceLocation, ?> renderType) {
        this.renderType = renderType;
    }

    /** The render type for drawing this model with the given texture. */
    public Object getRenderType(ResourceLocation texture) {
        return renderType.apply(texture);
    }

    /** Takes a part that is built for this model; models that keep a list of parts override it. */
    public void accept(ModelPart part) {
    }

    /** Pose hooks: a model moves its parts for the entity here (limb swing, then turn); none unless it overrides them. */
    public void translate(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
    }

    public void rotate(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
    }

    /** Draws the model's parts with the brush; models draw their parts by overriding it. */
    public void render(SplinePath matrix, Brush2 brush, int light, int overlay, float red, float green, float blue,
        float alpha) {
    }
}
