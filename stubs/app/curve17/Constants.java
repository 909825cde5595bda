// Stand-in for the host engine's list of block-state properties, under the name some blocks import: the facing of a block (the six directions) and the kind of a moving piston head.
package app.curve17;

import app.curve9.OptionSet;
import app.geometry2.Tag;
import app2.Direction;
import app8.Collection2;

public final class Constants {

    public static final OptionSet DEFAULT_OPTION = new OptionSet("facing", Direction.all());

    public static final Collection2<Tag> DEFAULT_TAG = Collection2.create("type", Tag.class);

    private Constants() {
    }
}
