/*
 * Draws the items held by a block entity as flat models set around the block, and walks a table of
 * sampled arc values to pass chosen arc positions to InterpolationSearch. drawGlyph casts the
 * block entity to a RenderTarget and forwards its arguments to renderItems. renderItems reads the
 * block's facing from its state once, then draws each non-empty slot with a rotation taken from
 * its slot index. layoutRun works from shared static data: InterpolationSearch's tolerance, phase
 * and mode, the SampleTable.points array and CurveSampler.count(). Its int state mask only steers
 * branching; traced from its starting value, each pass settles on one of a few concrete outcomes,
 * described at each step below.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.Axis;

import curve.DisplayMode;
import curve.RenderContext;

import app.curve3.BlockEntityBase;

import app.curve.fit.Context;

import app.curve10.Registry;

import app2.Direction;

import app.search2.SplinePath;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.GlyphPainter;

import app.geom.CurveFlattener;
import app.curve17.ItemList;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import entity.RenderTarget;

import app.codec2.PlantBlock;

/**
 * A GlyphPainter that overrides the drawing hook (drawGlyph) and the layout hook (layoutRun); it
 * declares no instance fields, so all of its per-call data arrives through parameters or shared
 * static classes.
 */
public class PartRenderer extends GlyphPainter {
    private static String[] tokens;

