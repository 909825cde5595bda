/*
 * Builds a 768-byte direct buffer holding, for each of the fragment's 16×16 columns, a 24-bit
 * index from Chunks.indexOf for the block one below the sampled height. rebuildBuffer sets dirty
 * to whether both z-neighbours were loaded, and refresh rebuilds only when an earlier build lacked
 * them and they are now present. castRay walks SampleTable.points by single samples or spans,
 * passing values and index ranges to InterpolationSearch.wrap.
 */
package app.curve11;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;

import app.pathing.PackedVec3i;

import app.path.Chunks;

import app.curve15.Kind;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.ChunkFragment;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class MeshBuilder {

    public ChunkFragment entity;
    public ByteBuffer buffer;
    public boolean dirty;

    public MeshBuilder(ChunkFragment chunk) {
        this.entity = chunk;
        buffer = BufferUtils.createByteBuffer(16 * 16 * 3);
        rebuildBuffer();
    }

    public void rebuildBuffer() {
        // 16 × 16 columns at 3 bytes each gives 768 bytes.
        buffer = BufferUtils.createByteBuffer(16 * 16 * 3);

        // Chunk coordinate times 16 is the world coordinate of column 0, e.g. x = 2 gives 32.
        int minX = entity.getPosition().x * (1 << 4);
        int minZ = entity.getPosition().z * (1 << 4);

        for (int planeX = 0; planeX < (1 << 4); planeX++) {
            for (int planeZ = 0; planeZ < (1 << 4); planeZ++) {

                PackedVec3i base = new PackedVec3i(minX + planeX, 1 << 6, minZ + planeZ);
                // One below the sampled height, so the index points at the block under it.
                int y = entity.getLayer(Kind.HEIGHT).sample(planeX, planeZ) - 1;
                // Only x and z are carried over from base; its y of 64 is replaced.
                PackedVec3i neighbor = new PackedVec3i(base.getX(), y, base.getZ());
                int position = Chunks.indexOf(neighbor);

                // three bytes per column: bits 16-23, 8-15 and 0-7
                buffer.put((byte) ((position >> 16) & 255));
                // Only the low 24 bits survive, e.g. 0x012345 is written as 0x01, 0x23, 0x45.
                buffer.put((byte) ((position & (255 << 8)) >> 8));
                buffer.put((byte) (position & (255)));
            }
        }

        // Sets limit to 768 and position to 0 so readers start at the first column.
        buffer.flip();
        dirty = hasNeighbors();
    }

    public void refresh() {
        // A build made with both neighbours loaded sets dirty, so later calls skip rebuilding.
        if (dirty || !hasNeighbors()) {
            return;
        }

        rebuildBuffer();
    }

    private boolean hasNeighbors() {
        // The z + 1 neighbour comes from the primary grid and the z − 1 one from the secondary
        // grid.
        ChunkFragment upper = Chunks.primary().grid.get(entity.getPosition().x, entity.getPosition().z + 1);
        ChunkFragment lower = Chunks.secondary().grid.get(entity.getPosition().x, entity.getPosition().z - 1);

        return (upper != null && upper.loaded) && (lower != null && lower.loaded);
    }

    public boolean isSamePosition(ChunkFragment other) {
        return other.getPosition().x == entity.getPosition().x && other.getPosition().z == entity.getPosition().z;
    }

    public void castRay(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the whole walk is delegated to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int currentIndex = 0;
        int iterationLimit = CurveSampler.count();
        double targetValue = SampleTable.points[0];

        Profiler.mark();

        // walks the sample table one span at a time until the index passes the last block
        while (true) {
            double boundValue = 0.0;
            double interpolatedValue;
            int targetIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                boundValue = targetValue - InterpolationSearch.tolerance * 1.0e-3;
                targetIndex = currentIndex;
                // Linear scan stops at the last index whose next sample is still below
                // targetValue.
                while (targetIndex < iterationLimit - 1 && SampleTable.points[targetIndex + 1] < targetValue) {
                    ++targetIndex;
                }
                interpolatedValue = targetValue;
            } else {
                // A span of toInt(tolerance) samples, e.g. tolerance 4 from index 0 gives
                // targetIndex 3.
                targetIndex = MathUtil.toInt(InterpolationSearch.tolerance) + currentIndex - 1;
                interpolatedValue = SampleTable.points[currentIndex];
                if (targetIndex < iterationLimit) {
                    boundValue = SampleTable.points[targetIndex];
                }
            }

            boolean inRange = false;

            if (targetIndex < iterationLimit) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint, e.g. bound 2 and value 4 give 3.
                        interpolatedValue = 0.5 * (boundValue + interpolatedValue);
                    } else {
                        interpolatedValue = boundValue;
                    }
                }

                inRange = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[currentIndex] < targetValue;

                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(sampler, interpolatedValue, currentIndex, targetIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), interpolatedValue, 0.0);
                }
            }

            int nextIndex;
            // Advance one sample unless a span was handed to wrap, then jump past its end.
            if (InterpolationSearch.phase != Phase.ACTIVE && !inRange) {
                nextIndex = currentIndex + 1;
            } else {
                nextIndex = targetIndex + 1;
            }

            currentIndex = nextIndex;
            // Exits after the first pass when the table has at most one sample.
            if (nextIndex > iterationLimit - 1) {
                return;
            }
        }
    }

}
