package app.curve11;
import java.util.Random;

import app.search.Constraints;
import app10.MazeBase;

import app6.RenderContext;

public class BoardGenerator extends MazeBase {

    private void carveMaze(RenderContext context, Random random,
            Constraints levelConstraints) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outerLoop: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            innerLoop: while (true) {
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
                                                continue innerLoop;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outerLoop;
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
                int i = 0x696f48fc & 0x4cffc8bc;
                // Nothing is placed unless boxIntersects reports overlap for the 21..36 square the
                // structure uses.
                if (boxIntersects(levelConstraints, 21, 21, 36, 36)) {
                    // Lays a floor at height 0 over x 21..36, z 22..36. The masked constants here
                    // evaluate to 0, and every trailing flag in this method evaluates to false.
                    fillBlocks(context, levelConstraints, 21,
                            ~0x1754 & 0x754, 22, 36, ~0x7f8c & 0x2f8c, 36, primaryBlock, primaryBlock,
                            (~0x1696 & 0x1616) != 0);
                    // Clears heights 1 to 23 above that floor. It runs after the floor fill, so
                    // the height-0 layer is kept.
                    clearRegion(context, levelConstraints, 21, 0x423 & 0x4109,
                            22, 36, 23, 36);
                    int inset = ~0x30f2 & 0x30d2;
                    // Draws one wall ring per step, each one block further in, until four are done
                    while (true) {
                        i &= 0xbbf7d8fd;
                        // The exit test compares against 4 (0xffffc007 ^ 0xffffc003), so rings are
                        // drawn only for inset 0 to 3; the platform is then built and the loop
                        // ends.
                        if (inset >= (0xffffc007 ^ 0xffffc003)) {
                            i &= 0xef2f4ffe;
                            // Top platform at height 16, x and z 25..32, level with the last ring
                            // (24..33) and inside it.
                            fillBlocks(context, levelConstraints, 25, 16,
                                    25, 32, 16, 32, primaryBlock, primaryBlock, (~0x2bb2 & 0x2bb2) != 0);
                            // Four corner posts at x and z of 25 or 32, heights 17 to 19.
                            fillBlocks(context, levelConstraints, 25, 17,
                                    25, 25, 19, 25, secondaryBlock, secondaryBlock, (0x29c5 & ~0x29c5) != 0);
                            fillBlocks(context, levelConstraints, 32, 17,
                                    25, 32, 19, 25, secondaryBlock, secondaryBlock, (~0x1f68 & 0x1c68) != 0);
                            fillBlocks(context, levelConstraints, 25, 17,
                                    32, 25, 19, 32, secondaryBlock, secondaryBlock, (0x1b13 & ~0x5b33) != 0);
                            fillBlocks(context, levelConstraints, 32, 17,
                                    32, 32, 19, 32, secondaryBlock, secondaryBlock, (0x2625 & ~0x3627) != 0);
                            // Each group of three steps one block diagonally inward from a post,
                            // at heights 20 and 21, with an accentBlock under the upper block.
                            setBlock(context, secondaryBlock, 26, 20, 26,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 27, 21, 27,
                                    levelConstraints);
                            setBlock(context, accentBlock, 27, 20, 27,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 26, 20, 31,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 27, 21, 30,
                                    levelConstraints);
                            setBlock(context, accentBlock, 27, 20, 30,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 31, 20, 31,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 30, 21, 30,
                                    levelConstraints);
                            setBlock(context, accentBlock, 30, 20, 30,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 31, 20, 26,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 30, 21, 27,
                                    levelConstraints);
                            setBlock(context, accentBlock, 30, 20, 27,
                                    levelConstraints);
                            // Four short runs at height 21 join the inner steps into a ring with
                            // sides at 27 and 30.
                            fillBlocks(context, levelConstraints, 28, 21,
                                    27, 29, 21, 27, primaryBlock, primaryBlock, (~0x491c & 0x491c) != 0);
                            fillBlocks(context, levelConstraints, 27, 21,
                                    28, 27, 21, 29, primaryBlock, primaryBlock, (0x5986 & ~0x5986) != 0);
                            fillBlocks(context, levelConstraints, 28, 21,
                                    30, 29, 21, 30, primaryBlock, primaryBlock, (0x278 & ~0x278) != 0);
                            fillBlocks(context, levelConstraints, 30, 21,
                                    28, 30, 21, 29, primaryBlock, primaryBlock, (0x4558 & ~0x45dc) != 0);
                            break;
                        }
                        // Each ring is a square outline at height 13 + inset; inset 3, for
                        // example, gives x and z 24..33 at height 16. The first two fills are
                        // full-width edges at z = 21+inset and z = 36-inset. The last two run z
                        // from 22+inset to 35-inset, so corners are not placed twice.
                        fillBlocks(context, levelConstraints, 21 + inset,
                                13 + inset, 21 + inset, 36 - inset, 13 + inset, 21 + inset, secondaryBlock, secondaryBlock,
                                (0x3023 & ~0x3023) != 0);
                        fillBlocks(context, levelConstraints, 21 + inset,
                                13 + inset, 36 - inset, 36 - inset, 13 + inset, 36 - inset, secondaryBlock, secondaryBlock,
                                (~0x1bd9 & 0x1bd8) != 0);
                        fillBlocks(context, levelConstraints, 21 + inset,
                                13 + inset, 22 + inset, 21 + inset, 13 + inset, 35 - inset, secondaryBlock, secondaryBlock,
                                (~0x79bb & 0x78b9) != 0);
                        fillBlocks(context, levelConstraints, 36 - inset,
                                13 + inset, 22 + inset, 36 - inset, 13 + inset, 35 - inset, secondaryBlock, secondaryBlock,
                                (0x3f1 & ~0x3f1) != 0);
                        inset++;
                    }
                }
                int residual = i & 0x1fa7effe;
                return;
            }
        }
    }
}
