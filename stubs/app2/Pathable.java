// Stand-in for the host engine's pathable element: an element of a selectable list that knows its own
// kind E, so lists of it can compare and pick elements of one kind.
package app2;

public interface Pathable<E extends Pathable<E>> {

    /** This element as its own kind. */
    @SuppressWarnings("unchecked")
    default E self() {
        return (E) this;
    }

    /** The menu type of a container of three rows of nine slots, under the name InventoryContainer gives it. */
    app.pathing.Container.Type containerType = new app.pathing.Container.Type("generic_9x3");

    /** The block-state property ({@link Property}), under the name some blocks import. */
    interface StateProperty {
    }
}
