/*
 * Sets up a feature from a builder configuration, registers it with EffectRegistry, binds a series
 * of effects to it and declares frame, label and node box attributes. At draw time it walks the
 * sample table from the first point and chooses a window for each step. In the active phase the
 * window is a fixed count of samples. Otherwise it is a time range that ends at the first sample's
 * value. The chosen value and range are then passed to InterpolationSearch.
 */
package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample2.ConfigBuilder;

import effects.EffectRegistry;

import ai.memory.goal.PlacementKind;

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

public final class PathRenderer extends BaseFeature {

    private static String[] segmentLabels;

    public PathRenderer() {
        // The fill is an outline color built from three packed RGB ints. The cast to String
        // chooses which label overload receives the null.
        super(new ConfigBuilder()
                .origin(BiomeProvider.ORIGIN_X, BiomeProvider.ORIGIN_Y)
                .palette(ShapeKind.DEFAULT)
                .blend(PlacementKind.NORMAL)
                .scale(0.45f).margin(0.3f).gap(0.3f).alpha(0.8f)
                .fill(new ColorParams()
                        .fillColor(0x3F76E4)
                        .strokeColor(0x050533)
                        .accentColor(0xC0D8FF)
                        .kind(ColorKind.OUTLINE).build())
                .label((String) null));

        // Registration comes before the style and every bind call below, all of which receive this
        // same instance.
        EffectRegistry.register(this);

        setDefaultStyle(EffectRegistry.DEFAULT_STYLE);

        EffectRegistry.bindBorder(this);
        EffectRegistry.bindFill(this);
        EffectRegistry.bindLabel(this);

        EffectRegistry.bindShadow(this);
        EffectRegistry.bindGlow(this);
        EffectRegistry.bindPulse(this);

        EffectRegistry.bindTrail(this);
        EffectRegistry.bindSpark(this);
        EffectRegistry.bindEdge(this);

        EffectRegistry.bindNode(this);
        EffectRegistry.bindCorner(this);
        EffectRegistry.bindFrame(this);
        EffectRegistry.bindTick(this);
        EffectRegistry.bindArrow(this);

        EffectRegistry.bindCap(this);
        EffectRegistry.bindJoin(this);

        // Each BoxDefinition pairs an entity type with three integers: frame slots get seven
        // entries, the label slot one and node slots eight.
        addAttribute(SlotKind.FRAME, new BoxDefinition(EntityType.BOX, 12, 4, 4));
        addAttribute(SlotKind.FRAME, new BoxDefinition(EntityType.ARROW, 10, 4, 4));
        addAttribute(SlotKind.FRAME, new BoxDefinition(EntityType.RING, 10, 4, 4));
        addAttribute(SlotKind.FRAME, new BoxDefinition(EntityType.DOT, 8, 4, 4));
        addAttribute(SlotKind.FRAME, new BoxDefinition(EntityType.BAR, 8, 4, 4));
        addAttribute(SlotKind.FRAME, new BoxDefinition(EntityType.HANDLE, 4, 2, 3));
        addAttribute(SlotKind.FRAME, new BoxDefinition(EntityType.ICON, 8, 2, 4));
        addAttribute(SlotKind.LABEL, new BoxDefinition(EntityType.TAG, 10, 8, 8));
        addAttribute(SlotKind.NODE, new BoxDefinition(EntityType.CELL, 100, 4, 4));
        addAttribute(SlotKind.NODE, new BoxDefinition(EntityType.PANEL, 100, 4, 4));
        addAttribute(SlotKind.NODE, new BoxDefinition(EntityType.TRACK, 100, 4, 4));
        addAttribute(SlotKind.NODE, new BoxDefinition(EntityType.KNOB, 25, 1, 1));
        addAttribute(SlotKind.NODE, new BoxDefinition(EntityType.PIN, 100, 4, 4));
        addAttribute(SlotKind.NODE, new BoxDefinition(EntityType.LOOP, 100, 4, 4));
        addAttribute(SlotKind.NODE, new BoxDefinition(EntityType.SEAM, 10, 1, 4));
        addAttribute(SlotKind.NODE, new BoxDefinition(EntityType.CAP, 5, 1, 1));
    }

    @Override
    public void drawSegments(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the sample walk and hands the whole sampler, with this renderer,
        // to InterpolationSearch.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // t is read once from the first sample and never changes inside the loop, so every
        // non-active step measures against the same time.
        double t = SampleTable.points[0];
        Profiler.mark();

        // The body runs once even when count is 0; with start 0, end is not below count, so
        // nothing is drawn before the loop exits.
        do {
            double left = 0.0;
            double right;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The left bound sits a thousandth of the tolerance before t: a tolerance of 2.0
                // with t at 5.0 gives 4.998.
                left = t - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Find the segment to which the current time belongs.
                while (end < count - 1 && SampleTable.points[end + 1] < t) {
                    end++;
                }
                right = t;
            } else {
                // The window spans floor(tolerance) samples from start: a tolerance of 3.0 at
                // start 0 gives end 2, right as points[0] and left as points[2], and the next
                // start is 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                right = SampleTable.points[start];
                // When end reaches count, left stays 0.0 and the step draws nothing.
                if (end < count) {
                    left = SampleTable.points[end];
                }
            }

            boolean pending = false;
            if (end < count) {
                // The mode picks the segment's own value, its left value or the midpoint of both.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        right = left;
                    } else {
                        right = 0.5 * (left + right);
                    }
                }
                // pending is set only in the PENDING phase when the start sample lies before t,
                // and such a step draws its index range as the active phase does.
                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < t;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(sampler, right, start, end);
                } else {
                    // Any other step passes only the chosen value for the current sampler, with
                    // 0.0 as the last argument.
                    InterpolationSearch.wrap(CurveSampler.current(), right, 0.0);
                }
            }

            // The active phase or a drawn pending range moves past the segment's end, otherwise one
            // sample on.
            start = InterpolationSearch.phase == Phase.ACTIVE || pending ? end + 1 : start + 1;
        } while (start <= count - 1);
    }

}
