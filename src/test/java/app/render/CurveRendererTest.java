package app.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.ai.goal.ComponentResolver;
import app.curve19.Keys;
import app.sampling.Canvas;
import app.search.DoubleRangeSearch;
import io.netty.buffer.Unpooled;

/** The connection painter. */
class CurveRendererTest {

    @Test
    void withNoGuideOnThePlatformTheConnectionKeepsItsLimitAndIsLeftClean() throws Exception {
        Canvas message = new Canvas(0);
        message.put(Keys.LengthCodec, 47);
        message.put(Keys.LengthCodec, 1);

        new CurveRenderer(null).paint(message);

        ComponentResolver resolver = message.getSession().getResolver();
        assertEquals(47, resolver.getLimit());
        assertFalse(message.getSession().isDirty());
        assertTrue(resolver.getSink().getItems().isEmpty());
        assertNull(resolver.getType(), "no state is fired");
    }

    @Test
    void theRangeSearchStageHandsAMessageThatCameInABufferOnToThePainter() throws Exception {
        Canvas message = new Canvas(0, Unpooled.buffer(), null);
        message.put(Keys.LengthCodec, 47);
        message.put(Keys.LengthCodec, 1);

        new DoubleRangeSearch().process(message);

        assertEquals(47, message.getSession().getResolver().getLimit());
        assertFalse(message.getSession().isDirty());
    }
}
