/*
 * Keeps one boolean property, DEFAULT_KEY, on the states of this Block subclass, setting it from
 * whether another state matches Blocks.SOLID or Blocks.GAS, and separately walks a table of
 * samples. The constructor installs a default with the property false, and applyItems registers
 * the property with the shape map. createLayout sets the property from the state at an actor's
 * position, and resolveRange sets it only when the changed neighbour lies to the SOUTH.
 * interpolate reads the static tolerance, phase and mode of InterpolationSearch together with
 * SampleTable.points, cuts the indices 0 to CurveSampler.count() - 1 into segments, and hands
 * segments or single points to InterpolationSearch.wrap overloads. DEFAULT_KEY is assigned in the
 * static initializer, which Java runs before any constructor, so every instance method can rely on
 * it.
 */
package app.render;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.curve7.BooleanProperty;

import app2.Direction;
import app2.Property;

import app.geometry.Blocks;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app4.SampleTable;

import app3.Actor;

import app.math.InterpolationSearch;

import sampling.StateProperties;

import app.curve5.ShapeMap;

/**
 * Instances hold no fields of their own. Apart from the BlockState and sampler arguments, the only
 * shared data the methods touch is static, in this class and in InterpolationSearch, SampleTable
 * and CurveSampler, so calls to interpolate from different instances read the same search
 * settings.
 */
public class PiecewiseInterpolator extends Block
{
    /**
     * Static and final, so it is assigned exactly once, in the static block, and the constructor,
     * resolveRange, createLayout and applyItems all see that same value.
     */
    public static final BooleanProperty DEFAULT_KEY;
    private static String[] lookupNames;
    
