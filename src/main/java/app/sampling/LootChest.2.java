package app.sampling;

import app.text.StringTextComponent;

import org.apache.commons.lang3.StringUtils;

import app.curve5.BaseContainerScreen;
import app2.BoundedSearch;

import ai.patrol.SlotStack;

public class LootChest extends BaseContainerScreen {
    private final BoundedSearch provider;
    private String label;

    // Yields 2 * i + 1.
    public static int transform(int i) {
        // The constants evaluate to 2 and 1; large i wraps under int overflow, e.g. 0x40000000
        // gives 0x80000001.
        return i * (0x19 ^ 0x1b) + (0x3001 & 0x741);
    }

    /**
     * Stores the label and applies it as the custom name of the stack in slot 2,
     * clearing the custom name when the label is blank.
     */
    public void sendMessage(String str) {
        this.label = str;
        // Both masked expressions evaluate to 2, so the check and the write use the same slot.
        if (this.getSlot(0x88a & 0x7013).hasStack()) {
            final SlotStack item = this.getSlot(0xe80 ^ 0xe82).getStack();
            if (!StringUtils.isBlank(str)) {
                item.setCustomName(new StringTextComponent(this.label));
            } else {
                item.clearCustomName();
            }
        }
        // Runs whether or not slot 2 holds a stack.
        this.onFocusChanged();
    }

    public int getCount() {
        return this.provider.size();
    }
}
