// Stand-in for the host engine's shared block-state properties: the properties that many blocks use,
// each with its name and values.
package sampling;

import app.curve5.Color2;
import app.curve7.BooleanProperty;
import config.ConfigKey;

public final class StateProperties {

    public static final BooleanProperty ENABLED = new BooleanProperty("enabled");
    public static final BooleanProperty OCCUPIED = new BooleanProperty("occupied");
    /** Whether a door stands open. */
    public static final BooleanProperty OPEN = new BooleanProperty("open");
    public static final BooleanProperty VISIBLE = new BooleanProperty("visible");
    /** Whether the block a block stands on (or rests against) is solid or gas. */
    public static final BooleanProperty ROOT = new BooleanProperty("root");

    /** The age of a growing block, 0 to 7. */
    public static final ConfigKey AGE = new ConfigKey("age", 0, 7);
    /** How far a block is from its support, 0 to 7. */
    public static final ConfigKey SOIL = new ConfigKey("distance", 0, 7);
    /** The growth stage of a block that grows in three steps, 0 to 2. */
    public static final ConfigKey STAGE = new ConfigKey("stage", 0, 2);

    /** The layers of a layered block, 1 to 8. */
    public static final Color2 AGE_FIELD = new Color2("age", 1, 8);
    /** How many items a block holds, 0 to 8. */
    public static final Color2 COUNT = new Color2("count", 0, 8);
    /** The moisture of farmland, 0 to 7. */
    public static final Color2 KEY = new Color2("moisture", 0, 7);
    /** The age of a block that grows in sixteen steps, 0 to 15. */
    public static final Color2 SLAB = new Color2("age", 0, 15);
    /** The index of a note or a rotation, 0 to 15. */
    public static final Color2 INDEX = new Color2("index", 0, 15);

    private StateProperties() {
    }
}
