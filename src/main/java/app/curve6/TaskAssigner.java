/*
 * Defines a block whose state carries an integer stage, plus a separate path hook that walks a
 * sample table. Both tick entry points first pass a one-in-three roll or a crowding check through
 * hasCapacity, then a light test. canAssign then either raises the stage by one, after which the
 * position is rescheduled, or, at stage 3, runs stopIfIdle so that tick pushes neighbouring
 * same-block positions forward instead. neighborChanged reuses hasCapacity with a threshold of
 * two. followPath uses none of that state: it reads InterpolationSearch's static tolerance, phase
 * and mode and SampleTable.points, and feeds the bounds it picks to InterpolationSearch.wrap.
 */
package app.curve6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.EntityMover;
import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve5.ShapeMap;
import app.curve5.Color2;

import app.curve20.World;

import app.curve10.MutableBlockPos;

import app2.Property;
import app2.Direction;

import app.search2.Context2;

import ai.patrol.ItemStack;

import app.geometry.Blocks;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Declares no instance fields: each position's progress lives in the BlockState handed to every
 * hook, and neighbour tests compare other positions against this instance through isOf(this), so
 * tick, canAssign, neighborChanged and hasCapacity all use the same rule for what counts as the
 * same block.
 */
public class TaskAssigner extends EntityMover {
    private static String[] labels5;
    /**
     * Stage property that every growth method reads or writes. state.get returns it as an Integer
     * that tick and canAssign unbox. In this class it is set to 0 by the constructor and raised
     * one step at a time by canAssign, so the values written here stay within 0 to 3.
     */
    public static final Color2 homeSlot;

