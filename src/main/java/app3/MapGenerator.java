/*
 * Places a fixed-size, box-bounded piece among other layout pieces, writes its blocks, and
 * separately walks a shared sample table to feed index ranges to a curve sampler. A new piece
 * comes from the static factory, which builds a BlockSetter box from a corner and direction and
 * returns null unless the box passes isLarge and overlaps nothing already in the list. An accepted
 * box then passes to the constructor, which records orientation, a facing drawn from the Random
 * and the box. Later, tick extends the layout through the inherited generateSide, and tryMove
 * writes blocks in a fixed order and returns true. fitSegments reads only static state on
 * InterpolationSearch, SampleTable and CurveSampler, so its output depends on that state being set
 * before it runs.
 */
package app3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.List;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve.fit.AbstractLayoutEngine;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve11.PathFinder;
import app.curve11.Context2;

import app.curve14.CustomBlock;
import app2.WallSwitchBlock;
import app2.WorldGenLevel;
import app2.Direction;

import app.codec2.FeatureConfig;

import app4.SampleTable;
import shapes.render.Tint;
import app4.Behaviors;

import app.geom.CurveFlattener;
import aac.spectrum.VillagePieceRegistry;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

import app.curve19.AbstractDoor;

/**
 * Both constructors pass Behaviors.TYPE to AbstractDoor. The fields state, bounds and icon that
 * the methods write or read are not declared in this class, so they are inherited.
 */
public class MapGenerator extends AbstractDoor {
    private static String[] labels;

