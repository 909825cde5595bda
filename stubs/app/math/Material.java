// Stand-in for the host engine's stem-grown block: a fruit block that a stem grows, which knows the
// attached stem block the growing stem turns into.
package app.math;

import app.geom.TextStyle;
import app.search.Block;

public class Material extends Block {

    private Block attachedStem;

    public Material(TextStyle settings) {
        super(settings);
    }

    public Material(TextStyle settings, Block attachedStem) {
        super(settings);
        this.attachedStem = attachedStem;
    }

    /** The attached stem block; this block itself while no stem was set. */
    public Block getBlock() {
        return attachedStem != null ? attachedStem : this;
    }
}
