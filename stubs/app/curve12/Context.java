// Stand-in for the host engine's item settings: what an item is built with, handed to the item's constructor.
package app.curve12;

/**
 * The settings an item is built with: how many fit in a stack and how much damage it takes before it
 * breaks (0: it does not wear).
 */
public class Context {

    private int maxCount = 64;

    private int maxDamage;

    public Context maxDamage(int maxDamage) {
        this.maxDamage = maxDamage;
        this.maxCount = 1;
        return this;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
