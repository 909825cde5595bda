package app.curve12;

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
        this.offsets = offsets.clone();
        this.width = width;
        this.groupLengths = groupLengths.clone();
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
