/*
 * A particle that keeps a block position and a step size, and each tick moves with damped
 * velocity, fades and eases its color toward a target in the second half of its life, then
 * respawns once age reaches lifetime. Rendering walks the shared sample table in windows and picks
 * one value per window according to the search mode. It hands that value to InterpolationSearch,
 * either with the window bounds or with the current sampler.
 */
package app.curve4;

import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import app.curve.Particle;
import app.geom.CurveFlattener;
import app.pathing.BlockPos;
import app4.SampleTable;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.curve20.World;

/**
 * Particle drawn as a fading, colored trail.
 */
public class ColorTrail extends Particle
{
    public final BlockPos pos;
    private final float   stepSize;
    private float         damping = 0.91F;
    private float         targetRed, targetGreen, targetBlue;
    private boolean       smoothColor;

    public ColorTrail(World world, double x, double y, double z, BlockPos pos, float step)
    {
        super(world, x, y, z);
        this.pos = pos;
        stepSize = step;
    }

    public void setColor(int color)
    {
        // Each channel is masked, shifted down and divided by 255, so 0xFF8000 gives r = 1.0, g ≈
        // 0.502 and b = 0; rgb is 1, so the products equal the channels.
        float r = ((color & 0x00FF0000) >> 16) / 255f;
        float g = ((color & 0x0000FF00) >> 8) / 255f;
        float b = ((color & 0x000000FF) >> 0) / 255f;
        float rgb = 1.0f;
        setColor(r * rgb, g * rgb, b * rgb);
    }

    public void setTargetColor(int tint)
    {
        int r = ((tint & 0x00FF0000) >> 16);
        int g = ((tint & 0x0000FF00) >> 8);
        int b = ((tint & 0x000000FF) >> 0);
        targetRed = r / 255f;
        targetGreen = g / 255f;
        targetBlue = b / 255f;
        // The easing in updatePhysics runs only after this flag is set.
        smoothColor = true;
    }

    @Override
    public ParticleRenderType getBlendMode()
    {
        return ParticleRenderType.TRAIL;
    }

    @Override
    public void updatePhysics()
    {
        prevX = x;
        prevY = y;
        prevZ = z;

        /* Age & lifecycle */
        if (age++ < lifetime)
        {
            applyScheme(pos);

            /* During the second half of the lifetime, fade out & ease toward the target color */
            if (age > lifetime / 2)
            {
                // lifetime / 2 is integer division. With lifetime 40 and age 30, remain is 10 / 40
                // = 0.25 and fade is 0.75; at age 40 fade reaches 0.5 just before respawn.
                float remain = (age - lifetime / 2) / (float) lifetime;
                setFade(1.0F - remain);

                if (smoothColor)
                {
                    // Each tick closes 20% of the remaining gap, so ten ticks close about 89% of
                    // it.
                    currentRed += (targetRed - currentRed) * 0.2f;
                    currentGreen += (targetGreen - currentGreen) * 0.2f;
                    currentBlue += (targetBlue - currentBlue) * 0.2f;
                }
            }

            // distance gains stepSize and is then damped with the velocity; with damping 0.91 and
            // a fixed step it settles near 10.1 times the step.
            distance += stepSize;
            moveAlong(velX, distance, velZ);
            velX *= damping;
            distance *= damping;
            velZ *= damping;
            
            if (onGround)
            {
                // On the ground the horizontal velocity keeps 0.91 * 0.7 ≈ 0.64 of itself per
                // tick.
                velX *= 0.7f;
                velZ *= 0.7f;
            }
        }
        else
        {
            respawn();
        }
    }

    @Override
    public int getPackedLight(float getBlockBrightness)
    {
        return 0xF000F0;
    }

    public void setDamping(float value)
    {
        damping = value;
    }
    
    @Override
    public void renderSegments(CurveSampler sampler, CurveFlattener flattener)
    {
        // A zero tolerance skips windowing; the whole particle goes to wrap in one call.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int count = CurveSampler.count();
        // now is the first sample; windows cover indices 0 to count - 1.
        double now = SampleTable.points[0];
        Profiler.mark();
        int start = 0;

        do
        {
            double from = 0.0D;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                /* Window reaching back from the first sample */
                from = now - InterpolationSearch.tolerance * 0.001D;
                // The window extends while the next sample is still earlier than now.
                end = start;

                while (end < count - 1 && SampleTable.points[end + 1] < now)
                {
                    end++;
                }

                value = now;
            }
            else
            {
                /* Window spanning trailLength samples from the start index */
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                if (end < count)
                {
                    from = SampleTable.points[end];
                }
            }

            boolean advance = false;

            if (end < count)
            {
                // CURRENT keeps value, START takes from, and any other mode takes the midpoint, so
                // from 2.0 and value 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5D * (from + value);
                    }
                    else
                    {
                        value = from;
                    }
                }

                // Only a PENDING phase whose start sample lies before now counts as advancing.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < now;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            /* Move on past the drawn segment; otherwise one sample on */
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
            {
                // After a drawn window the next one starts past its end; otherwise start moves by
                // one. The loop ends once start passes count - 1.
                start = end + 1;
            }
            else
            {
                start++;
            }
        }
        while (start <= count - 1);
    }
}
