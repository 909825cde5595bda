/*
 * Sets up a feature whose constructor fixes its rendering parameters, event subscriptions and slot
 * contents, and whose interpolate method walks the shared sample table and hands runs of samples
 * to InterpolationSearch.wrap. The walk reads static state from InterpolationSearch (tolerance,
 * phase, mode) and from SampleTable.points, so those must be set before interpolate runs.
 */
package app2.codec;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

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


import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

public final class CurveSampler extends BaseFeature {
    private static String[] labels = null;

    public CurveSampler() {
        super(new ConfigBuilder()
            .bind(BiomeProvider.FIRST, BiomeProvider.SECOND)
            .fill(ShapeKind.DEFAULT)
            .blend(BlendMode.SOLID)
            .alpha(0.45f)
            .scale(0.3f)
            .speed(0.95f)
            .gravity(0.9f)
            .colors(new ColorParams()
                .setColor(0x3f76e4)
                .setTint(0x050533)
                .setShade(0xc0d8ff)
                .setKind(ColorKind.MAIN)
                .build())
            .label((String) null));

        // The instance is registered on PRIMARY before the onCreate hook and on SECONDARY after
        // it, then subscribed to the remaining lifecycle, frame, input, persistence and enable
        // hooks.
        register(EventBus.PRIMARY);

        EventBus.onCreate(this);
        register(EventBus.SECONDARY);

        EventBus.onResume(this);
        EventBus.onPause(this);
        EventBus.onDestroy(this);

        EventBus.onStart(this);
        EventBus.onStop(this);

        EventBus.onFrame(this);
        EventBus.onInput(this);
        EventBus.onResize(this);
        EventBus.onTick(this);

        EventBus.onDraw(this);

        EventBus.onLoad(this);
        EventBus.onSave(this);
        EventBus.onReset(this);

        EventBus.onEnable(this);
        EventBus.onDisable(this);

        // SLOT_A receives seven definitions, with ENTITY_C added twice with the same three
        // numbers; SLOT_B gets one and SLOT_C nine.
        addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_A, 12, 4, 4));
        addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_B, 10, 4, 4));
        addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_C, 10, 4, 4));
        addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_D, 8, 4, 4));
        addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_E, 10, 1, 1));
        addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_F, 1, 1, 2));
        addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_C, 10, 4, 4));

        addSlot(SlotKind.SLOT_B, new BoxDefinition(EntityType.ENTITY_G, 10, 8, 8));

        addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_H, 100, 4, 4));
        addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_I, 95, 4, 4));
        addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_J, 5, 1, 1));
        addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_K, 100, 4, 4));
        addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_L, 100, 4, 4));
        addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_M, 100, 4, 4));
        addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_N, 10, 1, 4));
        addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_O, 5, 1, 1));
        addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_P, 2, 1, 1));
    }

    @Override
    public void interpolate(app.curve18.CurveSampler path, CurveFlattener flattener) {
        // A tolerance of exactly zero skips the sample walk and hands the whole path over in one
        // call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        // first stays fixed at points[0] for the whole pass, so every comparison in the non-ACTIVE
        // branch is against the opening sample.
        int start = 0;
        int count = app.curve18.CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            double value;
            int last;

            // Outside ACTIVE the run is the stretch after start whose samples stay below first;
            // with points 5, 3, 4, 6 and start 0 it stops before 6, giving last 2, value 5 and
            // next just under 5 by tolerance times 0.001.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = first - InterpolationSearch.tolerance * 0.001;
                // extend the run while the following samples stay below the first one
                int end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            } else {
                // In ACTIVE the run is a fixed window of floor(tolerance) samples; with tolerance
                // 4 and start 0, last is 3 and next is points[3], while next stays 0.0 if the
                // window passes the end.
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < count) {
                    next = SampleTable.points[last];
                }
            }

            int nextStart;
            // A window reaching past the last sample makes no wrap call; with count 10 and
            // tolerance 4, windows 0–3 and 4–7 are applied, then start jumps to 12 and the loop
            // returns with no call for samples 8 and 9.
            if (last >= count) {
                nextStart = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : start;
            } else {
                // START keeps the current value, END takes the next one, anything else averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        value = 0.5 * (next + value);
                    }
                }

                // In the 5, 3, 4, 6 example under PENDING, start 0 is not below 5, so only the
                // value goes out and start becomes 1; start 1 is rising, so samples 1–2 go to path
                // and start jumps to 3.
                boolean rising = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || rising) {
                    InterpolationSearch.wrap(path, value, start, last);
                } else {
                    InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
                }

                // Start moves past the window when a range was applied; otherwise it moves one
                // sample on.
                nextStart = InterpolationSearch.phase == Phase.ACTIVE || rising ? last + 1 : start + 1;
            }

            start = nextStart;
            if (start > count - 1) {
                return;
            }
        }
    }

}
