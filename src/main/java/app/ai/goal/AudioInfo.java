package app.ai.goal;

import app.geometry.ArrayUtil;

/**
 * The plan of a transform over audio blocks of rows, slices and channels.
 * <p>
 * Worker tasks split the work of one transform among themselves and read its sizes and
 * strides, and the one-dimensional transforms they run, through the static accessors; the
 * owner sets them when it plans the transform.
 */
public class AudioInfo {

    public int channelCount;
    public int channels;
    public int columns;
    public int frameCount;
    public int frames;
    public int getBankCount;
    public int getBlockSize;
    public int getChannelCount;
    public int itemCount;
    public int rowStride;
    public int rows;
    public int sampleCount;
    public int sampleStride;
    public int sliceStride;
    public int slices;
    public int stride;

    public ArrayUtil.Transform buffer = new ArrayUtil.Transform();
    public ArrayUtil.Transform getTransform = new ArrayUtil.Transform();
    public ArrayUtil.Transform getWriter = new ArrayUtil.Transform();
    public ArrayUtil.Transform sink = new ArrayUtil.Transform();
    public ArrayUtil.Transform transform = new ArrayUtil.Transform();

    public static int channelCount(AudioInfo owner) {
        return owner.channelCount;
    }

    public static int channels(AudioInfo owner) {
        return owner.channels;
    }

    public static int columns(AudioInfo owner) {
        return owner.columns;
    }

    public static int frameCount(AudioInfo owner) {
        return owner.frameCount;
    }

    public static int frames(AudioInfo owner) {
        return owner.frames;
    }

    public static int getBankCount(AudioInfo owner) {
        return owner.getBankCount;
    }

    public static int getBlockSize(AudioInfo owner) {
        return owner.getBlockSize;
    }

    public static int getChannelCount(AudioInfo owner) {
        return owner.getChannelCount;
    }

    public static int itemCount(AudioInfo owner) {
        return owner.itemCount;
    }

    public static int rowStride(AudioInfo owner) {
        return owner.rowStride;
    }

    public static int rows(AudioInfo owner) {
        return owner.rows;
    }

    public static int sampleCount(AudioInfo owner) {
        return owner.sampleCount;
    }

    public static int sampleStride(AudioInfo owner) {
        return owner.sampleStride;
    }

    public static int sliceStride(AudioInfo owner) {
        return owner.sliceStride;
    }

    public static int slices(AudioInfo owner) {
        return owner.slices;
    }

    public static int stride(AudioInfo owner) {
        return owner.stride;
    }

    public static ArrayUtil.Transform buffer(AudioInfo owner) {
        return owner.buffer;
    }

    public static ArrayUtil.Transform getTransform(AudioInfo owner) {
        return owner.getTransform;
    }

    public static ArrayUtil.Transform getWriter(AudioInfo owner) {
        return owner.getWriter;
    }

    public static ArrayUtil.Transform sink(AudioInfo owner) {
        return owner.sink;
    }

    public static ArrayUtil.Transform transform(AudioInfo owner) {
        return owner.transform;
    }
}
