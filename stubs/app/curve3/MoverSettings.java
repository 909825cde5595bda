// Stand-in for the host engine's particle options: what a particle factory is handed beside the world and position, and the kind of particle they are for.
package app.curve3;

public class MoverSettings {

    private final Object type;

    public MoverSettings(Object type) {
        this.type = type;
    }

    public Object getType() {
        return type;
    }
}
