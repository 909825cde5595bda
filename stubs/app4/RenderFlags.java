// Stand-in for the host engine's recipe types: the kind of recipe a lookup asks for.
package app4;

@SuppressWarnings("rawtypes")
public class RenderFlags<T> {

    public static final RenderFlags CRAFTING = new RenderFlags<>("crafting");
    public static final RenderFlags PRIMARY = CRAFTING;
    public static final RenderFlags ANY = new RenderFlags<>("any");
    public static final RenderFlags SEGMENT = new RenderFlags<>("segment");

    private final String name;

    public RenderFlags(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
