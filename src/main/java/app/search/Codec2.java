package app.search;

import java.util.UUID;

/**
 * Writes ids as text.
 */
public final class Codec2 {

    private Codec2() {
    }

    /** The id in its usual text form, 8-4-4-4-12 hex digits. */
    public static String encode(UUID id) {
        return id.toString();
    }
}
