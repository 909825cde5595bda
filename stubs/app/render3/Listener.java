// Stand-in for the host engine's inventory listener: told when an inventory it watches changes.
package app.render3;

import app.render.CellCollection;

public interface Listener {

    /** Called after the inventory's contents changed. */
    void accept(CellCollection inventory);
}
