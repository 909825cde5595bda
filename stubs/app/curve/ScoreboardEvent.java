// Stand-in for the host engine's team packet: a team added (1), removed (2) or changed (0), or entries joining (3) or leaving (4) it.
package app.curve;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.curve18.DataStream;
import app.curve20.Scoreboard;
import app.geometry2.Handler;
import app6.Visitable;

public class ScoreboardEvent implements Handler {

    private String name;

    private List<String> entries;

    private int method;

    public ScoreboardEvent() {
    }

    public ScoreboardEvent(Scoreboard team, int method) {
        this(team, Collections.emptyList(), method);
    }

    public ScoreboardEvent(Scoreboard team, Collection<String> entries, int method) {
        this.name = team.getName();
        this.entries = new ArrayList<>(entries);
        this.method = method;
    }

    public List<String> getEntries() {
        return entries;
    }

    public int getMethod() {
        return method;
    }

    @Override
    public void write(DataStream stream) {
        name = stream.readUtf();
        method = stream.readByte();
        entries = new ArrayList<>();
        for (int i = stream.readVarInt(); i > 0; i--) {
            entries.add(stream.readUtf());
        }
    }

    @Override
    public void flush(DataStream stream) {
        stream.writeUtf(name);
        stream.writeByte(method);
        stream.writeVarInt(entries.size());
        for (String entry : entries) {
            stream.writeUtf(entry);
        }
    }

    /** The client's handling of the packet is not here. */
    @Override
    public void accept(Visitable listener) {
    }
}
