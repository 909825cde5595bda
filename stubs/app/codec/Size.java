// Stand-in for the host engine's range of whole numbers: a least and a most value, and a value drawn between them.
package app.codec;

import java.util.Random;

public class Size {

    private final int min;

    private final int max;

    public Size(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /** A value from min to max, both included, each as likely. */
    public int pickTicks(Random random) {
        return min + random.nextInt(max - min + 1);
    }
}
