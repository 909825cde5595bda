/*
 * Builds one room piece of size 7 by 11 by 7 whose block contents are fixed. create builds a
 * candidate box with BlockSetter.forArea and tests it with isValidSize and
 * AbstractLayoutEngine.findOverlapping. It builds a piece only when both tests pass. tryPlace
 * writes a fixed list of stone, wood and air-state fills into the grid it is passed, then calls
 * fillColumn with stone for every x and z from 0 to 6, and returns true. carvePath walks
 * SampleTable.points from index 0 up to the bound given by CurveSampler.count() and reports one
 * value per pass through InterpolationSearch.wrap. The static fields tolerance, phase and mode of
 * InterpolationSearch, read while the walk runs, decide which branch each pass takes.
 */
package spline;

import app.pathing.BlockPos;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.List;
import java.util.Random;

import app.search.BlockSetter;

import app.curve.fit.AbstractLayoutEngine;

import app.curve4.Region;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve11.Context2;
import app.curve11.RoomPiece;

import app2.WorldGenLevel;
import app2.Direction;

import app3.Callback;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app7.Bounds2;
import app7.InventorySlot;

import app.math.InterpolationSearch;

/**
 * RoomGenerator — a room piece with a 7 x 11 x 7 footprint.
 *
 * Entry points:
 *   create()   — validate the room's bounding box before committing to it.
 *                Returns null if the box is not valid or is already occupied.
 *   tick()     — hands the piece to generateLargeRoom.
 *   tryPlace() — write the room's blocks into the world.
 */
public class RoomGenerator extends RoomPiece {

    private static String[] labels;

    static {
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
        int xorTemperature = 0xa3ad3be6 & 0x33898b6a;
    }

    /**
     * Builds a piece around a box that create has already checked. yaw goes to the superclass
     * together with Behaviors.DEFAULT, facing is applied through setMode, and grid becomes the
     * piece's bounds. create calls this with its traits argument as yaw and its candidate box as
     * grid.
     */
    public RoomGenerator(int yaw, BlockSetter grid, Direction facing) {
        super(Behaviors.DEFAULT, yaw);
        this.setMode(facing);
        // bounds now refers to the same BlockSetter object that create tested for size and
        // overlap, because Java assigns the reference and makes no copy.
        this.bounds = grid;
        int paddingWidth = 2049907848;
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
    }

    /**
     * Builds the piece through the superclass constructor that takes a Callback, again with
     * Behaviors.DEFAULT. Unlike the other constructor it neither calls setMode nor assigns bounds,
     * so both keep whatever state the superclass constructor leaves them in.
     */
    public RoomGenerator(Context2 center, Callback callback) {
        super(Behaviors.DEFAULT, callback);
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
        int paddingWidth = -1678323695;
    }

    /**
     * Delegates the whole step to generateLargeRoom with the fixed trailing arguments 6, 2 and
     * false. 0x48a & 0x1822 is 2 because bit 0x2 is the only bit both masks share, and 0x2443 &
     * ~0x2443 is 0, which makes the flag false.
     */
    @Override
    public void tick(AbstractLayoutEngine sub, List<AbstractLayoutEngine> components, Random rng) {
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
        int xorTemperature = 0xf6f64b17 & 0xf7defb71;
        // sub is cast to Region, so a sub of any other runtime type throws ClassCastException
        // here. components is passed as a raw List, so its element type is not checked at this
        // call.
        this.generateLargeRoom((Region) sub, (List) components, rng, 6, 0x48a & 0x1822, (0x2443 & ~0x2443) != 0);
    }

    /**
     * Returns a new piece only when the candidate box is usable. The box is searched for in
     * worldComponent but is not added to it here, so a caller that places several rooms has to add
     * each accepted one before testing the next candidate against the list.
     */
    public static RoomGenerator create(List<AbstractLayoutEngine> worldComponent, int xpadding,
                                       int ypadding, int y, int traits,
                                       Direction parent) {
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
        int xorTemperature = 0xc05b668d & 0xfc967f9b;
        // The int arguments are the three position values, then the offsets -2, 0 and 0, then the
        // size 7, 11 and 7. Both offset expressions are 0 because every bit of the right-hand mask
        // also appears in the left-hand mask, so the AND with its complement clears them all.
        BlockSetter candidate = BlockSetter.forArea(xpadding, ypadding, y,
                -2, ~0x2651 & 0x2611, ~0x6dd8 & 0x6dd0,
                7, 11, 7, parent
        );
        RoomGenerator room;
        // Reject rooms that are either outside safe bounds or already occupied.
        if (!isValidSize(candidate) || AbstractLayoutEngine.findOverlapping(worldComponent, candidate) != null) {
            int masked = xorTemperature & 0x87de6599;
            room = null;
        } else {
            // traits becomes the yaw argument of the first constructor and the candidate becomes
            // bounds, so the piece keeps exactly the box that passed both checks.
            room = new RoomGenerator(traits, candidate, parent);
        }
        // Either rejection returns null, so callers must check the result before adding it to a
        // layout or calling its methods.
        return room;
    }

