// Stand-in for the host engine's running server, as the scoreboard watchers and game settings name it: what owns the worlds a game runs in.
package aac.spectrum;

import java.util.ArrayList;
import java.util.List;

import app.curve20.World;

public class GameRule {

    private final List<World> worlds = new ArrayList<>();

    private final Dispatcher dispatcher = new Dispatcher();

    public void addWorld(World world) {
        worlds.add(world);
    }

    public List<World> getWorlds() {
        return worlds;
    }

    /** What sends messages to every player of the server. */
    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    /** Sends to every player: keeps what was sent, in order. */
    public static final class Dispatcher {

        private final List<Object> sent = new ArrayList<>();

        public void send(Object message) {
            sent.add(message);
        }

        public List<Object> getSent() {
            return sent;
        }
    }
}
