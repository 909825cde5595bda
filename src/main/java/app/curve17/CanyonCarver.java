/*
 * Carves a randomly shaped hollow around a fixed base height. carve rolls every shape parameter
 * from rand, fills the part at and above the base height slice by slice through autoFloor and
 * carveTunnelSection, erodes the top with erodeEdges, fills the part below, and may add a tilted
 * side branch through placeBranch and fillSlice. Block choices rest on distance functions that are
 * negative inside a circle or a rotated ellipse, so a sign test decides each column. The class
 * keeps no fields; carveChunk separately walks SampleTable.points under the static settings held
 * in InterpolationSearch.
 */
package app.curve17;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve2.Feature;

import app.curve3.CurveFitConfig;

import app.curve7.World2;

import app.geometry.Blocks;

import app2.WorldGenLevel;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.BlockGetter2;

import app.geom.CurveFlattener;
import app.geom.BlockGetter;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

/**
 * The type argument is the kind of ctx that carve receives, whose state field supplies the block
 * used to fill carved cells.
 */
public class CanyonCarver extends Feature<BlockGetter> {
    public CanyonCarver(Codec codec) {
        super(codec);
    }

    @Override
    public boolean carve(WorldGenLevel level,
                         World2 gen,
                         ChunkGenerator config,
                         Random rand,
                         PackedVec3i pos,
                         BlockGetter ctx) {
        /* Calculate base values for tunnel carving */
        PackedVec3i chunkPos = new PackedVec3i(pos.getX(), config.getBaseHeight(), pos.getZ());
        // Every rand call below is consumed in a fixed order, so reordering or adding calls
        // changes the shape produced for the same seed.
        boolean surfaceLayer = rand.nextDouble() > 0.7;
        BlockState defaultState = ctx.state;
        double angle = rand.nextDouble() * 2.0 * Math.PI;
        // nextInt(5) yields 0..4, so spawnOffset lies in 7..11.
        int spawnOffset = 11 - rand.nextInt(5);
        // Ranges over 3..5; it ends up as the minor ellipse radius that adjustY trims near the
        // top.
        int yScaleOffset = 3 + rand.nextInt(3);
        boolean defineMinMax = rand.nextDouble() > 0.7;

        /* Tuning vars for canyons using min and max values to calc */
        int horizontalRange;
        // Upper height is 3..17 in the random mode and 6..11 when defineMinMax is set.
        if (!defineMinMax) {
            horizontalRange = rand.nextInt(15) + 3;
        } else {
            horizontalRange = rand.nextInt(6) + 6;
        }

        // In about one random-mode roll in ten the height grows by 7..25 more, up to 42.
        if (!defineMinMax && rand.nextDouble() > 0.9) {
            horizontalRange += rand.nextInt(19) + 7;
        }

        // Depth below the base is capped at 18 and the width factor at 11; the width factor can
        // drop to horizontalRange minus 4, for example -1 when horizontalRange is 3.
        int maxVerticalRange = Math.min(horizontalRange + rand.nextInt(11), 18);
        int minVerticalRange = Math.min(horizontalRange + rand.nextInt(7) - rand.nextInt(5), 11);
        // Half-width of the square scanned around chunkPos: 11 in the random mode, otherwise
        // spawnOffset.
        int tunnelWidth = (defineMinMax ? spawnOffset : 11);

        /* Shape the part at and above the base height */
        for (int x = -tunnelWidth; x < tunnelWidth; ++x) {
            for (int z = -tunnelWidth; z < tunnelWidth; ++z) {
                for (int y = 0; y < horizontalRange; ++y) {
                    int radius;
                    if (defineMinMax) {
                        radius = scaledRadius(y, horizontalRange, minVerticalRange);
                    } else {
                        radius = randomRadius(rand, y, horizontalRange, minVerticalRange);
                    }

                    // In the random mode only columns with x below the row radius are tried; with
                    // defineMinMax every column is passed on and the ellipse test does the
                    // filtering.
                    if (defineMinMax || x < radius) {
                        // Here the row radius is passed as offsetXMax and horizontalRange as
                        // radius, so carveTunnelSection later receives horizontalRange minus y as
                        // its height above the floor.
                        autoFloor(level, rand, chunkPos, horizontalRange, x, y, z, radius, tunnelWidth,
                                defineMinMax, yScaleOffset, angle, surfaceLayer, defaultState);
                    }
                }
            }
        }

        // Runs between the two passes, so it sees the cells carved above the base height but not
        // those below it.
        erodeEdges(level, chunkPos, minVerticalRange, horizontalRange, defineMinMax, spawnOffset);

        /* Shape the part below the base height */
        for (int x = -tunnelWidth; x < tunnelWidth; ++x) {
            for (int z = -tunnelWidth; z < tunnelWidth; ++z) {
                // Walks downward from y = -1 to -(maxVerticalRange - 1).
                for (int y = -1; y > -maxVerticalRange; --y) {
                    int radius;
                    if (defineMinMax) {
                        // Parabolic narrowing with depth: tunnelWidth 10, maxVerticalRange 10 and
                        // y = -4 give 1 - 16/80 = 0.8, so about 8.
                        radius = MathHelper.round(tunnelWidth
                                * (1.0F - (float) Math.pow(y, 2.0) / (maxVerticalRange * 8.0F)));
                    } else {
                        radius = tunnelWidth;
                    }

                    // node receives the positive depth -y, so reach shrinks roughly linearly as
                    // the pocket goes deeper.
                    int reach = node(rand, -y, maxVerticalRange, minVerticalRange);
                    if (x < reach) {
                        // Passing maxVerticalRange as the range makes base0 = maxVerticalRange - y
                        // larger than the range, so the sand test in carveTunnelSection never
                        // picks sand below the base.
                        autoFloor(level, rand, chunkPos, maxVerticalRange, x, y, z, reach, radius,
                                defineMinMax, yScaleOffset, angle, surfaceLayer, defaultState);
                    }
                }
            }
        }

        boolean addBranch;
        if (!defineMinMax) {
            // A branch is added on roughly 30% of random-mode rolls and 90% of defineMinMax rolls.
            addBranch = rand.nextDouble() > 0.7;
        } else {
            addBranch = rand.nextDouble() > 0.1;
        }

        if (addBranch) {
            // Arguments map as minVerticalRange to radius, horizontalRange to length, spawnOffset
            // to clampedMaxY and yScaleOffset to minY.
            placeBranch(rand, level, minVerticalRange, horizontalRange, chunkPos, defineMinMax, spawnOffset,
                    angle, yScaleOffset);
        }

        // Reports success on every path, whatever was actually replaced.
        return true;
    }