    static {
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
                int i = 0xe4678b13 & 0xfc2b7e73;
                // Assigned during class initialization, which finishes before any constructor
                // runs, so setDefaultState and createBlockStateDefinition can read homeSlot; being
                // static and final, it is the same Blocks.STAGE_PROPERTY object for every
                // instance.
                homeSlot = Blocks.STAGE_PROPERTY;
                break;
            }
        }
    }

    /**
     * Builds the block with the given style, then gives the default state a stage of 0 (0x220 &
     * ~0x220), the bottom of the 0-to-3 range that canAssign climbs.
     */
    public TaskAssigner(TextStyle style) {
        // Must come first, as Java requires; stateManager is read only after EntityMover's
        // constructor has returned.
        super(style);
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
                int i = 707035935;
                // An Integer 0 is passed here; the casts in tick and canAssign depend on
                // the value staying an Integer.
                setDefaultState(stateManager.getDefaultState()
                        .with(homeSlot, 0x220 & ~0x220));
                return;
            }
        }
    }

    /**
     * Hands the same arguments to tick, so both entry points share the chance roll, the
     * light test and the rescheduling.
     */
    @Override
    public void randomTick(BlockState state,
                     Context2 context,
                     PackedVec3i pos, Random random) {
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
                int flags = 0x3e23fcb0 & 0x5eaa7cf5;
                // Does no work of its own, so a change to the growth rules belongs in tick and
                // randomTick picks it up without further edits.
                tick(state, context,
                        pos, random);
                return;
            }
        }
    }

    /**
     * Each call either tries to grow this position (step 0) or only reschedules it (step 1).
     * Growth needs the chance gate, then enough light, then canAssign. A stage below 3 is raised
     * and the position rescheduled. At stage 3, canAssign's stopIfIdle runs, and the method walks
     * the neighbours instead, raising each same-block neighbour and scheduling those that
     * advanced. It does not reschedule itself in that case.
     */
    @Override
    public void tick(BlockState state,
                            Context2 context,
                            PackedVec3i pos, Random random) {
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
                // 0x695d8d2f & 0xaf39cc6f is 0x29198c2f; the flag tests below read only its 0x200
                // and 0x2000000 bits.
                int flags = 0x695d8d2f & 0xaf39cc6f;
                int step;
                // The bound 0xffff8302 ^ 0xffff8301 is 3, so nextInt returns 0, 1 or 2, and a
                // third of calls pass outright. The rest pass only if hasCapacity, with threshold
                // 0x1c77 & 0x84 = 4, finds fewer than four same-block neighbours. The roll is
                // drawn on every call, but hasCapacity runs only when the roll misses. A position
                // with four or more same-block neighbours therefore still tries to grow on one
                // call in three.
                if (random.nextInt(0xffff8302 ^ 0xffff8301) == 0
                        || hasCapacity(context, pos, 0x1c77 & 0x84)) {
                    step = 0;
                } else {
                    // Step 1 skips all growth and goes straight to scheduling the next tick for
                    // this same position.
                    step = 1;
                }
                while (true) {
                    if (step == 0) {
                        // The 0x200 bit of 0x29198c2f is clear, so this branch is skipped and step
                        // 0 continues to the light test.
                        if ((flags & 0x200) != 0) {
                            flags &= 0x4ed2a7ed;
                            step = 1;
                            continue;
                        }
                        // Masking leaves 0x2910840d, whose 0x2000000 bit is still clear, so a step
                        // 1 reached from the light test schedules and returns just as the initial
                        // step 1 does.
                        flags &= 0x2d96871d;
                        // Grows only when the light level exceeds 11 minus the current stage minus
                        // the state's opacity, so each higher stage lowers the bar by one. At
                        // stage 1 with opacity 2 the bar is 8: light 8 fails and 9 passes.
                        // canAssign is called only after the light test passes, so a dim position
                        // neither changes stage nor stops. Both a dim position and one whose stage
                        // was just raised take step 1.
                        if (context.getLightLevel(pos) <= 11
                                - state.get(homeSlot)
                                .intValue() - state.getOpacity(context,
                                pos) || !canAssign(state,
                                context, pos)) {
                            step = 1;
                            continue;
                        }
                        // Reached only when canAssign returned true, meaning the stage was already
                        // 3 and stopIfIdle has run for this position; one MutableBlockPos is
                        // re-set for each direction before its lookup.
                        MutableBlockPos cursor = new MutableBlockPos();
                        Direction[] directions = Direction.values();
                        int length = directions.length;
                        // 0x2647 & ~0x6647 is 0, so the walk covers Direction.values() from its
                        // first entry in declaration order.
                        int dirIndex = 0x2647 & ~0x6647;
                        while (true) {
                            flags &= 0x6db4ca9f;
                            // After the last direction the method returns without scheduling this
                            // position again, so a position at the end of its count stops
                            // rescheduling itself here.
                            if (dirIndex >= length) {
                                int mask = flags & 0x3cfabecd;
                                return;
                            }
                            cursor.set(pos,
                                    directions[dirIndex]);
                            BlockState neighbor = context.getBlockState(cursor);
                            // canAssign on a same-block neighbour raises that neighbour's stage by
                            // one when it is below 3 and returns false, which schedules a tick for
                            // the neighbour. A neighbour already at 3 gets stopIfIdle instead and
                            // no tick. The && keeps other blocks out of canAssign. Example: a
                            // neighbour at stage 2 is written as stage 3 and scheduled, and on its
                            // own tick it may reach this same walk.
                            if (neighbor.isOf(this)
                                    && !canAssign(neighbor, context,
                                    cursor)) {
                                // The neighbour's position is scheduled, not this one, with its
                                // own delay drawn from MathHelper.nextInt(random, 20, 40) on the
                                // same Random.
                                context.getTickScheduler()
                                        .schedule(cursor, this,
                                        MathHelper.nextInt(random, 20, 40));
                            }
                            dirIndex++;
                        }
                    }
                    // Step 1 ends every call that does not reach the neighbour walk: a missed
                    // chance gate, too little light, or a stage just raised by canAssign. The
                    // 0x2000000 bit is clear in both flags values that reach this test, so this
                    // position is scheduled again with a delay from MathHelper.nextInt(random, 20,
                    // 40), and the call returns.
                    if ((flags & 0x2000000) == 0) {
                        int index = flags & 0xb9d7ef5f;
                        context.getTickScheduler()
                                .schedule(pos, this,
                                MathHelper.nextInt(random, 20, 40));
                        return;
                    }
                    flags &= 0x4bb4b6e5;
                    step = 0;
                }
            }
        }
    }

    // Advances the stage by one; at the last stage the block is released and true is returned.
    private boolean canAssign(BlockState state,
                              World world,
                              PackedVec3i pos) {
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
                int flags = 0xade60c51 & 0x8dc668d7;
                // Unboxes the Integer stage; with the constructor's default of 0 and the
                // single-step raise below, the values seen here run from 0 to 3.
                int intValue = state.get(homeSlot);
                // 0x1083 & 0x63 is 3, so stage 3 and above count as complete. stopIfIdle runs on
                // this position, and 0x54a1 & 0x249 = 1 makes the result true, which is what sends
                // tick into its neighbour walk.
                if (intValue >= (0x1083 & 0x63)) {
                    int spare = flags & 0xadce0fba;
                    stopIfIdle(state, world,
                            pos);
                    return (0x54a1 & 0x249) != 0;
                }
                // Below 3, the stage is written back one higher (0x5180 ^ 0x5181 = 1), with 0x200b
                // & 0x1862 = 2 as the third argument, and 0x7998 & ~0x799d = 0 makes the result
                // false. For example, a state at stage 1 is written as stage 2, and tick then
                // reschedules the position.
                world.setBlockState(pos,
                        state.with(homeSlot,
                                Integer.valueOf(intValue + (0x5180 ^ 0x5181))), 0x200b & 0x1862);
                return (0x7998 & ~0x799d) != 0;
            }
        }
    }

    /**
     * Runs stopIfIdle first, then always hands off to super.neighborChanged with the same arguments.
     */
    @Override
    public void neighborChanged(BlockState state,
                      World world,
                      PackedVec3i pos,
                      Block block,
                      PackedVec3i origin, boolean force) {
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
                int flags = 0x5f96b031 & 0x5fff3d7b;
                // 0x502 & 0xa67 is 2, so stopIfIdle runs only when the block argument is this
                // block and fewer than two neighbours are this block. One same-block neighbour
                // gives count 1 and a true result; a second makes hasCapacity return false and
                // skips it. The block == this test comes first, so hasCapacity is not consulted
                // for other blocks.
                if (block == this && hasCapacity(world,
                        pos, 0x502 & 0xa67)) {
                    stopIfIdle(state, world,
                            pos);
                }
                int spare = flags & 0xf9ba97bb;
                // Runs after any stopIfIdle call above, never before it, and receives the original
                // arguments unchanged.
                super.neighborChanged(state, world,
                        pos, block,
                        origin, force);
                return;
            }
        }
    }

    // False as soon as at least {@code capacity} neighbours are this block, true otherwise.
    private boolean hasCapacity(SpatialIndex getter,
                                PackedVec3i pos, int capacity) {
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
                int flags = 0x8efa5076 & 0x868452ed;
                // count starts at 0x7013 & ~0x7433 = 0, and dirIndex below at ~0x7948 & 0x7948 =
                // 0; one MutableBlockPos is re-set for each direction.
                int count = 0x7013 & ~0x7433;
                MutableBlockPos cursor = new MutableBlockPos();
                Direction[] directions = Direction.values();
                int length = directions.length;
                int dirIndex = ~0x7948 & 0x7948;
                while (true) {
                    flags &= 0xf492fd25;
                    // Visiting every direction without count reaching capacity returns true
                    // (0x2100 ^ 0x2101 = 1); a position with no same-block neighbours lands here
                    // for any positive capacity.
                    if (dirIndex >= length) {
                        int mask = flags & 0x9dfb5367;
                        return (0x2100 ^ 0x2101) != 0;
                    }
                    cursor.set(pos,
                            directions[dirIndex]);
                    // Because of &&, count rises only for neighbours that are this block. The
                    // method returns false (~0xc3b & 0xc3b = 0) as soon as count reaches capacity,
                    // skipping the remaining directions. With capacity 4, the fourth match ends
                    // the walk. A capacity of 0 or less makes the first match return false.
                    if (getter.getBlockState(cursor).isOf(this)
                            && ++count >= capacity) {
                        return (~0xc3b & 0xc3b) != 0;
                    }
                    dirIndex++;
                }
            }
        }
    }

    /**
     * Registers homeSlot as this block's state property. The array length 0x6041 & 0x1019 is 1 and
     * the slot ~0x10be & 0x10ba is 0, so targets.add receives exactly one entry, homeSlot, which
     * is the property tick, canAssign and the constructor read and write. Adding a property means
     * enlarging the array and filling the new slots before the add.
     */
    @Override
    public void createBlockStateDefinition(ShapeMap<Block, BlockState> targets) {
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
                int flags = 0x9d231861 & 0x88e47ecd;
                Property[] properties = new Property[0x6041
                        & 0x1019];
                properties[~0x10be & 0x10ba] = homeSlot;
                targets.add(properties);
                return;
            }
        }
    }

    /**
     * Returns ItemStack.EMPTY for every getter, position and state, regardless of the stage.
     */
    @Override
    public ItemStack getCloneItemStack(SpatialIndex getter,
                              PackedVec3i pos,
                              BlockState state) {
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
                int flags = 0xd94db767 & 0x176db3fe;
                return ItemStack.EMPTY;
            }
        }
    }

    /**
     * With a zero InterpolationSearch.tolerance, hands this and path to InterpolationSearch.wrap
     * and returns. Otherwise it walks SampleTable.points from index 0, comparing against total,
     * the value of points[0], with one pass per index. Each pass picks bounds lo and hi, may call
     * one of two other wrap overloads, and chooses the next index. The walk ends once that index
     * would pass count - 1.
     */
    @Override
    public void followPath(CurveSampler path,
                           CurveFlattener segment) {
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
                int flags = 0x638f16f6 & 0x6bdadc77;
                int stage;
                // Only an exact 0.0 takes the wrap route; any other tolerance, negative ones
                // included, leads to the sample walk with stage 0.
                if (InterpolationSearch.tolerance != 0.0) {
                    stage = 0;
                } else {
                    InterpolationSearch.wrap(this, path);
                    stage = 1;
                }
            // flags is 0x638a1476 here (0x638f16f6 & 0x6bdadc77). Its 0x2 bit is set, so stage 1
            // returns at once, both after the zero-tolerance wrap and when the walk ends. Its 0x20
            // bit is set too, so stage 0 masks flags to 0x618a0476 and goes straight to the walk
            // setup.
            l4:
                while (true) {
                    if (stage != 0) {
                        if ((flags & 2) != 0) {
                            int index = flags & 0xedef47ff;
                            return;
                        }
                        stage = 0;
                        continue;
                    }
                    if ((flags & 0x20) == 0) {
                        flags &= 0xa9dd2331;
                        stage = 1;
                        continue;
                    }
                    flags &= 0xf18b84ff;
                    // index starts at 0x5922 & ~0x5b36 = 0, and total is read once from slot
                    // 0x4529 & ~0x553f = 0, so every pass compares against the first sample as it
                    // was before the walk began.
                    int index = 0x5922 & ~0x5b36;
                    // count is read once, so the scan limit and the end test below use that single
                    // value for the whole walk.
                    int count = CurveSampler.count();
                    double total = SampleTable.points[0x4529 & ~0x553f];
                    // Called once per walk, before the first pass, not once per index.
                    Profiler.mark();
                    // Trace outside ACTIVE with phase PENDING, mode CURRENT, count 4 and samples
                    // 5, 1, 2, 7, so total is 5. Index 0: points[0] is not below 5, case 7 wraps
                    // the current sampler at hi 5, and index becomes 1. Index 1: the scan stops at
                    // k = 2, points[1] is below 5, case 6 calls wrap(path, 5, 1, 2), and index
                    // jumps to 3. Index 3: k = 3, case 7 wraps again, and index 4 ends the walk.
                    while (true) {
                        double lo = 0.0;
                        int j;
                        double hi;
                        int k;
                        // Outside ACTIVE, hi is total and lo sits tolerance thousandths below it:
                        // tolerance 200 with total 5.0 gives lo 4.8. j then scans forward from
                        // index while the next sample is still below total.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            int mask = flags & 0xf3ba75f7;
                            lo = total - InterpolationSearch.tolerance * 0.001;
                            j = index;
                            while (true) {
                                // count - (0x47 & 0x4119) is count - 1 and j + (0xd3 & 0x21) is j
                                // + 1, so the scan stops at the last index or at the first j whose
                                // successor is not below total, and never reads a slot past count
                                // - 1. From index 0 over 5, 1, 2, 7 with total 5, j stops at 2.
                                if (j >= count - (0x47 & 0x4119)
                                        || !(SampleTable.points[j + (0xd3 & 0x21)] < total)) {
                                    // flags becomes 0x608a0476, which differs from the value
                                    // before the scan only in bit 0x1000000, a bit none of the
                                    // tests below reads.
                                    flags = mask & 0xe68f6c77;
                                    hi = total;
                                    k = j;
                                    break;
                                }
                                j++;
                            }
                        } else {
                            // In ACTIVE, 0x1144 ^ 0x1145 is 1, so k lies MathUtil.floor(tolerance)
                            // - 1 samples past index, and hi is the sample at index itself:
                            // tolerance 3.7 at index 0 gives k = 2. lo is read from slot k only
                            // when k is below count; otherwise it keeps 0.0 and the pass falls
                            // into case 0.
                            j = MathUtil.floor(InterpolationSearch.tolerance) + index - (0x1144 ^ 0x1145);
                            double sample = SampleTable.points[index];
                            hi = sample;
                            k = j;
                            if (j < count) {
                                lo = SampleTable.points[j];
                                k = j;
                                hi = sample;
                            }
                        }
                    // The bits tested in this chain and in every case hold the same values on each
                    // pass, because none of the masks applied along the route actually taken
                    // clears any of them. With those bits, the chain below ends in the k and mode
                    // test, so each pass starts at case 0, 1 or 3.
                    l6:
                        while (true) {
                            int state;
                            if ((flags & 0x20000000) == 0) {
                                flags &= 0x8d208819;
                                state = 8;
                            } else if ((flags & 0x100) != 0) {
                                flags &= 0x5666312c;
                                state = 7;
                            } else if ((flags & 0x8000) != 0) {
                                flags &= 0x6bf38ead;
                                state = 6;
                            } else if ((flags & 0x10000000) != 0) {
                                flags &= 0xf4dba30a;
                                state = 5;
                            } else if ((flags & 0x100000) == 0) {
                                if ((flags & 0x20) != 0) {
                                    if ((flags & 0x8000) != 0) {
                                        flags &= 0x8c241cfd;
                                        state = 2;
                                    } else if ((flags & 2) == 0) {
                                        flags &= 0x9b327b1b;
                                        state = 1;
                                    } else if ((flags & 0x20) != 0) {
                                        flags &= 0xf9abd77e;
                                        // k at or past count picks case 0, which calls no wrap.
                                        // Otherwise a mode other than CURRENT picks case 1 to
                                        // adjust hi, and CURRENT picks case 3 with hi as set
                                        // above. Outside ACTIVE with count 0, the first pass has k
                                        // = 0 and takes case 0.
                                        if (k >= count) {
                                            state = 0;
                                        } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                            state = 1;
                                        } else {
                                            state = 3;
                                        }
                                    } else {
                                        state = 0;
                                    }
                                } else {
                                    state = 3;
                                }
                            } else {
                                state = 4;
                            }
                            int nextIndex;
                        l7:
                            while (true) {
                                switch (state) {
                                    // Case 0 sets j to 0x5aa5 & ~0x5ea7 = 0 and leaves the switch
                                    // without calling wrap. The code after the switch then moves
                                    // to index + 1 outside ACTIVE, or to k + 1 in ACTIVE, which
                                    // ends the walk because k is already at or past count.
                                    case 0:
                                        if ((flags & 0x7fffffff) != 0) {
                                            if ((flags & 0x400000) == 0) {
                                                if ((flags & 0x80000) == 0) {
                                                    flags &= 0x31682825;
                                                    state = 6;
                                                    continue;
                                                }
                                                if ((flags & 0x40) == 0) {
                                                    flags &= 0x26ffab31;
                                                    state = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x10) == 0) {
                                                    flags &= 0x587b1844;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ((flags & 4) != 0) {
                                                    if ((flags & 0x20) != 0) {
                                                        if ((flags & 0x2000) == 0) {
                                                            if ((flags & 0x20000000) != 0) {
                                                                flags &= 0xe89f45fe;
                                                                j = 0x5aa5 & ~0x5ea7;
                                                                break;
                                                            }
                                                            continue l6;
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
                                            state = 7;
                                            continue;
                                        }
                                        state = 8;
                                        continue;
                                    // Case 1 runs for modes other than CURRENT. Under mode START,
                                    // hi is set to lo and control goes to case 3; any other mode
                                    // goes to case 2 for the midpoint. Example outside ACTIVE: lo
                                    // 4.8 and hi 5.0 under START leave hi at 4.8.
                                    case 1:
                                        if ((flags & 0x10) == 0) {
                                            flags &= 0x21ab79ac;
                                            state = 8;
                                            continue;
                                        }
                                        if ((flags & 0x100) != 0) {
                                            flags &= 0x874c088e;
                                            state = 7;
                                            continue;
                                        }
                                        if ((flags & 0x10000000) == 0) {
                                            if ((flags & 0x8000) == 0) {
                                                if ((flags & 0x40000000) == 0) {
                                                    flags &= 0x6bf50fc1;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ((flags & 0x10000000) != 0) {
                                                    flags &= ~0x6bed47;
                                                    state = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x80000) == 0) {
                                                    flags &= 0x430cc01d;
                                                    state = 2;
                                                    continue;
                                                }
                                                if ((flags & 0x100) != 0) {
                                                    flags &= 0x6da92db7;
                                                    state = 0;
                                                    continue;
                                                }
                                                if ((flags & 4) != 0) {
                                                    flags &= 0xefbb877e;
                                                    if (InterpolationSearch.mode != Mode.START) {
                                                        state = 2;
                                                        continue;
                                                    }
                                                    hi = lo;
                                                    state = 3;
                                                    continue;
                                                }
                                                continue l6;
                                            }
                                            state = 5;
                                            continue;
                                        }
                                        state = 6;
                                        continue;
                                    // Case 2 replaces hi with the midpoint of lo and hi before
                                    // case 3: lo 4.8 and hi 5.0 give 4.9. An ACTIVE pass whose lo
                                    // kept its 0.0 default has gone to case 0 instead, so that
                                    // default never enters the average.
                                    case 2:
                                        if ((flags & 0x20000) != 0) {
                                            if ((flags & 0x2000) == 0) {
                                                if ((flags & 0x40) != 0) {
                                                    if ((flags & 0x100000) == 0) {
                                                        if ((flags & 0x10000000) == 0) {
                                                            if ((flags & 0x400000) != 0) {
                                                                flags &= 0x626ef2ab;
                                                                state = 3;
                                                                continue;
                                                            }
                                                            if ((flags & 0x80000) != 0) {
                                                                if ((flags & 0x100000) == 0) {
                                                                    if ((flags & 0x100000) == 0) {
                                                                        flags &= 0xe4ee1476;
                                                                        hi = 0.5 * (lo + hi);
                                                                        state = 3;
                                                                        continue;
                                                                    }
                                                                    continue l6;
                                                                }
                                                                state = 0;
                                                                continue;
                                                            }
                                                            state = 1;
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
                                        state = 8;
                                        continue;
                                    // Case 3 sets j to 0x2460 ^ 0x2461 = 1 and goes to case 5 only
                                    // when the phase is PENDING and the sample at index is below
                                    // total; every other combination, ACTIVE included, goes to
                                    // case 4.
                                    case 3:
                                        if ((flags & 0x100000) != 0) {
                                            flags &= 0xf866729f;
                                            state = 8;
                                            continue;
                                        }
                                        if ((flags & 0x20000) == 0) {
                                            flags &= 0x9d0a99a9;
                                            state = 7;
                                            continue;
                                        }
                                        if ((flags & 0x20000) == 0) {
                                            flags &= 0xa1e1269e;
                                            state = 6;
                                            continue;
                                        }
                                        if ((flags & 0x100000) == 0) {
                                            if ((flags & 0x8000) == 0) {
                                                if ((flags & 0x80000) == 0) {
                                                    flags &= 0x8361dcfa;
                                                    state = 2;
                                                    continue;
                                                }
                                                if ((flags & 0x800) != 0) {
                                                    flags &= 0xd765ec8;
                                                    state = 1;
                                                    continue;
                                                }
                                                if ((flags & 0x40000000) == 0) {
                                                    flags &= 0x6a391914;
                                                    state = 0;
                                                    continue;
                                                }
                                                if ((flags & 1) == 0) {
                                                    flags &= 0x659f1f76;
                                                    if (InterpolationSearch.phase != Phase.PENDING
                                                            || !(SampleTable.points[index]
                                                            < total)) {
                                                        state = 4;
                                                        continue;
                                                    }
                                                    j = 0x2460 ^ 0x2461;
                                                    state = 5;
                                                    continue;
                                                }
                                                continue l6;
                                            }
                                            state = 4;
                                            continue;
                                        }
                                        state = 5;
                                        continue;
                                    // Case 4 sets j to 0x461 & ~0x461 = 0 before case 5, so j now
                                    // records whether case 3 found a PENDING sample below total,
                                    // and the code after the switch uses it to choose the next
                                    // index.
                                    case 4:
                                        if ((flags & 0x800) != 0) {
                                            flags &= 0x3477e562;
                                            state = 8;
                                            continue;
                                        }
                                        if ((flags & 0x2000) == 0) {
                                            if ((flags & 4) == 0) {
                                                flags &= 0x544f5c40;
                                                state = 6;
                                                continue;
                                            }
                                            if ((flags & 0x100) == 0) {
                                                if ((flags & 2) != 0) {
                                                    if ((flags & 0x20) == 0) {
                                                        flags &= 0xc49447ca;
                                                        state = 2;
                                                        continue;
                                                    }
                                                    if ((flags & 0x800) == 0) {
                                                        if ((flags & 0x100000) == 0) {
                                                            if ((flags & 0x40) == 0) {
                                                                flags &= 0x87a880fd;
                                                                continue l6;
                                                            }
                                                            flags &= 0xf4eba7f6;
                                                            j = 0x461 & ~0x461;
                                                            state = 5;
                                                            continue;
                                                        }
                                                        state = 0;
                                                        continue;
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
                                        state = 7;
                                        continue;
                                    // Case 5 picks the wrap call: an ACTIVE pass, or j of 1 from
                                    // case 3, goes to case 6; a pass outside ACTIVE with j of 0
                                    // goes to case 7.
                                    case 5:
                                        if ((flags & 0x20000000) == 0) {
                                            flags &= 0xd641528d;
                                            state = 8;
                                            continue;
                                        }
                                        if ((flags & 4) == 0) {
                                            flags &= 0xd93b6fe7;
                                            state = 7;
                                            continue;
                                        }
                                        if ((flags & 0x20) != 0) {
                                            if ((flags & 0x10) == 0) {
                                                flags &= 0xede007f4;
                                                state = 4;
                                                continue;
                                            }
                                            if ((flags & 2) == 0) {
                                                flags &= 0x9ec88d2b;
                                                state = 3;
                                                continue;
                                            }
                                            if ((flags & 0x400000) != 0) {
                                                flags &= 0x41446c6a;
                                                state = 2;
                                                continue;
                                            }
                                            if ((flags & 0x40000000) != 0) {
                                                if ((flags & 0x40) == 0) {
                                                    flags &= 0xd8aa073b;
                                                    state = 0;
                                                    continue;
                                                }
                                                if ((flags & 0x80000) != 0) {
                                                    flags &= 0x7fcac77e;
                                                    if (InterpolationSearch.phase == Phase.ACTIVE || j != 0) {
                                                        state = 6;
                                                        continue;
                                                    }
                                                    state = 7;
                                                    continue;
                                                }
                                                continue l6;
                                            }
                                            state = 1;
                                            continue;
                                        }
                                        state = 6;
                                        continue;
                                    // Case 6 passes path, the chosen hi, the current index and k
                                    // to the four-argument wrap, then leaves the switch. In ACTIVE
                                    // at index 0 with tolerance 3.7, mode CURRENT and count above
                                    // 2, this is wrap(path, points[0], 0, 2).
                                    case 6:
                                        if ((flags & 2) != 0) {
                                            if ((flags & 2) != 0) {
                                                if ((flags & 0x10000000) != 0) {
                                                    flags &= 0x6823d8fc;
                                                    state = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x400000) == 0) {
                                                    if ((flags & 0x100000) == 0) {
                                                        if ((flags & 0x20000) == 0) {
                                                            flags &= 0x6d04f335;
                                                            state = 2;
                                                            continue;
                                                        }
                                                        if ((flags & 0x40000000) != 0) {
                                                            if ((flags & 2) != 0) {
                                                                if ((flags & 0x100000) != 0) {
                                                                    flags &= 0x83817ae8;
                                                                    continue l6;
                                                                }
                                                                flags &= 0xf0fa06fe;
                                                                InterpolationSearch.wrap(path,
                                                                        hi, index, k);
                                                                break;
                                                            }
                                                            state = 0;
                                                            continue;
                                                        }
                                                        state = 1;
                                                        continue;
                                                    }
                                                    state = 3;
                                                    continue;
                                                }
                                                state = 4;
                                                continue;
                                            }
                                            state = 7;
                                            continue;
                                        }
                                        state = 8;
                                        continue;
                                    // Case 7 passes CurveSampler.current(), the chosen hi and 0.0
                                    // to the three-argument wrap, then leaves the switch. On the
                                    // route taken it is reached only outside ACTIVE with j of 0,
                                    // and that pass then advances index by one.
                                    case 7:
                                        if ((flags & 0x10000000) == 0) {
                                            if ((flags & 0x20000000) != 0) {
                                                if ((flags & 0x800000) != 0) {
                                                    if ((flags & 0x20000) == 0) {
                                                        flags &= 0x59023756;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if ((flags & 1) != 0) {
                                                        flags &= 0xc9dadfcc;
                                                        state = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 0x100000) != 0) {
                                                        flags &= 0xd1dd6a75;
                                                        state = 2;
                                                        continue;
                                                    }
                                                    if ((flags & 0x20000) == 0) {
                                                        flags &= 0xf45ec65c;
                                                        state = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 0x400) == 0) {
                                                        flags &= 0xbf3a7159;
                                                        state = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 0x20000) == 0) {
                                                        flags &= 0xa15d0175;
                                                        continue l6;
                                                    }
                                                    flags &= 0x74af2ff7;
                                                    InterpolationSearch.wrap(CurveSampler.current(),
                                                            hi, 0.0);
                                                    break;
                                                }
                                                state = 5;
                                                continue;
                                            }
                                            state = 6;
                                            continue;
                                        }
                                        state = 8;
                                        continue;
                                    // The default branch is case 8. It sets nextIndex to k + 1
                                    // (0x4052 ^ 0x4053 = 1) and leaves the state loop, so the next
                                    // pass starts just past the last sample this pass covered.
                                    default:
                                        if ((flags & 0x20000) != 0) {
                                            if ((flags & 0x400000) == 0) {
                                                if ((flags & 0x40) != 0) {
                                                    if ((flags & 0x7fffffff) == 0) {
                                                        flags &= 0x17676e83;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if ((flags & 0x8000) == 0) {
                                                        if ((flags & 0x40) != 0) {
                                                            if ((flags & 0x40000000) != 0) {
                                                                if ((flags & 0x400) != 0) {
                                                                    if ((flags & 4) != 0) {
                                                                        flags &= 0x76be9cff;
                                                                        nextIndex = k + (0x4052 ^ 0x4053);
                                                                        break l7;
                                                                    }
                                                                    continue l6;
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
                                // Every ACTIVE pass ends at case 8, so index advances by k + 1 -
                                // index, which equals MathUtil.floor(tolerance): tolerance 3.7
                                // steps through indices 0, 3, 6 and so on.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    state = 8;
                                    continue;
                                }
                                // Outside ACTIVE, j 0 moves the index one sample on, and j 1 goes
                                // through the default branch to move on to k + 1.
                                nextIndex = index + 1;
                                if (j == 0) {
                                    break;
                                }
                                state = 8;
                            }
                            // The mask 0x6dba15fe keeps every bit the tests read. The walk
                            // continues while the new index is at most count - 1 (0x116 ^ 0x117 =
                            // 1). Past that, stage 1 sends control back to the outer loop, where
                            // the set 0x2 bit returns.
                            flags &= 0x6dba15fe;
                            index = nextIndex;
                            if (nextIndex <= count - (0x116 ^ 0x117)) {
                                break;
                            }
                            stage = 1;
                            continue l4;
                        }
                    }
                }
            }
        }
    }
}
