/*
 * Holds a mutable 3D position in doubles, with an optional ItemSelection whose selectedIds mark
 * cells that count as passable whatever block is there. Distance helpers compare positions. The
 * world checks turn the position into a PackedVec3i and read block states through the shared
 * static world context, often over the six axis neighbours in DIRECTIONS. Any method that reads
 * chunk.selectedIds needs an instance built with a chunk, since the other constructors leave it
 * null. updatePath walks SampleTable.points in windows and passes each window to
 * InterpolationSearch.wrap.
 */
package app2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;

import app.curve.fit.Context;

import app.render.Entity;

import app.geometry.Blocks;

import app.curve10.ItemSelection;

import effects.EffectBase;

import patrol.Direction3;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Vec3 {

    private double x;
    private double y;
    private double z;

    /**
     * Static, so every instance shares one context, read once when the class loads.
     */
    public static Context world = Context.instance();
    public ItemSelection chunk;

    public Vec3(double x, double y, double z, ItemSelection chunk) {
        this.set(x, y, z);
        this.chunk = chunk;
    }

    public Vec3(double x, double y, double z) {
        this.set(x, y, z);
    }

    public Vec3(PackedVec3i pos) {
        this.set(pos.getX(), pos.getY(), pos.getZ());
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The result comes from the three-argument constructor, so its chunk is null; offset below
     * keeps the chunk instead.
     */
    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(this.x + dx, this.y + dy, this.z + dz);
    }

    public void setX(float f) {
        this.x = f;
    }

    public void setY(float f) {
        this.y = f;
    }

    public void setZ(float f) {
        this.z = f;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    /**
     * Shifts x and z by half a unit and leaves y as is; for example (3, 64, 7) gives (3.5, 64,
     * 7.5).
     */
    public app.curve18.Vec3 getCenter() {
        return (new app.curve18.Vec3(this.getX(), this.getY(), this.getZ())).add(0.5D, 0.0D, 0.5D);
    }

    public float distanceTo(Entity entity) {
        double dx = entity.getX() - this.getX();
        double dy = entity.getY() - this.getY();
        double dz = entity.getZ() - this.getZ();

        return MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public float distanceTo(Vec3 other) {
        double dx = other.getX() - this.getX();
        double dy = other.getY() - this.getY();
        double dz = other.getZ() - this.getZ();

        return MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * Skips the square root, so comparing distances costs less; the order of results matches
     * distanceTo.
     */
    public double distanceSquared(Vec3 other) {
        double dx = other.getX() - this.getX();
        double dy = other.getY() - this.getY();
        double dz = other.getZ() - this.getZ();

        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 offset(float dx, float dy, float dz) {
        return new Vec3(this.getX() + dx, this.getY() + dy, this.getZ() + dz, this.chunk);
    }

    /**
     * Sums the distances along each axis; from (0, 0, 0) to (1, -2, 3) gives 1 + 3 + 2 = 6.
     */
    public double manhattanDistance(Vec3 other) {
        double dx = other.getX() - this.getX();
        double dy = other.getY() - this.getY();
        double dz = other.getZ() - this.getZ();

        return Math.abs(dx) + Math.abs(dz) + Math.abs(dy);
    }

    public PackedVec3i toPoint3() {
        return new PackedVec3i(this.getX(), this.getY(), this.getZ());
    }

    /**
     * True only when the block here is neither AIR nor SOLID and both this cell and the one below
     * are passable.
     */
    public boolean isVisible() {
        if (world.blockAccess.getBlockState(this.toPoint3()).getBlock() != Blocks.AIR) {
            if (world.blockAccess.getBlockState(this.toPoint3()).getBlock() == Blocks.SOLID) {
                return false;
            }

            return this.isPassable(this.toPoint3()) && this.isPassable(this.toPoint3().getBelow());
        }

        return false;
    }

    /**
     * Same test as isVisible, with the extra need that the cell above is not passable.
     */
    public boolean isTouching() {
        if (world.blockAccess.getBlockState(this.toPoint3()).getBlock() != Blocks.AIR) {
            if (world.blockAccess.getBlockState(this.toPoint3()).getBlock() == Blocks.SOLID) {
                return false;
            }

            return this.isPassable(this.toPoint3()) && this.isPassable(this.toPoint3().getBelow())
                    && !this.isPassable(this.toPoint3().getAbove());
        }

        return false;
    }

    /**
     * Returns true at the first of the six neighbours that is SOLID or AIR, and false only when
     * none is.
     */
    public static boolean isBlockedAt(PackedVec3i pos) {
        for (Direction3 dir : DIRECTIONS) {
            BlockState state = world.blockAccess.getBlockState(pos.offset(dir.dx, dir.dy, dir.dz));
            if (state.getBlock() == Blocks.SOLID || state.getBlock() == Blocks.AIR) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only when none of the six neighbours reports isSolid.
     */
    public static boolean isSolidAt(PackedVec3i pos) {
        for (Direction3 dir : DIRECTIONS) {
            if (world.blockAccess.getBlockState(pos.offset(dir.dx, dir.dy, dir.dz)).isSolid()) {
                return false;
            }
        }

        return true;
    }

    /**
     * The first loop checks the six neighbours. The second checks the same offsets moved up by
     * one, so the downward entry lands on this cell itself and the upward one lands two above it.
     */
    public boolean isExposed() {
        for (Direction3 dir : DIRECTIONS) {
            BlockState state = world.blockAccess.getBlockState(this.toPoint3().offset(dir.dx, dir.dy, dir.dz));
            if (state.getBlock() == Blocks.SOLID || state.getBlock() == Blocks.AIR) {
                return true;
            }
        }

        for (Direction3 dir : DIRECTIONS) {
            BlockState state = world.blockAccess.getBlockState(this.toPoint3().offset(dir.dx, dir.dy + 1.0, dir.dz));
            if (state.getBlock() == Blocks.SOLID || state.getBlock() == Blocks.AIR) {
                return true;
            }
        }

        // Fallback: the block two below must be an EffectBase whose packed position is not among
        // the selected ids.
        return (world.blockAccess.getBlockState(this.toPoint3().getBelow(2))
                .getBlock() instanceof EffectBase) && !this.chunk.selectedIds
                .contains(this.toPoint3().getBelow(2).asLong());
    }

    /**
     * A liquid in this cell or the one below is enough even when isExposed is false.
     */
    public boolean isStable() {
        return this.isExposed() || world.blockAccess.getBlockState(this.toPoint3()).getBlock() == Blocks.LIQUID
                || world.blockAccess.getBlockState(this.toPoint3().getBelow()).getBlock() == Blocks.LIQUID;
    }

    /**
     * A selected id counts as passable before any block lookup; otherwise the block must have an
     * empty collision shape.
     */
    public boolean isPassable(PackedVec3i pos) {
        return this.chunk.selectedIds.contains(pos.asLong())
                || Context.instance().blockAccess.getBlockState(pos)
                .getCollisionShape(world.blockAccess, pos).isEmpty();
    }

    /**
     * Needs an unselected cell whose collision shape is not empty and whose top reaches exactly
     * 1.0 on the Y axis.
     */
    public boolean isGrounded() {
        PackedVec3i pos = this.toPoint3();

        return !this.chunk.selectedIds.contains(this.toPoint3().asLong())
                && !Context.instance().blockAccess.getBlockState(pos)
                .getCollisionShape(world.blockAccess, pos).isEmpty() && Context.instance().blockAccess
                .getBlockState(pos).getCollisionShape(world.blockAccess, pos).getMax(app4.Axis2.Y) == 1.0D;
    }

    private static String[] labels;

    /**
     * With zero tolerance the whole job goes to the two-argument wrap. Otherwise the loop takes
     * windows that start at start and end at last, works out a value for each, passes it to wrap,
     * and moves start forward until it reaches end.
     */
    public void updatePath(CurveSampler path, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int start = 0;
        int end = CurveSampler.count();
        // first is read once here and never changes inside the loop.
        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double bound = 0.0D;
            double value;
            int index;
            int last;

            // Outside ACTIVE, the window begins at start and runs on while later samples stay
            // below first.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The scan moves index forward while the next sample is below first, and it stops
                // at end - 1, so last stays within range.
                bound = first - InterpolationSearch.tolerance * 1.0E-3D;
                index = start;
                while (index < end - 1 && SampleTable.points[index + 1] < first) {
                    ++index;
                }
                value = first;
                last = index;
            } else {
                // In ACTIVE the window spans floor(tolerance) samples; tolerance 3.7 with start 4
                // gives index 6.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = index;
                // bound keeps its 0.0D default when the window runs past the last sample.
                if (index < end) {
                    bound = SampleTable.points[index];
                }
            }

            // A window that runs past the table makes no wrap call; only next is worked out.
            if (last >= end) {
                index = 0;
            } else {
                // Every mode except CURRENT replaces or blends the value with the neighbouring sample
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START takes the neighbour sample alone, and every other mode except CURRENT
                    // takes the midpoint.
                    if (InterpolationSearch.mode != Mode.START) {
                        // For example, bound 2.0 and value 4.0 give 3.0.
                        value = 0.5D * (bound + value);
                    } else {
                        value = bound;
                    }
                }

                // index is reused here as a flag: 1 when PENDING and the sample at start lies
                // below first, else 0.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    index = 1;
                } else {
                    index = 0;
                }

                // With the flag set or in ACTIVE, the window bounds go to wrap; otherwise the
                // current sampler gets the value with a zero offset.
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(path, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            int next;
            // When a window was used, the next start skips past its last sample; otherwise it
            // moves forward by one.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                next = last + 1;
            } else {
                next = start + 1;
            }

            start = next;
            // The loop ends once next reaches end.
            if (next > end - 1) {
                return;
            }
        }
    }

    /**
     * The six unit offsets along the axes: +x, -x, +z, -z, -y, +y. The checks above stop at the
     * first match, so this order only decides how many lookups run.
     */
    private static Direction3[] DIRECTIONS = new Direction3[] { //
            new Direction3(1.0D, 0.0D, 0.0D), //
            new Direction3(-1.0D, 0.0D, 0.0D), //
            new Direction3(0.0D, 0.0D, 1.0D), //
            new Direction3(0.0D, 0.0D, -1.0D), //
            new Direction3(0.0D, -1.0D, 0.0D), //
            new Direction3(0.0D, 1.0D, 0.0D), //
    };
}
