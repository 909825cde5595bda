package app.curve12;

import java.util.Random;

/**
 * The random source of screen effects: a plain {@link Random}, whose {@code nextInt(origin, bound)}
 * gives a whole number from origin up to, but not including, bound.
 */
public class Random2 extends Random {

    public Random2() {
    }
}
