// Stand-in for the host engine's block entity that takes hold of an entity that lands in its block.
package attach;

import app.render.Entity;

public interface Attachable {

    void attach(Entity entity);
}
