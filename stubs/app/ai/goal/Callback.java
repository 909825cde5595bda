// Stand-in for the host engine's font: a family and a line height in pixels.
package app.ai.goal;

public class Callback {

    private final String name;

    private final int size;

    public Callback(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    /** Height of the text: one line height a line. */
    public int measure(String text) {
        return size * (int) text.lines().count();
    }
}
