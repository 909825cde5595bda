package app7;

import app.geometry.ArrayUtil;

/**
 * The plan of a transform over a sample source of rows, columns and slices.
 * <p>
 * Worker tasks split the work of one transform among themselves and read its sizes and
 * strides, and the one-dimensional transforms they run, through the static accessors; the
 * owner sets them when it plans the transform.
 */
public class SampleSource {

    public int blockCount;
    public int channelCount;
    public int columnCount;
    public int columnStride;
    public int elementCount;
    public int getColumns;
    public int getRowStride;
    public int getRows;
    public int getSliceStride;
    public int getSlices;
    public int length;
    public int pitch;
    public int rowCount;
    public int rowStride;
    public int scale;
    public int total;
    public int width;

    public ArrayUtil.Transform channel = new ArrayUtil.Transform();
    public ArrayUtil.Transform codecFor = new ArrayUtil.Transform();
    public ArrayUtil.Transform getBuffer = new ArrayUtil.Transform();
    public ArrayUtil.Transform getColumnTransform = new ArrayUtil.Transform();
    public ArrayUtil.Transform getRowTransform = new ArrayUtil.Transform();
    public ArrayUtil.Transform getSampler = new ArrayUtil.Transform();
    public ArrayUtil.Transform reader = new ArrayUtil.Transform();
    public ArrayUtil.Transform sampler = new ArrayUtil.Transform();

    public static int blockCount(SampleSource owner) {
        return owner.blockCount;
    }

    public static int channelCount(SampleSource owner) {
        return owner.channelCount;
    }

    public static int columnCount(SampleSource owner) {
        return owner.columnCount;
    }

    public static int columnStride(SampleSource owner) {
        return owner.columnStride;
    }

    public static int elementCount(SampleSource owner) {
        return owner.elementCount;
    }

    public static int getColumns(SampleSource owner) {
        return owner.getColumns;
    }

    public static int getRowStride(SampleSource owner) {
        return owner.getRowStride;
    }

    public static int getRows(SampleSource owner) {
        return owner.getRows;
    }

    public static int getSliceStride(SampleSource owner) {
        return owner.getSliceStride;
    }

    public static int getSlices(SampleSource owner) {
        return owner.getSlices;
    }

    public static int length(SampleSource owner) {
        return owner.length;
    }

    public static int pitch(SampleSource owner) {
        return owner.pitch;
    }

    public static int rowCount(SampleSource owner) {
        return owner.rowCount;
    }

    public static int rowStride(SampleSource owner) {
        return owner.rowStride;
    }

    public static int scale(SampleSource owner) {
        return owner.scale;
    }

    public static int total(SampleSource owner) {
        return owner.total;
    }

    public static int width(SampleSource owner) {
        return owner.width;
    }

    public static ArrayUtil.Transform channel(SampleSource owner) {
        return owner.channel;
    }

    public static ArrayUtil.Transform codecFor(SampleSource owner) {
        return owner.codecFor;
    }

    public static ArrayUtil.Transform getBuffer(SampleSource owner) {
        return owner.getBuffer;
    }

    public static ArrayUtil.Transform getColumnTransform(SampleSource owner) {
        return owner.getColumnTransform;
    }

    public static ArrayUtil.Transform getRowTransform(SampleSource owner) {
        return owner.getRowTransform;
    }

    public static ArrayUtil.Transform getSampler(SampleSource owner) {
        return owner.getSampler;
    }

    public static ArrayUtil.Transform reader(SampleSource owner) {
        return owner.reader;
    }

    public static ArrayUtil.Transform sampler(SampleSource owner) {
        return owner.sampler;
    }
}
