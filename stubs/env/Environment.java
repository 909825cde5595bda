// Stand-in for the host engine's platform environment: the running platform's name and state, its flags and config, and the registry of its services.
package env;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** There is one environment, the one the program runs in. */
public class Environment {

    private static final Environment INSTANCE = new Environment("headless");
    private static final Registry REGISTRY = new Registry();
    private static final Flags FLAGS = new Flags();

    private final String platformName;
    private boolean active = true;

    public Environment(String platformName) {
        this.platformName = platformName;
    }

    public static Environment getInstance() {
        return INSTANCE;
    }

    public static Environment get() {
        return INSTANCE;
    }

    public static Environment current() {
        return INSTANCE;
    }

    public static Environment root() {
        return INSTANCE;
    }

    public static Registry getRegistry() {
        return REGISTRY;
    }

    public static Flags getFlags() {
        return FLAGS;
    }

    public static Flags getConfig() {
        return FLAGS;
    }

    public Registry getServices() {
        return REGISTRY;
    }

    public String getPlatformName() {
        return platformName;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The services registered with the environment, one of each class. */
    public static final class Registry {
        private final Map<Class<?>, Object> services = new LinkedHashMap<>();

        public <T> void register(Class<T> type, T service) {
            services.put(type, service);
        }

        /** The service registered for the class, or else one registered under a subclass; null when none is. */
        public <T> T find(Class<T> type) {
            Object s = services.get(type);
            if (s == null) {
                for (Object o : services.values()) {
                    if (type.isInstance(o)) {
                        s = o;
                        break;
                    }
                }
            }
            return type.cast(s);
        }

        public <T> T getProcessor(Class<T> type) {
            return find(type);
        }

        public Object get(Class<?> type) {
            return find(type);
        }

        /** The registered services that are contexts, in the order they were registered. */
        public java.util.List<app.curve11.Context> getEntries() {
            java.util.List<app.curve11.Context> entries = new java.util.ArrayList<>();
            for (Object o : services.values()) {
                if (o instanceof app.curve11.Context) {
                    entries.add((app.curve11.Context) o);
                }
            }
            return entries;
        }
    }

    /** The switches set for the environment. */
    public static final class Flags {
        private final Set<String> on = new HashSet<>();

        public void set(String flag, boolean value) {
            if (value) {
                on.add(flag);
            } else {
                on.remove(flag);
            }
        }

        public boolean isFlagA() {
            return on.contains("a");
        }

        public boolean isFlagB() {
            return on.contains("b");
        }

        public boolean isForced() {
            return on.contains("forced");
        }
    }
}
