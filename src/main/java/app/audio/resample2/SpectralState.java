package app.audio.resample2;

import java.util.Arrays;

import app.aac.spectrum.BitSource;
import app.curve12.SectionInfo;
import app.curve14.BitReader;

/**
 * The spectral side data of one channel in a frame: its band layout, the global gain, and per
 * band the codebook that codes it, the end of the section it belongs to and its scale factor.
 * <p>
 * decode reads, from the bit reader: the global gain (8 bits); then for each band of the layout
 * the codebook (4 bits), the band where its section ends (8 bits) and the scale factor offset
 * from the global gain (8 bits, minus 128). A codebook of 0 marks a band without data.
 */
public class SpectralState {

    private final int frameLength;
    private SectionInfo section;
    private int globalGain;
    private int[] codebooks = new int[0];
    private int[] ends = new int[0];
    private int[] scaleFactors = new int[0];

    public SpectralState(int frameLength) {
        this.frameLength = frameLength;
    }

    public void setSection(SectionInfo section) {
        this.section = section;
        int bands = section.getBandCount() * section.getWidth();
        codebooks = new int[bands];
        ends = new int[bands];
        scaleFactors = new int[bands];
    }

    /** Reads the global gain and the side data of every band of the layout. */
    public void decode(BitSource in, boolean commonWindow, BitReader bits) {
        globalGain = bits.readBits(8);
        for (int b = 0; b < codebooks.length; b++) {
            codebooks[b] = bits.readBits(4);
            ends[b] = bits.readBits(8);
            scaleFactors[b] = globalGain + bits.readBits(8) - 128;
        }
    }

    /** Takes the band layout of the configuration, then reads the side data against it. */
    public void decodeChannel(BitReader bits, boolean commonWindow, decoder.config.DecoderConfig config) {
        setSection(config.getSection());
        decode(null, commonWindow, bits);
    }

    public SectionInfo section() {
        return section;
    }

    public SectionInfo getSections() {
        return section;
    }

    public SectionInfo getSectionInfo() {
        return section;
    }

    /** The band layout that the current section is read against. */
    public SectionInfo currentSection() {
        return section;
    }

    public int getGlobalGain() {
        return globalGain;
    }

    /** The codebook of each band. */
    public int[] indices() {
        return codebooks.clone();
    }

    /** The codebook of each band, by window group: [group][band]. */
    public int[][] codebooks() {
        int width = section.getWidth();
        int[][] table = new int[section.getBandCount()][width];
        for (int g = 0; g < table.length; g++) {
            System.arraycopy(codebooks, g * width, table[g], 0, width);
        }
        return table;
    }

    public int[] getLevels() {
        return codebooks.clone();
    }

    /** The codebook of each band, by window group and band within the group. */
    public int[][] getBandValues() {
        int width = section.getWidth();
        int[][] values = new int[section.getBandCount()][width];
        for (int b = 0; b < codebooks.length; b++) {
            values[b / width][b % width] = codebooks[b];
        }
        return values;
    }

    /** For each band, the band where its section ends. */
    public int[] getEnds() {
        return ends.clone();
    }

    /** The gain of each band: 2 to the quarter of its scale factor less 100. */
    public float[] getGains() {
        return computeGains();
    }

    public float[] computeGains() {
        float[] gains = new float[scaleFactors.length];
        for (int b = 0; b < gains.length; b++) {
            gains[b] = (float) Math.pow(2.0, 0.25 * (scaleFactors[b] - 100));
        }
        return gains;
    }

    @Override
    public String toString() {
        return "SpectralState[gain=" + globalGain + ", codebooks=" + Arrays.toString(codebooks) + "]";
    }
}
