// Stand-in for the host engine's display objective packet: the objective shown in a display slot.
package app.curve14;

import app.curve18.DataStream;
import app.curve9.Node2;
import app.geometry2.Handler;
import app6.Visitable;

public class EntryChange implements Handler {

    private int slot;

    private String name;

    public EntryChange() {
    }

    /** A null objective clears the slot: its name is written empty. */
    public EntryChange(int slot, Node2 node) {
        this.slot = slot;
        this.name = node == null ? "" : node.getName();
    }

    public int getSlot() {
        return slot;
    }

    public String getName() {
        return name;
    }

    @Override
    public void write(DataStream stream) {
        slot = stream.readByte();
        name = stream.readUtf();
    }

    @Override
    public void flush(DataStream stream) {
        stream.writeByte(slot);
        stream.writeUtf(name);
    }

    /** The client's handling of the packet is not here. */
    @Override
    public void accept(Visitable listener) {
    }
}
