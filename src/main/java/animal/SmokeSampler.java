/*
 * Spawns tinted smoke particles tied to a stored position, and walks a table of sample points to
 * emit interpolated values. sampleAt casts its callback and passes everything to spawn, which
 * tints the particle and applies the context. draw reads static settings from InterpolationSearch
 * on each pass. With zero tolerance it hands the whole sampler to wrap in one call. Otherwise a
 * cursor steps through SampleTable.points up to sampler.count(), choosing an end index and a value
 * at each step, and emits either a range or the sampler's current point.
 */
package animal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample2.SegmentSampler;

import app.codec.Interpolator2;

import ai.patrol.SmokeParticle;

import app.curve20.World;

import app4.Callback;
import app.curve.Particle;
import app4.SampleTable;

import app.geom.CurveFlattener;
import app.pathing.BlockPos;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SmokeSampler implements SegmentSampler
{
    
    public SmokeSampler(BlockPos context)
    {
        this.context = context;
    }
    
    public Particle spawn(
            Interpolator2 useOnceGuard, World sample, 
            double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
    {
        SmokeParticle output = new SmokeParticle(sample, x, y, z, xSpeed, ySpeed, zSpeed, null);
        // Red is scaled by 0.3 and green by 0.8, so channels of 1.0 become 0.3 and 0.8 while blue
        // is left as it was.
        output.red *= 0.3F;
        output.green *= 0.8F;
        output.applyContext(this.context);
        return output;
    }
    
    @Override
    public Particle sampleAt(Callback useOnceGuard, World sample, 
            double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
    {
        // The cast throws ClassCastException if the callback is not an Interpolator2.
        return this.spawn((Interpolator2) useOnceGuard, sample, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    public void draw(CurveSampler sampler, CurveFlattener flattener) 
    {
        if(InterpolationSearch.tolerance == 0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        
        int cursor = 0;
        int limit = sampler.count();
        // mark is read once from the first table point and never changes inside the loop, so every
        // non-active pass compares against that same value.
        double mark = SampleTable.points[cursor];
        double density;
        double value;
        int index;
        boolean advance;
        
        Profiler.mark();
        while(true)
        {
            density = 0.0;
            if(InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Tolerance is scaled by 0.001; for example, mark 2.0 with tolerance 500 gives
                // density 1.5.
                density = mark - InterpolationSearch.tolerance * 0.001;
                index = cursor;
                // move forward while the following point is still below the mark
                for(; index < limit - 1 && 
                    SampleTable.points[index + 1] < mark; index++);
                value = mark;
            }
            else
            {
                // In the active phase the range spans tolerance samples; for example, cursor 3
                // with tolerance 4 gives index 6. If that reaches limit, density stays 0.0 and the
                // pass emits nothing.
                index = cursor + MathUtil.toInt(InterpolationSearch.tolerance) - 1;
                value = SampleTable.points[cursor];
                if(index < limit)
                {
                    density = SampleTable.points[index];
                }
            }
            if(index >= limit)
            {
                advance = false;
            }
            else
            {
                if(InterpolationSearch.mode != Mode.CURRENT)
                {
                    if(InterpolationSearch.mode != Mode.START)
                    {
                        // Modes other than CURRENT and START take the midpoint; for example,
                        // density 1.5 and value 2.0 give 1.75.
                        value = 0.5 * (density + value);
                    }
                    else
                    {
                        value = density;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[cursor] < mark;
                if(InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(sampler, value, cursor, index);
                }
                else
                {
                    InterpolationSearch.wrap(sampler.current(), value, 0.0);
                }
            }
            // the cursor moves on past the emitted range when advancing, otherwise one sample on
            if(InterpolationSearch.phase == Phase.ACTIVE || advance)
            {
                cursor = index + 1;
            }
            else
            {
                cursor++;
            }
            // The loop ends once the cursor moves past the last index, whichever way it was
            // advanced.
            if(cursor > limit - 1) 
            {
                return;
            }
        }
    }

    private final BlockPos context;
}
