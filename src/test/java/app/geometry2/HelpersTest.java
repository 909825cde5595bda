package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import aac.spectrum.ErrorHandler;

class HelpersTest {

    @Test
    void thePlanarDistancesOfTheThreeFourFiveTriangle() {
        PlanarPoint origin = new PlanarPoint(0.0, 0.0);
        PlanarPoint corner = new PlanarPoint(3.0, 4.0);
        assertEquals(25.0, origin.distanceSquaredTo(corner));
        assertEquals(5.0, origin.distanceTo(corner));
        assertEquals(7.0, origin.manhattanDistanceTo(corner));
        assertEquals(4.0, origin.chebyshevDistanceTo(corner));
        // a point made from another keeps its coordinates
        assertEquals(5.0, new PlanarPoint(new double[] {3.0, 4.0}).distanceTo(new PlanarPoint(origin)));
    }

    @Test
    void bothZerosGiveTheSameBits() {
        assertEquals(0, NumericUtil.floatToBits(-0.0F));
        assertEquals(0L, NumericUtil.doubleToBits(-0.0));
        assertEquals(Float.floatToIntBits(1.5F), NumericUtil.floatToBits(1.5F));
    }

    @Test
    void theTimestampBufferKeepsTheLast240AndOverwritesTheOldest() {
        TimestampBuffer buffer = new TimestampBuffer();
        for (long t = 0; t < 240; t++) {
            buffer.add(t);
        }
        assertEquals(0, buffer.getWriteIndex());
        assertEquals(0, buffer.getReadIndex());
        buffer.add(240);
        assertEquals(240L, buffer.getTimestamps()[0]);
        assertEquals(1, buffer.getWriteIndex());
        // the oldest value left, 1, is in slot 1
        assertEquals(1, buffer.getReadIndex());
    }

    @Test
    void theSolverReportsToItsErrorHandlerEachTimeItRuns() {
        ErrorHandler handler = new ErrorHandler();
        IntervalSolver solver = new IntervalSolver(handler);
        solver.execute();
        solver.dispatch();
        assertEquals(2, handler.getReports());
    }
}
