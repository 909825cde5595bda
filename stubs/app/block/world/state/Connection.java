// Stand-in for the host engine's block half: whether a block sits in the top half of its space or not.
package app.block.world.state;

public enum Connection {
    TOP("top"),
    NONE("none");

    private final String name;

    Connection(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
