/*
 * Renders a block as a thin slab built tile by tile, then calls the superclass doRender, and
 * separately walks a static sample table to emit curve samples. renderBlock rotates and scales the
 * segment stack, looks up a brush in the registry by the texture location that createVertexBuffer
 * (and so map) returns, and calls renderGrid, which writes six faces per 16-unit tile through
 * addQuad. doRender sends entity renders into renderBlock. renderSegments reads static state in
 * InterpolationSearch and SampleTable and forwards either windows or single values to
 * InterpolationSearch.wrap.
 */
package app.pathing;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.RenderLayers;

import app.curve.fit.Context;

import app.curve6.LivingShadowRenderer;

import app.render.Entity;

import app.curve10.Registry;

import shapes.SampleBounds;

import app.codec.SpanSolver;
import app2.Direction;

import atlas.Mesh;

import app.ai.goal.BakedModel;
import app.ai.goal.GameSettings;

import app.search2.SplinePath;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import aac.spectrum.Cursor;
import aac.spectrum.ResourceLocation;
import aac.spectrum.RenderState;

import app.curve18.CurveSampler;
import app.curve18.DrawCall;

import app.math.InterpolationSearch;

import app.render3.BackgroundRenderer;

import painting.Block;

import app.codec2.Brush2;

public class ShapeRenderer extends LivingShadowRenderer {

    public ShapeRenderer(RenderState state) {
        super(state);
    }

    /**
     * Draws the block's grid under its own segment, then calls super.doRender with the same
     * arguments. The cast in doRender means every entity reaching this method must be a Block.
     */
    public void renderBlock(Block block, float yaw, float partialTicks, SplinePath stack, Registry buffer, int light) {
        // The segment opened here is closed by removeLastSegment once renderGrid returns, so the
        // rotation and scale added below wrap only the grid and not the superclass render.
        stack.extendSegment();
        // Turns about Y by 180 - yaw; for example, yaw 90 gives a 90 degree turn.
        stack.addNode(Axis.Y.rotationDegrees(180.0f - yaw));
        SampleBounds aabb = block.bounds;
        // 0.0625 is 1/16, so one 16-unit tile in renderGrid spans one unit after scaling.
        float scale = 0.0625f;
        stack.addNormalizedPoint(scale, scale, scale);
        Brush2 rendertype = buffer.find(RenderLayers.keyOf(this.createVertexBuffer(block)));
        Mesh locationblockmodellights = Context.instance().mesh();
        // Width and height come from the block bounds; front is the mesh baked for those bounds
        // and back is the mesh's overlay model.
        this.renderGrid(stack, rendertype, block, aabb.getWidth(), aabb.getHeight(), locationblockmodellights.bake(aabb), locationblockmodellights.bakeOverlay());
        stack.removeLastSegment();
        super.doRender(block, yaw, partialTicks, stack, buffer, light);
    }

    /**
     * Returns the texture location of the mesh's overlay model, so the result does not depend on
     * which block is passed.
     */
    public ResourceLocation createVertexBuffer(Block block) {
        return Context.instance().mesh().bakeOverlay().texture().location();
    }

