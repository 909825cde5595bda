/*
 * A full-screen widget that keeps particles drifting over a shared Wobbler field and draws itself
 * through sampled curve segments. Each update sizes the particle list to half the scaled screen
 * width, scatters every particle again if the count changed, advances the grid once, then has each
 * particle apply the grid, wrap at the screen edges and step by t. Render either hands the whole
 * widget to InterpolationSearch when tolerance is zero, or walks SampleTable points in segments
 * chosen by Phase and Mode.
 */
package app.curve5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ArrayList;
import java.util.List;

import app.curve.fit.Context;

import app.curve7.Wobbler;

import app.sampling.Container2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.ai.goal.Particle;

import app8.RangedRandom;

public class ParticleSystem extends Widget {

    /**
     * Resized only in update; new particles are appended and surplus ones are taken from the
     * front, so the oldest go first.
     */
    private List<Particle> particles = new ArrayList<>();

    /**
     * Advanced once per update before any particle applies it, so all particles see the same grid
     * state in a frame.
     */
    private Wobbler grid = new Wobbler();

    public RangedRandom random = new RangedRandom();

    {
        // Runs after the super constructor; setRunning goes through the override below, so the
        // widget never runs.
        setRunning(false);
        setVisible(false);
        setFocusable(false);
        setOpaque(true);
        setFocused(false);
    }

    public ParticleSystem(Container2 container, String name) {
        // Bounds come from the unscaled settings at construction, while update works in scaled
        // width and height.
        super(container, name, 0, 0, Context.current().settings.width(), Context.current().settings.height(), false);
    }

    // The requested state is ignored; the widget is never marked as running.
    @Override
    public void setRunning(boolean mode) {
        super.setRunning(false);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void update(float t) {
        int width = Context.current().settings.scaledWidth();
        int height = Context.current().settings.scaledHeight();

        // one particle for every two pixels of width
        int particleCount = width / 2;
        boolean changed = false;

        // With a scaled width of 800 the target is 400, so an empty list gains 400 particles on
        // the first update.
        while (particles.size() < particleCount) {
            particles.add(new Particle(random.nextInt(width), random.nextInt(height)));
            changed = true;
        }

        while (particles.size() > particleCount) {
            particles.remove(0);
            changed = true;
        }

        // scatter all particles again once the count has changed
        if (changed) {
            // Existing particles are moved too, so any change in count scatters the whole field.
            for (int i = 0; i < particles.size(); i++) {
                particles.get(i).x = random.nextInt(width);
                particles.get(i).y = random.nextInt(height);
            }
        }

        grid.update();
        for (Particle p : particles) {
            p.applyTo(grid);

            // wrap around the screen edges
            if (p.x < 0.0F) {
                // Only positions strictly outside are wrapped; x = -0.5 becomes width, while
                // exactly 0 or width stays put.
                p.x = width;
            } else if (p.x > width) {
                p.x = 0.0F;
            }

            if (p.y < 0.0F) {
                p.y = height;
            } else if (p.y > height) {
                p.y = 0.0F;
            }

            // Stepping after the wrap check can leave a particle outside the screen until the next
            // update.
            p.step(t);
        }

        super.update(t);
    }

    @Override
    public void render(CurveSampler sampler, CurveFlattener flattener) {
        // Zero tolerance draws the widget in one call and skips segmenting.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double previous = 0.0;
            int end;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // With tolerance 5, previous is first - 0.005; the scan then stops at the last
                // index whose next point is not below first.
                previous = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // Tolerance 4.7 at start 0 gives end 3, a segment of four samples.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }

            // whether the segment was drawn as a range from start to end
            boolean ranged;
            // A segment running past the last sample is not drawn, and start then advances.
            if (end >= count) {
                ranged = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any other mode takes the midpoint, so previous 2 and value 4 give 3.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }

                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // The start moves past a segment when that segment was handled as a range, otherwise
            // one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                // Ranged segments skip past their end, so no sample is drawn twice.
                start = end + 1;
            } else {
                start++;
            }

            if (start > count - 1) {
                return;
            }
        }
    }
}
