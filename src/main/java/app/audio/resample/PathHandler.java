package app.audio.resample;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import aac.spectrum.Message2;

/**
 * Keeps, for each connection, the values recorded at block positions, and finds them again (the
 * stages reach it through the environment's registry).
 */
public class PathHandler {

    private final Map<Object, Map<Message2, Object>> recorded = new HashMap<>();

    /** Records the value at the position for the connection, in place of any value there. */
    public void record(Object connection, Message2 pos, Object value) {
        recorded.computeIfAbsent(connection, c -> new HashMap<>()).put(pos, value);
    }

    /** The value recorded at the position for the connection, if any. */
    public Optional<Object> find(Object connection, Message2 pos) {
        Map<Message2, Object> values = recorded.get(connection);
        return Optional.ofNullable(values == null ? null : values.get(pos));
    }
}
