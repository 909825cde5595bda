package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.codec2.CurveKind;
import app.curve.fit.BaseCurve;
import app.curve20.Link;
import context.LayoutContext;
import geom.curve.Point;
import query.Query;

/** The helpers of app.curve7: the stack of objects and the angle blend. */
class HelpersTest {

    @Test
    void theStackGivesBackTheLastPushedFirstAndAnEmptyPopThrows() {
        ObjectStack<String> stack = new ObjectStack<>(2);
        stack.push("a");
        stack.push("b");
        assertEquals("b", stack.pop());
        assertEquals("a", stack.pop());
        assertTrue(stack.isEmpty());
        assertThrows(IndexOutOfBoundsException.class, stack::pop);
    }

    @Test
    void anglesBlendTheShortWayRound() {
        assertEquals(1.5F, CurveSampler.lerpAngle(1.0F, 2.0F, 0.5F), 1e-6);
        // from 3 to -3 the short way crosses pi: half way is pi, not 0
        assertEquals(3.0F + 0.5F * (6.2831855F - 6.0F), CurveSampler.lerpAngle(3.0F, -3.0F, 0.5F), 1e-5);
    }

    @Test
    void theTextWriterGivesItsTextOnlyOnceTheDocumentIsDone() {
        TextBufferWriter writer = new TextBufferWriter();
        writer.object().key("weight").value(3);
        assertNull(writer.toString());
        writer.key("tags").array().value("a").endArray().endObject();
        assertEquals("{\"weight\":3,\"tags\":[\"a\"]}", writer.toString());
    }

    @Test
    void theSearchStepGivesWhereTheLayoutsNodeStarts() {
        BaseCurve node = new BaseCurve(new Link("doc", 40, 3, 7), null) {
            @Override
            public CurveKind getKind() {
                return null;
            }
        };
        Point found = (Point) new LineBreaker(new LayoutContext(() -> node), new Query()).search();
        assertEquals(7, found.getX());
        assertEquals(3, found.getY());
    }
}
