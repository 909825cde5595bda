// Stand-in for the host engine's entity render manager: the renderer of each kind of entity, the
// camera they draw from, the font for name tags and the entity the crosshair points at.
package aac.spectrum;

import java.util.HashMap;
import java.util.Map;

import app.render4.WatcherRegistry;
import app.search2.SplinePath;

import app.curve.fit.TextRenderer;
import app.pathing.Axis;
import app.pathing.PackedVec3i;
import app.curve8.Camera;
import app.render.Entity;

public class RenderState {

    /** The texture that renderers draw with when they name none of their own. */
    public static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("default");

    private final Map<Class<?>, Object> renderers = new HashMap<>();

    public Camera camera = new Camera();

    public TextRenderer fontRenderer;

    /** The entity the crosshair points at, if any. */
    public Object pointedEntity;

    public RenderState() {
    }

    public RenderState(TextRenderer fontRenderer) {
        this.fontRenderer = fontRenderer;
    }

    /** Registers the renderer for a kind of entity. */
    public void register(Class<?> type, Object renderer) {
        renderers.put(type, renderer);
    }

    /** The renderer registered for the entity's class or the nearest class above it. */
    @SuppressWarnings("unchecked")
    public <R> R getRenderer(Object entity) {
        for (Class<?> type = entity.getClass(); type != null; type = type.getSuperclass()) {
            Object renderer = renderers.get(type);
            if (renderer != null) {
                return (R) renderer;
            }
        }
        throw new IllegalArgumentException("No renderer for " + entity.getClass().getName());
    }

    public TextRenderer getFontRenderer() {
        return fontRenderer;
    }

    /** The squared distance from the camera to the entity. */
    public double getDistanceSq(Entity entity) {
        double dx = entity.getX() - camera.getPosition().x;
        double dy = entity.getY() - camera.getPosition().y;
        double dz = entity.getZ() - camera.getPosition().z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The turn of the camera: its yaw about the vertical axis, then its pitch. */
    public Axis.Rotation getCameraOrientation() {
        return Axis.YP.rotationDegrees(-camera.getYaw()).multiply(Axis.XP.rotationDegrees(camera.getPitch()));
    }

    /** The packed light (block light in bits 4 to 7, sky light in bits 20 to 23) where the entity is at the partial tick. */
    public int interpolate(Entity entity, float partialTicks) {
        double x = entity.prevX + (entity.getX() - entity.prevX) * partialTicks;
        double y = entity.prevY + (entity.getY() - entity.prevY) * partialTicks;
        double z = entity.prevZ + (entity.getZ() - entity.prevZ) * partialTicks;
        int light = entity.world.getLightLevel(new PackedVec3i((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)));
        return light << 4 | light << 20;
    }

    /** Draws the entity at x, y, z from the camera with the renderer registered for its class. */
    public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks, SplinePath matrix,
        WatcherRegistry buffers, int light) {
        matrix.push();
        matrix.translate(x, y, z);
        this.<app.curve6.LivingShadowRenderer<Entity>>getRenderer(entity).doRender(entity, yaw, partialTicks, matrix, buffers, light);
        matrix.pop();
    }
}
