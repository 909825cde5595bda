/*
 * Declares a generic contract for starting an operation and receiving its result of type S later
 * through a CompletableFuture.
 */
package app.curve5;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import app3.AsyncTaskRunner;

import ai.patrol.Request;

import app6.Dispatcher;

public interface AsyncOperation<S> {
    /**
     * Each call takes its dispatcher, request, task runner and both executors as arguments, so
     * implementations need not store them.
     */
    CompletableFuture<S> fetchAsync(
            Dispatcher dispatcher,
            Request request,
            AsyncTaskRunner asyncTaskRunner,
            Executor ioExecutor,
            Executor callbackExecutor
    );
}
