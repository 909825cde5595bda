package app6;

import java.util.concurrent.CompletableFuture;

/**
 * The barrier between the preparing and the applying half of a reload: a listener hands its
 * prepared value over and gets a future that completes once every listener has done so.
 */
public interface Dispatcher {

    <T> CompletableFuture<T> releaseAndChain(T value);

    default <T> CompletableFuture<T> start(T value) {
        return releaseAndChain(value);
    }
}
