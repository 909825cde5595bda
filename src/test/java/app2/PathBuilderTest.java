package app2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.ai.goal.BakedModel;
import app.codec2.SearchCursor;
import app.curve8.PageStorage;
import app.render4.SegmentChain;
import curve8.curve9.Action;

/** The weighted compound action: one action as itself, several chosen by weight each time. */
class PathBuilderTest {

    /** A model action that answers its cursors and a full flag of its own. */
    private static Action action(List<SearchCursor> cursors, boolean full) {
        return new Action() {
            public List<SearchCursor> getCursors(BlockState center, Direction facing, Random random) { return cursors; }
            public boolean isFull() { return full; }
            public boolean isAir() { return false; }
            public boolean isLiquid() { return false; }
            public boolean isRandomlyTicking() { return false; }
            public BakedModel getModel() { return null; }
            public PageStorage getPlacement() { return null; }
            public SegmentChain getSegmentChain() { return null; }
        };
    }

    @Test
    void noSegmentGivesNoActionAndOneGivesItself() {
        assertNull(new PathBuilder().addSegment(null, 3).build());
        Action only = action(List.of(), true);
        assertSame(only, new PathBuilder().addSegment(only, 1).build());
    }

    @Test
    void severalAreChosenByWeightAndAnswerTheFirstOnesFlags() {
        List<SearchCursor> never = List.of();
        List<SearchCursor> always = new java.util.ArrayList<>();
        Action built = new PathBuilder().addSegment(action(never, true), 0).addSegment(action(always, false), 5).build();
        for (int seed = 0; seed < 10; seed++) {
            assertSame(always, built.getCursors(null, Direction.NORTH, new Random(seed)));
        }
        assertEquals(true, built.isFull());
    }
}
