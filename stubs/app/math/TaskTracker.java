// Stand-in for the host engine's recipe collection of a recipe book: its recipes by the kind of book that
// shows them, whether any of them is known and whether any can be made now.
package app.math;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.curve5.Grid;

@SuppressWarnings("rawtypes")
public class TaskTracker {

    private final Map<Object, List<Grid>> recipes = new HashMap<>();

    private boolean known;

    private boolean craftable;

    public void add(Object bookKind, Grid recipe) {
        recipes.computeIfAbsent(bookKind, k -> new ArrayList<>()).add(recipe);
    }

    /** The recipes that the book of the kind shows. */
    public List<Grid> getItems(Object bookKind) {
        return recipes.getOrDefault(bookKind, new ArrayList<>());
    }

    public boolean hasReady() {
        return known;
    }

    public void setReady(boolean known) {
        this.known = known;
    }

    public boolean hasPending() {
        return craftable;
    }

    public void setPending(boolean craftable) {
        this.craftable = craftable;
    }
}
