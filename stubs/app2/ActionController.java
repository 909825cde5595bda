// Stand-in for the host engine's entity that a controller drives: an entity with a control state.
package app2;

import app.curve18.Vec3;
import app.curve20.World;
import app.render.Entity;
import app.search2.EntityType;
import app5.Mob;

import java.util.EnumMap;
import java.util.Map;

public class ActionController extends Entity {

    /** Plays a sound at the entity: a "sound" event of its world. */
    public void renderPart(app.curve.DrawContext sound, float volume, float pitch) {
        world.spawnParticle(getX(), getY(), getZ(), sound, null, volume, pitch, false);
    }

    private int state;

    /** Whether the controller was closed: it drives nothing any more. */
    public boolean closed;

    private Factory.State controlState;

    private final Map<Factory.State, StateTarget> targets = new EnumMap<>(Factory.State.class);

    /** Where the controller drives the entity while it is in one state. */
    public static class StateTarget {

        private Vec3 target;

        public Vec3 getTarget() {
            return target;
        }

        public void setTarget(Vec3 target) {
            this.target = target;
        }
    }

    /** The entity it drives: itself, unless it was made for another. */
    private Entity driven = this;

    public ActionController() {
    }

    /** The controller that drives the entity. */
    public ActionController(Entity driven) {
        this.driven = driven;
    }

    public ActionController(EntityType<?> type, World world) {
        super(type, world);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Factory.State getControlState() {
        return controlState;
    }

    public void setState(Factory.State state) {
        this.controlState = state;
    }

    /** Walks the mob it drives to the point at the speed: the mob's navigation walks it there. */
    public void configure(double x, double y, double z, double speed) {
        ((Mob) driven).getNavigation().moveTo(x, y, z, speed);
    }

    /** Whether the mob it drives is done with the walk: its navigation has nothing left to walk to. */
    public boolean isBusy() {
        return ((Mob) driven).getNavigation().isDone();
    }

    /** The target the controller keeps for the state. */
    public StateTarget forState(Factory.State state) {
        return targets.computeIfAbsent(state, s -> new StateTarget());
    }
}
