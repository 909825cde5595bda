/*
 * Models one bubble particle that gains vertical speed toward +y each tick and is removed when its
 * lifetime runs out or the state at its position stops matching water. The private constructor
 * sets the bubble's size, velocity and lifetime from random draws, and tick then lifts, moves and
 * damps it on every step. render passes the particle to InterpolationSearch.wrap in one of two
 * ways. When the search tolerance is zero, the whole particle goes in a single call. Otherwise
 * render walks SampleTable.points in segments and uses the static phase and mode of
 * InterpolationSearch to pick a value and a wrap overload for each segment, until the next segment
 * start passes the sample count.
 */
package app.search;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.PackedVec3i;

import app.curve.Particle;

import app.curve4.ParticleRenderType;

import app.codec.Material;

import app.math.Level2;

import app.curve20.World;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Reads and writes the inherited Particle fields directly: position, previous position, velocity,
 * size, lifetime, random and world.
 */
public class BubbleParticle extends Particle
{
    private static String[] unusedTags;
    
    static {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int flags = 3;
                break;
            }
        }
    }
    
    /**
     * Sets up a bubble at (x, y, z). Each of size, velocity and lifetime gets its own random draw,
     * so two bubbles built with the same arguments still differ. The public constructor reaches
     * this one through this(...), and all of this setup happens here.
     */
    private BubbleParticle(final World world, final double x, final double y, final double z, double speedX, double speedY, double speedZ) {
        super(world, x, y, z);
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int flags = 2;
                this.setSize(0.02f, 0.02f);
                // nextFloat gives [0, 1), so the factor lies in [0.2, 0.8) and size always
                // shrinks. For example, a draw of 0.5 gives 0.5 * 0.6 + 0.2 = 0.5, which halves
                // the size left by setSize.
                this.size *= this.random.nextFloat() * 0.6f + 0.2f;
                // Each axis keeps about a fifth of the given speed (the float nearest 0.2, widened
                // to double) and adds jitter of (Math.random() * 2 - 1) * 0.02, which lies in
                // [-0.02, 0.02). For example, speedX 0.5 with a draw of 0.75 gives 0.1 + 0.5 *
                // 0.02 = 0.11. The three axes draw separately from Math.random, not from
                // this.random.
                this.velX = speedX * 0.20000000298023224 + (Math.random() * 2.0 - 1.0) * 0.019999999552965164;
                this.velY = speedY * 0.20000000298023224 + (Math.random() * 2.0 - 1.0) * 0.019999999552965164;
                this.velZ = speedZ * 0.20000000298023224 + (Math.random() * 2.0 - 1.0) * 0.019999999552965164;
                // The denominator lies in [0.2, 1.0), so after the int cast truncates, lifetime
                // falls between 40 and 200. A draw of 0 gives 40 / 0.2 = 200. A draw of 0.5 gives
                // 40 / 0.6 = 66.67, stored as 66. Draws near 1 give just over 40, stored as 40.
                this.lifetime = (int)(40.0 / (Math.random() * 0.8 + 0.2));
                return;
            }
        }
    }
    
    /**
     * Advances the bubble one step. It saves the old position, adds lift, counts lifetime down,
     * then either moves, damps and checks for water, or kills the bubble once lifetime is spent.
     * Each call changes velY and lifetime even on the step that kills.
     */
    @Override
    public void tick() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int flags = 3;
                // prevX, prevY and prevZ keep the position from before this step's move, so both
                // the old and the new coordinates are available after tick returns.
                this.prevX = this.x;
                this.prevY = this.y;
                this.prevZ = this.z;
                // The lift is added before move and before damping. Starting from velY 0, the move
                // uses 0.005 and velY then becomes 0.00425, and the next step moves 0.00925.
                // Repeated steps settle velY near 0.00425 / 0.15 = 0.0283 after damping.
                this.velY += 0.005;
                // A hand-written post-decrement: the test uses the value from before the
                // decrement. A lifetime of 66 therefore allows 66 moving steps, and the step that
                // finds 0 kills the bubble and leaves lifetime at -1.
                final int remaining = this.lifetime;
                this.lifetime = remaining - 1;
                if (remaining > 0) {
                    flags &= -127090193;
                    // move receives this step's full velocity, including the lift just added.
                    // Damping comes afterwards, so it only shrinks the speed used on the next
                    // step.
                    this.move(this.velX, this.velY, this.velZ);
                    // Each axis keeps about 85 percent of its speed (the float nearest 0.85,
                    // widened). For example, a horizontal speed of 0.11 drops to about 0.0935
                    // after one step and to about 0.0795 after two.
                    this.velX *= 0.8500000238418579;
                    this.velY *= 0.8500000238418579;
                    this.velZ *= 0.8500000238418579;
                    // Removed as soon as the block at its position is no longer water
                    if (!this.world.getState(new PackedVec3i(this.x, this.y, this.z)).matches(Material.WATER)) {
                        this.kill();
                    }
                }
                else {
                    // Lifetime has run out, so the bubble is killed without a final move or water
                    // check.
                    this.kill();
                }
                flags &= -153114705;
                return;
            }
        }
    }
    
    /**
     * Reports ParticleRenderType.DEFAULT whatever the bubble's position, speed or lifetime.
     */
    @Override
    public ParticleRenderType getRenderType() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int flags = 1;
                return ParticleRenderType.DEFAULT;
            }
        }
    }
    
    /**
     * Forwards the world, the position and the three speeds to the private constructor, where all
     * the randomized setup happens. No further state is set after that call returns.
     */
    public BubbleParticle(final World world, final double x, final double y, final double z, final double speedX, final double speedY, final double speedZ, final Level2 level) {
        this(world, x, y, z, speedX, speedY, speedZ);
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int flags = 2;
                break;
            }
        }
    }
    
    /**
     * Passes the particle to InterpolationSearch.wrap, either once as a whole or once per segment
     * of SampleTable.points. Each segment gets a value, and either its bounds or a single point,
     * chosen from the static phase, mode and tolerance of InterpolationSearch. The segment walk
     * starts at index 0, compares samples against points[0], and stops when the next segment would
     * start past sampleCount - 1.
     */
    @Override
    public void render(final CurveSampler curveSampler, final CurveFlattener curveFlattener) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                // The bits of flags steer every branch below; each state hands off to the next one
                int flags = 0x31fc343b & 0x3dfa967e;
                // Once done is 1, the dispatch loop below returns. flags starts as 0x31f8143a and
                // is only ever narrowed with &, or rebuilt from itself with &, so bit 0x40000000
                // never becomes set and done = 1 always ends the call.
                int done;
                // A nonzero tolerance selects the segment walk. A tolerance of exactly 0.0 makes
                // the one-call path below run, and then dispatch returns at once.
                if (InterpolationSearch.tolerance != 0.0) {
                    done = 0;
                }
                else {
                    // The whole particle goes to the two-argument wrap. On this path no sample is
                    // read, Profiler.mark is not called and no segment state runs.
                    InterpolationSearch.wrap(this, curveSampler);
                    done = 1;
                }
                // The segment setup below runs at most once per call. The only way back here from
                // the segment loop sets done to 1, and that returns.
                dispatch: while (true) {
                    if (done != 0) {
                        // Bit 0x40000000 is clear in every value flags can hold, so this branch
                        // always returns.
                        if ((flags & 0x40000000) == 0) {
                            int masked = flags & 0x32da0ebc;
                            return;
                        }
                        done = 0;
                        continue;
                    }
                    // flags is nonzero at this point (0x31f8143a), so this step narrows it with
                    // 0x38fc0c3a to 0x30f8043a and falls through to the walk setup.
                    if ((flags & 0x7fffffff) == 0) {
                        flags &= 0x2815837d;
                        done = 1;
                        continue;
                    }
                    flags &= 0x38fc0c3a;
                    // start evaluates to 0, because every bit of 0x36c5 is also set in 0x3ec7 and
                    // the mask leaves none. The walk therefore begins at the first sample.
                    int start = 0x36c5 & ~0x3ec7;
                    // sampleCount bounds both the scan and the test that ends the walk. Outside
                    // ACTIVE with 0 samples, the first segment lands in state 0, next becomes 1
                    // and the call returns after that one pass.
                    final int sampleCount = CurveSampler.count();
                    // limit is points[0], because ~0x1e46 & 0x1c06 is 0 (all bits of 0x1c06 lie
                    // within 0x1e46). It stays fixed for the whole walk and is the threshold each
                    // scan and case 3 compare against.
                    final double limit = SampleTable.points[~0x1e46 & 0x1c06];
                    Profiler.mark();
                    // Each pass handles one segment from start to end. It sets index, value, lower
                    // and end, runs the state switch, then moves start to next. The loop is left
                    // only through continue dispatch, with done set to 1.
                    while (true) {
                        // In ACTIVE, lower stays 0.0 when end has reached sampleCount. Every other
                        // case overwrites it below.
                        double lower = 0.0;
                        int index;
                        double value;
                        int end;
                        // Outside ACTIVE, a segment runs from start to the last index whose
                        // following sample is still below limit. lower is set to limit less a
                        // thousandth of tolerance; for example, limit 5.0 with tolerance 20 gives
                        // 4.98.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            // The & masks around the scan keep every bit the states test. On the
                            // first pass they yield 0x30d8043a.
                            final int scanFlags = flags & 0x7ddbc5fb;
                            lower = limit - InterpolationSearch.tolerance * 0.001;
                            index = start;
                            while (true) {
                                // The scan stops at sampleCount - 1 (0x2002 ^ 0x2003 is 1), or at
                                // the first index whose successor points[index + 1] is not below
                                // limit (0x205 & 0x60a9 is 1). For example, points {5, 3, 4, 6, 2}
                                // with start 0 stop at index 2, because points[3] = 6 is not below
                                // 5, so end = 2.
                                if (index >= sampleCount - (0x2002 ^ 0x2003)
                                        || !(SampleTable.points[index + (0x205 & 0x60a9)] < limit)) {
                                    flags = scanFlags & 0x72dcf4ba;
                                    // Outside ACTIVE, value starts at limit itself. Cases 1 and 2
                                    // may lower it toward lower.
                                    value = limit;
                                    end = index;
                                    break;
                                }
                                index++;
                            }
                        }
                        else {
                            // In ACTIVE, tolerance sets the segment length: end = toInt(tolerance)
                            // + start - 1 (0x1008 ^ 0x1009 is 1). With tolerance 4.0 and start 0,
                            // and if MathUtil.toInt maps 4.0 to 4, end is 3 and the segment spans
                            // four samples.
                            index = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x1008 ^ 0x1009);
                            // value begins as the segment's first sample. lower is read only when
                            // end lies inside the table; a segment that overruns sampleCount keeps
                            // lower at 0.0 and is routed to state 0 below.
                            final double startPoint = SampleTable.points[start];
                            value = startPoint;
                            end = index;
                            if (index < sampleCount) {
                                lower = SampleTable.points[index];
                                end = index;
                                value = startPoint;
                            }
                        }
                        // Picks the first state for the segment. With flags at 0x30d8043a (the
                        // ACTIVE pass's 0x30f8043a becomes this after the final mask), every test
                        // before the last else lets the flow through. The choice then rests only
                        // on end and mode: 0 when end has reached sampleCount, 1 when mode isn't
                        // CURRENT, and 3 otherwise.
                        segment: while (true) {
                            int state;
                            if ((flags & 0x10000) == 0) {
                                if ((flags & 0x10) == 0) {
                                    flags &= 0xd66e4429;
                                    state = 7;
                                }
                                else if ((flags & 0x20000000) == 0) {
                                    flags &= 0xeb7d9df4;
                                    state = 6;
                                }
                                else if ((flags & 0x400) == 0) {
                                    flags &= 0x1b880b49;
                                    state = 5;
                                }
                                else if ((flags & 0x800000) != 0) {
                                    if ((flags & 0x800000) == 0) {
                                        flags &= 0xce8d7295;
                                        state = 3;
                                    }
                                    else if ((flags & 0x4000) != 0) {
                                        flags &= 0x6a3aaf43;
                                        state = 2;
                                    }
                                    else if ((flags & 0x20) == 0) {
                                        flags &= 0x92d4f34e;
                                        state = 1;
                                    }
                                    else if ((flags & 0x40000000) != 0) {
                                        flags &= 0x6b6b68fb;
                                        state = 0;
                                    }
                                    else {
                                        flags &= 0x3bdbb77f;
                                        // end >= sampleCount marks a segment running past the
                                        // table. State 0 hands such a segment to no wrap call.
                                        if (end >= sampleCount) {
                                            state = 0;
                                        }
                                        else if (InterpolationSearch.mode != Mode.CURRENT) {
                                            state = 1;
                                        }
                                        else {
                                            state = 3;
                                        }
                                    }
                                }
                                else {
                                    state = 4;
                                }
                            }
                            else {
                                state = 8;
                            }
                            int next;
                            // Each case tests flag bits, and each & applied on the way keeps every
                            // tested bit; bit 0x2, the only one cleared, is never tested. Each
                            // case therefore follows one fixed route on every segment: 0 leaves
                            // the switch, 1 goes to 2 or 3, 2 goes to 3, 3 goes to 4 or 5, 4 goes
                            // to 5, 5 goes to 6 or 7, 6 and 7 call wrap and leave the switch, and
                            // the default case sets next.
                            states: while (true) {
                                switch (state) {
                                    case 0: {
                                        if ((flags & 0x100000) == 0) {
                                            flags &= 0x7ca12592;
                                            state = 8;
                                            continue;
                                        }
                                        if ((flags & 0x20000000) != 0) {
                                            if ((flags & 0x4000000) == 0) {
                                                if ((flags & 0x80000) != 0) {
                                                    if ((flags & 0x80000) == 0) {
                                                        flags &= 0xfabd771f;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if ((flags & 0x100000) != 0) {
                                                        if ((flags & 4) != 0) {
                                                            flags &= 0x95d0f89c;
                                                            state = 2;
                                                            continue;
                                                        }
                                                        if ((flags & 0x100000) != 0) {
                                                            if ((flags & 4) == 0) {
                                                                flags &= 0xf8df8539;
                                                                // index becomes 0 (~0x1387 & 0x1385 is 0). break
                                                                // then leaves the switch without a wrap call, so an
                                                                // overrunning segment only decides where next goes.
                                                                // In ACTIVE that is end + 1, which is already past
                                                                // the table, so the walk ends.
                                                                index = ~0x1387 & 0x1385;
                                                                break;
                                                            }
                                                            continue segment;
                                                        }
                                                        state = 1;
                                                        continue;
                                                    }
                                                    state = 3;
                                                    continue;
                                                }
                                                state = 5;
                                                continue;
                                            }
                                            state = 6;
                                            continue;
                                        }
                                        state = 7;
                                        continue;
                                    }
                                    case 1: {
                                        if ((flags & 0x10) == 0) {
                                            flags &= 0x1bd3cc9f;
                                            state = 8;
                                            continue;
                                        }
                                        if ((flags & 0x10000000) != 0) {
                                            if ((flags & 0x400000) != 0) {
                                                if ((flags & 4) == 0) {
                                                    if ((flags & 0x400) != 0) {
                                                        if ((flags & 0x20000000) != 0) {
                                                            if ((flags & 0x100000) != 0) {
                                                                if ((flags & 0x7fffffff) == 0) {
                                                                    flags &= 0x364b079;
                                                                    state = 0;
                                                                    continue;
                                                                }
                                                                if ((flags & 0x4000000) == 0) {
                                                                    flags &= 0xf3df14bd;
                                                                    // Case 1 chooses how value is derived. Mode START
                                                                    // replaces value with lower, and any other mode
                                                                    // besides CURRENT goes to case 2 for the midpoint.
                                                                    // Outside ACTIVE, with limit 5.0 and tolerance 20,
                                                                    // START gives 4.98 and CURRENT keeps 5.0. In ACTIVE,
                                                                    // START uses points[end] instead of points[start].
                                                                    if (InterpolationSearch.mode != Mode.START) {
                                                                        state = 2;
                                                                        continue;
                                                                    }
                                                                    value = lower;
                                                                    state = 3;
                                                                    continue;
                                                                }
                                                                continue segment;
                                                            }
                                                            state = 2;
                                                            continue;
                                                        }
                                                        state = 3;
                                                        continue;
                                                    }
                                                    state = 4;
                                                    continue;
                                                }
                                                state = 5;
                                                continue;
                                            }
                                            state = 6;
                                            continue;
                                        }
                                        state = 7;
                                        continue;
                                    }
                                    case 2: {
                                        if ((flags & 0x8000000) == 0) {
                                            if ((flags & 0x2000000) == 0) {
                                                if ((flags & 4) == 0) {
                                                    if ((flags & 8) == 0) {
                                                        flags &= 0x1f8fca2;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    if ((flags & 0x4000000) != 0) {
                                                        flags &= 0x738cd863;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if ((flags & 0x80) != 0) {
                                                        flags &= 0xb5db69dc;
                                                        state = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 8) != 0) {
                                                        if ((flags & 0x8000000) == 0) {
                                                            if ((flags & 0x400000) == 0) {
                                                                flags &= 0x2194b075;
                                                                continue segment;
                                                            }
                                                            flags &= 0x3bfb063e;
                                                            // value becomes the mean of lower and value. Outside
                                                            // ACTIVE, with limit 5.0 and tolerance 20, that is
                                                            // (4.98 + 5.0) / 2 = 4.99. In ACTIVE it is the mean
                                                            // of points[end] and points[start].
                                                            value = 0.5 * (lower + value);
                                                            state = 3;
                                                            continue;
                                                        }
                                                        state = 0;
                                                        continue;
                                                    }
                                                    state = 1;
                                                    continue;
                                                }
                                                state = 6;
                                                continue;
                                            }
                                            state = 7;
                                            continue;
                                        }
                                        state = 8;
                                        continue;
                                    }
                                    case 3: {
                                        if ((flags & 0x100000) != 0) {
                                            if ((flags & 0x400) != 0) {
                                                if ((flags & 0x400) == 0) {
                                                    flags &= 0x14c94f3f;
                                                    state = 6;
                                                    continue;
                                                }
                                                if ((flags & 0x20000000) == 0) {
                                                    flags &= 0x33fa4c53;
                                                    state = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x10000) != 0) {
                                                    flags &= 0xdefdc5f3;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ((flags & 0x100000) != 0) {
                                                    if ((flags & 8) != 0) {
                                                        if ((flags & 0x10) == 0) {
                                                            flags &= 0xc09dea3d;
                                                            state = 0;
                                                            continue;
                                                        }
                                                        if ((flags & 0x100000) == 0) {
                                                            flags &= 0xeaa4ca4d;
                                                            continue segment;
                                                        }
                                                        flags &= 0xf6fd773e;
                                                        // Case 3 decides whether the segment is passed with
                                                        // its range. In PENDING with points[start] below
                                                        // limit, index becomes 1 (0xc24 ^ 0xc25) and case 5
                                                        // follows; otherwise case 4 sets index to 0. On the
                                                        // first segment start is 0 and points[0] is limit
                                                        // itself, so the test fails and case 4 runs. Either
                                                        // way the scan's index is replaced here.
                                                        if (InterpolationSearch.phase != Phase.PENDING
                                                                || !(SampleTable.points[start] < limit)) {
                                                            state = 4;
                                                            continue;
                                                        }
                                                        index = 0xc24 ^ 0xc25;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    state = 1;
                                                    continue;
                                                }
                                                state = 2;
                                                continue;
                                            }
                                            state = 7;
                                            continue;
                                        }
                                        state = 8;
                                        continue;
                                    }
                                    case 4: {
                                        if ((flags & 0x80000) != 0) {
                                            if ((flags & 0x8000000) != 0) {
                                                flags &= 0xd16e4fa7;
                                                state = 7;
                                                continue;
                                            }
                                            if ((flags & 0x4000000) != 0) {
                                                flags &= 0xf84d32d6;
                                                state = 6;
                                                continue;
                                            }
                                            if ((flags & 8) != 0) {
                                                if ((flags & 0x4000) != 0) {
                                                    flags &= 0x46360262;
                                                    state = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x10) != 0) {
                                                    if ((flags & 0x4000) == 0) {
                                                        if ((flags & 0x400000) != 0) {
                                                            if ((flags & 8) == 0) {
                                                                flags &= 0xf302c689;
                                                                continue segment;
                                                            }
                                                            flags &= 0xf4ffaeb9;
                                                            // index becomes 0 (0x4984 & ~0x4984). Case 5 then
                                                            // uses the range call only in ACTIVE and the
                                                            // single-point call otherwise.
                                                            index = 0x4984 & ~0x4984;
                                                            state = 5;
                                                            continue;
                                                        }
                                                        state = 0;
                                                        continue;
                                                    }
                                                    state = 1;
                                                    continue;
                                                }
                                                state = 2;
                                                continue;
                                            }
                                            state = 5;
                                            continue;
                                        }
                                        state = 8;
                                        continue;
                                    }
                                    case 5: {
                                        if ((flags & 0x800000) != 0) {
                                            if ((flags & 8) != 0) {
                                                if ((flags & 0x7fffffff) != 0) {
                                                    if ((flags & 0x80) != 0) {
                                                        flags &= 0xbb7c4707;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if ((flags & 0x80000) == 0) {
                                                        flags &= 0xea0d5ef7;
                                                        state = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 0x40000000) != 0) {
                                                        flags &= 0x366f8a01;
                                                        state = 2;
                                                        continue;
                                                    }
                                                    if ((flags & 0x4000) != 0) {
                                                        flags &= 0xaddad751;
                                                        state = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 0x80) != 0) {
                                                        flags &= 0x19b0ac47;
                                                        state = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 0x800000) == 0) {
                                                        flags &= 0x1904bab2;
                                                        continue segment;
                                                    }
                                                    flags &= 0xbfdb357e;
                                                    // ACTIVE, or an index of 1 set by case 3, leads to
                                                    // the range call in case 6. Any other combination
                                                    // leads to the single-point call in case 7.
                                                    if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                        state = 6;
                                                        continue;
                                                    }
                                                    state = 7;
                                                    continue;
                                                }
                                                state = 6;
                                                continue;
                                            }
                                            state = 7;
                                            continue;
                                        }
                                        state = 8;
                                        continue;
                                    }
                                    case 6: {
                                        if ((flags & 0x20000000) == 0) {
                                            flags &= 0x32da2b04;
                                            state = 8;
                                            continue;
                                        }
                                        if ((flags & 0x10000) == 0) {
                                            if ((flags & 0x4000) == 0) {
                                                if ((flags & 0x10000) == 0) {
                                                    if ((flags & 0x10) != 0) {
                                                        if ((flags & 0x80000) != 0) {
                                                            if ((flags & 0x800000) != 0) {
                                                                if ((flags & 0x80) != 0) {
                                                                    flags &= 0x5dcc87a1;
                                                                    state = 0;
                                                                    continue;
                                                                }
                                                                if ((flags & 8) == 0) {
                                                                    flags &= 0xdc2a8f41;
                                                                    continue segment;
                                                                }
                                                                flags &= 0x32fc2f3d;
                                                                // The range call passes the sampler given to render,
                                                                // the chosen value, and start and end. end is the
                                                                // last index the scan reached or the tolerance count
                                                                // produced.
                                                                InterpolationSearch.wrap(curveSampler, value, start, end);
                                                                break;
                                                            }
                                                            state = 1;
                                                            continue;
                                                        }
                                                        state = 2;
                                                        continue;
                                                    }
                                                    state = 3;
                                                    continue;
                                                }
                                                state = 4;
                                                continue;
                                            }
                                            state = 5;
                                            continue;
                                        }
                                        state = 7;
                                        continue;
                                    }
                                    case 7: {
                                        if ((flags & 4) == 0) {
                                            if ((flags & 8) != 0) {
                                                if ((flags & 0x400000) != 0) {
                                                    if ((flags & 0x80) == 0) {
                                                        if ((flags & 0x4000000) == 0) {
                                                            if ((flags & 0x4000000) == 0) {
                                                                if ((flags & 0x8000000) != 0) {
                                                                    flags &= 0x104c7c2d;
                                                                    state = 1;
                                                                    continue;
                                                                }
                                                                if ((flags & 0x20) == 0) {
                                                                    flags &= 0x76ec38d5;
                                                                    state = 0;
                                                                    continue;
                                                                }
                                                                if ((flags & 8) == 0) {
                                                                    flags &= 0x3b6a25d9;
                                                                    continue segment;
                                                                }
                                                                flags &= 0xf0ff77b8;
                                                                // The single-point call uses CurveSampler.current()
                                                                // rather than the curveSampler argument, and passes
                                                                // value with 0.0. No segment bounds are passed.
                                                                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                                                break;
                                                            }
                                                            state = 2;
                                                            continue;
                                                        }
                                                        state = 3;
                                                        continue;
                                                    }
                                                    state = 4;
                                                    continue;
                                                }
                                                state = 5;
                                                continue;
                                            }
                                            state = 6;
                                            continue;
                                        }
                                        state = 8;
                                        continue;
                                    }
                                    default: {
                                        if ((flags & 0x10000) == 0) {
                                            if ((flags & 8) == 0) {
                                                flags &= 0x3381140b;
                                                state = 6;
                                                continue;
                                            }
                                            if ((flags & 0x8000000) != 0) {
                                                flags &= 0x332874a;
                                                state = 5;
                                                continue;
                                            }
                                            if ((flags & 0x20000000) != 0) {
                                                if ((flags & 0x4000) != 0) {
                                                    flags &= 0x989117;
                                                    state = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x40000000) == 0) {
                                                    if ((flags & 0x20000000) == 0) {
                                                        flags &= 0x8bf43003;
                                                        state = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 0x7fffffff) == 0) {
                                                        flags &= 0x264e6760;
                                                        state = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 0x4000000) != 0) {
                                                        flags &= 0x60ef61aa;
                                                        continue segment;
                                                    }
                                                    flags &= 0x3bdd4e7c;
                                                    // Moves to the sample after the segment: next = end
                                                    // + 1 (0x4901 ^ 0x4900 is 1). In ACTIVE with end 3,
                                                    // the next segment starts at 4.
                                                    next = end + (0x4901 ^ 0x4900);
                                                    break states;
                                                }
                                                state = 2;
                                                continue;
                                            }
                                            state = 4;
                                            continue;
                                        }
                                        state = 7;
                                        continue;
                                    }
                                }
                                // After a wrap or state 0, ACTIVE always reaches the default state
                                // and advances next to end + 1. Outside ACTIVE, index 0 sets next
                                // to start + 1, and a nonzero index advances next to end + 1.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    state = 8;
                                    continue;
                                }
                                // A step of one means consecutive segments overlap outside ACTIVE.
                                // For example, the segment 0..2 from the scan example resumes at
                                // start 1, and the scan from there runs again to index 2.
                                next = start + 1;
                                if (index == 0) {
                                    break;
                                }
                                state = 8;
                            }
                            // This mask keeps every bit the states test, so the same routes run on
                            // the next segment.
                            flags &= 0xfefadc3d;
                            start = next;
                            // The walk continues while next is at most sampleCount - 1 (0x440 ^
                            // 0x441 is 1). With 5 samples, next 4 starts one more segment and next
                            // 5 ends the call.
                            if (next <= sampleCount - (0x440 ^ 0x441)) {
                                break;
                            }
                            // done = 1 sends control back to dispatch, which returns because bit
                            // 0x40000000 of flags is never set.
                            done = 1;
                            continue dispatch;
                        }
                    }
                }
            }
        }
    }
}
