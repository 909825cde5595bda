// Stand-in for the host engine's brain activities: what a mob's brain is busy with, as a key its memory marks active.
package app.curve8;

public final class Binding {

    /** Resting in its bed. */
    public static final Binding REST = new Binding("rest");

    private final String name;

    private Binding(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
