package app.search2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A connection's cache of pages by their number and of the ids it has seen. A stream step empties
 * both when the session it reads asks for it.
 */
public class PageIdCache {

    private final Map<Integer, Object> pages = new HashMap<>();

    private final Set<Integer> ids = new HashSet<>();

    /** The cached pages by number; callers add and clear through it. */
    public Map<Integer, Object> getPages() {
        return pages;
    }

    /** The ids seen; callers add and clear through it. */
    public Set<Integer> getIds() {
        return ids;
    }
}
