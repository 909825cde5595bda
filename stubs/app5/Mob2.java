// Stand-in for the host engine's water mob: a mob that lives and moves in water.
package app5;

import app.curve20.World;
import app.search2.EntityType;
import app.curve.DrawContext;
import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;


public class Mob2 extends Mob {

    public Mob2() {
    }

    public Mob2(EntityType<?> type, World world) {
        super(type, world);
    }


    /** The roll of the body, now and at the end of the last tick. */
    public float bodyRoll;
    public float prevBodyRoll;

    /** The tilt of the head, now and at the end of the last tick. */
    public float headTilt;
    public float prevHeadTilt;

    private float amplitude = 1.0F;

    /** The sound the mob makes when it flops about on land: none, unless the mob overrides this. */
    public DrawContext getSteeringType() {
        return null;
    }

    /** How strongly the mob flops, as the pitch of its flop sound. */
    public float getAmplitude() {
        return amplitude;
    }

    /** Whether the mob can swim now: it is in water. */
    public boolean canSwimNow() {
        return isInWater();
    }

    /** Moves with the input: swims through water, and travels as any mob out of it. */
    public void moveWithInput(Vec3 input) {
        travel(input);
    }

    /** The head's tilt a fraction of a tick on. */
    public float getHeadTilt(float partialTicks) {
        return prevHeadTilt + (headTilt - prevHeadTilt) * partialTicks;
    }

    /** The body's roll a fraction of a tick on; the offset scales it for the parts that lag behind. */
    public float getBodyRoll(float partialTicks, float offset) {
        return (prevBodyRoll + (bodyRoll - prevBodyRoll) * partialTicks) * (1.0F + offset);
    }

    @Override
    public void tick() {
        super.tick();
        prevBodyRoll = bodyRoll;
        prevHeadTilt = headTilt;
    }

    /** Hands the whole sample table to the search: a water mob has no walk of its own. */
    public void fillSegment(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
