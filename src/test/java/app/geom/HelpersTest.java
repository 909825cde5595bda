package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Spliterator;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

import app7.Bounds2;

/** The small helpers of app.geom: the trimmed mean, the cell walk, the id table and the sample series. */
class HelpersTest {

    @Test
    void theMeanDropsOneMinimumAndOneMaximumOnceThereAreThreeSamples() {
        TrimmedMeanWindow window = new TrimmedMeanWindow(3);
        assertEquals(4, window.add(4));
        assertEquals(7, window.add(10));
        assertEquals(6, window.add(6));
        // the oldest sample, 4, makes room for 1: 10, 6, 1 leave 6
        assertEquals(6, window.add(1));
        assertEquals(0, new TrimmedMeanWindow(2).add(0));
    }

    @Test
    void aShortWindowOfNegativeSamplesGivesTheirMean() {
        TrimmedMeanWindow window = new TrimmedMeanWindow(3);
        assertEquals(-4, window.add(-4));
        // -4 and -2: too few to drop the extremes, so their plain mean
        assertEquals(-3, window.add(-2));
        // -4, -2, -6: drop -6 and -2, leaving -4
        assertEquals(-4, window.add(-6));
    }

    @Test
    void theCellsAreWalkedRowByRowWithTheirSteps() {
        RangeSpliterator cells = new RangeSpliterator(9, Spliterator.ORDERED, new Bounds2(0, 0), new Bounds2(4, 2), 1, 2);
        List<String> walked = StreamSupport.stream(cells, false).map(c -> c.x + "," + c.y).collect(Collectors.toList());
        assertEquals(List.of("0,0", "2,0", "4,0", "0,1", "2,1", "4,1", "0,2", "2,2", "4,2"), walked);
    }

    @Test
    void mappedIdsAreRemappedAndOthersPassThrough() {
        assertEquals(32, IntCodeTable.getCode(1));
        assertEquals(38, IntCodeTable.getCode(38));
    }

    @Test
    void aSeriesKeepsItsSmallestAndLargestValue() {
        SampleSeries series = new SampleSeries(null, 5, 3);
        series.addValue(9);
        series.addValue(2);
        series.addValue(7);
        assertEquals(2, series.getMinValue());
        assertEquals(9, series.getMaxValue());
        assertEquals(3, series.getSize());
    }
}
