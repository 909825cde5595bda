package ai.memory.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample2.ConfigBuilder;

import app.curve11.EventBus;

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

/**
 * Feature set up with a round shape, fixed colours, nine boxes (one HEAD, eight BODY) and event
 * hooks; it lays out children by sampling the path.
 */
public final class LayoutPanel extends BaseFeature {
    private static String[] labels;

    public LayoutPanel() {
        super(new ConfigBuilder()
            .withKeys(BiomeProvider.PRIMARY_KEY, BiomeProvider.SECONDARY_KEY)
            .withShape(ShapeKind.ROUND)
            .withBlend(BlendMode.NORMAL)
            .withStart(0.0f)
            .withStep(0.025f)
            .withMin(0.05f)
            .withScale(0.3f)
            .withColor(new ColorParams().fillColor(0x3D57D6)
                                        .strokeColor(0x050533)
                                        .textColor(0xC0D8FF)
                                        .colorKind(ColorKind.FILL).done())
            .build((String) null));
        register(EventBus.EVENT_A);
        register(EventBus.EVENT_B);
        register(EventBus.EVENT_C);
        register(EventBus.EVENT_D);
        EventBus.attach1(this);
        EventBus.attach2(this);
        EventBus.attach3(this);
        EventBus.attach4(this);
        EventBus.attach5(this);
        EventBus.attach6(this);
        EventBus.attach7(this);
        EventBus.attach8(this);
        EventBus.attach9(this);
        EventBus.attach10(this);
        EventBus.attach11(this);
        EventBus.attach12(this);
        addBox(SlotKind.HEAD, new BoxDefinition(EntityType.TYPE_1,
                10, 8, 8));
        addBox(SlotKind.BODY, new BoxDefinition(EntityType.TYPE_2,
                100, 4, 4));
        addBox(SlotKind.BODY, new BoxDefinition(EntityType.TYPE_3,
                95, 4, 4));
        addBox(SlotKind.BODY, new BoxDefinition(EntityType.TYPE_4,
                5, 1, 1));
        addBox(SlotKind.BODY, new BoxDefinition(EntityType.TYPE_5,
                100, 4, 4));
        addBox(SlotKind.BODY, new BoxDefinition(EntityType.TYPE_6,
                100, 4, 4));
        addBox(SlotKind.BODY, new BoxDefinition(EntityType.TYPE_7,
                100, 4, 4));
        addBox(SlotKind.BODY, new BoxDefinition(EntityType.TYPE_8,
                10, 1, 4));
        addBox(SlotKind.BODY, new BoxDefinition(EntityType.TYPE_9,
                5, 1, 1));
    }

    @Override
    public void layoutChildren(CurveSampler path, CurveFlattener sink) {
        // A zero tolerance hands the whole path to wrap and skips the sampling loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int count = CurveSampler.count();
        // The reference value is read once from the first sample and stays fixed for every pass of
        // the loop.
        double value = SampleTable.points[0];
        Profiler.mark();
        int start = 0;
        for (;;) {
            double previous = 0.0;
            double current;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, previous sits tolerance * 0.001 below value (tolerance 50 gives
                // value - 0.05), and end advances while the next sample is below value, stopping
                // at count - 1.
                previous = value - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1
                        && SampleTable.points[end + 1] < value) {
                    end++;
                }
                current = value;
            } else {
                // In ACTIVE, the window holds toIndex(tolerance) samples from start; for example,
                // 4 with start 8 gives end 11.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                current = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean forward;
            // A window running past the last sample is not wrapped.
            if (end >= count) {
                forward = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        current = previous;
                    } else {
                        // Any other mode uses the midpoint; previous 2.0 and current 4.0 give 3.0.
                        current = 0.5 * (previous + current);
                    }
                }
                // Only IDLE with the start sample below value takes the range path; other
                // non-active cases wrap a single value.
                forward = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < value;
                if (InterpolationSearch.phase == Phase.ACTIVE || forward) {
                    InterpolationSearch.wrap(path, current, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), current, 0.0);
                }
            }
            // move past the handled range, otherwise step to the next sample
            if (InterpolationSearch.phase == Phase.ACTIVE || forward) {
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends once start passes the last index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
