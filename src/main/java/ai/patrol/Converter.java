package ai.patrol;

import app.curve16.FlatItem;

/** Turns the item of a message entry into the one handed on: an item becomes a copy of its own, any other value stays. */
public final class Converter {

    private Converter() {
    }

    public static Object convert(Object value) {
        if (!(value instanceof FlatItem)) {
            return value;
        }
        FlatItem item = (FlatItem) value;
        return new FlatItem(item.getLength(), item.getFlag(), item.getDamage(), item.getValue());
    }
}
