/*
 * Single-method interface taking Bounds2, an IntSupplier, a count and an IntConsumer.
 */
package app5;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import app7.Bounds2;

public interface StepRunner {
    void runStep(Bounds2 bounds, IntSupplier next, int count, IntConsumer out);

}
