package app.render;

/**
 * A brush of a line renderer, made for a key by the maker registered for its mode.
 */
public class Brush {

    private final int key;

    public Brush(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
