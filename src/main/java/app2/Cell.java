package app2;

/** One int value of a lookup table, with a link to the next cell of its chain (null at the end). */
public final class Cell {

    public final int value;
    public final Cell next;

    public Cell(int value, Cell next) {
        this.value = value;
        this.next = next;
    }

    public int getValue() {
        return value;
    }
}