    /**
     * Builds a slab one unit deep, centred on the origin, out of 16-unit tiles, using the
     * segment's interval and cursor for positions and normals.
     */
    private void renderGrid(SplinePath stack, Brush2 builder, Block block, int width, int height, BakedModel front, BakedModel back) {
        SpanSolver splinesegment = stack.getLastSegment();
        DrawCall drawstate = splinesegment.getInterval();
        Cursor drawstate2 = splinesegment.getCursor();
        // Centring offsets: for width 32 and height 16 the slab covers x -16..16 and y -8..8.
        float originX = -width / 2.0f;
        float originY = -height / 2.0f;
        // Faces sit at z = -0.5 and z = +0.5, so the slab is one unit thick before scaling.
        float halfDepth = 0.5f;
        float backMinU = back.minU();
        float backMinV = back.minV();
        float backMaxU = back.maxU();
        float backMaxV = back.maxV();
        float edgeMinU = back.minU();
        float edgeMinV = back.minV();
        float edgeMaxU = back.maxU();
        // edgePixelV and sidePixelU are taken at 1.0 on the back texture, so the edge and side
        // faces sample a strip starting at the texture's minimum.
        float edgePixelV = back.vAt(1.0);
        float sideMinU = back.minU();
        float sidePixelU = back.uAt(1.0);
        float sideMaxU = back.maxU();
        float sideMaxV = back.maxV();
        // Width and height are cut into 16-unit tiles. Below 16, i or j is 0, so no quads are
        // emitted, and 16.0 / 0 becomes infinity without throwing. For width 32: i = 2, originX = -16,
        // tiles span -16..0 and 0..16, and each tile takes 8 units of front U.
        int i = width / 16;
        int j = height / 16;
        double uStep = 16.0 / i;
        double vStep = 16.0 / j;
        for (int k = 0; k < i; ++k) {
            for (int l = 0; l < j; ++l) {
                float tileMaxX = originX + (k + 1) * 16;
                float tileMinX = originX + k * 16;
                float tileMaxY = originY + (l + 1) * 16;
                float tileMinY = originY + l * 16;
                // Light is sampled at the world block under each tile's centre. The tile centre in
                // units is divided by 16 to give a block offset. For example, a tile spanning
                // -16..0 has centre -8, so the offset is -0.5.
                int blockX = MathHelper.floor(block.getX());
                int blockY = MathHelper.floor(block.getY() + (tileMaxY + tileMinY) / 2.0f / 16.0f);
                int blockZ = MathHelper.floor(block.getZ());
                Direction enumfacing = block.getFacing();
                // With the -0.5 offset and block.getX() 10.2, NORTH gives floor(9.7) = 9 and SOUTH
                // gives floor(10.7) = 10. WEST and EAST shift Z instead. Any other facing leaves X
                // and Z at the block's own floor.
                if (enumfacing == Direction.NORTH) {
                    blockX = MathHelper.floor(block.getX() + (tileMaxX + tileMinX) / 2.0f / 16.0f);
                }
                if (enumfacing == Direction.WEST) {
                    blockZ = MathHelper.floor(block.getZ() - (tileMaxX + tileMinX) / 2.0f / 16.0f);
                }
                if (enumfacing == Direction.EAST) {
                    blockZ = MathHelper.floor(block.getZ() + (tileMaxX + tileMinX) / 2.0f / 16.0f);
                }
                if (enumfacing == Direction.SOUTH) {
                    blockX = MathHelper.floor(block.getX() - (tileMaxX + tileMinX) / 2.0f / 16.0f);
                }
                int light = GameSettings.lightmap(block.lightMap, new PackedVec3i(blockX, blockY, blockZ));
                // Front U runs opposite to X. With i = 2 and uStep 8, tile k = 0 gets frontMaxU =
                // uAt(16) and frontMinU = uAt(8), and its vertex at tileMaxX uses frontMinU. V is
                // reversed against Y the same way.
                float frontMaxU = front.uAt(uStep * (i - k));
                float frontMinU = front.uAt(uStep * (i - (k + 1)));
                float frontMaxV = front.vAt(vStep * (j - l));
                float frontMinV = front.vAt(vStep * (j - (l + 1)));
                // Each addQuad call emits one vertex, so every four calls make one face and each
                // tile writes 24 vertices. These four are the front face at z = -halfDepth with
                // normal (0,0,-1).
                this.addQuad(drawstate, drawstate2, builder, tileMaxX, tileMinY, frontMinU, frontMaxV, -halfDepth, 0, 0, -1, light);
                this.addQuad(drawstate, drawstate2, builder, tileMinX, tileMinY, frontMaxU, frontMaxV, -halfDepth, 0, 0, -1, light);
                this.addQuad(drawstate, drawstate2, builder, tileMinX, tileMaxY, frontMaxU, frontMinV, -halfDepth, 0, 0, -1, light);
                this.addQuad(drawstate, drawstate2, builder, tileMaxX, tileMaxY, frontMinU, frontMinV, -halfDepth, 0, 0, -1, light);
                // Back face at z = +halfDepth with normal (0,0,1), textured from the back model.
                this.addQuad(drawstate, drawstate2, builder, tileMaxX, tileMaxY, backMinU, backMaxU, halfDepth, 0, 0, 1, light);
                this.addQuad(drawstate, drawstate2, builder, tileMinX, tileMaxY, backMinV, backMaxU, halfDepth, 0, 0, 1, light);
                this.addQuad(drawstate, drawstate2, builder, tileMinX, tileMinY, backMinV, backMaxV, halfDepth, 0, 0, 1, light);
                this.addQuad(drawstate, drawstate2, builder, tileMaxX, tileMinY, backMinU, backMaxV, halfDepth, 0, 0, 1, light);
                // Top edge along tileMaxY with normal (0,1,0), spanning both depths.
                this.addQuad(drawstate, drawstate2, builder, tileMaxX, tileMaxY, edgeMinU, edgeMaxU, -halfDepth, 0, 1, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMinX, tileMaxY, edgeMinV, edgeMaxU, -halfDepth, 0, 1, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMinX, tileMaxY, edgeMinV, edgePixelV, halfDepth, 0, 1, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMaxX, tileMaxY, edgeMinU, edgePixelV, halfDepth, 0, 1, 0, light);
                // Bottom edge along tileMinY with normal (0,-1,0).
                this.addQuad(drawstate, drawstate2, builder, tileMaxX, tileMinY, edgeMinU, edgeMaxU, halfDepth, 0, -1, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMinX, tileMinY, edgeMinV, edgeMaxU, halfDepth, 0, -1, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMinX, tileMinY, edgeMinV, edgePixelV, -halfDepth, 0, -1, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMaxX, tileMinY, edgeMinU, edgePixelV, -halfDepth, 0, -1, 0, light);
                // Side faces at tileMaxX with normal (-1,0,0), then at tileMinX with normal
                // (1,0,0). Both are emitted for every tile, including tiles in the interior.
                this.addQuad(drawstate, drawstate2, builder, tileMaxX, tileMaxY, sidePixelU, sideMaxU, halfDepth, -1, 0, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMaxX, tileMinY, sidePixelU, sideMaxV, halfDepth, -1, 0, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMaxX, tileMinY, sideMinU, sideMaxV, -halfDepth, -1, 0, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMaxX, tileMaxY, sideMinU, sideMaxU, -halfDepth, -1, 0, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMinX, tileMaxY, sidePixelU, sideMaxU, -halfDepth, 1, 0, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMinX, tileMinY, sidePixelU, sideMaxV, -halfDepth, 1, 0, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMinX, tileMinY, sideMinU, sideMaxV, halfDepth, 1, 0, 0, light);
                this.addQuad(drawstate, drawstate2, builder, tileMinX, tileMaxY, sideMinU, sideMaxU, halfDepth, 1, 0, 0, light);
            }
        }
    }

