package app.curve12;

/**
 * The check sum of a frame, kept while its fields are read: a CRC-16 with the polynomial 0x8005,
 * started at 0xFFFF, to which each field read adds its bits, most significant first.
 */
public class CurveSampler2 {

    private static final int POLYNOMIAL = 0x8005;

    private int crc = 0xFFFF;

    /** Adds the lowest length bits of value, most significant first. */
    public void advanceIndex(int value, int length) {
        int bitmask = 1 << (length - 1);
        do {
            boolean top = (crc & 0x8000) != 0;
            boolean bit = (value & bitmask) != 0;
            crc = (crc << 1) & 0xFFFF;
            if (top ^ bit) {
                crc ^= POLYNOMIAL;
            }
            bitmask >>>= 1;
        } while (bitmask != 0);
    }

    /** The check sum of the bits added so far; starts the sum over. */
    public int checksum() {
        int sum = crc;
        crc = 0xFFFF;
        return sum;
    }
}
