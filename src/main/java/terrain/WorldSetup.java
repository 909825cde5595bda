/*
 * Sets up one terrain feature set and generates over a sampled curve. The constructor passes a
 * fixed ConfigBuilder chain to BaseFeature, then registers effects, one carver, staged features,
 * spawn boxes and per-type ratios. generate either hands the whole job to InterpolationSearch when
 * its tolerance is zero, or walks the indices of SampleTable.points in runs. For each run it picks
 * an end index and an estimate from InterpolationSearch's static phase, mode and tolerance, then
 * passes them to one of InterpolationSearch.wrap's overloads. Because generate reads that static
 * state on every pass, its result depends on how InterpolationSearch is set when it runs.
 */
package terrain;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableList;

import app.pathing.SoundEvent;

import goal.Step;

import app.curve2.Feature;

import sampling.BlockRegistry;
import source.Source;

import app.audio.resample2.ConfigBuilder;

import effects.EffectRegistry;
import effects.VeinConfig;

import filler.FillerKind;

import app.codec.PresetRegistry;

import ai.memory.goal.PlacementKind;

import stage.Goal;

import app.search2.EntityType;

import app.curve15.BoxDefinition;
import app.curve20.ShapeKind;

import app4.SampleTable;
import app4.BaseFeature;
import app4.ConfigHolder;
import app4.ColorParams;
import app.render2.BiomeProvider;
import shapes.ambient.ParticleSettings;
import app.curve16.SlotKind;
import app.curve16.ColorKind;

import app5.IntProvider;
import app5.geom.WorldCarver;
import app.geom.CurveFlattener;
import app.geom.Vector4;
import app.geom.ScatterConfig;
import world.range.ColorValue;
import aac.spectrum.CarverConfig;

import placement.Placement;

import app.curve18.CurveSampler;
import app.curve18.Spawner2;

import app.math.InterpolationSearch;

public class WorldSetup extends BaseFeature {
    private static String[] labels;

    /**
     * The base configuration goes to super first, as Java requires, so every registration below
     * acts on an already constructed instance.
     */
    public WorldSetup() {
        super(new ConfigBuilder()
                .withBiomes(BiomeProvider.SURFACE, BiomeProvider.SURFACE_CONFIG)
                .withShapes(ShapeKind.DEFAULT)
                .withPlacement(PlacementKind.DEFAULT)
                .withChance(0.1f)
                .withRadius(0.2f)
                .withHeight(2.0f)
                .withDepth(0.0f)
                .withColors(new ColorParams()
                        .setHue(4159204)
                        .setSat(329011)
                        .setLight(1787717)
                        .addStop(new ParticleSettings(Source.AMBIENT, 0.00625f))
                        .withSound(SoundEvent.AMBIENT_LOOP)
                        .withColorKind(new ColorKind(SoundEvent.MOOD, 0x1770, 8, 2.0))
                        .withSpawner(new Spawner2(SoundEvent.ADDITIONS, 0.0111))
                        .withPreset(PresetRegistry.createSpec(SoundEvent.MUSIC))
                        .build())
                .withParent((String) null)
                .withFocusPoints(ImmutableList.of(new Vector4(0.0f, -0.5f, 0.0f, 0.0f, 0.0f))));

        // Four effects are registered before any carver or feature is added.
        registerEffect(EffectRegistry.SPEED);
        registerEffect(EffectRegistry.HASTE);
        registerEffect(EffectRegistry.SLOWNESS);
        registerEffect(EffectRegistry.STRENGTH);
        addCarver(Step.DECORATION, configuredCarver(WorldCarver.NETHER_CAVE, new CarverConfig(0.2f)));
        // Features are added per stage, with one at EARLY, one at MIDDLE and nine at LATE, and the
        // LATE ones are added in the order written here.
        addFeature(Goal.EARLY, Feature.CLUSTER.configured(EffectRegistry.CLUSTER_PRIMARY)
                .decorated(Placement.BIASED_RANGE.configure(new IntProvider(20, 8, 16, 256))));
        addFeature(Goal.MIDDLE, Feature.COLUMN.configured(ConfigHolder.EMPTY)
                .decorated(Placement.COUNT_RANGE.configure(new IntProvider(10, 0, 0, 128))));
        addFeature(Goal.LATE, Feature.CLUSTER.configured(EffectRegistry.CLUSTER_SECONDARY)
                .decorated(Placement.COUNT_RANGE.configure(new IntProvider(8, 4, 8, 128))));
        addFeature(Goal.LATE, Feature.SCATTER.configured(ConfigHolder.EMPTY)
                .decorated(Placement.SPREAD_COUNT.configure(new ScatterConfig(10))));
        addFeature(Goal.LATE, Feature.SCATTER.configured(ConfigHolder.EMPTY)
                .decorated(Placement.COUNT_RANGE.configure(new IntProvider(10, 0, 0, 128))));
        addFeature(Goal.LATE, Feature.PATCH.configured(EffectRegistry.PATCH_PRIMARY)
                .decorated(Placement.CHANCE_RANGE.configure(new ColorValue(1.0f, 0, 0, 128))));
        addFeature(Goal.LATE, Feature.PATCH.configured(EffectRegistry.PATCH_SECONDARY)
                .decorated(Placement.FREQUENCY.configure(new ScatterConfig(10))));
        addFeature(Goal.LATE, Feature.PATCH.configured(EffectRegistry.PATCH_TERTIARY)
                .decorated(Placement.FREQUENCY.configure(new ScatterConfig(10))));
        // The two ORE entries differ in block (LARGE_VEIN or SMALL_VEIN), in size argument (33 or
        // 12) and in placement.
        addFeature(Goal.LATE, Feature.ORE.configured(new VeinConfig(FillerKind.DEFAULT,
                BlockRegistry.LARGE_VEIN.defaultState(), 33))
                .decorated(Placement.SPARSE_COUNT.configure(new ScatterConfig(4))));
        addFeature(Goal.LATE, Feature.CLUSTER.configured(EffectRegistry.CLUSTER_TERTIARY)
                .decorated(Placement.COUNT_RANGE.configure(new IntProvider(16, 10, 20, 128))));
        addFeature(Goal.LATE, Feature.ORE.configured(new VeinConfig(FillerKind.DEFAULT,
                BlockRegistry.SMALL_VEIN.defaultState(), 12))
                .decorated(Placement.COUNT_RANGE.configure(new IntProvider(12, 0, 0, 32))));
        // This runs after all features are added and receives this instance.
        EffectRegistry.applyDefaults(this);
        // Three box definitions go to the PRIMARY slot and one goes to SECONDARY.
        addAttribute(SlotKind.PRIMARY, new BoxDefinition(EntityType.COMMON, 20, 5, 5));
        addAttribute(SlotKind.PRIMARY, new BoxDefinition(EntityType.SWARM, 50, 4, 4));
        addAttribute(SlotKind.PRIMARY, new BoxDefinition(EntityType.RARE, 1, 4, 4));
        addAttribute(SlotKind.SECONDARY, new BoxDefinition(EntityType.PACK, 60, 1, 2));
        // The four entity types given boxes above all share one ratio and spread pair.
        final double ratio = 0.7;
        final double spread = 0.15;
        setRatio(EntityType.COMMON, ratio, spread);
        setRatio(EntityType.SWARM, ratio, spread);
        setRatio(EntityType.RARE, ratio, spread);
        setRatio(EntityType.PACK, ratio, spread);
    }

