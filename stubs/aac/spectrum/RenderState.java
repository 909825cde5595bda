// Stand-in for the host engine's entity render manager: the renderer of each kind of entity, the
// camera they draw from, the font for name tags and the entity the crosshair points at.
package aac.spectrum;

import java.util.HashMap;
import java.util.Map;

import app.curve.fit.TextRenderer;
import app.curve8.Camera;
import app.render.Entity;

public class RenderState {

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
}
