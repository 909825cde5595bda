package render;

/**
 * One item of a catalog (app.curve11.Catalog) or of a page set (app7.PageSettings): its name, its
 * size and any extra text, as the catalog's loader reads them.
 */
public class Item {

    public final String name;

    public final int size;

    public final String extra;

    public Item(String name, int size, String extra) {
        this.name = name;
        this.size = size;
        this.extra = extra;
    }
}
