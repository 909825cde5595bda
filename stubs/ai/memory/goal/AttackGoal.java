// Stand-in for the host engine's lingering effect cloud: an entity at a place that gives its effects to the creatures within its radius for a number of ticks, its radius changing a little each tick.
package ai.memory.goal;

import java.util.ArrayList;
import java.util.List;

import app.audio.resample.Creature;
import app.curve20.World;
import app.curve6.ActionResult;
import app.geometry.ParticleType;
import app.render.Entity;

public class AttackGoal extends Entity {

    private Creature target;

    private ParticleType particle;

    private float radius;

    private float radiusPerTick;

    private int duration;

    private final List<ActionResult> effects = new ArrayList<>();

    public AttackGoal(World world, double x, double y, double z) {
        super(null, world);
        moveTo(x, y, z);
    }

    /** The creature the cloud belongs to. */
    public void setTarget(Creature target) {
        this.target = target;
    }

    public void setParticle(ParticleType particle) {
        this.particle = particle;
    }

    /** Sets the radius. */
    public void setSpeed(float radius) {
        this.radius = radius;
    }

    /** The radius. */
    public float getPower() {
        return radius;
    }

    /** Sets how much the radius changes each tick. */
    public void setPower(float radiusPerTick) {
        this.radiusPerTick = radiusPerTick;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** The ticks the cloud lasts. */
    public int getMaxPower() {
        return duration;
    }

    public void addEffect(ActionResult effect) {
        effects.add(effect);
    }
}
