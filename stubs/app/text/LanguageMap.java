// Stand-in for the host engine's language: the language in use, and whether it is written right to left.
package app.text;

public class LanguageMap {

    private static final LanguageMap instance = new LanguageMap();

    private boolean bidirectional;

    public static LanguageMap getInstance() {
        return instance;
    }

    /** Whether the language is written right to left. */
    public boolean func_230505_b_() {
        return bidirectional;
    }

    public void setBidirectional(boolean bidirectional) {
        this.bidirectional = bidirectional;
    }
}