    /**
     * Picks a branch center in a random quadrant near chunkPos and a heading, then lays dirt
     * slices upward and water slices downward along it.
     */
    private void placeBranch(Random rand, RenderContext canvas, int radius, int length, PackedVec3i chunkPos,
                             boolean defineMinMax, int clampedMaxY, double angle, int minY) {
        int stepX = rand.nextBoolean() ? -1 : 1;
        int stepZ = rand.nextBoolean() ? -1 : 1;

        // Math.max(..., 1) keeps the nextInt bound positive; with radius 6 the bound is 1, so
        // startX is 0.
        int startX = rand.nextInt(Math.max(radius / 2 - 2, 1));

        if (rand.nextBoolean()) {
            // Alternative offset further out: radius 8 gives 5 minus 0..2, so 3..5.
            startX = radius / 2 + 1 - rand.nextInt(Math.max(radius - radius / 2 - 1, 1));
        }

        int startZ = rand.nextInt(Math.max(radius / 2 - 2, 1));

        if (rand.nextBoolean()) {
            startZ = radius / 2 + 1 - rand.nextInt(Math.max(radius - radius / 2 - 1, 1));
        }

        if (defineMinMax) {
            // Both axes share one value of 0..clampedMaxY - 6, placing the center on a diagonal.
            startX = startZ = rand.nextInt(Math.max(clampedMaxY - 5, 1));
        }

        PackedVec3i center = new PackedVec3i(stepX * startX, 0, stepZ * startZ);

        double direction;
        if (!defineMinMax) {
            direction = rand.nextDouble() * 2.0 * Math.PI;
        } else {
            // In defineMinMax mode the branch runs at right angles to the main ellipse.
            direction = angle + Math.PI / 2;
        }

        for (int y = 0; y < length - 3; ++y) {
            this.fillSlice(this.randomRadius(rand, y, length, radius), y, chunkPos, canvas, false, direction,
                    center, clampedMaxY, minY);
        }

        // the lower bound is re-rolled on every step
        for (int y = -1; y > -length + rand.nextInt(5); --y) {
            // flood is true here, so the lower slices become water instead of dirt.
            this.fillSlice(this.node(rand, -y, length, radius), y, chunkPos, canvas, true, direction, center,
                    clampedMaxY, minY);
        }
    }

