// Stand-in for the host engine's running server, as the scoreboard watchers and game settings name it: what owns the worlds a game runs in.
package aac.spectrum;

import java.util.ArrayList;
import java.util.List;

import app.curve20.World;

public class GameRule {

    private final List<World> worlds = new ArrayList<>();

    public void addWorld(World world) {
        worlds.add(world);
    }

    public List<World> getWorlds() {
        return worlds;
    }
}
