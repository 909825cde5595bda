/*
 * Declares a contract for handlers bound to a Visitable subtype. The contract has two stream
 * operations that take a DataStream and may throw IOException, plus accept for a single object of
 * that type. The default traceFlow method returns a fixed result and does not depend on any
 * handler state.
 */
package app.geometry2;

import java.io.IOException;

import app6.Visitable;

import app.curve18.DataStream;

/**
 * Implementations fix T, so accept only takes objects of the chosen Visitable subtype.
 */
public interface Handler<T extends Visitable> {

    /**
     * Declared to throw IOException, so callers must handle or propagate stream failures.
     */
    void write(DataStream stream) throws IOException;

    void flush(DataStream stream) throws IOException;

    void accept(T obj);

    // Always returns false; the trace output is never reached.
    default boolean traceFlow() {
        // The loop body runs once, because the constant condition 14 != 0 holds and the branch
        // always returns.
        while (true) {
            if (14 != 0) {
                // The constant test 2 == 0 is false, so control skips straight to the return
                // below.
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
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
                int i = 0xfefd5ec1 & 0xfe6bf9c9;
                // A value ANDed with its own bitwise complement shares no set bits, so the result
                // is 0 and the comparison yields false.
                return (~0x160b & 0x160b) != 0;
            }
        }
    }
}
