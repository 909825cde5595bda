/*
 * Configures a feature through a fixed builder chain, event hooks and box entries, and walks a
 * sampled curve to hand it on in spans. The constructor passes the built configuration to the base
 * class. It then registers two events, passes the instance to sixteen EventBus hook calls and adds
 * fifteen boxes under four slot kinds. fillCurve reads shared state from InterpolationSearch
 * (tolerance, phase, mode) and from SampleTable.points, and calls an InterpolationSearch.wrap
 * overload for each span.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample2.ConfigBuilder;

import app.curve11.EventBus;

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

public class MainPanel extends BaseFeature {
    private static String[] cachedNames;

    /**
     * Every construction repeats all register, hook and addBox calls on the new instance, in the
     * order written, with EVENT_A registered before hook1 and EVENT_B before hooks 2 to 16.
     */
    public MainPanel() {
        super(new ConfigBuilder()
                .pair(BiomeProvider.KEY_A, BiomeProvider.KEY_B)
                .palette(ShapeKind.SHAPE_A)
                .blend(PlacementKind.PLACEMENT_A)
                .offset(-1.0f)
                .scale(0.1f)
                .weight(0.5f)
                .alpha(0.5f)
                .colors(new ColorParams()
                    .base(0x45ADF2)
                    .accent(0x041633)
                    .shade(0xC0D8FF)
                    .kind(ColorKind.KIND_A)
                    .build())
                .finish((String) null));
        this.register(EventBus.EVENT_A);
        EventBus.hook1(this);
        this.register(EventBus.EVENT_B);
        EventBus.hook2(this);
        EventBus.hook3(this);
        EventBus.hook4(this);
        EventBus.hook5(this);
        EventBus.hook6(this);
        EventBus.hook7(this);
        EventBus.hook8(this);
        EventBus.hook9(this);
        EventBus.hook10(this);
        EventBus.hook11(this);
        EventBus.hook12(this);
        EventBus.hook13(this);
        EventBus.hook14(this);
        EventBus.hook15(this);
        EventBus.hook16(this);
        // Slot kinds repeat across entries: SLOT_D receives nine boxes, SLOT_B three, SLOT_A two
        // and SLOT_C one.
        this.addBox(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_01, 10, 1, 2));
        this.addBox(SlotKind.SLOT_B, new BoxDefinition(EntityType.ENTITY_02, 15, 3, 6));
        this.addBox(SlotKind.SLOT_B, new BoxDefinition(EntityType.ENTITY_03, 5, 1, 3));
        this.addBox(SlotKind.SLOT_B, new BoxDefinition(EntityType.ENTITY_04, 25, 8, 8));
        this.addBox(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_05, 2, 1, 2));
        this.addBox(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_06, 10, 8, 8));
        this.addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_07, 100, 4, 4));
        this.addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_08, 95, 4, 4));
        this.addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_09, 5, 1, 1));
        this.addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_10, 5, 1, 1));
        this.addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_11, 100, 4, 4));
        this.addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_12, 100, 4, 4));
        this.addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_13, 100, 4, 4));
        this.addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_14, 10, 1, 4));
        this.addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_15, 5, 1, 1));
    }

    @Override
    public void fillCurve(CurveSampler sampler, CurveFlattener flattener) {
        // Without an interval the whole curve is handed over in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        // index marks the first sample of the current span; count and the first point are read
        // once, before the loop starts.
        int index = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double endValue = 0.0;
            int end;
            double startValue;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE the end value is first lowered by a thousandth of the tolerance,
                // so tolerance 2 with first 10 gives 9.998.
                endValue = first - InterpolationSearch.tolerance * 0.001;
                end = index;
                // Skip the following points that still lie before the first one.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                startValue = first;
            } else {
                // In ACTIVE a span covers floor(tolerance) samples: with tolerance 2.5, index 0
                // gives end 1, then index 2 gives end 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                startValue = SampleTable.points[index];
                // A span that runs past the table leaves endValue at 0.0, and the wrap calls below
                // are skipped; with count 5 and tolerance 2.5, sample 4 gets no call and the loop
                // ends.
                if (end < count) {
                    endValue = SampleTable.points[end];
                }
            }
            boolean matched = false;
            if (end < count) {
                // The mode picks the start, the end or the midpoint of the span.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        startValue = endValue;
                    } else {
                        startValue = 0.5 * (endValue + startValue);
                    }
                }
                // At index 0 the point equals first, so it never matches; only a later point below
                // first can match, and only in PENDING.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    // The span overload gets the chosen value with both bounds, while the other
                    // overload gets the current sampler, the value and 0.0.
                    InterpolationSearch.wrap(sampler, startValue, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), startValue, 0.0);
                }
            }
            int next;
            // Outside the active phase and without a match, the index moves one sample on.
            if (InterpolationSearch.phase != Phase.ACTIVE && !matched) {
                next = index + 1;
            } else {
                // After a span the walk resumes just past end, so spans do not overlap; outside
                // ACTIVE, end may already have moved past points lying below first.
                next = end + 1;
            }
            index = next;
            // The walk stops once next passes the last sample index, count - 1.
            if (next > count - 1) {
                return;
            }
        }
    }
}
