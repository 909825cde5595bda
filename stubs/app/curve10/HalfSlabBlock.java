// Stand-in for the host engine's growing plant block: the age its state holds (a plant top is placed
// aged 20 to 23).
package app.curve10;

import app.search.Block;
import app2.Property;

public class HalfSlabBlock extends Block {

    /** The plant's age, 0 to 23. */
    public static final Property<Integer> AGE = Property.ofInts("age", 0, 23);
}
