// Stand-in for the host engine's category of status effects: the kind of effect, by name.
package graphics.render;

public class Board {

    private final String name;

    public Board(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
