// Stand-in for the host engine's list of block-state properties, under the name some blocks import: the properties they take from it.
package app.path;

import app.curve7.BlockProperty;

public final class AttributeKey2 {

    /** Whether a block is lit. */
    public static final BlockProperty MEMORY_FLAG = new BlockProperty("lit");

    /** How many of a clustered plant stand in one block, 1 to 4. */
    public static final app.curve5.Color2 LEVEL = new app.curve5.Color2("level", 1, 4);

    /** Whether a block holds water in its own space. */
    public static final app.curve7.BooleanProperty ENABLED = new app.curve7.BooleanProperty("enabled");

    private AttributeKey2() {
    }
}
