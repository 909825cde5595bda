/*
 * Models a block that forms one link of a chain running along the source direction toward a start
 * block, and runs a sampling pass driven by InterpolationSearch. findMatch walks along source over
 * cells holding the same Block as the given state, and reports the first other cell only if it
 * holds the start block from getStart(). shouldEvict and populateRandom build on that walk, while
 * createItem and isValidAt consult getStart() directly. crossover reacts to neighbour changes
 * before deferring to the superclass. traverse reads the static tolerance, phase and mode of
 * InterpolationSearch, walks start positions over SampleTable.points, and passes a value with
 * either a start..end span or a single sample to InterpolationSearch.wrap.
 */
package interp;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Optional;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve20.World;

import app.curve8.CachePolicy;

import app.audio.resample2.PopulationStrategy;

import app2.Direction;

import app3.Actor;

import app.curve14.VoxelShape;

import context.WorldContext;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.Axis;
import app.render2.SpatialIndex;
import app.search2.Context2;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.BoundedSearch;

/**
 * Declares no fields of its own. It reads source and reversed without declaring them, and every
 * chain check compares against the block that getStart() supplies.
 */
public abstract class BasePathPlanner extends BoundedSearch implements CachePolicy {
    /**
     * Only forwards all four arguments to the BoundedSearch constructor. The loop that follows
     * returns on its first pass.
     */
    public BasePathPlanner(TextStyle style, Direction direction, VoxelShape shape, boolean reversed) {
        super(style, direction, shape, reversed);
        // The condition 14 != 0 always holds, so the body runs once and reaches the return.
        while (true) {
            if (14 != 0) {
                // never runs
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
                int guard = 1608048869;
                return;
            }
        }
    }

