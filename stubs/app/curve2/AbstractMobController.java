// Stand-in for the host engine's flowing fluid base as a kind that its subclasses make without arguments: a liquid whose states keep their level under DEFAULT_MODE.
package app.curve2;

import app.codec.Material;
import app.render2.MovementResolver;
import app2.Property;

public abstract class AbstractMobController extends MovementResolver {

    /** The level a state of the fluid holds (the property the fluid states are read by). */
    public static final Property<Integer> DEFAULT_MODE = Property.LEVEL;

    /** A liquid that spreads every 5 ticks, as the host's water does. */
    protected AbstractMobController() {
        super("flowing", Material.LIQUID, 5);
    }
}
