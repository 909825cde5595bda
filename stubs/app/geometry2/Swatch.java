// Stand-in for the host engine's dye item: an item of one dye colour, one item a colour.
package app.geometry2;

import java.util.EnumMap;
import java.util.Map;

import aac.spectrum.Base;
import app.search2.StyleSource;

public class Swatch extends Base {

    private static final Map<StyleSource, Swatch> BY_COLOR = new EnumMap<>(StyleSource.class);

    private final StyleSource color;

    public Swatch(StyleSource color, Object properties) {
        super(properties);
        this.color = color;
        BY_COLOR.put(color, this);
    }

    public StyleSource getDyeColor() {
        return color;
    }

    /** The dye item of the colour. */
    public static synchronized Swatch of(StyleSource color) {
        Swatch dye = BY_COLOR.get(color);
        return dye != null ? dye : new Swatch(color, null);
    }
}
