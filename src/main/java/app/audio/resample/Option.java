package app.audio.resample;

import java.util.ArrayList;
import java.util.List;

import app6.Visitable;

/**
 * The packets one kind of listener takes, in the order they were added; a packet's id is its place
 * in that order.
 */
public class Option<T extends Visitable> {

    private final List<Class<?>> packets = new ArrayList<>();

    public Option<T> add(Class<?> packet) {
        packets.add(packet);
        return this;
    }

    /** The id of the packet type, or -1 for a type not added. */
    public int getId(Class<?> packet) {
        return packets.indexOf(packet);
    }
}
