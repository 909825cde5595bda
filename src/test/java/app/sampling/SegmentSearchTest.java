package app.sampling;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import app.curve.fit.Context;

/** The scrolling list whose direct selection is refused. */
class SegmentSearchTest {

    @Test
    void directSelectionIsRefused() {
        SegmentSearch<ItemGroup> list = new SegmentSearch<ItemGroup>(Context.create(), 100, 50, 0, 0, 20) {
        };
        assertFalse(list.select(2));
    }
}
