package app4;

import app.curve9.Mob9;
import app.path.SearchMarker;

/**
 * What the fish spawned in one group share: the first of them, whom the others of the group ride
 * (follow) from the start.
 */
public class RideController implements SearchMarker {

    public final Mob9 leader;

    public RideController(Mob9 leader) {
        this.leader = leader;
    }
}
