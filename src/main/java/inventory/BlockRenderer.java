/*
 * Builds the vertex quads for one block whose top surface has its own height at each corner,
 * writing them through a Brush2. initSprites must run before renderBlock, which picks one of the
 * two sprite pairs by whether the state is Material.SOLID. The static visibility helpers decide
 * which faces to draw, getAmbientOcclusion gives the corner heights, lightOf packs the light, and
 * emitVertex writes each vertex. renderSamples is a separate routine: it walks SampleTable.points
 * and passes either index ranges or single values to InterpolationSearch.wrap, depending on its
 * phase and mode.
 */
package inventory;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve.fit.Context;

import app.curve4.Node;

import app.curve7.NodeFactory;

import app.geometry.Blocks;

import app.curve11.Scorer;

import app.codec.Material;
import app2.Direction;

import app.ai.goal.BakedModel;
import app.ai.goal.GameSettings;

import app.search2.Bounds;

import app4.SampleTable;
import app4.MathHelper;

import app.render2.SpatialIndex;

import app.curve16.ChaseTargetGoal;

import app.geom.CurveFlattener;

import app.spectrum.state.BlockState2;

import app.geometry2.BiomeColors;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.Brush2;

import ai.memory.goal.WalkPathNavigator;

import app.curve3.RegionOps;
public class BlockRenderer {
    /**
     * Slot 0 textures the top face when it has no offset; slot 1 textures an offset top face and
     * the side faces. renderBlock uses this pair for solid-material states and spritesB for all
     * others.
     */
    private final BakedModel[] spritesA;
    private final BakedModel[] spritesB;
    /**
     * Used instead of slot 1 on side faces of non-solid states next to a WalkPathNavigator or
     * ChaseTargetGoal block. Such faces also get no reversed copy.
     */
    private BakedModel fallbackSprite;

    /**
     * Both arrays hold two null slots until initSprites fills them. renderBlock dereferences them,
     * so calling it first would throw a NullPointerException.
     */
    public BlockRenderer() {
        this.spritesA = new BakedModel[2];
        this.spritesB = new BakedModel[2];
    }

    public void initSprites() {
        this.spritesA[0] = Context.create().forBlocks().getSprite().withBlock(Blocks.LEFT.toSprite()).build();
        this.spritesA[1] = NodeFactory.BASIC.build();
        this.spritesB[0] = Context.create().forBlocks().getSprite().withBlock(Blocks.RIGHT.toSprite()).build();
        this.spritesB[1] = NodeFactory.ALT.build();
        this.fallbackSprite = NodeFactory.DEFAULT.build();
    }

    /**
     * True when the neighbor on the facing side reports the same shape as targetState. renderBlock
     * uses this to leave out the face between two blocks of one kind.
     */
    private static boolean isShapeAdjacent(SpatialIndex world, PackedVec3i blockPos, Direction facing, Bounds targetState) {
        Bounds neighbor = world.boundsOf(blockPos.offset(facing));
        return neighbor.getShape().isSelf(targetState.getShape());
    }

    /**
     * Air never covers a face. Otherwise it checks whether a box from y 0 up to coverage (for
     * example 0.5 for a half-height box) matches the collision shape of targetState on the facing
     * side.
     */
    private static boolean isSideCovered(SpatialIndex world, Direction facing, float coverage, PackedVec3i targetPos, BlockState2 targetState) {
        if (targetState.isAir()) {
            return false;
        }
        return RegionOps.approxEquals(RegionOps.boxOf(0.0, 0.0, 0.0, 1.0, coverage, 1.0), targetState.getCollisionShape(world, targetPos), facing);
    }

    /**
     * Tests the neighbor in the given direction, asking whether its shape covers the face up to
     * the given height.
     */
    private static boolean isFaceOccluded(SpatialIndex world, PackedVec3i neighborPos, Direction direction, float coverage) {
        PackedVec3i targetPos = neighborPos.offset(direction);
        return isSideCovered(world, direction, coverage, targetPos, world.getState(targetPos));
    }

