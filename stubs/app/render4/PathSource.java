// Stand-in for the host engine's render buffers: the buffer source that entity draws write into.
package app.render4;

public class PathSource {

    private final WatcherRegistry registry;

    public PathSource(WatcherRegistry registry) {
        this.registry = registry;
    }

    /** The buffer source that entity draws write into. */
    public WatcherRegistry getRegistry() {
        return registry;
    }
}
