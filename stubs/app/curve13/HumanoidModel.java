// Stand-in for the host engine's model of a villager-like creature: a head that turns to where the entity looks, a nose and a body, on a texture of the given size.
package app.curve13;

import com.google.common.collect.ImmutableList;

import app.curve8.ModelPart;
import app.geom.ModelBase;
import app.render.Entity;

public class HumanoidModel<T extends Entity> extends ModelBase<T> {

    public ModelPart nose;

    public HumanoidModel(float size, int textureWidth, int textureHeight) {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.head = new ModelPart(this).setTexSize(textureWidth, textureHeight);
        this.nose = new ModelPart(this).setTexSize(textureWidth, textureHeight);
        this.body = new ModelPart(this).setTexSize(textureWidth, textureHeight);
    }

    /** Turns the head by the look's yaw and pitch, given in degrees. */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
        float headPitch) {
        head.yRot = netHeadYaw * ((float) Math.PI / 180F);
        head.xRot = headPitch * ((float) Math.PI / 180F);
    }

    @Override
    public Iterable<ModelPart> getParts() {
        return ImmutableList.of(head, body);
    }
}
