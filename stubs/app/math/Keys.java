// Stand-in for the host engine's memory module types: the keys under which a creature's brain
// remembers things (its home, the entities it sees, its path, ...). Two keys are the same key only
// when they are the same object.
package app.math;

import java.util.List;

public class Keys<T> {
    /** The work-site spot a mob claims, with the dimension it lies in. */
    public static final Keys<app.curve18.Option> ATTRIBUTE = new Keys<>("attribute");
    public static final Keys<Object> BLOCK_KEY = new Keys<>("block_key");
    public static final Keys<Object> BUCKET = new Keys<>("bucket");
    public static final Keys<Object> CANDIDATES = new Keys<>("candidates");
    public static final Keys<Object> CHANGE = new Keys<>("change");
    public static final Keys<Object> CHANGE_COUNT = new Keys<>("change_count");
    public static final Keys<Object> COUNT = new Keys<>("count");
    public static final Keys<Object> ELEMENT = new Keys<>("element");
    public static final Keys<Object> ENTITIES = new Keys<>("entities");
    public static final Keys<Object> ENTITIES_ALT = new Keys<>("entities_alt");
    public static final Keys<Object> ENTITY = new Keys<>("entity");
    public static final Keys<Object> ENTRY = new Keys<>("entry");
    public static final Keys<Object> FILLER = new Keys<>("filler");
    public static final Keys<Object> FILTER = new Keys<>("filter");
    public static final Keys<Object> FILTERED_KEY = new Keys<>("filtered_key");
    public static final Keys<Object> FIRST_CHANGE = new Keys<>("first_change");
    public static final Keys<Object> FLAG_A = new Keys<>("flag_a");
    public static final Keys<Object> FLAG_B = new Keys<>("flag_b");
    public static final Keys<Object> FREE_FILLER = new Keys<>("free_filler");
    public static final Keys<Object> GAVE_UP = new Keys<>("gave_up");
    public static final Keys<Object> HOME = new Keys<>("home");
    public static final Keys<items.ItemEntity3> ITEM = new Keys<>("item");
    public static final Keys<Object> KEYFRAME = new Keys<>("keyframe");
    public static final Keys<Object> KEY_A = new Keys<>("key_a");
    public static final Keys<Object> KEY_B = new Keys<>("key_b");
    public static final Keys<Object> KEY_C = new Keys<>("key_c");
    public static final Keys<Object> KEY_D = new Keys<>("key_d");
    public static final Keys<Object> KEY_E = new Keys<>("key_e");
    public static final Keys<Object> KEY_F = new Keys<>("key_f");
    public static final Keys<Object> KEY_G = new Keys<>("key_g");
    public static final Keys<Object> KEY_H = new Keys<>("key_h");
    public static final Keys<app.render.Entity> KEY_I = new Keys<>("key_i");
    public static final Keys<app.render.Entity> KEY_J = new Keys<>("key_j");
    public static final Keys<Object> LAST_STOPPED = new Keys<>("last_stopped");
    public static final Keys<Object> LEVEL = new Keys<>("level");
    public static final Keys<Object> LINK = new Keys<>("link");
    public static final Keys<Object> NAME = new Keys<>("name");
    public static final Keys<Object> NEAREST_ADULT = new Keys<>("nearest_adult");
    public static final Keys<Object> NODE = new Keys<>("node");
    public static final Keys<Object> NODES = new Keys<>("nodes");
    public static final Keys<Object> NODE_LIST = new Keys<>("node_list");
    public static final Keys<Object> OPTION = new Keys<>("option");
    public static final Keys<Object> OWNER = new Keys<>("owner");
    public static final Keys<Object> PATH = new Keys<>("path");
    public static final Keys<Object> ROUTE = new Keys<>("route");
    public static final Keys<Object> TARGET = new Keys<>("target");
    public static final Keys<Object> TARGET_KEY = new Keys<>("target_key");
    public static final Keys<Object> TIMESTAMP = new Keys<>("timestamp");
    public static final Keys<Object> VISIBLE_CREATURES = new Keys<>("visible_creatures");
    public static final Keys<Object> VISITED = new Keys<>("visited");
    public static final Keys<Object> entryKey = new Keys<>("entrykey");

    /** The remembered list that rules search through. */
    public static final Keys<List<app.audio.resample.Creature>> listKey = new Keys<>("list");

    private final String name;

    public Keys(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
