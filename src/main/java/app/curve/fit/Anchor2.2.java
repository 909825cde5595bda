package app.curve.fit;
import java.util.Random;
import app.search.BlockSetter;

import app.curve2.BlockSelector;
import aac.spectrum.BlockState;

import app6.RenderContext;

/**
 * Block placement helpers that fill boxes of positions, either completely or by chance.
 */
public abstract class Anchor2 {
    // -------------------------------------------------------------------------
    // Batch placement
    // -------------------------------------------------------------------------

    /**
     * Fills a box, placing one state on the box's outer shell and another inside it.
     *
     * @param context      the render context
     * @param layoutSetter the layout setter passed on to each placement
     * @param minX         minimum X
     * @param minY         minimum Y
     * @param minZ         minimum Z
     * @param maxX         maximum X
     * @param maxY         maximum Y
     * @param maxZ         maximum Z
     * @param updateState  state placed on the outer shell
     * @param baseState    state placed inside the shell
     * @param set          if true, positions whose current block is air are skipped
     */
    public void carveBlocks(RenderContext context, BlockSetter layoutSetter,
                                         int minX, int minY, int minZ,
                                         int maxX, int maxY, int maxZ,
                                         final BlockState updateState, final BlockState baseState, boolean set) {
        // Loops run y, then x, then z, with bounds inclusive. If any min is above its max, nothing
        // is placed. If an axis has min equal to max, every position is on the shell and baseState
        // is never used. A 3x3x3 box gets 26 shell positions and 1 interior one.
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    // Short-circuit means getBlock is read only when set is true.
                    if (set && getBlock(context, x, y, z, layoutSetter).isAir()) {
                        continue;
                    }
                    // positions on any face of the box form the shell
                    if (y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ) {
                        placeBlock(context, updateState, x, y, z, layoutSetter);
                    } else {
                        placeBlock(context, baseState, x, y, z, layoutSetter);
                    }
                }
            }
        }
    }

    /**
     * Fills a box with states chosen by a selector for each position.
     *
     * @param context      the render context
     * @param layoutSetter the layout setter passed on to each placement
     * @param minX         minimum X
     * @param minY         minimum Y
     * @param minZ         minimum Z
     * @param maxX         maximum X
     * @param maxY         maximum Y
     * @param maxZ         maximum Z
     * @param onlyCheck    if true, positions whose current block is air are skipped
     * @param random       PRNG handed to the selector
     * @param updateState  the selector that picks the state for each position
     */
    public void carveBlocksWithRandom(RenderContext context, BlockSetter layoutSetter,
                                                   int minX, int minY, int minZ,
                                                   int maxX, int maxY, int maxZ,
                                                   boolean onlyCheck, final Random random, final BlockSelector updateState) {
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    // With onlyCheck false, getBlock is never called and every position in the box
                    // is placed.
                    if (!onlyCheck || !getBlock(context, x, y, z, layoutSetter).isAir()) {
                        // the selector is told whether the position lies on the box's shell
                        updateState.next(random, x, y, z,
                                y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ);
                        placeBlock(context, updateState.getNext(), x, y, z, layoutSetter);
                    }
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Chance-based placement
    // -------------------------------------------------------------------------

    /**
     * Fills a box like {@link #carveBlocks}, but each position is placed only if a random roll passes.
     *
     * @param context             the render context
     * @param layoutSetter        the layout setter passed on to each placement
     * @param random              PRNG for chance checks
     * @param setChance           probability threshold [0.0, 1.0]
     * @param minX                minimum X
     * @param minY                minimum Y
     * @param minZ                minimum Z
     * @param maxX                maximum X
     * @param maxY                maximum Y
     * @param maxZ                maximum Z
     * @param updateState         state placed on the outer shell
     * @param baseState           state placed inside the shell
     * @param onlyCheck           if true, positions whose current block is air are skipped
     * @param requireExpansionFit if true, only positions passing {@link #fitsExpansion} are placed
     */
    public void carveBlocksWithChance(RenderContext context,
                                                    BlockSetter layoutSetter, final Random random, final float setChance,
                                                    final int minX, final int minY, final int minZ,
                                                    final int maxX, final int maxY, final int maxZ,
                                                    final BlockState updateState, final BlockState baseState,
                                                    final boolean onlyCheck, final boolean requireExpansionFit) {
        // Unlike carveChanceOnce, a setChance of 0 can still place a block, because a roll of
        // exactly 0.0 is not above it. A setChance of 1 or more always passes.
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    // The roll is drawn for every position before the air and fit checks, so one
                    // float is used per position. Moving the roll after those checks would change
                    // which positions pass for a given seed.
                    if (random.nextFloat() > setChance
                            || onlyCheck && getBlock(context, x, y, z, layoutSetter).isAir()) {
                        continue;
                    }
                    // fitsExpansion is only called when the flag is set and the position has
                    // already passed the roll and air checks.
                    if (requireExpansionFit && !fitsExpansion(context, x, y, z, layoutSetter)) {
                        continue;
                    }
                    // The shell test uses the box bounds, not which positions were placed. A
                    // skipped neighbour never turns an interior position into shell.
                    if (y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ) {
                        placeBlock(context, updateState, x, y, z, layoutSetter);
                    } else {
                        placeBlock(context, baseState, x, y, z, layoutSetter);
                    }
                }
            }
        }
    }

    /**
     * Places a single block at a position if a random roll passes.
     *
     * @param context      the render context
     * @param layoutSetter the layout setter passed on to the placement
     * @param random       PRNG
     * @param chance       probability threshold [0.0, 1.0]
     * @param setX         X coordinate
     * @param setY         Y coordinate
     * @param setZ         Z coordinate
     * @param updateState  block to place
     */
    public void carveChanceOnce(RenderContext context, BlockSetter layoutSetter, final Random random,
                                                 final float chance, final int setX, final int setY, final int setZ,
                                                 final BlockState updateState) {
        // The roll is in [0, 1) and compared with <, so chance 0 never places and chance 1 always
        // places. This differs at the edges from carveBlocksWithChance, which uses >.
        if (random.nextFloat() < chance) {
            placeBlock(context, updateState, setX, setY, setZ, layoutSetter);
        }
    }
}