    /**
     * Writes one full-white vertex with the given texture coordinates, a fixed overlay, the tile's
     * light and a normal, and ends it. The vertex order of the callers decides each face's
     * winding.
     */
    private void addQuad(DrawCall matrix, Cursor normalMatrix, Brush2 builder, float x, float y, float u, float v, float z, int normalX, int normalY, int normalZ, int light) {
        builder.vertex(matrix, x, y, z).color(255, 255, 255, 255).texture(u, v).overlay(BackgroundRenderer.packedSize).light(light).normal(normalMatrix, normalX, normalY, normalZ).endVertex();
    }

    @Override
    public ResourceLocation map(Entity entity) {
        return this.createVertexBuffer((Block) entity);
    }

    @Override
    public void doRender(Entity entity, float yaw, float partialTicks, SplinePath stack, Registry buffer, int light) {
        this.renderBlock((Block) entity, yaw, partialTicks, stack, buffer, light);
    }

    @Override
    public void renderSegments(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int i = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        // walk the sample table, emitting one sample per step until the table is exhausted
        while (true) {
            double bound = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, end runs forward while the next sample still lies below first, and
                // bound sits tolerance thousandths under first.
                bound = first - InterpolationSearch.tolerance * 0.001;
                // end stops at i - 1 at most, so on this path the window is always below i and a
                // value is always emitted.
                end = start;
                while (end < i - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE phase the window spans floor(tolerance) samples from start. For
                // example, tolerance 3.7 with start 4 gives end 6, value = points[4] and bound =
                // points[6].
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // If the window reaches past the table, for example i = 5, tolerance 3 and start 3
                // giving end 5, nothing is emitted, and start then moves to 6, which ends the
                // loop.
                if (end < i) {
                    bound = SampleTable.points[end];
                }
            }
            boolean partial = false;
            if (end < i) {
                // START keeps value as the window's lead value, END takes bound, and any other mode uses
                // the midpoint of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // As the code runs, CURRENT skips this block and keeps value, START sets value
                    // to bound, and any other mode takes the midpoint. Outside ACTIVE with
                    // tolerance 2, START gives first - 0.002 and the midpoint gives first - 0.001.
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }
                // partial needs PENDING and a sample below first, so it is false at start 0, where
                // points[0] equals first.
                partial = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || partial) {
                    // A window is passed to the sampler as start..end; otherwise the current
                    // sampler receives the single value with 0.0.
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // start moves past the window in ACTIVE phase or for a partial sample, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || partial) {
                start = end + 1;
            } else {
                ++start;
            }
            // The loop ends once start passes the last index.
            if (start > i - 1) {
                return;
            }
        }
    }
}
