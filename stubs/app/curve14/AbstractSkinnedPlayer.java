// Stand-in for the host engine's client-side player: a player as this client draws it, which keeps the eased rotation of the wings it wears between frames.
package app.curve14;

import app.curve17.Player;
import app.curve20.World;
import app.search2.EntityType;

public class AbstractSkinnedPlayer extends Player {

    /** The wings' rotation about X, Z and Y, eased toward the pose a little each frame. */
    public float capeX;
    public float capeY;
    public float capeZ;

    public AbstractSkinnedPlayer() {
    }

    public AbstractSkinnedPlayer(EntityType<?> type, World world) {
        super(type, world);
    }
}
