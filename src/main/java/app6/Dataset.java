package app6;

import app.geometry.ArrayUtil;

/**
 * The plan of a transform over a data set of rows and columns.
 * <p>
 * Worker tasks split the work of one transform among themselves and read its sizes and
 * strides, and the one-dimensional transforms they run, through the static accessors; the
 * owner sets them when it plans the transform.
 */
public class Dataset {

    public int columnCount;
    public int getStride;
    public int half;
    public int rowCount;
    public int scaleOf;
    public int size;

    public ArrayUtil.Transform filter = new ArrayUtil.Transform();
    public ArrayUtil.Transform getProcessor = new ArrayUtil.Transform();
    public ArrayUtil.Transform getTransform = new ArrayUtil.Transform();
    public ArrayUtil.Transform getWriter = new ArrayUtil.Transform();
    public ArrayUtil.Transform open = new ArrayUtil.Transform();
    public ArrayUtil.Transform transformOf = new ArrayUtil.Transform();

    public static int columnCount(Dataset owner) {
        return owner.columnCount;
    }

    public static int getStride(Dataset owner) {
        return owner.getStride;
    }

    public static int half(Dataset owner) {
        return owner.half;
    }

    public static int rowCount(Dataset owner) {
        return owner.rowCount;
    }

    public static int scaleOf(Dataset owner) {
        return owner.scaleOf;
    }

    public static int size(Dataset owner) {
        return owner.size;
    }

    public static ArrayUtil.Transform filter(Dataset owner) {
        return owner.filter;
    }

    public static ArrayUtil.Transform getProcessor(Dataset owner) {
        return owner.getProcessor;
    }

    public static ArrayUtil.Transform getTransform(Dataset owner) {
        return owner.getTransform;
    }

    public static ArrayUtil.Transform getWriter(Dataset owner) {
        return owner.getWriter;
    }

    public static ArrayUtil.Transform open(Dataset owner) {
        return owner.open;
    }

    public static ArrayUtil.Transform transformOf(Dataset owner) {
        return owner.transformOf;
    }
}
