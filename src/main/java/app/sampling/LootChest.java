package app.sampling;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import app.BlockUtils;

import app.curve5.BaseContainerScreen;

import app.curve8.BlockTags;

import app.pathing.Container;
import app2.BoundedSearch;

import ai.patrol.ItemStack;
import app.curve17.Player;
import aac.spectrum.BlockState;
import app.curve17.ComponentFont;

import app.render4.ScreenHandler;

public class LootChest extends BaseContainerScreen {
    private static final Logger logger;
    private static String[] aliases;
    private final BoundedSearch provider;
    private int budget;
    private String label;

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
        boolean bl2;
        // Both branches require a max level above zero, so a provider reporting 0 always refuses
        // interaction, even in the hidden mode.
        if (player.settings.hidden || player.experienceLevel >= this.provider.getMaxLevel()) {
            bl2 = this.provider.getMaxLevel() > 0;
        } else {
            bl2 = false;
        }
        return bl2;
    }

    @Override
    public ItemStack transferStack(Player player, ItemStack itemStack) {
        int flags = (0b01110001110100010100010100110010 & 0b11110110110111010100010111010111);
        if (!player.settings.hidden) {
            // The cost equals the provider's max level and is charged only outside the hidden
            // mode.
            player.addExperience(-this.provider.getMaxLevel());
        }

        // the first input is used up; of the second only the budgeted count, if more is there
        this.focusedWidget.setStack(0, ItemStack.EMPTY);
        if (this.budget > 0) {
            ItemStack obj = this.focusedWidget.getStack(1);
            // The second slot keeps count minus budget only when more than the budget is present,
            // so budget 3 turns 5 items into 2, while exactly 3 clears the slot.
            if (!obj.isEmpty() && obj.getCount() > this.budget) {
                obj.shrink(this.budget);
                this.focusedWidget.setStack(1, obj);
            } else {
                this.focusedWidget.setStack(1, ItemStack.EMPTY);
            }
        } else {
            this.focusedWidget.setStack(1, ItemStack.EMPTY);
        }
        this.provider.setDirty(0);
        this.menu.execute((lvl, pos) ->
        {
            BlockState state = lvl.getBlockState(pos);
            boolean bl = false;

            // outside the hidden mode a target block wears down with a 12% chance per use
            if (player.settings.hidden || !state.hasTag(BlockTags.TARGET) || player.getRandom().nextFloat() >= 0.12F) {
                lvl.notifyUpdate(1030, pos, 0);
            } else {
                BlockState resolved = BlockUtils.resolve(state);

                // A null result from resolving means no worn-down state remains, so the block is
                // removed rather than replaced.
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
        // The stack passed in is returned as it came.
        return itemStack;
    }
}