    /**
     * Tests the block's own collision shape against a full-height box on the opposite face.
     */
    private static boolean isBlockedSide(SpatialIndex world, PackedVec3i pos, BlockState2 state, Direction dir) {
        return isSideCovered(world, dir.getOpposite(), 1.0f, pos, state);
    }

    /**
     * A side is drawn only when the block's own shape does not fully cover it and the neighbor in
     * that direction does not share the state's shape.
     */
    public static boolean shouldRenderSide(Scorer world, PackedVec3i blockPos, Bounds state, BlockState2 neighborBlock, Direction dir) {
        boolean blocked = isBlockedSide(world, blockPos, neighborBlock, dir);
        return !(blocked || isShapeAdjacent(world, blockPos, dir, state));
    }

    /**
     * Returns false without emitting anything when no face passes its test. Otherwise it emits the
     * top face, the bottom face and up to four sides, in that order, and returns whether at least
     * one quad was written.
     */
    public boolean renderBlock(Scorer level, PackedVec3i pos, Brush2 brush, Bounds state) {
        boolean solid = state.isMaterial(Material.SOLID);
        BakedModel[] activeSprites = solid ? this.spritesA : this.spritesB;
        BlockState2 selfState = level.getState(pos);
        // Solid states use 0xFFFFFF, which gives 1.0 for each channel and so no tint. Others take
        // the biome color; for example 0x3F76E4 gives red 63/255 ≈ 0.247.
        int tintColor = solid ? 16777215 : BiomeColors.getColor(level, pos);
        float red = (tintColor >> 16 & 0xFF) / 255.0f;
        float green = (tintColor >> 8 & 0xFF) / 255.0f;
        float blue = (tintColor & 0xFF) / 255.0f;
        // The top face is a candidate only when the block above has a different shape.
        boolean renderChunkFlag = !isShapeAdjacent(level, pos, Direction.UP, state);
        // The bottom face also needs the block below not to be covered up to 0.8888889 (8/9) of
        // its height.
        boolean upRenderFlag = shouldRenderSide(level, pos, state, selfState, Direction.DOWN) && !isFaceOccluded(level, pos, Direction.DOWN, 0.8888889F);
        boolean shouldRenderNorth = shouldRenderSide(level, pos, state, selfState, Direction.NORTH);
        boolean shouldRenderWest = shouldRenderSide(level, pos, state, selfState, Direction.WEST);
        boolean shouldRenderEast = shouldRenderSide(level, pos, state, selfState, Direction.EAST);
        boolean shouldRenderSouth = shouldRenderSide(level, pos, state, selfState, Direction.SOUTH);

        if (!renderChunkFlag && !upRenderFlag && !shouldRenderSouth && !shouldRenderEast && !shouldRenderNorth && !shouldRenderWest) {
            return false;
        }
        boolean rendered = false;
        // These factors darken the faces: top multiplies every face's color, north shades the
        // north and south sides, and west shades the west and east sides.
        float top = level.cost(Direction.UP, true);
        float bottom = level.cost(Direction.DOWN, true);
        float north = level.cost(Direction.NORTH, true);
        float west = level.cost(Direction.EAST, true);
        // The corners are at (x0,z0), (x0,z1), (x1,z1) and (x1,z0). Each height averages the four
        // columns around that corner, so neighboring blocks agree on shared corners.
        float v0 = this.getAmbientOcclusion(level, pos, state.getShape());
        float v1 = this.getAmbientOcclusion(level, pos.south(), state.getShape());
        float v2 = this.getAmbientOcclusion(level, pos.east().south(), state.getShape());
        float v3 = this.getAmbientOcclusion(level, pos.east(), state.getShape());
        // The mask keeps coordinates local to a 16-block section, in the range 0..15. For example,
        // x = 37 gives 5 and x = −1 gives 15.
        double lx = pos.getX() & 0xF;
        double ly = pos.getY() & 0xF;
        double lz = pos.getZ() & 0xF;
        // The quads drawn at ly + offset sit 0.001 above the floor only while the bottom face
        // (upRenderFlag) is emitted. Otherwise they sit at 0.
        float offset = 0.001f;
        if (!upRenderFlag) {
            offset = 0.0f;
        }
        if (renderChunkFlag) {
            // The lowest corner height is the coverage the face above must reach.
            if (!this.isFaceOccluded(level, pos, Direction.UP, Math.min(Math.min(v0, v1), Math.min(v2, v3)))) {
                rendered = true;
                // Lowering every corner by 0.001 keeps the top face just below a full-height
                // boundary. This applies only after the occlusion test has used the unlowered
                // heights.
                v0 -= 0.001f;
                v1 -= 0.001f;
                v2 -= 0.001f;
                v3 -= 0.001f;
                Vec3 offsetVec = state.getOffset(level, pos);
                float uA;
                float vA;
                float uB;
                float vB;
                float uC;
                float vC;
                float uD;
                float vD;
                // A nonzero horizontal offset selects the rotated texture. A zero offset maps the
                // sprite straight onto the face.
                if (offsetVec.x != 0.0 || offsetVec.z != 0.0) {
                    // Flowing surface: texture rotated along the flow direction
                    BakedModel sprite = activeSprites[1];
                    // Example: an offset along +x gives atan2 = 0, so the angle is −π/2, sinA =
                    // −0.25 and cosA ≈ 0. The corners then land at UV (12,4), (4,4), (4,12) and
                    // (12,12), an 8-unit square centered on 8.
                    float angle = (float)MathHelper.atan2(offsetVec.z, offsetVec.x) - 1.5707964f;
                    float sinA = MathHelper.sin(angle) * 0.25f;
                    float cosA = MathHelper.cos(angle) * 0.25f;
                    float halfSize = 8.0f;
                    uA = sprite.getU(8.0f + (-cosA - sinA) * 16.0f);
                    vA = sprite.getV(8.0f + (-cosA + sinA) * 16.0f);
                    uB = sprite.getU(8.0f + (-cosA + sinA) * 16.0f);
                    vB = sprite.getV(8.0f + (cosA + sinA) * 16.0f);
                    uC = sprite.getU(8.0f + (cosA + sinA) * 16.0f);
                    vC = sprite.getV(8.0f + (cosA - sinA) * 16.0f);
                    uD = sprite.getU(8.0f + (cosA - sinA) * 16.0f);
                    vD = sprite.getV(8.0f + (-cosA - sinA) * 16.0f);
                } else {
                    // The corners map to sprite UV (0,0), (0,16), (16,16) and (16,0), in the same
                    // vertex order as the quad below.
                    BakedModel sprite = activeSprites[0];
                    uA = sprite.getU(0.0);
                    vA = sprite.getV(0.0);
                    uB = uA;
                    vB = sprite.getV(16.0);
                    uC = sprite.getU(16.0);
                    vC = vB;
                    uD = uC;
                    vD = vA;
                }
                float avgU = (uA + uB + uC + uD) / 4.0f;
                float avgV = (vA + vB + vC + vD) / 4.0f;
                // ratio2 is 4 divided by the larger of the sprite's texture-width and
                // texture-height ratios. Each corner UV is then blended toward the average UV by
                // ratio2, so a larger ratio means a smaller pull toward the center.
                float ratio = activeSprites[0].getTextureWidth() / (activeSprites[0].getMaxU() - activeSprites[0].getMinU());
                float ratio2 = 4.0f / Math.max(activeSprites[0].getTextureHeight() / (activeSprites[0].getMaxV() - activeSprites[0].getMinV()), ratio);
                uA = MathHelper.lerp(ratio2, uA, avgU);
                uB = MathHelper.lerp(ratio2, uB, avgU);
                uC = MathHelper.lerp(ratio2, uC, avgU);
                uD = MathHelper.lerp(ratio2, uD, avgU);
                vA = MathHelper.lerp(ratio2, vA, avgV);
                vB = MathHelper.lerp(ratio2, vB, avgV);
                vC = MathHelper.lerp(ratio2, vC, avgV);
                vD = MathHelper.lerp(ratio2, vD, avgV);
                int packedLight = this.lightOf(level, pos);
                float shadedRed = top * red;
                float shadedGreen = top * green;
                float shadedBlue = top * blue;
                this.emitVertex(brush, lx + 0.0, ly + v0, lz + 0.0, shadedRed, shadedGreen, shadedBlue, uA, vA, packedLight);
                this.emitVertex(brush, lx + 0.0, ly + v1, lz + 1.0, shadedRed, shadedGreen, shadedBlue, uB, vB, packedLight);
                this.emitVertex(brush, lx + 1.0, ly + v2, lz + 1.0, shadedRed, shadedGreen, shadedBlue, uC, vC, packedLight);
                this.emitVertex(brush, lx + 1.0, ly + v3, lz + 0.0, shadedRed, shadedGreen, shadedBlue, uD, vD, packedLight);
                // When isFaceSolid holds for the block above, the same four vertices are emitted
                // again in reverse order, giving the opposite winding so the face also shows from
                // the other side.
                if (state.isFaceSolid(level, pos.up())) {
                    this.emitVertex(brush, lx + 0.0, ly + v0, lz + 0.0, shadedRed, shadedGreen, shadedBlue, uA, vA, packedLight);
                    this.emitVertex(brush, lx + 1.0, ly + v3, lz + 0.0, shadedRed, shadedGreen, shadedBlue, uD, vD, packedLight);
                    this.emitVertex(brush, lx + 1.0, ly + v2, lz + 1.0, shadedRed, shadedGreen, shadedBlue, uC, vC, packedLight);
                    this.emitVertex(brush, lx + 0.0, ly + v1, lz + 1.0, shadedRed, shadedGreen, shadedBlue, uB, vB, packedLight);
                }
            }
        }
        // The bottom face spans the full sprite, takes its light from the block below and sits at
        // the same offset height as the sides' lower edge.
        if (upRenderFlag) {
            float minU = activeSprites[0].getMinU();
            float maxU = activeSprites[0].getMaxU();
            float minV = activeSprites[0].getMinV();
            float maxV = activeSprites[0].getMaxV();
            int lightBelow = this.lightOf(level, pos.below());
            float shadeTop = bottom * red;
            float shadeSide = bottom * green;
            float shadeBottom = bottom * blue;
            this.emitVertex(brush, lx + 0.0, ly + offset, lz + 1.0, shadeTop, shadeSide, shadeBottom, minU, maxV, lightBelow);
            this.emitVertex(brush, lx + 0.0, ly + offset, lz + 0.0, shadeTop, shadeSide, shadeBottom, minU, minV, lightBelow);
            this.emitVertex(brush, lx + 1.0, ly + offset, lz + 0.0, shadeTop, shadeSide, shadeBottom, maxU, minV, lightBelow);
            this.emitVertex(brush, lx + 1.0, ly + offset, lz + 1.0, shadeTop, shadeSide, shadeBottom, maxU, maxV, lightBelow);
            rendered = true;
        }
        // Iterations 0 to 3 are north, south, west and east. Each picks the two top-corner heights
        // along that edge and an edge 0.001 inside the block, so the side does not coincide with
        // the neighbor's face.
        for (int i = 0; i < 4; ++i) {
            double fx1;
            float y1;
            float v5;
            double fx2;
            double fz1;
            boolean shouldRender;
            Direction dir;
            double fz2;
            if (i == 0) {
                v5 = v0;
                y1 = v3;
                fx1 = lx;
                fx2 = lx + 1.0;
                fz1 = lz + 0.001f;
                fz2 = lz + 0.001f;
                dir = Direction.NORTH;
                shouldRender = shouldRenderNorth;
            } else if (i == 1) {
                v5 = v2;
                y1 = v1;
                fx1 = lx + 1.0;
                fx2 = lx;
                fz1 = lz + 1.0 - 0.001f;
                fz2 = lz + 1.0 - 0.001f;
                dir = Direction.SOUTH;
                shouldRender = shouldRenderSouth;
            } else if (i == 2) {
                v5 = v1;
                y1 = v0;
                fx1 = lx + 0.001f;
                fx2 = lx + 0.001f;
                fz1 = lz + 1.0;
                fz2 = lz;
                dir = Direction.WEST;
                shouldRender = shouldRenderWest;
            } else {
                v5 = v3;
                y1 = v2;
                fx1 = lx + 1.0 - 0.001f;
                fx2 = lx + 1.0 - 0.001f;
                fz1 = lz;
                fz2 = lz + 1.0;
                dir = Direction.EAST;
                shouldRender = shouldRenderEast;
            }
            // The side is skipped if it was not selected or if the neighbor covers it up to the
            // higher of its two top corners.
            if (!shouldRender || this.isFaceOccluded(level, pos, dir, Math.max(v5, y1))) continue;
            rendered = true;
            PackedVec3i blockPos = pos.offset(dir);
            BakedModel sprite = activeSprites[1];
            // Only non-solid states check the neighbor's block type for the fallback sprite.
            if (!solid) {
                Block block = level.getState(blockPos).getBlock();
                if (block instanceof WalkPathNavigator || block instanceof ChaseTargetGoal) {
                    sprite = this.fallbackSprite;
                }
            }
            float minU2 = sprite.getU(0.0);
            float maxU2 = sprite.getU(8.0);
            // V runs from (1 − height) × 8 down to 8, covering the upper half of the sprite. For
            // example, a height of 0.875 gives V 1.0, and a full height gives V 0.
            float minVa = sprite.getV((1.0f - v5) * 16.0f * 0.5f);
            float minVb = sprite.getV((1.0f - y1) * 16.0f * 0.5f);
            float maxV2 = sprite.getV(8.0);
            int packedLight2 = this.lightOf(level, blockPos);
            // The color is top shade × side shade × tint. For example, with top 0.9, side 0.8 and
            // red 1.0, r = 0.72.
            float shade = i < 2 ? north : west;
            float r = top * shade * red;
            float g = top * shade * green;
            float b = top * shade * blue;
            this.emitVertex(brush, fx1, ly + v5, fz1, r, g, b, minU2, minVa, packedLight2);
            this.emitVertex(brush, fx2, ly + y1, fz2, r, g, b, maxU2, minVb, packedLight2);
            this.emitVertex(brush, fx2, ly + offset, fz2, r, g, b, maxU2, maxV2, packedLight2);
            this.emitVertex(brush, fx1, ly + offset, fz1, r, g, b, minU2, maxV2, packedLight2);
            // Sides using the fallback sprite get only the front quad. All other sides also get
            // the reversed quad.
            if (sprite == this.fallbackSprite) continue;
            this.emitVertex(brush, fx1, ly + offset, fz1, r, g, b, minU2, maxV2, packedLight2);
            this.emitVertex(brush, fx2, ly + offset, fz2, r, g, b, maxU2, maxV2, packedLight2);
            this.emitVertex(brush, fx2, ly + y1, fz2, r, g, b, maxU2, minVb, packedLight2);
            this.emitVertex(brush, fx1, ly + v5, fz1, r, g, b, minU2, minVa, packedLight2);
        }
        return rendered;
    }

