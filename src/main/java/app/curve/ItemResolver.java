/*
 * Declares one operation that maps a block state, a getter, a packed position and a collision
 * context to a voxel shape.
 */
package app.curve;

import app.pathing.PackedVec3i;

import app.curve10.CollisionContext;

import app.curve14.VoxelShape;

import app.render2.BlockGetter2;

import aac.spectrum.BlockState;

public interface ItemResolver {

    public abstract VoxelShape resolve(
            BlockState state,
            BlockGetter2 getter,
            PackedVec3i position,
            CollisionContext context
            );

}
