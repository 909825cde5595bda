package app.curve15;

import app.curve20.World;
import app.render2.AbstractCurveFiller;

/**
 * The world and the player that a placement is worked out with where no real player places the
 * block: an empty world and a player that stands nowhere in it.
 */
final class ActorDefaults {

    static final World KIND = new World();

    static final AbstractCurveFiller VARIANT = new AbstractCurveFiller();

    private ActorDefaults() {
    }
}
