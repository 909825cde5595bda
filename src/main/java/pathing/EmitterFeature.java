/*
 * Defines a feature whose constructor sets up its appearance through a ConfigBuilder, registers
 * the instance with EventBus and attaches box definitions per slot. getLevel derives a
 * per-position level from several noise sources and lowers it with height. render walks the shared
 * SampleTable points and passes either whole index ranges or single values to
 * InterpolationSearch.wrap, depending on its static phase, mode and tolerance.
 */
package pathing;

import app.pathing.BlockPos;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import com.google.common.collect.ImmutableList;

import settings.EmitterSettings;

import app.audio.resample2.ConfigBuilder;

import app.curve11.EventBus;

import ai.memory.goal.PlacementKind;

import app.search2.EntityType;

import app.curve15.BoxDefinition;

import app4.BaseFeature;
import app4.SampleTable;
import app4.ColorParams;
import app.render2.BiomeProvider;
import app.curve16.SlotKind;
import app.curve16.ColorKind;

import app.geom.CurveFlattener;
import curves.spectrum.timing.Duration2;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

public final class EmitterFeature extends BaseFeature {

    private static String[] names;
    /**
     * Static and shared by every instance; getLevel samples it at coarse coordinates as the
     * large-scale part of its test value.
     */
    public static final EmitterSettings SETTINGS =
            new EmitterSettings(
                    new Duration2(3456L),
                    ImmutableList.of(-2, -1, 0)
            );

    public EmitterFeature() {
        super(
                new ConfigBuilder()
                        .withKey(BiomeProvider.KEY_A, BiomeProvider.KEY_B)
                        .withShape(ShapeKind.ROUND)
                        .withBlend(PlacementKind.NORMAL)
                        .withMin(-1f)
                        .withStep(0.1f)
                        .withOffset(0f).withScale(0.5f)
                        .withColor(new ColorParams()
                                          .setBase(0x3938C9)
                                          .setAccent(0x050533)
                                          .setHighlight(0xC0D8FF)
                                          .setKind(ColorKind.PRIMARY)
                                          .build())
                        .withLabel((String) null)
        );

        // The hooks and EventBus registrations all run before any box is added below, so the
        // instance is registered while its box list is still empty.
        addHook(EventBus.ENTER);
        EventBus.onLoad(this);
        addHook(EventBus.EXIT);
        EventBus.onUpdate(this);
        EventBus.onRender(this);
        EventBus.onStart(this);
        EventBus.onStop(this);
        EventBus.onTick(this);
        EventBus.onHit(this);
        EventBus.onSpawn(this);
        EventBus.onDeath(this);
        EventBus.onMove(this);
        EventBus.onInput(this);
        EventBus.onResize(this);
        EventBus.onSave(this);
        EventBus.onReload(this);
        EventBus.onClose(this);
        EventBus.onEnable(this);

        addBox(SlotKind.HEAD, new BoxDefinition(EntityType.TYPE_1, 0x1, 0x1, 0x4));
        addBox(SlotKind.BODY, new BoxDefinition(EntityType.TYPE_2, 0xF, 0x1, 0x5));
        addBox(SlotKind.LEGS, new BoxDefinition(EntityType.TYPE_3, 0x1, 0x1, 0x2));
        addBox(SlotKind.ARMS, new BoxDefinition(EntityType.TYPE_4, 0xA, 0x8, 0x8));
        // CORE is passed to addBox nine times, once per entity type, while each other slot gets a
        // single definition.
        addBox(SlotKind.CORE, new BoxDefinition(EntityType.TYPE_5, 0x64, 0x4, 0x4));
        addBox(SlotKind.CORE, new BoxDefinition(EntityType.TYPE_6, 0x5F, 0x4, 0x4));
        addBox(SlotKind.CORE, new BoxDefinition(EntityType.TYPE_7, 0x5, 0x1, 0x1));
        addBox(SlotKind.CORE, new BoxDefinition(EntityType.TYPE_8, 0x5, 0x1, 0x1));
        addBox(SlotKind.CORE, new BoxDefinition(EntityType.TYPE_9, 0x64, 0x4, 0x4));
        addBox(SlotKind.CORE, new BoxDefinition(EntityType.TYPE_10, 0x64, 0x4, 0x4));
        addBox(SlotKind.CORE, new BoxDefinition(EntityType.TYPE_11, 0x64, 0x4, 0x4));
        addBox(SlotKind.CORE, new BoxDefinition(EntityType.TYPE_12, 0xA, 0x1, 0x4));
        addBox(SlotKind.CORE, new BoxDefinition(EntityType.TYPE_13, 0x5, 0x1, 0x1));
    }

    @Override
    public float getLevel(final BlockPos pos) {
        float level = defaultLevel();

        // The coarse sample is weighted by 7 against the finer noise. For example, x = 20 is
        // sampled at 1.0 for the coarse source and 4.0 for the fine one.
        final double p = SETTINGS.sample(pos.getX() * 0.05, pos.getZ() * 0.05, false) * 7 +
                noise.sample(pos.getX() * 0.2, pos.getZ() * 0.2, false);

        // The level becomes 0.2 only when both tests pass, a low combined value and a third noise
        // below 0.8. Otherwise it keeps the default.
        if (p < 0.3 && noise.sample(pos.getX() * 0.09, pos.getZ() * 0.09, false) < 0.8) {
            level = 0.2f;
        }

        // above y = 64 the level drops with the height and the detail noise
        if (pos.getY() > 64) {
            final double detail =
                    detailNoise.sample(pos.getX() / 8f, pos.getZ() / 8f, false) * 4.0;
            // For example, at y = 94 with zero detail, t = 30 and the level falls by exactly 0.05.
            // The detail noise shifts the effective height by its sample times 4.
            final float t = pos.getY() + (float) detail - 64.0f;
            level -= t * 0.05f / 30.0f;
        }

        return level;
    }

    @Override
    public void render(final CurveSampler sampler,
                       final CurveFlattener flattener) {
        // A zero tolerance skips the segment walk and hands the whole sampler to wrap in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The target is read once from the first point and stays fixed for the whole loop.
        double target = SampleTable.points[0];
        Profiler.mark();
        // The body runs once before the bound is checked.
        do {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The tolerance is scaled down by 1000. A tolerance of 5 puts previous 0.005 below
                // the target.
                previous = target - InterpolationSearch.tolerance * 0.001;
                end = start;
                // move to the last sample that still lies before the target
                while (end < count - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }
                value = target;
            } else {
                // In ACTIVE phase the window spans floor(tolerance) samples. With tolerance 3.7
                // and start 4, end is 6, covering indices 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // When the window runs past the table, previous stays 0.0 and the check below
                // emits nothing for this pass.
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }

            boolean before = false;
            if (end < count) {
                // CURRENT keeps value, START replaces it with previous, and any other mode takes
                // the midpoint. With previous 2 and value 4, the midpoint is 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = previous;
                    } else {
                        value = 0.5 * (previous + value);
                    }
                }
                // In PENDING phase, a start sample below the target is emitted as a range, the
                // same way as ACTIVE.
                before = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || before) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Any other case emits a single value at the sampler's current position with a
                    // 0.0 argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // advance past the emitted segment when it was emitted as a range, otherwise one
            // sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || before) {
                start = end + 1;
            } else {
                // Moving one sample at a time means every start index up to count - 1 gets its own
                // pass.
                start++;
            }
        } while (start <= count - 1);
    }
}
