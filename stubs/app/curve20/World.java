// Stand-in for the host engine's world: only which entities are in view.
package app.curve20;

import java.util.HashSet;
import java.util.Set;

public class World {

    public final Set<Object> visible = new HashSet<>();

    public boolean isVisible(Object entity) {
        return visible.contains(entity);
    }
}
