/*
 * Configures a feature by passing a ConfigBuilder chain to the base class, then attaching EventBus
 * handlers and per-slot box definitions in the constructor. It overrides fog density and world
 * rendering. Fog density starts from the base value, drops to 0.2 inside noise-selected patches,
 * and is reduced further above height 64. Rendering walks SampleTable points in runs and hands
 * each run, or each single sample, to InterpolationSearch.wrap. That walk is steered by the shared
 * static tolerance, phase and mode of InterpolationSearch.
 */
package app4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableList;

import app.audio.resample.OctaveNoise;

import app.pathing.PackedVec3i;

import app.audio.resample2.ConfigBuilder;

import app.curve11.EventBus;

import ai.memory.goal.PlacementKind;

import app.search2.EntityType;

import app.curve15.BoxDefinition;

import app.render2.BiomeProvider;
import app.curve16.SlotKind;
import app.curve16.ColorKind;

import app.geom.CurveFlattener;
import aac.spectrum.RandomSource;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

public class RenderSettings extends BaseFeature {

	/**
	 * Created once per class from a fixed seed, so all instances sample the same noise field.
	 */
	public static final OctaveNoise DEFAULT_PROFILE = new OctaveNoise(new RandomSource(3456L), ImmutableList.of(-2, -1, 0));
	private static String[] labels;

	public RenderSettings() {
		super(new ConfigBuilder()
			.providers(BiomeProvider.DEFAULT, BiomeProvider.DEFAULT_CONFIG)
			.shape(ShapeKind.DEFAULT)
			.placement(PlacementKind.DEFAULT)
			.offset(-1.8f)
			.scale(0.1f)
			.density(0.5f)
			.spread(0.5f)
			.colors(new ColorParams()
				.primaryColor(3750089)
				.secondaryColor(329011)
				.accentColor(12638463)
				.colorKind(ColorKind.DEFAULT)
				.build())
			.parent(null)
		);
		// Handlers and registrations run in this order: registerDefaults comes after the base and
		// core handlers and before the extra handler.
		addHandler(EventBus.BASE_HANDLER);
		addHandler(EventBus.CORE_HANDLER);
		EventBus.registerDefaults(this);
		addHandler(EventBus.EXTRA_HANDLER);
		EventBus.registerListeners(this);
		EventBus.registerHooks(this);
		EventBus.registerFilters(this);
		EventBus.registerTriggers(this);
		EventBus.registerCallbacks(this);
		EventBus.registerObservers(this);
		EventBus.registerProcessors(this);
		EventBus.registerDecorators(this);
		EventBus.registerModifiers(this);
		EventBus.registerLayers(this);
		EventBus.registerEffects(this);
		EventBus.registerSounds(this);
		EventBus.registerOverlays(this);
		EventBus.registerExtras(this);
		EventBus.registerFinalizers(this);
		addDefinition(SlotKind.PRIMARY, new BoxDefinition(EntityType.DRIFTER, 1, 1, 4));
		addDefinition(SlotKind.SECONDARY, new BoxDefinition(EntityType.SCHOOLER, 15, 1, 5));
		addDefinition(SlotKind.AUXILIARY, new BoxDefinition(EntityType.DIVER, 1, 1, 2));
		addDefinition(SlotKind.PERIPHERAL, new BoxDefinition(EntityType.FLUTTERER, 10, 8, 8));
		// GENERAL receives nine definitions through repeated addDefinition calls on the same slot.
		addDefinition(SlotKind.GENERAL, new BoxDefinition(EntityType.CRAWLER, 100, 4, 4));
		addDefinition(SlotKind.GENERAL, new BoxDefinition(EntityType.SHAMBLER, 95, 4, 4));
		addDefinition(SlotKind.GENERAL, new BoxDefinition(EntityType.WANDERER, 5, 1, 1));
		addDefinition(SlotKind.GENERAL, new BoxDefinition(EntityType.LURKER, 5, 1, 1));
		addDefinition(SlotKind.GENERAL, new BoxDefinition(EntityType.RATTLER, 100, 4, 4));
		addDefinition(SlotKind.GENERAL, new BoxDefinition(EntityType.STALKER, 100, 4, 4));
		addDefinition(SlotKind.GENERAL, new BoxDefinition(EntityType.PROWLER, 100, 4, 4));
		addDefinition(SlotKind.GENERAL, new BoxDefinition(EntityType.SHADE, 10, 1, 4));
		addDefinition(SlotKind.GENERAL, new BoxDefinition(EntityType.CASTER, 5, 1, 1));
	}

	@Override
	public float getFogDensity(PackedVec3i pos) {
		float baseDensity = getBaseFogDensity();
		// Both tests must hold: the coarse sample times 7 plus a fine sample must be below 0.3,
		// and a mid-scale sample must be below 0.8.
		if (DEFAULT_PROFILE.sample(pos.getX() * 0.05, pos.getZ() * 0.05, false) * 7.0
			+ DETAIL_NOISE.sample(pos.getX() * 0.2, pos.getZ() * 0.2, false) < 0.3
			&& DETAIL_NOISE.sample(pos.getX() * 0.09, pos.getZ() * 0.09, false) < 0.8
		) {
			baseDensity = 0.2f;
		}
		if (pos.getY() > 64) {
			// With a height-noise sample of 0 at y = 94 this subtracts (0 + 30) * 0.05 / 30 =
			// 0.05; a negative noise sample can shrink or reverse the reduction.
			baseDensity -= ((float) (HEIGHT_NOISE.sample(pos.getX() / 8.0f, pos.getZ() / 8.0f, false) * 4.0)
				+ pos.getY() - 64.0f)
				* 0.05f / 30.0f;
		}
		return baseDensity;
	}

	@Override
	public void renderWorld(CurveSampler sampler, CurveFlattener flattener) {
		// A tolerance of exactly zero hands the whole pass to a single wrap call and skips the run
		// loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// Requires SampleTable.points to hold at least one element.
		double firstPoint = SampleTable.points[0];
		Profiler.mark();
		do {
			double previous = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Extend the run while the following points stay below the first point
				previous = firstPoint - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < firstPoint) {
					end++;
				}
				value = firstPoint;
			} else {
				// Run of floor(tolerance) points starting at start
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					previous = SampleTable.points[end];
				}
			}
			boolean belowFirst = false;
			// A run whose end lies past the table emits nothing; start then moves past count and
			// the loop ends.
			if (end < count) {
				// CURRENT keeps value, START takes previous, and any other mode averages them, so
				// previous 2 and value 4 give 3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = previous;
					} else {
						value = 0.5 * (previous + value);
					}
				}
				// Only the PENDING phase checks whether the start point lies below the first
				// point.
				belowFirst = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstPoint;
				if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// Advance past the run when it was filled as a range, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst) {
				start = end + 1;
			} else {
				start++;
			}
		} while (start <= count - 1);
	}
}
