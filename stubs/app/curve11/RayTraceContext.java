// Stand-in for the host engine's ray trace context: the ray from one point to another, which block shapes
// (Direction2) and which fluids (CameraConfig) it stops at, and the entity that casts it.
package app.curve11;

import aac.spectrum.BlockState;
import app.curve14.VoxelShape;
import app.curve18.Vec3;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.render3.CameraConfig;
import app.search2.Bounds;
import app6.Direction2;

public class RayTraceContext {

    private final Vec3 from;

    private final Vec3 to;

    private final Direction2 blockMode;

    private final CameraConfig fluidMode;

    public RayTraceContext(Vec3 from, Vec3 to, Direction2 blockMode, CameraConfig fluidMode, Entity entity) {
        this.from = from;
        this.to = to;
        this.blockMode = blockMode;
        this.fluidMode = fluidMode;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    /** The shape of the block that the ray stops at: its whole shape for ANY, else its collision shape (none for a block without collision). */
    public VoxelShape getBlockShape(BlockState state, Object level, PackedVec3i pos) {
        return blockMode == Direction2.ANY ? state.getShape(level, pos)
            : state.getBlock().hasCollision() ? state.getCollisionShape(level, pos) : VoxelShape.empty();
    }

    /** The shape of the fluid that the ray stops at; none when the ray passes through fluids (NONE, a shot's DEFAULT). */
    public VoxelShape getBoundsShape(Bounds fluid, Object level, BlockPos pos) {
        if (fluidMode == CameraConfig.NONE || fluidMode == CameraConfig.DEFAULT || fluid.isEmpty()) {
            return VoxelShape.empty();
        }
        return VoxelShape.box(0.0D, 0.0D, 0.0D, 1.0D, fluid.getOwnHeight(), 1.0D);
    }
}
