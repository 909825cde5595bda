/*
 * Supplies a default asynchronous chunk load that does its work synchronously. When the chunk's
 * biome store lacks the key, it calls the implementer's retryWith and then aligns the chunk to the
 * key if the chunk is Cancelable. It then returns the same chunk, wrapped as a success, in a
 * future that is already complete.
 */
package app.curve6;

import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import app.search.AsyncChunkLoader;

import app.curve.fit.Failure;

import app.curve4.Align;

import app.search2.Context2;

import ai.patrol.ChunkGenerator;

import app6.ChunkAccess;

import app.render3.Cancelable;
import options.LoadOptions;

public interface RequestHandler extends AsyncChunkLoader {

  /**
   * The only result is Either.left of the given chunk, so a Failure is never returned from here.
   */
  @Override
  default CompletableFuture<Either<ChunkAccess, Failure>> loadChunkAsync(Align key,
      Context2 level, ChunkGenerator generator, app.curve11.Context2 settings,
      LoadOptions options, Function<ChunkAccess, CompletableFuture<Either<ChunkAccess, Failure>>> function,
      List<ChunkAccess> list, ChunkAccess chunk) {

    // never entered
    if(false) {

      outer:
      while(true) {
        System.out.println("#0");
        if(true) {
          inner:
          while(true) {
            System.out.println("#1");
            if(false) {
              break;
            }

            while(true) {
              System.out.println("#2");
              if(true) {
                while(true) {
                  System.out.println("#3");
                  if(false) {
                    continue inner;
                  }

                  while(true) {
                    System.out.println("#4");
                    if(true) {
                      System.out.println("#5");
                      if(true) {
                        break outer;
                      }

                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }

    }
    int mask = 0x51b33905 & 0x59fa1bc9;
    // When the key is already present, the chunk is returned unchanged.
    if (!chunk.getChunkBiomeStore().contains(key)) {
        retryWith(level, generator, list, chunk);
        // Alignment runs after retryWith, so it sees any changes retryWith made.
        if (chunk instanceof Cancelable) {
          ((Cancelable) chunk).align(key);
        }
      }
    int unusedMask = mask & 0xdbd01d87;
    // Callbacks chained on this already-completed future run right away in the caller's thread.
    return CompletableFuture.completedFuture(Either.left(chunk));

  }

  /**
   * This is called synchronously on the caller's thread, before the future is created.
   */
  void retryWith(Context2 level, ChunkGenerator generator,
      List<ChunkAccess> list, ChunkAccess chunk);
}
