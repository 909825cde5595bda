package app.curve12;

import java.util.Arrays;

/**
 * The band layout of one channel's spectrum in a frame: where each scale factor band starts
 * (offsets, one more entry than there are bands), how many bands carry data (the width), and how
 * the windows are grouped. A long window is one group of length 1; the eight short windows are
 * split into groups by the grouping bits, and group g then holds groupLength(g) windows of 128
 * coefficients each. The decoders read these under several names.
 */
public class SectionInfo {

    private final int[] offsets;
    private final int width;
    private final int[] groupLengths;

    public SectionInfo(int[] offsets, int width, int[] groupLengths) {
        if (width < 0 || width >= offsets.length) {
            throw new IllegalArgumentException("width " + width + " needs " + (width + 1) + " offsets, have " + offsets.length);
        }
        this.offsets = offsets.clone();
        this.width = width;
        this.groupLengths = groupLengths.clone();
    }

    /** A long window: one group of one window. */
    public static SectionInfo longWindow(int[] offsets, int width) {
        return new SectionInfo(offsets, width, new int[] {1});
    }

    /**
     * Eight short windows grouped by the seven grouping bits, read from the highest: bit 6 set
     * keeps window 1 in the group of window 0, and so on. For example 0b1011000 gives groups of
     * 2, 3 and 3 windows.
     */
    public static SectionInfo shortWindows(int[] offsets, int width, int grouping) {
        int[] lengths = new int[8];
        int groups = 0;
        lengths[0] = 1;
        for (int window = 1; window < 8; window++) {
            if ((grouping & (1 << (7 - window))) != 0) {
                lengths[groups]++;
            } else {
                lengths[++groups] = 1;
            }
        }
        return new SectionInfo(offsets, width, Arrays.copyOf(lengths, groups + 1));
    }

    // Band start offsets

    public int[] getOffsets() {
        return offsets.clone();
    }

    public int[] offsets() {
        return getOffsets();
    }

    public int[] getStarts() {
        return getOffsets();
    }

    // Number of window groups

    public int getBandCount() {
        return groupLengths.length;
    }

    public int bandCount() {
        return getBandCount();
    }

    public int getCount() {
        return getBandCount();
    }

    public int getBandLimit() {
        return getBandCount();
    }

    // Number of bands that carry data

    public int getWidth() {
        return width;
    }

    public int width() {
        return width;
    }

    public int getTotal() {
        return width;
    }

    public int getCoefLimit() {
        return width;
    }

    /** Whether any band of the section carries data. */
    public boolean isCoded() {
        return width > 0;
    }

    // Windows in one group

    public int getWindowGroupLength(int group) {
        return groupLengths[group];
    }

    public int bandSize(int group) {
        return getWindowGroupLength(group);
    }

    public int getGroupLength(int group) {
        return getWindowGroupLength(group);
    }
}
