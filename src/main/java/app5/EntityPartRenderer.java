/*
 * Draws a creature through one reused model and scans the shared sample table in ranges, passing
 * each range to InterpolationSearch. The typed renderModel skips removed entities, then prepares,
 * translates, rotates and draws the model. renderPath hands everything to InterpolationSearch when
 * tolerance is zero; otherwise it walks lo up to hi, picking each range end and probe from the
 * phase, mode and tolerance held in InterpolationSearch.
 */
package app5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Creature;
import app.audio.resample.Key3;
import app.audio.resample.EntityModel;

import app.curve.Mapper;

import app.search.BaseRenderer;

import app.curve2.LivingRenderer;

import app.curve.fit.ModelList;

import app.render.Entity;

import app.curve10.Registry;

import app.search2.SplinePath;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.Brush2;

public class EntityPartRenderer<T extends Creature> extends BaseRenderer {
	/**
	 * Shared by every call, so each render must prepare, translate and rotate it again before
	 * drawing.
	 */
	private final EntityModel<T> modelBuffer;

	public EntityPartRenderer(Mapper mapper) {
		super(mapper);
		this.modelBuffer = new ModelList<>(0);
	}

	public void renderModel(SplinePath matrixStack, Registry registry, int light, T entity, float x, float y, float z, float rx, float ry, float rz) {
		if (!entity.isRemoved()) {
			((ModelList) getModelList()).prepare(this.modelBuffer);
			this.modelBuffer.translate(entity, x, y, z);
			this.modelBuffer.rotate(entity, x, y, rx, ry, rz);
			Brush2 artTexture = registry.find(Key3.of(this.getKey(entity)));
			this.modelBuffer.render(matrixStack, artTexture, light, LivingRenderer.getPackedOverlay(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
		}

	}

	@Override
	public void renderModel(SplinePath matrixStack, Registry registry, int light, Entity entity, float x, float y, float z, float rx, float ry, float rz) {
		// Generic T is erased to Creature, so a non-Creature entity fails here with
		// ClassCastException.
		this.renderModel(matrixStack, registry, light, (T) entity, x, y, z, rx, ry, rz);
	}

	@Override
	public void renderPath(CurveSampler sampler, CurveFlattener segment) {
		// Zero tolerance skips the scan and passes this renderer and the sampler straight through.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int lo = 0;
		int hi = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();

		// The loop ends only once lo passes hi - 1; lo moves past the range when the phase is ACTIVE
		// or the range counted as ready, and otherwise one sample on.
		while (true) {
			double bound = 0.0;
			double probe;
			int candidate;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// For example, target 5.0 and tolerance 2 give bound 4.998.
				bound = target - InterpolationSearch.tolerance * 0.001;
				candidate = lo;
				// Moves the range end forward while the next point is below target, stopping at hi
				// - 1.
				while (candidate < hi - 1 && SampleTable.points[candidate + 1] < target) {
					++candidate;
				}
				probe = target;
			} else {
				// Takes a fixed range of floor(tolerance) samples: tolerance 3.7 and lo 4 give
				// candidate 6, covering 4 to 6.
				candidate = MathUtil.floor(InterpolationSearch.tolerance) + lo - 1;
				probe = SampleTable.points[lo];
				if (candidate < hi) {
					bound = SampleTable.points[candidate];
				}
			}

			boolean ready = false;
			if (candidate < hi) {
				// the mode decides whether the probe stays, moves to the bound or to the midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						probe = 0.5 * (bound + probe);
					} else {
						probe = bound;
					}
				}
				// Only a PENDING phase whose start point is below target counts as ready.
				ready = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < target;
				if (InterpolationSearch.phase == Phase.ACTIVE || ready) {
					InterpolationSearch.wrap(sampler, probe, lo, candidate);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), probe, 0.0);
				}
			}

			// move past the handled range, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || ready) {
				lo = candidate + 1;
			} else {
				++lo;
			}
			// With a count of 0, candidate 0 fails the candidate < hi test, so nothing is wrapped
			// before this exit.
			if (lo > hi - 1) {
				return;
			}
		}

	}


}
