package app.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.ai.goal.ComponentResolver;
import app.curve10.SplineFitter;
import app.curve19.Keys;
import app.sampling.Canvas;
import app.search.DoubleRangeSearch;
import curves.guide.Guide;
import env.Environment;
import io.netty.buffer.Unpooled;
import joints.Joints;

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

    @Test
    void aConnectionBelowTheGuidesIndexTakesTheSetsFromItsLimitUpToTheIndex() throws Exception {
        SplineFitter stages = new SplineFitter();
        Joints.register(47, 49, stages);
        Environment.getRegistry().register(Guide.class, connection -> 49);
        try {
            Canvas message = new Canvas(0);
            message.put(Keys.LengthCodec, 47);
            message.put(Keys.LengthCodec, 0);

            new CurveRenderer(null).paint(message);

            assertTrue(message.getSession().getResolver().getSink().getItems().contains(stages));
            assertEquals(49, (int) message.<Integer>readInt(Keys.LengthCodec, 0));
        } finally {
            Environment.getRegistry().register(Guide.class, null);
        }
    }
}
