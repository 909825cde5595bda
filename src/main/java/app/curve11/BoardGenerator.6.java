package app.curve11;
import java.util.Random;

import app.search.BlockSetter;
import app10.MazeBase;

import app6.RenderContext;

public class BoardGenerator extends MazeBase {

    /**
     * Decorates up to three regions in a fixed order, each only when intersectsArea reports true
     * for it: the region passed as 0, 21, 6, 58, then 51, 21, 58, 58, then 0, 51, 57, 57.
     */
    private void fillRandomPattern(RenderContext context, Random random,
            BlockSetter setter) {
        // Every path through this body ends at the return in finish, so the body runs once.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    traceOuter: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            traceInner: while (true) {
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
                                                continue traceInner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break traceOuter;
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
                // bit mask that selects the order of the building stages below
                int pass = 0xd979aa13 & 0xf7a5e3fe;
                int step = 0;
                int resume;
                // When this is false, resume stays 0 and the first region's accent run and detail
                // blocks are never drawn; control goes straight to the second region check.
                if (!intersectsArea(setter, 0x5392 & ~0x5392, 21, 6, 58)) {
                    resume = 0;
                } else {
                    // The constant expressions fold to dirtyNorthWalls(context, setter, 0, 0, 21,
                    // 6, 0, 57, TILE_NORTH, TILE_NORTH, false).
                    dirtyNorthWalls(context, setter, 0x1c70 & ~0x7c70,
                            ~0x2cc5 & 0x24c5, 21, 6, 0x114d & ~0x114d, 57, TILE_NORTH, TILE_NORTH,
                            (0x3380 & ~0x3380) != 0);
                    // Folds to clearArea(context, setter, 0, 1, 21, 6, 7, 57).
                    clearArea(context, setter, ~0x691f & 0x290b,
                            0x804 ^ 0x805, 21, 6, 7, 57);
                    // Folds to (0x4c4c & 0x214 = 4, 4, 21, 6, 4, 53, ..., false).
                    dirtyNorthWalls(context, setter, 0x4c4c & 0x214,
                            0x4090 ^ 0x4094, 21, 6, 0x4043 ^ 0x4047, 53, TILE_NORTH, TILE_NORTH,
                            (0x542 & ~0x542) != 0);
                    // ~0x6efe & 0x2c60 = 0, so the accent run starts at offset 0.
                    step = ~0x6efe & 0x2c60;
                    resume = 1;
                }
                restart: while (true) {
                    int phase;
                    pickPhase: {
                        int stage;
                        // With the starting bits, the resume branch always reaches the final else.
                        // Its mask 0x5134be03 turns 0xd121a212 into 0x5120a202, which keeps
                        // 0x2000, 0x200000, 0x1000000 and 0x8000, so each round of restart returns
                        // here.
                        if (resume != 0) {
                            if ((pass & 0x2000) != 0) {
                                if ((pass & 0x20000000) != 0) {
                                    pass &= 0x4c26a445;
                                    stage = 4;
                                } else if ((pass & 0x200000) == 0) {
                                    pass &= 0xa9b7b53b;
                                    stage = 3;
                                } else if ((pass & 0x20000000) != 0) {
                                    pass &= 0xdf0c84ec;
                                    stage = 2;
                                } else if ((pass & 0x1000000) == 0) {
                                    pass &= 0x8bb666bd;
                                    stage = 1;
                                } else if ((pass & 0x8000) == 0) {
                                    pass &= 0x2759fbe5;
                                    stage = 0;
                                } else {
                                    pass &= 0x5134be03;
                                    // 0x3202 ^ 0x3206 = 4, so this makes four calls of the form
                                    // (step, step + 1, 21, step, step + 1, 57 - step). At step 2
                                    // that is (2, 3, 21, 2, 3, 55).
                                    if (step < (0x3202 ^ 0x3206)) {
                                        dirtyNorthWalls(context,
                                                setter, step, step + (0x5221 & 0x2d07), 21, step,
                                                step + (0x1225 & 0x4083), 57 - step, TILE_ACCENT, TILE_ACCENT,
                                                (0x595 & ~0x595) != 0);
                                        step++;
                                        resume = 1;
                                        // This continue targets restart, because pickPhase is a
                                        // block and not a loop; resume stays 1.
                                        continue;
                                    }
                                    // Once the four accent calls are done, stage 0 draws the
                                    // detail blocks for the first region.
                                    stage = 0;
                                }
                            } else {
                                stage = 5;
                            }
                        } else {
                            // Bits 0x1000000 and 0x2000 are set on every path here, so neither
                            // early exit is taken, and 0x5f6fb6bb leaves both in place.
                            if ((pass & 0x1000000) == 0) {
                                pass &= 0x5cb2485e;
                                phase = 1;
                                break pickPhase;
                            }
                            if ((pass & 0x2000) == 0) {
                                pass &= 0xf0b09e9d;
                                phase = 0;
                                break pickPhase;
                            }
                            pass &= 0x5f6fb6bb;
                            // When this is false, phase 0 sends control to finish, which handles
                            // the third region.
                            if (!intersectsArea(setter, 51, 21, 58, 58)) {
                                phase = 0;
                                break pickPhase;
                            }
                            // Folds to (51, 0, 21, 57, 0, 57, TILE_NORTH, TILE_NORTH, false).
                            dirtyNorthWalls(context, setter, 51,
                                    ~0x219 & 0x219, 21, 57, ~0x47fc & 0x433c, 57, TILE_NORTH,
                                    TILE_NORTH, (0x15d6 & ~0x35d6) != 0);
                            // Folds to clearArea(context, setter, 51, 1, 21, 57, 7, 57).
                            clearArea(context, setter, 51,
                                    0xa41 & 0x2581, 21, 57, 7, 57);
                            // Folds to (51, 4, 21, 53, 4, 53, ...).
                            dirtyNorthWalls(context, setter, 51,
                                    0x1445 ^ 0x1441, 21, 53, 0xa1 ^ 0xa5, 53, TILE_NORTH, TILE_NORTH,
                                    (~0x70f4 & 0x20f4) != 0);
                            // Resets step to 0 so stage 3 starts its mirrored run at the first
                            // offset.
                            step = 0x1417 & ~0x1417;
                            stage = 3;
                        }
                        // Each stage re-routes through continue until its bit tests match. The
                        // masks on the paths actually taken leave pass unchanged, so the reachable
                        // order is 0, 1, 2 for the first region and 3, 4, 5 for the second.
                        dispatch: while (true) {
                            switch (stage) {
                                case 0:
                                    if ((pass & 0x10000000) != 0) {
                                        if ((pass & 0x7fffffff) == 0) {
                                            pass &= 0x13be9c55;
                                            stage = 4;
                                            continue;
                                        }
                                        if ((pass & 0x2000000) != 0) {
                                            pass &= 0xdaab37fd;
                                            stage = 3;
                                            continue;
                                        }
                                        if ((pass & 0x10000000) == 0) {
                                            pass &= 0x79293583;
                                            stage = 2;
                                            continue;
                                        }
                                        if ((pass & 0x20000000) == 0) {
                                            if ((pass & 0x8000) == 0) {
                                                pass &= 0x881cf2d5;
                                                resume = 1;
                                                continue restart;
                                            }
                                            // ~0xc008d9 clears none of the bits set at this point.
                                            pass &= ~0xc008d9;
                                            step = 23;
                                            while (true) {
                                                if (step >= 53) {
                                                    stage = 1;
                                                    continue dispatch;
                                                }
                                                // Folds to placeBlock(context, TILE_DETAIL, 5, 5,
                                                // step, setter) for step 23, 26, ..., 50: ten
                                                // blocks, with 53 as the exclusive bound.
                                                placeBlock(context, TILE_DETAIL,
                                                        0xffffa00e ^ 0xffffa00b, 0x24d ^ 0x248, step,
                                                        setter);
                                                step += 3;
                                            }
                                        }
                                        stage = 1;
                                        continue;
                                    }
                                    stage = 5;
                                    continue;
                                case 1:
                                    if ((pass & 0x7fffffff) == 0) {
                                        pass &= 0xef1d181b;
                                        stage = 5;
                                        continue;
                                    }
                                    if ((pass & 0x4000000) != 0) {
                                        pass &= 0x6729f2f1;
                                        stage = 4;
                                        continue;
                                    }
                                    if ((pass & 0x1000000) == 0) {
                                        pass &= 0xa021dba3;
                                        stage = 3;
                                        continue;
                                    }
                                    if ((pass & 0x40000) == 0) {
                                        if ((pass & 0x80) != 0) {
                                            pass &= 0x11348f00;
                                            stage = 0;
                                            continue;
                                        }
                                        if ((pass & 8) != 0) {
                                            pass &= 0xc1ffb744;
                                            resume = 1;
                                            continue restart;
                                        }
                                        pass &= 0x5fa7aa86;
                                        // This places one more block at (5, 5, 52), past the last
                                        // block of the run above.
                                        placeBlock(context, TILE_DETAIL,
                                                0xffff8803 ^ 0xffff8806, 0x31b ^ 0x31e, 52,
                                                setter);
                                        step = ~0x4984 & 0x4984;
                                        while (true) {
                                            // 0x2805 & 0xc4 = 4.
                                            if (step >= (0x2805 & 0xc4)) {
                                                stage = 2;
                                                continue dispatch;
                                            }
                                            // These are the same four calls as the resume run,
                                            // (step, step + 1, 21, step, step + 1, 57 - step).
                                            dirtyNorthWalls(context,
                                                    setter, step, step + (0x2181 ^ 0x2180), 21, step,
                                                    step + (0x2248 ^ 0x2249), 57 - step, TILE_ACCENT,
                                                    TILE_ACCENT, (0x6cd2 & ~0x6df2) != 0);
                                            step++;
                                        }
                                    }
                                    stage = 2;
                                    continue;
                                case 2:
                                    if ((pass & 0x10000000) != 0) {
                                        if ((pass & 0x200) != 0) {
                                            if ((pass & 0x2000) == 0) {
                                                pass &= 0x2875af3d;
                                                stage = 3;
                                                continue;
                                            }
                                            if ((pass & 2) == 0) {
                                                pass &= 0xf3c2afdc;
                                                stage = 1;
                                                continue;
                                            }
                                            if ((pass & 0x40000) != 0) {
                                                pass &= 0x398a8bdc;
                                                stage = 0;
                                                continue;
                                            }
                                            if ((pass & 0x8000) == 0) {
                                                pass &= 0x4fc1ff9d;
                                                resume = 1;
                                                continue restart;
                                            }
                                            pass &= 0xf9a1ff1b;
                                            // Folds to (4, 1, 52, 6, 3, 52, TILE_NORTH,
                                            // TILE_NORTH, false).
                                            dirtyNorthWalls(context,
                                                    setter, 0x4058 ^ 0x405c,
                                                    0xffffa108 ^ 0xffffa109, 52, 6, 0x800 ^ 0x803, 52,
                                                    TILE_NORTH, TILE_NORTH, (0x4e5 & ~0x34e5) != 0);
                                            // Folds to (5, 1, 51, 5, 3, 53, ..., false).
                                            dirtyNorthWalls(context,
                                                    setter, 0x6407 & 0x885, 0x183 & 0x2e5d, 51,
                                                    0x4ac5 & 5, 0x1006 ^ 0x1005, 53, TILE_NORTH,
                                                    TILE_NORTH, (~0x69ca & 0x494a) != 0);
                                            // resume 0 makes the next round of restart test the
                                            // second region.
                                            resume = 0;
                                            continue restart;
                                        }
                                        stage = 4;
                                        continue;
                                    }
                                    stage = 5;
                                    continue;
                                case 3:
                                    if ((pass & 0x800000) != 0) {
                                        pass &= 0x60da0b2b;
                                        stage = 5;
                                        continue;
                                    }
                                    if ((pass & 0x200) == 0) {
                                        pass &= 0x3f66a936;
                                        stage = 4;
                                        continue;
                                    }
                                    if ((pass & 0x4000000) != 0) {
                                        pass &= 0x617a4ece;
                                        stage = 2;
                                        continue;
                                    }
                                    if ((pass & 0x80) != 0) {
                                        pass &= 0x1e1ee741;
                                        stage = 1;
                                        continue;
                                    }
                                    if ((pass & 0x400) != 0) {
                                        pass &= 0xe5ef7874;
                                        stage = 0;
                                        continue;
                                    }
                                    if ((pass & 0x400) != 0) {
                                        pass &= 0xeb09e4a2;
                                        resume = 1;
                                        continue restart;
                                    }
                                    pass &= 0xd7ebab8b;
                                    // 0x2008 ^ 0x200c = 4, so step runs from 0 to 3.
                                    if (step >= (0x2008 ^ 0x200c)) {
                                        stage = 4;
                                        continue;
                                    }
                                    // This mirrors the first region's run: (57 - step, step + 1,
                                    // 21, 57 - step, step + 1, 57 - step). At step 3 that is (54,
                                    // 4, 21, 54, 4, 54).
                                    dirtyNorthWalls(context, setter,
                                            57 - step, step + (0x5089 & 5), 21, 57 - step, step + (0x6525 & 0x49),
                                            57 - step, TILE_ACCENT, TILE_ACCENT, (0x398d & ~0x39cf) != 0);
                                    step++;
                                    // Each round re-applies 0xd7ebab8b. That mask only clears bit
                                    // 0x10, which is still set when the first region was skipped
                                    // (0x5121a212 becomes 0x5121a202).
                                    stage = 3;
                                    continue;
                                case 4:
                                    if ((pass & 0x800000) != 0) {
                                        pass &= 0x5918c306;
                                        stage = 5;
                                        continue;
                                    }
                                    if ((pass & 0x2000000) != 0) {
                                        pass &= 0x92e4e8bd;
                                        stage = 3;
                                        continue;
                                    }
                                    if ((pass & 0x4000000) != 0) {
                                        pass &= 0xb9f39763;
                                        stage = 2;
                                        continue;
                                    }
                                    if ((pass & 0x2000000) == 0) {
                                        if ((pass & 0x40000) == 0) {
                                            if ((pass & 0x20000000) != 0) {
                                                pass &= 0xedf9969d;
                                                resume = 1;
                                                continue restart;
                                            }
                                            pass &= 0xf5f5a2b7;
                                            step = 23;
                                            while (true) {
                                                if (step >= 53) {
                                                    stage = 5;
                                                    continue dispatch;
                                                }
                                                // Folds to placeBlock(context, TILE_DETAIL, 52, 5,
                                                // step, setter) for step 23 to 50, mirroring the
                                                // first region's blocks at 5.
                                                placeBlock(context, TILE_DETAIL,
                                                        52, 0xffffe404 ^ 0xffffe401, step, setter);
                                                step += 3;
                                            }
                                        }
                                        stage = 0;
                                        continue;
                                    }
                                    stage = 1;
                                    continue;
                                default:
                                    if ((pass & 0x400) == 0) {
                                        if ((pass & 0x800000) != 0) {
                                            pass &= 0x2a73ef79;
                                            stage = 3;
                                            continue;
                                        }
                                        if ((pass & 0x2000) == 0) {
                                            pass &= 0xaec67fa1;
                                            stage = 2;
                                            continue;
                                        }
                                        if ((pass & 0x400) == 0) {
                                            if ((pass & 0x1000000) != 0) {
                                                if ((pass & 0x7fffffff) != 0) {
                                                    pass &= 0x7335f7c7;
                                                    // Folds to (52, 5, 52), the counterpart of (5, 5,
                                                    // 52).
                                                    placeBlock(context,
                                                            TILE_DETAIL, 52, 0x2041 ^ 0x2044, 52,
                                                            setter);
                                                    // Folds to (51, 1, 52, 53, 3, 52, ..., false).
                                                    dirtyNorthWalls(context,
                                                            setter, 51, 0x3aa1 & 0x551, 52, 53,
                                                            3 & 0x119b, 52, TILE_NORTH, TILE_NORTH,
                                                            (0x6146 & ~0x6146) != 0);
                                                    // Folds to (52, 1, 51, 52, 3, 53, ..., false).
                                                    dirtyNorthWalls(context,
                                                            setter, 52, 0xffff8106 ^ 0xffff8107,
                                                            51, 52, 0x41f & 0x40a3, 53, TILE_NORTH,
                                                            TILE_NORTH, (~0x1d57 & 0x1557) != 0);
                                                    phase = 0;
                                                    // This break leaves only the switch. The break after
                                                    // the switch then leaves dispatch, so pickPhase ends
                                                    // with phase 0.
                                                    break;
                                                }
                                                resume = 1;
                                                continue restart;
                                            }
                                            stage = 0;
                                            continue;
                                        }
                                        stage = 1;
                                        continue;
                                    }
                                    stage = 4;
                                    continue;
                            }
                            break;
                        }
                    }
                    // Phase 0 handles the third region and phase 1 ends the method. Bit 0x1000000
                    // is set and bit 8 is clear on every path, so phase 1 always reaches the
                    // return.
                    finish: while (true) {
                        if (phase != 0) {
                            if ((pass & 0x1000000) == 0) {
                                pass &= 0xfe1c06ee;
                                phase = 0;
                                continue;
                            }
                            if ((pass & 8) == 0) {
                                int remainder = pass & 0x536dea02;
                                return;
                            }
                            resume = 0;
                            break;
                        }
                        if ((pass & 0x200000) != 0) {
                            if ((pass & 0x2000000) == 0) {
                                pass &= 0x75fba773;
                                // When the region passed as 0, 51, 57, 57 does not intersect,
                                // phase 1 returns without drawing.
                                if (!intersectsArea(setter, 0x4843 & ~0x4843, 51, 57, 57)) {
                                    phase = 1;
                                    continue;
                                }
                                // Folds to (7, 0, 51, 50, 0, 57, TILE_NORTH, TILE_NORTH, false).
                                dirtyNorthWalls(context, setter, 7,
                                        0x7205 & ~0x7285, 51, 50, 0x49c0 & ~0x49d0, 57, TILE_NORTH,
                                        TILE_NORTH, (~0x5919 & 0x5819) != 0);
                                // Folds to clearArea(context, setter, 7, 1, 51, 50, 10, 57).
                                clearArea(context, setter, 7,
                                        0xffff8830 ^ 0xffff8831, 51, 50, 10, 57);
                                int offset = 0x5b3c & ~0x5b3c;
                                while (true) {
                                    // 0x532db74f only clears bit 0x10 if it is still set, so the
                                    // loop's exit tests see the same bits every round.
                                    pass &= 0x532db74f;
                                    // 0xffffa008 ^ 0xffffa00c = 4, giving offsets 0 to 3.
                                    if (offset >= (0xffffa008 ^ 0xffffa00c)) {
                                        phase = 1;
                                        continue finish;
                                    }
                                    // Folds to (offset + 1, offset + 1, 57 - offset, 56 - offset,
                                    // offset + 1, 57 - offset). At offset 3 that is (4, 4, 54, 53,
                                    // 4, 54).
                                    dirtyNorthWalls(context, setter,
                                            offset + (0x149 ^ 0x148), offset + (0x4b00 ^ 0x4b01), 57 - offset,
                                            56 - offset, offset + (0x871 & 0x1405), 57 - offset, TILE_ACCENT,
                                            TILE_ACCENT, (~0x641 & 0x641) != 0);
                                    offset++;
                                }
                            }
                            resume = 0;
                            break;
                        }
                        phase = 1;
                    }
                }
            }
        }
    }

}
