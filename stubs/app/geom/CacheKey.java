// Stand-in for the host engine's server-side player: a player in a server level, with the connection packets go out through.
package app.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.curve20.EventBus;
import app.geometry2.Handler;
import app.render2.AbstractCurveFiller;
import app.search2.Context2;

public class CacheKey extends AbstractCurveFiller {

    /** The connection the server sends this player's packets through. */
    public final Connection connection = new Connection();

    /** Where events about this player are posted. */
    public final EventBus events = new EventBus();

    private final Context2 context;

    public CacheKey(Context2 context) {
        this.context = context;
    }

    /** The server level the player is in. */
    public Context2 getContext() {
        return context;
    }

    /** Keeps every packet delivered to the player, in order. */
    public static class Connection {

        private final List<Handler<?>> delivered = new ArrayList<>();

        public void deliver(Handler<?> packet) {
            delivered.add(packet);
        }

        public List<Handler<?>> getDelivered() {
            return Collections.unmodifiableList(delivered);
        }
    }
}
