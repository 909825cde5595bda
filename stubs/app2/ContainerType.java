// Stand-in for the host engine's menu types: the kinds of menu that the host knows by name.
package app2;

import app.pathing.Container;

public final class ContainerType {

    /** The generic menu of three rows of nine slots. */
    public static final Container.Type GENERIC_9X3 = new Container.Type("generic_9x3");

    private ContainerType() {
    }
}
