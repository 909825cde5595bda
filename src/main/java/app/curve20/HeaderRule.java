package app.curve20;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import aac.spectrum.Blackboard;
import aac.spectrum.BlockState;
import app.audio.resample.Creature;
import app.geometry.BaseFilter;
import app.geometry.Defaults;
import app.math.Keys;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import sampling.StateProperties;

/**
 * A brain behaviour that shuts the doors a creature has gone through once it has left them behind.
 * The doors are the creature's VISITED memory, a set of door positions. A door that the path still
 * passes (at or after the node the creature walks to), or that stands within 2 blocks of the
 * creature, stays as it is and remembered; any other is shut, when it stands open, and forgotten.
 */
public class HeaderRule extends BaseFilter<Creature> {

    public HeaderRule() {
        super(ImmutableMap.of(Keys.VISITED, Defaults.PRESENT));
    }

    /** Shuts the doors left behind; the behaviour knows no path, so only nearness keeps a door open. */
    @Override
    public void start(Context2 level, Creature creature, long time) {
        apply(level, ImmutableList.of(), 0, creature, creature.getBlackboard());
    }

    /**
     * Shuts and forgets the remembered doors that neither the path from the node at index on passes
     * nor stand within 2 blocks of the creature.
     */
    public static void apply(Context2 level, List<?> path, int index, Creature creature, Blackboard memory) {
        Optional<Object> visited = memory.getEntry(Keys.VISITED);
        if (!visited.isPresent()) {
            return;
        }
        List<?> ahead = path.subList(Math.min(Math.max(index, 0), path.size()), path.size());
        Iterator<?> doors = ((Set<?>) visited.get()).iterator();
        while (doors.hasNext()) {
            PackedVec3i door = (PackedVec3i) doors.next();
            if (ahead.contains(door) || door.isWithin(creature.getPosition(), 2.0)) {
                continue;
            }
            BlockState state = level.getState(door);
            if (state != null && state.has(StateProperties.OPEN) && state.getValue(StateProperties.OPEN)) {
                level.setState(door, state.with(StateProperties.OPEN, false));
            }
            doors.remove();
        }
    }
}
