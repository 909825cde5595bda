package ai.patrol;

/**
 * One item of a load batch, as a sample hands it over.
 */
public class Entry {

    private final Object item;

    public Entry(Object item) {
        this.item = item;
    }

    public Object getItem() {
        return item;
    }
}
