// Stand-in for the host engine's block that faces a side, under the name some blocks give it: the property of the side it faces.
package app.curve19;

import java.util.EnumSet;

import app.curve.Facing;
import app.layout.EnumProperty;

public class ShapedBlock {

    public static final EnumProperty<Facing> FACING = new EnumProperty<>("facing", EnumSet.allOf(Facing.class));
}
