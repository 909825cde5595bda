package pathing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.render2.SampleList;

/**
 * The sample groups that app4.CurveRenderer picks from: each group is kept under the message type
 * and the encoded lengths that select it.
 */
public final class Dispatch {

    private static final Map<List<Object>, SampleList> GROUPS = new HashMap<>();

    private Dispatch() {
    }

    /** Keeps the group under the type and the lengths. */
    public static void register(int type, Integer[] lengths, SampleList group) {
        GROUPS.put(key(type, lengths), group);
    }

    /** The group kept under the type and the lengths, or null when none is. */
    public static SampleList select(int type, Integer[] lengths) {
        return GROUPS.get(key(type, lengths));
    }

    private static List<Object> key(int type, Integer[] lengths) {
        List<Object> key = new ArrayList<>(Arrays.asList((Object[]) lengths));
        key.add(0, type);
        return key;
    }
}