    /**
     * Every vertex gets alpha 1.0 and the upward normal (0,1,0), whatever face it belongs to.
     */
    private void emitVertex(Brush2 brush, double x, double y, double z, float r, float g, float blue, float u, float v, int light) {
        brush.vertex(x, y, z).color(r, g, blue, 1.0f).uv(u, v).light(light).normal(0.0f, 1.0f, 0.0f).endVertex();
    }

    // Takes the brighter of this block and the one above, for each of the two packed light parts.
    private int lightOf(Scorer level, PackedVec3i pos) {
        // Example: block 0x00F000A0 and sky 0x00C000F0 give low byte max(0xA0,0xF0) = 0xF0 and
        // bits 16–23 max(0xF0,0xC0) = 0xF0, so the result is 0x00F000F0. Bits outside those two
        // bytes are dropped.
        int block = GameSettings.packLight(level, pos);
        int sky = GameSettings.packLight(level, pos.up());
        int blockLum = block & 0xFF;
        int skyLum = sky & 0xFF;
        int blockBlue = block >> 16 & 0xFF;
        int skyBlue = sky >> 16 & 0xFF;
        int lum = (blockLum <= skyLum) ? skyLum : blockLum;
        int blue = (blockBlue > skyBlue) ? blockBlue : skyBlue;
        return lum | blue << 16;
    }

