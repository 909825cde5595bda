package app.curve11;
import java.util.Random;

import app.search.BlockSetter;
import app10.MazeBase;

import app6.RenderContext;

/** Stamps block shapes into the board through the inherited carving, filling and placing helpers. */
public class BoardGenerator extends MazeBase {

    /**
     * Builds one structure anchored at x = y. parent does not change what gets stamped, only
     * where: it swaps which side (y + 5 or y + 19) gets the longer child column, and which way the
     * row at depth 5 runs.
     */
    private void drawSprites(boolean parent, int y, RenderContext context, Random rand, BlockSetter blockSetter) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    dead: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            deadLoop: while (true) {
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
                                                continue deadLoop;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break dead;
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
                // Bit flags that steer the flattened control flow below.
                int statePhase = 0x7a4168e5 & 0x6af67d25;
                int region = 24;
                // Nothing is stamped unless overlaps holds. The hex arguments reduce to (y, 0, y +
                // 23, 20).
                if (overlaps(blockSetter, y, 0x1ae & ~0x27ee, y + 23, 20)) {
                    // Arguments reduce to (y, 0, 0, y + 24, 0, 20). The trailing flag expression
                    // is false here and in every other carveBlocks call in this class.
                    carveBlocks(context, blockSetter,
                            y + (0x1487 & ~0x5487), 0x1b1 & ~0x19b5, 0x41a2 & ~0x41a2, y + 24, ~0x61de & 0x20de, 20,
                            TILE_NORTH, TILE_NORTH, (0xa1 & ~0xa1) != 0);
                    // Arguments reduce to (y, 1, 0, y + 24, 10, 20).
                    fillRegion(context, blockSetter,
                            y + (~0x2e0f & 0xc0f), 0xffffb020 ^ 0xffffb021, 0x3210 & ~0x3210, y + 24, 10, 20);
                    int offset = 0x2343 & ~0x2343;
                    layout: while (true) {
                        // statePhase starts at 0x6a406825, where bit 0x100000 is clear. Every pass
                        // therefore takes the else branch, and the mask leaves 0x6a402825.
                        if ((statePhase & 0x100000) != 0) {
                            statePhase &= 0xf74f48a4;
                        } else {
                            statePhase &= 0x6ee23a7d;
                            // offset runs 0..3 against a limit of 4. Each pass stamps pairs
                            // mirrored about x = y + 12. For example, offset 2 gives y + 2 with y
                            // + 22, and y + 9 with y + 15.
                            if (offset < (0x1520 ^ 0x1524)) {
                                carveBlocks(context, blockSetter,
                                        y + offset, offset + (0x425 ^ 0x424), offset, y + offset,
                                        offset + (0xffff8504 ^ 0xffff8505), 20,
                                        TILE_SOUTH, TILE_SOUTH, (0x9b2 & ~0x9b2) != 0);
                                carveBlocks(context, blockSetter,
                                        y + offset + 7, offset + (0x420d & 0x105), offset + 7, y + offset + 7,
                                        offset + (0xca ^ 0xcf), 20,
                                        TILE_SOUTH, TILE_SOUTH, (~0x1ef9 & 0x1ee9) != 0);
                                carveBlocks(context, blockSetter,
                                        y + 17 - offset, offset + (0x148c ^ 0x1489), offset + 7, y + 17 - offset,
                                        offset + (0x640d & 0x25),
                                        20, TILE_SOUTH, TILE_SOUTH, (0xd1c & ~0x2d1e) != 0);
                                carveBlocks(context, blockSetter,
                                        y + 24 - offset, offset + (0x5205 & 0x101), offset, y + 24 - offset,
                                        offset + (0xffff8a02 ^ 0xffff8a03), 20, TILE_SOUTH, TILE_SOUTH,
                                        (~0x1636 & 0x1636) != 0);
                                // These two span the gap between the mirrored pairs. At offset 0
                                // they cover y + 1..y + 23 and y + 8..y + 16. At offset 3 they
                                // shrink to y + 4..y + 20 and y + 11..y + 13.
                                carveBlocks(context, blockSetter,
                                        y + offset + (0xffff8620 ^ 0xffff8621), offset + (0x1444 ^ 0x1445), offset,
                                        y + 23 - offset,
                                        offset + (0x202 ^ 0x203), offset, TILE_SOUTH, TILE_SOUTH,
                                        (~0x2c7f & 0x45a) != 0);
                                carveBlocks(context, blockSetter,
                                        y + offset + 8, offset + (0x2507 & 0xbd), offset + 7, y + 16 - offset,
                                        offset + (0x4655 & 0x3025),
                                        offset + 7, TILE_SOUTH, TILE_SOUTH, (~0x2f25 & 0x2f20) != 0);
                                offset++;
                                continue;
                            }
                        }
                        // After the fourth pass, bit 0x2000 is still set, so this block runs once.
                        // It ends at break layout, so the loop never returns here.
                        if ((statePhase & 0x2000) != 0) {
                            // This works out to 0x6a402805.
                            int state = statePhase & 0x6fd37e4f;
                            // North-tile core: x ranges y + 4..y + 6, y + 7..y + 17 (sixth
                            // argument 6, not 20), y + 18..y + 20, then y + 11..y + 13 at 8 and
                            // 11.
                            carveBlocks(context, blockSetter,
                                    y + (0x38d4 & 0x424), 0xffff8040 ^ 0xffff8044, 0x404c & 0x194, y + 6, 0xa01 ^ 0xa05,
                                    20, TILE_NORTH, TILE_NORTH, (0x1d99 & ~0x1d99) != 0);
                            carveBlocks(context, blockSetter, y + 7,
                                    0x113 ^ 0x117, 0x484 & 0x1b44, y + 17, 0x585 & 0x26, 6, TILE_NORTH,
                                    TILE_NORTH, (0x150f & ~0x150f) != 0);
                            carveBlocks(context, blockSetter, y + 18,
                                    0x26c4 & 0x5005, 0x3040 ^ 0x3044, y + 20, 0x1007 ^ 0x1003, 20, TILE_NORTH,
                                    TILE_NORTH, (0x1d23 & ~0x5d23) != 0);
                            carveBlocks(context, blockSetter, y + 11, 8,
                                    11, y + 13, 8, 20, TILE_NORTH, TILE_NORTH, (0x45f8 & ~0x57fa) != 0);
                            // Three children sit on the centre line y + 12, with last argument 12,
                            // 15 and 18.
                            layoutChild(context, TILE_SOUTH_ALIAS, y + 12, 9, 12,
                                    blockSetter);
                            layoutChild(context, TILE_SOUTH_ALIAS, y + 12, 9, 15,
                                    blockSetter);
                            layoutChild(context, TILE_SOUTH_ALIAS, y + 12, 9, 18,
                                    blockSetter);
                            int baseX = y;
                            int xOff = 0;
                            int mode;
                            // With parent false, this loop ends with offset = y + 5 and baseX +
                            // xOff = y + 19. With parent true, it ends with offset = y + 19 and y
                            // + 5. Either way it leaves after one pass, because bit 0x80000 of
                            // state is clear.
                            if (!parent) {
                                mode = 0;
                            } else {
                                xOff = 19;
                                mode = 1;
                            }
                            while (true) {
                                pick: {
                                    if (mode != 0) {
                                        if ((state & 0x2000000) == 0) {
                                            break pick;
                                        }
                                        state &= 0x2a66ed47;
                                        offset = baseX + xOff;
                                        baseX = y;
                                        if (parent) {
                                            xOff = 0xffffb020 ^ 0xffffb025;
                                            break pick;
                                        }
                                    } else {
                                        if ((state & 0x800000) == 0) {
                                            state &= 0xeae5b8c3;
                                            xOff = 0xffff9021 ^ 0xffff9024;
                                            mode = 1;
                                            continue;
                                        }
                                        state &= 0x1dfb3e32;
                                    }
                                    if ((state & 0x200) != 0) {
                                        mode = 0;
                                        continue;
                                    }
                                    state &= 0xeb54ecd9;
                                    xOff = 19;
                                }
                                if ((state & 0x80000) == 0) {
                                    break;
                                }
                                state &= 0xc9090e98;
                                mode = 1;
                            }
                            // This is 0x2a402801 or 0x2a402805 depending on parent. The first
                            // columns pass masks both down to 0x2a402801, and later masks leave
                            // that value unchanged.
                            int flags = state & 0x7e493f6f;
                            int columnX = baseX + xOff;
                            int depth = 20;
                            columns: while (true) {
                                int branch;
                                if ((flags & 0x2000000) != 0) {
                                    if ((flags & 0x1000) == 0) {
                                        if ((flags & 0x8000000) != 0) {
                                            if ((flags & 0x8000000) == 0) {
                                                flags &= 0xc4eaed55;
                                                branch = 0;
                                            } else {
                                                flags &= 0x3efc6a9b;
                                                // Child column at offset, with last argument 20, 17,
                                                // 14, 11, 8 and 5. Once depth falls to 2, control
                                                // moves to branch 0.
                                                if (depth >= (0x2246 ^ 0x2243)) {
                                                    layoutChild(context,
                                                            TILE_SOUTH_ALIAS, offset, 0x138 ^ 0x13d, depth,
                                                            blockSetter);
                                                    depth -= 3;
                                                    continue;
                                                }
                                                branch = 0;
                                            }
                                        } else {
                                            branch = 1;
                                        }
                                    } else {
                                        branch = 2;
                                    }
                                } else {
                                    branch = 3;
                                }
                                dispatch: while (true) {
                                    int placeX = 0;
                                    int pending;
                                    switch (branch) {
                                        case 0:
                                            if ((flags & 0x100000) != 0) {
                                                flags &= 0x3af3dc76;
                                                branch = 3;
                                                continue;
                                            }
                                            if ((flags & 0x800) == 0) {
                                                flags &= 0x1206b45;
                                                branch = 2;
                                                continue;
                                            }
                                            if ((flags & 0x20000000) == 0) {
                                                flags &= 0xfb8ba098;
                                                branch = 1;
                                                continue;
                                            }
                                            if ((flags & 8) != 0) {
                                                flags &= 0xeddc2bdb;
                                                continue columns;
                                            }
                                            flags &= 0x3a563a43;
                                            // With these flags, branch 0 gets here directly. It
                                            // places children at columnX with last argument 19,
                                            // 16, 13, 10 and 7, then hands off to branch 1.
                                            depth = 19;
                                            while (true) {
                                                if (depth < 7) {
                                                    branch = 1;
                                                    continue dispatch;
                                                }
                                                layoutChild(context, TILE_SOUTH_ALIAS,
                                                        columnX, 7 ^ 2, depth, blockSetter);
                                                depth -= 3;
                                            }
                                        case 1:
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0x431c6ecf;
                                                branch = 3;
                                                continue;
                                            }
                                            if ((flags & 0x2000000) != 0) {
                                                if ((flags & 0x1000) == 0) {
                                                    if ((flags & 0x400000) != 0) {
                                                        // Branch 1 resets depth to 0 and enters the
                                                        // placement loop with nothing pending.
                                                        flags &= 0x3f62b9fb;
                                                        depth = 0x482f & ~0x482f;
                                                        pending = 0;
                                                        break;
                                                    }
                                                    continue columns;
                                                }
                                                branch = 0;
                                                continue;
                                            }
                                            branch = 2;
                                            continue;
                                        case 2:
                                            if ((flags & 0x200) != 0) {
                                                flags &= 0x6eb663d9;
                                                branch = 3;
                                                continue;
                                            }
                                            if ((flags & 0x400000) != 0) {
                                                if ((flags & 0x40000) != 0) {
                                                    flags &= 0xd7be3d13;
                                                    branch = 0;
                                                    continue;
                                                }
                                                if ((flags & 0x8000000) == 0) {
                                                    flags &= 0x87762721;
                                                    continue columns;
                                                }
                                                // Final step: one child at columnX with (5, 5), two
                                                // small north carves around y + 12, then break
                                                // layout, which leaves the outer loop as well.
                                                statePhase = flags & 0xabfcfdf7;
                                                layoutChild(context, TILE_SOUTH_ALIAS,
                                                        columnX, 0xc10 ^ 0xc15, 0xffff8400 ^ 0xffff8405,
                                                        blockSetter);
                                                // Reduces to (y + 11, 1, 12, y + 13, 7, 12). The
                                                // next call reduces to (y + 12, 1, 11, y + 12, 7,
                                                // 13).
                                                carveBlocks(context,
                                                        blockSetter, y + 11, 0x481 & 0xa19, 12,
                                                        y + 13, 7, 12, TILE_NORTH, TILE_NORTH,
                                                        (~0xd04 & 0xd04) != 0);
                                                carveBlocks(context,
                                                        blockSetter, y + 12, 0x41 & 0x2203, 11,
                                                        y + 12, 7, 13, TILE_NORTH, TILE_NORTH,
                                                        (~0x6e90 & 0x6c90) != 0);
                                                break layout;
                                            }
                                            branch = 1;
                                            continue;
                                        default:
                                            if ((flags & 0x2000000) == 0) {
                                                flags &= 0x7abd8daf;
                                                branch = 2;
                                                continue;
                                            }
                                            if ((flags & 0x800000) == 0) {
                                                if ((flags & 0x1000) == 0) {
                                                    if ((flags & 0x40000) == 0) {
                                                        flags &= 0xaf693c47;
                                                        // With these flags, this line is reached only when
                                                        // parent is false. x = y + 17 - 3 * depth, so depth
                                                        // 0..3 gives y + 17, y + 14, y + 11 and y + 8.
                                                        placeX = y + 17 - depth * (0x410b & 0x843);
                                                        pending = 1;
                                                        break;
                                                    }
                                                    continue columns;
                                                }
                                                branch = 0;
                                                continue;
                                            }
                                            branch = 1;
                                            continue;
                                    }
                                    while (true) {
                                        if (pending != 0) {
                                            flags &= 0x6a75f8af;
                                            int targetX = placeX;
                                            layoutChild(context, TILE_SOUTH_ALIAS, targetX,
                                                    0x115 & 0x72a5, 0xffff900b ^ 0xffff900e,
                                                    blockSetter);
                                            // Each placement advances depth by one. The pending
                                            // flag ensures one child per depth value.
                                            depth++;
                                            pending = 0;
                                            continue;
                                        }
                                        // After four placements (depth 0..3), branch 2 finishes
                                        // the layout.
                                        if (depth >= (0x524 & 0x4805)) {
                                            branch = 2;
                                            break;
                                        }
                                        if (!parent) {
                                            branch = 3;
                                            break;
                                        }
                                        // Mirror of the row for parent true: y + 24 - (17 - 3 *
                                        // depth) gives y + 7, y + 10, y + 13 and y + 16.
                                        placeX = y + 24 - (17 - depth * (0x4053 & 0x2283));
                                        pending = 1;
                                    }
                                }
                            }
                        }
                    }
                }
                int residue = statePhase & 0x2ef8aa1f;
                return;
            }
        }
    }

    /**
     * Stamps a structure at fixed coordinates spanning x 22..35, mirrored about x = 28.5. Here 24
     * pairs with 33, 25 with 32, 26 with 31, and 22..23 with 34..35.
     */
    private void drawBorder(RenderContext context, Random rand,
            BlockSetter blockSetter) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    dead: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            deadLoop: while (true) {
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
                                                continue deadLoop;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break dead;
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
                int sterp = 0x1f43901b & ~0x394100;
                // Arguments reduce to (22, 5, 35, 17). Nothing is stamped unless overlaps holds.
                if (overlaps(blockSetter, 22, 0xffff8e01 ^ 0xffff8e04, 35, 17)) {
                    // Arguments reduce to (25, 0, 0, 32, 8, 20).
                    fillRegion(context, blockSetter, 25, ~0xeb2 & 0xea2,
                            0x4923 & ~0x4967, 32, 8, 20);
                    int ja = 0x7089 & ~0x7089;
                    while (true) {
                        sterp &= 0x1fda9fbf;
                        // The limit is 4, giving four passes. Every per-pass coordinate is 5 + 4 *
                        // ja, that is 5, 9, 13 and 17. The last value equals the 17 passed to
                        // overlaps.
                        if (ja >= (0x241c & 0x11a7)) {
                            break;
                        }
                        // With z = 5 + 4 * ja, this reduces to (24, 2, z, 24, 4, z). The next call
                        // reduces to (22, 4, z, 23, 4, z).
                        carveBlocks(context, blockSetter, 24,
                                0x630a & 3, (0x30a ^ 0x30f) + ja * (0x550 ^ 0x554), 24, 0x41d & 0x5a84,
                                (0x328d & 0x4005) + ja * (0x4144 & 0x2404), TILE_SOUTH, TILE_SOUTH,
                                (~0x5d15 & 0x5915) != 0);
                        carveBlocks(context, blockSetter, 22,
                                0x1006 & 0xd1d, (0x210 ^ 0x215) + ja * (0x1805 & 0x204), 23, 0x10a5 & 4,
                                (0x485 & 0xd) + ja * (0x4524 & 0x85f), TILE_SOUTH, TILE_SOUTH,
                                (0x584a & ~0x584a) != 0);
                        // Left-side children: south at (25, 5, z) and (26, 6, z), west at (26, 5,
                        // z).
                        layoutChild(context, TILE_SOUTH, 25, 0x3605 & 0x4d,
                                (0x1c42 ^ 0x1c47) + ja * (0xffffc003 ^ 0xffffc007), blockSetter);
                        layoutChild(context, TILE_SOUTH, 26, 6,
                                (0x532 ^ 0x537) + ja * (0x2895 & 0x4204), blockSetter);
                        layoutChild(context, TILE_WEST, 26, 0x2282 ^ 0x2287,
                                (0x1829 ^ 0x182c) + ja * (0x4725 & 0x108e), blockSetter);
                        // Right-side mirror of the two carves above: (33, 2, z, 33, 4, z) and (34,
                        // 4, z, 35, 4, z).
                        carveBlocks(context, blockSetter, 33,
                                0xffff8249 ^ 0xffff824b, (0x1425 & 0x4017) + ja * (0x4205 & 0x8dc), 33, 0x204 & 0x580e,
                                (0x2056 ^ 0x2053) + ja * (0xc86 & 0x254), TILE_SOUTH, TILE_SOUTH,
                                (0x2bc4 & ~0x2bc4) != 0);
                        carveBlocks(context, blockSetter, 34,
                                0x246 ^ 0x242, (0x181b ^ 0x181e) + ja * (0x20b2 ^ 0x20b6), 35, 0x1883 ^ 0x1887,
                                (0x2800 ^ 0x2805) + ja * (0x504 & 0x1884), TILE_SOUTH, TILE_SOUTH,
                                (~0x42ed & 0x406d) != 0);
                        // Right-side children mirror the left: south at (32, 5, z) and (31, 6, z),
                        // west at (31, 5, z). All three use the same tile as their left partner
                        // rather than a flipped one.
                        layoutChild(context, TILE_SOUTH, 32,
                                0xffff8886 ^ 0xffff8883, (0x5565 & 0x88f) + ja * (0x1384 & 0x41e),
                                blockSetter);
                        layoutChild(context, TILE_SOUTH, 31, 6,
                                (0xc ^ 9) + ja * (0x180d & 0x6006), blockSetter);
                        layoutChild(context, TILE_WEST, 31,
                                0xffff8505 ^ 0xffff8500, (0x197 & 0x142d) + ja * (0x124 & 0x8d4),
                                blockSetter);
                        // North-tile span (27, 6, z, 30, 6, z) bridges the two sides between the
                        // inner children at 26 and 31.
                        carveBlocks(context, blockSetter, 27, 6,
                                (0x263 ^ 0x266) + ja * (0x4082 ^ 0x4086), 30, 6,
                                (0x97 & 0x4c4d) + ja * (0x4017 & 0x244), TILE_NORTH, TILE_NORTH,
                                (~0x5594 & 0x4194) != 0);
                        ja++;
                    }
                }
                int residue = sterp & 0x3f8bb73b;
                return;
            }
        }
    }
}
