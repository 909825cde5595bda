package app.pathing;

/**
 * Bit helpers for values held in two ints, high and low, as one 64-bit number.
 */
public final class BitOps {

    private BitOps() {
    }

    /**
     * Reverses the order of the lowest count bits of high:low (count 0 to 64) and gives them back
     * right-aligned, as {high, low}.
     */
    public static int[] reverseBits(int high, int low, int count) {
        long value = ((long) high << 32) | (low & 0xFFFFFFFFL);
        long reversed = count == 0 ? 0L : Long.reverse(value) >>> (64 - count);
        return new int[] {(int) (reversed >>> 32), (int) reversed};
    }
}