    /**
     * Replaces stone, sand and gravel inside a rotated ellipse centered on canvas2 at height
     * elevation, with dirt or with water when flood is set.
     */
    private void fillSlice(int length, int elevation, PackedVec3i chunkPos, RenderContext canvas, boolean flood,
                           double angle, PackedVec3i canvas2, int clampedMaxY, int minY) {
        // Example: length 4, clampedMaxY 9, minY 4 give majorRadius 8 and minorRadius 1 + 2 - 1 =
        // 2.
        int majorRadius = length + 1 + clampedMaxY / 3;
        int minorRadius = Math.min(length - 3, 3) + minY / 2 - 1;

        for (int x = -majorRadius; x < majorRadius; ++x) {
            for (int z = -majorRadius; z < majorRadius; ++z) {
                if (this.ellipseDistance(x, z, canvas2, majorRadius, minorRadius, angle) < 0.0) {
                    PackedVec3i pos = chunkPos.offset(x, elevation, z);
                    Block block = canvas.toEntry(pos).getBlock();
                    if (isCarvable(block) || block == Blocks.SAND) {
                        if (!flood) {
                            setBlock(canvas, pos, Blocks.DIRT.defaultState());
                            // Once a cell turns to dirt, grass directly beneath it is turned to
                            // dirt as well.
                            this.replaceSurface(canvas, pos);
                        } else {
                            setBlock(canvas, pos, Blocks.WATER.defaultState());
                        }
                    }
                }
            }
        }
    }

    private void replaceSurface(RenderContext canvas, PackedVec3i pos) {
        if (canvas.toEntry(pos.below()).is(Blocks.GRASS_BLOCK)) {
            setBlock(canvas, pos.below(), Blocks.DIRT.defaultState());
        }
    }

    /**
     * Chooses between a jittered circle (random mode) and a rotated ellipse whose minor radius
     * adjustY trims near the top, then carves the cell when it falls inside.
     */
    private void autoFloor(RenderContext canvas, Random rand, PackedVec3i canvas2, int radius, int stepX, int stepY,
                           int stepZ, int offsetXMax, int tunnelWidth, boolean wide, int bound, double angle,
                           boolean surfaceLayer, BlockState canvas3) {
        double distance;
        if (!wide) {
            distance = this.computeWallDistance(stepX, stepZ, PackedVec3i.ZERO, offsetXMax, rand);
        } else {
            distance = this.ellipseDistance(stepX, stepZ, PackedVec3i.ZERO, tunnelWidth,
                    this.adjustY(stepY, radius, bound), angle);
        }

        if (distance < 0.0D) {
            PackedVec3i wallPos = canvas2.offset(stepX, stepY, stepZ);
            double fillHeight;

            if (!wide) {
                // Cells whose distance lies between this value and zero sit near the border; the
                // random mode uses a wide band of -6..-8, the ellipse mode only -0.5.
                fillHeight = -6 - rand.nextInt(3);
            } else {
                fillHeight = -0.5D;
            }

            // ragged edge: near the border some blocks are skipped
            if (distance > fillHeight && rand.nextDouble() > 0.9D) {
                return;
            }

            // base0 is the height left above this row, which drives the sand choice.
            this.carveTunnelSection(wallPos, canvas, rand, radius - stepY, radius, wide, surfaceLayer, canvas3);
        }
    }

