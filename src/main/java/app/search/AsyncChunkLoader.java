/*
 * Declares one asynchronous chunk load whose future completes with either a ChunkAccess or a
 * Failure.
 */
package app.search;

import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import app.curve.fit.Failure;

import app.curve4.Align;

import options.LoadOptions;

import app.search2.Context2;

import ai.patrol.ChunkGenerator;

import app6.ChunkAccess;

public interface AsyncChunkLoader {
    /**
     * The loader argument returns the same future type as this method, so an implementation can
     * return its result directly or compose on it.
     */
    CompletableFuture<Either<ChunkAccess, Failure>> loadChunkAsync(Align align, Context2 searchContext, ChunkGenerator generator, app.curve11.Context2 curveContext, LoadOptions options, Function<ChunkAccess, CompletableFuture<Either<ChunkAccess, Failure>>> loader, List<ChunkAccess> chunks, ChunkAccess chunk);
}