    @Override
    public void generate(CurveSampler sampler, CurveFlattener target) {
        // A tolerance of exactly zero skips the walk and delegates to the two-argument wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int current = 0;
        // chainEnd is the sample count, so indices run from 0 to chainEnd - 1, and the do-while
        // body runs once before its test.
        int chainEnd = CurveSampler.count();
        // knotBelow is read once and never reassigned, so every pass compares against the first
        // table value.
        double knotBelow = SampleTable.points[0];
        Profiler.mark();
        do {
            double knotAbove = 0.0;
            double estimate;
            int upper;
            // Outside ACTIVE, the run extends from current over following samples below knotBelow,
            // and knotAbove sits tolerance thousandths below knotBelow; for example, knotBelow 2.0
            // and tolerance 5.0 give knotAbove 1.995.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                knotAbove = knotBelow - InterpolationSearch.tolerance * 0.001;
                upper = current;
                while (upper < chainEnd - 1 && SampleTable.points[upper + 1] < knotBelow) {
                    upper++;
                }
                estimate = knotBelow;
            } else {
                // In ACTIVE the run has a fixed length: with tolerance rounding to 3 and current
                // 0, upper is 2 and the run covers indices 0 to 2. knotAbove stays 0.0 if upper is
                // past the table.
                upper = MathUtil.round(InterpolationSearch.tolerance) + current - 1;
                estimate = SampleTable.points[current];
                if (upper < chainEnd) {
                    knotAbove = SampleTable.points[upper];
                }
            }
            boolean found = false;
            // A run whose end falls at or beyond chainEnd makes no wrap call.
            if (upper < chainEnd) {
                // CURRENT keeps the estimate, START replaces it with knotAbove, and any other mode
                // takes the midpoint; for example, estimate 1.0 and knotAbove 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        estimate = knotAbove;
                    } else {
                        estimate = 0.5 * (knotAbove + estimate);
                    }
                }
                // A hit is possible only in PENDING, and only when the run's first sample is below
                // knotBelow.
                found = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[current] < knotBelow;
                // ACTIVE or a hit passes the index range to the four-argument wrap; otherwise the
                // sampler's current value is wrapped with a zero third argument.
                if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                    InterpolationSearch.wrap(sampler, estimate, current, upper);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), estimate, 0.0);
                }
            }
            // the start index moves past upper in active phase or after a hit, otherwise one
            // sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                // Continuing the ACTIVE example, the next pass starts at 3. With chainEnd 5, that
                // pass gets upper 5, skips wrap and moves current to 6, which ends the loop.
                current = upper + 1;
            } else {
                current++;
            }
        } while (current <= chainEnd - 1);
    }
}
