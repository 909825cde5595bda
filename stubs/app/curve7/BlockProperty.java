// Stand-in for the host engine's boolean block-state property as blocks declare it (powered, lit, open).
package app.curve7;

public class BlockProperty extends BooleanProperty {

    public BlockProperty(String name) {
        super(name);
    }
}
