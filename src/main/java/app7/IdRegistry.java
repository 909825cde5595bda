/*
 * Contract for querying and removing string ids and issuing new UUIDs.
 */
package app7;

import java.util.UUID;

public interface IdRegistry {
    boolean hasId(String id);
    void removeId(String id);
    UUID newId();
	String getName();
}
