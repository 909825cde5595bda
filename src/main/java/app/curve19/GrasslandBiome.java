/*
 * Builds a grassland surface feature. The constructor passes a fixed configuration to the base
 * class, hooks the instance into the event bus, registers one surface placement rule and fills
 * three attribute slots. Color queries blend the base-class color with a constant. Surface
 * building reads the shared InterpolationSearch state and the sample table, and emits runs of
 * samples either as ranges of the sampler or as single values.
 */
package app.curve19;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableList;

import app.curve2.Feature;

import app.audio.resample2.ConfigBuilder;

import app.curve11.EventBus;

import ai.memory.goal.PlacementKind;

import app.codec2.FeatureConfig;
import placement.Placement;

import app.search2.EntityType;

import app.curve15.BoxDefinition;

import app4.SampleTable;
import app4.BaseFeature;
import app4.ColorParams;
import app.render2.BiomeProvider;
import app.curve16.SlotKind;
import terrain.rules.Choice;
import app.curve16.ColorKind;

import app.geom.CurveFlattener;

import decoration.Decorator;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

/**
 * Grassland biome feature.
 *
 * <p>Registers its surface settings, a weighted surface rule and its
 * attribute entries, tints the base color and emits sampled values
 * while building the surface.
 */
public final class GrasslandBiome
    extends BaseFeature {

    private static String[] tags;

    /**
     * Creates a grassland biome with its surface settings and color
     * parameters.
     *
     * <p>Configures surface colors, the surface placement rule, the
     * attribute entries and the event-bus hooks.
     */
    public GrasslandBiome() {
        super(new ConfigBuilder()
            .bind(BiomeProvider.SURFACE_KEY, BiomeProvider.DEPTH_KEY)
            .withKey(ShapeKind.GRASS).withMode(PlacementKind.MULTIPLY).opacity(0.1F)
            .hue(0.2F).saturation(0.7F).brightness(0.8F)
            .colors(new ColorParams().rgb(4159204).alpha(329011).tint(12638463).blend(ColorKind.TINT).build())
            .named((String) null)
        );

        attach(EventBus.PRIMARY);
        EventBus.subscribe(this);
        attach(EventBus.SECONDARY);
        EventBus.onCreate(this);
        EventBus.onLoad(this);
        EventBus.onEnter(this);

        // The choice gets five weighted entries, plus a separate SCATTER entry on TICK_F outside
        // the list, and the layer is placed through the decorator dispatch with the default
        // feature config.
        registerRule(Placement.SURFACE, Feature.LAYER.of(
            new Choice(ImmutableList.of(
                Feature.FIXED.of(EventBus.TICK_A).weight(0.025F),
                Feature.NOISY.of(EventBus.TICK_B).weight(0.05F),
                Feature.SCATTER.of(EventBus.TICK_C).weight(0.6666667F),
                Feature.SCATTER.of(EventBus.TICK_D).weight(0.2F),
                Feature.SCATTER.of(EventBus.TICK_E).weight(0.1F)
            ), Feature.SCATTER.of(EventBus.TICK_F))).withPlacement(Decorator.Dispatch.make(FeatureConfig.DEFAULT)));

        EventBus.onUpdate(this);
        EventBus.onTick(this);
        EventBus.onRender(this);
        EventBus.onNeighborChanged(this);
        EventBus.onRandomTick(this);
        EventBus.onGenerate(this);
        EventBus.onDecorate(this);
        EventBus.onPopulate(this);
        EventBus.onSpawn(this);
        EventBus.onUnload(this);

        // MAIN receives four box entries, ALT one and EXTRA eight.
        addAttribute(SlotKind.MAIN, new BoxDefinition(EntityType.STONE, 12, 4, 4));
        addAttribute(SlotKind.MAIN, new BoxDefinition(EntityType.DIRT, 10, 4, 4));
        addAttribute(SlotKind.MAIN, new BoxDefinition(EntityType.GRAVEL, 10, 4, 4));
        addAttribute(SlotKind.MAIN, new BoxDefinition(EntityType.SAND, 8, 4, 4));

        addAttribute(SlotKind.ALT, new BoxDefinition(EntityType.CLAY, 10, 8, 8));
        addAttribute(SlotKind.EXTRA, new BoxDefinition(EntityType.ORE, 100, 4, 4));
        addAttribute(SlotKind.EXTRA, new BoxDefinition(EntityType.COAL, 95, 4, 4));
        addAttribute(SlotKind.EXTRA, new BoxDefinition(EntityType.IRON, 5, 1, 1));
        addAttribute(SlotKind.EXTRA, new BoxDefinition(EntityType.GOLD, 100, 4, 4));
        addAttribute(SlotKind.EXTRA, new BoxDefinition(EntityType.WATER, 100, 4, 4));
        addAttribute(SlotKind.EXTRA, new BoxDefinition(EntityType.ICE, 100, 4, 4));
        addAttribute(SlotKind.EXTRA, new BoxDefinition(EntityType.MOSS, 10, 1, 4));
        addAttribute(SlotKind.EXTRA, new BoxDefinition(EntityType.BEDROCK, 5, 1, 1));
    }

    /**
     * Masking with 0xFEFEFE clears the low bit of each 8-bit channel so a carry lands in that
     * cleared bit and not in the neighbouring channel, and the shift then halves each sum; a black
     * base gives 0x28340A >> 1 = 0x141A05.
     */
    @Override
    public int averageColor(double x, double y) {
        int value = super.averageColor(x, y);
        // Average the base color with a fixed tint
        return ((value & 0xFEFEFE) + 0x28340A) >> 1;
    }

    /**
     * Each pass finds a run ending at lo, picks a value for it, emits it if lo is inside the
     * samples, then moves idx on; SampleTable.points needs at least one entry because index 0 is
     * read first.
     */
    @Override
    public void buildSurface(CurveSampler sampler, CurveFlattener target) {
        // Without a speed the whole sampler is handed over at once
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int idx = 0;
        int step = CurveSampler.count();

        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            // Find the end index of the current run and its values
            double rhs = 0.0;
            int lo;
            double value;
            // Outside ACTIVE the run grows over following samples below the first sample, and rhs
            // lies tolerance thousandths under that first value, e.g. first 2.0 with tolerance 5.0
            // gives 1.995.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                rhs = first - InterpolationSearch.tolerance * 0.001;
                lo = idx;

                while (lo < step - 1 && SampleTable.points[lo + 1] < first) {
                    lo++;
                }
                value = first;
            } else {
                // In ACTIVE a run spans round(tolerance) samples from idx: tolerance 3.0 at idx 4
                // gives lo 6, covering samples 4 to 6.
                lo = MathUtil.round(InterpolationSearch.tolerance) + idx - 1;

                value = SampleTable.points[idx];
                // If lo is past the last sample rhs stays 0.0, but that run is not emitted.
                if (lo < step) {
                    rhs = SampleTable.points[lo];
                }
            }

            boolean advance = false;
            if (lo < step) {
                // CURRENT keeps the run's own value, START takes rhs, and any other mode averages
                // the two, so 1.0 and 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = rhs;
                    } else {
                        value = 0.5 * (rhs + value);
                    }
                }

                // In PENDING a range is emitted only while the current sample is below the first
                // one.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[idx] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, idx, lo);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Move past the run when it was emitted as a range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // After a range the next pass starts past lo, so the run ending at 6 resumes at 7;
                // a lo beyond the end pushes idx past step - 1 and ends the loop.
                idx = lo + 1;
            } else {
                idx++;
            }
            if (idx > step - 1) {
                break;
            }
        }
    }
}
