/*
 * Drives a container screen for blocks tagged TARGET: the constructor creates a BoundedSearch
 * provider and binds it, and its max level serves both as the entry requirement in canInteract and
 * as the experience cost charged in transferStack. Taking the result clears the inputs and may
 * wear down or remove the block in the world. sendMessage copies a label onto a slot stack.
 * solveSegment splits a sampler into segments, steered by the static tolerance, phase and mode on
 * InterpolationSearch and reading values from SampleTable.points.
 */
package app.sampling;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.text.StringTextComponent;

import org.apache.commons.lang3.StringUtils;

import app.BlockUtils;

import app.curve5.BaseContainerScreen;

import app.curve8.BlockTags;

import app.pathing.Container;
import app2.BoundedSearch;

import ai.patrol.ItemStack;
import ai.patrol.SlotStack;
import app.curve17.Player;
import aac.spectrum.BlockState;
import app.curve17.ComponentFont;

import app.render4.ScreenHandler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class LootChest extends BaseContainerScreen {
    private static final Logger logger;
    private static String[] aliases;
    /**
     * Created once per screen; supplies the max level used as requirement and cost, and the size
     * returned by getCount.
     */
    private final BoundedSearch provider;
    /**
     * When positive, transferStack takes at most this many items from the second input; zero or
     * less clears that slot.
     */
    private int budget;
    private String label;
    private static final double BASE_TOLERANCE = 0.001;

    static {
        int mask = (0b0010_1001_1110_1000_0001_0010_0001_1101 & 0b11101000111000101011011001101001);
        logger = LogManager.getLogger();
    }

    public LootChest(int syncId, ComponentFont inv) {
        this(syncId, inv, ScreenHandler.DEFAULT);
    }

    public LootChest(int syncId, ComponentFont font, ScreenHandler handler) {
        super(Container.TYPE, syncId, font, handler);
        this.provider = BoundedSearch.create();
        this.bindProvider(this.provider);
    }

    @Override
    public boolean isValidSlot(BlockState state) {
        int mode = (0b10010111101000010010111110000111 & 0b11101111111010111111111011000111);
        return state.hasTag(BlockTags.TARGET);
    }

    @Override
    public boolean canInteract(Player player, boolean bl) {
        int flags = (0b11111000001010011001101101011111 & 0b11011110011010111011011100011100);
        boolean allowed;
        // Example with max level 5: a player at level 3 who is not hidden is refused, while one at
        // level 5 is allowed; a max level of 0 refuses everyone, hidden players included.
        if (player.settings.hidden || player.experienceLevel >= this.provider.getMaxLevel()) {
            allowed = this.provider.getMaxLevel() > 0;
        } else {
            allowed = false;
        }
        return allowed;
    }

    @Override
    public ItemStack transferStack(Player player, ItemStack itemStack) {
        int flags = (0b01110001110100010100010100110010 & 0b11110110110111010100010111010111);
        // Hidden players pay nothing; others lose experience equal to the max level.
        if (!player.settings.hidden) {
            player.addExperience(-this.provider.getMaxLevel());
        }

        // the first input is used up; of the second only the budgeted count, if more is there
        this.focusedWidget.setStack(0, ItemStack.EMPTY);
        if (this.budget > 0) {
            ItemStack secondStack = this.focusedWidget.getStack(1);
            // Example with budget 3: a stack of 5 shrinks to 2, but a stack of exactly 3 is
            // cleared because the count must be strictly greater.
            if (!secondStack.isEmpty() && secondStack.getCount() > this.budget) {
                secondStack.shrink(this.budget);
                this.focusedWidget.setStack(1, secondStack);
            } else {
                this.focusedWidget.setStack(1, ItemStack.EMPTY);
            }
        } else {
            this.focusedWidget.setStack(1, ItemStack.EMPTY);
        }
        // Marks the provider dirty once the inputs have been consumed.
        this.provider.setDirty(0);
        this.menu.execute((lvl, pos) ->
        {
            BlockState state = lvl.getBlockState(pos);
            boolean bl = false;

            // outside the hidden mode a target block wears down with a 12% chance per use
            if (player.settings.hidden || !state.hasTag(BlockTags.TARGET) || player.getRandom().nextFloat() >= 0.12F) {
                // An unchanged block gets the same notification code as a replaced block below.
                lvl.notifyUpdate(1030, pos, 0);
            } else {
                BlockState resolved = BlockUtils.resolve(state);

                // A null result from resolve means there is no worn-down state, so the block is
                // removed and a different notification code is sent.
                bl = (resolved == null);
                if (bl) {
                    lvl.setLevelState(pos, false);
                    lvl.notifyUpdate(1029, pos, 0);
                } else {
                    lvl.setBlockState(pos, resolved, 2);
                    lvl.notifyUpdate(1030, pos, 0);
                }
            }
        });
        // The incoming stack is returned unchanged.
        return itemStack;
    }

    // Yields 2 * i + 1.
    public static int transform(int i) {
        return i * (0x19 ^ 0x1b) + (0x3001 & 0x741);
    }

    /**
     * Stores the label and applies it as the custom name of the stack in slot 2,
     * clearing the custom name when the label is blank.
     */
    public void sendMessage(String str) {
        // The label is stored even when the slot is empty, and onFocusChanged runs in both cases.
        this.label = str;
        if (this.getSlot(0x88a & 0x7013).hasStack()) {
            final SlotStack item = this.getSlot(0xe80 ^ 0xe82).getStack();
            if (!StringUtils.isBlank(str)) {
                item.setCustomName(new StringTextComponent(this.label));
            } else {
                item.clearCustomName();
            }
        }
        this.onFocusChanged();
    }

    public int getCount() {
        return this.provider.size();
    }

    @Override
    public void solveSegment(CurveSampler sampler, CurveFlattener target) {
        // Without a tolerance the sampler is handed over as a whole.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int count = sampler.count();
        // The reference value always comes from the first table entry, not from the current start.
        final double atStart = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int candidate;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Example: with tolerance 2 and a first value of 10, next becomes 9.998.
                next = atStart - InterpolationSearch.tolerance * BASE_TOLERANCE;
                // Advance while the following sample still lies below the first one.
                candidate = start;
                while (candidate < count - 1 && SampleTable.points[candidate + 1] < atStart) {
                    candidate++;
                }
                value = atStart;
            } else {
                // Fixed-size segments of floor(tolerance) samples.
                candidate = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (candidate < count) {
                    next = SampleTable.points[candidate];
                }
            }
            boolean hit = false;
            if (candidate < count) {
                // CURRENT keeps value, START takes next, and any other mode averages them; for
                // example, value 2 and next 6 give 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // A range is emitted when the phase is ACTIVE, or when it is PENDING and the start
                // sample lies below the first one; otherwise a single point is emitted at the
                // sampler's current position.
                hit = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < atStart;
                if (InterpolationSearch.phase == Phase.ACTIVE || hit) {
                    InterpolationSearch.wrap(sampler, value, start, candidate);
                } else {
                    InterpolationSearch.wrap(sampler.current(), value, 0.0);
                }
            }
            // The next segment starts after this one once it has been emitted as a range, otherwise one sample on.
            final int following = (InterpolationSearch.phase == Phase.ACTIVE || hit) ? candidate + 1 : start + 1;
            start = following;
            // Example: when an ACTIVE candidate passes the last index, following exceeds count - 1
            // and the loop ends; with count 1, it ends after one pass.
            if (following > count - 1) {
                return;
            }
        }
    }
}
