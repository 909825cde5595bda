package app.math;

import app.audio.resample.Creature;
import app.curve2.Stage;

/**
 * The event a living renderer posts on the client's bus as it draws a creature: the angles it will
 * draw it at, which handlers may change, whether handlers hide the creature or its layers, and the
 * stage the drawing has reached (none before the model is posed).
 */
public class MovementInfo {

    private float bodyYaw;
    private float headYaw;
    private float yawDiff;
    private float pitch;
    private final float partialTicks;
    private final Creature entity;
    private boolean hidden;
    private boolean layers = true;
    private Stage stage;

    public MovementInfo(float bodyYaw, float headYaw, float yawDiff, float pitch, float partialTicks, Creature entity) {
        this.bodyYaw = bodyYaw;
        this.headYaw = headYaw;
        this.yawDiff = yawDiff;
        this.pitch = pitch;
        this.partialTicks = partialTicks;
        this.entity = entity;
    }

    public Creature getEntity() {
        return entity;
    }

    public float getPartialTicks() {
        return partialTicks;
    }

    public float getBodyYaw() {
        return bodyYaw;
    }

    public void setBodyYaw(float bodyYaw) {
        this.bodyYaw = bodyYaw;
    }

    /** The head yaw as the handlers left it. */
    public float apply() {
        return headYaw;
    }

    public void setHeadYaw(float headYaw) {
        this.headYaw = headYaw;
    }

    public float getYawDiff() {
        return yawDiff;
    }

    public void setYawDiff(float yawDiff) {
        this.yawDiff = yawDiff;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean shouldRenderLayers() {
        return layers;
    }

    public void setRenderLayers(boolean layers) {
        this.layers = layers;
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }
}
