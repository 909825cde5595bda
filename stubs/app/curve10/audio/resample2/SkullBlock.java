// Stand-in for the host engine's standing banner block: the rotation its state holds, in 16 steps.
package app.curve10.audio.resample2;

import app.search.Block;
import app2.Property;

public class SkullBlock extends Block {

    /** The rotation, 0 to 15 steps of 22.5 degrees. */
    public static final Property<Integer> ROTATION = Property.ofInts("rotation", 0, 15);
}
