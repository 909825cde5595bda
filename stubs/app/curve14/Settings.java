// Stand-in for the host engine's item settings, under the name some block items give them: what an item is built with.
package app.curve14;

public class Settings {

    /** The settings of an item that names none of its own. */
    public static final Settings DEFAULT = new Settings();
}