    private void carveTunnelSection(PackedVec3i pos, RenderContext canvas, Random rand, int base0, int base1,
                                    boolean wide, boolean surfaceLayer, BlockState canvas2) {
        // Only cells whose kind equals PRESET_1, or that are sand, lava or water, are replaced.
        BlockState current = canvas.toEntry(pos);

        if (current.getKind() == CurveFitConfig.PRESET_1 || current.is(Blocks.SAND)
                || current.is(Blocks.LAVA) || current.is(Blocks.WATER)) {
            // True only on about 5% of wide-mode calls and never in the random mode.
            boolean keepDefault = wide && !(rand.nextDouble() > 0.05);
            int divisor = !wide ? 2 : 3;

            // Sand is chosen only with surfaceLayer set, a non-water cell, no keepDefault and a
            // small base0: with base1 10 in wide mode the limit is 6..8, so only rows about 2..4
            // below the top qualify.
            if (!surfaceLayer || current.is(Blocks.WATER)
                    || !(base0 <= rand.nextInt(Math.max(1, base1 / divisor)) + base1 * 0.6) || keepDefault) {
                setBlock(canvas, pos, canvas2);
            } else {
                setBlock(canvas, pos, Blocks.SAND.defaultState());
            }
        }
    }

    /**
     * Shrinks the ellipse minor radius for the top rows: maxY 10 and minY 8 give a gap of 2, so
     * length drops by 2.
     */
    private int adjustY(int minY, int maxY, int length) {
        int adjusted = length;

        if (minY > 0 && maxY - minY <= 3) {
            adjusted = length - (4 - (maxY - minY));
        }

        return adjusted;
    }

    /**
     * Squared distance from pos minus fillY squared, plus a jitter of 10 times a value in 0.2..0.8
     * over fillY; fillY 5 at offset (3,3) gives 18 - 25 = -7 plus 0.4..1.6, still inside.
     */
    private double computeWallDistance(int minScale, int maxRange, PackedVec3i pos, int fillY, Random minChunkX) {
        return 10.0F * MathHelper.clamp(minChunkX.nextFloat(), 0.2F, 0.8F) / fillY
                + Math.pow(minScale - pos.getX(), 2.0) + Math.pow(maxRange - pos.getZ(), 2.0)
                - Math.pow(fillY, 2.0);
    }

    /**
     * Rotates the offset by angle, scales each axis by its radius and subtracts 1: angle 0, radii
     * 4 and 2 at offset (2,1) give 0.25 + 0.25 - 1 = -0.5, inside.
     */
    private double ellipseDistance(int minScale, int maxRange, PackedVec3i pos, int majorRadius, int minorRadius,
                                   double angle) {
        return Math.pow(((minScale - pos.getX()) * Math.cos(angle) - (maxRange - pos.getZ()) * Math.sin(angle))
                / majorRadius, 2.0)
                + Math.pow(((minScale - pos.getX()) * Math.sin(angle) + (maxRange - pos.getZ()) * Math.cos(angle))
                / minorRadius, 2.0) - 1.0;
    }

    /**
     * w lies in (2.5, 3.5]; the radius shrinks with the square of minScale, or linearly for long
     * ranges, which keeps tall shapes wide longer.
     */
    private int randomRadius(Random rand, int minScale, int maxScale, int majorRadius) {
        float w = 3.5F - rand.nextFloat();
        float h = (1.0F - (float) Math.pow(minScale, 2.0) / (maxScale * w)) * majorRadius;

        if (maxScale > 15 + rand.nextInt(5)) {
            int depth;
            if (minScale >= 3 + rand.nextInt(6)) {
                depth = minScale;
            } else {
                depth = minScale / 2;
            }
            h = (1.0F - depth / (maxScale * w * 0.4F)) * majorRadius;
        }

        // Example: minScale 2, maxScale 10, majorRadius 8, w 3 give 0.867 × 8 ≈ 6.9, about 3.5
        // after halving, before MathHelper.round.
        return MathHelper.round(h / 2.0F);
    }

    private int scaledRadius(int newZ, int oldZ, int radius) {
        // Deterministic parabola: newZ 2, oldZ 8, radius 10 give 0.5 × 10 / 2 = 2.5 before
        // rounding.
        return MathHelper.round((1.0F - (float) Math.pow(newZ, 2.0) / (oldZ * 1.0F)) * radius / 2.0F);
    }

