package curve.fit;

import app.search.BlockSetter;

import app.curve10.MutableBlockPos;
import app.render2.SpatialIndex;

public abstract class Anchor2 {
    public BlockSetter bounds;

    // Scans the one-block shell around bounds, clipped to other, face by face,
    // and reports whether any of its cells is solid.
    public boolean matchesRange(SpatialIndex index, BlockSetter other) {
        // Widening by one takes in the cells touching bounds. Clamping to other means a clipped
        // face is scanned on other's boundary plane instead.
        int rangeMinX = Math.max(bounds.minX - 1, other.minX);
        int rangeMinY = Math.max(bounds.minY - 1, other.minY);
        int rangeMinZ = Math.max(bounds.minZ - 1, other.minZ);
        int rangeMaxX = Math.min(bounds.maxX + 1, other.maxX);
        int rangeMaxY = Math.min(bounds.maxY + 1, other.maxY);
        int rangeMaxZ = Math.min(bounds.maxZ + 1, other.maxZ);

        // One position is reused for every lookup. set returns it, so it goes straight into
        // getBlockState.
        MutableBlockPos scratchPos = new MutableBlockPos();

        // bottom and top faces
        for (int x = rangeMinX; x <= rangeMaxX; x++) {
            for (int z = rangeMinZ; z <= rangeMaxZ; z++) {
                if (index.getBlockState(scratchPos.set(x, rangeMinY, z)).getMaterial().isSolid()) {
                    return true;
                }
                if (index.getBlockState(scratchPos.set(x, rangeMaxY, z)).getMaterial().isSolid()) {
                    return true;
                }
            }
        }

        // front and back faces
        for (int x = rangeMinX; x <= rangeMaxX; x++) {
            for (int y = rangeMinY; y <= rangeMaxY; y++) {
                if (index.getBlockState(scratchPos.set(x, y, rangeMinZ)).getMaterial().isSolid()) {
                    return true;
                }
                if (index.getBlockState(scratchPos.set(x, y, rangeMaxZ)).getMaterial().isSolid()) {
                    return true;
                }
            }
        }

        // side faces
        for (int z = rangeMinZ; z <= rangeMaxZ; z++) {
            for (int y = rangeMinY; y <= rangeMaxY; y++) {
                if (index.getBlockState(scratchPos.set(rangeMinX, y, z)).getMaterial().isSolid()) {
                    return true;
                }
                if (index.getBlockState(scratchPos.set(rangeMaxX, y, z)).getMaterial().isSolid()) {
                    return true;
                }
            }
        }

        // Also reached with no lookups when clipping leaves a min above its max on some axis.
        return false;
    }
}