    static {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l2: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l3: while (true) {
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
                int mask = 0x7a6dbfc4 & 0x74f5a7ee;
                break;
            }
        }
    }

    /**
     * Takes a RenderContext only to pass it up to GlyphPainter; no other setup happens in this
     * body.
     */
    public PartRenderer(RenderContext context) {
        super(context);
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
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
                int mask = -786930582;
                return;
            }
        }
    }

    /**
     * Draws every non-empty slot of the target's item list in slot order, into the given Registry,
     * with the given light and overlay values. Empty slots are skipped but still advance the slot
     * index used for the rotation, so a gap keeps the other items in their own places instead of
     * shifting them round.
     */
    public void renderItems(RenderTarget target, float x, SplinePath path, Registry context, int light, int overlay) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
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
                // state starts at 0x657d8849 & 0xeffc0cef = 0x657c0849. The first else pass masks
                // it to 0x61780840 and the slot step masks it to 0x21680840, which both masks then
                // leave unchanged. Bit 0x400 is clear in all three values, so the loop walks i
                // from 0 up to size - 1. Bit 0x800000 is also clear in both values that can reach
                // the final test, so the method returns as soon as the slots run out.
                int state = 0x657d8849 & 0xeffc0cef;
                // The facing is read once from the block state's STAGE value; its getOffset() is
                // added to every slot index below, so all items turn together when the block faces
                // another way.
                Direction direction = target.getBlockState().getValue(PlantBlock.STAGE);
                // contents is fetched once, and size() is checked on each pass, so the loop covers
                // the slots present at that point.
                ItemList contents = target.getItems();
                // A value ANDed with its own complement shares no bits, so i starts at 0.
                int i = ~0xa26 & 0xa26;
                while (true) {
                    // With the traced state values this test is false each time, so control always
                    // goes to the slot-handling else branch.
                    if ((state & 0x400) != 0) {
                        state &= 0xb65319be;
                    } else {
                        state &= 0xebfbfc54;
                        // When i reaches contents.size() the loop stops advancing and falls to the
                        // exit test below; an empty list goes straight there on the first pass.
                        if (i < contents.size()) {
                            ItemStack item = (ItemStack) contents.get(i);
                            // The comparison is by reference, so only the ItemStack.EMPTY instance
                            // itself is skipped; every other stack object is handed to the item
                            // renderer.
                            if (item != ItemStack.EMPTY) {
                                // Each slot is turned by its index offset from the block's direction.
                                path.extendSegment();
                                // Places this slot's pivot at the block's horizontal centre, 0.5
                                // and 0.5, at height 0.44921875, which is 115/256; the rotation
                                // nodes added next are applied after this point.
                                path.addPoint(0.5D, 0.44921875D, 0.5D);
                                // (0x4c4 & 0x1c) is 4, so the index wraps over four directions.
                                // For example, slot 3 on a block whose offset is 2 gives (3 + 2) %
                                // 4 = 1, and that direction's angle is negated before use.
                                float angle = -Direction.fromIndex((i + direction.getOffset()) % (0x4c4 & 0x1c)).toAngle();
                                // The slot turn about the upright Y axis comes before the fixed 90
                                // degree turn about X that lays the item flat.
                                path.addNode(Axis.Y.rotationDegrees(angle));
                                path.addNode(Axis.X.rotationDegrees(90.0F));
                                // The call order on path matters here: this offset and the 0.375
                                // call come after the two rotation nodes, so moving them before
                                // the rotations changes what the item renderer receives for this
                                // slot.
                                path.addPoint(-0.3125D, -0.3125D, 0.0D);
                                path.addNormalizedPoint(0.375F, 0.375F, 0.375F);
                                (Context.getInstance()).getItemRenderer().renderItem(item, DisplayMode.FIXED, light, overlay, path, context);
                                // Pairs with the extendSegment call opened for this slot, so each
                                // drawn slot opens and closes exactly one segment and the next
                                // slot starts from the same base.
                                path.removeLastSegment();
                            }
                            // This mask leaves 0x21680840 unchanged, so later passes take the same
                            // branches as the first.
                            state &= 0x37ec2af6;
                            // i advances for empty slots as well, which keeps the rotation index
                            // equal to the slot position.
                            i++;
                            continue;
                        }
                    }
                    // Reached only once i has passed the last slot; with bit 0x800000 clear the
                    // method returns here.
                    if ((state & 0x800000) == 0) {
                        int finalState = state & 0x296a0f55;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Entry point called through GlyphPainter. It casts the block entity to RenderTarget, so
     * passing a BlockEntityBase of any other kind ends in a ClassCastException, and it forwards
     * every other argument to renderItems unchanged.
     */
    @Override
    public void drawGlyph(BlockEntityBase blockEntity, float x, SplinePath path, Registry bufferSource, int light, int overlay) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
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
                int state = 0xe3ae28d6 & 0x7fa9ecd7;
                RenderTarget target = (RenderTarget) blockEntity;
                // bufferSource arrives here as the Registry parameter of renderItems, which hands
                // it straight to the item renderer together with light and overlay.
                renderItems(target, x, path, bufferSource, light, overlay);
                return;
            }
        }
    }

    /**
     * Passes arc values from SampleTable.points to InterpolationSearch.wrap, one run at a time. It
     * starts at index 0 and moves arcIndex forward until it passes arcCount - 1. When
     * InterpolationSearch.tolerance is exactly 0.0, it calls wrap(this, path) once and returns
     * without reading the table.
     */
    @Override
    public void layoutRun(CurveSampler path, CurveFlattener flattener) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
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
                // 0x836c1953 & 0xe33fdd4b = 0x832c1943. Bit 0x4000000 is clear in this value, so
                // the fallback test below returns, and bit 0x80000 is set, so the table walk runs
                // when there is no fallback.
                int state = 0x836c1953 & 0xe33fdd4b;
                // The test is an exact double comparison: 0.0 and -0.0 both take the fallback,
                // while any nonzero tolerance, however small, goes through the table walk.
                boolean useFallback = (InterpolationSearch.tolerance == 0.0D);
                if (useFallback) {
                    // In fallback mode the whole job is handed to InterpolationSearch with this
                    // renderer and the sampler; no sample from SampleTable is read on this path.
                    InterpolationSearch.wrap(this, path);
                }
                // The first pass through l4 either returns in fallback mode or runs the table
                // walk. The walk leaves by setting useFallback and continuing here, and that
                // second pass returns.
                l4: while (true) {
                    if (useFallback) {
                        // Bit 0x4000000 is clear both in the starting value 0x832c1943 and in
                        // 0x02081142, the value left after the walk, so this return is taken on
                        // either pass.
                        if ((state & 0x4000000) == 0) {
                            int finalState = state & 0x1fac75c6;
                            return;
                        }
                        useFallback = false;
                        continue;
                    }
                    // Bit 0x80000 is set in 0x832c1943, so the walk runs, and this mask turns
                    // state into 0x820c1143.
                    if ((state & 0x80000) != 0) {
                        state &= 0xba5e1163;
                        // Every bit of 0xb92 is also set in 0xbd2, so arcIndex starts at 0.
                        int arcIndex = 0xb92 & ~0xbd2;
                        // arcCount is read once; later reads of points use indexes at most
                        // arcCount - 1, apart from points[hi] in the ACTIVE branch, which is
                        // guarded by hi < arcCount.
                        int arcCount = CurveSampler.count();
                        // 0x1836 & ~0x1a36 is 0, so nextArc is points[0]. It is not reassigned
                        // anywhere in this method, so every run below compares against the first
                        // sample, and the table needs at least one entry even when arcCount is 0.
                        double nextArc = SampleTable.points[0x1836 & ~0x1a36];
                        // Called once, before the first run, not once per run.
                        Profiler.mark();
                        // Each pass of this loop handles one run starting at arcIndex and picks
                        // the next start; it repeats until arcIndex passes arcCount - 1.
                        while (true) {
                            // prevArc is reset to 0.0 for each run. In the ACTIVE stage with hi >=
                            // arcCount it keeps that value, but that case goes to phase 0, which
                            // does not read it.
                            double prevArc = 0.0D;
                            // hi is first a table index; from phase 0, 3 or 4 onward it is reused
                            // as a 0 or 1 flag that decides whether the next run starts at
                            // arcIndex + 1 or at last + 1.
                            int hi;
                            double arc;
                            int last;
                            // Outside the ACTIVE stage, prevArc lies just below the first sample
                            // by a thousandth of the tolerance. For example, points[0] = 10.0 and
                            // tolerance 2.0 give prevArc = 9.998.
                            if (InterpolationSearch.phase != Phase.ACTIVE) {
                                // 0x820c1143 & 0x4eb8d1f7 = 0x02081143; the 0x328ed3e2 mask at the
                                // end of the scan then gives 0x02081142, which drives every later
                                // branch in this run.
                                int masked = state & 0x4eb8d1f7;
                                prevArc = nextArc - InterpolationSearch.tolerance * 0.001D;
                                hi = arcIndex;
                                // Scans forward while the following sample is below nextArc. With
                                // points = [5, 3, 4, 6], arcIndex 0 and nextArc 5, hi moves to 1
                                // and then to 2, stops because 6 is not below 5, and last becomes
                                // 2.
                                while (true) {
                                    // Both XOR terms equal 1. The bound is checked first, so
                                    // points[hi + 1] is read only when hi < arcCount - 1, and the
                                    // scan stops at arcCount - 1 at the latest.
                                    if (hi >= arcCount - (0xffff8111 ^ 0xffff8110)
                                            || !(SampleTable.points[hi + (0xb80 ^ 0xb81)] < nextArc)) {
                                        state = masked & 0x328ed3e2;
                                        arc = nextArc;
                                        last = hi;
                                        break;
                                    }
                                    hi++;
                                }
                            } else {
                                // In the ACTIVE stage the run length comes from the rounded
                                // tolerance: if MathUtil.round gives 3 for tolerance 3.0 and
                                // arcIndex is 4, then hi = 3 + 4 - 1 = 6. arc takes the run's
                                // first sample, and prevArc takes points[hi] only when hi <
                                // arcCount; otherwise prevArc stays 0.0.
                                hi = MathUtil.round(InterpolationSearch.tolerance) + arcIndex
                                        - (0xffffa011 ^ 0xffffa010);
                                double startArc = SampleTable.points[arcIndex];
                                arc = startArc;
                                last = hi;
                                if (hi < arcCount) {
                                    prevArc = SampleTable.points[hi];
                                    last = hi;
                                    arc = startArc;
                                }
                            }
                            // The local phase selects a switch case and is separate from
                            // InterpolationSearch.phase. Outcomes per run, traced: ACTIVE with
                            // last < arcCount calls wrap(path, arc, arcIndex, last) and then
                            // starts the next run at last + 1, while last >= arcCount calls
                            // nothing and also moves to last + 1. In other stages, PENDING with
                            // points[arcIndex] < nextArc calls the four-argument wrap and moves to
                            // last + 1; otherwise wrap(CurveSampler.current(), arc, 0.0) is
                            // called, or nothing when last >= arcCount, and the next run starts at
                            // arcIndex + 1.
                            l6: while (true) {
                                int phase;
                                // Both incoming values, 0x02081142 and 0x820c1143, have bits 0x40
                                // and 0x2 set and bits 0x400, 0x4, 0x20 and 0x40000000 clear, so
                                // control reaches the last >= arcCount test below.
                                if ((state & 0x400) != 0) {
                                    state &= 0xc76e70f2;
                                    phase = 8;
                                } else if ((state & 0x40) != 0) {
                                    if ((state & 4) != 0) {
                                        state &= 0xedb89aea;
                                        phase = 6;
                                    } else if ((state & 0x40000000) != 0) {
                                        state &= 0xe9f6a41;
                                        phase = 5;
                                    } else if ((state & 0x40000000) != 0) {
                                        state &= 0x5d6884ce;
                                        phase = 4;
                                    } else if ((state & 2) != 0) {
                                        if ((state & 0x400) == 0) {
                                            if ((state & 0x40000000) == 0) {
                                                if ((state & 0x20) != 0) {
                                                    state &= 0xc3413b4;
                                                    phase = 0;
                                                } else {
                                                    state &= 0xa7be3743;
                                                    // The first case depends only on the run and the
                                                    // mode. A run past the table goes to phase 0 and is
                                                    // not passed to wrap. Mode CURRENT goes to phase 3
                                                    // and keeps arc as it is: nextArc outside ACTIVE, or
                                                    // points[arcIndex] in ACTIVE. Any other mode goes to
                                                    // phase 1 to adjust arc.
                                                    if (last >= arcCount) {
                                                        phase = 0;
                                                    } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                        phase = 1;
                                                    } else {
                                                        phase = 3;
                                                    }
                                                }
                                            } else {
                                                phase = 1;
                                            }
                                        } else {
                                            phase = 2;
                                        }
                                    } else {
                                        phase = 3;
                                    }
                                } else {
                                    phase = 7;
                                }
                                int next;
                                // Inside the switch, continue runs the switch again with the new
                                // phase, and a plain break leaves only the switch and reaches the
                                // stage check after it. break l7 skips that check and goes
                                // straight to the arcIndex update.
                                l7: while (true) {
                                    switch (phase) {
                                        // With either traced value, control reaches the branch
                                        // that sets hi to 0 (every bit of 0x4817 is also in
                                        // 0x4917) and leaves the switch. Its mask turns 0x820c1143
                                        // into 0x02081142.
                                        case 0:
                                            if ((state & 0x80000) != 0) {
                                                if ((state & 2) != 0) {
                                                    if ((state & 0x400) == 0) {
                                                        if ((state & 0x7fffffff) == 0) {
                                                            state &= 0x75a1f843;
                                                            phase = 5;
                                                            continue;
                                                        }
                                                        if ((state & 0x7fffffff) != 0) {
                                                            if ((state & 0x2000) != 0) {
                                                                state &= 0xf3634bfb;
                                                                phase = 3;
                                                                continue;
                                                            }
                                                            if ((state & 0x20) != 0) {
                                                                state &= 0xca861fa1;
                                                                phase = 2;
                                                                continue;
                                                            }
                                                            if ((state & 0x40) != 0) {
                                                                if ((state & 0x2000000) != 0) {
                                                                    state &= 0x23ab39d2;
                                                                    hi = ~0x4917 & 0x4817;
                                                                    break;
                                                                }
                                                                continue l6;
                                                            }
                                                            phase = 1;
                                                            continue;
                                                        }
                                                        phase = 4;
                                                        continue;
                                                    }
                                                    phase = 6;
                                                    continue;
                                                }
                                                phase = 7;
                                                continue;
                                            }
                                            phase = 8;
                                            continue;
                                        // Traced values reach the mask 0xb64a5bfb, which gives
                                        // 0x82081143 from 0x820c1143 and leaves 0x02081142
                                        // unchanged. Mode START then takes prevArc as the arc and
                                        // goes to phase 3, and every other mode goes to phase 2.
                                        case 1:
                                            if ((state & 0x40) == 0) {
                                                state &= 0x881a4cb1;
                                                phase = 8;
                                                continue;
                                            }
                                            if ((state & 0x200) == 0) {
                                                if ((state & 0x80000) != 0) {
                                                    if ((state & 0x10000) != 0) {
                                                        state &= 0x8218ed8f;
                                                        phase = 5;
                                                        continue;
                                                    }
                                                    if ((state & 0x80000) != 0) {
                                                        if ((state & 0x20000) != 0) {
                                                            state &= 0xf4b31dc1;
                                                            phase = 3;
                                                            continue;
                                                        }
                                                        if ((state & 0x8000000) != 0) {
                                                            state &= 0x65f03dfb;
                                                            phase = 2;
                                                            continue;
                                                        }
                                                        if ((state & 0x10000) == 0) {
                                                            if ((state & 0x40000000) != 0) {
                                                                state &= 0x2f54fb40;
                                                                continue l6;
                                                            }
                                                            state &= 0xb64a5bfb;
                                                            // START uses the lower bound: 9.998 in the example
                                                            // above, or points[hi] in the ACTIVE stage.
                                                            if (InterpolationSearch.mode != Mode.START) {
                                                                phase = 2;
                                                                continue;
                                                            }
                                                            arc = prevArc;
                                                            phase = 3;
                                                            continue;
                                                        }
                                                        phase = 0;
                                                        continue;
                                                    }
                                                    phase = 4;
                                                    continue;
                                                }
                                                phase = 6;
                                                continue;
                                            }
                                            phase = 7;
                                            continue;
                                        // Traced values reach the averaging step, whose mask gives
                                        // 0x02081142 from either incoming value.
                                        case 2:
                                            if ((state & 0x20000) != 0) {
                                                state &= 0xb72eb794;
                                                phase = 8;
                                                continue;
                                            }
                                            if ((state & 0x200) != 0) {
                                                state &= 0x10762d6e;
                                                phase = 7;
                                                continue;
                                            }
                                            if ((state & 0x400) != 0) {
                                                state &= 0xb055d0b4;
                                                phase = 6;
                                                continue;
                                            }
                                            if ((state & 0x80000) == 0) {
                                                state &= 0xbfc72131;
                                                phase = 5;
                                                continue;
                                            }
                                            if ((state & 0x100) != 0) {
                                                if ((state & 0x20) != 0) {
                                                    state &= 0xab9160be;
                                                    phase = 3;
                                                    continue;
                                                }
                                                if ((state & 0x2000) != 0) {
                                                    state &= 0xfbfa5ca3;
                                                    phase = 1;
                                                    continue;
                                                }
                                                if ((state & 4) != 0) {
                                                    state &= 0x6d010364;
                                                    phase = 0;
                                                    continue;
                                                }
                                                if ((state & 0x400) == 0) {
                                                    state &= 0x1fa8f176;
                                                    // The midpoint of the two bounds; for example,
                                                    // prevArc 9.998 and arc 10.0 give 9.999.
                                                    arc = 0.5D * (prevArc + arc);
                                                    phase = 3;
                                                    continue;
                                                }
                                                continue l6;
                                            }
                                            phase = 4;
                                            continue;
                                        // Traced values reach the mask 0xdb2fffda, which clears
                                        // bit 0x1 (0x820c1143 becomes 0x820c1142, 0x82081143
                                        // becomes 0x82081142, and 0x02081142 is unchanged), and
                                        // then the PENDING test.
                                        case 3:
                                            if ((state & 0x7fffffff) != 0) {
                                                if ((state & 0x40000000) == 0) {
                                                    if ((state & 0x20000000) == 0) {
                                                        if ((state & 0x2000000) == 0) {
                                                            state &= 0x4d755189;
                                                            phase = 5;
                                                            continue;
                                                        }
                                                        if ((state & 0x40) == 0) {
                                                            state &= 0xc5d30f31;
                                                            phase = 4;
                                                            continue;
                                                        }
                                                        if ((state & 0x4000000) != 0) {
                                                            state &= 0xe09607fd;
                                                            phase = 2;
                                                            continue;
                                                        }
                                                        if ((state & 0x1000) != 0) {
                                                            if ((state & 4) == 0) {
                                                                if ((state & 0x100) != 0) {
                                                                    state &= 0xdb2fffda;
                                                                    // In the ACTIVE stage this test always sends control
                                                                    // to phase 4. Only PENDING with a first sample below
                                                                    // nextArc sets hi to 1 (0x6402 ^ 0x6403) and goes to
                                                                    // phase 5.
                                                                    if (InterpolationSearch.phase != Phase.PENDING
                                                                            || !(SampleTable.points[arcIndex] < nextArc)) {
                                                                        phase = 4;
                                                                        continue;
                                                                    }
                                                                    hi = 0x6402 ^ 0x6403;
                                                                    phase = 5;
                                                                    continue;
                                                                }
                                                                continue l6;
                                                            }
                                                            phase = 0;
                                                            continue;
                                                        }
                                                        phase = 1;
                                                        continue;
                                                    }
                                                    phase = 6;
                                                    continue;
                                                }
                                                phase = 7;
                                                continue;
                                            }
                                            phase = 8;
                                            continue;
                                        // Traced values reach the mask 0x0fadb7c6, which clears
                                        // the top bit and gives 0x020c1142 or 0x02081142. hi is
                                        // then set to 0, because every bit of 0x48f7 is also in
                                        // 0x4cff.
                                        case 4:
                                            if ((state & 0x200) != 0) {
                                                state &= 0xcf7fa1bc;
                                                phase = 8;
                                                continue;
                                            }
                                            if ((state & 0x20000000) != 0) {
                                                state &= 0xad8c9889;
                                                phase = 7;
                                                continue;
                                            }
                                            if ((state & 0x1000) != 0) {
                                                if ((state & 0x40) != 0) {
                                                    if ((state & 0x20000) != 0) {
                                                        state &= 0xad324a65;
                                                        phase = 3;
                                                        continue;
                                                    }
                                                    if ((state & 0x2000000) != 0) {
                                                        if ((state & 4) != 0) {
                                                            state &= 0xd0decb2e;
                                                            phase = 1;
                                                            continue;
                                                        }
                                                        if ((state & 0x1000) != 0) {
                                                            if ((state & 2) != 0) {
                                                                state &= 0xfadb7c6;
                                                                hi = ~0x4cff & 0x48f7;
                                                                phase = 5;
                                                                continue;
                                                            }
                                                            continue l6;
                                                        }
                                                        phase = 0;
                                                        continue;
                                                    }
                                                    phase = 2;
                                                    continue;
                                                }
                                                phase = 5;
                                                continue;
                                            }
                                            phase = 6;
                                            continue;
                                        // Traced values reach the mask 0x2f0a7173, which gives
                                        // 0x02081142, and then the test that picks the call to
                                        // wrap.
                                        case 5:
                                            if ((state & 0x20000) == 0) {
                                                if ((state & 0x400) == 0) {
                                                    if ((state & 0x80000) != 0) {
                                                        if ((state & 0x20000000) == 0) {
                                                            if ((state & 0x20000) != 0) {
                                                                state &= 0xf2e4da55;
                                                                phase = 3;
                                                                continue;
                                                            }
                                                            if ((state & 0x1000) == 0) {
                                                                state &= 0xa7802826;
                                                                phase = 2;
                                                                continue;
                                                            }
                                                            if ((state & 0x20000) != 0) {
                                                                state &= 0xd3ff7b48;
                                                                phase = 1;
                                                                continue;
                                                            }
                                                            if ((state & 0x2000) == 0) {
                                                                if ((state & 0x400) != 0) {
                                                                    state &= 0x2e2f590e;
                                                                    continue l6;
                                                                }
                                                                state &= 0x2f0a7173;
                                                                // The ACTIVE stage, or a hi of 1 from phase 3, goes
                                                                // to phase 6, the four-argument wrap over the run. A
                                                                // hi of 0 outside ACTIVE goes to phase 7, the
                                                                // three-argument wrap.
                                                                if (InterpolationSearch.phase == Phase.ACTIVE || hi != 0) {
                                                                    phase = 6;
                                                                    continue;
                                                                }
                                                                phase = 7;
                                                                continue;
                                                            }
                                                            phase = 0;
                                                            continue;
                                                        }
                                                        phase = 4;
                                                        continue;
                                                    }
                                                    phase = 6;
                                                    continue;
                                                }
                                                phase = 7;
                                                continue;
                                            }
                                            phase = 8;
                                            continue;
                                        // With 0x02081142, control reaches the four-argument wrap;
                                        // it receives the chosen arc together with the run's first
                                        // and last sample indexes.
                                        case 6:
                                            if ((state & 0x100) != 0) {
                                                if ((state & 0x20000000) != 0) {
                                                    state &= 0x866a768b;
                                                    phase = 7;
                                                    continue;
                                                }
                                                if ((state & 0x8000000) == 0) {
                                                    if ((state & 0x10000) == 0) {
                                                        if ((state & 0x8000000) != 0) {
                                                            state &= 0x84f11422;
                                                            phase = 3;
                                                            continue;
                                                        }
                                                        if ((state & 0x40000000) == 0) {
                                                            if ((state & 0x2000000) != 0) {
                                                                if ((state & 0x80000) == 0) {
                                                                    state &= 0x4dc60ba;
                                                                    phase = 0;
                                                                    continue;
                                                                }
                                                                if ((state & 0x7fffffff) != 0) {
                                                                    state &= 0x4bfe3f77;
                                                                    InterpolationSearch.wrap(path, arc, arcIndex, last);
                                                                    break;
                                                                }
                                                                continue l6;
                                                            }
                                                            phase = 1;
                                                            continue;
                                                        }
                                                        phase = 2;
                                                        continue;
                                                    }
                                                    phase = 4;
                                                    continue;
                                                }
                                                phase = 5;
                                                continue;
                                            }
                                            phase = 8;
                                            continue;
                                        // With 0x02081142, control reaches this call, which passes
                                        // CurveSampler.current() instead of path, and 0.0 in place
                                        // of an index range.
                                        case 7:
                                            if ((state & 0x8000000) == 0) {
                                                if ((state & 0x20000000) != 0) {
                                                    state &= 0x376b3d7f;
                                                    phase = 6;
                                                    continue;
                                                }
                                                if ((state & 0x100) == 0) {
                                                    state &= 0xcf126073;
                                                    phase = 5;
                                                    continue;
                                                }
                                                if ((state & 0x8000000) != 0) {
                                                    state &= 0xb58d2877;
                                                    phase = 4;
                                                    continue;
                                                }
                                                if ((state & 0x20000) != 0) {
                                                    state &= 0xb99419bc;
                                                    phase = 3;
                                                    continue;
                                                }
                                                if ((state & 0x400) != 0) {
                                                    state &= 0x51b9d720;
                                                    phase = 2;
                                                    continue;
                                                }
                                                if ((state & 0x20000) != 0) {
                                                    state &= 0x90bdcc52;
                                                    phase = 1;
                                                    continue;
                                                }
                                                if ((state & 0x2000000) == 0) {
                                                    state &= ~0x7e3aa;
                                                    phase = 0;
                                                    continue;
                                                }
                                                if ((state & 0x80000) == 0) {
                                                    state &= 0x8dda6af0;
                                                    continue l6;
                                                }
                                                state &= 0x6a1c3766;
                                                InterpolationSearch.wrap(CurveSampler.current(), arc, 0.0D);
                                                break;
                                            }
                                            phase = 8;
                                            continue;
                                        // Phase 8. With 0x02081142 it reaches the branch that sets
                                        // next = last + 1, because 0x3661 & 0x4003 is 1, and then
                                        // leaves l7 without running the stage check.
                                        default:
                                            if ((state & 0x2000000) != 0) {
                                                if ((state & 0x20) != 0) {
                                                    state &= 0x6d20be73;
                                                    phase = 6;
                                                    continue;
                                                }
                                                if ((state & 0x20000000) != 0) {
                                                    state &= 0xdb008376;
                                                    phase = 5;
                                                    continue;
                                                }
                                                if ((state & 0x80000) == 0) {
                                                    state &= 0xbc01b844;
                                                    phase = 4;
                                                    continue;
                                                }
                                                if ((state & 0x8000000) != 0) {
                                                    state &= 0x6d56fbfc;
                                                    phase = 3;
                                                    continue;
                                                }
                                                if ((state & 0x20000000) == 0) {
                                                    if ((state & 0x2000000) == 0) {
                                                        state &= 0xbcde5e63;
                                                        phase = 1;
                                                        continue;
                                                    }
                                                    if ((state & 0x20000000) != 0) {
                                                        state &= 0x29fd1715;
                                                        phase = 0;
                                                        continue;
                                                    }
                                                    if ((state & 0x80000) == 0) {
                                                        state &= 0xbbba393b;
                                                        continue l6;
                                                    }
                                                    state &= 0xbb0cf36a;
                                                    next = last + (0x3661 & 0x4003);
                                                    break l7;
                                                }
                                                phase = 2;
                                                continue;
                                            }
                                            phase = 7;
                                            continue;
                                    }
                                    // After pin or bind, the ACTIVE stage always goes to phase 8,
                                    // so the next start is last + 1. In any other stage, hi == 0
                                    // moves arcIndex one sample on, and a nonzero hi also falls
                                    // through to phase 8.
                                    if (InterpolationSearch.phase == Phase.ACTIVE) {
                                        phase = 8;
                                        continue;
                                    }
                                    // Outside ACTIVE the default start for the next run is one
                                    // sample on; this is kept only when hi is 0.
                                    next = arcIndex + 1;
                                    if (hi == 0) {
                                        break;
                                    }
                                    phase = 8;
                                }
                                // 0x02081142 & 0x1748d97f is still 0x02081142, the value the
                                // return test at l4 relies on.
                                state &= 0x1748d97f;
                                arcIndex = next;
                                // 0x1001 & 0xa11 is 1. For example, with arcCount 4 a next start
                                // of 3 runs another pass and a next start of 4 ends the walk.
                                // Breaking out of l6 here resumes the run loop at its top with the
                                // new arcIndex.
                                if (next <= arcCount - (0x1001 & 0xa11)) {
                                    break;
                                }
                                // Going back to l4 with useFallback set is how the walk ends: l4
                                // then finds bit 0x4000000 clear and returns, without a second
                                // call to wrap(this, path).
                                useFallback = true;
                                continue l4;
                            }
                        }
                    }
                    useFallback = true;
                }
            }
        }
    }
}
