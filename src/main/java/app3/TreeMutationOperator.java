/*
 * Builds one room piece and carves it into the level. create builds a BlockSetter from a start
 * point, fixed constants and a direction, and returns a new piece only when that BlockSetter
 * passes isValidSize and findOverlapping returns null for it. tick passes the anchor, the piece
 * list and one Random to three room-generator calls. tryMove sends fixed coordinate sets and block
 * states to carveBlocks, then fills a 5 by 5 grid through fillColumn. carvePath walks
 * SampleTable.points window by window and reports one value per window to an
 * InterpolationSearch.wrap overload, steered by static fields of InterpolationSearch rather than
 * by fields of this class.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve.fit.AbstractLayoutEngine;

import app.curve4.Region;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve11.Context2;
import app.curve11.RoomGenerator;

import app2.Direction;
import app2.WorldGenLevel;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

/**
 * Instances always carry Behaviors.DEFAULT, since both constructors pass that constant to the
 * superclass.
 */
public class TreeMutationOperator extends RoomGenerator {
    private static String[] names;

    static {
        int i = 14;
        while (true) {
            if (i != 0) {
                if (2 != 0) {
                    int mask = 0xe1c4bdfe & 0xd281ff7e;
                    break;
                }
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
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
        }
    }

    /**
     * Builds a piece from a BlockSetter that create has already checked. The superclass receives
     * Behaviors.DEFAULT and index first, then setMode records the direction and the BlockSetter
     * goes into the inherited bounds field. create, the caller shown here, reaches this
     * constructor only after the size and overlap checks succeed.
     */
    public TreeMutationOperator(int index, BlockSetter blockSetter, Direction direction) {
        super(Behaviors.DEFAULT, index);
        int mask = 675077574;
        // mask is a nonzero constant and 2 != 0 always holds, so every call takes the first branch
        // and returns from it.
        while (true) {
            if (mask != 0) {
                if (2 != 0) {
                    // Gets the same direction value that create used to orient the BlockSetter.
                    setMode(direction);
                    // bounds is not declared in this class, so it comes from RoomGenerator or a
                    // supertype. The BlockSetter object itself is stored and this constructor
                    // makes no copy, so the piece and any other holder of the reference share one
                    // object.
                    bounds = blockSetter;
                    return;
                }
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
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
        }
    }

    /**
     * Builds a piece from a BufferSegment and passes it to the superclass with Behaviors.DEFAULT.
     * Unlike the indexed constructor, this one neither calls setMode nor assigns bounds itself.
     */
    public TreeMutationOperator(Context2 context, BufferSegment segment) {
        super(Behaviors.DEFAULT, segment);
        // Same constant test as in the other constructor: the branch that returns at once is the
        // path every call takes.
        int mask = -21733064;
        while (true) {
            if (mask != 0) {
                if (2 != 0) {
                    return;
                }
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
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
        }
    }

    /**
     * Expands this piece by handing the anchor and the piece list to three generator calls in a
     * fixed order. All three get the same Random, so if they draw from it, reordering them changes
     * which values each call sees. anchor is cast to Region before the first call, and an anchor
     * of any other type throws ClassCastException there. list is passed on through a raw List
     * cast.
     */
    @Override
    public void tick(AbstractLayoutEngine anchor, List<AbstractLayoutEngine> list, Random random) {
        // i is 14 and 2 != 0 always holds, so every tick runs the three calls below and returns.
        int i = 14;
        while (true) {
            if (i != 0) {
                if (2 != 0) {
                    int mask = 0x2e167a8c & 0xddf2ea4;
                    // The constant arguments evaluate to 1, 0 and true: 0x2901 & 0x50a5 keeps only
                    // the 0x1 bit, ~0x1c27 & 0x1c27 is 0, and 0x435 and 0x1841 share the 0x1 bit,
                    // so the test is true.
                    generateRoom((Region) anchor, (List) list, random, 0x2901 & 0x50a5, ~0x1c27 & 0x1c27, (0x435 & 0x1841) != 0);
                    // The constant arguments evaluate to 0, 1 and true: ~0x389d & 0x389d is 0,
                    // 0xffffa030 ^ 0xffffa031 is 1, and 0xffff8001 ^ 0xffff8000 is 1, so the flag
                    // is true.
                    generateRoomAlt((Region) anchor, (List) list, random, ~0x389d & 0x389d, 0xffffa030 ^ 0xffffa031, (0xffff8001 ^ 0xffff8000) != 0);
                    // The constant arguments evaluate to 0, 1 and true, the same triple
                    // generateRoomAlt gets: every bit of 0x25d is also set in 0x425f, 0x41 and
                    // 0x2481 share only the 0x1 bit, and so do 0x4495 and 0x3a41.
                    generateLargeRoom((Region) anchor, (List) list, random, 0x25d & ~0x425f, 0x41 & 0x2481, (0x4495 & 0x3a41) != 0);
                    return;
                }
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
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
        }
    }

    /**
     * Returns a new piece at (x, y, z) facing direction, or null. It builds the BlockSetter,
     * rejects it when isValidSize fails or findOverlapping returns something other than null for
     * the given list, and otherwise passes index, the BlockSetter and direction to the
     * constructor. This method does not add the returned piece to list, so a caller that wants
     * later create calls to see it must add it. Every caller has to test for null before use.
     */
    public static TreeMutationOperator create(List<AbstractLayoutEngine> list, int x, int y, int z, Direction direction, int index) {
        // i is 14 and 2 != 0 always holds, so control breaks straight out of this loop to the
        // BlockSetter construction.
        int i = 14;
        while (true) {
            if (i != 0) {
                if (2 != 0) {
                    break;
                }
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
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
        }
        int mask = 0x2619447b & 0xa5f66fb2;
        // After -1, the constant arguments evaluate to 0, 0, 5, 7 and 5: the first two are values
        // ANDed with their own complement, 0x6301 ^ 0x6304 is 5, and 0x7187 & 0x65 keeps the 0x4
        // and 0x1 bits, also 5. Only x, y, z and direction differ from one call to the next.
        BlockSetter blockSetterCreate = BlockSetter.create(x, y, z, -1, 0x4142 & ~0x4142, ~0x2b84 & 0x2b84, 0x6301 ^ 0x6304, 7, 0x7187 & 0x65, direction);
        TreeMutationOperator result;
        // A piece is built only when isValidSize returns true and findOverlapping returns null.
        // The || stops at a failed size test, so findOverlapping only sees BlockSetters that
        // passed isValidSize. Either rejection makes the method return null.
        if (!isValidSize(blockSetterCreate) || AbstractLayoutEngine.findOverlapping(list, blockSetterCreate) != null) {
            int masked = mask & 0xf85054f2;
            result = null;
        } else {
            // direction is used twice, once to orient the BlockSetter above and once for setMode
            // in the constructor. index passes through unchanged.
            result = new TreeMutationOperator(index, blockSetterCreate, direction);
        }
        return result;
    }

    /**
     * Places this piece into the level relative to blockSetter. Seven carveBlocks calls run in a
     * fixed order with constant coordinates, and all but one use Blocks.Primary. A 5 by 5 grid of
     * fillColumn calls with a y argument of -1 follows. Several calls share coordinate values, so
     * their order decides which call runs last at any position they both reach. Each run along
     * this path returns true.
     */
    @Override
    public boolean tryMove(WorldGenLevel worldGenLevel, World2 world2, ChunkGenerator chunkGenerator, Random random, BlockSetter blockSetter, Bounds2 bounds2, PackedVec3i packedVec3i) {
        // The constant tests always pass, so the body that follows is the path every call takes.
        int i = 14;
        while (true) {
            if (i != 0) {
                if (2 != 0) {
                    // guard starts at 0x00b24585, the AND of the two constants. Its 0x4 bit stays
                    // set under every mask in the grid loop and its 0x10000 bit stays clear, and
                    // these two bits fix the loop's branch choices.
                    int guard = 0x8b64585 & 0x11f36fa7;
                    // Evaluates to 0, 0, 0, 4, 1, 4 with Primary twice and false. ~0x28db & 0x20cb
                    // is 0 because every bit of 0x20cb is in 0x28db, and the next two are values
                    // ANDed with their own complement. 0xa52 ^ 0xa56 is 4, 0x93 & 0x49 is 1 and
                    // 0x480d & 0x2404 is 4. Every bit of 0x2a3c is in 0x2abf, so the flag is
                    // false.
                    carveBlocks(worldGenLevel, blockSetter, ~0x28db & 0x20cb, 0x5812 & ~0x5812, 0x231b & ~0x231b, 0xa52 ^ 0xa56, 0x93 & 0x49, 0x480d & 0x2404, Blocks.Primary.get(), Blocks.Primary.get(), (0x2a3c & ~0x2abf) != 0);
                    // Evaluates to 0, 2, 0, 4, 5, 4 with Secondary twice and false. It is the only
                    // call here that uses Blocks.Secondary, and it runs after the first Primary
                    // call and before the other five.
                    carveBlocks(worldGenLevel, blockSetter, 0x1c4e & ~0x3cce, 0xffff8081 ^ 0xffff8083, 0x60c4 & ~0x61c4, 0x4802 ^ 0x4806, 0x2224 ^ 0x2221, 0xffff8211 ^ 0xffff8215, Blocks.Secondary.get(), Blocks.Secondary.get(), (~0x1bce & 0x1b4c) != 0);
                    // Evaluates to 0, 2, 0, 0, 5, 0 with Primary and false. This call and the
                    // three after it share 2 and 5 as their second and fifth arguments. Their
                    // first and third arguments take the pairings (0,0), (4,0), (0,4) and (4,4),
                    // and the fourth and sixth repeat the first and third.
                    carveBlocks(worldGenLevel, blockSetter, 0x1c71 & ~0x1c71, 0xffffa004 ^ 0xffffa006, ~0x195b & 0x953, 0x301a & ~0x341a, 0x140f & 0x22d5, 0x2cb5 & ~0x6cb7, Blocks.Primary.get(), Blocks.Primary.get(), (0x2949 & ~0x2b5b) != 0);
                    // Evaluates to 4, 2, 0, 4, 5, 0 with Primary and false.
                    carveBlocks(worldGenLevel, blockSetter, 0x2134 & 0x440e, 0x382 & 0x1466, ~0x35ab & 0x24ab, 0x7401 ^ 0x7405, 0x38d & 0x877, 0x5069 & ~0x56e9, Blocks.Primary.get(), Blocks.Primary.get(), (0x73b8 & ~0x73b8) != 0);
                    // Evaluates to 0, 2, 4, 0, 5, 4 with Primary and false.
                    carveBlocks(worldGenLevel, blockSetter, 0x33dc & ~0x33de, 0x5060 ^ 0x5062, 0x814 & 0x2e4, ~0x32c1 & 0x32c1, 0x4867 & 0x1615, 0x8a2 ^ 0x8a6, Blocks.Primary.get(), Blocks.Primary.get(), (0xcac & ~0xcec) != 0);
                    // Evaluates to 4, 2, 4, 4, 5, 4 with Primary and false, the last of the four
                    // calls whose fourth and sixth arguments repeat the first and third.
                    carveBlocks(worldGenLevel, blockSetter, 0x350 ^ 0x354, 0x1225 ^ 0x1227, 0x204 & 0x6424, 0x2417 ^ 0x2413, 0x3d & 0x2585, 0x508c & 0x204, Blocks.Primary.get(), Blocks.Primary.get(), (~0x1029 & 0x1029) != 0);
                    // Evaluates to 0, 6, 0, 4, 6, 4 with Primary and false. Its second and fifth
                    // arguments are both 6, one above the 5 used as the fifth argument by the five
                    // calls before it.
                    carveBlocks(worldGenLevel, blockSetter, ~0x2a0d & 0x2a0d, 6, ~0x361 & 0x361, 0x476 & 0x418c, 6, 0x386 ^ 0x382, Blocks.Primary.get(), Blocks.Primary.get(), (~0x327e & 0x327a) != 0);
                    // x starts at 0, a value ANDed with its own complement.
                    int x = 0x2c02 & ~0x2c02;
                    scan:
                    while (true) {
                        // guard's 0x4 bit is set at the start and every mask applied in this loop
                        // keeps it, so each pass runs the else branch and narrows guard with
                        // 0x78f6edcc.
                        if ((guard & 4) == 0) {
                            guard &= 0x5156ef5;
                        } else {
                            guard &= 0x78f6edcc;
                            // 4 & 0x58e is 4, so x covers 0 to 4. Once x reaches 5 the grid is
                            // finished and control falls to the 0x10000 test.
                            if (x <= (4 & 0x58e)) {
                                // Every bit of 0x750 is also set in 0xf50, so z restarts at 0 for
                                // each x.
                                int z = ~0xf50 & 0x750;
                                while (true) {
                                    guard &= 0x25e2d7af;
                                    // 0xffffa02a ^ 0xffffa02e is 4, so each x fills z from 0 to 4
                                    // before x moves on. That gives 25 fillColumn calls in x-major
                                    // order: (0,0), (0,1) up to (4,4).
                                    if (z > (0xffffa02a ^ 0xffffa02e)) {
                                        guard &= 0x3aabdcc4;
                                        // continue scan goes back to the outer loop, where the x
                                        // bound is checked again. guard keeps its 0x4 bit, so the
                                        // else branch runs once more.
                                        x++;
                                        continue scan;
                                    }
                                    // Each call takes x and z from the loops, a fixed -1,
                                    // Blocks.Primary and the same blockSetter the carveBlocks
                                    // calls received.
                                    fillColumn(worldGenLevel, Blocks.Primary.get(), x, -1, z, blockSetter);
                                    z++;
                                }
                            }
                        }
                        // guard is 0x00a24484 by now and its 0x10000 bit is clear, so this test
                        // holds the first time x passes 4 and the method returns.
                        if ((guard & 0x10000) == 0) {
                            int masked = guard & 0x70a7dff4;
                            // 0x1b ^ 0x1a is 1, so the method returns true.
                            return (0x1b ^ 0x1a) != 0;
                        }
                    }
                }
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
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
        }
    }

    /**
     * Splits the sample sequence in SampleTable.points into windows and reports one value per
     * window to InterpolationSearch.wrap. When tolerance is 0, this piece and the sampler go to a
     * different wrap overload and the method returns. Otherwise InterpolationSearch.phase shapes
     * each window: in ACTIVE it spans floor(tolerance) samples from index, and outside ACTIVE it
     * runs from index while the following samples stay below points[0]. mode picks the reported
     * value, and phase decides how far index then moves. These static fields are read again at
     * each test, so a wrap call that changes them affects later windows.
     */
    @Override
    public void carvePath(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // Constant tests; the body that follows is the path every call takes.
        int i = 14;
        while (true) {
            if (i != 0) {
                if (2 != 0) {
                    // guard starts at 0xa9604538. Its 0x40000000 and 0x10000000 bits are clear and
                    // stay clear, so the two guard tests in the restart loop never flip done, and
                    // done alone decides between returning and walking the samples.
                    int guard = 0xa962c538 & 0xed654ffc;
                    boolean done;
                    // An exact comparison with 0.0. Any nonzero tolerance, however small, and also
                    // NaN, selects the windowed walk. -0.0 compares equal to 0.0 and takes the
                    // short path.
                    if (InterpolationSearch.tolerance != 0.0d) {
                        done = false;
                    } else {
                        // This path passes the piece itself and the sampler, and does not read the
                        // sample table.
                        InterpolationSearch.wrap(this, curveSampler);
                        done = true;
                    }
                    restart:
                    while (true) {
                        // done is true either just after the tolerance-0 wrap call or once index
                        // has passed the last sample. Because guard's 0x40000000 bit is clear,
                        // both cases return here.
                        if (done) {
                            if ((guard & 0x40000000) != 0) {
                                guard &= 0x618ccef6;
                                done = false;
                                continue;
                            }
                            int masked = guard & 0xdb0e6ef9;
                            return;
                        }
                        // The 0x10000000 bit is clear, so a false done falls through to set up the
                        // walk.
                        if ((guard & 0x10000000) != 0) {
                            guard &= 0x6010b6ac;
                            done = true;
                            continue;
                        }
                        // Leaves guard at 0xa9004538 for the first window.
                        guard &= 0xad89c7bd;
                        // index is the first position of the current window and starts at 0.
                        int index = 0x2121 & ~0x2121;
                        // count is read once. If the sampler's count changes during a wrap call,
                        // the bounds below still use this stored value.
                        int count = CurveSampler.count();
                        // base is points[0], because every bit of 0x111f is in 0x151f. It stays
                        // fixed for the whole walk, so every window outside ACTIVE is compared
                        // against the first sample, not against the window's own start.
                        double base = SampleTable.points[~0x151f & 0x111f];
                        // Called once per walk, after count and base are read and before the first
                        // window.
                        Profiler.mark();
                        // Each pass handles one window starting at index. The loop is left only
                        // when next passes count - 1.
                        while (true) {
                            // alt is reset for each window. On the ACTIVE path it stays 0.0 when
                            // the window's end is at or past count, but that case goes to step 0,
                            // which reports nothing.
                            double alt = 0.0d;
                            int cursor;
                            double value;
                            int end;
                            // Outside ACTIVE, a window runs from index up to the last position
                            // before a sample that is not below base.
                            if (InterpolationSearch.phase != Phase.ACTIVE) {
                                int masked = guard & 0xb962f5fa;
                                // alt is base lowered by one thousandth of tolerance. With base
                                // 10.0 and tolerance 2.0, alt is 9.998: mode START reports 9.998
                                // and the midpoint path reports 9.999.
                                alt = base - InterpolationSearch.tolerance * 0.001d;
                                cursor = index;
                                // advance while the next sample is still below the base value
                                while (true) {
                                    // 0x1a21 & 0x208b is 1, so count - 1 is the last valid
                                    // position and cursor + 1 stays inside the table. The scan
                                    // stops there or at the first following sample that is not
                                    // below base, and a NaN sample also stops it. Example: with
                                    // points 2.0, 1.0, 1.5, 3.0 and index 0, cursor stops at 2
                                    // because 3.0 is not below 2.0.
                                    if (cursor >= count - (0x1a21 & 0x208b)
                                            || !(SampleTable.points[cursor + (0x4a20 ^ 0x4a21)] < base)) {
                                        // On the first window guard becomes 0x89004430, and later
                                        // windows leave it at that value.
                                        guard = masked & 0xcbfc56b7;
                                        // value starts as base and end is the last position
                                        // scanned. end equals index when the next sample is
                                        // already not below base.
                                        value = base;
                                        end = cursor;
                                        break;
                                    }
                                    cursor++;
                                }
                            } else {
                                // 0x2201 & 0x18b is 1, so the window covers floor(tolerance)
                                // samples. With tolerance 3.7 and index 0, cursor is 2 and the
                                // window is positions 0 to 2.
                                cursor = MathUtil.floor(InterpolationSearch.tolerance) + index - (0x2201 & 0x18b);
                                // value starts as the window's first sample. The end sample goes
                                // into alt only when its position lies inside the table.
                                double first = SampleTable.points[index];
                                value = first;
                                end = cursor;
                                if (cursor < count) {
                                    alt = SampleTable.points[cursor];
                                    end = cursor;
                                    value = first;
                                }
                            }
                            dispatch:
                            while (true) {
                                int step;
                                // With the fixed guard bits this always lands on the end/mode test
                                // below: end >= count goes to step 0, any mode but Mode.CURRENT goes
                                // to step 1, and Mode.CURRENT goes straight to step 3.
                                if ((guard & 0x4000) != 0) {
                                    if ((guard & 0x800000) == 0) {
                                        if ((guard & 0x20) == 0) {
                                            guard &= 0x3f1a3538;
                                            step = 6;
                                        } else if ((guard & 0x7fffffff) != 0) {
                                            if ((guard & 0x2000) != 0) {
                                                guard &= 0xadddaf84;
                                                step = 4;
                                            } else if ((guard & 0x4000) == 0) {
                                                guard &= 0x44acd76a;
                                                step = 3;
                                            } else if ((guard & 0x10) != 0) {
                                                if ((guard & 0x800000) != 0) {
                                                    guard &= 0xc67f931a;
                                                    step = 1;
                                                } else if ((guard & 0x10) == 0) {
                                                    guard &= 0x2a950dc4;
                                                    step = 0;
                                                } else {
                                                    // This chain leaves guard at 0x89004430, or at
                                                    // 0x89004538 on the first ACTIVE window. No later
                                                    // test reads the 0x100 or 0x8 bits where the two
                                                    // differ, so both take the same branches.
                                                    guard &= 0x8bb14df8;
                                                    // In ACTIVE this means the window runs past the
                                                    // table, and step 0 reports nothing for it. Outside
                                                    // ACTIVE, end is at least index and never past count
                                                    // - 1 while index is valid, so this holds only when
                                                    // count is 0 or less on the first window.
                                                    if (end >= count) {
                                                        step = 0;
                                                    } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                        step = 1;
                                                    } else {
                                                        step = 3;
                                                    }
                                                }
                                            } else {
                                                step = 2;
                                            }
                                        } else {
                                            step = 5;
                                        }
                                    } else {
                                        step = 7;
                                    }
                                } else {
                                    step = 8;
                                }
                                // next is where the following window starts; step 8 or the code
                                // after the switch sets it.
                                int next;
                                machine:
                                while (true) {
                                    // step is a state number. With guard as traced above, each
                                    // case takes one fixed exit, and the comments below give that
                                    // exit.
                                    switch (step) {
                                        // With guard 0x89004430 the tests here lead to the 0x2000
                                        // check, which holds, so this window ends with no wrap
                                        // call.
                                        case 0:
                                            if ((guard & 0x10000000) == 0) {
                                                if ((guard & 0x4000) == 0) {
                                                    guard &= 0x8b9f5261;
                                                    step = 7;
                                                    continue;
                                                }
                                                if ((guard & 0x800000) != 0) {
                                                    guard &= 0xf4f798b2;
                                                    step = 6;
                                                    continue;
                                                }
                                                if ((guard & 0x10000000) == 0) {
                                                    if ((guard & 0x4000) == 0) {
                                                        guard &= 0x12281a7b;
                                                        step = 4;
                                                        continue;
                                                    }
                                                    if ((guard & 0x7fffffff) != 0) {
                                                        if ((guard & 0x7fffffff) == 0) {
                                                            guard &= 0xa01ae9a0;
                                                            step = 2;
                                                            continue;
                                                        }
                                                        if ((guard & 0x800) != 0) {
                                                            guard &= 0xcc20b498;
                                                            step = 1;
                                                            continue;
                                                        }
                                                        // ~0x20d & 0x20d is 0. After the switch, ACTIVE
                                                        // moves to end + 1, which is already past count, so
                                                        // the walk ends. Outside ACTIVE, cursor 0 moves
                                                        // index on by one.
                                                        if ((guard & 0x2000) == 0) {
                                                            guard &= 0xfdff6e3d;
                                                            cursor = ~0x20d & 0x20d;
                                                            break;
                                                        }
                                                        continue dispatch;
                                                    }
                                                    step = 3;
                                                    continue;
                                                }
                                                step = 5;
                                                continue;
                                            }
                                            step = 8;
                                            continue;
                                        // Reached for any mode except CURRENT. guard 0x89004430
                                        // passes every test down to the START check.
                                        case 1:
                                            if ((guard & 0x1000000) != 0) {
                                                if ((guard & 0x7fffffff) == 0) {
                                                    guard &= 0x29edd53a;
                                                    step = 7;
                                                    continue;
                                                }
                                                if ((guard & 0x7fffffff) != 0) {
                                                    if ((guard & 0x800) == 0) {
                                                        if ((guard & 0x20) != 0) {
                                                            if ((guard & 0x10000000) == 0) {
                                                                if ((guard & 0x2000000) == 0) {
                                                                    if ((guard & 0x4000) == 0) {
                                                                        guard &= 0x6dc983f8;
                                                                        step = 0;
                                                                        continue;
                                                                    }
                                                                    if ((guard & 0x800000) == 0) {
                                                                        guard &= 0xef344ff3;
                                                                        // Mode.START takes alt as the value. Every other
                                                                        // non-CURRENT mode goes to step 2 and takes the
                                                                        // midpoint.
                                                                        if (InterpolationSearch.mode != Mode.START) {
                                                                            step = 2;
                                                                            continue;
                                                                        }
                                                                        // Outside ACTIVE alt is base - tolerance * 0.001. In
                                                                        // ACTIVE it is points[end], which is inside the
                                                                        // table here because end < count was checked before
                                                                        // step 1.
                                                                        value = alt;
                                                                        step = 3;
                                                                        continue;
                                                                    }
                                                                    continue dispatch;
                                                                }
                                                                step = 2;
                                                                continue;
                                                            }
                                                            step = 3;
                                                            continue;
                                                        }
                                                        step = 4;
                                                        continue;
                                                    }
                                                    step = 5;
                                                    continue;
                                                }
                                                step = 6;
                                                continue;
                                            }
                                            step = 8;
                                            continue;
                                        // Reached from step 1 for modes other than CURRENT and
                                        // START. With guard 0x89004430 the tests lead to the
                                        // 0x8000000 branch, which averages.
                                        case 2:
                                            if ((guard & 0x10) == 0) {
                                                guard &= 0x5a53196c;
                                                step = 8;
                                                continue;
                                            }
                                            if ((guard & 0x400) == 0) {
                                                guard &= 0xbed3b9a1;
                                                step = 7;
                                                continue;
                                            }
                                            if ((guard & 0x10) == 0) {
                                                guard &= 0x57142d8e;
                                                step = 6;
                                                continue;
                                            }
                                            if ((guard & 0x800) != 0) {
                                                guard &= 0x48e4359f;
                                                step = 5;
                                                continue;
                                            }
                                            if ((guard & 0x1000000) == 0) {
                                                guard &= 0xe3be2a15;
                                                step = 4;
                                                continue;
                                            }
                                            if ((guard & 0x100000) != 0) {
                                                guard &= 0x25a5815d;
                                                step = 3;
                                                continue;
                                            }
                                            if ((guard & 0x8000000) != 0) {
                                                if ((guard & 0x800000) != 0) {
                                                    guard &= 0x5bbf0d72;
                                                    step = 0;
                                                    continue;
                                                }
                                                if ((guard & 0x2000000) != 0) {
                                                    guard &= 0xd096a08c;
                                                    continue dispatch;
                                                }
                                                guard &= 0x8df1f57b;
                                                // The midpoint of alt and value. In ACTIVE with 4.0
                                                // at index and 6.0 at end this reports 5.0. Outside
                                                // ACTIVE with base 10.0 and tolerance 2.0 it reports
                                                // 9.999.
                                                value = 0.5d * (alt + value);
                                                step = 3;
                                                continue;
                                            }
                                            step = 1;
                                            continue;
                                        // Every mode with end < count arrives here. guard
                                        // 0x89004430 passes the tests down to the phase check,
                                        // which sets the cursor flag read by step 5 and by the
                                        // code after the switch.
                                        case 3:
                                            if ((guard & 0x20) != 0) {
                                                if ((guard & 0x800) == 0) {
                                                    if ((guard & 0x2000000) != 0) {
                                                        guard &= 0x353c4dcf;
                                                        step = 6;
                                                        continue;
                                                    }
                                                    if ((guard & 1) != 0) {
                                                        guard &= 0xf053d19a;
                                                        step = 5;
                                                        continue;
                                                    }
                                                    if ((guard & 1) == 0) {
                                                        if ((guard & 0x400) == 0) {
                                                            guard &= 0xb7dcb2a6;
                                                            step = 2;
                                                            continue;
                                                        }
                                                        if ((guard & 1) == 0) {
                                                            if ((guard & 0x100000) == 0) {
                                                                if ((guard & 0x20) != 0) {
                                                                    guard &= 0xa90c46f0;
                                                                    // cursor becomes 1 only in Phase.PENDING when the
                                                                    // window's first sample is below points[0];
                                                                    // otherwise step 4 sets it to 0. For index 0 the
                                                                    // test is points[0] < points[0], which is false, so
                                                                    // the first window always gets 0.
                                                                    if (InterpolationSearch.phase != Phase.PENDING
                                                                            || !(SampleTable.points[index] < base)) {
                                                                        step = 4;
                                                                        continue;
                                                                    }
                                                                    // 0x6043 & 0x501 is 1.
                                                                    cursor = 0x6043 & 0x501;
                                                                    step = 5;
                                                                    continue;
                                                                }
                                                                continue dispatch;
                                                            }
                                                            step = 0;
                                                            continue;
                                                        }
                                                        step = 1;
                                                        continue;
                                                    }
                                                    step = 4;
                                                    continue;
                                                }
                                                step = 7;
                                                continue;
                                            }
                                            step = 8;
                                            continue;
                                        // Clears the flag. For guard 0x89004430 the tests lead to
                                        // the 0x10000000 check, which holds, and ~0x1d7a & 0x1d58
                                        // is 0.
                                        case 4:
                                            if ((guard & 0x20) == 0) {
                                                guard &= 0xe0e4c9b8;
                                                step = 8;
                                                continue;
                                            }
                                            if ((guard & 0x100000) != 0) {
                                                guard &= 0xa6dc40b0;
                                                step = 7;
                                                continue;
                                            }
                                            if ((guard & 0x800) != 0) {
                                                guard &= 0xd03db595;
                                                step = 6;
                                                continue;
                                            }
                                            if ((guard & 0x2000) != 0) {
                                                guard &= 0xf39f1946;
                                                step = 5;
                                                continue;
                                            }
                                            if ((guard & 0x40000000) == 0) {
                                                if ((guard & 1) == 0) {
                                                    if ((guard & 0x2000000) != 0) {
                                                        guard &= 0x82c8e872;
                                                        step = 1;
                                                        continue;
                                                    }
                                                    if ((guard & 0x400) == 0) {
                                                        guard &= ~0xe3644e;
                                                        step = 0;
                                                        continue;
                                                    }
                                                    if ((guard & 0x10000000) == 0) {
                                                        guard &= 0x893956b7;
                                                        cursor = ~0x1d7a & 0x1d58;
                                                        step = 5;
                                                        continue;
                                                    }
                                                    continue dispatch;
                                                }
                                                step = 2;
                                                continue;
                                            }
                                            step = 3;
                                            continue;
                                        // Picks the wrap overload. ACTIVE, or a cursor flag of 1,
                                        // goes to step 6, which passes the window positions.
                                        // Otherwise step 7 passes the sampler's current value and
                                        // 0.0.
                                        case 5:
                                            if ((guard & 0x80000) != 0) {
                                                guard &= ~0xe944d2;
                                                step = 8;
                                                continue;
                                            }
                                            if ((guard & 0x7fffffff) != 0) {
                                                if ((guard & 0x80000) != 0) {
                                                    guard &= 0xf8fbf109;
                                                    step = 6;
                                                    continue;
                                                }
                                                if ((guard & 0x400) == 0) {
                                                    guard &= 0x68ab04bf;
                                                    step = 4;
                                                    continue;
                                                }
                                                if ((guard & 0x80000) == 0) {
                                                    if ((guard & 0x10) != 0) {
                                                        if ((guard & 0x20) == 0) {
                                                            guard &= 0x3e1aeeb0;
                                                            step = 1;
                                                            continue;
                                                        }
                                                        if ((guard & 0x400) == 0) {
                                                            guard &= 0x67006961;
                                                            step = 0;
                                                            continue;
                                                        }
                                                        if ((guard & 0x7fffffff) == 0) {
                                                            guard &= 0x82618dd1;
                                                            continue dispatch;
                                                        }
                                                        guard &= 0xdb7e44fb;
                                                        if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                                                            step = 6;
                                                            continue;
                                                        }
                                                        step = 7;
                                                        continue;
                                                    }
                                                    step = 2;
                                                    continue;
                                                }
                                                step = 3;
                                                continue;
                                            }
                                            step = 7;
                                            continue;
                                        // For guard 0x89004430 the nested tests all lead to the
                                        // wrap call with positions.
                                        case 6:
                                            if ((guard & 0x10) != 0) {
                                                if ((guard & 1) == 0) {
                                                    if ((guard & 0x2000) == 0) {
                                                        if ((guard & 0x100000) == 0) {
                                                            if ((guard & 0x800000) != 0) {
                                                                guard &= 0xc6274aec;
                                                                step = 3;
                                                                continue;
                                                            }
                                                            if ((guard & 0x8000000) != 0) {
                                                                if ((guard & 0x400) != 0) {
                                                                    if ((guard & 0x7fffffff) != 0) {
                                                                        if ((guard & 0x10) != 0) {
                                                                            guard &= 0x8b0555b8;
                                                                            // Passes value along with index and end, the first
                                                                            // and last positions the window reached. Examples
                                                                            // are the ACTIVE window 0 to 2 for tolerance 3.7,
                                                                            // and positions 1 to 2 for PENDING with points 2.0,
                                                                            // 1.0, 1.5, 3.0, where points[1] is below base.
                                                                            InterpolationSearch.wrap(curveSampler, value, index, end);
                                                                            break;
                                                                        }
                                                                        continue dispatch;
                                                                    }
                                                                    step = 0;
                                                                    continue;
                                                                }
                                                                step = 1;
                                                                continue;
                                                            }
                                                            step = 2;
                                                            continue;
                                                        }
                                                        step = 4;
                                                        continue;
                                                    }
                                                    step = 5;
                                                    continue;
                                                }
                                                step = 7;
                                                continue;
                                            }
                                            step = 8;
                                            continue;
                                        // Taken only outside ACTIVE with the cursor flag at 0. The
                                        // value is reported against CurveSampler.current() instead
                                        // of against window positions.
                                        case 7:
                                            if ((guard & 0x1000000) != 0) {
                                                if ((guard & 0x80000) == 0) {
                                                    if ((guard & 0x4000) != 0) {
                                                        if ((guard & 0x40000000) == 0) {
                                                            if ((guard & 0x7fffffff) != 0) {
                                                                if ((guard & 0x2000000) == 0) {
                                                                    if ((guard & 0x40000000) == 0) {
                                                                        if ((guard & 0x4000) != 0) {
                                                                            if ((guard & 0x10) != 0) {
                                                                                guard &= 0xb9c447ff;
                                                                                // The third argument is a fixed 0.0; neither index
                                                                                // nor end is passed on this path.
                                                                                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
                                                                                break;
                                                                            }
                                                                            continue dispatch;
                                                                        }
                                                                        step = 0;
                                                                        continue;
                                                                    }
                                                                    step = 1;
                                                                    continue;
                                                                }
                                                                step = 2;
                                                                continue;
                                                            }
                                                            step = 3;
                                                            continue;
                                                        }
                                                        step = 4;
                                                        continue;
                                                    }
                                                    step = 5;
                                                    continue;
                                                }
                                                step = 6;
                                                continue;
                                            }
                                            step = 8;
                                            continue;
                                        // Ends the window by moving index just past end. guard
                                        // 0x89004430 leads to the 0x20 branch, and 0x7080 ^ 0x7081
                                        // is 1.
                                        default:
                                            if ((guard & 0x800) == 0) {
                                                if ((guard & 0x10000000) != 0) {
                                                    guard &= 0xcee43d20;
                                                    step = 6;
                                                    continue;
                                                }
                                                if ((guard & 0x1000000) == 0) {
                                                    guard &= 0x9087bdea;
                                                    step = 5;
                                                    continue;
                                                }
                                                if ((guard & 0x7fffffff) != 0) {
                                                    if ((guard & 0x20) == 0) {
                                                        guard &= 0xf6c754bd;
                                                        step = 3;
                                                        continue;
                                                    }
                                                    if ((guard & 0x1000000) == 0) {
                                                        guard &= 0xe5b1fd9a;
                                                        step = 2;
                                                        continue;
                                                    }
                                                    if ((guard & 0x10000000) == 0) {
                                                        if ((guard & 0x4000) != 0) {
                                                            if ((guard & 0x20) != 0) {
                                                                guard &= 0xcfe6cd71;
                                                                // In ACTIVE this makes windows follow each other
                                                                // with no gap: tolerance 3.7 gives windows starting
                                                                // at 0, 3, 6 and so on.
                                                                next = end + (0x7080 ^ 0x7081);
                                                                break machine;
                                                            }
                                                            continue dispatch;
                                                        }
                                                        step = 0;
                                                        continue;
                                                    }
                                                    step = 1;
                                                    continue;
                                                }
                                                step = 4;
                                                continue;
                                            }
                                            step = 7;
                                            continue;
                                    }
                                    // Reached after step 0, 6 or 7. ACTIVE always goes on through
                                    // step 8 to end + 1.
                                    if (InterpolationSearch.phase == Phase.ACTIVE) {
                                        step = 8;
                                        continue;
                                    }
                                    // Outside Phase.ACTIVE the window only advances past its end when
                                    // cursor was set to 1 in PENDING. With cursor 0, index moves one
                                    // sample on.
                                    next = index + 1;
                                    // Example: the PENDING window at index 1 with end 2 has cursor
                                    // 1, so the walk moves to 3. The first window always has
                                    // cursor 0, so the next window starts at 1 even when the first
                                    // one reached position 2, and the two overlap.
                                    if (cursor == 0) {
                                        break;
                                    }
                                    step = 8;
                                }
                                // Keeps guard at 0x89004430, so the next window takes the same
                                // branches.
                                guard &= 0xbd1df6fe;
                                index = next;
                                // count - 1 is the last valid start: with count 4, a next of 3
                                // runs one more window and a next of 4 ends the walk.
                                if (next <= count - (0x2062 ^ 0x2063)) {
                                    break;
                                }
                                // With done set, the restart loop returns, because guard's
                                // 0x40000000 bit is clear.
                                done = true;
                                continue restart;
                            }
                        }
                    }
                }
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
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
        }
    }
}
