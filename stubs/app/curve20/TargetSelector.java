// Stand-in for the host engine's entity selector: the entities an @-selector (p nearest player, a all players, r a random player, s the player running it, e all entities) picks for a command source.
package app.curve20;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.curve17.Player;
import app.curve18.Vec3;
import app.curve19.CommandSource;
import app.render.Entity;

public class TargetSelector {

    private final char kind;

    public TargetSelector(char kind) {
        this.kind = kind;
    }

    /** The entities of the source's world that the selector picks; none where the source has no world. */
    public List<Entity> findEntities(CommandSource source) {
        World world = source.getWorld();
        if (world == null) {
            return Collections.emptyList();
        }
        List<Entity> players = new ArrayList<>(world.getPlayers());
        Vec3 at = source.getPosition();
        switch (kind) {
            case 'p':
                return players.stream()
                        .min(Comparator.comparingDouble(e -> e.distanceSquared(at.x, at.y, at.z)))
                        .map(List::of).orElse(Collections.emptyList());
            case 'a':
                return players;
            case 'r':
                return players.isEmpty() ? players : List.of(players.get(world.random.nextInt(players.size())));
            case 's':
                players.removeIf(e -> !((Player) e).getName().equals(source.getName()));
                return players;
            default:
                List<Entity> all = new ArrayList<>();
                for (Object e : world.getAllEntities()) {
                    if (e instanceof Entity) {
                        all.add((Entity) e);
                    }
                }
                return all;
        }
    }
}
