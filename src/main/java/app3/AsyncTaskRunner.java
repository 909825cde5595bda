/*
 * Declares asynchronous work over a dispatcher and chunk source, given two loggers and two
 * executors; the returned future signals completion.
 */
package app3;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import app.audio.resample2.Logger2;

import ai.patrol.ChunkSource;

import app6.Dispatcher;

public interface AsyncTaskRunner {
	CompletableFuture<Void> runAsync(
			Dispatcher dispatcher,
			ChunkSource chunkSource,
			Logger2 logger,
			Logger2 progressLogger,
			Executor histogramExec,
			Executor conversionExec
	);

	/**
	 * Defaults to the runtime class's simple name, so implementers need not override it.
	 */
	default String typeName() {
		return getClass().getSimpleName();
	}

}
