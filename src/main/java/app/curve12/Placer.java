package app.curve12;

import app.render.ListEntryWidget;

import app.search2.SplinePath;

public interface Placer {

    /**
     * Implementations decide how the widget is placed along the path.
     */
    void placeAt(ListEntryWidget widget, SplinePath path, int a, int b);
}
