// Stand-in for the host engine's list of block-state properties, under the name some blocks import: the properties they take from it.
package app.path;

import app.curve7.BlockProperty;

public final class AttributeKey2 {

    /** Whether a block is lit. */
    public static final BlockProperty MEMORY_FLAG = new BlockProperty("lit");

    private AttributeKey2() {
    }
}
