// Stand-in for the host engine's score packet: an entry's score in an objective set, or removed (from every objective where the name is null).
package app.curve14;

import app.curve18.DataStream;
import app.geometry2.Handler;
import app.sampling.Status;
import app6.Visitable;

public class StatusUpdate implements Handler {

    private Status status;

    private String name;

    private String value;

    private int flags;

    public StatusUpdate() {
    }

    public StatusUpdate(Status status, String name, String value, int flags) {
        this.status = status;
        this.name = name;
        this.value = value;
        this.flags = flags;
    }

    public Status getStatus() {
        return status;
    }

    /** The objective's name, or null for every objective. */
    public String getName() {
        return name;
    }

    /** The entry. */
    public String getValue() {
        return value;
    }

    /** The score. */
    public int getFlags() {
        return flags;
    }

    @Override
    public void write(DataStream stream) {
        value = stream.readUtf();
        status = stream.readEnum(Status.class);
        String objective = stream.readUtf();
        name = objective.isEmpty() ? null : objective;
        if (status != Status.UPDATED) {
            flags = stream.readVarInt();
        }
    }

    /** The score is written only where it is set. */
    @Override
    public void flush(DataStream stream) {
        stream.writeUtf(value);
        stream.writeEnum(status);
        stream.writeUtf(name == null ? "" : name);
        if (status != Status.UPDATED) {
            stream.writeVarInt(flags);
        }
    }

    /** The client's handling of the packet is not here. */
    @Override
    public void accept(Visitable listener) {
    }
}
