// Stand-in for the host engine's wall banner block: the face of the wall its state hangs it on.
package app6.animal;

import java.util.List;

import app.search.Block;
import app2.Direction4;
import app2.Property;

public class HeightMap extends Block {

    /** The side it faces: one of the four horizontal faces. */
    public static final Property<Direction4> SURFACE = new Property<>("facing",
            List.of(Direction4.NORTH, Direction4.SOUTH, Direction4.WEST, Direction4.EAST));
}
