package ai.memory.goal;

/**
 * A named entry of an EntryStore group: its id, the encoded values stored with it, and an optional
 * attachment.
 */
public class Entry {

    private final String id;

    private final int[] values;

    private final Object attachment;

    public Entry(String id, int[] values, Object attachment) {
        this.id = id;
        this.values = values;
        this.attachment = attachment;
    }

    public static String idOf(Entry entry) {
        return entry.id;
    }

    public static int[] valuesOf(Entry entry) {
        return entry.values;
    }

    public Object getAttachment() {
        return attachment;
    }
}
