package app.curve19;

import aac.spectrum.Message2;

/**
 * The kinds that a set of stages' position handler (app.audio.resample.SymbolCodec.handler) reads
 * and writes: a block position in, its three coordinates out as ints.
 */
public final class Keys3 {

    public static final Keys<Message2> SOURCE = Keys.MESSAGE;

    public static final Keys<Integer> TARGET = Keys.INT;

    private Keys3() {
    }
}
