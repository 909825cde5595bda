// Stand-in for the host engine's boolean block state properties: one per side, and two more.
package app7;

import app.curve7.BooleanProperty;

public final class InventorySlot {

    public static final BooleanProperty NORTH = BooleanProperty.create("north");
    public static final BooleanProperty EAST = BooleanProperty.create("east");
    public static final BooleanProperty SOUTH = BooleanProperty.create("south");
    public static final BooleanProperty WEST = BooleanProperty.create("west");
    public static final BooleanProperty FIRST = BooleanProperty.create("first");
    public static final BooleanProperty SECOND = BooleanProperty.create("second");

    private InventorySlot() {
    }
}
