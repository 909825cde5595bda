/*
 * Configures a feature with fixed key, palette, spacing and color settings, subscribes it to a
 * series of EventBus registration hooks, and fills its slots with box entries. At layout time it
 * scans SampleTable.points from index 0 and splits it into ranges whose shape depends on
 * InterpolationSearch's static tolerance, phase and mode. The value it picks for each range goes
 * to InterpolationSearch.wrap. Those static fields are read on every pass but never written here,
 * so whatever sets them must do so before layoutGlyphs runs.
 */
package app.ai.goal;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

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

public final class GlyphLayout extends BaseFeature {

    public GlyphLayout() {

        super(
                new ConfigBuilder()
                        .keys(BiomeProvider.KEY_A, BiomeProvider.KEY_B)
                        .palette(ShapeKind.SHAPE_A)
                        .blend(PlacementKind.KIND_A)
                        .scale(1f)
                        .inset(0.5f)
                        .margin(0.2f)
                        .spacing(0.3f)
                        .color(
                                new ColorParams()
                                        .channelA(0x3f76e4)
                                        .channelB(0x050533)
                                        .channelC(0xc0d8ff)
                                        .kind(ColorKind.KIND_A)
                                        .build()
                        )
                        .label((String) null)
        );

        // Registers with the base hook before the bus is set to the default one; every later
        // registration runs with the bus already set.
        EventBus.registerBase(this);
        setBus(EventBus.DEFAULT);
        EventBus.registerCarving(this);
        EventBus.registerStructures(this);
        EventBus.registerLakes(this);
        EventBus.registerRooms(this);
        EventBus.registerLayers(this);
        EventBus.registerOres(this);
        EventBus.registerDisks(this);
        EventBus.registerTrees(this);
        EventBus.registerFlowers(this);
        EventBus.registerGrass(this);
        EventBus.registerMushrooms(this);
        EventBus.registerPlants(this);
        EventBus.registerSprings(this);
        EventBus.registerBushes(this);
        EventBus.registerTopLayer(this);

        // Five entries go to SLOT_A, one to SLOT_C and eight to SLOT_B; each pairs an entity type
        // with three integer values passed straight to BoxDefinition.
        addEntry(SlotKind.SLOT_A, new BoxDefinition(EntityType.TYPE_A, 12, 0x2033 ^ 0x2037, 0x224 & 0x6494));
        addEntry(SlotKind.SLOT_A, new BoxDefinition(EntityType.TYPE_B, 10, 0x1805 & 0x4346, 0xffff8304 ^ 0xffff8300));
        addEntry(SlotKind.SLOT_A, new BoxDefinition(EntityType.TYPE_C, 10, 0xffff9480 ^ 0xffff9484, 0xc8 ^ 0xcc));
        addEntry(SlotKind.SLOT_A, new BoxDefinition(EntityType.TYPE_D, 8, 0x805 & 0x486, 0x5003 ^ 0x5007));
        addEntry(SlotKind.SLOT_A, new BoxDefinition(EntityType.TYPE_E, 0x5005 & 0x68d, 0x2406 & 0xb4, 0x6));
        addEntry(SlotKind.SLOT_C, new BoxDefinition(EntityType.TYPE_F, 0xa, 0x8, 0x8));
        addEntry(SlotKind.SLOT_B, new BoxDefinition(EntityType.TYPE_G, 100, 0x165 ^ 0x161, 0x611 ^ 0x615));
        addEntry(SlotKind.SLOT_B, new BoxDefinition(EntityType.TYPE_H, 95, 0x141b ^ 0x141f, 0x454 ^ 0x450));
        addEntry(SlotKind.SLOT_B, new BoxDefinition(EntityType.TYPE_I, 0x2075 & 0x1C8D, 0x0a00 ^ 0x0a01, 0x2349 & 0x4001));
        addEntry(SlotKind.SLOT_B, new BoxDefinition(EntityType.TYPE_J, 100, 0x5883 ^ 0x5887, 0x631f & 0x0c84));
        addEntry(SlotKind.SLOT_B, new BoxDefinition(EntityType.TYPE_K, 100, 0x4024 & 0x2696, 0x502c & 0x2107));
        addEntry(SlotKind.SLOT_B, new BoxDefinition(EntityType.TYPE_L, 100, 0xc15 & 0x500e, 0x45e & 0x184));
        addEntry(SlotKind.SLOT_B, new BoxDefinition(EntityType.TYPE_M, 10, 0x2184 ^ 0x2185, 0x144 & 0x7424));
        addEntry(SlotKind.SLOT_B, new BoxDefinition(EntityType.TYPE_N, 0x2163 ^ 0x2166, 0x1003 & 0x4229, 0xffff9402 ^ 0xffff9403));
    }

    @Override
    public void layoutGlyphs(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole layout, together with this feature, to
        // InterpolationSearch and skips the range scan entirely.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Every range outside the ACTIVE phase is measured against this first sample, which is
        // read once and not updated as start moves.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double value;
            int end;
            // Outside ACTIVE the search begins at start itself and stops at count - 1 at the
            // latest, so end never exceeds count - 1 here; lower sits below first by tolerance /
            // 1000.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lower = first - InterpolationSearch.tolerance * 0.001;
                // walk forward while the following sample is still below the first one
                int found = start;
                while (found < count - 1 && SampleTable.points[found + 1] < first) {
                    found++;
                }
                value = first;
                end = found;
            } else {
                // In ACTIVE the range is a window of toInt(tolerance) samples: with a result of 3
                // and start 4, end is 6 and lower is points[6]. Only this branch can push end past
                // the table.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }
            boolean advance;
            // A range running past the last sample makes no wrap call, so ACTIVE drops a short
            // trailing window: count 5, start 3 and a window of 3 give end 5.
            if (end >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START swaps in lower, and any other mode uses their
                // midpoint, so value 2.0 and lower 1.0 give 1.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // PENDING advances only when the sample at start is below first. Such ranges and
                // ACTIVE ones use the range form of wrap, while the rest pass the current sampler
                // and 0.0.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // continue after the handled range, or one sample on
            int next = (InterpolationSearch.phase == Phase.ACTIVE || advance) ? end + 1 : start + 1;
            start = next;
            // The scan stops once next passes the last index; outside ACTIVE, without advance, it
            // moves one sample at a time even when end lies further on.
            if (next > count - 1) {
                return;
            }
        }
    }
}
