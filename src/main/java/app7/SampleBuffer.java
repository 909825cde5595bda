/*
 * Keeps a byte array of samples together with the frame count, channel count and bit depth given
 * to configure, and derives from them a ratio, a length and a padding that the getters return.
 * setBigEndian reorders the stored bytes in place by swapping each adjacent pair, and records the
 * new order in a flag that starts as true. resample walks the static SampleTable.points array from
 * index 0 up to CurveSampler.count(). On the way it picks index ranges and a value from the static
 * tolerance, phase and mode of InterpolationSearch and passes them to its wrap overloads. No
 * method checks that configure has run; before it, data is empty and every number is zero.
 */
package app7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SampleBuffer {

    private static String[] labels;

    static {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * The initializer 0x34e0 & ~0x74e1 evaluates to 0, so a new buffer holds an empty array and
     * setBigEndian finds no pair to swap. It stays empty until configure stores a caller's array
     * here by reference.
     */
    private byte[] data = new byte[0x34e0 & ~0x74e1];
    /**
     * Both operands cancel, as x & ~x always does, so offset starts at 0; configure later stores
     * its frameCount argument here unchanged.
     */
    private int offset = ~0x12d0 & 0x12d0;
    /**
     * Starts at 0 because the two masks cancel; configure overwrites it and uses it in a divisor,
     * so it must be nonzero whenever configure gets a nonzero frameCount.
     */
    private int channels = 0x50ea & ~0x50ea;
    /**
     * Starts at 0; configure integer-divides it by 8 to get bytes per sample, so values 1 to 7
     * give 0 bytes and make the frame division throw, while values that are not multiples of 8
     * round down, as 12 gives 1 byte.
     */
    private int bitDepth = 0x5e0d & ~0x5e0d;
    /**
     * Frames actually present in data divided by frameCount, set by configure; 0.0 before that and
     * after a configure call with frameCount 0. For example, 1200 frames over a frameCount of 600
     * give 2.0.
     */
    private double ratio;
    /**
     * Set by configure to frames * bitDepth * channels / ratio, which works out to bitDepth *
     * channels * frameCount whenever frames is nonzero, as 16 * 2 * 600 = 19200.0; 0.0 when
     * frameCount is 0.
     */
    private double length;
    /**
     * paddingFrames divided by ratio, which is paddingFrames * frameCount / frames; with a ratio
     * of 2.0, 100 padding frames give 50.0.
     */
    private double padding;
    /**
     * 0x241 and 0x825 share only the lowest bit, so the AND is 1 and a new buffer starts as
     * big-endian; configure never resets this flag, so it carries over to each new array configure
     * stores.
     */
    private boolean bigEndian = (0x241 & 0x825) != 0;

    /**
     * Does no setup of its own; the object keeps the field initializers, which are empty data,
     * zero counts and derived values, and bigEndian true, until configure is called.
     */
    public SampleBuffer() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    public byte[] getData() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
        // Returns the stored array itself rather than a copy, so writes through the result change
        // the buffer, and the pair swaps done by setBigEndian show up in any reference a caller
        // kept.
        return data;
    }

    public int getOffset() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
        // The frameCount passed to the last configure call, or 0 before any call.
        return offset;
    }

    public int getChannels() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
        // The channel count exactly as given to configure; nothing here checks or clamps it.
        return channels;
    }

    public int getBitDepth() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
        // Returned as stored, although configure's arithmetic only uses its whole-byte part,
        // bitDepth / 8.
        return bitDepth;
    }

    public double getRatio() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
        // 0.0 both before configure and after configure with frameCount 0, and also when data held
        // no whole frame, since 0 frames over any nonzero frameCount is 0.0.
        return ratio;
    }

    public double getLength() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
        // NaN when configure found 0 whole frames in data with a nonzero frameCount, because the
        // int 0 divided by a ratio of 0.0 is NaN in Java floating point.
        return length;
    }

    public double getPadding() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
        // With a ratio of 0.0 this is positive or negative infinity for nonzero paddingFrames and
        // NaN for 0, following Java's floating-point division by zero.
        return padding;
    }

    public boolean isBigEndian() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
        // Tells which byte order setBigEndian last left the data in; it starts true and configure
        // does not change it.
        return bigEndian;
    }

    public void setBigEndian(boolean newEndian) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }

        // Asking for the order already held returns at once, so repeated calls with the same value
        // swap nothing and leave the data as it is.
        if (newEndian == bigEndian) {
            return;
        }

        // Starts at 0 and steps over one 2-byte pair per pass. This reverses the byte order of
        // each 16-bit value whatever bitDepth says. In an odd-length array the last byte has no
        // partner and stays where it is.
        for (int i = 0x214e & ~0x254f; i < data.length - 1; i += 2) {
            // Holds the pair's first byte while the second is copied over it.
            byte tempByte = data[i];
            // 0x48e9 & 0x2411 is 1, the only bit they share, so this reads the pair's second byte;
            // data {0x12, 0x34} briefly becomes {0x34, 0x34} here before the next line restores
            // the saved byte.
            data[i] = data[i + (0x48e9 & 0x2411)];
            // Again a mask of 1; writing the saved byte to i + 1 completes the swap, turning
            // {0x12, 0x34} into {0x34, 0x12}.
            data[i + (0xa0b & 0x65)] = tempByte;
        }

        // Set only after the loop, so the flag matches the bytes once the method returns;
        // switching to false and back to true swaps each pair twice and restores the original
        // bytes.
        bigEndian = newEndian;
    }

    public void configure(byte[] data, int frameCount, int channels, int bitDepth, int paddingFrames) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
        // The caller's array is kept by reference, so later changes on either side, including
        // setBigEndian's in-place swaps, are shared; bigEndian is left at its previous value.
        this.data = data;
        // frameCount is stored as is; it is also the divisor of the ratio below, which is why 0
        // takes the separate branch.
        this.offset = frameCount;
        this.channels = channels;
        this.bitDepth = bitDepth;

        // With a frameCount of 0 the division is skipped, and all three derived values are reset
        // to 0.0 instead of keeping the results of an earlier call.
        if (frameCount == 0) {
            this.ratio = 0d;
            this.length = 0d;
            this.padding = 0d;
        } else {
            // Integer division: 16 gives 2, 24 gives 3, 12 gives 1, and anything below 8 gives 0,
            // so the next line's divisor is 0 and ArithmeticException is thrown; a channels value
            // of 0 has the same effect.
            int bytesPerSample = bitDepth / 8;
            // Counts whole frames only; with 2-byte samples and 2 channels, 4801 bytes give 1200
            // frames and the spare byte is ignored.
            int frames = data.length / (bytesPerSample * channels);
            // The cast makes this a floating-point division, so 1200 frames over a frameCount of
            // 800 give 1.5 rather than 1.
            ratio = (double) frames / frameCount;
            // The product is formed in int and then divided by the double ratio; since ratio is
            // frames / frameCount, this equals bitDepth * channels * frameCount, for example 1200
            // * 16 * 2 / 1.5 = 25600.0 = 16 * 2 * 800.
            length = frames * bitDepth * channels / ratio;
            // Scales the padding frames by frameCount / frames; with a ratio of 1.5, 300 padding
            // frames give 200.0.
            padding = paddingFrames / ratio;
        }
    }

    public void resample(CurveSampler sampler, CurveFlattener flattener) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        while (true) {
                            while (true) {
                                System.out.println("#0");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#1");
                                        if (2 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#2");
                                            if (2 != 0) {
                                                while (true) {
                                                    System.out.println("#3");
                                                    if (2 == 0) {
                                                        break;
                                                    }
                                                    while (true) {
                                                        System.out.println("#4");
                                                        if (2 != 0) {
                                                            break;
                                                        }
                                                    }
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }

        // Without a tolerance the whole sampler is handed over at once
        if (InterpolationSearch.tolerance == 0.0) {
            // This overload gets the buffer itself along with the sampler, and the method returns
            // before Profiler.mark and before any read of SampleTable.points.
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        // 0x76b0 has no bits outside 0x77ba, so this evaluates to 0 and the walk begins at the
        // first point.
        int minIndex = 0x76b0 & ~0x77ba;
        // Read once, so a count that changes during the walk is not seen; every index check below,
        // and the exit test, compares against this value.
        int size = CurveSampler.count();
        // The index expression is 0 because all of 0x42d7's bits lie in 0x43d7, so sample is the
        // first point and stays fixed for the whole walk; the scan and the PENDING test below
        // compare other points against it.
        double sample = SampleTable.points[~0x43d7 & 0x42d7];

        // Called once, and only on the nonzero-tolerance path, before the first pass.
        Profiler.mark();

        while (true) {
            // Reset on each pass; in ACTIVE phase it stays 0.0 only when nextIndex lies past size,
            // and that same case skips the mode step, so this 0.0 is never mixed into value.
            double nextSample = 0d;
            int nextIndex;
            double value;
            int lastIndex;

            // The phase is read again on every pass, so a change to InterpolationSearch.phase
            // between passes switches which branch picks the range.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                /*
                 * Advance past all points that still lie before the first sample.
                 */
                nextSample = sample - InterpolationSearch.tolerance * 0.001;

                // Both (0x28c0 ^ 0x28c1) and (0x489 ^ 0x488) are 1, so the scan looks one point
                // ahead and stops at size - 1. With points {5, 3, 4, 7} and minIndex 0, the points
                // 3 and 4 lie below 5 and 7 does not, so nextIndex ends at 2.
                nextIndex = minIndex;
                while (nextIndex < size - (0x28c0 ^ 0x28c1)
                        && SampleTable.points[nextIndex + (0x489 ^ 0x488)] < sample) {
                    nextIndex++;
                }

                // In this branch value starts as the fixed first point, and nextSample is that
                // point lowered by a thousandth of the tolerance, as 5 - 50 * 0.001 = 4.95.
                value = sample;
                lastIndex = nextIndex;
            } else {
                // 0x470 ^ 0x471 is 1, so the range holds the floored tolerance's number of points
                // ending at nextIndex; if the floor is 3 and minIndex is 4, nextIndex is 6 and the
                // range runs from 4 to 6.
                nextIndex = MathUtil.floor(InterpolationSearch.tolerance)
                        + minIndex - (0x470 ^ 0x471);

                // In this branch value is the range's first point, and nextSample becomes its last
                // point when that index is in bounds.
                value = SampleTable.points[minIndex];
                lastIndex = nextIndex;

                // Guards the array read; past the end, nextSample stays 0.0 and the lastIndex
                // check below skips the wrap call for this pass.
                if (nextIndex < size) {
                    nextSample = SampleTable.points[nextIndex];
                }
            }

            boolean advance;

            // lastIndex equals nextIndex in both branches; at or past size nothing is passed to
            // wrap and advance is false, so the index update below decides whether the loop ends.
            if (lastIndex >= size) {
                advance = false;
            } else {
                // The mode selects the start value, the end value or their mean
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Worked mean: outside ACTIVE, value 5.0 and nextSample 4.95 give 4.975;
                        // in ACTIVE, range ends of 2.0 and 6.0 give 4.0.
                        value = 0.5 * (nextSample + value);
                    } else {
                        // Outside ACTIVE this is the first point lowered by a thousandth of the
                        // tolerance; in ACTIVE it is the point at lastIndex.
                        value = nextSample;
                    }
                }

                // True only in PENDING phase when the point at minIndex is below the first point;
                // for points {5, 3, 4, 7}, minIndex 1 gives 3 < 5 and makes it true, while at
                // minIndex 0 the strict test 5 < 5 keeps it false.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[minIndex] < sample;

                // The same condition picks the index update after this block, so a range passed to
                // wrap is then skipped over as a whole.
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    // Range overload: passes the sampler, the chosen value and the two bounds
                    // minIndex and lastIndex.
                    InterpolationSearch.wrap(sampler, value, minIndex, lastIndex);
                } else {
                    // No range is passed here: wrap gets CurveSampler.current() with the value and
                    // 0.0, and minIndex then moves on by a single point.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            /*
             * Move the start index behind the handled segment; stop once it
             * has passed the last sample.
             */
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // 0x820 ^ 0x821 is 1, so the next range starts right after the one just handled.
                // Outside ACTIVE without advance, minIndex moves one sample on instead.
                minIndex = lastIndex + (0x820 ^ 0x821);
            } else {
                // A single step visits every index outside ACTIVE phase; the next pass scans again
                // from the new minIndex, even over points the previous scan already passed.
                minIndex++;
            }
            // 0xa14 ^ 0xa15 is 1, so the loop ends once minIndex reaches size; because the check
            // follows the body, a size of 0 still runs one pass, which outside ACTIVE phase finds
            // lastIndex past the end and calls no wrap.
            if (minIndex > size - (0xa14 ^ 0xa15)) {
                // Ends the walk with no return value; every result leaves through the wrap calls
                // made on the way.
                return;
            }
        }
    }
}
