// Stand-in for the host engine's block properties under the name some blocks give them: the stalk block's age, leaves and growth stage, and the side a facing block faces.
package app.curve19;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.curve.Facing;
import app2.Property;
import pathing.Properties;

public class ShapedBlock {

    public static final Property<Integer> AGE = Property.ofInts("age", 0, 1);

    /** The leaves of a stalk, by the part of it that a state is, or the side a facing block faces: the two kinds of block that read this name. */
    public static final Property<Enum<?>> FACING = new Property<>("facing", values());

    public static final Property<Integer> POWER = Property.ofInts("stage", 0, 1);

    private static List<Enum<?>> values() {
        List<Enum<?>> values = new ArrayList<>(Arrays.asList(Properties.values()));
        values.addAll(Arrays.asList(Facing.values()));
        return values;
    }
}
