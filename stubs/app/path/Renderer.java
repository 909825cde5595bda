// Stand-in for the host engine's advancement criteria triggers: the host grants advancements when a
// trigger fires, and there are none here, so a firing does nothing.
package app.path;

import java.util.UUID;

public final class Renderer {

    /** A criteria trigger: fired with a player and what happened. */
    public static final class Trigger {

        public void trigger(Object... args) {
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
    }

    public static final Trigger SHARED = new Trigger();
    public static final Trigger breedingTrigger = SHARED;
    public static final Trigger INSTANCE = new Trigger();
    public static final Trigger queue = new Trigger();
    public static final Trigger BLOCK_PLACED = new Trigger();
    public static final Trigger cache = new Trigger();
    public static final Trigger manager = new Trigger();
    public static final Trigger registry = new Trigger();

    /** The sender of messages that come from no player. */
    public static final UUID DEFAULT_SENDER = new UUID(0L, 0L);

    private Renderer() {
    }
}
