package app.ai.goal;

import app.pathing.PackedVec3i;

import app.search2.EntityType;

import app6.ChunkAccess;

/**
 * Pluggable predicate consulted for an entry to decide whether it matches.
 */
@FunctionalInterface
public interface EntryMatcher {

    /**
     * Tests a single entry.
     *
     * @param type   entry type
     * @param bp     packed position of the entry
     * @param bucket chunk access the entry lives in
     * @return {@code true} if the entry matches
     */
    boolean matches(EntityType<?> type, PackedVec3i bp, ChunkAccess bucket);
}
