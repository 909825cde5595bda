/*
 * Spawns a child Canvas from an owner and partner and adds it to the world, and walks
 * SampleTable.points in windows to pass interpolated values to InterpolationSearch.wrap.
 * updateLayout binds the child to either parent's cache key, ages and resets both parents, and
 * places the child at the owner's position. flattenCurve is driven by the static tolerance, phase
 * and mode held in InterpolationSearch.
 */
package app.curve11;

import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.HeightmapType;

import app.curve9.Canvas;

import ai.memory.goal.CurveBase;

import app.path.Renderer;

import app.curve15.Mode;

import app4.SampleTable;

import app.geom.CacheKey;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Fragment;

public class CurveSegment extends CurveBase {

	private static String[] labels;

	public final Canvas target;

	public CurveSegment(final Canvas target, final double phase) {
		super(target, phase);
		this.target = target;
	}

	@Override
	public void clearLinks() {
		// Both linked canvases are released before the base class clears the links, while owner
		// and partner are still set.
		Canvas.release((Canvas) owner);
		Canvas.release((Canvas) partner);
		super.clearLinks();
	}

	@Override
	public void updateLayout() {
		final Canvas child = (Canvas) owner.spawnChild(partner);
		if (child != null) {
			final CacheKey ownerKey = owner.getCacheKey();
			final CacheKey partnerKey = partner.getCacheKey();
			// prefer the owner's key, fall back to the partner's
			CacheKey key = ownerKey;
			if (ownerKey != null) {
				Canvas.bind(child, ownerKey.getId());
			} else {
				key = partnerKey;
			}
			// The partner's id is bound only when its key differs from the owner's, so one shared
			// key is never bound twice.
			if ((partnerKey != null) && (ownerKey != partnerKey)) {
				Canvas.bind(child, partnerKey.getId());
			}
			// The key is counted and triggered once: the owner's key if present, otherwise the
			// partner's.
			if (key != null) {
				key.increment(HeightmapType.PAIRED);
				Renderer.SHARED.trigger(key, owner, partner, child);
			}
			owner.setAge(6000);
			partner.setAge(6000);
			owner.reset();
			partner.reset();
			child.setAge(-24000);
			child.moveTo(owner.getX(),
					owner.getY(), owner.getZ(),
					0.0F, 0.0F);
			world.addEntity(child);
			world.broadcastEntityEvent(owner, (byte) 18);
			if (world.getGameRules().getBoolean(Mode.DROPS)) {
				// nextInt(7) + 1 makes the fragment's last argument between 1 and 7.
				world.addEntity(new Fragment(world,
						owner.getX(), owner.getY(), owner.getZ(),
						owner.getRandom().nextInt(7) + 1));
			}
		}
	}

	@Override
	public void flattenCurve(final CurveSampler sampler, final CurveFlattener flattener) {
		// A zero tolerance hands the whole sampler to wrap and skips the windowed walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		final int n = CurveSampler.count();
		final double startValue = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double next = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				next = startValue - InterpolationSearch.tolerance * 0.001;
				end = start;
				// skip samples that lie before the start value
				while ((end < n - 1) && (SampleTable.points[end + 1] < startValue)) {
					end++;
				}
				value = startValue;
			} else {
				// In ACTIVE the window holds floor(tolerance) samples, e.g. tolerance 3.7 at start
				// 4 gives end 6.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < n) {
					next = SampleTable.points[end];
				}
			}
			boolean advance = false;
			if (end < n) {
				// CURRENT keeps the window's own value, START takes next, and any other mode
				// averages the two.
				if (InterpolationSearch.mode != lib.base.core.state.Mode.CURRENT) {
					if (InterpolationSearch.mode != lib.base.core.state.Mode.START) {
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < startValue;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// The window moves past end while active or advancing; otherwise start moves one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = end + 1;
			} else {
				start++;
			}
			// return if no further samples
			if (start > n - 1) {
				return;
			}
		}
	}
}
