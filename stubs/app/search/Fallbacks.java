// Stand-in for the host engine's foliage colour defaults: the fixed colours of leaves that no biome tints, as the colour maps loaded give them.
package app.search;

public final class Fallbacks {

    /** The three colours, as set; -1 (no colour) until the colour maps are loaded. */
    private static int one = -1;

    private static int two = -1;

    private static int three = -1;

    private Fallbacks() {
    }

    /** Sets the three colours, as the colour maps give them. */
    public static void set(int first, int second, int third) {
        one = first;
        two = second;
        three = third;
    }

    /** The colour of the first untinted leaves. */
    public static int defaultOne() {
        return one;
    }

    /** The colour of the second untinted leaves. */
    public static int defaultTwo() {
        return two;
    }

    /** The colour of leaves where no world is at hand. */
    public static int defaultThree() {
        return three;
    }
}
