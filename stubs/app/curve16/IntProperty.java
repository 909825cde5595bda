// Stand-in for the host engine's crop block: a block whose state holds the crop's age.
package app.curve16;

import aac.spectrum.BlockState;
import app.geom.TextStyle;
import app.search.Block;
import app2.Property;

public class IntProperty extends Block {

    /** The age of the crop, 0 to 7. */
    public static final Property<Integer> KEY = Property.ofInts("age", 0, 7);

    public IntProperty(TextStyle settings) {
        super(settings);
    }

    /** Whether the state is one of this crop's states. */
    public boolean matches(BlockState state) {
        return state.getBlock() == this;
    }
}
