/*
 * Declares a string-keyed store of object values that can be cleared, closed or viewed as a map.
 */
package app4;

import java.util.Map;

public interface PropertyStore {
    void put(String key, Object value);

    void clear();

    void close();

    Map<String, Object> toMap();
}
