package app.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.Message2;
import app.curve19.Keys;
import app.curve9.CurveSearcher;
import app.sampling.Canvas;
import config.Config4;

class SampleProcessorTest {

    /** A record on its way through the conversion pass, keeping the records made from it. */
    private static final class Record extends Canvas {
        Canvas child;

        Record(Message2 at, int col, int row, int id) {
            super(1);
            put(Keys.MESSAGE, at);
            put(Keys.POSITION, (short) col);
            put(Keys.POSITION, (short) row);
            put(Keys.ID, id);
        }

        @Override
        public Canvas derive(int id) {
            child = super.derive(id);
            return child;
        }
    }

    private static Record convert(int id, int col, int row) throws Exception {
        Record record = new Record(new Message2(4, (short) 70, -9), col, row, id);
        new SampleProcessor(new CurveSearcher()).paint(record);
        return record;
    }

    @Test
    void id25BecomesId73AndSendsAChildRecordNumberedByColumnAndRow() throws Exception {
        Record record = convert(25, 1, 2);
        assertEquals(73, (int) record.get(Keys.ID, 0));
        assertEquals(11, record.child.getId());
        assertEquals(301, (int) record.child.get(Keys.ID, 0));
        Message2 copied = record.child.get(Keys.MESSAGE, 0);
        assertEquals(record.get(Keys.MESSAGE, 0), copied);
        assertNotSame(record.get(Keys.MESSAGE, 0), copied);
        assertEquals(List.of(Config4.class), record.child.getSent());
        // the id already converted sends its child too
        assertEquals(249, (int) convert(73, 0, 0).child.get(Keys.ID, 0));
    }
}
