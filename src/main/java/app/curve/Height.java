/*
 * Defines a block getter that answers collision queries by streaming voxel shapes. The walk
 * overloads funnel into walkWhere, which consumes streamDeep: shapes from a VoxelBoxSpliterator
 * over this getter and box, then those from the abstract streamNearby. Implementers supply
 * getSource, slice and streamNearby, and the other defaults build on hasCollision.
 */
package app.curve;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.curve3.RegionOps;

import app.render.Entity;

import app.curve10.CollisionContext;

import app.curve14.VoxelShape;

import app.render2.BlockGetter2;

import app.geom.BoundingBox;
import app.curve17.RouteModel;
import aac.spectrum.BlockState;

import app.render3.VoxelBoxSpliterator;

public interface Height extends BlockGetter2 {

    RouteModel getSource();

    @Nullable
    BlockGetter2 slice(int oy, int levels);

    // By default no shape counts as obstructed.
    default boolean hasCollision(@Nullable Entity ety, VoxelShape shape) {
        return true;
    }

    default boolean hasMatch(
            BlockState state, PackedVec3i pos, CollisionContext ctx) {
        // The shape is shifted by pos's coordinates before the check. An empty shape returns true
        // without calling hasCollision, and the check never passes an entity.
        VoxelShape shape = state.collisionShape(this, pos, ctx);
        return shape.isEmpty() ||
                hasCollision(null, shape.offset(pos.getX(), pos.getY(), pos.getZ()));
    }

    default boolean accepts(Entity e) {
        // The entity's bounding box becomes a shape through RegionOps.boxOf, so with the default
        // hasCollision this returns true for any entity.
        return hasCollision(e, RegionOps.boxOf(e.getBoundingBox()));
    }

    default boolean walk(BoundingBox box) {
        // Passes no entity and a predicate that admits every entity.
        return walkWhere(null, box, ety -> true);
    }

    default boolean walk(Entity ety) {
        return walkWhere(ety, ety.getBoundingBox(),
                a -> true);
    }

    default boolean walk(Entity ety, BoundingBox box) {
        return walkWhere(ety, box,
                b -> true);
    }

    // True when every collected shape is empty.
    default boolean walkWhere(
            @Nullable Entity ignore, BoundingBox box, Predicate<Entity> use) {
        // allMatch stops at the first non-empty shape and returns true for an empty stream.
        return streamDeep(ignore, box, use).allMatch(VoxelShape::isEmpty);
    }

    Stream<VoxelShape> streamNearby(
            @Nullable Entity ignore, BoundingBox box, Predicate<Entity> pred);

    default Stream<VoxelShape> streamDeep(@Nullable Entity ignore,
            BoundingBox box, Predicate<Entity> use) {
        // The spliterator's shapes come first, and the stream is lazy, so streamNearby's shapes
        // are reached only if all earlier ones are empty.
        return Stream.concat(streamShallow(ignore, box),
                streamNearby(ignore, box, use));
    }

    default Stream<VoxelShape> streamShallow(@Nullable Entity entity, BoundingBox box) {
        return StreamSupport.stream(
                new VoxelBoxSpliterator(this, entity, box),
                false);
    }

    default Stream<VoxelShape> streamMatching(@Nullable Entity entity, BoundingBox box,
            BiPredicate<BlockState, PackedVec3i> filt) {
        return StreamSupport.stream(
                new VoxelBoxSpliterator(this, entity, box, filt),
                ((0x2e0f & ~0x2e0f)) != 0);
    }

}
