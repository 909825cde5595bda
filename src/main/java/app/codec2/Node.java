package app.codec2;

/**
 * One cell of a board: its index in the board, the cells next to it on each of the six sides
 * (indexed by Direction.index()), which sides are open towards those cells, whether a piece has
 * already been placed on it, and whether it is a lit cell that takes no feature.
 */
public class Node {

    /** The six sides: down, up, north, south, west, east. */
    public static final int SIDES = 6;

    private final int index;

    private final Node[] neighbors = new Node[SIDES];

    private final boolean[] linked = new boolean[SIDES];

    private boolean active;

    private boolean light;

    public Node(int index) {
        this.index = index;
    }

    /**
     * Joins this cell and another through a side: each becomes the other's neighbour and the side
     * is open both ways. The opposite side of side s is s ^ 1.
     */
    public void link(int side, Node other) {
        neighbors[side] = other;
        linked[side] = true;
        if (other != null) {
            other.neighbors[side ^ 1] = this;
            other.linked[side ^ 1] = true;
        }
    }

    public static Node[] getNeighbors(Node node) {
        return node.neighbors;
    }

    public static boolean[] getLinked(Node node) {
        return node.linked;
    }

    /** How many of the cell's sides are open. */
    public int getLinkCount() {
        int count = 0;
        for (boolean open : linked) {
            if (open) {
                count++;
            }
        }
        return count;
    }

    /** The cell's index in the board; index / 25 is its floor. */
    public static int getWeight(Node node) {
        return node.index;
    }

    public static boolean isActive(Node node) {
        return node.active;
    }

    public static void setActive(Node node, boolean active) {
        node.active = active;
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }
}
