package app6;

import app.curve10.FilterWrapper;

import app.curve11.Effect;

import app.render2.Chain;

import core.codec2.Lists2;

/**
 * A functional interface whose single method produces an {@link Effect}.
 */
@FunctionalInterface
public interface Pipeline {

    /**
     * The only abstract method, so a lambda returning an Effect can implement Pipeline.
     */
    Effect execute();

    /**
     * Wraps this pipeline through {@link FilterWrapper}.
     */
    default Pipeline wrap() {
        return FilterWrapper.wrap(this);
    }

    /**
     * Builds a {@link Chain} of this pipeline followed by {@code next}.
     */
    default Chain andThen(Pipeline next) {
        // A null next is put into the array unchecked and passed on to Lists2.chain.
        return Lists2.chain(new Pipeline[]{this, next});
    }

}
