/*
 * A goal that drives an agent at its target and attacks it with a charged item. Each tick, update3
 * counts how long the target has been seen or unseen. It moves toward the target until the target
 * has been in range and seen for 20 ticks, then holds position and strafes. After 20 use ticks it
 * releases the item and waits `stage` ticks before starting another use. fitSegment walks the
 * shared SampleTable in steps, taking its probe index and sample value from InterpolationSearch's
 * static phase, mode and tolerance.
 */
package app.render;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import java.util.EnumSet;

import app.audio.resample.Creature;

import app.curve.fit.EntityAction;

import app.curve4.ChargedItem;

import app.curve6.AbstractAgent;

import app.curve10.BaseCurveFitter;

import app.curve12.DefaultValues;

import app3.GoalFlag;

import app.curve15.PathHelper;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.SteeringAgent;

public class Turret<T extends AbstractAgent & EntityAction> extends BaseCurveFitter {
	private final T world;
	
	private final double maxDistance;
    
    private int stage;
    /**
     * Kept squared so it compares directly with distanceSquared; a range of 10 gives 100.
     */
    private final float rangeSquared;
    /**
     * Ticks left before a new item use starts; refresh sets it to -1, so the first decrement
     * already passes the check.
     */
    private int cooldown;
    /**
     * Positive values count consecutive ticks with the target seen, negative values consecutive
     * unseen ticks; the count restarts at 0 when visibility flips.
     */
    private int timer;
    /**
     * Strafe direction flags; each is flipped at random while holding, and rightward is also
     * forced by distance bands.
     */
    private boolean leftward;
    private boolean rightward;
    /** Ticks spent holding position near the target; -1 while moving toward it */
    private int attackTicks;
	
