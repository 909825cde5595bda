package app.curve15;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.audio.resample.Entity3;
import app.curve12.Context;
import app.curve3.ActionResult;
import app.curve3.LayoutRenderer;

class SmallOnesTest {

    @Test
    void theFilterTakesLivingCreaturesHoldingTheItem() {
        LayoutRenderer arrows = new LayoutRenderer(new Context());
        PathSimplifyFilter filter = new PathSimplifyFilter(new ItemStack(arrows));
        Creature holder = new Creature();
        assertFalse(filter.test(holder));
        holder.setStack(ActionResult.CANDIDATE, new ItemStack(arrows));
        assertTrue(filter.test(holder));
        holder.kill();
        assertFalse(filter.test(holder));

        assertFalse(filter.test(new Entity3()));
        assertThrows(ClassCastException.class, () -> filter.test((Object) "not an entity"));
    }

    @Test
    void closingTheWriterWritesOutWhatItsSinkHoldsAndClosesWhatItWraps() throws Exception {
        sinks.Sink sink = new sinks.Sink(null);
        sink.write("first");
        sink.write("second");
        boolean[] closed = {false};
        SegmentWriter writer = new SegmentWriter(sink, new app9.Clock2() {
            @Override
            public long read(app.curve17.Buffer into, long byteCount) {
                return -1;
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        });
        assertEquals(0, sink.getFlushed());
        writer.close();
        assertEquals(2, sink.getFlushed());
        assertTrue(closed[0]);
    }
}
