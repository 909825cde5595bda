// Stand-in for the host engine's float tag: one float value in a tree of tags.
package app.pathing;

import java.util.function.DoubleSupplier;

import app.curve6.Element;

public final class FloatBox implements Element, DoubleSupplier {

    private final float value;

    private FloatBox(float value) {
        this.value = value;
    }

    public static FloatBox valueOf(float value) {
        return new FloatBox(value);
    }

    @Override
    public double getAsDouble() {
        return value;
    }
}
