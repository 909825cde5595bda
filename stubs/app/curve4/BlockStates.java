// Stand-in for the host engine's block state properties, as app.math.TileWidget and app7.RavineCarver name them.
package app.curve4;

import java.util.Arrays;

import app.layout.EnumProperty;
import app4.Axis2;

public class BlockStates {

    /** The axis a log-like block lies along. */
    public static final EnumProperty<Axis2> ORIENTATION = new EnumProperty<>("axis", Arrays.asList(Axis2.Y, Axis2.X, Axis2.Z));

    /** The same axis property. */
    public static final EnumProperty<Axis2> DEFAULT = ORIENTATION;
}
