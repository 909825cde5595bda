package model;

import app.curve4.BaseMenu;

/**
 * The sample source a set of stages binds to its source key, made for the set that binds it.
 */
public class SampleSource {

    private final BaseMenu<?, ?, ?, ?> owner;

    public SampleSource(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
