// Stand-in for the host engine's trade listing: makes the offer a trader puts up, from the trader and a random source.
package ai.patrol;

import java.util.Random;

import app.render.Entity;
import app.render.TextStyle;

/**
 * The three methods are one: the offer for the trader. Each listing overrides the one its class
 * names, and the other two reach it; a listing must override one of them.
 */
public interface Generator {

    default TextStyle create(Entity trader, Random random) {
        return generate(trader, random);
    }

    default TextStyle generate(Entity trader, Random random) {
        return createPlacement(trader, random);
    }

    default TextStyle createPlacement(Entity trader, Random random) {
        return create(trader, random);
    }
}
