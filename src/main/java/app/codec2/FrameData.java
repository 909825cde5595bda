package app.codec2;

import app.geometry.ArrayUtil;

/**
 * The plan of a transform over frame data of blocks and rows.
 * <p>
 * Worker tasks split the work of one transform among themselves and read its sizes and
 * strides, and the one-dimensional transforms they run, through the static accessors; the
 * owner sets them when it plans the transform.
 */
public class FrameData {

    public int blockCount;
    public int blockSize;
    public int columnCount;
    public int getLength;
    public int getSampleCount;
    public int getSpacing;
    public int getStride;
    public int length;
    public int period;
    public int rate;
    public int rowStride;
    public int sampleStride;
    public int totalLength;

    public ArrayUtil.Transform getWriter = new ArrayUtil.Transform();
    public ArrayUtil.Transform input = new ArrayUtil.Transform();
    public ArrayUtil.Transform rowTransform = new ArrayUtil.Transform();
    public ArrayUtil.Transform sinkOf = new ArrayUtil.Transform();
    public ArrayUtil.Transform stageOf = new ArrayUtil.Transform();

    public static int blockCount(FrameData owner) {
        return owner.blockCount;
    }

    public static int blockSize(FrameData owner) {
        return owner.blockSize;
    }

    public static int columnCount(FrameData owner) {
        return owner.columnCount;
    }

    public static int getLength(FrameData owner) {
        return owner.getLength;
    }

    public static int getSampleCount(FrameData owner) {
        return owner.getSampleCount;
    }

    public static int getSpacing(FrameData owner) {
        return owner.getSpacing;
    }

    public static int getStride(FrameData owner) {
        return owner.getStride;
    }

    public static int length(FrameData owner) {
        return owner.length;
    }

    public static int period(FrameData owner) {
        return owner.period;
    }

    public static int rate(FrameData owner) {
        return owner.rate;
    }

    public static int rowStride(FrameData owner) {
        return owner.rowStride;
    }

    public static int sampleStride(FrameData owner) {
        return owner.sampleStride;
    }

    public static int totalLength(FrameData owner) {
        return owner.totalLength;
    }

    public static ArrayUtil.Transform getWriter(FrameData owner) {
        return owner.getWriter;
    }

    public static ArrayUtil.Transform input(FrameData owner) {
        return owner.input;
    }

    public static ArrayUtil.Transform rowTransform(FrameData owner) {
        return owner.rowTransform;
    }

    public static ArrayUtil.Transform sinkOf(FrameData owner) {
        return owner.sinkOf;
    }

    public static ArrayUtil.Transform stageOf(FrameData owner) {
        return owner.stageOf;
    }
}
