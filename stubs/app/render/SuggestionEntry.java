// Stand-in for the host engine's coordinate text of a command source: the three words of a position as typed.
package app.render;

public class SuggestionEntry {

    /** The position of the source itself, each word relative to it. */
    public static final SuggestionEntry DEFAULT = new SuggestionEntry("~", "~", "~");

    public final String name;

    public final String category;

    public final String value;

    public SuggestionEntry(String name, String category, String value) {
        this.name = name;
        this.category = category;
        this.value = value;
    }
}
