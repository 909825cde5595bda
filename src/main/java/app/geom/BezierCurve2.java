/*
 * A particle with a four-tick lifetime that fades and swells along a half sine as it ages. Its
 * move walks the shared SampleTable points in windows and hands each window to
 * InterpolationSearch.wrap. The tolerance, phase and mode static fields of InterpolationSearch
 * decide the window size, the target and which wrap overload is called.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.codec2.Brush2;

import app.curve.Particle;

import app.curve3.MoverSettings;

import app.curve4.ParticleRenderType;

import app.curve8.Camera;

import app.curve20.World;

import app4.MathHelper;
import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BezierCurve2 extends Particle
{
    private static String[] labels;
    private BezierCurve2(final World world, final double x, final double y, final double z) {
        super(world, x, y, z);
        this.lifetime = 4;
    }
    
    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.CURVE;
    }
    
    @Override
    public void render(final Brush2 brush, final Camera camera, final float partialTicks) {
        // Alpha starts at 0.6 when age plus partialTicks is 1 and drops 0.125 per tick, so it is
        // 0.225 at age 4.
        this.setAlpha(0.6f - (this.age + partialTicks - 1.0f) * 0.25f * 0.5f);
        super.render(brush, camera, partialTicks);
    }
    
    @Override
    public float getScale(final float partialTicks) {
        // The sine argument is a quarter of pi per tick from age 1. Scale is 0 at age 1, peaks at
        // 7.1 at age 3, and returns toward 0 at age 5.
        return 7.1f * MathHelper.sin((this.age + partialTicks - 1.0f) * 0.25f * 3.1415927f);
    }
    
    public BezierCurve2(final World world, final double x, final double y, final double z, final MoverSettings moverSettings) {
        this(world, x, y, z);
    }
    
    @Override
    public void move(final CurveSampler sampler, final CurveFlattener flattener) {
        // A zero tolerance hands the whole particle to wrap and skips the window loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int size = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double target = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The target sits tolerance thousandths below the first point, so first 2.0 with
                // tolerance 500 gives 1.5.
                target = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // skip ahead over all samples lying before the first sample point
                while (end < size - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            }
            else {
                // Each window spans tolerance samples, so start 0 with tolerance 4 gives end 3.
                // Target is read only if end is in range and otherwise stays 0.0.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < size) {
                    target = SampleTable.points[end];
                }
            }
            boolean behind = false;
            if (end < size) {
                // CURRENT keeps the value, START takes the target, and any other mode uses their
                // midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = target;
                    }
                    else {
                        value = 0.5 * (target + value);
                    }
                }
                behind = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // the start index moves past the covered samples once applied, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                start = end + 1;
            }
            else {
                start++;
            }
        } while (start <= size - 1);
    }
}
