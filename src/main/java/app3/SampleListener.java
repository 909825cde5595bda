package app3;

import app.curve.fit.BlockState3;

/**
 * What a connection handler does with each block state when the handlers are set up: it learns
 * the ids of the states it handles.
 */
@FunctionalInterface
public interface SampleListener {

    void accept(BlockState3 state);
}
