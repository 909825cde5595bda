/*
 * Sets up a feature in its constructor: properties, colour parameters, event subscriptions, one
 * curve-based sub-feature and a list of boxes. It then classifies coordinates by a noise threshold
 * and, in render, walks a sample table. The render loop moves a base index through
 * SampleTable.points and picks a range and a value from InterpolationSearch's phase and mode. It
 * passes each range to InterpolationSearch.wrap. Render reads static state shared with
 * InterpolationSearch and SampleTable, so that state must be set before render runs.
 */
package app.curve;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve2.Feature;

import app.audio.resample2.ConfigBuilder;

import app.curve11.EventBus;

import ai.memory.goal.PlacementKind;

import app.codec2.FeatureConfig;
import app.ai.goal.Anchor;

import app.search2.EntityType;

import app.curve15.BoxDefinition;

import app4.CurveSpec;
import app4.SampleTable;
import app4.BaseFeature;
import app4.ColorParams;
import app.render2.BiomeProvider;
import app.curve16.SlotKind;
import app.curve16.ColorKind;

import app.geom.CurveFlattener;

import app.curve18.ShapeProvider;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

public final class MenuScreen extends BaseFeature {
    private static String[] labels;

    public MenuScreen() {
        super(new ConfigBuilder()
            .addProperty(BiomeProvider.TEMPERATURE, BiomeProvider.MOISTURE)
            .setPalette(ShapeKind.SHAPE_ROUND)
            .setMode(PlacementKind.NORMAL)
            .setInset(-0.2f)
            .setGap(0.1f)
            .setScale(0.8f)
            .setAlpha(0.9f)
            .setColors(new ColorParams()
                .setFill(6388580)
                .setStroke(2302743)
                .setHighlight(12638463)
                .setKind(ColorKind.PRIMARY)
                .build())
            .withName((String) null));
        subscribe(EventBus.CLICK);
        subscribe(EventBus.HOVER);
        subscribe(EventBus.RESIZE);
        EventBus.attachInput(this);
        EventBus.attachTimer(this);
        EventBus.attachAudio(this);
        EventBus.attachRender(this);
        EventBus.attachLayout(this);
        EventBus.attachNetwork(this);
        EventBus.attachStorage(this);
        EventBus.attachSound(this);
        EventBus.attachCamera(this);
        EventBus.attachPhysics(this);
        EventBus.attachScript(this);
        addFeature(
            Anchor.ORIGIN,
            Feature.BASE.withSpec(new CurveSpec(64, 0.6))
                .attach(ShapeProvider.SHAPE.build(FeatureConfig.DEFAULT))
        );
        EventBus.attachMenu(this);

        // Registers fourteen boxes under three slot kinds: four OUTLINE, one SHADOW and nine FILL,
        // with EntityType.TOP added twice with different numbers.
        addBox(SlotKind.OUTLINE, new BoxDefinition(EntityType.SMALL, 12, 4, 4));
        addBox(SlotKind.OUTLINE, new BoxDefinition(EntityType.MEDIUM, 10, 4, 4));
        addBox(SlotKind.OUTLINE, new BoxDefinition(EntityType.LARGE, 10, 4, 4));
        addBox(SlotKind.OUTLINE, new BoxDefinition(EntityType.WIDE, 8, 4, 4));
        addBox(SlotKind.SHADOW, new BoxDefinition(EntityType.TALL, 10, 8, 8));
        addBox(SlotKind.FILL, new BoxDefinition(EntityType.BORDER, 100, 4, 4));
        addBox(SlotKind.FILL, new BoxDefinition(EntityType.INNER, 95, 4, 4));
        addBox(SlotKind.FILL, new BoxDefinition(EntityType.OUTER, 5, 1, 1));
        addBox(SlotKind.FILL, new BoxDefinition(EntityType.LEFT, 100, 4, 4));
        addBox(SlotKind.FILL, new BoxDefinition(EntityType.RIGHT, 100, 4, 4));
        addBox(SlotKind.FILL, new BoxDefinition(EntityType.TOP, 100, 4, 4));
        addBox(SlotKind.FILL, new BoxDefinition(EntityType.BOTTOM, 10, 1, 4));
        addBox(SlotKind.FILL, new BoxDefinition(EntityType.CENTER, 5, 1, 1));
        addBox(SlotKind.FILL, new BoxDefinition(EntityType.TOP, 1, 1, 1));
    }

    @Override
    public int classify(final double x, final double y) {
        // Coordinates are scaled by 0.0225 before sampling, so the point (100, 100) samples noise
        // at (2.25, 2.25); noise below -0.1 gives the first code, anything else gives the code
        // getCode also returns.
        final double n = NOISE.noise(x * 0.0225, y * 0.0225, false);
        if (n < -0.1) return 5011004;
        return 6975545;
    }

    @Override
    public int getCode() {
        return 6975545;
    }

    @Override
    public void render(final CurveSampler sampler, final CurveFlattener flattener) {
        // A zero tolerance hands the whole pass to the two-argument wrap and returns before the
        // sample table is read.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        final int count = CurveSampler.count();
        // The first table entry is the reference every range is compared against, so the table
        // must hold at least one point.
        final double origin = SampleTable.points[0];
        int base = 0;

        Profiler.mark();

        while (true) {
            double lower = 0.0;
            int slot;
            double value;
            int end;

            // Outside ACTIVE phase, lower sits a thousandth of the tolerance below origin, e.g.
            // origin 2.0 and tolerance 50 give 1.95, and slot advances from base to the last index
            // whose successor is not below origin.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lower = origin - InterpolationSearch.tolerance * 0.001;
                slot = base;
                // advance while the next sample still lies below the origin
                while (slot < count - 1 && SampleTable.points[slot + 1] < origin) {
                    slot++;
                }
                value = origin;
                end = slot;
            } else {
                // In ACTIVE phase the range spans the tolerance, converted by MathUtil.toInt, in
                // samples from base, e.g. tolerance 4 at base 2 ends at slot 5; value is the
                // range's first sample and lower its last.
                slot = MathUtil.toInt(InterpolationSearch.tolerance) + base - 1;
                value = SampleTable.points[base];
                end = slot;
                // When the range runs past the table, lower stays 0.0, and the end < count check
                // below skips the wrap call.
                if (slot < count) {
                    lower = SampleTable.points[slot];
                }
            }

            boolean wrapped = false;

            if (end < count) {
                // CURRENT mode keeps value as it is, START replaces it with lower, and any other
                // mode takes the midpoint, e.g. lower 1.95 and value 2.0 give 1.975.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }

                // A range counts as wrapped only in PENDING phase when its base sample lies below
                // origin.
                wrapped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[base] < origin;

                // ACTIVE or wrapped ranges go to the four-argument wrap with their bounds; every
                // other case passes the current sampler, the value and 0.0.
                if (InterpolationSearch.phase == Phase.ACTIVE || wrapped) {
                    InterpolationSearch.wrap(sampler, value, base, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // continue after the processed range, or one sample on
            final int next;
            // Only FIXED phase or a wrapped range moves the start past end; any other case moves
            // the base one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || wrapped) {
                next = end + 1;
            } else {
                next = base + 1;
            }

            base = next;
            // The loop returns once next passes the last index, e.g. with count 10 it stops when
            // next reaches 10.
            if (next > count - 1) return;
        }
    }
}
