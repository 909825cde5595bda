// Stand-in for the host engine's mob that moves by heading: its navigation is a PathFollower, and it may stand still, ride, be held or carry move states.
package app6;

import java.util.HashSet;
import java.util.Set;

import app.audio.resample.MoveState;
import app.curve20.World;
import app.geom.PathFollower;
import app.geom.PathNavigator;
import app.search2.EntityType;
import app5.Mob;

public class Animatable extends Mob {

    /** Whether the mob stands still. */
    public boolean stationary;

    private boolean held;

    private final Set<MoveState> states = new HashSet<>();

    public Animatable(EntityType<?> type, World world) {
        super(type, world);
    }

    @Override
    public PathNavigator createNavigation(World world) {
        return new PathFollower(this, world);
    }

    /** Whether the mob rides another entity. */
    public boolean isMounted() {
        return isPassenger();
    }

    public boolean isHeld() {
        return held;
    }

    public void setHeld(boolean held) {
        this.held = held;
    }

    public boolean hasState(MoveState state) {
        return states.contains(state);
    }

    public void addState(MoveState state) {
        states.add(state);
    }
}
