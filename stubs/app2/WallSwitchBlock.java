// Stand-in for the host engine's two-part block that faces a way (such as a bed): the properties of its facing and of which part a block is.
package app2;

import java.util.EnumSet;

import app.layout.EnumProperty;
import shapes.render.Tint;

public class WallSwitchBlock {

    public static final Property<Direction> FACING = app.pathing.PageCache.DIRECTION;

    public static final EnumProperty<Tint> PART = new EnumProperty<>("part", EnumSet.allOf(Tint.class));
}
