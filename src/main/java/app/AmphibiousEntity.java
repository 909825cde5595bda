/*
 * Defines a patrol creature with its own default attributes, a wander-goal priority set at
 * construction, and sound choices that switch on isReverse. Each update runs the parent update,
 * then every fixed number of ticks scans nearby visible entities and gives an effect and an action
 * result to any that lack a strong, long enough event. followPath walks the shared SampleTable in
 * segments, with InterpolationSearch's static phase, mode and tolerance deciding each segment's
 * bounds, value and how it is applied.
 */
package app;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;

import app.audio.resample.MoveState;

import app.pathing.SoundEvent;

import app.curve.DrawContext;

import app.curve6.ActionResult;

import app.curve7.Level5;

import attribute.map.AttributeModifierMap;
import app3.EffectType;

import app.ai.goal.PatrolCreature;

import app.search2.Context2;
import app.search2.EntityType;

import app4.SampleTable;

import app5.Event;
import app.geom.CacheKey;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Context;

import codec.color.Color;

public class AmphibiousEntity extends PatrolCreature{
    /**
     * Computed once, when the class loads, from the widths of the LAND and WATER entity types.
     */
    public static final float aspectRatio = EntityType.LAND.getWidth() / EntityType.WATER.getWidth();

    public AmphibiousEntity(EntityType<? extends AmphibiousEntity> entityType, Level5 level) {
        super(entityType, level);
        // init runs after the parent constructor; wanderGoal can still be null here, so the
        // priority change is guarded.
        this.init();
        if (wanderGoal != null) wanderGoal.setPriority(0x5058 ^ 0x51c8);
    }

    public static AttributeModifierMap createDefaultSettings(){
        // Adds speed, strength and health on top of the parent's attribute set; the speed literal
        // is the double form of the float 0.3f.
        return PatrolCreature.createAttributes()
        .withAttribute(EffectType.SPEED, 0.30000001192092896).
        withAttribute(EffectType.STRENGTH, 8.0)
        .withAttribute(EffectType.HEALTH, 80.0);
    }

    @Override
    public int getMaxIdle(){
        return 60;}

    @Override
    public DrawContext getNeighbor(Context ctx) {
        // Each sound getter except getFamily picks its pair by isReverse.
        return this.isReverse() ? SoundEvent.DEATH : SoundEvent.STEP;
    }
    @Override
    public DrawContext getMoveMode() {
        return this.isReverse() ? SoundEvent.HURT : SoundEvent.AMBIENT;
    }
    @Override
    public DrawContext getDirection() {
        return this.isReverse() ? SoundEvent.SPLASH : SoundEvent.SWIM;
    }
    @Override
    public DrawContext getFamily() {
        return SoundEvent.IDLE;
    }

    @Override
      public void update2() {
        super.update2();
        // Adding the age to tickCount changes which ticks pass this modulo check for each entity.
        if ((tickCount + getAge()) % (0x2eb2 & 0x14f8) == 0) {
            Event event = MoveState.IDLE;
            // A squared distance below 2500 means within 50 units.
            List<CacheKey> sensedEntities = ((Context2) level).findEntities(candidate ->
            distanceSq(candidate)< 2500.0 
            && candidate.status.isVisible()
            );
            for (CacheKey entity : sensedEntities) {
                // An entity is affected if it cannot see the event, or if the event's amplifier or
                // duration is below its threshold.
                if (!entity.canSee(event)
                        || entity.getRange(event).getAmplifier() < (0x2241 ^ 0x2243)
                        || entity.getRange(event).getDuration() < (0x74b1 & 0x7b0)) {
                    entity.effects.set(new Color(
                        Color.ACTIVE,
                        !isBlocked() ? 1.0f : 0.0f
                    ));
                    ActionResult feedback = new ActionResult(
                        event,
                        0xffffd669 ^ 0xffffc119,
                        0x2311 ^ 0x2313
                    );
                    entity.addResult(feedback);
                }
            }
        }
          // Runs on every tick, outside the periodic scan.
          if (!isLocked()) {
              setFlags(getFlags(), 16);
          }
      }
    
    @Override
       public void followPath(final CurveSampler curve, final CurveFlattener flattener) {
        // With zero tolerance the whole curve goes to a single wrap call and no segment loop runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The window covers floor(tolerance) samples from start; for example, tolerance
                // 3.7 and start 2 give end 4.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    // next stays 0.0 when end is past the table.
                    next = SampleTable.points[end];
                }
            }
            int following;
            if (end >= count) {
                following = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps value, START uses next, and any other mode averages them; for
                // example, value 2 and next 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        value = 0.5 * (next + value);
                    }
                }
                // In PENDING phase a segment is handled as ACTIVE only when its start sample is
                // below the first sample.
                final boolean pending = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(curve, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // the phase is read again, since applying may change it
                following = InterpolationSearch.phase == Phase.ACTIVE || pending ? end + 1 : start + 1;
            }
            start = following;
            // The loop ends once start moves past the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
