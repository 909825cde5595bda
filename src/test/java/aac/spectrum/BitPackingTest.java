package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Packing fixed-width values into words, within words and straddling them. */
class BitPackingTest {

    private static final int[] VALUES = {0, 1, 2, 3, 511, 1023, 7, 100, 900, 64, 5, 6, 1000};

    private static int[] unpackedWithTable(int bits, long[] packed) {
        int[] out = new int[VALUES.length];
        BitPacking.unpackWithTable(bits, out.length, packed, (i, v) -> out[i] = v);
        return out;
    }

    @Test
    void thirteenTenBitValuesFillThreeWordsAndUnpackToTheSameValues() {
        long[] packed = BitPacking.packWithTable(10, VALUES.length, i -> VALUES[i]);
        assertEquals(3, packed.length);
        assertArrayEquals(VALUES, unpackedWithTable(10, packed));
    }

    @Test
    void straddledValuesCrossWordBoundariesAndUnpackToTheSameValues() {
        long[] packed = BitPacking.packStraddling(10, VALUES.length, i -> VALUES[i]);
        assertEquals(3, packed.length);
        int[] out = new int[VALUES.length];
        BitPacking.unpackStraddling(10, out.length, packed, (i, v) -> out[i] = v);
        assertArrayEquals(VALUES, out);
    }
}
