// Stand-in for the host engine's running server, as the scoreboard watchers and game settings name it: what owns the worlds a game runs in.
package aac.spectrum;

import java.util.ArrayList;
import java.util.List;

public class GameRule {

    private final Dispatcher dispatcher = new Dispatcher();

    private final app.geometry.Scene scene = new app.geometry.Scene(this);

    /** The server's functions, run as the server itself. */
    public app.geometry.Scene getScene() {
        return scene;
    }

    /** What sends messages to every player of the server. */
    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    /** Sends to every player: keeps what was sent, in order. */
    public static final class Dispatcher {

        private final List<Object> sent = new ArrayList<>();

        private final List<app.geom.CacheKey> players = new ArrayList<>();

        public void send(Object message) {
            sent.add(message);
        }

        public List<Object> getSent() {
            return sent;
        }

        /** The players on the server. */
        public List<app.geom.CacheKey> getCacheKeys() {
            return players;
        }
    }
}
