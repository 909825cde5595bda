package app.audio.resample;

import app.geometry.ArrayUtil;

/**
 * A buffer of double samples addressed by long index, and the plan of a transform over such buffers.
 * <p>
 * Worker tasks split the work of one transform among themselves and read its sizes and
 * strides, and the one-dimensional transforms they run, through the static accessors; the
 * owner sets them when it plans the transform.
 */
public class SampleBuffer implements app7.Sink {

    public int blockCount;
    public int blockSize;
    public int channelCount;
    public int channels;
    public int colCount;
    public int columnCount;
    public int columns;
    public int copyLength;
    public int depth;
    public int depthCount;
    public int frameCount;
    public int getChannel;
    public int getLastIndex;
    public int getSize;
    public int length;
    public int order;
    public int pointCount;
    public int rowCount;
    public int rowStride;
    public int segmentCount;
    public int size;
    public int sliceCount;
    public int sliceStride;
    public int stride;
    public int width;
    public int widthOf;

    public ArrayUtil.Transform channel = new ArrayUtil.Transform();
    public ArrayUtil.Transform columnTransform = new ArrayUtil.Transform();
    public ArrayUtil.Transform cursor = new ArrayUtil.Transform();
    public ArrayUtil.Transform encoder = new ArrayUtil.Transform();
    public ArrayUtil.Transform getProcessor = new ArrayUtil.Transform();
    public ArrayUtil.Transform makeTransform = new ArrayUtil.Transform();
    public ArrayUtil.Transform openReader = new ArrayUtil.Transform();
    public ArrayUtil.Transform openWriter = new ArrayUtil.Transform();
    public ArrayUtil.Transform processor = new ArrayUtil.Transform();
    public ArrayUtil.Transform readerFor = new ArrayUtil.Transform();
    public ArrayUtil.Transform rowReaderFor = new ArrayUtil.Transform();
    public ArrayUtil.Transform rowTransform = new ArrayUtil.Transform();
    public ArrayUtil.Transform view = new ArrayUtil.Transform();

    private final double[] data;

    /** An empty buffer, as a plan that holds no samples of its own. */
    public SampleBuffer() {
        this(0L);
    }

    /** A buffer of size samples, all zero. */
    public SampleBuffer(long size) {
        this.data = new double[(int) size];
        this.length = (int) size;
        this.size = (int) size;
    }

    /** A buffer of size samples; a new Java array is always zero, so zero only documents it. */
    public SampleBuffer(long size, boolean zero) {
        this(size);
    }

    /** @return the number of samples the buffer holds */
    public long capacity() {
        return data.length;
    }

    public double get(long index) {
        return data[index(index)];
    }

    public void set(long index, double value) {
        data[index(index)] = value;
    }

    /** Same as get. */
    public double read(long index) {
        return get(index);
    }

    /** Same as set. */
    public void write(long index, double value) {
        set(index, value);
    }

    /** Same as set. */
    public void put(long index, double value) {
        set(index, value);
    }

    /** The sample at index, as the buffer maps it. */
    public double map(long index) {
        return get(index);
    }

    /** The sample at index as a float. */
    public float sampleAt(long index) {
        return (float) get(index);
    }

    /** The sample at index as a float. */
    @Override
    public float valueAt(long index) {
        return (float) get(index);
    }

    /** Same as set. */
    @Override
    public void accept(long index, double value) {
        set(index, value);
    }

    private int index(long index) {
        return (int) index;
    }

    public static int blockCount(SampleBuffer owner) {
        return owner.blockCount;
    }

    public static int blockSize(SampleBuffer owner) {
        return owner.blockSize;
    }

    public static int channelCount(SampleBuffer owner) {
        return owner.channelCount;
    }

    public static int channels(SampleBuffer owner) {
        return owner.channels;
    }

    public static int colCount(SampleBuffer owner) {
        return owner.colCount;
    }

    public static int columnCount(SampleBuffer owner) {
        return owner.columnCount;
    }

    public static int columns(SampleBuffer owner) {
        return owner.columns;
    }

    public static int copyLength(SampleBuffer owner) {
        return owner.copyLength;
    }

    public static int depth(SampleBuffer owner) {
        return owner.depth;
    }

    public static int depthCount(SampleBuffer owner) {
        return owner.depthCount;
    }

    public static int frameCount(SampleBuffer owner) {
        return owner.frameCount;
    }

    public static int getChannel(SampleBuffer owner) {
        return owner.getChannel;
    }

    public static int getLastIndex(SampleBuffer owner) {
        return owner.getLastIndex;
    }

    public static int getSize(SampleBuffer owner) {
        return owner.getSize;
    }

    public static int length(SampleBuffer owner) {
        return owner.length;
    }

    public static int order(SampleBuffer owner) {
        return owner.order;
    }

    public static int pointCount(SampleBuffer owner) {
        return owner.pointCount;
    }

    public static int rowCount(SampleBuffer owner) {
        return owner.rowCount;
    }

    public static int rowStride(SampleBuffer owner) {
        return owner.rowStride;
    }

    public static int segmentCount(SampleBuffer owner) {
        return owner.segmentCount;
    }

    public static int size(SampleBuffer owner) {
        return owner.size;
    }

    public static int sliceCount(SampleBuffer owner) {
        return owner.sliceCount;
    }

    public static int sliceStride(SampleBuffer owner) {
        return owner.sliceStride;
    }

    public static int stride(SampleBuffer owner) {
        return owner.stride;
    }

    public static int width(SampleBuffer owner) {
        return owner.width;
    }

    public static int widthOf(SampleBuffer owner) {
        return owner.widthOf;
    }

    public static ArrayUtil.Transform channel(SampleBuffer owner) {
        return owner.channel;
    }

    public static ArrayUtil.Transform columnTransform(SampleBuffer owner) {
        return owner.columnTransform;
    }

    public static ArrayUtil.Transform cursor(SampleBuffer owner) {
        return owner.cursor;
    }

    public static ArrayUtil.Transform encoder(SampleBuffer owner) {
        return owner.encoder;
    }

    public static ArrayUtil.Transform getProcessor(SampleBuffer owner) {
        return owner.getProcessor;
    }

    public static ArrayUtil.Transform makeTransform(SampleBuffer owner) {
        return owner.makeTransform;
    }

    public static ArrayUtil.Transform openReader(SampleBuffer owner) {
        return owner.openReader;
    }

    public static ArrayUtil.Transform openWriter(SampleBuffer owner) {
        return owner.openWriter;
    }

    public static ArrayUtil.Transform processor(SampleBuffer owner) {
        return owner.processor;
    }

    public static ArrayUtil.Transform readerFor(SampleBuffer owner) {
        return owner.readerFor;
    }

    public static ArrayUtil.Transform rowReaderFor(SampleBuffer owner) {
        return owner.rowReaderFor;
    }

    public static ArrayUtil.Transform rowTransform(SampleBuffer owner) {
        return owner.rowTransform;
    }

    public static ArrayUtil.Transform view(SampleBuffer owner) {
        return owner.view;
    }
}
