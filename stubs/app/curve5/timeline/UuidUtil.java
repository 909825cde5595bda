// Stand-in for the host engine's converter of the owner names that older saves hold into UUIDs.
package app.curve5.timeline;

import java.util.UUID;

public final class UuidUtil {

    private UuidUtil() {
    }

    /** The UUID that the text names: the text read as a UUID; null when it is empty or is not one. */
    public static UUID fromString(Object server, String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return UUID.fromString(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
