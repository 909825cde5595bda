// Stand-in for the host engine's portal frame: the frame blocks' ACTIVE property and the shape that finds a completed frame.
package app.curve14;

import java.util.Arrays;

import aac.spectrum.BlockState;
import app.curve19.PortalResult;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app2.Property;

/**
 * A frame is a ring of twelve frame blocks (Blocks.OBSIDIAN), three on each side of a 3x3 square,
 * its corners open; it is complete when all twelve are ACTIVE.
 */
public class Portal {

    /** Whether a frame block is active; a frame block is inactive until set. */
    public static final Property<Boolean> ACTIVE = new Property<>("active", Arrays.asList(Boolean.FALSE, Boolean.TRUE));

    private static final Portal SHAPE = new Portal();

    /** @return the frame shape */
    public static Portal get() {
        return SHAPE;
    }

    /**
     * Looks for a complete frame that has the position in its ring.
     *
     * @return the match, whose origin lies three blocks past the square on x and z, or null
     */
    public PortalResult trySpawnPortal(World world, PackedVec3i pos) {
        for (int minX = pos.getX() - 3; minX <= pos.getX() + 1; minX++) {
            for (int minZ = pos.getZ() - 3; minZ <= pos.getZ() + 1; minZ++) {
                if (onRing(pos.getX() - minX, pos.getZ() - minZ) && complete(world, minX, pos.getY(), minZ)) {
                    return new PortalResult(new PackedVec3i(minX + 3, pos.getY(), minZ + 3));
                }
            }
        }
        return null;
    }

    /** Whether the offset from the square's low corner lies on the ring around it. */
    private static boolean onRing(int dx, int dz) {
        boolean sideX = (dx == -1 || dx == 3) && dz >= 0 && dz <= 2;
        boolean sideZ = (dz == -1 || dz == 3) && dx >= 0 && dx <= 2;
        return sideX || sideZ;
    }

    private static boolean complete(World world, int minX, int y, int minZ) {
        for (int dx = -1; dx <= 3; dx++) {
            for (int dz = -1; dz <= 3; dz++) {
                if (onRing(dx, dz)) {
                    BlockState state = world.getBlockState(new PackedVec3i(minX + dx, y, minZ + dz));
                    if (state == null || !state.is(Blocks.OBSIDIAN) || !state.getValue(ACTIVE)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
