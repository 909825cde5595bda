/*
 * Models one particle that moves by a fixed random velocity on each update, changes alpha at a
 * rate set by its size, and is drawn as a filled circle through immediate-mode OpenGL. render
 * scales the particle's alpha by a caller-given factor. followCurve walks the shared
 * SampleTable.points array in windows chosen by InterpolationSearch's static tolerance, phase and
 * mode, and passes each computed value to InterpolationSearch.wrap.
 */
package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

import app.curve12.Random2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.spectrum.ColorUtil;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Particle3
{
    private float startY;
    private float startX;
    private float spare;

    public float x;
    private float alpha;
    public float y;
    private float velocityX;
    private float scale = 1.0f;
    public float size;
    private float velocityY;
    public float drift;
    private boolean visible;
    private Random2 rng = new Random2();

    public Color color = new Color(1f, 1f, 1f, 0.5f);
    private static String[] labels;

    /**
     * Each velocity component is 0.5 minus a random float, damped by 0.7, so a draw of 0.2 gives
     * 0.21.
     */
    public Particle3(float x, float y)
    {
        this.alpha = 1.0f;
        startX = x;
        this.x = x;
        startY = y;
        this.y = y;

        this.size = rng.nextInt(1, 4) + rng.nextFloat();
        this.velocityX = 0.5f - rng.nextFloat();
        this.velocityY = 0.5f - rng.nextFloat();

        this.alpha = rng.nextFloat();
        this.velocityX *= 0.7f;
        this.velocityY *= 0.7f;
    }

    public void render(float factor)
    {
        // Radius passed is size*2, and the alpha argument is factor times alpha, so factor 0.5
        // with alpha 0.8 passes 0.4.
        drawCircle((float)x, (float)y, (float)(size*2), ColorUtil.withAlpha(color.getRGB(), (float)(factor*alpha)));
    }

    public static void drawCircle(float cx, float cy, float r, int rgb)
    {
        float centerY;
        float angleStep;
        float radius;
        float centerX;
        // The center is doubled to cancel the glScalef(0.5) below, so it lands at (cx, cy), but
        // the radius is not, so r = 6 is drawn with radius 3.
        radius = r * 1.0f;
        centerX = cx * 2.0f;
        centerY = cy * 2.0f;

        // one step of 32 segments around the full circle
        angleStep = 0.19634953f;
        float cosStep = (float)Math.cos(angleStep);
        float sinStep = (float)Math.sin(angleStep);
        float rimX = radius;
        float rimY = 0.0f;
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);

        GL11.glPushMatrix();
        GL11.glScalef(0.5f, 0.5f, 0.5f);

        // Mode 5 is a triangle strip, and alternating rim and center vertices fills the circle as
        // 32 wedges around the center.
        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);

        GL11.glColor4fv(ColorUtil.toComponents(rgb));

        // Running to 32 inclusive emits 33 rim vertices; the last has turned a full circle back to
        // the first, which closes the final wedge.
        for(int i = 0; i <= 32; i++)
        {
            GL11.glVertex2f(centerX + rimX, centerY + rimY);
            GL11.glVertex2f(centerX, centerY);

            // rotate the radius vector by one step
            float oldRimX = rimX;
            // Uses the precomputed cosine and sine instead of calling trig for each vertex, and
            // keeps oldRimX because rimX is overwritten before rimY needs it.
            rimX = cosStep * rimX - sinStep * rimY;
            rimY = sinStep * oldRimX + cosStep * rimY;
        }

        GL11.glEnd();
        // Color is reset to opaque white, and blending is left off and texturing on whatever their
        // state before the call.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glPopMatrix();
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    public void update()
    {
        this.x += this.velocityX;
        this.y += this.velocityY;

        // Alpha moves by 0.0005*size - 0.003 per call, clamped to [0, 1]: size 2.5 loses 0.00175,
        // size 6 holds steady, and larger sizes brighten.
        this.alpha = Math.max(0.0f, Math.min(1.0f, this.alpha - 0.003f + 5.0E-4f * this.size));
    }

    public static float test(Particle3 particle)
    {
        return particle.alpha;
    }

    public void followCurve(CurveSampler curve, final CurveFlattener flattener)
    {
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double target = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside ACTIVE, end skips every following sample below target, and next is a
                // point just under target rather than a sample.
                next = target - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample is still below the target
                while (end < count - 1 && SampleTable.points[end + 1] < target)
                {
                    end++;
                }
                value = target;
            }
            else
            {
                // If rounding gives 3 and start is 0, then end is 2, value is points[0], next is
                // points[2], and the next window starts at 3.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count)
                {
                    next = SampleTable.points[end];
                }
            }

            boolean advance;
            // A window past the last sample makes no wrap call.
            if (end >= count)
            {
                advance = false;
            }
            else
            {
                // START keeps the current value, END takes the next one, anything else averages both
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5 * (next + value);
                    }
                    else
                    {
                        value = next;
                    }
                }

                // In PENDING, a start sample below target sends the window to the curve overload
                // and jumps past end; otherwise start moves by one.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(curve, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int nextStart = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            start = nextStart;
            if (nextStart > count - 1)
            {
                return;
            }
        }
    }
}
