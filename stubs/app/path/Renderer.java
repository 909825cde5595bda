// Stand-in for the host engine's advancement criteria triggers: each trigger keeps what it was fired
// with, in order; no advancement is granted here.
package app.path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Renderer {

    /** A criteria trigger: fired with a player and what happened. */
    public static final class Trigger {

        private final String name;

        private final List<List<Object>> fired = new ArrayList<>();

        public Trigger(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void trigger(Object... args) {
            fired.add(Collections.unmodifiableList(Arrays.asList(args)));
        }

        public void trackUse(Object... args) {
            trigger(args);
        }

        public void submit(Object... args) {
            trigger(args);
        }

        public void attach(Object... args) {
            trigger(args);
        }

        public void store(Object... args) {
            trigger(args);
        }

        public void showParticle(Object... args) {
            trigger(args);
        }

        public void register(Object... args) {
            trigger(args);
        }

        /** What the trigger was fired with, each firing's arguments in order. */
        public List<List<Object>> getFired() {
            return fired;
        }
    }

    public static final Trigger SHARED = new Trigger("bred_animals");
    public static final Trigger breedingTrigger = SHARED;
    public static final Trigger INSTANCE = new Trigger("item_used_on_block");
    public static final Trigger queue = new Trigger("player_generates_container_loot");
    public static final Trigger BLOCK_PLACED = new Trigger("placed_block");
    public static final Trigger cache = new Trigger("filled_bucket");
    public static final Trigger manager = new Trigger("filled_bucket");
    public static final Trigger registry = new Trigger("tame_animal");

    /** The sender of messages that come from no player. */
    public static final UUID DEFAULT_SENDER = new UUID(0L, 0L);

    private Renderer() {
    }
}
