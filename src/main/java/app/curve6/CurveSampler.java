/*
 * Checks and converts a 3x3 grid of stacks, and feeds sample values to InterpolationSearch.
 * hasCrossing accepts a grid only when the centre stack is CLOSED and the eight around it are
 * OPEN. toSegment builds a new stack from the centre's input and output. The PageIndex overloads
 * cast to NodeArray and delegate. addSegments walks SampleTable.points in windows shaped by the
 * tolerance, phase and mode fields, passing one value per window to InterpolationSearch.wrap.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.NodeArray;

import app.curve.fit.NodeType;

import app.render.PageIndex;

import app.curve20.World;

import app.curve12.DefaultValues;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.BaseSampler;
import app.render2.SegmentOps;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;
import aac.spectrum.Base;


import app.math.InterpolationSearch;

public class CurveSampler extends BaseSampler {

    private static String[] labels;

    public CurveSampler( ResourceLocation key) {
        super(key);
    }

    public boolean hasCrossing(NodeArray zoneIndex, World deck) {

        // Any grid that is not exactly 3x3 is rejected before a page is read, so the index x2 +
        // y2*width below stays within 0..8.
        if( zoneIndex.getWidth() != 3 || zoneIndex.getHeight() != 3 ) {
            return false;
        }
        // Every grid location must hold a segment of the expected kind: closed in the centre, open elsewhere.
        for(int x2=0; x2 < zoneIndex.getWidth(); x2++) {
            for(int y2=0; y2 < zoneIndex.getHeight(); y2++) {
                // The index is row-major, so the centre (1,1) is 1 + 1*3 = 4.
                ItemStack vo = zoneIndex.getPage(x2 + y2*zoneIndex.getWidth());
                if( vo.isEmpty() ) {
                    return false;
                }
                Base kind = vo.getKind();
                if( x2 == 1 && y2 == 1 ) {
                    if( kind != DefaultValues.CLOSED ) {
                        return false;
                    }
                } else {
                    if( kind != DefaultValues.OPEN ) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public ItemStack toSegment(NodeArray zoneIndex) {

        // Centre of the grid.
        ItemStack vo = zoneIndex.getPage(1 + 1*zoneIndex.getWidth());

        // Only the centre's kind is checked here, and the outer stacks are not looked at, so a
        // non-CLOSED centre yields ItemStack.EMPTY.
        if( vo.getKind() == DefaultValues.CLOSED) {
            // The result holds 8 BLANK items and takes its input and output links from the centre
            // stack.
            ItemStack newStack = new ItemStack(DefaultValues.BLANK, 8);
            SegmentOps.link(newStack, SegmentOps.inputOf(vo));
            SegmentOps.attach(newStack, SegmentOps.outputOf(vo));
            return newStack;
        }

        return ItemStack.EMPTY;
    }

    @Override
    public boolean isOutOfRange(int x, int y) {
        // This is true only when both coordinates are at least 2. For example, (2,1) returns false
        // and (2,2) returns true.
        return x >= 2 && y >= 2;
    }

    @Override
    public NodeType<?> getResultType() {
        return NodeType.DEFAULT;
    }

    @Override
    public ItemStack toSegment(PageIndex formIndex ) {
        // The cast throws ClassCastException for any PageIndex that is not a NodeArray.
        return toSegment((NodeArray) formIndex);
    }

    @Override
    public boolean hasCrossing(PageIndex formIndex, World deck) {
        return hasCrossing((NodeArray)formIndex, deck);
    }

    @Override
    public void addSegments(app.curve18.CurveSampler sampler, CurveFlattener flattener) {

        // With a tolerance of exactly zero, the windowed loop is skipped and this sampler is
        // handed to wrap whole.
        if(InterpolationSearch.tolerance != 0.0 ) {
            int count = app.curve18.CurveSampler.count();
            // The reference point is read once before the loop, so SampleTable.points needs at
            // least one entry.
            double tTest = SampleTable.points[0];
            Profiler.mark();

            int startIndex = 0;
            do {
                double tStart = 0.0;
                double tEnd;
                int endIndex;
                if( InterpolationSearch.phase != Phase.ACTIVE) {
                    // Step back slightly from the first sample and skip all samples before it.
                    tStart = tTest - InterpolationSearch.tolerance*0.001;
                    endIndex = startIndex;
                    // The bound count-1 keeps endIndex+1 inside the table.
                    while( endIndex < count-1 && SampleTable.points[endIndex+1] < tTest ) {
                        endIndex++;
                    }
                    tEnd = tTest;
                } else {
                    // An ACTIVE window spans toInt(tolerance) samples. For example, tolerance 3
                    // and startIndex 0 give endIndex 2, tEnd = points[0] and tStart = points[2].
                    endIndex = MathUtil.toInt(InterpolationSearch.tolerance) + startIndex - 1;
                    tEnd = SampleTable.points[startIndex];
                    if( endIndex < count) {
                        tStart = SampleTable.points[endIndex];
                    }
                }

                boolean inRange = false;
                // A window that runs past the table emits nothing, but startIndex still moves on,
                // so the loop reaches its end.
                if( endIndex < count ) {
                    // Pick the value to emit: the first one, the second one, or their midpoint.
                    if(InterpolationSearch.mode != Mode.CURRENT) {
                        if(InterpolationSearch.mode != Mode.START) {
                            tEnd = 0.5* (tStart + tEnd);
                        } else {
                            tEnd = tStart;
                        }
                    }
                    // inRange holds only in the PENDING phase, when the window's first point lies
                    // below tTest.
                    inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < tTest;
                    if(InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                        InterpolationSearch.wrap(sampler, tEnd, startIndex, endIndex);
                    } else {
                        // Outside a matching window, the current sampler gets the value with a
                        // zero offset.
                        InterpolationSearch.wrap(app.curve18.CurveSampler.current(), tEnd, 0.0);
                    }
                }
                // Continue after the covered samples; otherwise one sample on.
                if(InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    // The next window starts after this one. For example, endIndex 2 moves
                    // startIndex to 3.
                    startIndex = endIndex + 1;
                } else {
                    startIndex++;
                }
            } while( startIndex <= count-1 );
        } else {
            InterpolationSearch.wrap(this, sampler);
        }

    }
}
