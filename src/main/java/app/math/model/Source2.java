package app.math.model;

import app.curve3.Settings;

/**
 * What a range condition is made from: its settings.
 */
public class Source2 {

    private final Settings settings;

    public Source2(Settings settings) {
        this.settings = settings;
    }

    public Settings getSettings() {
        return settings;
    }
}
