// Stand-in for the host engine's server level, as the brain behaviours that walk a mob name it: the server level of app.search2.Context2 under another name; as the idle sweeper reads it, also a context with its kind's properties, a channel and components.
package app.curve11;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.search2.Context2;

public class Context extends Context2 {

    /** What the context is of: the classes it was set up with. */
    public static final class Kind {
        private final Set<Class<?>> properties = new HashSet<>();

        public Set<Class<?>> getProperties() {
            return properties;
        }
    }

    /** The context's connection: open until closed. */
    public static final class Channel {
        private boolean open = true;

        public boolean isOpen() {
            return open;
        }

        public void close() {
            open = false;
        }
    }

    private final Kind block = new Kind();

    private final Channel channel = new Channel();

    private final Map<Class<?>, Object> components = new LinkedHashMap<>();

    public Kind getBlock() {
        return block;
    }

    public Channel getChannel() {
        return channel;
    }

    public void addComponent(Object component) {
        components.put(component.getClass(), component);
    }

    /** The component of the class, or null when the context has none. */
    public <T> T getComponent(Class<T> type) {
        return type.cast(components.get(type));
    }
}
