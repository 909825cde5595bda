/*
 * Single-method callback receiving a world and a chunk, usable as a lambda.
 */
package app.curve.fit;

import app.curve20.World;

import app6.ChunkAccess;

@FunctionalInterface
public interface PairHandler {
    void run(World world, ChunkAccess chunk);
}