    // Averages the fluid level over the four columns sharing this corner; the same fluid above counts as full.
    private float getAmbientOcclusion(SpatialIndex world, PackedVec3i pos, Node shapeVoxel) {
        int count = 0;
        float total = 0.0f;
        for (int j = 0; j < 4; ++j) {
            // j = 0..3 gives offsets (0,0), (−1,0), (0,−1) and (−1,−1), the four columns meeting
            // at the corner at pos's low x and z.
            PackedVec3i neighborPos = pos.offset(-(j & 1), 0, -(j >> 1 & 1));
            if (world.boundsOf(neighborPos.up()).getShape().isSelf(shapeVoxel)) {
                return 1.0f;
            }
            Bounds targetState = world.boundsOf(neighborPos);
            if (targetState.getShape().isSelf(shapeVoxel)) {
                float opacity = targetState.getFill(world, neighborPos);
                // A fill of 0.8 or more counts ten times. For example, one column at 0.9 and one
                // at 0.5 give (9 + 0.5) / 11 ≈ 0.864.
                if (opacity >= 0.8f) {
                    total += opacity * 10.0f;
                    count += 10;
                } else {
                    total += opacity;
                    ++count;
                }
            } else if (!world.getState(neighborPos).getRenderShape().isOccluding()) {
                ++count;
            }
        }
        // If all four columns are occluding non-matching blocks, count stays 0 and the float
        // division gives NaN.
        return total / count;
    }