    /**
     * Places the room geometry into the current world generation pass.
     */
    @Override
    public boolean tryPlace(WorldGenLevel genAccess, World2 vanilla, ChunkGenerator settings,
                            Random rng, BlockSetter grid, Bounds2 box,
                            BlockPos origin) {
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
        // Starts at 0x11241540; byte by byte that is 0x91 & 0x1f, 0x26 & 0xe5, 0x1d & 0xd5 and
        // 0x41 & 0x40. Only the column loop at the end reads it. The masks applied there keep bit
        // 0x80000 and bit 8 clear, and that is what lets the loop visit every column and then
        // return.
        int xorTemperature = 0x91261d41 & 0x1fe5d540;
        // Stone for both states with the int arguments 0, 0, 0 and 6, 1, 6, where 0x3209 & 0x61 is
        // 1. Every fill in this method uses int arguments with the first and third values between
        // 0 and 6 and the second between 0 and 10, matching the 7, 11, 7 size passed to forArea in
        // create. Every trailing flag is false, because each expression ANDs a mask with the
        // complement of a superset of itself.
        this.carveBlocks(genAccess, grid, ~0x135a & 0x111a, 0x4027 & ~0x49b7, 0x1109 & ~0x1109,
                6, 0x3209 & 0x61, 6, Blocks.STONE.defaultState(),
                Blocks.STONE.defaultState(), (~0x1c23 & 0x1c23) != 0);
        // Wood for both states with 0, 2, 0 and 6, 10, 6, since 0x1131 ^ 0x1133 is 2. This is the
        // widest range in the method, and most of the stone ranges that follow overlap it.
        this.carveBlocks(genAccess, grid, 0x10c9 & ~0x12cd, 0x1131 ^ 0x1133,
                0x6324 & ~0x6324, 6, 10, 6, Blocks.WOOD.defaultState(),
                Blocks.WOOD.defaultState(), (~0x1274 & 0x1274) != 0);
        // Stone with 0, 2, 0 and 1, 8, 0. Here 0x10a5 ^ 0x10a7 is 2 and 0x5101 ^ 0x5100 is 1,
        // while ~0xfba & 0xfaa and ~0xdfe & 0xfe are 0 because the right-hand mask lies inside the
        // left one.
        this.carveBlocks(genAccess, grid, ~0xfba & 0xfaa, 0x10a5 ^ 0x10a7, ~0x321 & 0x321,
                0x5101 ^ 0x5100, 8, ~0xdfe & 0xfe, Blocks.STONE.defaultState(),
                Blocks.STONE.defaultState(), (~0x373 & 0x373) != 0);
        // Stone with 5, 2, 0 and 6, 8, 0, since 0x4058 ^ 0x405d is 5. This mirrors the previous
        // fill at the other end of third value 0 and leaves first values 2 to 4 there without
        // stone at this stage.
        this.carveBlocks(genAccess, grid, 0x4058 ^ 0x405d, 0x4140 ^ 0x4142, 0x190a & ~0x194a,
                6, 8, 0x6731 & ~0x7731, Blocks.STONE.defaultState(),
                Blocks.STONE.defaultState(), (~0x56b4 & 0x694) != 0);
        // Stone with 0, 2, 1 and 0, 8, 6, where 0x223 & 0x4c81 is 1 because bit 0 is the only
        // shared bit. The next fill repeats the same second and third ranges with the first value
        // at 6.
        this.carveBlocks(genAccess, grid, 0x7068 & ~0x7169, 0x1021 ^ 0x1023, 0x223 & 0x4c81,
                ~0x32bc & 0x32bc, 8, 6, Blocks.STONE.defaultState(),
                Blocks.STONE.defaultState(), (~0x768c & 0x368c) != 0);
        // Stone with 6, 2, 1 and 6, 8, 6: 0x6110 ^ 0x6112 is 2 and 0x420 ^ 0x421 is 1. This is the
        // counterpart of the previous fill.
        this.carveBlocks(genAccess, grid, 6, 0x6110 ^ 0x6112, 0x420 ^ 0x421,
                6, 8, 6, Blocks.STONE.defaultState(),
                Blocks.STONE.defaultState(), (0x5b3 & ~0x5b3) != 0);
        // Stone with 1, 2, 6 and 5, 8, 6, where 0x1022 & 0x1db is 2 and 0xa64 ^ 0xa61 is 5.
        // Together with the four stone fills before it, every point whose first or third value is
        // 0 or 6 now gets stone for second values 2 to 8. The one exception is first values 2 to 4
        // at third value 0.
        this.carveBlocks(genAccess, grid, 0x249 & 0x2001, 0x1022 & 0x1db,
                6, 0xa64 ^ 0xa61, 8, 6, Blocks.STONE.defaultState(),
                Blocks.STONE.defaultState(), (~0x6713 & 0x6711) != 0);
        // withProperty is chained on the air default state, and each call's result feeds the next.
        // 0x144b & 0x2035 is 1 and 0xffff8400 ^ 0xffff8401 is 1, so spanb carries WEST and SOUTH
        // both set to true.
        BlockState spanb = Blocks.AIR.defaultState()
                .withProperty(InventorySlot.WEST, (0x144b & 0x2035) != 0)
                .withProperty(InventorySlot.SOUTH, (0xffff8400 ^ 0xffff8401) != 0);
        // ms carries NORTH and EAST both set to true, because each XOR pair differs only in bit 0.
        // ms is used for the three fills that follow.
        BlockState ms = Blocks.AIR.defaultState()
                .withProperty(InventorySlot.NORTH, (0x6801 ^ 0x6800) != 0)
                .withProperty(InventorySlot.EAST, (0x4490 ^ 0x4491) != 0);
        // ms with 0, 3, 2 and 0, 5, 4: 0x20c3 & 0x1103 is 3, 0x41b & 0x1942 is 2, 0x1505 & 0x205
        // is 5 and 0xa08 ^ 0xa0c is 4. This range lies inside the earlier stone fill from 0, 2, 1
        // to 0, 8, 6.
        this.carveBlocks(genAccess, grid, 0x60a4 & ~0x64a4, 0x20c3 & 0x1103, 0x41b & 0x1942,
                ~0x1fa2 & 0x1ea2, 0x1505 & 0x205, 0xa08 ^ 0xa0c, ms, ms, (0x4616 & ~0x5616) != 0);
        // ms with 6, 3, 2 and 6, 5, 2: 0x408b & 0x3703 is 3, 0x4042 & 0x251a is 2, 0x80 ^ 0x85 is
        // 5 and 0x423 ^ 0x421 is 2. This lies inside the stone fill at first value 6.
        this.carveBlocks(genAccess, grid, 6, 0x408b & 0x3703, 0x4042 & 0x251a,
                6, 0x80 ^ 0x85, 0x423 ^ 0x421, ms, ms, (0x21ca & ~0x21ce) != 0);
        // ms with 6, 3, 4 and 6, 5, 4: 0x4463 & 0xf is 3, 0x40a4 & 0x1054 is 4, 0x80c ^ 0x809 is 5
        // and 0x6504 & 0x884 is 4. With the previous fill it leaves third value 3 between the two
        // ms ranges.
        this.carveBlocks(genAccess, grid, 6, 0x4463 & 0xf, 0x40a4 & 0x1054,
                6, 0x80c ^ 0x809, 0x6504 & 0x884, ms, ms, (~0x6cad & 0x4ca1) != 0);
        // layoutChild gets stone and the three ints 5, 2, 5: 0x3018 ^ 0x301d is 5, 0x8c7 & 0x502
        // is 2 and 0xf5 & 0x6805 is 5. These are one position, not a range, and its third value
        // matches the four stone fills that follow.
        this.layoutChild(genAccess, Blocks.STONE.defaultState(), 0x3018 ^ 0x301d, 0x8c7 & 0x502,
                0xf5 & 0x6805, grid);
        // Stone with 4, 2, 5 and 4, 3, 5, where 0x414d & 0x1a06 is 4, 0x6e85 & 0x1147 is 5 and
        // 0x383 & 0x4013 is 3. This fill and the next three share third value 5. Their first value
        // steps down 4, 3, 2, 1 while the top of the second range rises 3, 4, 5, 6.
        this.carveBlocks(genAccess, grid, 0x414d & 0x1a06, 0xffffa029 ^ 0xffffa02b, 0x6e85 & 0x1147,
                0xffffc220 ^ 0xffffc224, 0x383 & 0x4013, 0x159 ^ 0x15c, Blocks.STONE.defaultState(),
                Blocks.STONE.defaultState(), (~0x7807 & 0x7807) != 0);
        // Stone with 3, 2, 5 and 3, 4, 5: 0xffffe003 ^ 0xffffe000 is 3, 0x290c ^ 0x2909 is 5,
        // 0x307 & 0x1c23 is 3 and 0x3a84 & 0x25 is 4.
        this.carveBlocks(genAccess, grid, 0xffffe003 ^ 0xffffe000, 0x480a ^ 0x4808, 0x290c ^ 0x2909,
                0x307 & 0x1c23, 0x3a84 & 0x25, 0x4602 ^ 0x4607, Blocks.STONE.defaultState(),
                Blocks.STONE.defaultState(), (0x3ec4 & ~0x3ec4) != 0);
        // Stone with 2, 2, 5 and 2, 5, 5: 0x2b46 & 0x4013, 0x472 & 0x1002 and 3 & 6 are each 2,
        // and 0xc67 & 0x30d and 0x2005 & 0x1825 are each 5.
        this.carveBlocks(genAccess, grid, 0x2b46 & 0x4013, 0x472 & 0x1002, 0x540d & 0x37,
                3 & 6, 0xc67 & 0x30d, 0x2005 & 0x1825, Blocks.STONE.defaultState(),
                Blocks.STONE.defaultState(), (0x950 & ~0x950) != 0);
        // Stone with 1, 2, 5 and 1, 6, 5, where 0x103 & 0x14c2 is 2 and 0x5007 & 0x24f1 is 1. This
        // is the tallest step of the four.
        this.carveBlocks(genAccess, grid, 0x33 ^ 0x32, 0x103 & 0x14c2, 0x2225 & 0x1c97,
                0x5007 & 0x24f1, 6, 0xffffc000 ^ 0xffffc005, Blocks.STONE.defaultState(),
                Blocks.STONE.defaultState(), (~0x1c32 & 0x1c30) != 0);
        // Stone with 1, 7, 1 and 5, 7, 4, where 0x803 & 0x2389 is 1, 5 & 0x517 is 5 and 0x1203 ^
        // 0x1207 is 4. It covers a single second value, 7, one above the top of the previous step.
        this.carveBlocks(genAccess, grid, 0x803 & 0x2389, 7, 0x1200 ^ 0x1201,
                5 & 0x517, 7, 0x1203 ^ 0x1207, Blocks.STONE.defaultState(),
                Blocks.STONE.defaultState(), (0x2a2e & ~0x2a3e) != 0);
        // Wood with 6, 8, 2 and 6, 8, 4, where 0x4423 & 0x42 is 2 and 0x1402 ^ 0x1406 is 4. This
        // range lies inside the earlier stone fill at first value 6.
        this.carveBlocks(genAccess, grid, 6, 8, 0x4423 & 0x42, 6, 8, 0x1402 ^ 0x1406,
                Blocks.WOOD.defaultState(), Blocks.WOOD.defaultState(), (~0x13d7 & 0x11d1) != 0);
        // Stone with 2, 6, 0 and 4, 8, 0, filling part of the gap that the two stone fills at
        // third value 0 left between them. ~0x2b37 & 0x2b13 is 0 and 0x214c & 0x624 is 4.
        this.carveBlocks(genAccess, grid, 0x501 ^ 0x503, 6, ~0x2b37 & 0x2b13, 0x214c & 0x624,
                8, ~0x469 & 0x469, Blocks.STONE.defaultState(),
                Blocks.STONE.defaultState(), (0x3626 & ~0x7626) != 0);
        // spanb with 2, 5, 0 and 4, 5, 0, where 0x4d2d & 0x247 is 5 and 0x135 & 0x1c04 is 4. This
        // sits at second value 5, directly below the stone range just written.
        this.carveBlocks(genAccess, grid, 0x1144 ^ 0x1146, 0x4d2d & 0x247, 0xe16 & ~0xe16,
                0x135 & 0x1c04, 0x4887 & 0x1225, 0x7d02 & ~0x7d03, spanb, spanb, (~0x3634 & 0x3424) != 0);
        // x starts at 0, as does z below, because each right-hand mask contains every bit of the
        // left-hand value. The loop walks x from 0 to 6 and, for each x, z from 0 to 6, which
        // makes 49 fillColumn calls.
        int x = 0x5341 & ~0x5761;
        columns:
        while (true) {
            // xorTemperature is 0x11241540 on entry. It becomes 0x01040440 after the mask below
            // and 0x00040440 inside the z loop, and later masks leave that value unchanged. Bit
            // 0x80000 is clear in all three values, so this test passes on every turn.
            if ((xorTemperature & 0x80000) == 0) {
                xorTemperature &= 0xcbd6645b;
                // When x reaches 7 this test fails, and control drops to the bit-8 test instead of
                // starting another row of z.
                if (x <= 6) {
                    int z = ~0x74c8 & 0x7088;
                    while (true) {
                        xorTemperature &= 0x4eb58f5b;
                        // Once z passes 6, x moves on and control jumps back to the top of the
                        // column loop, where z is set to 0 again for the new x.
                        if (z > 6) {
                            xorTemperature &= 0xee8eff5d;
                            x++;
                            continue columns;
                        }
                        // Each call uses stone with the middle int -1, one below the 0 used by the
                        // lowest fill in this method, at the current x and z.
                        this.fillColumn(genAccess, Blocks.STONE.defaultState(), x, -1, z, grid);
                        z++;
                    }
                }
            }
            // Bit 8 is clear in 0x00040440, so the first time x passes 6 this branch returns
            // rather than looping again.
            if ((xorTemperature & 8) == 0) {
                int masked = xorTemperature & 0x7defae43;
                // 0x3815 & 0x4049 is 1, since bit 0 is the only shared bit, so tryPlace returns
                // true once every column has been filled.
                return (0x3815 & 0x4049) != 0;
            }
        }
    }