    static {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                l2:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                        l3:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l3;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l2;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                final int n = 0x561E342F & 0xF9DE26FE;
                // DEFAULT_KEY holds the same reference as StateProperties.ROOT. Every read, write
                // and registration in this class goes through this one field.
                DEFAULT_KEY = StateProperties.ROOT;
                break;
            }
        }
    }
    
    /**
     * Hands the style to the Block constructor first, as Java requires, and then replaces the
     * default state with one that carries DEFAULT_KEY.
     */
    public PiecewiseInterpolator(final TextStyle s) {
        super(s);
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                        l2:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                final int n = 384012755;
                // 0x7329 & ~0x7329 clears every bit, so the comparison 0 != 0 is false and the
                // default carries DEFAULT_KEY = false. Within this class a true value only comes
                // from createLayout or from the SOUTH branch of resolveRange.
                this.setDefault(Defaults.instance().withProperty(DEFAULT_KEY, (0x7329 & ~0x7329) != 0x0));
                return;
            }
        }
    }
    
    /**
     * Updates a state when a neighbour changes. Only the SOUTH direction is handled here: its
     * neighbour state decides DEFAULT_KEY, and the context and both packed positions are not read.
     * Every other direction is passed with all six arguments to Block.resolveRange, and that
     * result is returned as is.
     */
    @Override
    public BlockState resolveRange(final BlockState blockState, final Direction direction, final BlockState blockState2, final RenderContext renderContext, final PackedVec3i packedVec3i, final PackedVec3i packedVec3i2) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                        l2:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int n = 0x20D3FD34 & 0x77D67DB2;
                BlockState blockState3;
                // Any other direction, null included, takes the superclass branch below.
                if (direction == Direction.SOUTH) {
                    int n1 = n & 0xE5EBD9B4;
                    final BooleanProperty booleanProperty = DEFAULT_KEY;
                    int n2;
                    // Either match counts: n2 is 0 when blockState2 matches SOLID or GAS and 1
                    // otherwise, and the loop below turns 0 into true and 1 into false.
                    // blockState2 must be non-null on this path, since both tests call a method on
                    // it.
                    if (blockState2.matches(Blocks.SOLID) || blockState2.matches(Blocks.GAS)) {
                        n2 = 0;
                    }
                    else {
                        n2 = 1;
                    }
                    // The property ends up true when the neighbour is solid or gas.
                    while (true) {
                        int n4;
                        // Worked value: n1 is 0x20D27D30 & 0xE5EBD9B4 = 0x20C25930, and its 0x100
                        // bit is set. A neighbour that is neither solid nor gas therefore goes
                        // straight to n4 = 0x3082 & ~0x3082 = 0, giving false, and the retry that
                        // resets n2 is not taken.
                        if (n2 != 0) {
                            if ((n1 & 0x100) == 0x0) {
                                n2 = 0;
                                continue;
                            }
                            n = n1 & 0x64EBDBB1;
                            n4 = 0x3082 & ~0x3082;
                        }
                        else {
                            // Bit 0x4000 of 0x20C25930 is also set, so a solid or gas neighbour
                            // goes straight to n4 = 0x863 & 0x6405 = 1, giving true. The loop body
                            // runs exactly once for either input.
                            if ((n1 & 0x4000) == 0x0) {
                                n1 &= 0x1A0F3E17;
                                n2 = 1;
                                continue;
                            }
                            n = n1 & 0x32627F70;
                            n4 = 0x863 & 0x6405;
                        }
                        // The result is built from the incoming blockState, not from
                        // getDefaultState as in createLayout, so the new value is applied on top
                        // of whatever state the caller passed.
                        blockState3 = blockState.withProperty(booleanProperty, n4 != 0);
                        break;
                    }
                }
                else {
                    // Non-SOUTH directions leave the whole result, including the value of
                    // DEFAULT_KEY in the returned state, to the superclass.
                    blockState3 = super.resolveRange(blockState, direction, blockState2, renderContext, packedVec3i, packedVec3i2);
                }
                final int n3 = n & 0xA07F5971;
                return blockState3;
            }
        }
    }
    
    /**
     * Produces the state for an actor. It looks up the state at the actor's position and returns
     * the default state with DEFAULT_KEY true when that state matches SOLID or GAS and false
     * otherwise, the same rule resolveRange applies to a SOUTH neighbour.
     */
    @Override
    public BlockState createLayout(final Actor actor) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                        l2:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int n = 0x9E0B4E72 & 0x7EC94F72;
                // The lookup goes through the actor's own index, with the position converted by
                // asPacked, and applies no direction offset, so the tested state is the one at the
                // actor's position itself. A null result would fail at the matches calls below.
                final BlockState entry = actor.getIndex().toEntry(actor.getPosition().asPacked());
                final BlockState state = this.getDefaultState();
                final BooleanProperty booleanProperty = DEFAULT_KEY;
                int n2;
                // 0x1011 & 0x329 is 1 and 0x6C20 & ~0x6C20 is 0, so n2 is 1 for a solid or gas
                // entry and 0 otherwise, which the final comparison turns into true or false.
                if (entry.matches(Blocks.SOLID) || entry.matches(Blocks.GAS)) {
                    final int n3 = n & 0x7EDF49FA;
                    n2 = 0x1011 & 0x329;
                }
                else {
                    final int n3 = n & 0x6F795E76;
                    n2 = 0x6C20 & ~0x6C20;
                }
                // Starting from getDefaultState means the result does not depend on any state the
                // caller already holds; only the looked-up entry matters.
                return state.withProperty(booleanProperty, n2 != 0);
            }
        }
    }
    
    /**
     * Registers the properties this block's states use by handing shapeMap a one-element array
     * that holds DEFAULT_KEY. The constructor's setDefault and the withProperty calls in
     * resolveRange and createLayout use the same key.
     */
    @Override
    public void applyItems(final ShapeMap<Block, BlockState> shapeMap) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                        l2:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                final int n = 0x5D44E290 & 0x57F9FA1B;
                // 0x605 ^ 0x604 is 1, so the array has exactly one slot.
                final Property[] properties = new Property[0x605 ^ 0x604];
                // ~0x67D7 has low half 0x9828, which shares no bits with 0x25D2, so the index is 0
                // and the one slot is filled before register sees the array.
                properties[~0x67D7 & 0x25D2] = DEFAULT_KEY;
                shapeMap.register(properties);
                return;
            }
        }
    }
    
    /**
     * Walks the sample indices 0 to CurveSampler.count() - 1 in segments and calls an
     * InterpolationSearch.wrap overload for each, steered by the static tolerance, phase and mode
     * of InterpolationSearch. A tolerance of exactly 0.0 skips the walk and makes the single call
     * wrap(this, sampler).
     */
    @Override
    public void interpolate(final CurveSampler sampler, final CurveFlattener curveFlattener) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                        l2:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // n starts as 0x054D3043 (0x054DB743 & 0x87FF38F7). Its 0x100000 bit is clear,
                // which fixes the outcome of the first test in the loop below.
                int n = 0x54DB743 & 0x87FF38F7;
                int n1;
                // Only a tolerance of exactly 0.0 takes the short route: wrap(this, sampler) runs
                // once and n1 = 1 makes the loop return, with no read of SampleTable and no
                // Profiler.mark call. Any other value, negative or NaN included, starts the walk.
                if (InterpolationSearch.tolerance != 0.0) {
                    n1 = 0;
                }
                else {
                    InterpolationSearch.wrap(this, sampler);
                    n1 = 1;
                }
                // Flattened control flow: the bit tests on n pick the dispatch path.
            l4:
                while (true) {
                    // Reached at once for zero tolerance and again when the walk runs past the
                    // last index. Bit 0x100000 is clear both in 0x054D3043 and in 0x05083043, the
                    // value n holds once the walk starts, so the reset branch is never taken and
                    // the method returns.
                    if (n1 != 0) {
                        if ((n & 0x100000) != 0x0) {
                            n &= 0x9AF1BB5;
                            n1 = 0;
                            continue;
                        }
                        final int n2 = n & 0x277CF8F3;
                        return;
                    }
                    // Bit 0x2 is set in 0x054D3043, so the walk starts without a detour. The mask
                    // below turns n into 0x05083043, and each later mask on a path the walk takes
                    // leaves that value unchanged. Every bit test from here on therefore has a
                    // fixed outcome; the real choices come from phase, mode, last, end and the
                    // sample values.
                    if ((n & 0x2) == 0x0) {
                        n &= 0xBB425C22;
                        n1 = 1;
                        continue;
                    }
                    n &= 0x6DB8BDEF;
                    // ~0x71B5 has low half 0x8E4A, which shares no bits with 0x5191, so start is 0
                    // and the walk begins at the first index.
                    int start = 0x5191 & ~0x71B5;
                    // count() is read once here, so start and last are bounded by the value it had
                    // at entry for the whole walk.
                    final int length = CurveSampler.count();
                    // ~0x1B23 & 0x1A23 is 0, so target is the first sample, points[0]. points
                    // needs at least one entry for this read, and target stays fixed for the whole
                    // walk.
                    final double target = SampleTable.points[~0x1B23 & 0x1A23];
                    // Called once per walk, after the setup reads and before the first segment is
                    // computed.
                    Profiler.mark();
                    // One pass per segment: it sets the inclusive range start..last and the value
                    // source. The dispatch below then makes at most one wrap call for the segment,
                    // and start moves to start + 1 or last + 1.
                    while (true) {
                        // other keeps 0.0 only in the ACTIVE phase when end >= length; that
                        // segment is routed to case 0, which does not read it.
                        double other = 0.0;
                        int end;
                        double source;
                        int last;
                        // Outside the ACTIVE phase the segment size comes from the data rather
                        // than from tolerance, and source is target itself until the mode step
                        // below.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            final int n6 = n & 0x273FB77F;
                            // other sits tolerance / 1000 below target, for example 5.0 - 200 *
                            // 0.001 = 4.8.
                            other = target - InterpolationSearch.tolerance * 0.001;
                            end = start;
                            while (true) {
                                // 0x33 ^ 0x32 and 0x47 & 0x291 are both 1, so end grows while the
                                // next sample is below target and stops at length - 1. Example:
                                // points {5, 1, 2, 7, 3} with start 0 give target 5; points[1] and
                                // points[2] are below 5 and points[3] is 7, so last becomes 2.
                                // points[start] itself is not compared in this scan.
                                if (end >= length - (0x33 ^ 0x32) || !(SampleTable.points[end
                                        + (0x47 & 0x291)] < target)) {
                                    n = n6 & 0x57F93FEB;
                                    source = target;
                                    last = end;
                                    break;
                                }
                                end++;
                            }
                        }
                        else {
                            // 0xFFFF9480 ^ 0xFFFF9481 is 1, so end = start + round(tolerance) - 1
                            // and the segment holds round(tolerance) samples. For example,
                            // tolerance 3.0 at start 0 gives 0..2, and the next pass starts at 3.
                            // The walk only moves forward when round(tolerance) is at least 1,
                            // since the next start is last + 1.
                            end = MathUtil.round(InterpolationSearch.tolerance) + start - (0xFFFF9480 ^ 0xFFFF9481);
                            // source is the segment's first sample and other its last one. other
                            // is read from points only when end < length, the same condition under
                            // which the dispatch reaches the mode step that uses it.
                            final double first = SampleTable.points[start];
                            source = first;
                            last = end;
                            if (end < length) {
                                other = SampleTable.points[end];
                                last = end;
                                source = first;
                            }
                        }
                    l6:
                        while (true) {
                            int n13;
                            // With n fixed at 0x05083043 (bits 0x80000, 0x4000000, 0x40 and 0x1
                            // set; 0x4000, 0x4 and 0x10 clear), this chain always ends at the test
                            // on last. It goes to case 0 when the segment reaches length, to case
                            // 1 when the mode is not CURRENT, and to case 3 when it is.
                            if ((n & 0x80000) != 0x0) {
                                if ((n & 0x4000) == 0x0) {
                                    if ((n & 0x4) != 0x0) {
                                        n &= 0x8A42A915;
                                        n13 = 6;
                                    }
                                    else if ((n & 0x4000000) == 0x0) {
                                        n &= 0xD9B8A468;
                                        n13 = 5;
                                    }
                                    else if ((n & 0x40) != 0x0) {
                                        if ((n & 0x1) == 0x0) {
                                            n &= 0xB5230C43;
                                            n13 = 3;
                                        }
                                        else if ((n & 0x40) == 0x0) {
                                            n &= 0xBBA48E0;
                                            n13 = 2;
                                        }
                                        else if ((n & 0x10) == 0x0) {
                                            if ((n & 0x40) == 0x0) {
                                                n &= 0x7F0C1F5F;
                                                n13 = 0;
                                            }
                                            else {
                                                n &= 0x173FFC57;
                                                // last >= length arises in the ACTIVE phase when
                                                // round(tolerance) carries the segment past the end;
                                                // for example, length 7 and tolerance 3.0 at start 6
                                                // give last 8. In the other phase it happens only
                                                // when length is 0, because last is then 0.
                                                if (last >= length) {
                                                    n13 = 0;
                                                }
                                                else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                    n13 = 1;
                                                }
                                                else {
                                                    n13 = 3;
                                                }
                                            }
                                        }
                                        else {
                                            n13 = 1;
                                        }
                                    }
                                    else {
                                        n13 = 4;
                                    }
                                }
                                else {
                                    n13 = 7;
                                }
                            }
                            else {
                                n13 = 8;
                            }
                            int nextStart;
                        l7:
                            while (true) {
                                switch (n13) {
                                    // Case 0 handles a segment that reaches length, and no wrap
                                    // call is made for it. In the ACTIVE example with length 7 and
                                    // tolerance 3.0, index 6 is never passed on, and the walk ends
                                    // after segments 0..2 and 3..5. With n = 0x05083043 every test
                                    // here falls through to the assignment of end.
                                    case 0:
                                        if ((n & 0x4000) == 0x0) {
                                            if ((n & 0x2000) != 0x0) {
                                                if ((n & 0x20000) == 0x0) {
                                                    if ((n & 0x4000000) != 0x0) {
                                                        if ((n & 0x4000) != 0x0) {
                                                            n &= 0xBDFD0AF7;
                                                            n13 = 4;
                                                            continue;
                                                        }
                                                        if ((n & 0x100000) != 0x0) {
                                                            n &= 0xAC4F78F7;
                                                            n13 = 3;
                                                            continue;
                                                        }
                                                        if ((n & 0x10) != 0x0) {
                                                            n &= 0x5ED34EA1;
                                                            n13 = 2;
                                                            continue;
                                                        }
                                                        if ((n & 0x4000) != 0x0) {
                                                            n &= 0xB0D837BF;
                                                            n13 = 1;
                                                            continue;
                                                        }
                                                        if ((n & 0x4000) != 0x0) {
                                                            n &= 0x40C19A23;
                                                            continue l6;
                                                        }
                                                        n &= 0x5AF314F;
                                                        // end evaluates to 0. In the active phase, the walk
                                                        // then moves start to last + 1. That is already past
                                                        // length - 1, so the method returns. Outside that
                                                        // phase, start moves one sample on and the stop test below
                                                        // decides.
                                                        end = ~0x704F & 0x700E;
                                                        break;
                                                    }
                                                    n13 = 5;
                                                    continue;
                                                }
                                                n13 = 6;
                                                continue;
                                            }
                                            n13 = 7;
                                            continue;
                                        }
                                        n13 = 8;
                                        continue;
                                    // Case 1 runs for modes other than CURRENT. With n fixed, its
                                    // tests fall through to the mode check at the end of the 0x40
                                    // branch: START replaces source and goes to case 3, and every
                                    // other mode goes on to case 2.
                                    case 1:
                                        if ((n & 0x4000000) != 0x0) {
                                            if ((n & 0x1000) == 0x0) {
                                                n &= 0xD7F65AA2;
                                                n13 = 7;
                                                continue;
                                            }
                                            if ((n & 0x1000000) != 0x0) {
                                                if ((n & 0x4) != 0x0) {
                                                    n &= 0x9654618B;
                                                    n13 = 5;
                                                    continue;
                                                }
                                                if ((n & 0x4000) != 0x0) {
                                                    n &= 0x2EDBA784;
                                                    n13 = 4;
                                                    continue;
                                                }
                                                if ((n & 0x4) != 0x0) {
                                                    n &= ~0x711202;
                                                    n13 = 3;
                                                    continue;
                                                }
                                                if ((n & 0x4000000) == 0x0) {
                                                    n &= 0x142781EA;
                                                    n13 = 2;
                                                    continue;
                                                }
                                                if ((n & 0x40) != 0x0) {
                                                    if ((n & 0x4000000) == 0x0) {
                                                        n &= 0xC2E33509;
                                                        continue l6;
                                                    }
                                                    n &= 0xF5EDB1EB;
                                                    if (InterpolationSearch.mode != Mode.START) {
                                                        n13 = 2;
                                                        continue;
                                                    }
                                                    // START takes the far value: in the ACTIVE phase the
                                                    // segment's last sample, outside it target -
                                                    // tolerance * 0.001.
                                                    source = other;
                                                    n13 = 3;
                                                    continue;
                                                }
                                                n13 = 0;
                                                continue;
                                            }
                                            n13 = 6;
                                            continue;
                                        }
                                        n13 = 8;
                                        continue;
                                    // Case 2 is reached only for modes other than START and
                                    // CURRENT; its tests fall through to the averaging step, which
                                    // then hands over to case 3.
                                    case 2:
                                        if ((n & 0x80000) != 0x0) {
                                            if ((n & 0x1000) == 0x0) {
                                                n &= 0x7D2033F9;
                                                n13 = 7;
                                                continue;
                                            }
                                            if ((n & 0x10) != 0x0) {
                                                n &= 0xFDCAD56A;
                                                n13 = 6;
                                                continue;
                                            }
                                            if ((n & 0x20000) != 0x0) {
                                                n &= 0x77536336;
                                                n13 = 5;
                                                continue;
                                            }
                                            if ((n & 0x20000) != 0x0) {
                                                n &= 0x6B689FCE;
                                                n13 = 4;
                                                continue;
                                            }
                                            if ((n & 0x20) == 0x0) {
                                                if ((n & 0x2) != 0x0) {
                                                    if ((n & 0x200000) != 0x0) {
                                                        n &= 0x80884268;
                                                        n13 = 0;
                                                        continue;
                                                    }
                                                    if ((n & 0x40) == 0x0) {
                                                        n &= 0xE188E52E;
                                                        continue l6;
                                                    }
                                                    n &= 0x67EFFEFB;
                                                    // Midpoint of the two values. Outside ACTIVE, target
                                                    // 5.0 and tolerance 200 give 0.5 * (4.8 + 5.0) =
                                                    // 4.9; in ACTIVE, a first sample of 2.0 and a last
                                                    // sample of 6.0 give 4.0.
                                                    source = 0.5 * (other + source);
                                                    n13 = 3;
                                                    continue;
                                                }
                                                n13 = 1;
                                                continue;
                                            }
                                            n13 = 3;
                                            continue;
                                        }
                                        n13 = 8;
                                        continue;
                                    // Case 3 is where all three mode routes meet, with source
                                    // settled. It decides the flag in end: 1 only in the PENDING
                                    // phase when points[start] is below target, otherwise 0 by way
                                    // of case 4.
                                    case 3:
                                        if ((n & 0x2) != 0x0) {
                                            if ((n & 0x20) == 0x0) {
                                                if ((n & 0x4) != 0x0) {
                                                    n &= 0x99C4322;
                                                    n13 = 6;
                                                    continue;
                                                }
                                                if ((n & 0x20) != 0x0) {
                                                    n &= 0xB35232A3;
                                                    n13 = 5;
                                                    continue;
                                                }
                                                if ((n & 0x4000) != 0x0) {
                                                    n &= 0x7F38DAB4;
                                                    n13 = 4;
                                                    continue;
                                                }
                                                if ((n & 0x4) != 0x0) {
                                                    n &= 0x5F131F85;
                                                    n13 = 2;
                                                    continue;
                                                }
                                                if ((n & 0x10000000) == 0x0) {
                                                    if ((n & 0x40) != 0x0) {
                                                        if ((n & 0x100000) != 0x0) {
                                                            n &= 0x4D2BAAEE;
                                                            continue l6;
                                                        }
                                                        n &= 0x2FAEFCC3;
                                                        // Example with points {5, 1, 2, 7, 3} in PENDING:
                                                        // start 1 compares 1 < 5 and sets the flag, while
                                                        // start 0 compares 5 < 5 and does not. In ACTIVE the
                                                        // flag is always cleared, but case 5 ignores it
                                                        // there.
                                                        if (InterpolationSearch.phase != Phase.PENDING
                                                                || !(SampleTable.points[start] < target)) {
                                                            n13 = 4;
                                                            continue;
                                                        }
                                                        // 0x1001 & 0x2431 is 1.
                                                        end = 0x1001 & 0x2431;
                                                        n13 = 5;
                                                        continue;
                                                    }
                                                    n13 = 0;
                                                    continue;
                                                }
                                                n13 = 1;
                                                continue;
                                            }
                                            n13 = 7;
                                            continue;
                                        }
                                        n13 = 8;
                                        continue;
                                    // Case 4 only clears the flag, since ~0x2C58 & 0x2C58 is 0,
                                    // and then passes to case 5.
                                    case 4:
                                        if ((n & 0x10) == 0x0) {
                                            if ((n & 0x1000000) == 0x0) {
                                                n &= 0x3A7DA34E;
                                                n13 = 7;
                                                continue;
                                            }
                                            if ((n & 0x4000) == 0x0) {
                                                if ((n & 0x1) == 0x0) {
                                                    n &= 0xE417CFFB;
                                                    n13 = 5;
                                                    continue;
                                                }
                                                if ((n & 0x10000000) != 0x0) {
                                                    n &= 0x648F7672;
                                                    n13 = 3;
                                                    continue;
                                                }
                                                if ((n & 0x1000000) == 0x0) {
                                                    n &= 0xED3D5EBD;
                                                    n13 = 2;
                                                    continue;
                                                }
                                                if ((n & 0x1) != 0x0) {
                                                    if ((n & 0x1000) == 0x0) {
                                                        n &= 0x21F2B9C9;
                                                        n13 = 0;
                                                        continue;
                                                    }
                                                    if ((n & 0x20) == 0x0) {
                                                        n &= 0x8F5C39FB;
                                                        end = ~0x2C58 & 0x2C58;
                                                        n13 = 5;
                                                        continue;
                                                    }
                                                    continue l6;
                                                }
                                                n13 = 1;
                                                continue;
                                            }
                                            n13 = 6;
                                            continue;
                                        }
                                        n13 = 8;
                                        continue;
                                    // Case 5 picks the call: case 6 in the ACTIVE phase or when
                                    // the flag is set, case 7 otherwise.
                                    case 5:
                                        if ((n & 0x4) == 0x0) {
                                            if ((n & 0x40) != 0x0) {
                                                if ((n & 0x20000) == 0x0) {
                                                    if ((n & 0x4) != 0x0) {
                                                        n &= 0x1E78400F;
                                                        n13 = 4;
                                                        continue;
                                                    }
                                                    if ((n & 0x2) != 0x0) {
                                                        if ((n & 0x4000) != 0x0) {
                                                            n &= 0xA5BBCBF0;
                                                            n13 = 2;
                                                            continue;
                                                        }
                                                        if ((n & 0x1) == 0x0) {
                                                            n &= 0xDB042332;
                                                            n13 = 1;
                                                            continue;
                                                        }
                                                        if ((n & 0x2000) == 0x0) {
                                                            n &= 0x24721CAE;
                                                            n13 = 0;
                                                            continue;
                                                        }
                                                        if ((n & 0x1) != 0x0) {
                                                            n &= 0xB55A79D7;
                                                            if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                                                                n13 = 6;
                                                                continue;
                                                            }
                                                            n13 = 7;
                                                            continue;
                                                        }
                                                        continue l6;
                                                    }
                                                    n13 = 3;
                                                    continue;
                                                }
                                                n13 = 6;
                                                continue;
                                            }
                                            n13 = 7;
                                            continue;
                                        }
                                        n13 = 8;
                                        continue;
                                    // Case 6 passes a whole segment: the sampler argument, source,
                                    // and the inclusive index range start to last. With n fixed,
                                    // its tests fall through to this call.
                                    case 6:
                                        if ((n & 0x7FFFFFFF) == 0x0) {
                                            n &= 0x362291F5;
                                            n13 = 8;
                                            continue;
                                        }
                                        if ((n & 0x200000) != 0x0) {
                                            n &= 0x2CF27C4F;
                                            n13 = 7;
                                            continue;
                                        }
                                        if ((n & 0x20) != 0x0) {
                                            n &= 0xB2A73232;
                                            n13 = 5;
                                            continue;
                                        }
                                        if ((n & 0x4) != 0x0) {
                                            n &= 0x9824E10C;
                                            n13 = 4;
                                            continue;
                                        }
                                        if ((n & 0x7FFFFFFF) == 0x0) {
                                            n &= 0xDA0681A1;
                                            n13 = 3;
                                            continue;
                                        }
                                        if ((n & 0x4) != 0x0) {
                                            n &= 0x1D15C90F;
                                            n13 = 2;
                                            continue;
                                        }
                                        if ((n & 0x1) != 0x0) {
                                            if ((n & 0x10) != 0x0) {
                                                n &= 0xFDA11F61;
                                                n13 = 0;
                                                continue;
                                            }
                                            if ((n & 0x4000000) != 0x0) {
                                                n &= 0x17FFB777;
                                                // After this call the walk resumes at last + 1, by
                                                // way of the default case, so segment calls never
                                                // overlap. In the ACTIVE example with mode CURRENT
                                                // this is wrap(sampler, points[0], 0, 2), followed
                                                // by start 3.
                                                InterpolationSearch.wrap(sampler, source, start, last);
                                                break;
                                            }
                                            continue l6;
                                        }
                                        n13 = 1;
                                        continue;
                                    // Case 7 covers the remaining case, outside ACTIVE with the
                                    // flag cleared. It makes a point call on
                                    // CurveSampler.current() instead of the sampler argument, with
                                    // source and 0.0 and no index range. In the {5, 1, 2, 7, 3}
                                    // example it runs at starts 0 and 3.
                                    case 7:
                                        if ((n & 0x4000000) == 0x0) {
                                            n &= 0x3117FE95;
                                            n13 = 8;
                                            continue;
                                        }
                                        if ((n & 0x4000) != 0x0) {
                                            n &= 0x7B0A054F;
                                            n13 = 6;
                                            continue;
                                        }
                                        if ((n & 0x200000) != 0x0) {
                                            n &= 0xDA43680B;
                                            n13 = 5;
                                            continue;
                                        }
                                        if ((n & 0x10000000) != 0x0) {
                                            n &= 0x8E75921A;
                                            n13 = 4;
                                            continue;
                                        }
                                        if ((n & 0x10) == 0x0) {
                                            if ((n & 0x1000) == 0x0) {
                                                n &= 0x3E30596B;
                                                n13 = 2;
                                                continue;
                                            }
                                            if ((n & 0x10000000) == 0x0) {
                                                if ((n & 0x10000000) == 0x0) {
                                                    if ((n & 0x2000) != 0x0) {
                                                        n &= 0xC5B8F45F;
                                                        // start moves one sample on after this call.
                                                        InterpolationSearch.wrap(CurveSampler.current(), source, 0.0);
                                                        break;
                                                    }
                                                    continue l6;
                                                }
                                                n13 = 0;
                                                continue;
                                            }
                                            n13 = 1;
                                            continue;
                                        }
                                        n13 = 3;
                                        continue;
                                    // The default case acts as case 8 and is reached only through
                                    // the assignments after the switch. With n fixed, all its
                                    // tests fall through to nextStart = last + 1, which ends the
                                    // segment.
                                    default:
                                        if ((n & 0x200000) == 0x0) {
                                            if ((n & 0x40) == 0x0) {
                                                n &= 0x2163B21;
                                                n13 = 6;
                                                continue;
                                            }
                                            if ((n & 0x4000) == 0x0) {
                                                if ((n & 0x1) != 0x0) {
                                                    if ((n & 0x4000000) == 0x0) {
                                                        n &= 0x4483FAFF;
                                                        n13 = 3;
                                                        continue;
                                                    }
                                                    if ((n & 0x2) != 0x0) {
                                                        if ((n & 0x100000) == 0x0) {
                                                            if ((n & 0x7FFFFFFF) != 0x0) {
                                                                if ((n & 0x4) == 0x0) {
                                                                    n &= 0x8D8974C3;
                                                                    // 0x6503 & 0x2B9 is 1, so the next segment begins
                                                                    // right after last.
                                                                    nextStart = last + (0x6503 & 0x2B9);
                                                                    break l7;
                                                                }
                                                                continue l6;
                                                            }
                                                            n13 = 0;
                                                            continue;
                                                        }
                                                        n13 = 1;
                                                        continue;
                                                    }
                                                    n13 = 2;
                                                    continue;
                                                }
                                                n13 = 4;
                                                continue;
                                            }
                                            n13 = 5;
                                            continue;
                                        }
                                        n13 = 7;
                                        continue;
                                }
                                // The active phase always advances past the segment. Outside it,
                                // start moves past the segment only when the flag in end was set, otherwise one sample on.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    n13 = 8;
                                    continue;
                                }
                                nextStart = start + 1;
                                // A cleared flag moves start one sample on.
                                if (end == 0) {
                                    break;
                                }
                                // A set flag sends control to the default case, which overwrites
                                // nextStart with last + 1.
                                n13 = 8;
                            }
                            // The mask leaves n at 0x05083043.
                            n &= 0x1F2FFA5B;
                            start = nextStart;
                            // 0x6905 & 0xD1 is 1, so passes continue while start <= length - 1;
                            // otherwise n1 = 1 routes back to the return at the top of l4. Example
                            // in PENDING with mode CURRENT and points {5, 1, 2, 7, 3}: a point
                            // call at start 0, then wrap(sampler, 5, 1, 2), a point call at start
                            // 3, and wrap(sampler, 5, 4, 4); start 5 then ends the walk.
                            if (nextStart <= length - (0x6905 & 0xD1)) {
                                break;
                            }
                            n1 = 1;
                            continue l4;
                        }
                    }
                }
            }
        }
    }
}
