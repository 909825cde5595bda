// Stand-in for the host engine's flags of a block change: whom a change of a block is told to.
package app.render4;

public final class UpdateFlags {

    /** Tell the neighbours and the clients. */
    public static final int NOTIFY_ALL = 3;

    private UpdateFlags() {
    }
}
