package app.search2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.Link;
import app8.codec2.Token2;

class SplineSegmentTest {

    @Test
    void aSegmentIsTheValueTokenAndKeepsWhereItStartsAndEnds() {
        Link start = new Link("doc", 0, 1, 1);
        Link end = new Link("doc", 7, 1, 8);
        SplineSegment segment = new SplineSegment(start, end);
        assertTrue(segment.matches(Token2.value));
        assertFalse(segment.matches(new Token2("value")));
        assertSame(start, segment.getStart());
        assertSame(end, segment.getEnd());
    }
}
