package app.curve20;

import app.curve14.BitReader;

/**
 * One program configuration of an AAC stream's header: which channel elements (front, side and
 * back, each mono or a pair, the low-frequency ones, data and coupling elements) make up the
 * program, the mixdowns it offers and a comment.
 */
public class Section {

    private int tag;
    private int objectType;
    private int frequencyIndex;
    private int[] front;
    private int[] side;
    private int[] back;
    private int[] lfe;
    private int[] data;
    private int[] coupling;
    private byte[] comment;

    /** Reads the configuration; the comment starts on the next whole byte of the stream. */
    public void decode(BitReader in) {
        tag = in.readBits(4);
        objectType = in.readBits(2);
        frequencyIndex = in.readBits(4);
        front = new int[in.readBits(4)];
        side = new int[in.readBits(4)];
        back = new int[in.readBits(4)];
        lfe = new int[in.readBits(2)];
        data = new int[in.readBits(3)];
        coupling = new int[in.readBits(4)];
        // The mono and stereo mixdown elements, and the matrix mixdown with its surround flag,
        // where present; this configuration keeps none of them.
        if (in.readFlag()) {
            in.readBits(4);
        }
        if (in.readFlag()) {
            in.readBits(4);
        }
        if (in.readFlag()) {
            in.readBits(3);
        }
        // A channel element is its tag, with bit 4 set where it is a pair; a coupling element's
        // bit 4 says it is switched independently.
        readElements(in, front, true);
        readElements(in, side, true);
        readElements(in, back, true);
        readElements(in, lfe, false);
        readElements(in, data, false);
        readElements(in, coupling, true);
        in.readBits((8 - in.getPosition() % 8) % 8);
        comment = new byte[in.readBits(8)];
        for (int i = 0; i < comment.length; i++) {
            comment[i] = (byte) in.readBits(8);
        }
    }

    private static void readElements(BitReader in, int[] elements, boolean flagged) {
        for (int i = 0; i < elements.length; i++) {
            int flag = flagged ? in.readBit() << 4 : 0;
            elements[i] = flag | in.readBits(4);
        }
    }

    public int getTag() {
        return tag;
    }

    public int getObjectType() {
        return objectType;
    }

    public int getFrequencyIndex() {
        return frequencyIndex;
    }

    /** The channels the program's front, side, back and low-frequency elements carry. */
    public int getChannelCount() {
        int channels = lfe.length;
        for (int[] elements : new int[][] {front, side, back}) {
            for (int element : elements) {
                channels += (element & 0x10) != 0 ? 2 : 1;
            }
        }
        return channels;
    }

    public byte[] getComment() {
        return comment;
    }
}
