/*
 * Walks the shared SampleTable.points array in runs, reduces each run to one value and passes it
 * to InterpolationSearch.wrap, alongside fixed single-entry box lists and a WorldFactory supplier.
 * Run length, chosen value and advance step follow the static tolerance, phase and mode of
 * InterpolationSearch.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;

import java.util.List;

import app.curve2.Feature;

import app.search2.EntityType;

import app.curve15.BoxDefinition;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app10.world.WorldFactory;

import app.curve18.CurveSampler;

import app.math.FeatureSupplier;
import app.math.InterpolationSearch;

public class StructureBlockProcessor extends Feature<FeatureConfig> {

	/**
	 * Each is built once in the static block with one 1, 1, 1 box and returned as the same list by
	 * its getter.
	 */
	private static final List<BoxDefinition> primaryEntries;
	private static final List<BoxDefinition> secondaryEntries;

	static {
		primaryEntries = Lists.newArrayList(new BoxDefinition(EntityType.PRIMARY, 1, 1, 1));
		secondaryEntries = Lists.newArrayList(new BoxDefinition(EntityType.SECONDARY, 1, 1, 1));
	}

	public StructureBlockProcessor(final Codec<FeatureConfig> configFactory) {
		super(configFactory);
	}

	@Override
	public FeatureSupplier<FeatureConfig> createSupplier() {
		return WorldFactory::new;
	}
	
	@Override
	public List<BoxDefinition> getPrimaryEntries() {
		return primaryEntries;
	}
	
	@Override
	public List<BoxDefinition> getSecondaryEntries() {
		return secondaryEntries;
	}

	@Override
	public void process(final CurveSampler sampler, final CurveFlattener flattener) {
		// A zero tolerance skips the walk and hands this feature and the sampler to
		// InterpolationSearch in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int limit = CurveSampler.count();
		// Runs are compared against this first sample, which the loop never updates.
		double value = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double adjacentValue = 0.0;
			double sampleValue;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				adjacentValue = value - InterpolationSearch.tolerance * 0.001;
				int stage = start;
				// extend the run while the following samples stay below the first one
				while (stage < limit - 1 && SampleTable.points[stage + 1] < value) {
					stage++;
				}
				sampleValue = value;
				end = stage;
			} else {
				// Active runs are windows of floor(tolerance) samples: tolerance 3.7 and start 4
				// give end 6, covering samples 4 to 6.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				sampleValue = SampleTable.points[start];
				if (end < limit) {
					adjacentValue = SampleTable.points[end];
				}
			}
			boolean matched = false;
			if (end < limit) {
				// CURRENT keeps the run's value, START takes the adjacent one, and other modes
				// average them, so 2.0 and 4.0 give 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						sampleValue = 0.5 * (adjacentValue + sampleValue);
					} else {
						sampleValue = adjacentValue;
					}
				}
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < value;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, sampleValue, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), sampleValue, 0.0);
				}
			}
			// the next run begins after this one, or one sample on when nothing was matched
			start = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : start + 1;
			// An active window ending past the last sample wraps nothing and moves start beyond
			// it, which ends the walk.
			if (start > limit - 1) {
				return;
			}
		}
	}
}