    private int node(Random rand, int multiplier, int minScale, int factor) {
        // Linear falloff stretched by a random 1..1.5: multiplier 3, minScale 12 and a zero roll
        // give 0.75 × factor / 2.
        return MathHelper.round((1.0F - multiplier / (minScale * (1.0F + rand.nextFloat() / 2.0F))) * factor / 2.0F);
    }

    private boolean isCarvable(Block block) {
        return block == Blocks.STONE || block == Blocks.SAND || block == Blocks.GRAVEL;
    }

    private boolean hasFluidBelow(RenderContext raster, PackedVec3i pos) {
        // Tests the block directly above pos for kind PRESET_1.
        return raster.toEntry(pos.above()).getKind() == CurveFitConfig.PRESET_1;
    }

    /**
     * Scans a square of half-width range from the base height up to radius and turns exposed or
     * fluid-topped carvable blocks into dirt.
     */
    private void erodeEdges(RenderContext canvas, PackedVec3i chunkPos, int heightScale, int radius,
                            boolean defineMinMax, int clampedMaxY) {
        int range;

        if (!defineMinMax) {
            range = heightScale / 2;
        } else {
            range = clampedMaxY;
        }

        // Bounds are inclusive, so range 5 covers 11 columns per axis.
        for (int x = -range; x <= range; ++x) {
            for (int z = -range; z <= range; ++z) {
                for (int y = 0; y <= radius; ++y) {
                    PackedVec3i pos = chunkPos.offset(x, y, z);
                    Block block = canvas.toEntry(pos).getBlock();

                    if (!this.isCarvable(block) && block != Blocks.GRASS_BLOCK) {
                        continue;
                    }

                    // The cell and the one beneath it both become dirt; grass reaches only this
                    // branch.
                    if (this.hasFluidBelow(canvas, pos)) {
                        setBlock(canvas, pos, Blocks.DIRT.defaultState());
                        setBlock(canvas, pos.below(), Blocks.DIRT.defaultState());
                    } else if (this.isCarvable(block)) {
                        Block[] neighbours = new Block[4];
                        neighbours[0] = canvas.toEntry(pos.east()).getBlock();
                        neighbours[1] = canvas.toEntry(pos.west()).getBlock();
                        neighbours[2] = canvas.toEntry(pos.north()).getBlock();
                        neighbours[3] = canvas.toEntry(pos.south()).getBlock();

                        // Counts horizontal neighbours that are not stone, sand or gravel.
                        int openSides = 0;
                        for (Block neighbour : neighbours) {
                            if (!this.isCarvable(neighbour)) {
                                ++openSides;
                            }
                        }

                        // a block exposed on three or more sides is replaced
                        if (openSides >= 3) {
                            setBlock(canvas, pos, Blocks.DIRT.defaultState());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void carveChunk(CurveSampler curve, CurveFlattener segment) {
        // A zero tolerance hands the whole job to the single wrap call and skips the walk.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The target stays fixed at the first sample for the whole walk.
        double targetValue = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double lowerBound = 0.0D;
            int targetIdx;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lowerBound = targetValue - InterpolationSearch.tolerance * 0.001D;
                targetIdx = start;

                // Moves forward while the next sample is still below the target, stopping at the
                // last index.
                while (targetIdx < count - 1 && SampleTable.points[targetIdx + 1] < targetValue) {
                    ++targetIdx;
                }

                value = targetValue;
            } else {
                // Active phase uses a window of about tolerance samples: tolerance 4 and start 2
                // give targetIdx 5.
                targetIdx = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                if (targetIdx < count) {
                    lowerBound = SampleTable.points[targetIdx];
                }
            }

            boolean advance = false;

            if (targetIdx < count) {
                // CURRENT keeps value, START takes lowerBound, and any other mode takes their
                // midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5D * (lowerBound + value);
                    } else {
                        value = lowerBound;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < targetValue;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curve, value, start, targetIdx);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            int next;
            // After a window is handed on, the walk jumps past it; otherwise it steps by one.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = targetIdx + 1;
            } else {
                next = start + 1;
            }

            start = next;

            // Stops once the next index runs past the last sample.
            if (next > count - 1) {
                return;
            }
        }
    }
}
