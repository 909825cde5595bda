/*
 * Configures a feature through a builder chain, attaches it to the event bus and adds its slot
 * entries; render then walks the sampled points and passes each window or point to
 * InterpolationSearch. The window size, the target value and which wrap overload runs all come
 * from InterpolationSearch's static tolerance, phase and mode, so those must be set before render
 * is called.
 */
package app.codec;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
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

public final class ControlPanel extends BaseFeature {

    private static String[] labels;

    public ControlPanel() {
        // The builder chain goes straight to the superclass constructor, so every setting is fixed
        // before the event bus calls below run; the cast on null selects the String overload of
        // label.
        super(new ConfigBuilder()
                .setPair(BiomeProvider.DEFAULT, BiomeProvider.DEFAULT_CONFIG)
                .shape(ShapeKind.DEFAULT)
                .placement(PlacementKind.DEFAULT)
                .scale(0.45f).offset(0.3f).weight(0.7f).alpha(0.8f)
                .color(new ColorParams().base(4159204).edge(329011)
                        .fill(12638463).kind(ColorKind.DEFAULT).build())
                .label((String) null));

        EventBus.attach1(this);
        register(EventBus.DEFAULT_KEY);
        EventBus.attach2(this); EventBus.attach3(this);
        EventBus.attach4(this); EventBus.attach5(this); EventBus.attach6(this);
        EventBus.attach7(this); EventBus.attach8(this); EventBus.attach9(this);
        EventBus.attach10(this); EventBus.attach11(this); EventBus.attach12(this);
        EventBus.attach13(this); EventBus.attach14(this); EventBus.attach15(this);

        // Each entry pairs an entity type with three integers under a slot kind; most end in 4, 4,
        // while BAT uses 8, 8, ZOMBIE_VILLAGER and WITCH use 1, 1 and ENDERMAN uses 1, 4.
        addSlot(SlotKind.CREATURE, new BoxDefinition(EntityType.SHEEP, 12, 4, 4));
        addSlot(SlotKind.CREATURE, new BoxDefinition(EntityType.PIG, 10, 4, 4));
        addSlot(SlotKind.CREATURE, new BoxDefinition(EntityType.CHICKEN, 10, 4, 4));
        addSlot(SlotKind.CREATURE, new BoxDefinition(EntityType.COW, 8, 4, 4));
        addSlot(SlotKind.CREATURE, new BoxDefinition(EntityType.WOLF, 5, 4, 4));
        addSlot(SlotKind.AMBIENT, new BoxDefinition(EntityType.BAT, 10, 8, 8));
        addSlot(SlotKind.MONSTER, new BoxDefinition(EntityType.SPIDER, 100, 4, 4));
        addSlot(SlotKind.MONSTER, new BoxDefinition(EntityType.ZOMBIE, 95, 4, 4));
        addSlot(SlotKind.MONSTER, new BoxDefinition(EntityType.ZOMBIE_VILLAGER, 5, 1, 1));
        addSlot(SlotKind.MONSTER, new BoxDefinition(EntityType.SKELETON, 100, 4, 4));
        addSlot(SlotKind.MONSTER, new BoxDefinition(EntityType.CREEPER, 100, 4, 4));
        addSlot(SlotKind.MONSTER, new BoxDefinition(EntityType.SLIME, 100, 4, 4));
        addSlot(SlotKind.MONSTER, new BoxDefinition(EntityType.ENDERMAN, 10, 1, 4));
        addSlot(SlotKind.MONSTER, new BoxDefinition(EntityType.WITCH, 5, 1, 1));
    }

    @Override
    public void render(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the windowed walk and hands the whole sampler to
        // InterpolationSearch in one call.
        if (InterpolationSearch.tolerance != 0.0) {
            int start = 0;
            int count = CurveSampler.count();
            // The first sample is the reference value for the whole walk; it is read once and
            // never updated.
            double mouse = SampleTable.points[0];
            Profiler.mark();

            while (true) {
                double low = 0.0;
                double target;
                int end;

                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    // Outside ACTIVE the lower bound sits just under the reference: with tolerance
                    // 2.0 and a first sample of 10.0, low is 9.998.
                    low = mouse - InterpolationSearch.tolerance * 0.001;
                    // advance to the last sample that still lies below the first one
                    end = start;
                    while (end < count - 1 && SampleTable.points[end + 1] < mouse) {
                        end++;
                    }
                    target = mouse;
                } else {
                    // In ACTIVE the window covers floor(tolerance) samples from start: tolerance
                    // 3.7 at start 5 gives end 7, so samples 5 to 7, and low takes the value at
                    // end.
                    end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                    target = SampleTable.points[start];
                    if (end < count) {
                        low = SampleTable.points[end];
                    }
                }

                boolean before = false;
                if (end < count) {
                    // CURRENT keeps target, START replaces it with low, and any other mode takes
                    // the midpoint, so low 2.0 and target 4.0 give 3.0.
                    if (InterpolationSearch.mode != Mode.CURRENT) {
                        if (InterpolationSearch.mode != Mode.START) {
                            target = 0.5 * (low + target);
                        } else {
                            target = low;
                        }
                    }
                    before = InterpolationSearch.phase == Phase.PENDING
                            && SampleTable.points[start] < mouse;
                    // The range overload gets the caller's sampler with start and end; the other
                    // call uses CurveSampler.current() with a fixed 0.0.
                    if (InterpolationSearch.phase == Phase.ACTIVE || before) {
                        InterpolationSearch.wrap(sampler, target, start, end);
                    } else {
                        InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
                    }
                }

                // Only the ACTIVE phase or a PENDING sample below the first one moves start past
                // the window; otherwise start moves one sample on.
                int next = InterpolationSearch.phase == Phase.ACTIVE || before ? end + 1 : start + 1;
                start = next;
                // The walk ends once start passes the last index, so a window ending at count - 1
                // ends it.
                if (next > count - 1) {
                    return;
                }
            }
        } else {
            InterpolationSearch.wrap(this, sampler);
        }
    }
}
