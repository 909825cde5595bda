// Stand-in for the host engine's layer renderer: one layer drawn over an entity's model by the
// renderer that owns it.
package app.search;

import aac.spectrum.ResourceLocation;
import app.curve.Mapper;
import app.curve10.Registry;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.render.Entity;
import app.search2.SplinePath;

public abstract class BaseRenderer<T, M> {

    private final Mapper mapper;

    public BaseRenderer(Mapper mapper) {
        this.mapper = mapper;
    }

    /** The model of the renderer this layer belongs to. */
    @SuppressWarnings("unchecked")
    public M getEntityModel() {
        return (M) mapper.createHolder();
    }

    public M getModel() {
        return getEntityModel();
    }

    /** The model of the owning renderer, whose pose a layer's own model copies. */
    public M getModelList() {
        return getEntityModel();
    }

    /** The texture the owning renderer draws the entity with. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResourceLocation getKey(T entity) {
        return mapper.map((Entity) entity);
    }

    /**
     * Draws this layer for the entity; the owning renderer calls it once a frame. Layers override
     * this or {@link #renderModel}.
     */
    public void render(SplinePath matrix, Registry buffers, int light, Entity entity, float limbSwing,
        float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch) {
        renderModel(matrix, buffers, light, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks,
            headYaw, headPitch);
    }

    /** Draws the layer's model; layers override this or {@link #renderPart}. */
    public void renderModel(SplinePath matrix, Registry buffers, int light, Entity entity, float limbSwing,
        float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch) {
        renderPart(matrix, buffers, light, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks,
            headYaw, headPitch);
    }

    /** Draws one part of the layer; nothing unless a layer overrides it. */
    public void renderPart(SplinePath matrix, Registry buffers, int light, Entity entity, float limbSwing,
        float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch) {
    }

    /** The sampling walks that layers override; the layer itself adds nothing to them. */
    public void renderPath(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void updateTrail(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void findIntersection(CurveSampler sampler, CurveFlattener flattener) {
    }
}
