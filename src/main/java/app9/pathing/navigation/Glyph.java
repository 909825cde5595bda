/*
 * Defines a value source that reports two counts and derives float values, each a base plus a
 * count divided by getScale.
 */
package app9.pathing.navigation;

import app.curve14.ValueSource;

public interface Glyph extends ValueSource  {

    int firstCount ();

    int secondCount ();

    void setCoordinates ( int width, int height );

    boolean isEnabled ();

    default float firstValue () {
        return getMinimumValue();
    }

    // Divisor applied to the counts in combinedValue and fourthValue.
    float getScale ();

    default float combinedValue ()
	{
        // Count is promoted to float, so with minimum 1, firstCount 3 and scale 2 this gives 2.5.
        return firstValue() + firstCount()/getScale();
    }

    default float thirdValue () {
        return defaultValue();
    }

    default float fourthValue () {
        // Unless overridden, thirdValue is 3, so secondCount 4 at scale 2 gives 5.
        return thirdValue() + secondCount()/getScale();
    }

    default float defaultValue () {
        return 3.f;
    }
}
