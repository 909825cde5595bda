// Stand-in for the host engine's game client as static calls reach it: its recipe lookup, its
// player and what the view is seen from, the session it plays, and the client that runs queued work.
package app.render;

import java.util.List;

import ai.patrol.ItemStack;
import app.audio.resample2.Lookup;
import app.curve.fit.Context;
import app.render2.AbstractCurveFiller;

public final class Engine {

    private static final Lookup LOOKUP = new Lookup();

    private Engine() {
    }

    /** The session the client plays: the inventory of its player. */
    public static final class Session {

        public final Inventory inventory;

        Session(AbstractCurveFiller player) {
            this.inventory = new Inventory(player);
        }
    }

    /** A player's inventory as the session sees it: the stacks the player carries. */
    public static final class Inventory {

        private final AbstractCurveFiller player;

        Inventory(AbstractCurveFiller player) {
            this.player = player;
        }

        public List<ItemStack> getItems() {
            return player.children;
        }
    }

    public static Lookup getLookup() {
        return LOOKUP;
    }

    /** The player the client plays as; none until a world is joined. */
    public static AbstractCurveFiller getPlayer() {
        return Context.current().player;
    }

    /** The entity the view is seen from. */
    public static Entity getViewer() {
        return getPlayer().getCameraEntity();
    }

    public static Session getSession() {
        return new Session(getPlayer());
    }

    /** The client, which runs the work queued on it. */
    public static Context getHandler() {
        return Context.current();
    }
}
