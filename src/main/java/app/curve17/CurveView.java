/*
 * Draws a feature by walking the sample values in SampleTable.points and passing runs or single
 * samples to InterpolationSearch.wrap. The constructor sets the feature's fixed configuration,
 * subscribes it to the EventBus channels and adds its body-part boxes. draw reads the shared
 * static tolerance, phase and mode from InterpolationSearch on every pass, so those must be set
 * before drawing. A tolerance of zero hands the whole feature over in one call; otherwise the loop
 * moves a start index forward until it passes the last sample.
 */
package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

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
import app.geom.Vector4;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

public class CurveView extends BaseFeature {
    private static String[] labels = null;

    /**
     * TICK and LAYOUT are registered before they are attached; every other channel is only
     * attached.
     */
    public CurveView() {
        super(new ConfigBuilder().bindKeys(BiomeProvider.KEY_A, BiomeProvider.KEY_B).setShape(ShapeKind.ROUND).setPlacement(PlacementKind.ALWAYS).setScale(0.1f).setOffset(0.2f).setRatio(0.95f).setThreshold(0.9f).setColors(new ColorParams().setBase(4159204).setHighlight(329011).setShadow(12638463).setKind(ColorKind.PRIMARY).build()).setLabel((String) null).setPoints(ImmutableList.of(new Vector4(0.5f, 0.5f, 0.0f, 0.2f, 1.0f))));
        register(EventBus.TICK);
        EventBus.attachTick(this);
        register(EventBus.LAYOUT);
        EventBus.attachLayout(this);
        EventBus.attachPaint(this);
        EventBus.attachInput(this);
        EventBus.attachFocus(this);
        EventBus.attachScroll(this);
        EventBus.attachHover(this);
        EventBus.attachDrag(this);
        EventBus.attachResize(this);
        EventBus.attachKey(this);
        EventBus.attachAnim(this);
        EventBus.attachState(this);
        EventBus.attachData(this);
        EventBus.attachDraw(this);
        EventBus.attachLoad(this);
        // Seventeen boxes in all: seven primary (ARM appears in two of them), one secondary and
        // nine tertiary.
        addSlot(SlotKind.PRIMARY, new BoxDefinition(EntityType.HEAD, 12, 4, 4));
        addSlot(SlotKind.PRIMARY, new BoxDefinition(EntityType.TORSO, 10, 4, 4));
        addSlot(SlotKind.PRIMARY, new BoxDefinition(EntityType.ARM, 10, 4, 4));
        addSlot(SlotKind.PRIMARY, new BoxDefinition(EntityType.LEG, 8, 4, 4));
        addSlot(SlotKind.PRIMARY, new BoxDefinition(EntityType.FOOT, 40, 1, 2));
        addSlot(SlotKind.PRIMARY, new BoxDefinition(EntityType.HAND, 80, 1, 2));
        addSlot(SlotKind.PRIMARY, new BoxDefinition(EntityType.ARM, 10, 4, 4));
        addSlot(SlotKind.SECONDARY, new BoxDefinition(EntityType.NECK, 10, 8, 8));
        addSlot(SlotKind.TERTIARY, new BoxDefinition(EntityType.SHOULDER, 100, 4, 4));
        addSlot(SlotKind.TERTIARY, new BoxDefinition(EntityType.KNEE, 95, 4, 4));
        addSlot(SlotKind.TERTIARY, new BoxDefinition(EntityType.HIP, 5, 1, 1));
        addSlot(SlotKind.TERTIARY, new BoxDefinition(EntityType.CHEST, 100, 4, 4));
        addSlot(SlotKind.TERTIARY, new BoxDefinition(EntityType.BACK, 100, 4, 4));
        addSlot(SlotKind.TERTIARY, new BoxDefinition(EntityType.ELBOW, 100, 4, 4));
        addSlot(SlotKind.TERTIARY, new BoxDefinition(EntityType.WRIST, 10, 1, 4));
        addSlot(SlotKind.TERTIARY, new BoxDefinition(EntityType.ANKLE, 5, 1, 1));
        addSlot(SlotKind.TERTIARY, new BoxDefinition(EntityType.THIGH, 2, 1, 1));
    }

    @Override
    public void draw(CurveSampler sp, CurveFlattener surface) {
        // Without a tolerance the whole feature is handed over at once
        if (InterpolationSearch.tolerance == 0.0d) {
            InterpolationSearch.wrap(this, sp);
            return;
        }
        // count and first stay fixed for the whole pass; first comes from points[0], so the table
        // needs at least one value.
        int index = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0d;
            int end;
            double value;
            // Outside ACTIVE, low is first lowered by tolerance thousandths, e.g. first 10 and
            // tolerance 5 give 9.995, and end stays below count.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                low = first - InterpolationSearch.tolerance * 0.001d;
                end = index;
                // Skip the following points that lie below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE the window spans tolerance samples from index, e.g. tolerance
                // converting to 3 and index 4 give end 6 and low = points[6].
                end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }
            int next;
            // A window that overruns the table emits nothing; in ACTIVE, next becomes end + 1,
            // past the last index, so the loop stops.
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : index;
            } else {
                // START keeps the start value, END takes the low value, any other mode averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5d * (low + value);
                    } else {
                        value = low;
                    }
                }
                // PENDING with a sample below first is treated like ACTIVE and sends a whole run.
                boolean passive = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < first;
                // A run hands index..end over and resumes after end; otherwise one sample of the
                // current curve is sent with 0.0 and index moves by one.
                if (InterpolationSearch.phase == Phase.ACTIVE || passive) {
                    InterpolationSearch.wrap(sp, value, index, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
                    next = index + 1;
                }
            }
            index = next;
            // Every branch moves next past index, so this check always ends the loop.
            if (next > count - 1) {
                return;
            }
        }
    }
}
