// Stand-in for the host engine's stalk block: the properties its states hold (age, leaves, growth stage).
package app.curve19;

import app2.Property;
import app8.Collection2;
import pathing.Properties;

public class ShapedBlock {

    public static final Property<Integer> AGE = Property.ofInts("age", 0, 1);

    /** The leaves of the stalk, by the part of it that a state is. */
    public static final Collection2<Properties> FACING = Collection2.create("leaves", Properties.class);

    public static final Property<Integer> POWER = Property.ofInts("stage", 0, 1);
}