	public Turret(T world, double maxDistance, int stage, float range) {
		// Starts at -1, the moving state, so strafing only begins after the agent has first
		// stopped in range.
		attackTicks = -1;
        this.cooldown = -1;
		this.world = world;
		this.maxDistance = maxDistance;
		this.stage = stage;
		this.rangeSquared = range * range;
		this.setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.ATTACK));
	}
	
	public void setStage(int stage) {
		this.stage = stage;
	}

    @Override
    public boolean computeActive() {
        final Creature entity;
        return (entity = this.world.getTarget()) != null && this.isInRange();
    }

    public boolean isInRange() {
        return this.world.isHolding(DefaultValues.TARGET_FLAG);
    }

    @Override
    public boolean isActive2() {
        // Stays active while a target exists or navigation is still running, but only while
        // isInRange holds.
        final boolean canUseAttackCurve = this.computeActive() || !this.world.getNavigation().isIdle();
        return canUseAttackCurve && this.isInRange();
    }

    @Override
    public void reset() {
        super.reset();
        this.world.setAggressive(true);
    }

    @Override
    public void refresh() {
        super.refresh();
        this.world.setAggressive(false);
        this.timer = 0;
        this.cooldown = -1;
        // Ends any item use in progress so the next activation starts without a held charge.
        this.world.resetMove();
    }

    @Override
    public void update3() {
        final Creature entity;
        if ((entity = this.world.getTarget()) == null) {
            return;
        }
        final double distance = this.world.distanceSquared(entity.getX(), entity.getY(), entity.getZ());
        final boolean reachable = this.world.getGrid().canSee(entity);
        final boolean seen = this.timer > 0;
        // A flip restarts counting: timer 5 followed by an unseen tick gives 0, then -1.
        if (reachable != seen) {
            this.timer = 0;
        }
        if (reachable) {
            ++this.timer;
        }
        else {
            --this.timer;
        }
        // Holding needs both range and at least 20 consecutive seen ticks; otherwise the agent
        // moves and the hold count drops back to -1.
        if (distance > this.rangeSquared || this.timer < 20) {
            this.world.getNavigation().moveTo(entity, this.maxDistance);
            this.attackTicks = -1;
        }
        else {
            this.world.getNavigation().stop();
            ++this.attackTicks;
        }
        // Every 20 held ticks, each flag flips with chance 0.3 and the hold count restarts.
        if (this.attackTicks >= 20) {
            if (this.world.getRandom().nextFloat() < 0.3) {
                this.leftward = !this.leftward;
            }
            if (this.world.getRandom().nextFloat() < 0.3) {
                this.rightward = !this.rightward;
            }
            this.attackTicks = 0;
        }
        if (this.attackTicks <= -1) {
            this.world.getLookControl().setLookAt(entity, 30.0f, 30.0f);
        }
        else {
            // With rangeSquared 100, a squared distance above 75 forces rightward off and one
            // below 25 forces it on; in between it keeps its value.
            if (distance > this.rangeSquared * 0.75f) {
                this.rightward = false;
            }
            else if (distance < this.rangeSquared * 0.25f) {
                this.rightward = true;
            }
            final SteeringAgent steering = this.world.getSteering();
            steering.strafe(this.rightward ? -0.5f : 0.5f, this.leftward ? 0.5f : -0.5f);
            this.world.moveAround(entity, 30.0f, 30.0f);
        }
        if (this.world.hasMoveTarget()) {
            // The held item is let go after more than 60 consecutive unseen ticks.
            if (!reachable && this.timer < -60) {
                this.world.resetMove();
            }
            else if (reachable) {
                final int useTicks = this.world.getMoveTicks();
                // The agent fires only once the item has been used 20 ticks. Afterwards, this.cooldown
                // restarts from stage.
                if (useTicks >= 20) {
                    this.world.resetMove();
                    this.world.apply(entity, ChargedItem.getPowerForTicks(useTicks));
                    this.cooldown = this.stage;
                }
            }
        }
        else if (--this.cooldown <= 0 && this.timer >= -60) {
            this.world.setNode(PathHelper.resolveNodeType(this.world, DefaultValues.TARGET_FLAG));
        }
    }

	@Override
	public void fitSegment(CurveSampler curveSampler, CurveFlattener curve) {
		// A zero tolerance hands the whole segment to InterpolationSearch.wrap and skips the
		// sample walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curveSampler);
			return;
		}
	    int lo = 0;
	    final int count = CurveSampler.count();
	    final double referenceTime = SampleTable.points[0];
		Profiler.mark();
	    while (true) {
	    	double prevSample = 0.0;
	    	double nextSample;
	    	int probeIndex;
	    	// Outside ACTIVE, the probe advances from lo to the last index whose following point
	    	// is still before referenceTime, and the window ends at referenceTime.
	    	if (InterpolationSearch.phase != Phase.ACTIVE) {
	    		prevSample = referenceTime - InterpolationSearch.tolerance * 0.001;
	    		probeIndex = lo;
	    		while (probeIndex < count - 1 && SampleTable.points[probeIndex + 1] < referenceTime) {
	    			++probeIndex;
	    		}
	    		nextSample = referenceTime;
	    	}
	    	else {
	    		// In ACTIVE, the probe lies tolerance samples on, counting lo itself: tolerance 3
	    		// and lo 4 give 6.
	    		probeIndex = MathUtil.toInt(InterpolationSearch.tolerance) + lo - 1;
	    		nextSample = SampleTable.points[lo];
	    		if (probeIndex < count) {
	    			prevSample = SampleTable.points[probeIndex];
	    		}
	    	}
	    	boolean inPhase = false;
	    	if (probeIndex < count) {
	    		// CURRENT keeps nextSample, START uses prevSample, and any other mode takes the
	    		// midpoint of the two.
	    		if (InterpolationSearch.mode != Mode.CURRENT) {
	    			if (InterpolationSearch.mode != Mode.START) {
	    				nextSample = 0.5 * (prevSample + nextSample);
	    			}
	    			else {
	    				nextSample = prevSample;
	    			}
	    		}
	    		inPhase = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < referenceTime;
	    		if (InterpolationSearch.phase == Phase.ACTIVE || inPhase) {
	    			InterpolationSearch.wrap(curveSampler, nextSample, lo, probeIndex);
	    		}
	    		else {
	    			InterpolationSearch.wrap(CurveSampler.current(), nextSample, 0.0);
	    		}
	    	}
	    	// Moves past the handled samples, otherwise one sample on
	    	final int next = (InterpolationSearch.phase == Phase.ACTIVE || inPhase) ? probeIndex + 1 : lo + 1;
	    	lo = next;
	    	// The walk ends once lo passes the last index; with a count of 1 it stops after the
	    	// first pass.
	    	if (next > count - 1) {
	    		return;
	    	}
	    }
	} 
}
