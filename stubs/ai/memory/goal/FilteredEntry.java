// Stand-in for the host engine's memory of an entity that a creature keeps track of: the entity and the flag it was remembered with.
package ai.memory.goal;

import app.render.Entity;

public class FilteredEntry {

    public FilteredEntry(Entity target, boolean flag) {
    }
}
