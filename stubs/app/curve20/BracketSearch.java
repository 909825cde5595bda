// Stand-in for the host engine's rules of a mob kind's brain, as its sensor (app.curve10.LayoutPass) and a behaviour (app.search.FooterRule) ask them: a player is covered while it wears something on its body and exposed while it wears nothing there, a ground position is reachable when there is one, and the mobs queued are kept in order.
package app.curve20;

import java.util.ArrayList;
import java.util.List;

import app.audio.resample.Creature;
import app.curve6.Anchor2;
import app.pathing.BlockPos;
import app.render2.AbstractCurveFiller;

public final class BracketSearch {

    private static final List<Creature> queued = new ArrayList<>();

    private BracketSearch() {
    }

    public static boolean isCovered(AbstractCurveFiller player) {
        return !player.getPathMalus(Anchor2.BODY).isEmpty();
    }

    public static boolean isExposed(AbstractCurveFiller player) {
        return !isCovered(player);
    }

    public static boolean isReachable(BlockPos groundPos) {
        return groundPos != null;
    }

    /** Queues the mob; the host also acts on the flag, which the stand-in does not read. */
    public static void enqueue(Creature mob, boolean flag) {
        queued.add(mob);
    }
}
