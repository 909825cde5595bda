// Stand-in for the host engine's sound event: a sound known by its name.
package app.curve;

public class DrawContext {

    private final String name;

    public DrawContext(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The location of the sound: its name. */
    public core.spectrum.model.AABB key() {
        return new core.spectrum.model.AABB(name);
    }
}
