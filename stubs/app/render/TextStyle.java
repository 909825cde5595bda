// Stand-in for the host engine's merchant offer: the one or two stacks a trader takes, the stack it
// gives, how often it trades so, the experience a trade gives and how the price moves with demand.
package app.render;

import ai.patrol.ItemStack;

public class TextStyle {

    private final ItemStack buyingA;

    private final ItemStack buyingB;

    private final ItemStack selling;

    private final int maxUses;

    private final int xp;

    private final float priceMultiplier;

    public TextStyle(ItemStack buying, ItemStack selling, int maxUses, int xp, float priceMultiplier) {
        this(buying, ItemStack.EMPTY, selling, maxUses, xp, priceMultiplier);
    }

    public TextStyle(ItemStack buyingA, ItemStack buyingB, ItemStack selling, int maxUses, int xp,
        float priceMultiplier) {
        this.buyingA = buyingA;
        this.buyingB = buyingB;
        this.selling = selling;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    public ItemStack getBuyingA() {
        return buyingA;
    }

    public ItemStack getSelling() {
        return selling;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public float getPriceMultiplier() {
        return priceMultiplier;
    }

    /** The experience a trade gives. */
    public int getWidth() {
        return xp;
    }

    /** Whether the two stacks pay for this offer: each the item asked for, in at least the count asked; if so the payment is taken from them. */
    public boolean matches(ItemStack first, ItemStack second) {
        if (!pays(first, buyingA) || !pays(second, buyingB)) {
            return false;
        }
        first.shrink(buyingA.getCount());
        second.shrink(buyingB.getCount());
        return true;
    }

    private static boolean pays(ItemStack given, ItemStack asked) {
        if (asked.isEmpty()) {
            return given.isEmpty();
        }
        return !given.isEmpty() && given.getItem() == asked.getItem() && given.getCount() >= asked.getCount();
    }
}