    /**
     * Walks SampleTable.points from the current start index and hands each
     * interpolated value to InterpolationSearch.
     */
    @Override
    public void carvePath(CurveSampler sampler, CurveFlattener flattener) {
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
        // Starts at 0x04860202; byte by byte that is 0x07 & 0x5c, 0x96 & 0xc6, 0x0e & 0xe3 and
        // 0x9a & 0x66. Bit 0x1000 is clear, so any outer pass with toggle set returns. Bit
        // 0x800000 is set, so an outer pass with toggle clear starts the walk.
        int xorTemperature = 0x7960e9a & 0x5cc6e366;
        boolean toggle;
        // A tolerance of exactly 0.0 skips the walk: wrap receives this piece and sampler, toggle
        // is set, and the first outer pass returns without reading any sample. Any other
        // tolerance, negative ones included, starts the walk with toggle clear.
        if (InterpolationSearch.tolerance != 0.0) {
            toggle = false;
        } else {
            InterpolationSearch.wrap(this, sampler);
            toggle = true;
        }
        outer:
        while (true) {
            // toggle set means the walk has ended or was skipped. Bit 0x1000 is clear in every
            // value xorTemperature takes in this method, so this branch returns.
            if (toggle) {
                if ((xorTemperature & 0x1000) == 0) {
                    int masked = xorTemperature & 0xf6c0dc0f;
                    return;
                }
                toggle = false;
                continue;
            }
            if ((xorTemperature & 0x800000) != 0) {
                // The mask clears bit 0x20000 and gives 0x04840202. Bits 0x4000000, 0x800000 and
                // 0x2, which steer dispatch and the states below, stay set.
                xorTemperature &= 0xdedd2aeb;
                // qval is the start index of the current pass. It begins at 0, because ~0x4f7e &
                // 0x4e5a is 0, and each pass replaces it with nextStart.
                int qval = ~0x4f7e & 0x4e5a;
                // idx is read once, before any pass, and bounds every later index test. A pass
                // whose index is at or past idx ends the walk, and so does a nextStart greater
                // than idx - 1.
                int idx = CurveSampler.count();
                // prev is read once from SampleTable.points[0] (0x4d80 & ~0x6d92 is 0), and no
                // pass updates it. Every scan test and every next value outside ACTIVE is
                // therefore measured against the first sample.
                double prev = SampleTable.points[0x4d80 & ~0x6d92];
                // Profiler.mark is called once, before the first pass, not once per pass.
                Profiler.mark();
                // Each turn of this loop is one pass. It picks index, value and next for the
                // current qval, runs the state machine, usually reports through wrap, and then
                // moves qval on or ends the walk.
                while (true) {
                    double next = 0.0;
                    int id;
                    double value;
                    int index;
                    // phase is read again on every pass, so each pass takes whichever branch
                    // matches the value phase holds at that moment.
                    if (InterpolationSearch.phase != Phase.ACTIVE) {
                        int masked = xorTemperature & 0xffffd27;
                        // next is prev lowered by a thousandth of tolerance: with prev 5.0 and
                        // tolerance 2.0 it is 4.998. masked is xorTemperature with bit 0x200
                        // cleared, and the scan's exit stores that value back.
                        next = prev - InterpolationSearch.tolerance * 0.001;
                        id = qval;
                        while (true) {
                            // The scan moves id forward while id is below idx - 1 and the
                            // following sample is below prev; 0x10a8 ^ 0x10a9 and 0x2607 & 0x1901
                            // are both 1. With points 5, 4, 3, 6, 2, idx 5 and qval 0, samples 1
                            // and 2 are below 5 but sample 3 is not, so index becomes 2. A qval at
                            // or past idx - 1 stops at once with index equal to qval.
                            if (id >= idx - (0x10a8 ^ 0x10a9)
                                    || !(SampleTable.points[id + (0x2607 & 0x1901)] < prev)) {
                                xorTemperature = masked & 0xbe97314b;
                                // Outside ACTIVE the value starts as prev itself. State 1 may
                                // replace it with next, or state 2 with the midpoint of next and
                                // prev.
                                value = prev;
                                index = id;
                                break;
                            }
                            id++;
                        }
                    } else {
                        // In ACTIVE, index is MathUtil.floor(tolerance) + qval - 1, since 0x11 &
                        // 0x29ab is 1. Taking MathUtil.floor(3.0) as 3 and qval as 0, index is 2,
                        // value is points[0], and next is points[2] when 2 is below idx.
                        id = MathUtil.floor(InterpolationSearch.tolerance) + qval - (0x11 & 0x29ab);
                        double first = SampleTable.points[qval];
                        value = first;
                        index = id;
                        // When id is at or past idx, next stays 0.0 and no sample is read for it.
                        // dispatch then picks state 0 because index is not below idx, and the walk
                        // ends.
                        if (id < idx) {
                            next = SampleTable.points[id];
                            index = id;
                            value = first;
                        }
                    }
                    // With those bits, dispatch always reaches its final else. An index at or past
                    // idx picks state 0, which ends the walk. Otherwise mode CURRENT picks state 3
                    // and any other mode picks state 1.
                    dispatch:
                    while (true) {
                        int state;
                        if ((xorTemperature & 0x10000) != 0) {
                            xorTemperature &= 0x9d8f89bd;
                            state = 8;
                        } else if ((xorTemperature & 0x7fffffff) != 0) {
                            if ((xorTemperature & 0x10000) == 0) {
                                if ((xorTemperature & 0x800000) == 0) {
                                    xorTemperature &= 0x215c9762;
                                    state = 5;
                                } else if ((xorTemperature & 0x800000) != 0) {
                                    if ((xorTemperature & 4) == 0) {
                                        if ((xorTemperature & 0x10000) != 0) {
                                            xorTemperature &= 0xfab8f038;
                                            state = 2;
                                        } else if ((xorTemperature & 0x800000) == 0) {
                                            xorTemperature &= 0xbbf19db5;
                                            state = 1;
                                        } else if ((xorTemperature & 0x4000000) == 0) {
                                            xorTemperature &= 0xfe229350;
                                            state = 0;
                                        } else {
                                            // This mask clears bit 0x200, so both branches reach
                                            // the switch with the same value: 0x04840002 on the
                                            // first pass and 0x04800002 on later passes, once the
                                            // states' masks have cleared bit 0x40000. No test in
                                            // the switch reads bit 0x40000, so every pass takes
                                            // the same path for the same inputs.
                                            xorTemperature &= 0x494341b;
                                            if (index >= idx) {
                                                state = 0;
                                            } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                state = 1;
                                            } else {
                                                state = 3;
                                            }
                                        }
                                    } else {
                                        state = 3;
                                    }
                                } else {
                                    state = 4;
                                }
                            } else {
                                state = 6;
                            }
                        } else {
                            state = 7;
                        }
                        int nextStart;
                        steps:
                        while (true) {
                            switch (state) {
                                // Sets id to 0 and leaves the switch. Outside ACTIVE the start
                                // moves to qval + 1, which is already past idx - 1 here. In ACTIVE,
                                // state 8 sets the start to index + 1, which is also past idx - 1.
                                // Either way the walk returns.
                                case 0:
                                    if ((xorTemperature & 0x10000) != 0) {
                                        xorTemperature &= 0x5752fb8e;
                                        state = 8;
                                        continue;
                                    }
                                    if ((xorTemperature & 4) == 0) {
                                        if ((xorTemperature & 4) != 0) {
                                            xorTemperature &= 0x9bb5887;
                                            state = 6;
                                            continue;
                                        }
                                        if ((xorTemperature & 0x1000) != 0) {
                                            xorTemperature &= 0xb57dd2f3;
                                            state = 5;
                                            continue;
                                        }
                                        if ((xorTemperature & 0x1000) == 0) {
                                            if ((xorTemperature & 0x10000) != 0) {
                                                xorTemperature &= 0xf78bc6d2;
                                                state = 3;
                                                continue;
                                            }
                                            if ((xorTemperature & 0x40) != 0) {
                                                xorTemperature &= 0xa56d0d7b;
                                                state = 2;
                                                continue;
                                            }
                                            if ((xorTemperature & 2) != 0) {
                                                if ((xorTemperature & 0x7fffffff) == 0) {
                                                    xorTemperature &= 0x5ad56a48;
                                                    continue dispatch;
                                                }
                                                xorTemperature &= 0x2791100e;
                                                id = 0x7a4c & ~0x7a4c;
                                                break;
                                            }
                                            state = 1;
                                            continue;
                                        }
                                        state = 4;
                                        continue;
                                    }
                                    state = 7;
                                    continue;
                                // Only the innermost branch runs. Mode START takes next as the
                                // value, and any other mode goes to state 2 for the midpoint. Mode
                                // CURRENT never enters this state.
                                case 1:
                                    if ((xorTemperature & 4) == 0) {
                                        if ((xorTemperature & 0x10000) != 0) {
                                            xorTemperature &= 0x34ad4d1c;
                                            state = 7;
                                            continue;
                                        }
                                        if ((xorTemperature & 4) != 0) {
                                            xorTemperature &= 0xe5d77d44;
                                            state = 6;
                                            continue;
                                        }
                                        if ((xorTemperature & 0x7fffffff) != 0) {
                                            if ((xorTemperature & 4) != 0) {
                                                xorTemperature &= 0x270ba8b0;
                                                state = 4;
                                                continue;
                                            }
                                            if ((xorTemperature & 0x80000) == 0) {
                                                if ((xorTemperature & 0x2000) == 0) {
                                                    if ((xorTemperature & 0x40) == 0) {
                                                        if ((xorTemperature & 0x7fffffff) != 0) {
                                                            xorTemperature &= 0x4f99c643;
                                                            if (InterpolationSearch.mode != Mode.START) {
                                                                state = 2;
                                                                continue;
                                                            }
                                                            value = next;
                                                            state = 3;
                                                            continue;
                                                        }
                                                        continue dispatch;
                                                    }
                                                    state = 0;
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
                                    state = 8;
                                    continue;
                                // Reached from state 1 when mode is neither START nor CURRENT.
                                // With bits 0x4000000 and 0x800000 set and bits 0x20, 0x40,
                                // 0x8000, 0x10000 and 4 clear, only the midpoint branch runs, and
                                // it moves on to state 3.
                                case 2:
                                    if ((xorTemperature & 0x4000000) == 0) {
                                        xorTemperature &= 0x7233ced6;
                                        state = 8;
                                        continue;
                                    }
                                    if ((xorTemperature & 0x20) == 0) {
                                        if ((xorTemperature & 0x40) != 0) {
                                            xorTemperature &= 0x7e7be627;
                                            state = 6;
                                            continue;
                                        }
                                        if ((xorTemperature & 0x800000) == 0) {
                                            xorTemperature &= 0x74cd15d4;
                                            state = 5;
                                            continue;
                                        }
                                        if ((xorTemperature & 0x8000) != 0) {
                                            xorTemperature &= 0xd56ebe72;
                                            state = 4;
                                            continue;
                                        }
                                        if ((xorTemperature & 0x4000000) != 0) {
                                            if ((xorTemperature & 0x10000) == 0) {
                                                if ((xorTemperature & 4) != 0) {
                                                    xorTemperature &= 0x244c4566;
                                                    state = 0;
                                                    continue;
                                                }
                                                if ((xorTemperature & 0x20) == 0) {
                                                    xorTemperature &= 0x56e1963a;
                                                    // value becomes the mean of next and value. Outside
                                                    // ACTIVE that is prev lowered by half a thousandth
                                                    // of tolerance, 4.999 for prev 5.0 and tolerance
                                                    // 2.0. In ACTIVE it is the mean of points[qval] and
                                                    // points[index].
                                                    value = 0.5 * (next + value);
                                                    state = 3;
                                                    continue;
                                                }
                                                continue dispatch;
                                            }
                                            state = 1;
                                            continue;
                                        }
                                        state = 3;
                                        continue;
                                    }
                                    state = 7;
                                    continue;
                                // Every route through states 1 and 2 ends here, as does mode
                                // CURRENT coming straight from dispatch. With bit 2 set and bits
                                // 0x80000, 0x8000, 0x40 and 0x10000 clear, only the PENDING test
                                // runs. It either sets id to 1 and goes to state 5, or goes to
                                // state 4, which sets id to 0.
                                case 3:
                                    if ((xorTemperature & 0x80000) != 0) {
                                        xorTemperature &= 0x69dbc6fb;
                                        state = 8;
                                        continue;
                                    }
                                    if ((xorTemperature & 2) != 0) {
                                        if ((xorTemperature & 0x8000) == 0) {
                                            if ((xorTemperature & 0x40) == 0) {
                                                if ((xorTemperature & 0x7fffffff) != 0) {
                                                    if ((xorTemperature & 0x40) != 0) {
                                                        xorTemperature &= 0x32cdbc81;
                                                        state = 2;
                                                        continue;
                                                    }
                                                    if ((xorTemperature & 2) == 0) {
                                                        xorTemperature &= 0x7c6d5e15;
                                                        state = 1;
                                                        continue;
                                                    }
                                                    if ((xorTemperature & 0x10000) == 0) {
                                                        if ((xorTemperature & 0x40) != 0) {
                                                            xorTemperature &= 0x2ab8aa;
                                                            continue dispatch;
                                                        }
                                                        xorTemperature &= 0x36f5d843;
                                                        // The id-1 route needs phase PENDING and the sample
                                                        // at qval to be below prev. On the first pass qval
                                                        // is 0 and prev is points[0] itself, so the test
                                                        // fails and that pass takes state 4. ACTIVE is not
                                                        // PENDING, so ACTIVE passes always take state 4 as
                                                        // well.
                                                        if (InterpolationSearch.phase != Phase.PENDING
                                                                || !(SampleTable.points[qval] < prev)) {
                                                            state = 4;
                                                            continue;
                                                        }
                                                        id = 0x491 ^ 0x490;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    state = 0;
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
                                // With these bits only the innermost branch runs. It sets id to 0,
                                // since ~0x15a8 & 0x15a8 is 0, and moves on to state 5.
                                case 4:
                                    if ((xorTemperature & 0x10000) != 0) {
                                        xorTemperature &= 0xc78dc794;
                                        state = 8;
                                        continue;
                                    }
                                    if ((xorTemperature & 0x20) == 0) {
                                        if ((xorTemperature & 0x80000) != 0) {
                                            xorTemperature &= 0xc1e7ef4f;
                                            state = 6;
                                            continue;
                                        }
                                        if ((xorTemperature & 0x1000) == 0) {
                                            if ((xorTemperature & 0x40) == 0) {
                                                if ((xorTemperature & 2) == 0) {
                                                    xorTemperature &= 0x76756c11;
                                                    state = 2;
                                                    continue;
                                                }
                                                if ((xorTemperature & 0x40) == 0) {
                                                    if ((xorTemperature & 0x80000) == 0) {
                                                        if ((xorTemperature & 0x8000) != 0) {
                                                            xorTemperature &= 0xab037c13;
                                                            continue dispatch;
                                                        }
                                                        xorTemperature &= 0x44e871ce;
                                                        id = ~0x15a8 & 0x15a8;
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
                                // Chooses how the value is reported. ACTIVE, or id 1 from state 3,
                                // leads to state 6, which passes sampler, value, qval and index to
                                // wrap. id 0 outside ACTIVE leads to state 7, which passes
                                // CurveSampler.current(), value and 0.0 instead.
                                case 5:
                                    if ((xorTemperature & 4) != 0) {
                                        xorTemperature &= 0x547767f1;
                                        state = 8;
                                        continue;
                                    }
                                    if ((xorTemperature & 0x8000) == 0) {
                                        if ((xorTemperature & 0x1000) != 0) {
                                            xorTemperature &= 0xa5b935c6;
                                            state = 6;
                                            continue;
                                        }
                                        if ((xorTemperature & 0x1000) != 0) {
                                            xorTemperature &= 0x7cc3070;
                                            state = 4;
                                            continue;
                                        }
                                        if ((xorTemperature & 0x20) == 0) {
                                            if ((xorTemperature & 0x20) == 0) {
                                                if ((xorTemperature & 0x10000) != 0) {
                                                    xorTemperature &= 0xdb60a1cb;
                                                    state = 1;
                                                    continue;
                                                }
                                                if ((xorTemperature & 0x2000) != 0) {
                                                    xorTemperature &= 0x2df773cd;
                                                    state = 0;
                                                    continue;
                                                }
                                                if ((xorTemperature & 0x7fffffff) != 0) {
                                                    xorTemperature &= 0x8dc3174b;
                                                    // id is 0 or 1 at this point. State 3 sets 1 and
                                                    // state 4 sets 0, so the id left by the scan is
                                                    // overwritten before this test.
                                                    if (InterpolationSearch.phase == Phase.ACTIVE || id != 0) {
                                                        state = 6;
                                                        continue;
                                                    }
                                                    state = 7;
                                                    continue;
                                                }
                                                continue dispatch;
                                            }
                                            state = 2;
                                            continue;
                                        }
                                        state = 3;
                                        continue;
                                    }
                                    state = 7;
                                    continue;
                                // With bit 0x4000000 set and bits 0x40, 0x8000, 4, 0x1000 and 0x20
                                // clear, the path reaches the four-argument wrap and then leaves
                                // the switch. The code after the switch then computes nextStart.
                                case 6:
                                    if ((xorTemperature & 0x40) != 0) {
                                        xorTemperature &= 0x8c21bf39;
                                        state = 8;
                                        continue;
                                    }
                                    if ((xorTemperature & 0x7fffffff) != 0) {
                                        if ((xorTemperature & 0x8000) == 0) {
                                            if ((xorTemperature & 4) == 0) {
                                                if ((xorTemperature & 0x1000) != 0) {
                                                    xorTemperature &= 0x6bcc99cb;
                                                    state = 3;
                                                    continue;
                                                }
                                                if ((xorTemperature & 0x1000) == 0) {
                                                    if ((xorTemperature & 0x4000000) != 0) {
                                                        if ((xorTemperature & 0x20) != 0) {
                                                            xorTemperature &= 0xb2017c5;
                                                            state = 0;
                                                            continue;
                                                        }
                                                        if ((xorTemperature & 4) != 0) {
                                                            xorTemperature &= 0xe575c666;
                                                            continue dispatch;
                                                        }
                                                        xorTemperature &= 0x1fe40862;
                                                        // Reports value together with qval and index, the
                                                        // first and last sample this pass covered. The code
                                                        // after the switch then sets nextStart to index + 1
                                                        // in both cases that lead here. In the five-sample
                                                        // example, the second pass reports value 4.998 with
                                                        // qval 1 and index 2, and the walk moves on to 3.
                                                        InterpolationSearch.wrap(sampler, value, qval, index);
                                                        break;
                                                    }
                                                    state = 1;
                                                    continue;
                                                }
                                                state = 2;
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
                                // Reached only outside ACTIVE with id 0. The path runs to the
                                // three-argument wrap, which takes its sampler from
                                // CurveSampler.current() rather than from the parameter. It then
                                // leaves the switch with id still 0, so nextStart becomes qval +
                                // 1.
                                case 7:
                                    if ((xorTemperature & 4) != 0) {
                                        xorTemperature &= 0x7185f7da;
                                        state = 8;
                                        continue;
                                    }
                                    if ((xorTemperature & 0x2000) != 0) {
                                        xorTemperature &= 0xd1e1b377;
                                        state = 6;
                                        continue;
                                    }
                                    if ((xorTemperature & 0x7fffffff) != 0) {
                                        if ((xorTemperature & 4) == 0) {
                                            if ((xorTemperature & 0x4000000) == 0) {
                                                xorTemperature &= 0xf5d6cfec;
                                                state = 3;
                                                continue;
                                            }
                                            if ((xorTemperature & 0x40) != 0) {
                                                xorTemperature &= 0xdb7b7229;
                                                state = 2;
                                                continue;
                                            }
                                            if ((xorTemperature & 0x4000000) != 0) {
                                                if ((xorTemperature & 0x20) != 0) {
                                                    xorTemperature &= 0x5dc1e024;
                                                    state = 0;
                                                    continue;
                                                }
                                                if ((xorTemperature & 0x10000) == 0) {
                                                    xorTemperature &= 0x7eaaebe6;
                                                    // In the five-sample example with mode START and
                                                    // phase PENDING, the first pass reaches this call
                                                    // with value 4.998 and sets nextStart to 1. The
                                                    // second pass therefore scans again from sample 1.
                                                    InterpolationSearch.wrap(CurveSampler.current(),
                                                            value, 0.0);
                                                    break;
                                                }
                                                continue dispatch;
                                            }
                                            state = 1;
                                            continue;
                                        }
                                        state = 4;
                                        continue;
                                    }
                                    state = 5;
                                    continue;
                                // State 8 turns index into the next start position. With bits
                                // 0x40, 0x20, 4 and 0x80000 clear and bit 0x4000000 set, it
                                // reaches the index + 1 assignment and leaves the steps loop.
                                default:
                                    if ((xorTemperature & 0x40) == 0) {
                                        if ((xorTemperature & 0x20) == 0) {
                                            if ((xorTemperature & 0x4000000) == 0) {
                                                xorTemperature &= 0x11f6c2fe;
                                                state = 5;
                                                continue;
                                            }
                                            if ((xorTemperature & 0x7fffffff) != 0) {
                                                if ((xorTemperature & 4) == 0) {
                                                    if ((xorTemperature & 4) != 0) {
                                                        xorTemperature &= 0x6e0903a4;
                                                        state = 2;
                                                        continue;
                                                    }
                                                    if ((xorTemperature & 0x20) == 0) {
                                                        if ((xorTemperature & 0x4000000) == 0) {
                                                            xorTemperature &= 0x95341c52;
                                                            state = 0;
                                                            continue;
                                                        }
                                                        if ((xorTemperature & 0x80000) != 0) {
                                                            xorTemperature &= 0x9fa10bc1;
                                                            continue dispatch;
                                                        }
                                                        xorTemperature &= 0xbe95c2a6;
                                                        // 0x1888 ^ 0x1889 is 1. In ACTIVE this makes
                                                        // nextStart equal to qval +
                                                        // MathUtil.floor(tolerance), so when that floor is 3
                                                        // each pass moves the start on by 3: 0, 3, 6 and so
                                                        // on.
                                                        nextStart = index + (0x1888 ^ 0x1889);
                                                        break steps;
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
                                        state = 6;
                                        continue;
                                    }
                                    state = 7;
                                    continue;
                            }
                            // After an emit, ACTIVE always goes to state 8 and advances to index +
                            // 1. Outside ACTIVE, id 1 also advances to index + 1. id 0 breaks out
                            // with nextStart equal to qval + 1, so the following pass starts one
                            // sample on.
                            if (InterpolationSearch.phase == Phase.ACTIVE) {
                                state = 8;
                                continue;
                            }
                            nextStart = qval + 1;
                            if (id == 0) {
                                break;
                            }
                            state = 8;
                        }
                        // The mask leaves 0x04800002 unchanged, so the next pass sees the same
                        // bits as this one.
                        xorTemperature &= 0x5cf77cb3;
                        qval = nextStart;
                        // The walk continues while nextStart is at most idx - 1, since 0xffffa500
                        // ^ 0xffffa501 is 1. With idx 5 the five-sample example runs passes
                        // starting at 0, 1, 3 and 4. The fourth pass reports qval 4 and index 4,
                        // then sets nextStart to 5, and that ends the walk.
                        if (nextStart <= idx - (0xffffa500 ^ 0xffffa501)) {
                            // This break leaves only dispatch. Control returns to the pass loop,
                            // which computes index, value and next again for the new qval.
                            break;
                        }
                        // The walk ends by setting toggle and going back to the outer loop, whose
                        // toggle branch then returns.
                        toggle = true;
                        continue outer;
                    }
                }
            }
            toggle = true;
        }
    }
}
