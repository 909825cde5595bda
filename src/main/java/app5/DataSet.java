package app5;

import app.geometry.ArrayUtil;

/**
 * The plan of a transform over a data set of rows, columns and slices.
 * <p>
 * Worker tasks split the work of one transform among themselves and read its sizes and
 * strides, and the one-dimensional transforms they run, through the static accessors; the
 * owner sets them when it plans the transform.
 */
public class DataSet {

    public int blockCount;
    public int channels;
    public int columnCount;
    public int columnsOf;
    public int half;
    public int pointCount;
    public int rowCount;
    public int rowSize;
    public int rowStrideOf;
    public int rowsOf;
    public int size;
    public int sliceStrideOf;
    public int slicesOf;
    public int stride;
    public int width;

    public ArrayUtil.Transform getSeries = new ArrayUtil.Transform();
    public ArrayUtil.Transform getTable = new ArrayUtil.Transform();
    public ArrayUtil.Transform select = new ArrayUtil.Transform();
    public ArrayUtil.Transform table = new ArrayUtil.Transform();
    public ArrayUtil.Transform transformOf = new ArrayUtil.Transform();

    public static int blockCount(DataSet owner) {
        return owner.blockCount;
    }

    public static int channels(DataSet owner) {
        return owner.channels;
    }

    public static int columnCount(DataSet owner) {
        return owner.columnCount;
    }

    public static int columnsOf(DataSet owner) {
        return owner.columnsOf;
    }

    public static int half(DataSet owner) {
        return owner.half;
    }

    public static int pointCount(DataSet owner) {
        return owner.pointCount;
    }

    public static int rowCount(DataSet owner) {
        return owner.rowCount;
    }

    public static int rowSize(DataSet owner) {
        return owner.rowSize;
    }

    public static int rowStrideOf(DataSet owner) {
        return owner.rowStrideOf;
    }

    public static int rowsOf(DataSet owner) {
        return owner.rowsOf;
    }

    public static int size(DataSet owner) {
        return owner.size;
    }

    public static int sliceStrideOf(DataSet owner) {
        return owner.sliceStrideOf;
    }

    public static int slicesOf(DataSet owner) {
        return owner.slicesOf;
    }

    public static int stride(DataSet owner) {
        return owner.stride;
    }

    public static int width(DataSet owner) {
        return owner.width;
    }

    public static ArrayUtil.Transform getSeries(DataSet owner) {
        return owner.getSeries;
    }

    public static ArrayUtil.Transform getTable(DataSet owner) {
        return owner.getTable;
    }

    public static ArrayUtil.Transform select(DataSet owner) {
        return owner.select;
    }

    public static ArrayUtil.Transform table(DataSet owner) {
        return owner.table;
    }

    public static ArrayUtil.Transform transformOf(DataSet owner) {
        return owner.transformOf;
    }
}
