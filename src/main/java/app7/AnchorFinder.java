package app7;

import java.util.Random;
import java.util.function.ToDoubleFunction;

import app.curve18.Vec3;
import app.pathing.BlockPos;
import app.render.Entity;

/**
 * Picks random spots for a mob to walk to. Each search makes ten tries at a block within
 * {@code range} blocks across and {@code height} blocks up or down from the mob; searches given a
 * point aim each try towards it (findAway: away from it), within {@code angle} radians either side; searches given a weight
 * keep the try that weighs most, the others the first try. The spot is the bottom centre of the
 * block, or null when no try lands inside the range.
 */
public final class AnchorFinder {

    private static final int TRIES = 10;

    private AnchorFinder() {
    }

    public static Vec3 find(Entity mob, int range, int height) {
        return generate(mob, range, height, null, Math.PI, -height, height, null);
    }

    public static Vec3 find(Entity mob, int range, int height, Vec3 toward) {
        return generate(mob, range, height, toward, Math.PI / 2, -height, height, null);
    }

    /** Aims away from the point: towards its mirror image through the mob. */
    public static Vec3 findAway(Entity mob, int range, int height, Vec3 from) {
        return find(mob, range, height, new Vec3(2 * mob.getX() - from.x, from.y, 2 * mob.getZ() - from.z));
    }

    public static Vec3 find(Entity mob, int range, int height, ToDoubleFunction<BlockPos> weight) {
        return generate(mob, range, height, null, Math.PI, -height, height, weight);
    }

    public static Vec3 findAnchor(Entity mob, int range, int height) {
        return find(mob, range, height);
    }

    public static Vec3 findAnchor(Entity mob, int range, int height, ToDoubleFunction<BlockPos> weight) {
        return find(mob, range, height, weight);
    }

    public static Vec3 findAnchor(Entity mob, int range, int height, Vec3 toward, double angle) {
        return generate(mob, range, height, toward, angle, -height, height, null);
    }

    /** Aims towards the point and keeps the spot between minAbove and maxAbove blocks up. */
    public static Vec3 findAnchor(Entity mob, int range, int height, Vec3 toward, float angle, int maxAbove,
            int minAbove) {
        return generate(mob, range, height, toward, angle, minAbove, maxAbove, null);
    }

    /** Aims towards the point with the spot shifted by yOffset blocks. */
    public static Vec3 findAnchorAlt(Entity mob, int range, int height, int yOffset, Vec3 toward, double angle) {
        return generate(mob, range, height, toward, angle, yOffset - height, yOffset + height, null);
    }

    public static Vec3 findAnchorNear(Entity mob, int range, int height, Vec3 toward) {
        return find(mob, range, height, toward);
    }

    public static Vec3 findNear(Entity mob, int range, int height, Vec3 toward) {
        return find(mob, range, height, toward);
    }

    public static Vec3 findTowards(Entity mob, int range, int height, Vec3 toward, double angle) {
        return findAnchor(mob, range, height, toward, angle);
    }

    public static Vec3 findFallback(Entity mob, int range, int height, Vec3 toward) {
        return find(mob, range, height, toward);
    }

    private static Vec3 generate(Entity mob, int range, int height, Vec3 toward, double angle, int minDy, int maxDy,
            ToDoubleFunction<BlockPos> weight) {
        Random random = mob.getRandom();
        double dirX = 0.0;
        double dirZ = 0.0;
        if (toward != null) {
            dirX = toward.x - mob.getX();
            dirZ = toward.z - mob.getZ();
        }
        boolean aimed = dirX != 0.0 || dirZ != 0.0;
        int baseX = (int) Math.floor(mob.getX());
        int baseY = (int) Math.floor(mob.getY());
        int baseZ = (int) Math.floor(mob.getZ());
        BlockPos best = null;
        double bestWeight = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < TRIES; i++) {
            int dx;
            int dz;
            if (aimed) {
                double heading = Math.atan2(dirZ, dirX) + (2.0 * random.nextDouble() - 1.0) * angle;
                double distance = Math.sqrt(random.nextDouble()) * Math.sqrt(2.0) * range;
                dx = (int) Math.round(Math.cos(heading) * distance);
                dz = (int) Math.round(Math.sin(heading) * distance);
                if (Math.abs(dx) > range || Math.abs(dz) > range) {
                    continue;
                }
            } else {
                dx = random.nextInt(2 * range + 1) - range;
                dz = random.nextInt(2 * range + 1) - range;
            }
            int dy = minDy + random.nextInt(Math.max(1, maxDy - minDy + 1));
            BlockPos pos = new BlockPos(baseX + dx, baseY + dy, baseZ + dz);
            double w = weight == null ? 0.0 : weight.applyAsDouble(pos);
            if (best == null || w > bestWeight) {
                best = pos;
                bestWeight = w;
                if (weight == null) {
                    break;
                }
            }
        }
        return best == null ? null : new Vec3(best.getX() + 0.5, best.getY(), best.getZ() + 0.5);
    }
}
