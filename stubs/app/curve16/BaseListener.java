// Stand-in for the host engine's scoreboard: the objectives shown in its 19 display slots, the scores entries hold,
// the teams entries are in, and the hooks through which a scoreboard hears of each change.
package app.curve16;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.curve18.CurveSampler;
import app.curve20.Scoreboard;
import app.curve9.Node2;
import app.geom.CurveFlattener;
import app8.ValueHolder;

public class BaseListener {

    private final Node2[] slots = new Node2[19];

    private final List<ValueHolder> scores = new ArrayList<>();

    private final Map<String, Scoreboard> teams = new HashMap<>();

    /** The objective shown in the display slot, or null. */
    public Node2 entryAt(int index) {
        return slots[index];
    }

    /** Shows the objective in the display slot; null clears it. */
    public void onEntryInserted(int index, Node2 node) {
        slots[index] = node;
    }

    /** The scores kept in the objective. */
    public List<ValueHolder> valuesOf(Node2 node) {
        List<ValueHolder> result = new ArrayList<>();
        for (ValueHolder score : scores) {
            if (score.getNode() == node) {
                result.add(score);
            }
        }
        return result;
    }

    /** A score was set: it replaces the entry's earlier score in the same objective. */
    public void onItemAdded(ValueHolder score) {
        scores.removeIf(s -> s.getNode() == score.getNode() && s.getValue().equals(score.getValue()));
        scores.add(score);
    }

    /** The entry left the scoreboard: its scores in every objective go. */
    public void onMessage(String entry) {
        scores.removeIf(s -> s.getValue().equals(entry));
    }

    /** The entry's score in the objective was removed. */
    public void onKeyChanged(String entry, Node2 node) {
        scores.removeIf(s -> s.getNode() == node && s.getValue().equals(entry));
    }

    /** Puts the entry in the team; false where it is in that team already. */
    public boolean canRegister(String entry, Scoreboard team) {
        return teams.put(entry, team) != team;
    }

    /** Takes the entry out of the team. */
    public void onPathRemoved(String entry, Scoreboard team) {
        teams.remove(entry, team);
    }

    /** Hooks: the scoreboard hears that an objective was added, removed or left, or that a team was added, changed or removed. */
    public void onEntryAdded(Node2 node) {
    }

    public void onEntryRemoved(Node2 node) {
    }

    public void onLeave(Node2 node) {
    }

    public void onNodeAdded(Scoreboard team) {
    }

    public void onNodeChanged(Scoreboard team) {
    }

    public void onNodeRemoved(Scoreboard team) {
    }

    /** The sampling walk that a scoreboard overrides; the scoreboard itself adds nothing to it. */
    public void onRangeUpdated(CurveSampler sampler, CurveFlattener flattener) {
    }
}
