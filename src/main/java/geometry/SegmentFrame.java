package geometry;

import stamps.TimeStamp;

/**
 * One segment of a channel's data: the stamp it was made with, the channel it belongs to and the
 * time it was made at.
 */
public class SegmentFrame {

    private final TimeStamp stamp;

    private final long channelId;

    private final long time;

    public SegmentFrame(TimeStamp stamp, long channelId, long time) {
        this.stamp = stamp;
        this.channelId = channelId;
        this.time = time;
    }

    public TimeStamp getStamp() {
        return stamp;
    }

    public long getChannelId() {
        return channelId;
    }

    public long getTime() {
        return time;
    }
}
