// Stand-in for the host engine's chunk, as its sections are read: the section it holds where none is made (none).
package world.path;

import app.render2.PathWalker;

public final class Walkers {

    public static final PathWalker NONE = null;

    private Walkers() {
    }
}
