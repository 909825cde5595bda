// Stand-in for the host engine's recipe book of the player: its collections by category, the kind of book a
// menu shows, and the recipes newly unlocked that it marks.
package curve20;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.curve5.Grid;
import app.math.TaskTracker;
import curve14.Group;
import curve14.Timeline;

@SuppressWarnings("rawtypes")
public class SelectionSet {

    private final Map<Timeline, List<TaskTracker>> collections = new HashMap<>();

    private final Set<Grid> marked = new HashSet<>();

    public void add(Timeline category, TaskTracker collection) {
        collections.computeIfAbsent(category, k -> new ArrayList<>()).add(collection);
    }

    public List<TaskTracker> entriesFor(Timeline category) {
        return collections.getOrDefault(category, new ArrayList<>());
    }

    public Object keyOf(Group menu) {
        return menu.getBookKind();
    }

    public void mark(Grid recipe) {
        marked.add(recipe);
    }

    public boolean isSelected(Grid recipe) {
        return marked.contains(recipe);
    }
}
