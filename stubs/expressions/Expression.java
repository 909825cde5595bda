// Stand-in for the host engine's loot entry builder: it gives the entry it builds.
package expressions;

import app.audio.resample.Item;

public interface Expression<T> {

    /** The entry built. */
    Item getValue();
}
