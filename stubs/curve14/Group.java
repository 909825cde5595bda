// Stand-in for the host engine's container menu that has a recipe book: a menu, and the kind of book it shows.
package curve14;

import app.pathing.Container;

public class Group extends Container {

    private final Object bookKind;

    public Group(Object type, int syncId, Object bookKind) {
        super(type, syncId);
        this.bookKind = bookKind;
    }

    public Object getBookKind() {
        return bookKind;
    }
}
