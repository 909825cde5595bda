package aac.spectrum;

import java.util.Locale;

import app.curve.Facing;

/**
 * A block position as the protocol sends it: int x, short y, int z. Two positions are equal when
 * their coordinates are.
 */
public class Message2 {

    private final int x;

    private final short y;

    private final int z;

    public Message2(int x, short y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Message2(Message2 other) {
        this(other.x, other.y, other.z);
    }

    public int getX() {
        return x;
    }

    public short getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /**
     * The position one step toward the side: north is -z, south +z, west -x, east +x, up +y and
     * down -y.
     */
    public Message2 getNeighbor(Facing side) {
        switch (side.name().toUpperCase(Locale.ROOT)) {
            case "NORTH":
                return new Message2(x, y, z - 1);
            case "SOUTH":
                return new Message2(x, y, z + 1);
            case "WEST":
                return new Message2(x - 1, y, z);
            case "EAST":
                return new Message2(x + 1, y, z);
            case "UP":
                return new Message2(x, (short) (y + 1), z);
            case "DOWN":
                return new Message2(x, (short) (y - 1), z);
            default:
                throw new IllegalArgumentException("No neighbour toward " + side);
        }
    }

    /** The position one step toward the side, as {@link #getNeighbor(Facing)}. */
    public Message2 offset(Facing side) {
        return getNeighbor(side);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Message2)) return false;
        Message2 other = (Message2) o;
        return x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
