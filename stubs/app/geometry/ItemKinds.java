// Stand-in for the host engine's widgets of a game option: the button an option shows as in a row of options,
// labelled with the option's value.
package app.geometry;

import app.curve.Options;
import app.pathing.Coordinate;
import app.text.StringTextComponent;

public enum ItemKinds {
    DEFAULT;

    /** The width of an option's button, and the gap between the two of a row. */
    public static final int WIDTH = 150, GAP = 10;

    /** The button of the option in the given column (0 or 1) of a row. */
    public ButtonWidget create(Options options, Coordinate option, int column) {
        return new ButtonWidget(column * (WIDTH + GAP), 0, WIDTH, 20,
            new StringTextComponent(String.valueOf(option.getValue()))) {
        };
    }
}
