package search;

import app.curve4.BaseMenu;

/**
 * The search stage of a set of stages, which a set registers under its SEARCH kind.
 */
public class SearchPanel {

    private final BaseMenu<?, ?, ?, ?> owner;

    public SearchPanel(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }

    /** The set of stages this stage belongs to. */
    public BaseMenu<?, ?, ?, ?> getOwner() {
        return owner;
    }
}
