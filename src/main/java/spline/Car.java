/*
 * Steers a mover toward a nearby target each tick and runs a windowed pass over shared sample
 * points. update counts ticks: during the first 25 ticks a near target turns the yaw toward it,
 * and after that a near target stops the controller. With no near target, from tick 100 on, a wide
 * search moves the controller to searching or approaching. reset zeroes the tick count. solve
 * walks SampleTable.points window by window, taking each window's end and value from
 * InterpolationSearch's tolerance, phase and mode.
 */
package spline;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.Route;

import app.audio.resample.Creature;

import app.curve8.Mover;

import app.curve11.PathSearch;

import app2.Factory;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Car extends Mover
{
	private final PathSearch search;

	private int ticks;

	/**
	 * Wide search with radius 150, built once in the static block and shared by every instance.
	 */
	private static final PathSearch SHARED_SEARCH;

	public Car(Route entity)
	{
		super(entity);
		// Near search: radius 20, keeping only targets within 10 units of the entity's current
		// height, since the filter reads getY() on each call.
		this.search = new PathSearch().
			withRadius(20.0D).
			withFilter((target) -> Math.abs(target.getY() - entity.getY()) <= 10.0D);
	}

	@Override
	public void update()
	{
		this.ticks += 1;

		Creature target = this.entity.pathing.findTarget(this.search, this.entity, this.entity.getX(), this.entity.getY(), this.entity.getZ());

		if (target == null) {
			// nothing in the near radius: after 100 ticks, fall back to the wide search
			if (this.ticks >= 100) {
				target = this.entity.pathing.findTarget(SHARED_SEARCH, this.entity, this.entity.getX(), this.entity.getY(), this.entity.getZ());
				// Searching is set first, so a found target overrides it with approaching on the
				// same tick.
				this.entity.getController().setState(Factory.SEARCHING);
				if (target != null) {
					this.entity.getController().setState(Factory.APPROACHING);
					this.entity.getController().forState(Factory.APPROACHING).setTarget(new Vec3(target.getX(), target.getY(), target.getZ()));
				}
			}
		} else if (this.ticks <= 25) {
			// Y is zeroed, so only the horizontal bearing counts.
			Vec3 wanting = new Vec3(target.getX() - this.entity.getX(), 0.0D, target.getZ() - this.entity.getZ()).normalize();
			// angle in degrees between the heading and the direction to the target
			float ang = (float)(Math.acos((float)new Vec3(MathHelper.sin(this.entity.yaw * 0.017453292F), 0.0D, -MathHelper.cos(this.entity.yaw * 0.017453292F)).normalize().dot(wanting)) * 57.2957763671875D) + 0.5F;

			// Turns only when the heading is off by more than about ten degrees; facing 30 degrees
			// away gives ang 30.5 and a turn.
			if ((ang < 0.0F) || (ang > 10.0F)) {
				double dx = target.getX() - this.entity.getX();
				double dz = target.getZ() - this.entity.getZ();
				double angleToObstacle = MathHelper.atan2(dx, dz);
				double angleError = 180.0D - angleToObstacle * 57.2957763671875D - this.entity.yaw;
				angleError = MathHelper.wrapDegrees(angleError);

				double correction = MathHelper.clamp(angleError, -100.0D, 100.0D);

				// Damps the turn rate by a fifth on each turning tick, so the yaw settles instead
				// of spinning.
				this.entity.speed *= 0.8F;

				float capped = MathHelper.sqrt(dx * dx + dz * dz) + 1.0F;
				float distance = capped;
				if (capped > 40.0F) {
					capped = 40.0F;
				}

				// Near targets pull harder: at distance 9, capped and distance are 10, and a
				// correction of 50 adds 50 * 0.7 / 10 / 10 = 0.35; at 99, capped is 40 and 100
				// adds only 0.0175.
				this.entity.speed = (float)(this.entity.speed + correction * (0.7F / capped / distance));
				this.entity.yaw += this.entity.speed;
			}
		} else {
			this.entity.getController().setState(Factory.STOPPED);
		}
	}

	@Override
	public void reset()
	{
		this.ticks = 0;
	}

	@Override
	public Factory<Car> getFactory() {
		return Factory.INSTANCE;
	}

	@Override
	public void solve(CurveSampler flattener, CurveFlattener segmentEvaluator)
	{
		if (InterpolationSearch.tolerance == 0.0D) {
			// A zero tolerance hands the whole pass to wrap on this mover and returns.
			InterpolationSearch.wrap(this, flattener);
			return;
		}

		int begin = 0;
		int n = CurveSampler.count();

		double first = SampleTable.points[0];

		Profiler.mark();
		while (true)
		{
			int index;
			double dist = 0.0D;
			double totalLength;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				dist = first - InterpolationSearch.tolerance * 0.001D;

				index = begin;
				// advance while the next sample is still below the start value
				while ((index < n - 1) && (SampleTable.points[(index + 1)] < first)) {
					index++;
				}
				totalLength = first;
			} else {
				// The window spans tolerance samples: with begin 0 and tolerance 4, index is 3; if
				// that passes n, dist stays 0 and no wrap runs.
				index = begin + MathUtil.toInt(InterpolationSearch.tolerance) - 1;

				totalLength = SampleTable.points[begin];
				if (index < n) {
					dist = SampleTable.points[index];
				}
			}
			int end = index;

			boolean step = false;
			if (end < n) {
				// START keeps the start value, END takes the end value, anything else their midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						totalLength = 0.5D * (dist + totalLength);
					} else {
						totalLength = dist;
					}
				}
				// Stepping happens only in PENDING, while the sample at begin is still below the
				// first sample.
				step = (InterpolationSearch.phase == Phase.PENDING) && (SampleTable.points[begin] < first);
				if ((InterpolationSearch.phase == Phase.ACTIVE) || step) {
					InterpolationSearch.wrap(flattener, totalLength, begin, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), totalLength, 0.0D);
				}
			}

			// Only ACTIVE or a stepping SEEK moves past the window; otherwise begin moves one sample
			// on.
			int next = ((InterpolationSearch.phase == Phase.ACTIVE) || step) ? end + 1 : begin + 1;
			begin = next;
			// The pass ends once begin moves past the last sample.
			if (next > n - 1) {
				return;
			}
		}
	}

	static
	{
		SHARED_SEARCH = new PathSearch().withRadius(150.0D);
	}
}
