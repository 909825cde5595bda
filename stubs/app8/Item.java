// Stand-in for the host engine's widget item: an entry of a widget group that is pressed and released, known by its name.
package app8;

public class Item {

    private final String name;

    public Item(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
