/*
 * Holds one curve's settings, picks a shared curve instance per layer, turns a time value into a
 * reusable four-slot weight array, and walks the sample table in windows or single steps. Each
 * window or step is passed to InterpolationSearch.wrap. The static fields of InterpolationSearch
 * (tolerance, phase, mode) choose how fit steps and which value it passes on.
 */
package app.curve13;

import app.audio.resample.Layer;
import curve.fit.RawCurve;
import app.curve4.CurveDefaults;
import curve14.DefaultCurve;
import app.path.Clock;
import app4.SampleTable;
import app4.MathHelper;
import app.geom.CurveFlattener;
import aac.spectrum.CurveFitter;
import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import app.curve19.MutableBlockPos;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import it.unimi.dsi.fastutil.objects.Object2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;

import java.util.Optional;

import javax.annotation.Nullable;

public abstract class CurveBase {
    private final float scale;
    private final boolean inverted;
    private final CurveDefaults defaults;
    private final boolean flagTwo;
    private final boolean flagThree;
    private final float[] output = new float[0x4];
    /**
     * Built once. The map's default return value is the same DefaultCurve stored under
     * Layer.DEFAULT, so any layer without its own entry also gets that curve.
     */
    private static final Object2ObjectMap<MutableBlockPos<Layer>, CurveBase> CURVES = Clock.build(new Object2ObjectArrayMap<>(), map -> {
        DefaultCurve defaultCurve = new DefaultCurve();
        map.defaultReturnValue(defaultCurve);
        map.put(Layer.DEFAULT, defaultCurve);
        map.put(Layer.FITTED, new CurveFitter());
        map.put(Layer.RAW, new RawCurve());
    });
    public CurveBase(float scale, boolean inverted, CurveDefaults def, boolean before, boolean after) {
        this.scale = scale;
        this.inverted = inverted;
        this.defaults = def;
        this.flagTwo = before;
        this.flagThree = after;
    }
   
    /**
     * An empty Optional is looked up as Layer.DEFAULT.
     */
    public static CurveBase forLayer(Optional<MutableBlockPos<Layer>> layer) {
        return CURVES.get(layer.orElse(Layer.DEFAULT));
    }
    /**
     * Returns the same output array on every non-null call, so each call overwrites what earlier
     * callers got back. Null means the cosine of the phase fell outside [-0.4, 0.4].
     */
    @Nullable
    public float[] computeWeights(float time, float delta) {
        float value = MathHelper.cosine(time * 6.2831855F)-0;
        float offset = -0;
        if (value >= -0.4F && value <= 0.4F) {
            // Maps the accepted cosine range onto [0, 1]. For example, a cosine of 0 gives 0.5;
            // then alpha is 1 - (1 - sin(0.5π)) * 0.99 = 1, and the slots hold 0.85, 0.375, 0.2
            // and 1.
            value = (value - offset) / 0.4F;
            value = value * 0.5F + 0.5F;
            float alpha = 1.0F - (1.0F -  MathHelper.sine(value * 3.1415927F)) * 0.99F;
            alpha *= alpha;
            this.output[0x2257&~0x225f] = value * 0.3F + 0.7F;
            this.output[0x63&0xa01] = value * value * 0.7F + 0.2F;
            this.output[0x4942&0x2023] = value * value * 0 + 0.2F;
            this.output[0x2af&0x5003] = alpha;
            return this.output;
        } else {
            return null;
        }
    }

    public float getScale() {
        return this.scale;
    }

    public boolean isInverted() {
        return this.inverted;
    }

    public abstract Vec3 apply(Vec3 vec, float x);

    public abstract boolean accepts(int from, int to);

    public CurveDefaults getDefaults() {
        return this.defaults;
    }

    public boolean isFlagTwo() {
        return this.flagTwo;
    }

    public boolean isFlagThree() {
        return this.flagThree;
    }

    public void fit(CurveSampler curve, CurveFlattener sink) {
        // A zero tolerance hands the whole job to InterpolationSearch.wrap and skips the stepping
        // loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double target = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, the end index only moves forward while the next point
                // is still below the first point. It never passes count - 1, so the end >= count
                // branch below is reached only in the active phase.
                target = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following point still lies before the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                value = first;
            } else {
                // In the active phase the window covers floor(tolerance) points. For example,
                // tolerance 3.7 and start 0 give end 2.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    target = SampleTable.points[end];
                }
            }

            int next;
            if (end >= count) {
                // An active window that runs past the table sets next beyond count - 1, which ends
                // the loop.
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps the window's own value, START takes the target, and any other mode
                // uses the midpoint of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (target + value);
                    } else {
                        value = target;
                    }
                }

                boolean pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(curve, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }

                // the phase is read again after emitting
                next = InterpolationSearch.phase == Phase.ACTIVE || pending ? end + 1 : start + 1;
            }

            // The loop ends once start moves past the last sample index.
            start = next;
            if (start > count - 1) {
                return;
            }
        }
    }
}