    /**
     * Writes to the context only when the state does not already match at pos. A position that
     * matches is left as it is.
     */
    @Override
    public void mutate(BlockState state, WorldContext context, PackedVec3i pos, Random random) {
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
                int guard = 0x87219491 & ~0x110a56;
                // matches is checked against the same context that setBlock writes to, so the test
                // and the write see the same world.
                if (!state.matches(context, pos)) {
                    // 0x270d and 0x1013 share only bit 0, so the expression is 1 and the flag
                    // passed to setBlock is always true.
                    context.setBlock(pos, (0x270d & 0x1013) != 0);
                }
                int mask = guard & 0x9664fbd7;
                return;
            }
        }
    }

    /**
     * Neighbour update, where order matters. The tick scheduled for the opposite() direction of
     * source happens first. Then the start block may replace this state, and only if it does not
     * do the reversed placement and the superclass update run.
     */
    @Override
    public BlockState crossover(BlockState state, Direction direction, BlockState neighborState,
            RenderContext renderContext, PackedVec3i pos, PackedVec3i neighborPos) {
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
                int guard = 0x19553625 & 0x3dd777ae;
                // direction is compared by reference against source.opposite(). The delay passed to
                // handle is 1 (0x6012 ^ 0x6013).
                if (direction == source.opposite() && !state.matches(renderContext, pos)) {
                    renderContext.getEntities().handle(pos, this, 0x6012 ^ 0x6013);
                }
                int mask = guard & 0x711237ad;
                // start is fetched once and used for both the identity check and the replacement
                // value.
                PopulationStrategy start = getStart();
                if (direction == source) {
                    Block neighborBlock = neighborState.getBlock();
                    // Both tests compare Block references with !=. Any other Block object, even
                    // one of the same class, counts as different and takes the early return.
                    if (neighborBlock != this && neighborBlock != start) {
                        // The replacement comes only from start.randomValue for this render
                        // context. The state, pos and neighbour arguments are not passed to it.
                        return start.randomValue(renderContext);
                    }
                }
                int nextMask = mask & 0x97c23fd4;
                // reversed is checked on every call that reaches this point, whatever direction
                // triggered the update.
                if (reversed) {
                    // Axis.PRIMARY serves both as the axis argument and, through
                    // toward(renderContext), as the source of the third argument.
                    renderContext.getBlocks().handle(pos, Axis.PRIMARY, Axis.PRIMARY.toward(renderContext));
                }
                int lastMask = nextMask & 0x3d6ff795;
                // The superclass receives the original arguments and its result is returned
                // unchanged. On this path the method only adds the two possible handle calls
                // before it.
                return super.crossover(state, direction, neighborState, renderContext, pos, neighborPos);
            }
        }
    }

    /**
     * Ignores the index, pos and state arguments and always builds a new ItemStack from
     * getStart(). Every call therefore yields an item for the start block, not for this one.
     */
    @Override
    public ItemStack createItem(SpatialIndex index, PackedVec3i pos, BlockState state) {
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
                int guard = 0xd59a6b3d & 0x76ba38bc;
                return new ItemStack(getStart());
            }
        }
    }

    /**
     * Returns true only when findMatch reaches the start block along source and getStart().isValid
     * accepts the entry one further step along source from that match. The flag argument does not
     * affect the result.
     */
    @Override
    public boolean shouldEvict(SpatialIndex index, PackedVec3i pos, BlockState state, boolean flag) {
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
                int guard = 0x1ce91818 & 0x74e59832;
                Optional<PackedVec3i> match = findMatch(index, pos, state);
                int result;
                // The || short-circuits, so match.get() is called only when a match is present. An
                // empty Optional gives false without any further index lookup.
                if (!match.isPresent() || !getStart()
                        .isValid(index.toEntry(match.get().offsetLong(source)))) {
                    guard &= 0x2c71c940;
                    // 0x1320 & ~0x1320 is 0, so this branch makes the method return false.
                    result = 0x1320 & ~0x1320;
                } else {
                    // 0xffff9000 ^ 0xffff9001 is 1, so this branch makes the method return true.
                    result = 0xffff9000 ^ 0xffff9001;
                }
                int mask = guard & 0xfe67ebfe;
                return result != 0;
            }
        }
    }

    /**
     * Returns true on every call because 0x6021 ^ 0x6020 is 1, which is nonzero. The world,
     * random, pos and state arguments are not read.
     */
    @Override
    public boolean shouldSample(World world, Random random, PackedVec3i pos, BlockState state) {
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
                int guard = 0xd3080c5b & 0xfab60f5b;
                return (0x6021 ^ 0x6020) != 0;
            }
        }
    }

    /**
     * Hands a random update to the start block found by findMatch, so the update runs on the block
     * at the matched cell rather than on this one.
     */
    @Override
    public void populateRandom(Context2 context, Random random, PackedVec3i pos, BlockState state) {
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
                int guard = 0xca6b28cc & 0x8caf5a9e;
                // The Context2 serves as the SpatialIndex for the walk, so the same context
                // supplies every lookup made here.
                Optional<PackedVec3i> match = findMatch(context, pos, state);
                // When the run along source ends at anything other than the start block, the call
                // does nothing.
                if (match.isPresent()) {
                    // The state is re-read at the matched position. The state argument describes
                    // pos, not the start block's cell.
                    BlockState matchState = context.toEntry(match.get());
                    ((PopulationStrategy) matchState.getBlock())
                            .populateRandom(context, random, match.get(), matchState);
                }
                int mask = guard & 0xc8293d89;
                return;
            }
        }
    }

    // Steps along the source direction past blocks like the given one; present only if the first other block is the start.
    private Optional<PackedVec3i> findMatch(SpatialIndex index, PackedVec3i pos, BlockState state) {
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
                int guard = 0xbdaee312 & 0x9e8eea92;
                // current starts at pos, but the do-while steps before its first read, so pos
                // itself is never examined. The first cell checked is one step along source.
                PackedVec3i current = pos;
                Block block;
                do {
                    guard &= 0xbcdfebdb;
                    // Each step moves one cell along source. The loop goes on while that cell's
                    // Block is the same object as state's Block.
                    current = current.offsetLong(source);
                    block = index.toEntry(current).getBlock();
                } while (block == state.getBlock());
                Optional<PackedVec3i> result;
                // Example: the two cells after pos along source hold the same Block as state, and
                // the third holds the start block, so the third cell's position is returned. If
                // the third held any other block, the result is empty.
                if (block != getStart()) {
                    guard &= 0x3fd5d3d3;
                    result = Optional.empty();
                } else {
                    result = Optional.of(current);
                }
                int mask = guard & 0x1e8dcad3;
                return result;
            }
        }
    }

    /**
     * Starts from the superclass answer and can only turn true into false. That happens when the
     * actor's holder type is the same object as getStart().asType().
     */
    @Override
    public boolean isValidAt(BlockState state, Actor actor) {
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
                int guard = 0x10823779 & ~0x64c416;
                int superValid = super.isValidAt(state, actor) ? 1 : 0;
                int result;
                // The || short-circuits, so actor.getHolder() is consulted only when the
                // superclass already returned true.
                if (superValid == 0 || actor.getHolder().getType()
                        != getStart().asType()) {
                    guard &= 0xed03f7e;
                    // superValid is passed through as 1 or 0, so the superclass answer stands.
                    result = superValid;
                } else {
                    // 0x1ba4 has no bits outside 0x1be4, so ~0x1be4 & 0x1ba4 is 0 and the method
                    // returns false.
                    result = ~0x1be4 & 0x1ba4;
                }
                int mask = guard & 0x38a935e9;
                return result != 0;
            }
        }
    }

    /**
     * Returns this instance, so this block serves as the end while getStart() supplies the start.
     */
    @Override
    public Block getEnd() {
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
                int guard = 0xb37337cd & 0x3fbf37df;
                return this;
            }
        }
    }

    /**
     * With a tolerance of exactly 0.0, this makes one wrap(this, sampler) call and returns.
     * Otherwise it walks start upward from 0, choosing value, index and end per position and
     * calling a wrap overload, until start passes count - 1. The branches below all test bits of
     * guard; on the paths that run those bits never change, so each test resolves the same way on
     * every pass.
     */
    @Override
    public void traverse(CurveSampler sampler, CurveFlattener flattener) {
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
                // guard is 0x2a68acc1 here. After the mask at the top of the sampling set-up it
                // keeps bits 0, 6, 10, 11, 13, 15, 19, 22, 25 and 29, and every later mask on the
                // paths taken keeps all ten.
                int guard = 0x2af8fdc7 & 0xab6bacc1;
                int done;
                // This is an exact comparison with 0.0. Any nonzero tolerance, however small, and
                // NaN take the sampling route.
                if (InterpolationSearch.tolerance != 0.0) {
                    done = 0;
                } else {
                    // On this route done is set to 1, so scan's first check returns without
                    // touching the samples.
                    InterpolationSearch.wrap(this, sampler);
                    done = 1;
                }
                scan: while (true) {
                    // done signals that the work is finished. Bit 10 (0x400) stays set in guard,
                    // so this branch returns rather than clearing done and looping.
                    if (done != 0) {
                        if ((guard & 0x400) == 0) {
                            guard &= 0x7537839f;
                            done = 0;
                            continue;
                        }
                        int mask = guard & 0x6b6ebde9;
                        return;
                    }
                    // Bit 19 (0x80000) is set in guard, so this branch is passed over and the
                    // sampling set-up below runs.
                    if ((guard & 0x80000) == 0) {
                        guard &= 0x69f1674e;
                        done = 1;
                        continue;
                    }
                    guard &= 0xe7d8bc45;
                    // 0x424f has no bits outside 0x56ef, so start begins at 0.
                    int start = 0x424f & ~0x56ef;
                    // count is read once, before the passes. Every later bound check, including
                    // the final one against count - 1, uses this value.
                    int count = CurveSampler.count();
                    // ~0x7332 & 0x7320 is 0, so target is points[0] and stays fixed for the whole
                    // call.
                    double target = SampleTable.points[~0x7332 & 0x7320];
                    Profiler.mark();
                    // Each pass handles one start position. It works out other, index, value and
                    // end, runs them through the case chain, and sets start for the next pass.
                    while (true) {
                        double other = 0.0;
                        int index;
                        double value;
                        int end;
                        // Outside the ACTIVE phase, end is found by scanning forward from start
                        // against target. In ACTIVE, end is a fixed offset from start taken from
                        // the tolerance.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            int masked = guard & 0xa7fbefef;
                            // other lies a thousandth of the tolerance below target. For example,
                            // target 5.0 and tolerance 2.0 give 4.998.
                            other = target - InterpolationSearch.tolerance * 0.001;
                            index = start;
                            while (true) {
                                // Both constants are 1, so the scan stops at count - 1 or at the
                                // first following sample not below target. Example: with points
                                // {5, 3, 4, 7}, start 0 and target 5, points[1] = 3 and points[2]
                                // = 4 are below 5 but points[3] = 7 is not, so end becomes 2.
                                if (index >= count - (0x4244 ^ 0x4245)
                                        || !(SampleTable.points[index + (0x1004 ^ 0x1005)]
                                        < target)) {
                                    guard = masked & 0xe2f8af7b;
                                    // Outside ACTIVE, value starts as target. Only the START and
                                    // midpoint mode steps below move it toward other.
                                    value = target;
                                    end = index;
                                    break;
                                }
                                index++;
                            }
                        } else {
                            // 0x202 ^ 0x203 is 1, so end is start plus the rounded tolerance minus
                            // one. Start 3 with a rounded tolerance of 4 gives 6, a span of the
                            // four samples 3 through 6.
                            index = MathUtil.round(InterpolationSearch.tolerance) + start - (0x202 ^ 0x203);
                            // In ACTIVE, value starts as the sample at start rather than target.
                            double first = SampleTable.points[start];
                            value = first;
                            end = index;
                            // When the span runs past the last sample, other keeps 0.0 and end is
                            // at least count. That sends the pass to case 0, where no wrap call is
                            // made.
                            if (index < count) {
                                other = SampleTable.points[index];
                                end = index;
                                value = first;
                            }
                        }
                        dispatch: while (true) {
                            int next;
                            // With guard's fixed bits, this chain passes every test down to the
                            // bit-13 (0x2000) check, which picks the first case from end and mode.
                            if ((guard & 1) != 0) {
                                if ((guard & 0x400000) != 0) {
                                    if ((guard & 1) == 0) {
                                        guard &= 0xb4f8bed6;
                                        next = 6;
                                    } else if ((guard & 0x400000) == 0) {
                                        guard &= 0xaf9669d9;
                                        next = 5;
                                    } else if ((guard & 0x40) != 0) {
                                        if ((guard & 0x2000000) == 0) {
                                            guard &= 0x8290f614;
                                            next = 3;
                                        } else if ((guard & 0x20000000) == 0) {
                                            guard &= 0x9ceda945;
                                            next = 2;
                                        } else if ((guard & 0x40000000) != 0) {
                                            guard &= 0xc4508454;
                                            next = 1;
                                        } else if ((guard & 0x2000) != 0) {
                                            guard &= 0x27c9ecff;
                                            // end at or past count selects case 0. Otherwise a
                                            // mode other than CURRENT selects case 1, and CURRENT
                                            // goes straight to case 3 with value unchanged.
                                            if (end >= count) {
                                                next = 0;
                                            } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                next = 1;
                                            } else {
                                                next = 3;
                                            }
                                        } else {
                                            next = 0;
                                        }
                                    } else {
                                        next = 4;
                                    }
                                } else {
                                    next = 7;
                                }
                            } else {
                                next = 8;
                            }
                            int nextStart;
                            // Each case tests guard, sets next and loops. The cases that do work
                            // set index or value, call wrap, or set nextStart. Case 0 and the two
                            // wrap cases leave the switch for the shared tail after it.
                            step: while (true) {
                                switch (next) {
                                    case 0:
                                        if ((guard & 0x8000) != 0) {
                                            if ((guard & 1) != 0) {
                                                if ((guard & 0x8000) == 0) {
                                                    guard &= 0xfbc00934;
                                                    next = 6;
                                                    continue;
                                                }
                                                if ((guard & 0x8000) == 0) {
                                                    guard &= 0x43591b22;
                                                    next = 5;
                                                    continue;
                                                }
                                                if ((guard & 0x40000) != 0) {
                                                    guard &= 0x19fed289;
                                                    next = 4;
                                                    continue;
                                                }
                                                if ((guard & 0x2000000) == 0) {
                                                    guard &= 0x650c386c;
                                                    next = 3;
                                                    continue;
                                                }
                                                if ((guard & 0x200) != 0) {
                                                    guard &= 0xcb0cab14;
                                                    next = 2;
                                                    continue;
                                                }
                                                if ((guard & 1) == 0) {
                                                    guard &= 0x1a10b08e;
                                                    next = 1;
                                                    continue;
                                                }
                                                if ((guard & 0x20000000) == 0) {
                                                    guard &= 0xa165c521;
                                                    continue dispatch;
                                                }
                                                guard &= 0x2659fed3;
                                                // ~0x6a02 & 0x6a02 is 0. Case 0 makes no wrap call,
                                                // so a span reaching past the samples is skipped; an
                                                // ACTIVE pass then moves on from end + 1, and any
                                                // other pass from start + 1.
                                                index = ~0x6a02 & 0x6a02;
                                                break;
                                            }
                                            next = 7;
                                            continue;
                                        }
                                        next = 8;
                                        continue;
                                    case 1:
                                        if ((guard & 0x800) == 0) {
                                            guard &= 0x80891b5e;
                                            next = 8;
                                            continue;
                                        }
                                        if ((guard & 0x20) == 0) {
                                            if ((guard & 0x400) != 0) {
                                                if ((guard & 1) == 0) {
                                                    guard &= 0xfcb4d0f3;
                                                    next = 5;
                                                    continue;
                                                }
                                                if ((guard & 0x40) == 0) {
                                                    guard &= 0x201173bb;
                                                    next = 4;
                                                    continue;
                                                }
                                                if ((guard & 0x7fffffff) == 0) {
                                                    guard &= 0x96037ad8;
                                                    next = 3;
                                                    continue;
                                                }
                                                if ((guard & 0x7fffffff) == 0) {
                                                    guard &= 0xf24c9450;
                                                    next = 2;
                                                    continue;
                                                }
                                                if ((guard & 0x40000) == 0) {
                                                    if ((guard & 0x40) == 0) {
                                                        guard &= 0x646a378;
                                                        continue dispatch;
                                                    }
                                                    guard &= 0xa6edbcf5;
                                                    // A mode other than START goes to case 2 for the
                                                    // midpoint. START replaces value with other before
                                                    // case 3.
                                                    if (InterpolationSearch.mode != Mode.START) {
                                                        next = 2;
                                                        continue;
                                                    }
                                                    // Outside ACTIVE, with target 5.0 and tolerance 2.0,
                                                    // value becomes 4.998. In ACTIVE it becomes the
                                                    // sample at end.
                                                    value = other;
                                                    next = 3;
                                                    continue;
                                                }
                                                next = 0;
                                                continue;
                                            }
                                            next = 6;
                                            continue;
                                        }
                                        next = 7;
                                        continue;
                                    case 2:
                                        if ((guard & 0x40000) != 0) {
                                            guard &= 0xa8a0d35f;
                                            next = 8;
                                            continue;
                                        }
                                        if ((guard & 0x400) == 0) {
                                            guard &= 0xb4344545;
                                            next = 7;
                                            continue;
                                        }
                                        if ((guard & 0x40000) == 0) {
                                            if ((guard & 0x7fffffff) != 0) {
                                                if ((guard & 0x2000000) == 0) {
                                                    guard &= 0xc60ef525;
                                                    next = 4;
                                                    continue;
                                                }
                                                if ((guard & 1) == 0) {
                                                    guard &= 0xb0cd6cd0;
                                                    next = 3;
                                                    continue;
                                                }
                                                if ((guard & 0x2000000) == 0) {
                                                    guard &= 0x274114f7;
                                                    next = 1;
                                                    continue;
                                                }
                                                if ((guard & 0x40) != 0) {
                                                    if ((guard & 0x800) == 0) {
                                                        guard &= 0x2f3e4358;
                                                        continue dispatch;
                                                    }
                                                    guard &= 0x2a5fbdc9;
                                                    // value becomes the mean of other and value. Outside
                                                    // ACTIVE, target 5.0 and tolerance 2.0 give 0.5 ×
                                                    // (4.998 + 5.0) = 4.999. In ACTIVE it is the mean of
                                                    // the samples at start and end.
                                                    value = 0.5 * (other + value);
                                                    next = 3;
                                                    continue;
                                                }
                                                next = 0;
                                                continue;
                                            }
                                            next = 5;
                                            continue;
                                        }
                                        next = 6;
                                        continue;
                                    case 3:
                                        if ((guard & 0x20000000) == 0) {
                                            guard &= 0x9520b73c;
                                            next = 8;
                                            continue;
                                        }
                                        if ((guard & 8) == 0) {
                                            if ((guard & 0x2000000) == 0) {
                                                guard &= 0x16528030;
                                                next = 6;
                                                continue;
                                            }
                                            if ((guard & 0x400000) == 0) {
                                                guard &= 0x14a6302c;
                                                next = 5;
                                                continue;
                                            }
                                            if ((guard & 0x20) == 0) {
                                                if ((guard & 0x7fffffff) != 0) {
                                                    if ((guard & 0x200) != 0) {
                                                        guard &= 0x9c1567f1;
                                                        next = 1;
                                                        continue;
                                                    }
                                                    if ((guard & 0x7fffffff) == 0) {
                                                        guard &= 0xb952662e;
                                                        next = 0;
                                                        continue;
                                                    }
                                                    if ((guard & 0x20) == 0) {
                                                        guard &= 0x6accff57;
                                                        // index becomes 1 (0x2801 & 0x400b) only in the
                                                        // PENDING phase, and only when the sample at start
                                                        // is below target. Every other combination, ACTIVE
                                                        // included, goes through case 4, which sets index to
                                                        // 0.
                                                        if (InterpolationSearch.phase != Phase.PENDING
                                                                || !(SampleTable.points[start]
                                                                < target)) {
                                                            next = 4;
                                                            continue;
                                                        }
                                                        index = 0x2801 & 0x400b;
                                                        next = 5;
                                                        continue;
                                                    }
                                                    continue dispatch;
                                                }
                                                next = 2;
                                                continue;
                                            }
                                            next = 4;
                                            continue;
                                        }
                                        next = 7;
                                        continue;
                                    case 4:
                                        if ((guard & 0x40000) != 0) {
                                            guard &= 0x934dc655;
                                            next = 8;
                                            continue;
                                        }
                                        if ((guard & 0x20) != 0) {
                                            guard &= 0x5c7fc102;
                                            next = 7;
                                            continue;
                                        }
                                        if ((guard & 0x800) != 0) {
                                            if ((guard & 0x200) != 0) {
                                                guard &= 0xf507b10b;
                                                next = 5;
                                                continue;
                                            }
                                            if ((guard & 0x7fffffff) == 0) {
                                                guard &= 0x688b2bfe;
                                                next = 3;
                                                continue;
                                            }
                                            if ((guard & 0x2000000) != 0) {
                                                if ((guard & 0x2000000) == 0) {
                                                    guard &= 0xd6b8d821;
                                                    next = 1;
                                                    continue;
                                                }
                                                if ((guard & 0x400000) == 0) {
                                                    guard &= 0x44b64a7b;
                                                    next = 0;
                                                    continue;
                                                }
                                                if ((guard & 0x80000) != 0) {
                                                    guard &= 0x2bfdfe75;
                                                    // ~0x2a7a & 0x2a72 is 0, so index is 0 when case 5
                                                    // is reached from here.
                                                    index = ~0x2a7a & 0x2a72;
                                                    next = 5;
                                                    continue;
                                                }
                                                continue dispatch;
                                            }
                                            next = 2;
                                            continue;
                                        }
                                        next = 6;
                                        continue;
                                    case 5:
                                        if ((guard & 0x7fffffff) != 0) {
                                            if ((guard & 8) != 0) {
                                                guard &= 0xfb1a0397;
                                                next = 7;
                                                continue;
                                            }
                                            if ((guard & 0x200) == 0) {
                                                if ((guard & 0x80000) == 0) {
                                                    guard &= 0x58e31c76;
                                                    next = 4;
                                                    continue;
                                                }
                                                if ((guard & 0x40000000) == 0) {
                                                    if ((guard & 0x40) != 0) {
                                                        if ((guard & 0x400) != 0) {
                                                            if ((guard & 0x40) != 0) {
                                                                if ((guard & 0x80000) == 0) {
                                                                    guard &= 0xf380983e;
                                                                    continue dispatch;
                                                                }
                                                                guard &= 0xfeeeef57;
                                                                // If the phase is ACTIVE or index is nonzero, the
                                                                // sampler is wrapped over the start..end range.
                                                                // Otherwise the single-value wrap runs and start
                                                                // moves one sample on.
                                                                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                                    next = 6;
                                                                    continue;
                                                                }
                                                                next = 7;
                                                                continue;
                                                            }
                                                            next = 0;
                                                            continue;
                                                        }
                                                        next = 1;
                                                        continue;
                                                    }
                                                    next = 2;
                                                    continue;
                                                }
                                                next = 3;
                                                continue;
                                            }
                                            next = 6;
                                            continue;
                                        }
                                        next = 8;
                                        continue;
                                    case 6:
                                        if ((guard & 0x200) != 0) {
                                            guard &= 0x6b49ecb3;
                                            next = 8;
                                            continue;
                                        }
                                        if ((guard & 0x80000) == 0) {
                                            guard &= 0x3bfd2551;
                                            next = 7;
                                            continue;
                                        }
                                        if ((guard & 0x80000) == 0) {
                                            guard &= 0x800f5f0c;
                                            next = 5;
                                            continue;
                                        }
                                        if ((guard & 0x800) == 0) {
                                            guard &= 0xbfd7ee25;
                                            next = 4;
                                            continue;
                                        }
                                        if ((guard & 0x7fffffff) == 0) {
                                            guard &= 0xa380864d;
                                            next = 3;
                                            continue;
                                        }
                                        if ((guard & 0x200) != 0) {
                                            guard &= 0x96671ee0;
                                            next = 2;
                                            continue;
                                        }
                                        if ((guard & 0x20000000) == 0) {
                                            guard &= 0xaca244f6;
                                            next = 1;
                                            continue;
                                        }
                                        if ((guard & 0x40000000) == 0) {
                                            if ((guard & 0x200) == 0) {
                                                guard &= 0x734fbff7;
                                                // The range form receives value with the start..end
                                                // span. It runs on every ACTIVE pass that reaches
                                                // case 5 and on PENDING passes whose start sample is
                                                // below target.
                                                InterpolationSearch.wrap(sampler,
                                                        value, start, end);
                                                break;
                                            }
                                            continue dispatch;
                                        }
                                        next = 0;
                                        continue;
                                    case 7:
                                        if ((guard & 0x40000000) == 0) {
                                            if ((guard & 0x40) == 0) {
                                                guard &= 0xb503d420;
                                                next = 6;
                                                continue;
                                            }
                                            if ((guard & 0x8000) == 0) {
                                                guard &= ~0xd49f2;
                                                next = 5;
                                                continue;
                                            }
                                            if ((guard & 0x8000) == 0) {
                                                guard &= 0xda5c6e55;
                                                next = 4;
                                                continue;
                                            }
                                            if ((guard & 0x8000) == 0) {
                                                guard &= 0x16d61a47;
                                                next = 3;
                                                continue;
                                            }
                                            if ((guard & 0x20) == 0) {
                                                if ((guard & 0x2000) == 0) {
                                                    guard &= 0x9f636e91;
                                                    next = 1;
                                                    continue;
                                                }
                                                if ((guard & 8) == 0) {
                                                    if ((guard & 0x400) != 0) {
                                                        guard &= 0xaa7aed7d;
                                                        // Reached only when the phase is not ACTIVE and
                                                        // index is 0. The step that follows moves start
                                                        // one sample on, so the next pass begins at the
                                                        // following sample.
                                                        InterpolationSearch.wrap(CurveSampler.current(),
                                                                value, 0.0);
                                                        break;
                                                    }
                                                    continue dispatch;
                                                }
                                                next = 0;
                                                continue;
                                            }
                                            next = 2;
                                            continue;
                                        }
                                        next = 8;
                                        continue;
                                    default:
                                        if ((guard & 0x40000000) != 0) {
                                            guard &= 0x5e458c1c;
                                            next = 7;
                                            continue;
                                        }
                                        if ((guard & 0x20) == 0) {
                                            if ((guard & 0x2000000) == 0) {
                                                guard &= 0x81e8bcc0;
                                                next = 5;
                                                continue;
                                            }
                                            if ((guard & 0x800) == 0) {
                                                guard &= 0xd4b6baeb;
                                                next = 4;
                                                continue;
                                            }
                                            if ((guard & 0x8000) != 0) {
                                                if ((guard & 1) == 0) {
                                                    guard &= 0xfda7e93c;
                                                    next = 2;
                                                    continue;
                                                }
                                                if ((guard & 0x800) != 0) {
                                                    if ((guard & 0x8000) == 0) {
                                                        guard &= 0xd3841da1;
                                                        next = 0;
                                                        continue;
                                                    }
                                                    if ((guard & 0x400) != 0) {
                                                        guard &= 0xe6ceec55;
                                                        // 0xffff880a ^ 0xffff880b is 1, so the next start is
                                                        // end + 1. For example, an ACTIVE pass over samples
                                                        // 3 to 6 is followed by a pass starting at 7.
                                                        nextStart = end + (0xffff880a ^ 0xffff880b);
                                                        break step;
                                                    }
                                                    continue dispatch;
                                                }
                                                next = 1;
                                                continue;
                                            }
                                            next = 3;
                                            continue;
                                        }
                                        next = 6;
                                        continue;
                                }
                                // In ACTIVE, after case 0 or a wrap, control goes to the default
                                // case, so the next start is end + 1 rather than start + 1.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    next = 8;
                                    continue;
                                }
                                nextStart = start + 1;
                                // An index of 0 moves start one sample on; a nonzero index
                                // advances past end.
                                if (index == 0) {
                                    break;
                                }
                                next = 8;
                            }
                            guard &= 0xf64ffcd1;
                            // start is replaced before the bound check, so a nextStart beyond the
                            // last sample ends the call on the check that follows.
                            start = nextStart;
                            // 0x2385 & 0x81b is 1, so another pass runs while nextStart is at most
                            // count - 1. For example, count 4 and a non-ACTIVE pass at start 3
                            // give nextStart 4, which ends the loop.
                            if (nextStart <= count - (0x2385 & 0x81b)) {
                                // This break leaves only the dispatch loop. The enclosing loop
                                // then recomputes other, index, value and end for the new start.
                                break;
                            }
                            // Setting done sends scan to its return branch, since guard still has
                            // bit 10 set.
                            done = 1;
                            continue scan;
                        }
                    }
                }
            }
        }
    }
}