    static {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            retry: while (true) {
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
                                                continue retry;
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
                int tmp = 0xa32397b5 & 0xa71b9335;
                break;
            }
        }
    }

    /**
     * Builds a piece from a box that the factory has already checked. The id goes to the
     * superclass, and the direction is applied through setMode before pickFacing draws from
     * random.
     */
    public MapGenerator(int id, Random random, BlockSetter box, Direction dir) {
        super(Behaviors.TYPE, id);
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            retry: while (true) {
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
                                                continue retry;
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
                int tmp = -251280883;
                this.setMode(dir);
                // The value drawn here is passed again to emitSteps in tryMove, so the facing
                // chosen at construction carries into the written layout.
                this.state = this.pickFacing(random);
                this.bounds = box;
                return;
            }
        }
    }

    /**
     * This form passes only Behaviors.TYPE and the callback to the superclass and assigns neither
     * state nor bounds itself, unlike the id-based constructor.
     */
    public MapGenerator(Context2 context, Callback callback) {
        super(Behaviors.TYPE, callback);
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            retry: while (true) {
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
                                                continue retry;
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
                int tmp = -2079081459;
                return;
            }
        }
    }

    /**
     * Casts anchor to PathFinder before delegating, so any other kind of AbstractLayoutEngine ends
     * in ClassCastException, while a null anchor passes the cast. The shared list and random go
     * through unchanged, so the pieces generateSide adds are found by later overlap checks on the
     * same list.
     */
    @Override
    public void tick(AbstractLayoutEngine anchor, List<AbstractLayoutEngine> list, Random random) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            retry: while (true) {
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
                                                continue retry;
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
                int tmp = 0xd530263 & 0x1751a63b;
                // Both trailing constants evaluate to 1: 0x2206 ^ 0x2207 differs only in bit 0,
                // and 0x201 & 0x19af keeps only bit 0 because bit 9 is clear in 0x19af.
                this.generateSide((PathFinder) anchor, list, random, 0x2206 ^ 0x2207, 0x201 & 0x19af);
                return;
            }
        }
    }

    /**
     * Tries to fit a new piece at (x, y, z) facing dir and returns null when it cannot. Because
     * the constructor is the only place pickFacing runs, a rejected attempt draws nothing from
     * random in this method. The length argument becomes the constructor's id.
     */
    public static MapGenerator create(List<AbstractLayoutEngine> list, Random random, int x, int y, int z, Direction dir, int length) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            retry: while (true) {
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
                                                continue retry;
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
                int temp = 0x6b32f9b1 & 0xebbdf889;
                // The box arguments evaluate to (x, y, z, -1, -1, 0, 9, 5, 11, dir). 0x22ef &
                // ~0x62ef is 0 because every bit of 0x22ef is also in 0x62ef, and 5 & 0x5255 is 5
                // because the low nibble of 0x5255 is 5. Every box made here therefore has the
                // same size, and only its anchor and direction vary.
                BlockSetter setter = BlockSetter.of(x, y, z, -1, -1, 0x22ef & ~0x62ef, 9, 5 & 0x5255, 11, dir);
                // The && short-circuit checks isLarge first, so findOverlapping scans the list
                // only for a box that has already passed. A non-null result from findOverlapping,
                // meaning some existing piece clashes, yields null instead of a piece.
                return isLarge(setter) && AbstractLayoutEngine.findOverlapping(list, setter) == null ? new MapGenerator(length, random, setter, dir) : null;
            }
        }
    }

    /**
     * Writes the piece into worldGen, and every helper call also receives box. The writes come in
     * a fixed order: a first region pass, a step run built from state, a region using icon, four
     * more region passes, three layers of side-flagged blocks, and finally two stacked pairs with
     * caps. The order of the calls is the order in which the writes reach worldGen.
     */
    @Override
    public boolean tryMove(WorldGenLevel worldGen, World2 world, FeatureConfig config, Random random, BlockSetter box, Bounds2 chunkMap, PackedVec3i pos) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            retry: while (true) {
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
                                                continue retry;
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
                int flags = 0x1f6723b0 & 0x87ff1bbc;
                // The arguments after box evaluate to 0, 0, 0, 8, 4, 10 and true. Each of the
                // three masked forms is 0 because the left constant's bits all lie inside the
                // masked-out value, 0x10c1 ^ 0x10c5 is 4, and 0x22a1 & 0x501 keeps bit 0. Among
                // the carveBlocksWithRandom calls in this method, only this one has the flag set.
                this.carveBlocksWithRandom(worldGen, box, 0x51b & ~0x553f, ~0x3f64 & 0x1564, ~0x352f & 0x142f, 8, 0x10c1 ^ 0x10c5, 10, (0x22a1 & 0x501) != 0, random, VillagePieceRegistry.getRegistry());
                // Passes the facing drawn at construction. The trailing integers evaluate to 1, 1
                // and 0, the last because 0x7276 has no bit outside 0x7376.
                this.emitSteps(worldGen, random, box, this.state, 0x28 ^ 0x29, 0xffff8080 ^ 0xffff8081, 0x7276 & ~0x7376);
                // Evaluates to carveBlocks(worldGen, box, 1, 1, 10, 3, 3, 10, icon, icon, false).
                // 0x4023 & 0x113 and 0x203 & 0x283b both keep only bits 0 and 1. 0x4ee lies under
                // 0x7ff, so the flag is false. The same icon value fills both block arguments.
                this.carveBlocks(worldGen, box, 0x458 ^ 0x459, 0x1418 ^ 0x1419, 10, 0x4023 & 0x113, 0x203 & 0x283b, 10, this.icon, this.icon, (0x4ee & ~0x7ff) != 0);
                // This call and the next three share the shape (4, 1, a, 4, 3, a, false), with a
                // equal to 1 here, then 3, 7 and 9. Here 0x1405 ^ 0x1401 and 0x622 ^ 0x626 are 4,
                // 0x407 & 0x1033 keeps bits 0 and 1 for 3, and 0x2319 has no bit outside 0x2359,
                // so the flag is false.
                this.carveBlocksWithRandom(worldGen, box, 0x1405 ^ 0x1401, 0x1850 ^ 0x1851, 0x2004 ^ 0x2005, 0x622 ^ 0x626, 0x407 & 0x1033, 0xffffb004 ^ 0xffffb005, (0x2319 & ~0x2359) != 0, random, VillagePieceRegistry.getRegistry());
                // Evaluates to (4, 1, 3, 4, 3, 3, false). 0x408c & 0x1006 shares bit 2, 0x251 &
                // 0x1c89 shares bit 0, 0x207 & 0x8b and 0x6c7b & 0x103 share bits 0 and 1, 0x4414
                // ^ 0x4417 is 3, and a value masked by its own complement is 0.
                this.carveBlocksWithRandom(worldGen, box, 0x408c & 0x1006, 0x251 & 0x1c89, 0x207 & 0x8b, 0x4125 ^ 0x4121, 0x6c7b & 0x103, 0x4414 ^ 0x4417, (0x6810 & ~0x6810) != 0, random, VillagePieceRegistry.getRegistry());
                // Evaluates to (4, 1, 7, 4, 3, 7, false). 0x207 & 0x5004 shares only bit 2, 0x65 ^
                // 0x66 is 3, and 0x5c81 has no bit outside 0x7c81.
                this.carveBlocksWithRandom(worldGen, box, 0x207 & 0x5004, 0x229 ^ 0x228, 7, 0x2444 ^ 0x2440, 0x65 ^ 0x66, 7, (0x5c81 & ~0x7c81) != 0, random, VillagePieceRegistry.getRegistry());
                // Evaluates to (4, 1, 9, 4, 3, 9, false). 0x515d & 0x2606 shares only bit 2,
                // 0x2c8b & 0x5003 shares bits 0 and 1, and 0x722a has no bit outside 0x726a.
                this.carveBlocksWithRandom(worldGen, box, 0x515d & 0x2606, 0x404 ^ 0x405, 9, 0x4431 ^ 0x4435, 0x2c8b & 0x5003, 9, (0x722a & ~0x726a) != 0, random, VillagePieceRegistry.getRegistry());
                // index starts at 1 (0xffffa220 ^ 0xffffa221) and serves as the y coordinate of
                // every block placed in the loop body.
                int index = 0xffffa220 ^ 0xffffa221;
                while (true) {
                    flags &= 0xe7ee3fd9;
                    // 0x882 ^ 0x881 is 3, so the six placements below run for index 1, 2 and 3.
                    // This branch is taken once index reaches 4, which makes the side-flagged
                    // blocks three layers high. Changing the bound changes the number of layers,
                    // and this branch stays the only way out of the loop.
                    if (index > (0x882 ^ 0x881)) {
                        int idx = flags & 0x7672fd5;
                        // Caps at a fixed height of 3 follow. This block, with NORTH and EAST set,
                        // goes to (4, 3, 2), and the next line puts the same kind at (4, 3, 8).
                        // Both boolean masks keep bit 0, so they are true, and 0x4006 & 0x122d
                        // keeps bit 2 for x 4.
                        this.setBlock(worldGen, Blocks.DEFAULT_BLOCK.getDefaultState().with(CustomBlock.NORTH, (0x4a04 ^ 0x4a05) != 0).with(CustomBlock.EAST, (0x80f & 0x4591) != 0), 0x4006 & 0x122d, 0x1204 ^ 0x1207, 0x104 ^ 0x106, box);
                        this.setBlock(worldGen, Blocks.DEFAULT_BLOCK.getDefaultState().with(CustomBlock.NORTH, (5 & 0x12e9) != 0).with(CustomBlock.EAST, (0x4411 & 0x22a3) != 0), 0x421 ^ 0x425, 0x2e2b & 0x103, 8, box);
                        // blockA is FRAME_BLOCK facing FRONT. blockB is the same state with PART
                        // set to Tint.PLAIN, and the lines below always place it one y above a
                        // blockA.
                        BlockState blockA = Blocks.FRAME_BLOCK.getDefaultState().with(WallSwitchBlock.FACING, Direction.FRONT);
                        BlockState blockB = Blocks.FRAME_BLOCK.getDefaultState().with(WallSwitchBlock.FACING, Direction.FRONT).with(WallSwitchBlock.PART, Tint.PLAIN);
                        // Places blockA at (4, 1, 2), and the next line places blockB above it at
                        // (4, 2, 2). 0x4444 & 0x84 shares bit 2 for 4, and 0x623 & 0x1886 shares
                        // bit 1 for 2.
                        this.setBlock(worldGen, blockA, 0x4444 & 0x84, 0xffff8114 ^ 0xffff8115, 0x802 ^ 0x800, box);
                        this.setBlock(worldGen, blockB, 0x2197 & 0x1464, 0x623 & 0x1886, 0xa0 ^ 0xa2, box);
                        // Repeats the pair at z 8: blockA at (4, 1, 8) and blockB at (4, 2, 8).
                        // 0x11e & 0x44 gives 4 and 0x160a & 0x842 gives 2, so the pair sits
                        // directly under the cap set at (4, 3, 8).
                        this.setBlock(worldGen, blockA, 0x11e & 0x44, 0x6000 ^ 0x6001, 8, box);
                        this.setBlock(worldGen, blockB, 0x40 ^ 0x44, 0x160a & 0x842, 8, box);
                        // 0x63 ^ 0x62 is 1, so the method returns true. This is its only return
                        // statement.
                        return (0x63 ^ 0x62) != 0;
                    }
                    // Each pass sets six blocks at y = index. This one puts NORTH and EAST at (4,
                    // index, 4): both masks keep bit 0, and 0x4005 & 0x8d6 keeps bit 2 for z 4.
                    this.setBlock(worldGen, Blocks.DEFAULT_BLOCK.getDefaultState().with(CustomBlock.NORTH, (0x145 & 0x3e09) != 0).with(CustomBlock.EAST, (0xb01 & 0x5035) != 0), 0x865 ^ 0x861, index, 0x4005 & 0x8d6, box);
                    // Sets (4, index, 5) with NORTH, EAST and SOUTH, the only block in the loop
                    // with three sides set. 0x4025 & 0x21ce is 4, and 0x260d & 0x1887 keeps bits 0
                    // and 2 for 5.
                    this.setBlock(worldGen, Blocks.DEFAULT_BLOCK.getDefaultState().with(CustomBlock.NORTH, (0x1148 ^ 0x1149) != 0).with(CustomBlock.EAST, (0x2089 & 0x241) != 0).with(CustomBlock.SOUTH, (0xa11 ^ 0xa10) != 0), 0x4025 & 0x21ce, index, 0x260d & 0x1887, box);
                    // Sets (4, index, 6) with NORTH and EAST, so x 4 carries NORTH on z 4, 5 and 6
                    // in every layer.
                    this.setBlock(worldGen, Blocks.DEFAULT_BLOCK.getDefaultState().with(CustomBlock.NORTH, (0x849 & 0x5113) != 0).with(CustomBlock.EAST, (0x5a5 & 0x1001) != 0), 0x44 ^ 0x40, index, 6, box);
                    // This line and the next two set WEST and SOUTH along z 5 at x 5, 6 and 7.
                    // 0x4a0 ^ 0x4a5 is 5, 0xffffc002 ^ 0xffffc007 is 5, and 0x40a5 & 0x1815 keeps
                    // bits 0 and 2 for 5.
                    this.setBlock(worldGen, Blocks.DEFAULT_BLOCK.getDefaultState().with(CustomBlock.WEST, (0xc22 ^ 0xc23) != 0).with(CustomBlock.SOUTH, (0x40a2 ^ 0x40a3) != 0), 0x4a0 ^ 0x4a5, index, 0xffffc002 ^ 0xffffc007, box);
                    this.setBlock(worldGen, Blocks.DEFAULT_BLOCK.getDefaultState().with(CustomBlock.WEST, (0x1281 ^ 0x1280) != 0).with(CustomBlock.SOUTH, (0x1200 ^ 0x1201) != 0), 6, index, 0x40a5 & 0x1815, box);
                    // 5 ^ 0 is 5, and 0x6103 & 0x1031 shares bit 0, so SOUTH is true here as on
                    // the two lines above.
                    this.setBlock(worldGen, Blocks.DEFAULT_BLOCK.getDefaultState().with(CustomBlock.WEST, (0x1001 ^ 0x1000) != 0).with(CustomBlock.SOUTH, (0x6103 & 0x1031) != 0), 7, index, 5 ^ 0, box);
                    // Example: after the pass for index 3 this yields 4, and the check at the top
                    // then takes the cap branch instead of running a fourth pass.
                    index++;
                }
            }
        }
    }

    /**
     * Splits the values in SampleTable.points into index ranges and hands each one to an
     * InterpolationSearch.wrap overload. The static tolerance, phase and mode decide how ranges
     * are measured and which value goes with them. A tolerance of exactly 0.0 skips the table and
     * only calls wrap(this, sampler). Otherwise one pass starts at index 0, keeps end fixed at
     * points[0], and returns once idx passes count() - 1. The int flags steer a step machine, and
     * from this starting constant they settle after the first choice, so every range follows the
     * same rules.
     */
    @Override
    public void fitSegments(CurveSampler sampler, CurveFlattener flattener) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            retry: while (true) {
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
                                                continue retry;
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
                // 0xcd2f744 & 0x1096d6de is 0x0092d644. Its bit 0x1000 makes the flag check below
                // return, and its clear bit 0x80000 lets the first pass go on to the table walk.
                int flags = 0xcd2f744 & 0x1096d6de;
                int flag;
                // A tolerance of 0.0 makes wrap(this, sampler) the whole job: flag 1 sends the
                // first restart iteration straight to the return.
                if (InterpolationSearch.tolerance != 0.0) {
                    flag = 0;
                } else {
                    InterpolationSearch.wrap(this, sampler);
                    flag = 1;
                }
                // Walks the sample table and hands it to the sampler one index range at a time.
                restart: while (true) {
                    // flag is 1 either after the zero-tolerance wrap or after the walk has moved
                    // idx past the table. In both cases bit 0x1000 is still set, so the method
                    // returns.
                    if (flag != 0) {
                        if ((flags & 0x1000) != 0) {
                            int residue = flags & 0xe6bef65c;
                            return;
                        }
                        flag = 0;
                        continue;
                    }
                    if ((flags & 0x80000) != 0) {
                        flags &= 0x971a2c05;
                        flag = 1;
                        continue;
                    }
                    // 0x0092d644 & 0x5497dbdc clears bit 0x400 and leaves 0x0092d244. idx and the
                    // index into points both evaluate to 0, so the walk starts at the first
                    // sample, and end holds points[0] for the whole pass.
                    flags &= 0x5497dbdc;
                    int idx = 0x5431 & ~0x5479;
                    // count() bounds every range: the non-ACTIVE scan stops at total - 1, and the
                    // walk ends once idx is greater than total - 1. With total 0, the first range
                    // already counts as past the end.
                    int total = CurveSampler.count();
                    double end = SampleTable.points[~0x694a & 0x690a];
                    Profiler.mark();
                    while (true) {
                        double end2 = 0.0;
                        int end_idx;
                        double value;
                        int stop_idx;
                        // Outside ACTIVE, a range is idx plus the run of following samples that
                        // stay below end. end_idx moves up while points[end_idx + 1] < end and
                        // stops at total - 1, because 0x1281 & 0x959 is 1. Example: with points
                        // {5, 2, 3, 7} and idx 0, end is 5, points[1] and points[2] are below it
                        // and points[3] is not, so stop_idx becomes 2.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            int masked = flags & 0xba96f24c;
                            // end2 sits a thousandth of tolerance below end. With end 5.0 and
                            // tolerance 40, end2 is 4.96.
                            end2 = end - InterpolationSearch.tolerance * 0.001;
                            end_idx = idx;
                            while (true) {
                                if (end_idx >= total - (0x1281 & 0x959)
                                        || !(SampleTable.points[end_idx + (0x401 ^ 0x400)] < end)) {
                                    // The two masks leave flags at 0x0092d244 on the first range
                                    // and at 0x0082d244 on later ones, so every range reaches the
                                    // same choice.
                                    flags = masked & 0x99b7f754;
                                    value = end;
                                    // stop_idx keeps the scanned range end, because end_idx is
                                    // later overwritten with 0 or 1 as a marker for the steps
                                    // after the choice.
                                    stop_idx = end_idx;
                                    break;
                                }
                                end_idx++;
                            }
                        } else {
                            // In ACTIVE, a range is floor(tolerance) samples long, from idx to idx
                            // + floor(tolerance) - 1, because 0x2100 ^ 0x2101 is 1. Example:
                            // tolerance 3.7 and idx 4 give end_idx 6, and the next range starts at
                            // 7.
                            end_idx = MathUtil.floor(InterpolationSearch.tolerance) + idx - (0x2100 ^ 0x2101);
                            double start = SampleTable.points[idx];
                            value = start;
                            stop_idx = end_idx;
                            // When the range would reach past the table, end2 keeps 0.0 and points
                            // is not read at end_idx. The choice below then takes step 0, which
                            // passes nothing to wrap for this range.
                            if (end_idx < total) {
                                end2 = SampleTable.points[end_idx];
                                stop_idx = end_idx;
                                value = start;
                            }
                        }
                        // With flags at 0x0082d244, the choice comes down to the 0x20000 branch.
                        // It picks step 0 when stop_idx >= total, step 3 when mode is CURRENT, and
                        // step 1 otherwise.
                        choose: while (true) {
                            int step;
                            if ((flags & 0x7fffffff) != 0) {
                                if ((flags & 0x4000) != 0) {
                                    if ((flags & 0x8000) == 0) {
                                        flags &= 0xfa346db9;
                                        step = 6;
                                    } else if ((flags & 0x200) == 0) {
                                        flags &= 0x8c2ec4f0;
                                        step = 5;
                                    } else if ((flags & 0x8000) != 0) {
                                        if ((flags & 0x40) != 0) {
                                            if ((flags & 0x7fffffff) != 0) {
                                                if ((flags & 0x8000) == 0) {
                                                    flags &= 0x6e6889cc;
                                                    step = 1;
                                                } else if ((flags & 0x20000) != 0) {
                                                    // 0x0092d244 & 0x1082d25e clears bit 0x100000 and
                                                    // gives 0x0082d244. Every mask applied on the path
                                                    // that follows keeps all of those bits, so flags do
                                                    // not change again in this pass.
                                                    flags &= 0x1082d25e;
                                                    if (stop_idx >= total) {
                                                        step = 0;
                                                    } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                        step = 1;
                                                    } else {
                                                        step = 3;
                                                    }
                                                } else {
                                                    step = 0;
                                                }
                                            } else {
                                                step = 2;
                                            }
                                        } else {
                                            step = 3;
                                        }
                                    } else {
                                        step = 4;
                                    }
                                } else {
                                    step = 7;
                                }
                            } else {
                                step = 8;
                            }
                            int next_idx;
                            run: while (true) {
                                switch (step) {
                                    // With flags 0x0082d244, this case falls through its tests to
                                    // the innermost branch. Bits 0x40, 0x20000, 0x8000, 0x800000
                                    // and 0x200 are set and 0x2000000 is clear, which leads to
                                    // end_idx = 0 and a break out of the switch without any call
                                    // to wrap.
                                    case 0:
                                        if ((flags & 0x40) == 0) {
                                            flags &= 0xd2115899;
                                            step = 8;
                                            continue;
                                        }
                                        if ((flags & 0x20000) == 0) {
                                            flags &= 0xeb9e762a;
                                            step = 7;
                                            continue;
                                        }
                                        if ((flags & 0x8000) != 0) {
                                            if ((flags & 0x8000) == 0) {
                                                flags &= 0xddb186d4;
                                                step = 5;
                                                continue;
                                            }
                                            if ((flags & 0x800000) != 0) {
                                                if ((flags & 0x2000000) != 0) {
                                                    flags &= 0x3793969f;
                                                    step = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x200) == 0) {
                                                    flags &= 0x775fd704;
                                                    step = 2;
                                                    continue;
                                                }
                                                if ((flags & 0x2000000) == 0) {
                                                    if ((flags & 0x2000000) == 0) {
                                                        flags &= 0xe5deffd7;
                                                        // 0x6862 & ~0x6862 is 0. Outside ACTIVE, a zero
                                                        // end_idx makes the code after the switch move idx
                                                        // on by one sample. In ACTIVE, that code goes to
                                                        // step 8 and jumps past stop_idx, which ends the
                                                        // walk when stop_idx is already at or beyond total.
                                                        end_idx = 0x6862 & ~0x6862;
                                                        break;
                                                    }
                                                    continue choose;
                                                }
                                                step = 1;
                                                continue;
                                            }
                                            step = 4;
                                            continue;
                                        }
                                        step = 6;
                                        continue;
                                    // value becomes end2 only when mode is START, followed by
                                    // step 3. Any other mode goes to step 2.
                                    case 1:
                                        if ((flags & 0x7fffffff) == 0) {
                                            flags &= 0xd5fa3d24;
                                            step = 8;
                                            continue;
                                        }
                                        if ((flags & 0x200) == 0) {
                                            flags &= 0xe64e6858;
                                            step = 7;
                                            continue;
                                        }
                                        if ((flags & 0x7fffffff) == 0) {
                                            flags &= 0x2ee0ab60;
                                            step = 6;
                                            continue;
                                        }
                                        if ((flags & 0x8000) != 0) {
                                            if ((flags & 0x20000) == 0) {
                                                flags &= 0x43d113f7;
                                                step = 4;
                                                continue;
                                            }
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0x5b904af;
                                                step = 3;
                                                continue;
                                            }
                                            if ((flags & 0x40) != 0) {
                                                if ((flags & 4) != 0) {
                                                    if ((flags & 0x8000) == 0) {
                                                        flags &= 0xeffe4fb8;
                                                        continue choose;
                                                    }
                                                    // The tests on the way here (0x8000, 0x20000, 0x40
                                                    // and 4) all pass with flags 0x0082d244, and this
                                                    // mask leaves them unchanged. The outcome therefore
                                                    // depends only on mode.
                                                    flags &= 0x81f2ff7d;
                                                    if (InterpolationSearch.mode != Mode.START) {
                                                        step = 2;
                                                        continue;
                                                    }
                                                    // Example for START: outside ACTIVE, with end 5.0
                                                    // and tolerance 40, value becomes 4.96. In ACTIVE it
                                                    // becomes points[stop_idx], because this case is
                                                    // reached only when stop_idx is inside the table.
                                                    value = end2;
                                                    step = 3;
                                                    continue;
                                                }
                                                step = 0;
                                                continue;
                                            }
                                            step = 2;
                                            continue;
                                        }
                                        step = 5;
                                        continue;
                                    // Case 1 sends here any mode other than START, and CURRENT
                                    // never reaches case 1. With flags 0x0082d244, bits 0x4000,
                                    // 0x8000 and 0x1000 are set and 0x80000, 0x40000000 and
                                    // 0x2000000 are clear, so control reaches the averaging line.
                                    case 2:
                                        if ((flags & 0x80000) != 0) {
                                            flags &= 0xf87c325a;
                                            step = 8;
                                            continue;
                                        }
                                        if ((flags & 0x40000000) != 0) {
                                            flags &= 0x8e49f58f;
                                            step = 7;
                                            continue;
                                        }
                                        if ((flags & 0x4000) != 0) {
                                            if ((flags & 0x2000000) == 0) {
                                                if ((flags & 0x8000) != 0) {
                                                    if ((flags & 0x1000) == 0) {
                                                        flags &= 0x8415781e;
                                                        step = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 0x7fffffff) != 0) {
                                                        if ((flags & 0x1000) != 0) {
                                                            if ((flags & 0x2000000) == 0) {
                                                                flags &= 0xc3bbd276;
                                                                // value becomes the mean of end2 and its current
                                                                // value. Outside ACTIVE value is end, so end 5.0 and
                                                                // end2 4.96 give 4.98. In ACTIVE it is the mean of
                                                                // points[idx] and points[stop_idx].
                                                                value = 0.5 * (end2 + value);
                                                                step = 3;
                                                                continue;
                                                            }
                                                            continue choose;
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
                                            step = 5;
                                            continue;
                                        }
                                        step = 6;
                                        continue;
                                    // Case 3 is reached directly for mode CURRENT and after the
                                    // value changes in cases 1 and 2. It decides how the range is
                                    // passed on: phase PENDING with points[idx] below end sets
                                    // end_idx to 1 and moves to case 5, and any other combination
                                    // moves to case 4, which sets end_idx to 0.
                                    case 3:
                                        if ((flags & 0x200) != 0) {
                                            if ((flags & 0x40000000) != 0) {
                                                flags &= 0x18487ffe;
                                                step = 7;
                                                continue;
                                            }
                                            if ((flags & 0x200) != 0) {
                                                if ((flags & 4) == 0) {
                                                    flags &= 0x4b9d8b8b;
                                                    step = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x4000) != 0) {
                                                    if ((flags & 0x800000) == 0) {
                                                        flags &= 0x8544ba9;
                                                        step = 2;
                                                        continue;
                                                    }
                                                    if ((flags & 0x40000000) == 0) {
                                                        if ((flags & 0x40) == 0) {
                                                            flags &= 0x4fa0188a;
                                                            step = 0;
                                                            continue;
                                                        }
                                                        if ((flags & 0x20000) != 0) {
                                                            flags &= 0x1692df5e;
                                                            // Any phase other than PENDING, ACTIVE included,
                                                            // goes to case 4. On the first range of a PENDING
                                                            // pass, points[idx] is end itself, so the comparison
                                                            // fails there as well.
                                                            if (InterpolationSearch.phase != Phase.PENDING
                                                                    || !(SampleTable.points[idx] < end)) {
                                                                step = 4;
                                                                continue;
                                                            }
                                                            // 0x4401 & 0xa55 shares only bit 0, so end_idx is 1.
                                                            // The later uses only compare end_idx with 0, so
                                                            // this marks the range to be passed with its bounds
                                                            // and skipped past as a whole.
                                                            end_idx = 0x4401 & 0xa55;
                                                            step = 5;
                                                            continue;
                                                        }
                                                        continue choose;
                                                    }
                                                    step = 1;
                                                    continue;
                                                }
                                                step = 4;
                                                continue;
                                            }
                                            step = 6;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    // With flags 0x0082d244, the tests on 0x800000, 4, 0x4000,
                                    // 0x8000 and 0x200 lead to end_idx = 0 and case 5. 0x65c0 has
                                    // no bit outside 0x6fd5, so the expression is 0. stop_idx
                                    // still holds the range end.
                                    case 4:
                                        if ((flags & 0x800000) == 0) {
                                            flags &= 0xccdcc9c0;
                                            step = 8;
                                            continue;
                                        }
                                        if ((flags & 4) != 0) {
                                            if ((flags & 0x2000000) != 0) {
                                                flags &= 0xc5117927;
                                                step = 6;
                                                continue;
                                            }
                                            if ((flags & 0x8000) == 0) {
                                                flags &= 0x8e04fb93;
                                                step = 5;
                                                continue;
                                            }
                                            if ((flags & 0x4000) != 0) {
                                                if ((flags & 0x2000000) == 0) {
                                                    if ((flags & 0x80000) != 0) {
                                                        flags &= 0x57b26c51;
                                                        step = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 0x8000) != 0) {
                                                        if ((flags & 0x200) == 0) {
                                                            flags &= 0xe55b1857;
                                                            continue choose;
                                                        }
                                                        flags &= 0x92fefa65;
                                                        end_idx = ~0x6fd5 & 0x65c0;
                                                        step = 5;
                                                        continue;
                                                    }
                                                    step = 0;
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
                                    // Case 5 chooses the wrap call. ACTIVE, or an end_idx that is
                                    // not 0, goes to case 6, which passes the given sampler with
                                    // idx and stop_idx. Otherwise case 7 passes
                                    // CurveSampler.current() with 0.0 as the third argument.
                                    case 5:
                                        if ((flags & 0x2000000) == 0) {
                                            if ((flags & 0x4000) == 0) {
                                                flags &= 0xf9888ba1;
                                                step = 7;
                                                continue;
                                            }
                                            if ((flags & 0x20000) == 0) {
                                                flags &= 0xfa462229;
                                                step = 6;
                                                continue;
                                            }
                                            if ((flags & 0x4000) == 0) {
                                                flags &= 0xbd4231be;
                                                step = 4;
                                                continue;
                                            }
                                            if ((flags & 0x2000000) != 0) {
                                                flags &= 0x4dc1c883;
                                                step = 3;
                                                continue;
                                            }
                                            if ((flags & 0x2000000) == 0) {
                                                if ((flags & 0x4000) != 0) {
                                                    if ((flags & 0x8000) == 0) {
                                                        flags &= 0x60eebf44;
                                                        step = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 0x7fffffff) != 0) {
                                                        flags &= 0x3387dede;
                                                        if (InterpolationSearch.phase == Phase.ACTIVE || end_idx != 0) {
                                                            step = 6;
                                                            continue;
                                                        }
                                                        step = 7;
                                                        continue;
                                                    }
                                                    continue choose;
                                                }
                                                step = 1;
                                                continue;
                                            }
                                            step = 2;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    // With flags 0x0082d244, bits 0x200, 0x20000, 0x4000 and 0x40
                                    // are set and 0x40000000 is clear, so control reaches the wrap
                                    // line.
                                    case 6:
                                        if ((flags & 0x200) != 0) {
                                            if ((flags & 0x40000000) == 0) {
                                                if ((flags & 0x20000) == 0) {
                                                    flags &= 0xe202fd48;
                                                    step = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x40000000) == 0) {
                                                    if ((flags & 0x4000) != 0) {
                                                        if ((flags & 0x200) == 0) {
                                                            flags &= 0xfebe5554;
                                                            step = 2;
                                                            continue;
                                                        }
                                                        if ((flags & 0x7fffffff) != 0) {
                                                            if ((flags & 0x4000) == 0) {
                                                                flags &= 0x1245d573;
                                                                step = 0;
                                                                continue;
                                                            }
                                                            if ((flags & 0x40) == 0) {
                                                                flags &= 0xb253b4db;
                                                                continue choose;
                                                            }
                                                            flags &= 0x14a3d34f;
                                                            // Hands over the computed value and the range idx to
                                                            // stop_idx. The break leaves only the switch, so the
                                                            // code after it picks the next idx: stop_idx + 1
                                                            // through step 8 in every case that reaches here.
                                                            InterpolationSearch.wrap(sampler, value, idx, stop_idx);
                                                            break;
                                                        }
                                                        step = 1;
                                                        continue;
                                                    }
                                                    step = 3;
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
                                    // Case 7 is reached only outside ACTIVE with end_idx 0, that
                                    // is, when the phase is not PENDING or points[idx] is not
                                    // below end.
                                    case 7:
                                        if ((flags & 0x40000000) != 0) {
                                            flags &= 0xafe9a7f2;
                                            step = 8;
                                            continue;
                                        }
                                        if ((flags & 0x80000) != 0) {
                                            flags &= 0xeb16d17f;
                                            step = 6;
                                            continue;
                                        }
                                        if ((flags & 0x800000) == 0) {
                                            flags &= 0xe380eed5;
                                            step = 5;
                                            continue;
                                        }
                                        if ((flags & 0x7fffffff) != 0) {
                                            if ((flags & 0x10) != 0) {
                                                flags &= 0xa07f1700;
                                                step = 3;
                                                continue;
                                            }
                                            if ((flags & 0x4000) != 0) {
                                                if ((flags & 0x8000) != 0) {
                                                    if ((flags & 0x4000) != 0) {
                                                        if ((flags & 0x800000) != 0) {
                                                            flags &= 0x23ffde5d;
                                                            // This overload takes the sampler's current object
                                                            // rather than the sampler passed in, and no index
                                                            // range. The break leads to idx moving on by a
                                                            // single sample.
                                                            InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                                            break;
                                                        }
                                                        continue choose;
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
                                    // Step 8 only computes the next start. With flags 0x0082d244
                                    // every test falls through to next_idx = stop_idx + 1, since
                                    // 0x219 ^ 0x218 is 1. It runs after case 0 and case 6 in
                                    // ACTIVE, and after case 6 outside ACTIVE when end_idx is 1.
                                    default:
                                        if ((flags & 0x200) == 0) {
                                            flags &= 0x1829298f;
                                            step = 7;
                                            continue;
                                        }
                                        if ((flags & 0x800000) == 0) {
                                            flags &= 0x830ae0bd;
                                            step = 6;
                                            continue;
                                        }
                                        if ((flags & 0x40000000) != 0) {
                                            flags &= 0x160e317f;
                                            step = 5;
                                            continue;
                                        }
                                        if ((flags & 4) != 0) {
                                            if ((flags & 0x8000) != 0) {
                                                if ((flags & 0x1000) == 0) {
                                                    flags &= 0xcd510051;
                                                    step = 2;
                                                    continue;
                                                }
                                                if ((flags & 0x40000000) != 0) {
                                                    flags &= 0xee2561ef;
                                                    step = 1;
                                                    continue;
                                                }
                                                if ((flags & 0x80000) != 0) {
                                                    flags &= 0x167d42ee;
                                                    step = 0;
                                                    continue;
                                                }
                                                if ((flags & 0x10) != 0) {
                                                    flags &= 0x961f8a37;
                                                    continue choose;
                                                }
                                                flags &= 0x5ab7d6d5;
                                                next_idx = stop_idx + (0x219 ^ 0x218);
                                                break run;
                                            }
                                            step = 3;
                                            continue;
                                        }
                                        step = 4;
                                        continue;
                                }
                                // In ACTIVE, every range advances past stop_idx through step 8.
                                // Outside ACTIVE, only a range whose end_idx is not 0 advances
                                // that way; any other pass moves idx one sample on.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    step = 8;
                                    continue;
                                }
                                // Example: with idx 0 and stop_idx 2, an end_idx of 0 breaks here
                                // with next idx 1, while an end_idx of 1 goes on to step 8 and
                                // gives next idx 3.
                                next_idx = idx + 1;
                                if (end_idx == 0) {
                                    break;
                                }
                                step = 8;
                            }
                            // 0x0082d244 & 0xfdcefe7c leaves flags unchanged, so the next range
                            // meets the same choice.
                            flags &= 0xfdcefe7c;
                            idx = next_idx;
                            // 0x498 ^ 0x499 is 1, so a next_idx within the table starts another
                            // range at the top of the inner loop. Example in ACTIVE with total 10
                            // and tolerance 4: ranges 0 to 3 and 4 to 7 are passed to wrap, the
                            // range from 8 would end at 11, case 0 passes nothing, and next_idx 12
                            // ends the walk.
                            if (next_idx <= total - (0x498 ^ 0x499)) {
                                break;
                            }
                            // Leaving through restart reuses its flag check, which returns because
                            // bit 0x1000 is still set in flags.
                            flag = 1;
                            continue restart;
                        }
                    }
                }
            }
        }
    }
}
