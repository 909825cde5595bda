// Stand-in for the host engine's kind of a small head-like block: a named kind that such a block is made for.
package app.render3;

public class ShapeWorld {

    private final String name;

    public ShapeWorld(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
