// Stand-in for the host engine's server-side player: a player in a server level, with the connection packets go out through.
package app.geom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.curve12.BusEvent;
import app.curve20.ClientState;
import app.curve5.EntryProvider;
import app.curve6.ActionResult;
import app.geometry2.Handler;
import app.pathing.HeightmapType;
import app.render2.AbstractCurveFiller;
import app.search2.Context2;
import app5.Event;

public class CacheKey extends AbstractCurveFiller {

    /** The connection the server sends this player's packets through. */
    public final Connection connection = new Connection();

    /** Where events about this player are posted: they reach the client's bus. */
    public final Events events = new Events();

    /** The players this one is grouped with. */
    public final Group group = new Group();

    /** The player's game mode, as far as whether mobs may see it. */
    public final Status status = new Status();

    /** The last screen effect sent to this player's client. */
    public final Effects effects = new Effects();

    private final Context2 context;

    private final app.curve20.EntityKey entityKey = new app.curve20.EntityKey();

    private final RecipeBook cache = new RecipeBook();

    /** How many times the player has scored each statistic. */
    private final Map<Object, Integer> stats = new HashMap<>();

    public CacheKey(Context2 context) {
        this.context = context;
    }

    /** The player's advancements. */
    public app.curve20.EntityKey getEntityKey() {
        return entityKey;
    }

    /** The server level the player is in. */
    public Context2 getContext() {
        return context;
    }

    /** Counts one more of the statistic for the player. */
    public void setHeightmap(HeightmapType stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public void increment(HeightmapType stat) {
        setHeightmap(stat);
    }

    public int getStat(Object stat) {
        return stats.getOrDefault(stat, 0);
    }

    /** The recipes this player has unlocked. */
    public RecipeBook getCache() {
        return cache;
    }

    /** Whether an effect of the given kind is on the player. */
    public boolean canSee(Event kind) {
        return getRange(kind) != null;
    }

    /** The effect of the given kind on the player, or null where it has none. */
    public ActionResult getRange(Event kind) {
        for (ActionResult effect : getEffects()) {
            if (Objects.equals(effect.getEffect(), kind)) {
                return effect;
            }
        }
        return null;
    }

    public void addResult(ActionResult effect) {
        addEffect(effect);
    }

    /** The game mode of a player: whether mobs may see and target it. */
    public static class Status {

        private boolean visible = true;

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /** The recipes a player has unlocked. */
    public static class RecipeBook {

        private final Set<EntryProvider<?>> unlocked = new LinkedHashSet<>();

        public boolean accepts(EntryProvider<?> recipe) {
            return unlocked.contains(recipe);
        }
    }

    /** Players grouped together. */
    public static class Group {

        private final Set<CacheKey> members = new LinkedHashSet<>();

        public Set<CacheKey> getMembers() {
            return members;
        }
    }

    /** Holds the last screen effect sent to the client. */
    public static class Effects {

        private Object current;

        public void set(Object effect) {
            this.current = effect;
        }

        public Object get() {
            return current;
        }
    }

    /** Posts each event on the started client's bus, carried in a BusEvent as a received packet is; with no client, nowhere. */
    public static class Events {

        public void post(Object event) {
            ClientState client = ClientState.getInstance();
            if (client != null) {
                client.getEventBus().post(new BusEvent(event));
            }
        }
    }

    /** Keeps every packet delivered to the player, in order. */
    public static class Connection {

        private final List<Handler<?>> delivered = new ArrayList<>();

        public void deliver(Handler<?> packet) {
            delivered.add(packet);
        }

        public List<Handler<?>> getDelivered() {
            return delivered;
        }
    }
}
