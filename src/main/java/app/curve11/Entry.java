package app.curve11;

/**
 * One entry of a catalog as its loader reads it: a name, a size and any extra text.
 */
public class Entry {

    public final String name;

    public final int size;

    public final String extra;

    public Entry(String name, int size, String extra) {
        this.name = name;
        this.size = size;
        this.extra = extra;
    }
}
