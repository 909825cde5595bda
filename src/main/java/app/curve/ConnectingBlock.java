/*
 * Maps an unconnected state index to a connected variant by checking the four horizontal
 * neighbours, and builds collision boxes by walking shared sample points one segment at a time.
 * The listener from createNeighborUpdater must run over the states first, since it fills
 * connectedIds and sideValues, which getConnectionValue then reads. addCollisionBoxes takes all
 * its settings from static fields on InterpolationSearch, SampleTable and CurveSampler.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.curve.Facing;

import app3.SampleListener;

import app.curve14.Context2;
import app.curve14.BlockBase;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Message2;

import app6.Painter;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class ConnectingBlock
extends BlockBase {
    private static final Facing[] horizontalFacings;
    private final int emptyIndex;
    /**
     * Ids of states named disconnectedName, excluding emptyIndex; a neighbour whose id is in this
     * set makes the block connect.
     */
    private final Set<Integer> connectedIds = new HashSet<>();
    /**
     * Connected state id per facing; a later state with the same facing replaces the earlier
     * entry.
     */
    private final Map<Facing, Integer> sideValues = new HashMap<>();

    public ConnectingBlock(String disconnectedName) {
        this.emptyIndex = Painter.indexOf(disconnectedName);
    }

    public SampleListener createNeighborUpdater(String disconnectedName, String connectedName) {
        return context -> {
            // Both the empty index and every state named disconnectedName are registered in
            // Painter.UPDATE_FILTER.
            if (context.getId() == this.emptyIndex || disconnectedName.equals(context.getName())) {
                if (context.getId() != this.emptyIndex) {
                    this.connectedIds.add(context.getId());
                }
                Painter.UPDATE_FILTER.put(context.getId(), this);
            }
            if (!context.getName().equals(connectedName)) {
                return;
            }
            // Upper-casing with Locale.ROOT lets the property match the enum constant names; a
            // value with no matching constant makes valueOf throw IllegalArgumentException.
            String directionName = context.getProperty("facing").toUpperCase(Locale.ROOT);
            Facing direction = Facing.valueOf(directionName);
            this.sideValues.put(direction, context.getId());
        };
    }

    @Override
    public int getConnectionValue(Context2 context, Message2 neighbors, int index) {
        // Only the empty index is resolved; any other index is returned unchanged.
        if (index != this.emptyIndex) {
            return index;
        }
        Facing[] facings = horizontalFacings;
        int facingCount = facings.length;

        // Neighbours are tried in horizontalFacings order and the first match wins, so connections
        // to both east and west return the east value.
        for(int i = 0; i < facingCount; ++i) {
            Facing direction = facings[i];
            int connectedId = getConnectedId(context, neighbors.getNeighbor(direction));
            if (this.connectedIds.contains(connectedId)) {
                return this.sideValues.get(direction);
            }
        }

        return this.emptyIndex;
    }

    @Override
    public void addCollisionBoxes(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to the wrapper and skips the segment loop.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int currentIndex = 0;
        int pointCount = CurveSampler.count();
        double firstPosition = SampleTable.points[0];
        Profiler.mark();

        // Handles the sample points one segment at a time, starting at currentIndex
        while (true) {
            double insertPosition = 0.0D;
            int endIndex;
            double setValue;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, the insert position sits a thousandth of the tolerance
                // before the first point, and the segment grows over the following points that are
                // still below that first point.
                insertPosition = firstPosition - InterpolationSearch.tolerance * 0.001D;
                endIndex = currentIndex;
                while (endIndex < pointCount - 1 && SampleTable.points[endIndex + 1] < firstPosition) {
                    ++endIndex;
                }
                setValue = firstPosition;
            } else {
                // In the active phase a segment covers round(tolerance) points: a tolerance of 3.4
                // at currentIndex 5 gives endIndex 7, so points 5 to 7.
                endIndex = MathUtil.round(InterpolationSearch.tolerance) + currentIndex - 1;
                setValue = SampleTable.points[currentIndex];
                if (endIndex < pointCount) {
                    insertPosition = SampleTable.points[endIndex];
                }
            }

            boolean advance = false;
            // A segment reaching past the last point produces no output.
            if (endIndex < pointCount) {
                // Mode CURRENT keeps setValue, START uses insertPosition, and any other mode uses
                // their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        setValue = insertPosition;
                    } else {
                        setValue = 0.5D * (insertPosition + setValue);
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[currentIndex] < firstPosition;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, setValue, currentIndex, endIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), setValue, 0.0D);
                }
            }

            // Moves past the segment when the active phase or the pending check allows it, otherwise
            // one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                currentIndex = endIndex + 1;
            } else {
                ++currentIndex;
            }
            // Ends after the last point index has been passed.
            if (currentIndex > pointCount - 1) {
                return;
            }
        }
    }

    static {
        // This order decides which neighbour wins in getConnectionValue.
        horizontalFacings = new Facing[]{Facing.NORTH, Facing.EAST, Facing.SOUTH, Facing.WEST};
    }
}
