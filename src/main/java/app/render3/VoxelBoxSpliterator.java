package app.render3;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import aac.spectrum.BlockState;
import app.curve.Height;
import app.curve.ItemQuery;
import app.curve14.VoxelShape;
import app.curve17.RouteModel;
import app.curve3.BlockEntityBase;
import app.geom.BoundingBox;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.render2.BlockGetter2;
import app.render2.SpatialIndex;
import app.search2.Bounds;

/**
 * The collision shapes of the blocks that touch a box, read from a {@link Height} view the way
 * {@link NodeSpliterator} reads them from the host's collision view.
 */
public class VoxelBoxSpliterator extends NodeSpliterator {

    public VoxelBoxSpliterator(Height view, @Nullable Entity source, BoundingBox query) {
        super(viewOf(view), source, query);
    }

    public VoxelBoxSpliterator(Height view, @Nullable Entity source, BoundingBox query,
            BiPredicate<BlockState, PackedVec3i> filter) {
        super(viewOf(view), source, query, filter);
    }

    private static ItemQuery viewOf(Height view) {
        return new ItemQuery() {
            @Override
            public RouteModel getSource() {
                return view.getSource();
            }

            @Override
            public SpatialIndex slice(int x, int z) {
                BlockGetter2 slice = view.slice(x, z);
                return slice == null ? null : new SpatialIndex() {
                    @Override
                    public BlockEntityBase nearest(BlockPos pos) {
                        return slice.nearest(new PackedVec3i(pos));
                    }

                    @Override
                    public BlockState toEntry(BlockPos pos) {
                        return slice.toEntry(new PackedVec3i(pos));
                    }

                    @Override
                    public Bounds boundsOf(BlockPos pos) {
                        return slice.boundsOf(new PackedVec3i(pos));
                    }
                };
            }

            @Override
            public Stream<VoxelShape> streamNearby(Entity entity, BoundingBox bounds, Predicate<Entity> filter) {
                return view.streamNearby(entity, bounds, filter);
            }
        };
    }
}
