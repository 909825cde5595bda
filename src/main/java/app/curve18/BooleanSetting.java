/*
 * Holds one boolean as a Cursor and sets it from a Brigadier bool argument, a string, another
 * setting or setValue, reporting it as text or as 0 and 1. Only setValue and copyFrom pass the
 * GameRule to notifyChanged after storing; parseValue and setFromString store silently. The static
 * builders wrap construction in an ItemBatch that pairs the bool argument type with a change
 * callback. traceCurve walks the sample indices of SampleTable.points and picks each step's range
 * and start value from InterpolationSearch's phase, mode and tolerance.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.function.BiConsumer;

import app.audio.resample2.FlowTracer;

import app.curve13.Cursor;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.GameRule;

import app.math.InterpolationSearch;
import app.math.ItemBatch;

public class BooleanSetting extends Cursor {

    private boolean value;

    /**
     * The constructor lambda gives every setting built from this batch the same initial value.
     */
    private static ItemBatch<BooleanSetting> newBuilder(boolean initial, BiConsumer<GameRule, BooleanSetting> changeCallback) {
        return new ItemBatch<>(
                BoolArgumentType::bool,
                builder -> new BooleanSetting(builder, initial),
                changeCallback, FlowTracer::traceSecondMarkers, null);
    }

    private static ItemBatch<BooleanSetting> newBuilder(boolean initial) {
        // The empty lambda means callers that want no callback still pass a non-null consumer.
        return newBuilder(initial, (r, v) -> {});
    }

    public BooleanSetting(ItemBatch<BooleanSetting> batch, boolean initialValue) {
        super(batch);
        this.value = initialValue;
    }

    @Override
    public void parseValue(CommandContext context, String name) {
        this.value = BoolArgumentType.getBool(context, name);
    }

    public boolean getValue() {
        return this.value;
    }

    public void setValue(boolean newValue, GameRule rule) {
        this.value = newValue;
        // The value is stored before notifying, so the rule is told after the change.
        this.notifyChanged(rule);
    }

    @Override
    public String describe() {
        return Boolean.toString(this.value);
    }

    @Override
    public void setFromString(String str) {
        this.value = Boolean.parseBoolean(str);
    }

    @Override
    public int toInt() {
        // true gives 1 and false gives 0.
        int n = 0;
        if (!this.value) {
            n = 0;
        } else {
            n = 1;
        }
        return n;
    }

    public BooleanSetting self2() {
        return this;
    }

    /**
     * The copy shares this batch and takes the current value, but unlike copyFrom it triggers no
     * notifyChanged.
     */
    public BooleanSetting copy2() {
        return new BooleanSetting(this.batch, this.value);
    }

    public void copyFrom(BooleanSetting other, GameRule configuration) {
        this.value = other.value;
        this.notifyChanged(configuration);
    }

    @Override
    public void copyFrom(Cursor cursor, GameRule rule) {
        // The cast throws ClassCastException when the cursor is a different Cursor subclass.
        this.copyFrom((BooleanSetting) cursor, rule);
    }

    @Override
    public Cursor copy() {
        return this.copy2();
    }

    @Override
    public Cursor self() {
        return this.self2();
    }

    public static ItemBatch boolBuilder(boolean initial) {
        return newBuilder(initial);
    }

    public static ItemBatch boolBuilder(boolean initial, BiConsumer changeCallback) {
        return newBuilder(initial, changeCallback);
    }

    @Override
    public void traceCurve(CurveSampler curveSampler, CurveFlattener flattener) {
        // With zero tolerance the whole setting is wrapped at once and no index loop runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        // The first table point is the threshold that later samples are compared against.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double endValue = 0.0;
            double startValue;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the end value sits a thousandth of the tolerance below first;
                // for example, first 2.0 and tolerance 5 give 1.995.
                endValue = first - InterpolationSearch.tolerance * 0.001;
                end = index;
                // skip samples that still lie before the first point
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                startValue = first;
            } else {
                // In ACTIVE the range covers floor(tolerance) samples from index; for example,
                // tolerance 3.7 and index 4 give end 6, which is samples 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                startValue = SampleTable.points[index];
                if (end < count) {
                    endValue = SampleTable.points[end];
                }
            }
            boolean advance = false;
            // When the range would run past the last sample, nothing is wrapped for this step, but
            // index still moves on.
            if (end < count) {
                // Mode CURRENT keeps startValue, START replaces it with endValue, and any other
                // mode uses the midpoint of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        startValue = 0.5 * (endValue + startValue);
                    } else {
                        startValue = endValue;
                    }
                }
                // Outside ACTIVE, the index moves past end only in PENDING while the sample at
                // index lies before the first point. Otherwise it moves one sample on.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curveSampler, startValue, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), startValue, 0.0);
                }
            }
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Jumping to end + 1 keeps ranges from overlapping, and each path moves index
                // forward, so the loop ends once index passes the last sample.
                index = end + 1;
            } else {
                index++;
            }
            if (index > count - 1) {
                return;
            }
        }
    }

}
