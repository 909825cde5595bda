// Stand-in for the host engine's tag comparison: whether a tag holds everything another one names.
package app.search;

import app3.Callback;

public final class Comparisons {

    private Comparisons() {
    }

    /**
     * Whether the actual tag holds every value of the expected one: nested tags are compared the
     * same way, other values must be equal. No expected tag matches anything, no actual tag
     * nothing else. The tags here hold no lists, so partial list matching changes nothing.
     */
    public static boolean compare(Callback expected, Callback actual, boolean partialLists) {
        if (expected == null) {
            return true;
        }
        if (actual == null) {
            return false;
        }
        for (String key : expected.getAllKeys()) {
            Object want = expected.get(key);
            Object have = actual.get(key);
            if (want instanceof Callback) {
                if (!(have instanceof Callback) || !compare((Callback) want, (Callback) have, partialLists)) {
                    return false;
                }
            } else if (!java.util.Objects.deepEquals(want, have)) {
                return false;
            }
        }
        return true;
    }
}
