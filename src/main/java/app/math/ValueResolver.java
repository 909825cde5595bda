package app.math;

import java.util.Optional;

import app.pathing.PackedVec3i;

import app.curve2.Viewport;

import app.search2.Bounds;

import app.render2.SpatialIndex;

import aac.spectrum.BlockState;

public interface ValueResolver {

    /**
     * An empty Optional means no value was resolved for this position and state.
     */
    Optional<Float> resolve(Viewport viewport, SpatialIndex spatialIndex,
                            PackedVec3i pos, BlockState state, Bounds bounds);

    boolean matches(Viewport viewport, SpatialIndex spatialIndex,
                    PackedVec3i pos, BlockState state, float tolerance);
}
