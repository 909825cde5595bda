package app.curve11;

import java.util.Random;

import app.search.BlockSetter;
import app10.MazeBase;

import app6.RenderContext;

/**
 * Generates a board through the carve, fill and layout helpers inherited from MazeBase, placing
 * blocks through the given BlockSetter.
 */
public class BoardGenerator extends MazeBase {

    // Carves, fills and lays out the board's blocks by walking a fixed sequence of states.
    private void drawBoard(RenderContext ctx, Random rng, BlockSetter blocks) {
        // state starts at 0x41003a04, with bits 0x40000000, 0x01000000, 0x2000, 0x1000, 0x800,
        // 0x200 and 0x4 set. Every later write ANDs it with a mask, so bits can only be cleared,
        // and each branch below is picked by which of these bits remain.
        int state = 0x4d807b04 & 0x41273af7;
        // step is shared by several phases: 0 to 4 for the stepped edge carves, then 12 to 48 in
        // threes for the bottom layout.
        int step = 0;
        boolean rotated;
        // The left strip is drawn only if this overlaps check passes. Otherwise the walk starts
        // unrotated with step 0, and the stepped left carves and the column at 12 are skipped too.
        if (overlaps(blocks, 7, 21, 13, 50)) {
            // The masked arguments evaluate to 0 and the flag to false, so this is
            // carveBlocks(ctx, blocks, 7, 0, 21, 13, 0, 50, TILE_NORTH, TILE_NORTH, false).
            carveBlocks(ctx, blocks, 7, ~0x36d1 & 0x3451, 21, 13, ~0x524 & 0x524, 50,
                     TILE_NORTH, TILE_NORTH, ((0xb3 & ~0xb7) != 0));
            // The fill sits between the two carves. The mask gives 1, so this is fillRegion(ctx,
            // blocks, 7, 1, 21, 13, 10, 50).
            fillRegion(ctx, blocks, 7, 0x89 & 0x7815, 21, 13, 10, 50);
            carveBlocks(ctx, blocks, 11, 8, 21, 13, 8, 53,
                     TILE_NORTH, TILE_NORTH, ((0x7282 & ~0x7a82) != 0));
            // rotated sends the first pass of phaseLoop into the left-side chain, with step
            // counting its stepped carves from 0.
            rotated = true;
            step = 0x6648 & ~0x67d8;
        } else {
            rotated = false;
        }
        // From the starting state the walk goes left strip, right strip, bottom, then return. Each
        // strip is drawn only when its overlaps check passes.
        phaseLoop:
        while (true) {
            int branch;
            if (rotated) {
                // With bit 4 set and bits 0x400, 0x40 and 2 clear, this chain reaches the stepped
                // carve below. The mask ~0xe0459a clears none of the set bits, so each pass takes
                // the same route.
                if ((state & 4) == 0) {
                    state &= 0x86827454;
                    branch = 8;
                } else if ((state & 0x400) != 0) {
                    state &= 0x846bf715;
                    branch = 7;
                } else if ((state & 0x40) == 0) {
                    if ((state & 0x400) != 0) {
                        state &= 0x43866eba;
                        branch = 5;
                    } else if ((state & 0x40) != 0) {
                        state &= 0x7a054409;
                        branch = 4;
                    } else if ((state & 4) != 0) {
                        if ((state & 2) == 0) {
                            state &= ~0xe0459a;
                            // 0x641 ^ 0x645 is 4, giving four carves for step 0 to 3. Step 3 gives
                            // carveBlocks(10, 8, 21, 10, 8, 54, ...), since 0xe05 & 7 and 0xe ^
                            // 0xb are both 5.
                            if (step < (0x641 ^ 0x645)) {
                                carveBlocks(ctx, blocks, step + 7, step + (0xe05 & 7), 21, step + 7,
                                         step + (0xe ^ 0xb), 54, TILE_SOUTH, TILE_SOUTH,
                                         ((~0x1d2c & 0x1d24) != 0));
                                step++;
                                rotated = true;
                                // Re-entering phaseLoop with rotated still true repeats the same
                                // test chain, and only step changes between passes.
                                continue;
                            }
                            // Once step reaches 4, branch 2 lays out the column at 12 and clears
                            // bit 0x01000000.
                            branch = 2;
                        } else {
                            branch = 2;
                        }
                    } else {
                        branch = 3;
                    }
                } else {
                    branch = 6;
                }
            } else if ((state & 0x20) != 0) {
                state &= 0x8f4b794f;
                branch = 1;
            } else if ((state & 0x40000000) != 0) {
                // The mask clears 0x200. This leaves 0x40003804, or 0x41003804 if the left strip
                // was skipped, and both take the same later branches.
                state &= 0xf96f389c;
                // The right strip mirrors the left one. Without overlap, branch 0 goes straight to
                // the bottom check, skipping the right-side carves and the column at 45.
                if (!overlaps(blocks, 44, 21, 50, 54)) {
                    branch = 0;
                } else {
                    carveBlocks(ctx, blocks, 44, 0x3313 & ~0x331b, 21, 50, ~0x1006 & 0x1006, 50,
                             TILE_NORTH, TILE_NORTH, ((~0x5784 & 0x5184) != 0));
                    fillRegion(ctx, blocks, 44, 0xa00 ^ 0xa01, 21, 50, 10, 50);
                    carveBlocks(ctx, blocks, 44, 8, 21, 46, 8, 53,
                             TILE_NORTH, TILE_NORTH, ((0x1d4 & ~0x1f4) != 0));
                    // step restarts at 0 for the four right-side carves in branch 3.
                    step = ~0x380f & 0x380d;
                    branch = 3;
                }
            } else {
                branch = 0;
            }
            while (true) {
                switch (branch) {
                    case 0:
                        if ((state & 0x20) != 0) {
                            state &= 0x29755bd1;
                            branch = 1;
                            continue;
                        }
                        if ((state & 0x8000) == 0) {
                            state &= 0xcbbf78af;
                            // Without overlap the walk moves to branch 1, which returns, so
                            // nothing is drawn along the bottom.
                            if (!overlaps(blocks, 8, 44, 49, 54)) {
                                branch = 1;
                                continue;
                            }
                            // Only the first carve and the fill run here. The matching
                            // carveBlocks(14, 8, 44, 43, 8, 53, ...) runs in branch 6, after the
                            // bottom layout.
                            carveBlocks(ctx, blocks, 14, ~0x14a0 & 0x14a0, 44, 43, 0x601b & ~0x643b, 50,
                                     TILE_NORTH, TILE_NORTH, ((~0x2cf9 & 0x2c29) != 0));
                            fillRegion(ctx, blocks, 14, 0x4c85 & 0x371, 44, 43, 10, 50);
                            // 12 is the first position the bottom layout in branch 5 uses.
                            step = 12;
                            branch = 5;
                            continue;
                        }
                        rotated = false;
                        continue phaseLoop;
                    case 1:
                        if ((state & 0x400) != 0) {
                            state &= 0xc7efea5d;
                            branch = 0;
                            continue;
                        }
                        if ((state & 0x10) == 0) {
                            // This is the method's only return, reached once bit 0x10 is clear.
                            int lastState = state & 0x5014baed;
                            return;
                        }
                        rotated = false;
                        continue phaseLoop;
                    case 2:
                        if ((state & 2) == 0) {
                            if ((state & 0x20) == 0) {
                                if ((state & 0x40000000) == 0) {
                                    state &= 0x52b4b8ce;
                                    branch = 6;
                                    continue;
                                }
                                if ((state & 0x40) != 0) {
                                    state &= 0xfae19dcd;
                                    branch = 5;
                                    continue;
                                }
                                if ((state & 0x2000) == 0) {
                                    state &= 0xfed21b7f;
                                    branch = 4;
                                    continue;
                                }
                                if ((state & 0x10000) == 0) {
                                    if ((state & 0x400) != 0) {
                                        state &= 0x6e978bc6;
                                        rotated = true;
                                        continue phaseLoop;
                                    }
                                    state &= 0xc856bb76;
                                    // y runs 21, 24, ..., 45, giving nine layoutChild calls at 12,
                                    // 9.
                                    for (int y = 21; y <= 45; y += 3) {
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, 12, 9, y, blocks);
                                    }
                                    rotated = false;
                                    continue phaseLoop;
                                }
                                branch = 3;
                                continue;
                            }
                            branch = 7;
                            continue;
                        }
                        branch = 8;
                        continue;
                    case 3:
                        if ((state & 4) == 0) {
                            state &= 0xe2cd8906;
                            branch = 8;
                            continue;
                        }
                        if ((state & 0x400) != 0) {
                            state &= 0x23c97a92;
                            branch = 7;
                            continue;
                        }
                        if ((state & 0x400) != 0) {
                            state &= 0xe9f84ea6;
                            branch = 6;
                            continue;
                        }
                        if ((state & 0x40) == 0) {
                            if ((state & 8) == 0) {
                                if ((state & 4) != 0) {
                                    if ((state & 0x2000) != 0) {
                                        state &= 0x6944787c;
                                        // 0x2085 & 0xc26 is 4. The right side carves at 50 - step
                                        // where the left used step + 7, so step 3 gives
                                        // carveBlocks(47, 8, 21, 47, 8, 54, ...).
                                        if (step >= (0x2085 & 0xc26)) {
                                            branch = 4;
                                            continue;
                                        }
                                        carveBlocks(ctx, blocks, 50 - step, step + (0xc03 ^ 0xc06), 21,
                                                 50 - step, step + (0xffff9044 ^ 0xffff9041), 54, TILE_SOUTH, TILE_SOUTH,
                                                 ((~0x128d & 0x128d) != 0));
                                        step++;
                                        branch = 3;
                                        continue;
                                    }
                                    rotated = true;
                                    continue phaseLoop;
                                }
                                branch = 2;
                                continue;
                            }
                            branch = 4;
                            continue;
                        }
                        branch = 5;
                        continue;
                    case 4:
                        if ((state & 2) != 0) {
                            state &= 0xf67f30a5;
                            branch = 8;
                            continue;
                        }
                        if ((state & 0x1000) != 0) {
                            if ((state & 0x20) == 0) {
                                if ((state & 0x40000000) != 0) {
                                    if ((state & 0x10) == 0) {
                                        if ((state & 0x800) != 0) {
                                            if ((state & 0x2000) != 0) {
                                                state &= 0x4e247d5e;
                                                // These are the same nine y values as the column at
                                                // 12, placed here at 45.
                                                for (int y = 21; y <= 45; y += 3) {
                                                    layoutChild(ctx, TILE_SOUTH_ALIAS, 45, 9, y, blocks);
                                                }
                                                branch = 0;
                                                continue;
                                            }
                                            rotated = true;
                                            continue phaseLoop;
                                        }
                                        branch = 2;
                                        continue;
                                    }
                                    branch = 3;
                                    continue;
                                }
                                branch = 5;
                                continue;
                            }
                            branch = 6;
                            continue;
                        }
                        branch = 7;
                        continue;
                    case 5:
                        if ((state & 0x40) == 0) {
                            if ((state & 0x400) != 0) {
                                state &= 0x7fdae934;
                                branch = 7;
                                continue;
                            }
                            if ((state & 0x2000) == 0) {
                                state &= 0xa2f64944;
                                branch = 6;
                                continue;
                            }
                            if ((state & 0x2000) != 0) {
                                if ((state & 0x7fffffff) == 0) {
                                    state &= 0x15df4c09;
                                    branch = 3;
                                    continue;
                                }
                                if ((state & 0x10) == 0) {
                                    if ((state & 0x2000) != 0) {
                                        state &= 0x49b839cd;
                                        // step runs 12, 15, ..., 45, with the default branch
                                        // adding 3 each time. That gives twelve positions with two
                                        // calls each, and step 48 moves the walk on to branch 6.
                                        if (step > 45) {
                                            branch = 6;
                                            continue;
                                        }
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 9, 45, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 9, 52, blocks);
                                        // Six of the twelve positions also get the ten extra calls
                                        // of branch 7 before step advances.
                                        if (step == 12 || step == 18 || step == 24 || step == 33 || step == 39 || step == 45) {
                                            branch = 7;
                                            continue;
                                        }
                                        branch = 8;
                                        continue;
                                    }
                                    rotated = true;
                                    continue phaseLoop;
                                }
                                branch = 2;
                                continue;
                            }
                            branch = 4;
                            continue;
                        }
                        branch = 8;
                        continue;
                    case 6:
                        if ((state & 0x40) != 0) {
                            state &= 0xa43949a3;
                            branch = 8;
                            continue;
                        }
                        if ((state & 0x20000) == 0) {
                            if ((state & 0x20) != 0) {
                                state &= 0x8547562e;
                                branch = 5;
                                continue;
                            }
                            if ((state & 0x800) != 0) {
                                if ((state & 0x10) != 0) {
                                    state &= 0xd4a649a2;
                                    branch = 3;
                                    continue;
                                }
                                if ((state & 0x400) != 0) {
                                    state &= 0x10bab91d;
                                    branch = 2;
                                    continue;
                                }
                                if ((state & 8) == 0) {
                                    int maskedState = state & 0xf3e27b1e;
                                    // 0x1113 & 0x20a3 is 3, so m runs 0 to 2. Each pass narrows
                                    // the carve by one from both ends: m = 2 gives carveBlocks(10,
                                    // 7, 54, 47, 7, 54, ...).
                                    for (int m = ~0x1f6 & 0x1b6; m < (0x1113 & 0x20a3); m++) {
                                        carveBlocks(ctx, blocks, 8 + m, (0x704 ^ 0x701) + m, 54,
                                                 49 - m, (0x6225 & 0x1c5) + m, 54, TILE_NORTH, TILE_NORTH,
                                                 ((0x21a5 & ~0x21a5) != 0));
                                    }
                                    // The masks keep 0x40003804 unchanged, so branch 1 then
                                    // returns.
                                    state = maskedState & 0x43e739d5;
                                    // These two carves must follow the stepped ones above. The
                                    // second one completes the bottom strip begun at 100.
                                    carveBlocks(ctx, blocks, 11, 8, 54, 46, 8, 54,
                                             TILE_SOUTH, TILE_SOUTH, ((~0x70d2 & 0x7092) != 0));
                                    carveBlocks(ctx, blocks, 14, 8, 44, 43, 8, 53,
                                             TILE_NORTH, TILE_NORTH, ((~0x26f & 0x26f) != 0));
                                    branch = 1;
                                    continue;
                                }
                                rotated = true;
                                continue phaseLoop;
                            }
                            branch = 4;
                            continue;
                        }
                        branch = 7;
                        continue;
                    case 7:
                        if ((state & 0x200000) == 0) {
                            if ((state & 0x1000) == 0) {
                                state &= 0x75ef7673;
                                branch = 6;
                                continue;
                            }
                            if ((state & 0x2000) == 0) {
                                state &= 0x84389b86;
                                branch = 5;
                                continue;
                            }
                            if ((state & 0x400) == 0) {
                                if ((state & 0x200000) != 0) {
                                    state &= 0x3c434ce7;
                                    branch = 3;
                                    continue;
                                }
                                if ((state & 0x10000) == 0) {
                                    if ((state & 0x2000) != 0) {
                                        state &= 0xe8d17984;
                                        // In these ten calls the last coordinates pair up to 97
                                        // (47/50, 45/52, 46/51, 48/49), so the pattern is mirrored
                                        // between 48 and 49.
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 9, 47, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 9, 50, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 10, 45, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 10, 46, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 10, 51, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 10, 52, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 11, 47, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 11, 50, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 12, 48, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 12, 49, blocks);
                                        branch = 8;
                                        continue;
                                    }
                                    rotated = true;
                                    continue phaseLoop;
                                }
                                branch = 2;
                                continue;
                            }
                            branch = 4;
                            continue;
                        }
                        branch = 8;
                        continue;
                    default:
                        if ((state & 4) != 0) {
                            if ((state & 0x8000) != 0) {
                                state &= 0xe890ad24;
                                branch = 6;
                                continue;
                            }
                            if ((state & 8) == 0) {
                                if ((state & 0x1000) == 0) {
                                    state &= 0x68b7880e;
                                    branch = 4;
                                    continue;
                                }
                                if ((state & 0x40000000) != 0) {
                                    if ((state & 0x20000) == 0) {
                                        if ((state & 0x7fffffff) == 0) {
                                            state &= 0xd93b7be0;
                                            rotated = true;
                                            continue phaseLoop;
                                        }
                                        state &= 0xdbd0384e;
                                        // This moves the bottom layout three positions along and
                                        // goes back to branch 5.
                                        step += 3;
                                        branch = 5;
                                        continue;
                                    }
                                    branch = 2;
                                    continue;
                                }
                                branch = 3;
                                continue;
                            }
                            branch = 5;
                            continue;
                        }
                        branch = 7;
                        continue;
                }
            }
        }
    }
}
