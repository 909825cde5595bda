/*
 * Grows a layout from random pieces, and separately walks a sample table in windows. attach and
 * tryAttach check depth and distance from the parent, then createPiece rolls for a piece type and
 * asks that type's builder for a BlockSetter. Each piece that is built is appended to the shared
 * list before its tick runs. generate needs CurveSampler.count() samples in SampleTable.points and
 * reads the InterpolationSearch state fields on every pass.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;
import java.util.Random;

import app.search.BlockSetter;

import app.curve2.SegmentMutator;

import app.curve3.RoomPiece;

import app.curve.fit.AbstractLayoutEngine;

import app2.Direction;

import app.ai.goal.HallPiece;

import app4.SampleTable;
import app4.BaseLayoutEngine;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.render3.LayoutMode2;

public class PieceGenerator {
    private static String[] names;

    private static BaseLayoutEngine createPiece(List<AbstractLayoutEngine> list, Random rand, int x, int z, int y, Direction direction, int depth, LayoutMode2 layoutMode) {
        // A roll of 0..69 gives a HallPiece, 70..79 a SegmentMutator and 80..99 a RoomPiece, so
        // about 70, 10 and 20 percent; a null BlockSetter from the chosen builder means no piece
        // is made and null is returned.
        int r = rand.nextInt(100);
        if (80 > r) {
            if (70 <= r) {
                BlockSetter blocks2 = SegmentMutator.buildSegment(list, rand, x, z, y, direction);
                if (blocks2 == null) {
                    return null;
                }
                return new SegmentMutator(depth, blocks2, direction, layoutMode);
            }
            BlockSetter blocks = HallPiece.create(list, rand, x, z, y, direction);
            if (blocks == null) {
                return null;
            }
            return new HallPiece(depth, rand, blocks, direction, layoutMode);
        }
        BlockSetter blocks3 = RoomPiece.create(list, rand, x, z, y, direction);
        if (blocks3 != null) {
            return new RoomPiece(depth, blocks3, direction, layoutMode);
        }
        return null;
    }

    private static BaseLayoutEngine tryAttach(AbstractLayoutEngine parent, List<AbstractLayoutEngine> list, Random rand, int x, int z, int y, Direction direction, int depth) {
        // A depth above 8 stops growth, and each child gets depth + 1, so every chain ends after a
        // bounded number of levels; only the x and y offsets are checked, z is not.
        if (depth <= 8) {
            // only attach pieces that stay within 80 blocks of the start room, the parent every piece hands on
            if (Math.abs(x - parent.getBounds().x) <= 80 && Math.abs(y - parent.getBounds().y) <= 80) {
                // The mode comes from the parent cast to BaseLayoutEngine, so a parent of any
                // other AbstractLayoutEngine type throws ClassCastException here.
                BaseLayoutEngine child = createPiece(list, rand, x, z, y, direction, depth + 1, ((BaseLayoutEngine) parent).mode);
                if (child != null) {
                    // The child is added before tick so that anything tick does with the list
                    // already finds the child in it.
                    list.add(child);
                    child.tick(parent, list, rand);
                }
                return child;
            }
            return null;
        }
        return null;
    }

    /**
     * Public entry that takes a raw List, whose elements are then used as AbstractLayoutEngine
     * without a check.
     */
    public static BaseLayoutEngine attach(AbstractLayoutEngine parent, List list, Random rand, int x, int z, int y, Direction direction, int depth) {
        return tryAttach(parent, list, rand, x, z, y, direction, depth);
    }

    public void generate(CurveSampler input, CurveFlattener splines) {
        // A zero tolerance hands the whole job to InterpolationSearch.wrap and skips the window
        // walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, input);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the window grows from start over each following point below
                // target; with points 3,1,2,5 (target 3) and start 0, end becomes 2.
                next = target - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < target) {
                    index++;
                }
                value = target;
                end = index;
            } else {
                // ACTIVE takes a fixed window of round(tolerance) samples, so tolerance 4 with
                // start 0 gives end 3, value points[0] and next points[3] when 3 is below count.
                index = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    next = SampleTable.points[index];
                }
            }
            // whether the next pass continues after the current range
            boolean advance;
            // Only an ACTIVE window can reach past the table; it wraps nothing, and start then
            // passes count - 1, so the loop returns.
            if (end >= count) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START takes the midpoint, so value 2 and
                        // next 6 give 4.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(input, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // ACTIVE or advance jumps past the consumed window; otherwise start moves by one
            // sample, so the next window overlaps this one.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
