package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve.PathAccessor;

/** The two values of a book stand that a menu reads and writes. */
class PathSimplifierTest {

    @Test
    void eachPropertyReadsBackWhatWasSetUnderItsIndex() {
        PathSimplifier data = new PathSimplifier(new PathAccessor());
        data.setValue(1, 7);
        data.setValue(0, 3);
        assertEquals(7, data.getCount(1));
        assertEquals(3, data.getCount(0));
        assertEquals(2, data.getDimension());
    }
}
