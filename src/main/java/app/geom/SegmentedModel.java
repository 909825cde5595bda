/*
 * Builds a model from one 8×8×8 head cube and twelve thin 2×8×2 bars, and animates the bars as
 * three rings of four that circle at radii 9, 7 and 5 with their own speeds, directions and
 * bobbing heights, while the head turns with the supplied yaw and pitch. render walks sample
 * indices of the static SampleTable, using the static tolerance, phase and mode in
 * InterpolationSearch to pick a window or a single value for each step and handing it to
 * InterpolationSearch.wrap.
 */
package app.geom;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

import app.render.Entity8;

import app.curve8.ModelPart;

import app4.SampleTable;
import app4.MathHelper;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentedModel<T extends Entity8> extends ModelBase<T> {
    private final ModelPart head;
    private final ModelPart[] segments;
    /**
     * Head first, then segments 0 to 11 in array order; getParts returns this list unchanged.
     */
    private final ImmutableList<ModelPart> allParts;

    public SegmentedModel() {
        super();
        this.head = new ModelPart(this, 0, 0);
        this.head.addBox(-4.0f, -4.0f, -4.0f, 8.0f, 8.0f, 8.0f);
        // The ring loops in setRotationAngles address indices 0 to 11 directly, so the length must
        // stay at least 12.
        this.segments = new ModelPart[12];
        for (int i = 0; i < this.segments.length; ++i) {
            this.segments[i] = new ModelPart(this, 0, 16);
            this.segments[i].addBox(0.0f, 0.0f, 0.0f, 2.0f, 8.0f, 2.0f);
        }
        ImmutableList.Builder<ModelPart> builder = ImmutableList.builder();
        builder.add(this.head);
        builder.addAll(Arrays.asList(this.segments));
        this.allParts = builder.build();
    }

    @Override
    public Iterable<ModelPart> getParts() {
        return this.allParts;
    }

    @Override
    public void setRotationAngles(final T dragon, final float limbSwing, final float limbSwingAmount, final float ticksExisted, final float headYaw, final float headPitch) {
        // Outer ring: segments 0-3
        float angle = ticksExisted * 3.1415927f * -0.1f;
        for (int i = 0; i < 4; ++i) {
            // Each bar bobs by at most one unit around height -2; at ticksExisted 10, segment 0
            // gets -2 + sin(2.5), about -1.40.
            this.segments[i].posY = -2.0f + MathHelper.sin((i * 2 + ticksExisted) * 0.25f);
            // At ticksExisted 10 the start angle is -π, so segment 0 sits at about x 0, z -9.
            this.segments[i].posX = MathHelper.sin(angle) * 9.0f;
            this.segments[i].posZ = MathHelper.cos(angle) * 9.0f;
            // Adding one radian per bar spreads the four bars around the ring instead of stacking
            // them.
            angle += 1.0f;
        }
        // Middle ring: segments 4-7
        angle = 0.7853982f + ticksExisted * 3.1415927f * 0.03f;
        for (int j = 4; j < 8; ++j) {
            this.segments[j].posY = 2.0f + MathHelper.sin((j * 2 + ticksExisted) * 0.25f);
            this.segments[j].posX = MathHelper.sin(angle) * 7.0f;
            this.segments[j].posZ = MathHelper.cos(angle) * 7.0f;
            angle += 1.0f;
        }
        // Inner ring: segments 8-11
        angle = 0.47123894f + ticksExisted * 3.1415927f * -0.05f;
        for (int k = 8; k < 12; ++k) {
            // The inner ring bobs twice as fast as the outer rings and sits much higher, around
            // height 11.
            this.segments[k].posY = 11.0f + MathHelper.sin((k * 1.5f + ticksExisted) * 0.5f);
            this.segments[k].posX = MathHelper.sin(angle) * 5.0f;
            this.segments[k].posZ = MathHelper.cos(angle) * 5.0f;
            angle += 1.0f;
        }
        // Yaw and pitch arrive in degrees; the factor is π/180.
        this.head.rotateAngleY = headYaw * 0.017453292f;
        this.head.rotateAngleX = headPitch * 0.017453292f;
    }

    @Override
    public void render(final CurveSampler dragonCurve, final CurveFlattener flattener) {
        // A zero tolerance bypasses the sample walk and passes the whole model and curve to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, dragonCurve);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double previous = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // previous lies just below the first sample, e.g. first - 0.002 when tolerance is
                // 2.
                previous = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Skip ahead while the next sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                value = first;
            } else {
                // The window spans floor(tolerance) samples from start: tolerance 3.0 at start 0
                // gives end 2, and the next window begins at 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // A window reaching past the last sample leaves previous at 0.0 and is not passed
                // to wrap.
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean ahead = false;
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START use the midpoint of previous and
                        // value.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // Outside the pending phase, ahead stays false even when the sample at start is
                // below the first one.
                ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(dragonCurve, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Start moves past the window in the active phase or when a passive sample lies ahead;
            // otherwise it moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                // In the active phase windows never overlap: start moves to the sample right after
                // end.
                start = end + 1;
            } else {
                ++start;
            }
        } while (start <= count - 1);
    }
}
