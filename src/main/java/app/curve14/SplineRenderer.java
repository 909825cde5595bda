/*
 * Sets up a BaseFeature from a fixed configuration and slot list, registers the instance with
 * EventBus, and splits the samples in SampleTable.points into segments that it passes to
 * InterpolationSearch.wrap. Each render call reads the static InterpolationSearch.tolerance, phase
 * and mode. In the ACTIVE phase segments have a fixed length taken from floor(tolerance). In other
 * phases a segment extends over the samples that follow it while they stay below the first sample.
 */
package app.curve14;

import lib.base.core.Profiler;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import lib.base.core.math.MathUtil;

import app.audio.resample2.ConfigBuilder;

import app.curve11.EventBus;

import ai.memory.goal.BlendMode;

import app.search2.EntityType;

import app.curve15.BoxDefinition;

import app4.SampleTable;
import app4.BaseFeature;
import app4.ColorParams;
import app.render2.BiomeProvider;
import app.curve16.SlotKind;
import app.curve16.ColorKind;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

public final class SplineRenderer extends BaseFeature {
	
    public SplineRenderer() {
        super(
            new ConfigBuilder()
                .setRange(BiomeProvider.MIN_SIZE, BiomeProvider.MAX_SIZE)
                .setShape(ShapeKind.CIRCLE)
                .setBlend(BlendMode.NORMAL)
                .setScale(1.0f)
                .setOpacity(0.5f)
                .setDecay(0.2f)
                .setJitter(0.3f)
                .setColors(new ColorParams()
                    .setPrimary(0x3F76E4)
                    .setSecondary(0x050533)
                    .setHighlight(0xC0D8FF)
                    .setKind(ColorKind.PRIMARY)
                    .build())
                .setLabel((String) null)
        );

        // These registration calls run after the super call, so the configuration is already
        // applied when the instance is registered.
        EventBus.register(this);
        attach(EventBus.DEFAULT_CHANNEL);
        EventBus.listen(this);
        EventBus.observe(this);
        EventBus.track(this);
        EventBus.watch(this);
        EventBus.accept(this);
        EventBus.connect(this);
        EventBus.couple(this);
        EventBus.bind(this);
        EventBus.link(this);
        EventBus.claim(this);
        EventBus.route(this);
        EventBus.hold(this);
        EventBus.mount(this);
        EventBus.adopt(this);
        EventBus.enlist(this);

        // Slots are added in call order: five MAIN entries, one SIDE entry and eight DETAIL
        // entries.
        addSlot(SlotKind.MAIN, new BoxDefinition(EntityType.STONE, 12, 4, 4));
        addSlot(SlotKind.MAIN, new BoxDefinition(EntityType.DIRT, 10, 4, 4));
        addSlot(SlotKind.MAIN, new BoxDefinition(EntityType.GRASS, 10, 4, 4));
        addSlot(SlotKind.MAIN, new BoxDefinition(EntityType.SAND, 8, 4, 4));
        addSlot(SlotKind.MAIN, new BoxDefinition(EntityType.WATER, 5, 4, 6));

        addSlot(SlotKind.SIDE, new BoxDefinition(EntityType.LAVA, 10, 8, 8));

        addSlot(SlotKind.DETAIL, new BoxDefinition(EntityType.ORE, 100, 4, 4));
        addSlot(SlotKind.DETAIL, new BoxDefinition(EntityType.CLAY, 95, 4, 4));
        addSlot(SlotKind.DETAIL, new BoxDefinition(EntityType.MOSS, 5, 1, 1));
        addSlot(SlotKind.DETAIL, new BoxDefinition(EntityType.REED, 100, 4, 4));
        addSlot(SlotKind.DETAIL, new BoxDefinition(EntityType.ROCK, 100, 4, 4));
        addSlot(SlotKind.DETAIL, new BoxDefinition(EntityType.ICE, 100, 4, 4));
        addSlot(SlotKind.DETAIL, new BoxDefinition(EntityType.SNOW, 10, 1, 4));
        addSlot(SlotKind.DETAIL, new BoxDefinition(EntityType.FOG, 5, 1, 1));
    }

    private static String[] segmentNames;

    @Override
    public void renderSegments(CurveSampler sampler, CurveFlattener flattener) {
        // With a zero tolerance the ACTIVE branch would set end to start - 1, and start = end + 1
        // would then never advance, so the whole call is handed to wrap instead.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first sample stays the reference value for the whole call, so points must hold at
        // least one entry.
        double first = SampleTable.points[0];
        Profiler.mark();

        do {
            double threshold = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, first = 2.0 and tolerance = 500 give a threshold of 1.5.
                threshold = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the segment while the following samples stay below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // fixed-size segment of floor(tolerance) samples
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // If the segment runs past the last sample, threshold stays 0.0, no wrap happens,
                // and start then jumps past count, which ends the loop.
                if (end < count) {
                    threshold = SampleTable.points[end];
                }
            }

            boolean sampled;
            if (end >= count) {
                sampled = false;
            } else {
                // CURRENT keeps the start value and START uses the threshold. Any other mode takes
                // the midpoint, so value 2.0 and threshold 1.5 give 1.75.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (threshold + value);
                    } else {
                        value = threshold;
                    }
                }
                // This is true only in the PENDING phase when the start sample lies below the
                // first sample. It is never true at start 0.
                sampled = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || sampled) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // A sample that is not part of a processed segment is passed alone, using the
                    // sampler's current instance and an offset of 0.0.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // a processed segment moves the start past its end; otherwise it moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || sampled) {
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
