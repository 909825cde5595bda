package app.curve20;

/**
 * A place in a source text: the name of the source, the index of the character, and its line and
 * column (both counted from 0).
 */
public class Link {

    private final String name;
    private final int index;
    private final int line;
    private final int column;

    public Link(String name, int index, int line, int column) {
        this.name = name;
        this.index = index;
        this.line = line;
        this.column = column;
    }

    public int getIndex() {
        return index;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    /** "name", line l, column c, both counted from 1 as a reader counts them. */
    @Override
    public String toString() {
        return " in \"" + name + "\", line " + (line + 1) + ", column " + (column + 1);
    }
}
