package tracking;

import java.util.ArrayList;
import java.util.List;

import app.curve19.PageCount;

/** The page counts recorded on a connection, in the order they came. */
public class PageTracker {

    private final List<PageCount> counts = new ArrayList<>();

    public void add(PageCount count) {
        counts.add(count);
    }

    public List<PageCount> getCounts() {
        return counts;
    }
}
