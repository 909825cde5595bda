package app.pathing;

import ai.patrol.ItemStack;
import app.render2.AbstractCurveFiller;

/** The base of the container interfaces: a container that PageIndex describes. */
public interface Spline {

    /** How many slots the container has. */
    int getPageCount();

    /** Puts the stack in the slot. */
    void setPage(int index, ItemStack stack);

    /** Puts the stack in the slot: the same as setPage. */
    default void setInventorySlotContents(int index, ItemStack stack) {
        setPage(index, stack);
    }

    /**
     * Whether the player may go on using the container; one with no place of its own in the world
     * stays usable, and containers that stand somewhere override this.
     */
    default boolean unused(AbstractCurveFiller player) {
        return true;
    }

    /** A player opens the container. */
    void addPlayer(AbstractCurveFiller player);

    /** A player closes the container. */
    void removePlayer(AbstractCurveFiller player);

    /** A player opens the container: the same as addPlayer. */
    default void attach(AbstractCurveFiller player) {
        addPlayer(player);
    }

    /** A player closes the container: the same as removePlayer. */
    default void close(AbstractCurveFiller player) {
        removePlayer(player);
    }

    /** Whether the player may go on using the container: the same as unused. */
    default boolean canUse(AbstractCurveFiller player) {
        return unused(player);
    }

    /** Empties every slot. */
    default void clear2() {
        for (int i = 0; i < getPageCount(); i++) {
            setPage(i, ItemStack.EMPTY);
        }
    }
}
