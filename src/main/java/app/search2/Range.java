package app.search2;

/**
 * A pair of whole numbers: a cell's column and row on a map, or the x and y step of a direction.
 */
public class Range {

    public final int x;

    public final int y;

    public Range(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Range)) {
            return false;
        }
        Range that = (Range) other;
        return x == that.x && y == that.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
