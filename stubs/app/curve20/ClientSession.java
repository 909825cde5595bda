// Stand-in for the host's client session parts: each player's mailbox of pending messages, the screen manager that may refuse a screen, and the outbox that notices are posted to.
package app.curve20;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClientSession {

    public static final class Mailbox {
        private final Map<Integer, List<Object>> messages = new HashMap<>();

        /** The messages waiting for the player; messages are added to the list it gives. */
        public List<Object> getMessages(int player) {
            return messages.computeIfAbsent(player, p -> new ArrayList<>());
        }
    }

    public static final class ScreenManager {
        private final Set<Class<?>> refused = new HashSet<>();

        /** Whether the screen may open: unless its class is refused. */
        public boolean canOpen(Object screen) {
            return !refused.contains(screen.getClass());
        }
    }

    public static final class Outbox {
        private final List<Object> posted = new ArrayList<>();

        public void post(Object item) {
            posted.add(item);
        }

        public List<Object> getPosted() {
            return posted;
        }
    }

    private final Mailbox mailbox = new Mailbox();

    private final ScreenManager screenManager = new ScreenManager();

    private final Outbox outbox = new Outbox();

    public Mailbox getMailbox() {
        return mailbox;
    }

    public ScreenManager getScreenManager() {
        return screenManager;
    }

    public Outbox getOutbox() {
        return outbox;
    }
}
