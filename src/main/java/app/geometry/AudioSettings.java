package app.geometry;

import app.geometry.ArrayUtil;

/**
 * The plan of a transform over audio of rows, columns and channels.
 * <p>
 * Worker tasks split the work of one transform among themselves and read its sizes and
 * strides, and the one-dimensional transforms they run, through the static accessors; the
 * owner sets them when it plans the transform.
 */
public class AudioSettings {

    public int channelCount;
    public int columnCount;
    public int rowCount;

    public ArrayUtil.Transform channel = new ArrayUtil.Transform();
    public ArrayUtil.Transform instance = new ArrayUtil.Transform();
    public ArrayUtil.Transform transformOf = new ArrayUtil.Transform();
    public ArrayUtil.Transform writerFor = new ArrayUtil.Transform();

    public static int channelCount(AudioSettings owner) {
        return owner.channelCount;
    }

    public static int columnCount(AudioSettings owner) {
        return owner.columnCount;
    }

    public static int rowCount(AudioSettings owner) {
        return owner.rowCount;
    }

    public static ArrayUtil.Transform channel(AudioSettings owner) {
        return owner.channel;
    }

    public static ArrayUtil.Transform instance(AudioSettings owner) {
        return owner.instance;
    }

    public static ArrayUtil.Transform transformOf(AudioSettings owner) {
        return owner.transformOf;
    }

    public static ArrayUtil.Transform writerFor(AudioSettings owner) {
        return owner.writerFor;
    }
}
