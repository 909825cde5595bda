/*
 * Defines a small ground agent with fixed movement, eye height, sound and cost values.
 * registerGoals builds the PathWalker kept in navigator, and canEnter later resets that walker for
 * vehicles and the EXEMPT context. canSpawnAt adds a nearest-search check to the inherited spawn
 * rule. followPath walks the shared SampleTable in ranges, steered by the static state of
 * InterpolationSearch.
 */
package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.SoundEvent;
import app.pathing.PackedVec3i;

import app.curve.DrawContext;
import app.curve.PathWalker;

import app.AbstractCache2;

import app.curve6.AbstractAgent;

import app.curve20.World;

import transport.curve9.Vehicle;

import app.audio.resample2.NodeChecks;

import app.curve17.WanderGoal;

import app2.Dimensions;

import app3.EffectType;
import attribute.map.AttributeModifierMap;

import app.curve14.GroundNavigator;

import app.search2.EntityType;

import app.path.MenuAction;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;
import app5.TypeFilter;
import app.curve17.PathFollowGoal;
import aac.spectrum.BlockState;
import aac.spectrum.PoseSize;
import app.curve17.BlockView;

import app6.RenderContext;

import app.curve18.MoveType;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Context;

public class PathfindingMob extends AbstractAgent {
	
	/**
	 * Set only in registerGoals, so canEnter checks it for null in case it runs before
	 * registration.
	 */
	private PathWalker navigator;
	
	public PathfindingMob(EntityType<? extends PathfindingMob> toolClass,
			World worldIn) {
		super(toolClass, worldIn);
	}
	
	@Override
	public void registerGoals() {
		this.navigator = new PathWalker(this);
		
		// The same navigator instance is registered as a goal here and is the object that canEnter
		// resets.
		this.goalSelector.addGoal(1, new WanderGoal (this));
		this.goalSelector.addGoal(3, navigator);
		this.goalSelector.addGoal(4, new PathFollowGoal (this, 1.0, false));
		this.goalSelector.addGoal(5, new GroundNavigator(this));
		
		this.targetSelector.addGoal(1,
		new TypeFilter (this, new Class[0]).withTypes(new Class[0]));
		this.targetSelector.addGoal(2,
		new AbstractCache2<> (this,
				AbstractCurveFiller.class, true));
	}
	
	@Override
	public double getMovementSpeed() {
		return 0.1;
	}
	@Override
	public float getEyeHeight(Dimensions poseIn, PoseSize sizeIn) {
		return 0.13F;
	}
	public static AttributeModifierMap createAttributes() {
		// Starts from the shared mob attributes and sets health 8, movement speed 0.25 and attack
		// damage 1. This is separate from the 0.1 that getMovementSpeed returns.
		return AbstractAgent.createMobAttributes().add(EffectType.MAX_HEALTH, 8.0D).add(EffectType.MOVEMENT_SPEED, 0.25D).add(EffectType.ATTACK_DAMAGE, 1.0D);
	}

	@Override
   public boolean isFocusable() {
      return false;
   }

	@Override
	public DrawContext getMoveMode() {
		return SoundEvent.AMBIENT;
	}
	@Override
	public DrawContext getNeighbor(Context damageSourceIn) {
		return SoundEvent.HURT;
	}
	@Override
	public DrawContext getDirection() {
		return SoundEvent.DEATH;
	}
	@Override
	public void playStepSound(PackedVec3i pos, BlockState blockIn) {
		this.renderPart(SoundEvent.STEP, 0.15F, 1.0F);
	}
	@Override
	public boolean canEnter(Context typeIn, float distanceIn) {
		// Ignored contexts return false without reaching the superclass. All other contexts defer
		// to super after the optional reset.
		if ( !this.isIgnored (typeIn)) {
			if (typeIn instanceof Vehicle ||
			 typeIn == Context.EXEMPT) {
				if (this.navigator != null)
					this.navigator.reset4();
			}
			return super.canEnter(typeIn, distanceIn);
		}
		return false;
	}
	@Override
	public void tick() {
		// Copied before super.tick, so lastSpeed holds the value from before this tick.
		this.lastSpeed = this.speed;
		super.tick();
	}
	@Override
	public void setMovementSpeed(float speedIn) {
		// speed is stored before delegating, so the copy in tick sees the latest value.
		this.speed = speedIn;
		super.setMovementSpeed(speedIn);
	}
	
	@Override
	public float computeCost(
	PackedVec3i pos, BlockView worldIn) {
		// Passable blocks cost a flat 10, and every other block falls back to the inherited cost.
		return NodeChecks.isPassable(
	    worldIn.getBlockState
	    (pos))
	    ? 10
		:  super.computeCost(pos, worldIn);
	}
	
	/**
	 * Tests the block centre, each coordinate plus 0.5, with a distance of 5.0. Spawning is
	 * allowed only when nothing is found there.
	 */
	public static boolean canSpawnAt(
	EntityType<PathfindingMob> typeIn,
	RenderContext worldIn,
	MenuAction reasonIn,
	PackedVec3i posIn,
	Random randomIn)
	{ return canMoveInto
	  (typeIn, worldIn, reasonIn, posIn, randomIn) &&
	  worldIn.findNearest(posIn.getX()+0.5,
			  posIn.getY()+0.5, posIn.getZ()+0.5,
			  5.0, true) == null;
	}
	
	private static String[] tags;
	
	@Override
	public MoveType getSoundEvent() {
		return MoveType.WALK;
	}
	@Override
	public void followPath(
	CurveSampler control,
	CurveFlattener point) {
		// A zero tolerance skips range walking and hands the whole sampler to wrap in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, control);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// Read once before the loop, so the sample table must hold at least one point.
		double first = SampleTable.points[0];
		Profiler.mark();
		// walks the sample table in ranges, handing each range or value on
		while (true) {
			double bound = 0.0;
			double value;
			int end;
			// Outside ACTIVE, a range runs from start up to the last sample still below the first
			// sample; bound sits tolerance thousandths below that first sample.
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// For example, first 2.0 with tolerance 500 gives a bound of 1.5.
				bound = first - InterpolationSearch.tolerance * 0.001D;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first)
					end++;
				value = first;
			} else {
				// Covers floor(tolerance) samples: tolerance 3.7 with start 4 gives end 6. If end
				// reaches count, the range is not handed on, but start still jumps past it and the
				// loop ends.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count)
					bound = SampleTable.points[end];
			}
			boolean found = false;
			if (end < count) {
				// START keeps the range's first value, END takes bound, and any other mode takes the
				// midpoint of the two.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5D * (bound + value);
					else
						value = bound;
				}
				// In PENDING, a range is handed on with its indices only if its first sample lies
				// below first. Otherwise the current sampler gets the value alone.
				found = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || found)
					InterpolationSearch.wrap(control, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
			}
			// start moves past a range that has been handed on, otherwise one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || found)
				start = end + 1;
			else
				start++;
			// Reaching the last index ends the walk; with a single sample, one pass runs.
			if (start > count - 1)
				return;
		}
	}
}
