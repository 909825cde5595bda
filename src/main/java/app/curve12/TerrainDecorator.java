/*
 * Sets up a terrain feature with a fixed configuration, and turns a table of sample points into
 * spans or single values that are applied along a curve. The constructor passes a built
 * configuration to the base class, then adds phases, a carver, features grouped by step, and
 * entries, in that order. generate reads shared static state from InterpolationSearch (tolerance,
 * phase and mode) and from SampleTable.points. It walks the points from the first one and, on each
 * pass, hands either a span or a single value to InterpolationSearch.wrap.
 */
package app.curve12;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.pathing.SoundEvent;

import stage.Stage;

import app.curve2.Feature;

import source.Source;
import app.geometry.Blocks;

import app.audio.resample2.ConfigBuilder;

import app.curve11.BlobConfig;
import app.curve11.EventBus;

import filler.FillerKind;

import app.codec.PresetRegistry;

import ai.memory.goal.PlacementKind;

import goal.Step;

import app.search2.EntityType;

import app.curve15.BoxDefinition;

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
import aac.spectrum.CarverConfig;

import placement.Placement;

import app.curve18.Spawner2;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

public class TerrainDecorator extends BaseFeature {

    /**
     * All settings come from constants and literal values and none from arguments, so every
     * instance is set up the same way.
     */
    public TerrainDecorator() {
        // The null name is cast to String so that the call gets a typed argument.
        super(new ConfigBuilder()
                .withRange(BiomeProvider.SOURCE_A, BiomeProvider.SOURCE_B)
                .withPalette(ShapeKind.PALETTE_A)
                .withBlendMode(PlacementKind.BLEND_A)
                .withScale(0.1f)
                .withFactor(0.2f)
                .withBias(2.0f)
                .withOffset(0.0f)
                .withColor(new ColorParams()
                        .withHue(0x3f76e4)
                        .withSaturation(0x50533)
                        .withBrightness(0x1a051a)
                        .withNoise(new ParticleSettings(Source.AMBIENT, 0.01428f))
                        .withLayer(SoundEvent.LAYER_A)
                        .withSettings(new ColorKind(SoundEvent.SETTING_A, 0x1770, 0x8, 2.0))
                        .withSpawner(new Spawner2(SoundEvent.SPAWN_A, 0.0111))
                        .withProperty(PresetRegistry.createSpec(SoundEvent.PROPERTY_A))
                        .build())
                .withName((String) null)
                .withTags(ImmutableList.of(new Vector4(0.0f, 0.5f, 0.0f, 0.0f, 0.375f))));
        addPhase(EventBus.PHASE_A);
        addPhase(EventBus.PHASE_B);
        addPhase(EventBus.PHASE_C);
        addCarver(Stage.BEFORE_FEATURES, configureCarver(WorldCarver.NETHER_CAVE, new CarverConfig(0.2f)));
        // This is the only feature added at Step.PRE, and it is added before
        // EventBus.register(this) runs; every feature added after the registration goes to
        // Step.POST.
        addFeature(Step.PRE, Feature.PLACE.on(EventBus.ORDER_A)
                .with(Placement.SEEDS.withRange(new IntProvider(0x14, 8, 16, 0x100))));
        EventBus.register(this);
        addFeature(Step.POST, Feature.PLACE.on(EventBus.ORDER_B)
                .with(Placement.ROCKS.withRange(new IntProvider(8, 4, 8, 0x80))));
        addFeature(Step.POST, Feature.GRASS.on(EventBus.ORDER_C)
                .with(Placement.GRASS.withRange(new ScatterConfig(0xa))));
        addFeature(Step.POST, Feature.GRASS.on(EventBus.ORDER_D)
                .with(Placement.GRASS.withRange(new ScatterConfig(0xa))));
        // ConfigHolder.ORE_A is added twice here, each time with a different placement.
        addFeature(Step.POST, Feature.ORE.on(ConfigHolder.ORE_A)
                .with(Placement.MUSHROOMS.withRange(new ScatterConfig(0xa))));
        addFeature(Step.POST, Feature.ORE.on(ConfigHolder.ORE_A)
                .with(Placement.ROCKS.withRange(new IntProvider(0xa, 0, 0, 0x80))));
        addFeature(Step.POST, Feature.LAKE.on(new BlobConfig(FillerKind.LAKE_A, Blocks.BLOCK_A.defaultBlockState(), 0x21))
                .with(Placement.LAKES.withRange(new ScatterConfig(4))));
        addFeature(Step.POST, Feature.PLACE.on(EventBus.ORDER_E)
                .with(Placement.ROCKS.withRange(new IntProvider(0x10, 0xa, 0x14, 0x80))));
        EventBus.registerDefaults(this);
        EventBus.registerExtras(this);
        addEntry(SlotKind.SLOT_A, new BoxDefinition(EntityType.TYPE_A, 1, 4, 4));
        addEntry(SlotKind.SLOT_B, new BoxDefinition(EntityType.TYPE_B, 60, 1, 2));
        wrap(EntityType.TYPE_A, 1.0, 0.12);
    }

    @Override
    public void generate(CurveSampler path, CurveFlattener flattener) {
        // With a tolerance of exactly zero, this decorator and the whole path go to wrap in one
        // call, and the walk below never runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int index = 0;
        int total = CurveSampler.count();
        // The first sample is the reference value that the non-active branch compares against; on
        // the first pass points[0] equals it, so advance starts out false.
        double start = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double delta = 0.0;
            int end;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, delta sits just below start by a thousandth of the
                // tolerance: a tolerance of 2.0 and a start of 5.0 give 4.998.
                delta = start - InterpolationSearch.tolerance * 0.001;
                // skip forward over the samples that still lie below the start value
                end = index;
                while (end < total - 1 && SampleTable.points[end + 1] < start) {
                    end++;
                }
                value = start;
                last = end;
            } else {
                // In the active phase a span covers floor(tolerance) samples starting at index.
                // With a tolerance of 3.7 and an index of 4, end is 3+4-1=6, so samples 4 to 6
                // form the span and delta is points[6]. If end reaches total, delta stays 0.0 and
                // the span is dropped below.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                last = end;
                if (end < total) {
                    delta = SampleTable.points[end];
                }
            }
            boolean advance;
            // A span that runs past the table is not applied; in the active phase, index then
            // jumps beyond it and the loop returns.
            if (last >= total) {
                advance = false;
            } else {
                // blend the current value with the following sample unless the mode keeps it as is
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START averages the two values: a value of
                        // 2.0 and a delta of 4.0 give 3.0.
                        value = 0.5 * (delta + value);
                    } else {
                        value = delta;
                    }
                }
                // advance holds only in the pending phase, and only while the sample at index is
                // still below the reference value.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(path, value, index, last);
                } else {
                    // Otherwise only the blended value goes to the sampler's current point, with
                    // no index range.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // index moves past a span that was applied; otherwise the next pass starts one
            // sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                index = last + 1;
            } else {
                index++;
            }
            // Apart from the zero-tolerance return, this is the only exit: the walk stops once
            // index passes the last sample.
            if (index > total - 1) {
                return;
            }
        }
    }
}
