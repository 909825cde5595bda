/*
 * Draws an item entity as a block model and then hands off to the inherited shadow renderer, and
 * walks sampled curve values in runs. render checks the entity's block state against the level and
 * draws it with the current shader's block renderer before calling the superclass. renderSegments
 * reads SampleTable.points and InterpolationSearch settings, groups samples into runs, picks one
 * value per run, and passes each run to InterpolationSearch.wrap.
 */
package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve.fit.Context;

import app.curve6.LivingShadowRenderer;

import app.render.Entity;

import app.curve7.Level5;

import app.curve10.Registry;

import pathable.ItemEntity;

import app.search2.SplinePath;

import app.curve15.HandlerRegistry;

import app.render2.Shader;

import app4.SampleTable;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.BlockRenderType;

import app.render3.BackgroundRenderer;

public class EntityRenderer extends LivingShadowRenderer {
    public EntityRenderer(RenderState context) {
        super(context);
        this.shadowSize = 0.5F;
    }

    public void render(ItemEntity entity, float yaw, float tickDelta, SplinePath path, Registry registry, int light) {
        BlockState state = entity.getState();
        if(state.getRenderType() == BlockRenderType.MODEL) {
            Level5 level = entity.getLevel();
            // The block is drawn only when the entity's own state is not the state the level holds
            // at its position.
            if(state != level.getStateAt(entity.getPosition()) && state.getRenderType() != BlockRenderType.INVISIBLE) {
                // The -0.5 offset is added after extendSegment, and removeLastSegment runs before
                // the superclass call, so keep these three calls together and in this order.
                path.extendSegment();
                // X and Z come from the block coordinates, but Y is the top of the bounding box.
                PackedVec3i pos = new PackedVec3i(entity.getBlockX(), entity.getBoundingBox().maxY, entity.getBlockZ());
                path.addPoint(-0.5, 0.0, -0.5);
                Shader shader = Context.getCurrent().getShader();
                shader.getRenderer().renderBlock(level, shader.getModel(state), state, pos, path, registry.find(HandlerRegistry.findHandler(state)), false, new Random(), state.getSeed(entity.getPosSeed()), BackgroundRenderer.packedSize);
                path.removeLastSegment();
                super.doRender(entity, yaw, tickDelta, path, registry, light);
            }

        }
    }

    /**
     * The default texture is returned whatever the entity is.
     */
    public ResourceLocation getBounds(ItemEntity entity) {
        return RenderState.DEFAULT_TEXTURE;
    }

    @Override
    public ResourceLocation map(Entity entity) {
        // Any entity that is not an ItemEntity throws ClassCastException here, and the same holds
        // in doRender.
        return this.getBounds((ItemEntity)entity);
    }

    @Override
    public void doRender(Entity entity, float yaw, float tickDelta, SplinePath path, Registry registry, int light) {
        this.render((ItemEntity)entity, yaw, tickDelta, path, registry, light);
    }

    @Override
    public void renderSegments(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance gives the whole sampler to wrap at once, with no runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // SampleTable.points must hold at least one sample, or this read throws.
        double first = SampleTable.points[0];
        Profiler.mark();

        do {
            double other = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, a tolerance of 2 sets other to first minus 0.002.
                other = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample stays below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // A fixed window of floor(tolerance) samples is used, so tolerance 3.7 with start
                // 4 gives end 6, covering samples 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // If the window runs past the last sample, other stays 0 and the check below skips
                // wrap for this run.
                if (end < count) {
                    other = SampleTable.points[end];
                }
            }

            boolean below = false;
            if (end < count) {
                // CURRENT keeps value, START uses other, and any other mode takes their mean, so
                // value 2 and other 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (other + value);
                    } else {
                        value = other;
                    }
                }

                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // start moves past end when stepping or below the first sample, otherwise one sample on
            start = InterpolationSearch.phase == Phase.ACTIVE || below ? end + 1 : start + 1;
        } while (start <= count - 1);
    }
}
