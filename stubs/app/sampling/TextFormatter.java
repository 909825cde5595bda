// Stand-in for the host engine's translation of keys: no language is loaded, so a key's text is the key itself.
package app.sampling;

public final class TextFormatter {

    private TextFormatter() {
    }

    public static String translate(String key, Object... args) {
        return new app.text.TranslationTextComponent(key, args).getString();
    }
}