    public void renderSamples(CurveSampler sampler, CurveFlattener flattener) {
        // A tolerance of exactly 0 hands the whole sampler to InterpolationSearch in a single
        // call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double end = 0.0;
            int last;
            double value;
            int stop;
            // Outside the ACTIVE phase, last moves past the following points that lie below the
            // first sample. end is set to first minus a thousandth of the tolerance.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                end = first - InterpolationSearch.tolerance * 0.001;
                last = start;
                while (last < count - 1 && SampleTable.points[last + 1] < first) {
                    last++;
                }
                value = first;
                stop = last;
            } else {
                // The interval gives the number of samples per step
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                double startSample = SampleTable.points[start];
                value = startSample;
                stop = last;
                // If the range runs past the table, end keeps 0.0, but then stop ≥ count and no
                // call is made.
                if (last < count) {
                    end = SampleTable.points[last];
                }
            }
            boolean flagged = false;
            if (stop < count) {
                // Mode CURRENT keeps value, START replaces it with end, and any other mode uses
                // the midpoint of value and end.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (end + value);
                    } else {
                        value = end;
                    }
                }
                // In the PENDING phase, a start sample below the first one is passed on as a
                // range, like in the ACTIVE phase.
                flagged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || flagged) {
                    InterpolationSearch.wrap(sampler, value, start, stop);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Range calls resume after stop; single-value calls advance by one. The loop ends once
            // the next index passes the last sample.
            int next = (InterpolationSearch.phase == Phase.ACTIVE || flagged) ? stop + 1 : start + 1;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
