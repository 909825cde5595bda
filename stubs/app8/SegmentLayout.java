// Stand-in for the host engine's horizontally facing block: a block with a facing property that
// holds one of the four horizontal directions.
package app8;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import java.util.Arrays;

import app.geom.TextStyle;
import app.search.Block;
import app2.Direction;
import app2.Property;

public abstract class SegmentLayout extends Block {

    /** The facing of the block: north, south, west or east. */
    public static final Property<Direction> defaultInstance = new Property<>("facing",
        Arrays.asList(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));

    protected SegmentLayout(TextStyle settings) {
        super(settings);
    }

    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void smoothSegments(CurveSampler sampler, CurveFlattener flattener) {
    }
}
