package app.curve12;

import app.geometry.ArrayUtil;

/**
 * The plan of a transform over an audio source of frames, blocks and channels.
 * <p>
 * Worker tasks split the work of one transform among themselves and read its sizes and
 * strides, and the one-dimensional transforms they run, through the static accessors; the
 * owner sets them when it plans the transform.
 */
public class AudioSource {

    public int bandLimit;
    public int binCount;
    public int blockCount;
    public int blockSize;
    public int channelCount;
    public int channelStride;
    public int columnCount;
    public int columnStride;
    public int copyLength;
    public int frameCount;
    public int frameSize;
    public int getBlockCount;
    public int getBlockSize;
    public int getPointCount;
    public int getStepCount;
    public int labelCount;
    public int laneCount;
    public int length;
    public int remaining;
    public int rowCount;
    public int rowLength;
    public int rowStride;
    public int sampleCount;
    public int sampleStride;
    public int sliceCount;
    public int sliceStride;
    public int transformSize;

    public ArrayUtil.Transform accumulator = new ArrayUtil.Transform();
    public ArrayUtil.Transform channel = new ArrayUtil.Transform();
    public ArrayUtil.Transform columnChannel = new ArrayUtil.Transform();
    public ArrayUtil.Transform getBuffer = new ArrayUtil.Transform();
    public ArrayUtil.Transform getChannel = new ArrayUtil.Transform();
    public ArrayUtil.Transform getReader = new ArrayUtil.Transform();
    public ArrayUtil.Transform transform = new ArrayUtil.Transform();
    public ArrayUtil.Transform view = new ArrayUtil.Transform();

    public static int bandLimit(AudioSource owner) {
        return owner.bandLimit;
    }

    public static int binCount(AudioSource owner) {
        return owner.binCount;
    }

    public static int blockCount(AudioSource owner) {
        return owner.blockCount;
    }

    public static int blockSize(AudioSource owner) {
        return owner.blockSize;
    }

    public static int channelCount(AudioSource owner) {
        return owner.channelCount;
    }

    public static int channelStride(AudioSource owner) {
        return owner.channelStride;
    }

    public static int columnCount(AudioSource owner) {
        return owner.columnCount;
    }

    public static int columnStride(AudioSource owner) {
        return owner.columnStride;
    }

    public static int copyLength(AudioSource owner) {
        return owner.copyLength;
    }

    public static int frameCount(AudioSource owner) {
        return owner.frameCount;
    }

    public static int frameSize(AudioSource owner) {
        return owner.frameSize;
    }

    public static int getBlockCount(AudioSource owner) {
        return owner.getBlockCount;
    }

    public static int getBlockSize(AudioSource owner) {
        return owner.getBlockSize;
    }

    public static int getPointCount(AudioSource owner) {
        return owner.getPointCount;
    }

    public static int getStepCount(AudioSource owner) {
        return owner.getStepCount;
    }

    public static int labelCount(AudioSource owner) {
        return owner.labelCount;
    }

    public static int laneCount(AudioSource owner) {
        return owner.laneCount;
    }

    public static int length(AudioSource owner) {
        return owner.length;
    }

    public static int remaining(AudioSource owner) {
        return owner.remaining;
    }

    public static int rowCount(AudioSource owner) {
        return owner.rowCount;
    }

    public static int rowLength(AudioSource owner) {
        return owner.rowLength;
    }

    public static int rowStride(AudioSource owner) {
        return owner.rowStride;
    }

    public static int sampleCount(AudioSource owner) {
        return owner.sampleCount;
    }

    public static int sampleStride(AudioSource owner) {
        return owner.sampleStride;
    }

    public static int sliceCount(AudioSource owner) {
        return owner.sliceCount;
    }

    public static int sliceStride(AudioSource owner) {
        return owner.sliceStride;
    }

    public static int transformSize(AudioSource owner) {
        return owner.transformSize;
    }

    public static ArrayUtil.Transform accumulator(AudioSource owner) {
        return owner.accumulator;
    }

    public static ArrayUtil.Transform channel(AudioSource owner) {
        return owner.channel;
    }

    public static ArrayUtil.Transform columnChannel(AudioSource owner) {
        return owner.columnChannel;
    }

    public static ArrayUtil.Transform getBuffer(AudioSource owner) {
        return owner.getBuffer;
    }

    public static ArrayUtil.Transform getChannel(AudioSource owner) {
        return owner.getChannel;
    }

    public static ArrayUtil.Transform getReader(AudioSource owner) {
        return owner.getReader;
    }

    public static ArrayUtil.Transform transform(AudioSource owner) {
        return owner.transform;
    }

    public static ArrayUtil.Transform view(AudioSource owner) {
        return owner.view;
    }
}
