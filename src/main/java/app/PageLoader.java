/*
 * Declares one asynchronous call whose future ends in either a ChunkAccess or a Failure.
 */
package app;

import com.mojang.datafixers.util.Either;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import app.curve.fit.Failure;

import app.curve4.Align;

import options.LoadOptions;

import ai.patrol.ChunkGenerator;

import app.search2.Context2;

import app6.ChunkAccess;

public interface PageLoader {
   /**
    * The loader's result type matches this method's, so its future can be returned directly.
    */
   CompletableFuture<Either<ChunkAccess, Failure>> loadPage(Align align, Context2 context, ChunkGenerator generator, LoadOptions options, Function<ChunkAccess, CompletableFuture<Either<ChunkAccess, Failure>>> loader, ChunkAccess chunk);
}
