package ai.memory.goal;

import app9.pathing.navigation.Glyph;

/**
 * The specification of a glyph curve: its weight, its count and step, whether it is flat, and
 * how its range is drawn. As a glyph its counts are the count and step, its scale the weight,
 * and placing it at coordinates draws that range.
 */
public interface CurveSpec extends Glyph {

    float getWeight();

    int getCount();

    int getStep();

    void drawRange(int shift, int length);

    boolean isFlat();

    @Override
    default int firstCount() {
        return getCount();
    }

    @Override
    default int secondCount() {
        return getStep();
    }

    @Override
    default void setCoordinates(int width, int height) {
        drawRange(width, height);
    }

    @Override
    default boolean isEnabled() {
        return isFlat();
    }

    @Override
    default float getScale() {
        return getWeight();
    }
}
