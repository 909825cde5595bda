/*
 * Tracks a last-touch time and an owner for expiry checks, and renders a curve sampler through
 * InterpolationSearch. draw walks SampleTable.points from index 0 in segments. Each segment's end
 * and representative value depend on InterpolationSearch's static tolerance, phase and mode. Each
 * segment is then passed to wrap either as a range or as a single value.
 */
package app2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.BaseRenderer;

import app.curve14.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Message2;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ExpiryTimer extends BaseRenderer {
    private long lastTouch;
    private Message2 owner;

    public ExpiryTimer(Context2 context) {
        super(context);
        this.lastTouch = 0;
        this.owner = null;
    }

    public boolean isExpired(int timeout) {
        // The comparison is strict and lastTouch starts at 0, so it reports expired until touch()
        // is called: touched at 1000 with timeout 500, it is expired only from 1501.
        return System.currentTimeMillis() > this.lastTouch + timeout;
    }

    public void touch() {
        lastTouch = System.currentTimeMillis();
    }

    public long getLastTouch() {
        return lastTouch;
    }

    public Message2 getOwner() {
        return owner;
    }

    public void setOwner(Message2 owner) {
        this.owner = owner;
    }

    @Override
    public void draw(CurveSampler sampler, CurveFlattener target) {
        // Without a tolerance the whole sampler is rendered in one pass.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        // The first point stays the reference value for every pass outside the ACTIVE phase.
        double sample = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double start = 0.0;
            double after;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                start = sample - InterpolationSearch.tolerance * 0.001;
                end = index;
                // advance while the next point still lies below the first sample
                while (end < count - 1 && SampleTable.points[end + 1] < sample) {
                    end++;
                }
                after = sample;
            } else {
                // In the ACTIVE phase a segment covers tolerance points: index 3 with tolerance 4
                // gives end 6.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                after = SampleTable.points[index];
                if (end < count) {
                    start = SampleTable.points[end];
                }
            }

            boolean matched = false;
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START use the midpoint of start and after.
                        after = 0.5 * (start + after);
                    } else {
                        after = start;
                    }
                }
                // Set only in the PENDING phase when the point at index lies below the first
                // sample.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < sample;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, after, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), after, 0.0);
                }
            }

            // Range passes jump past the segment end, single-value passes move by one point, and
            // the loop ends after the last point.
            index = (InterpolationSearch.phase == Phase.ACTIVE || matched) ? end + 1 : index + 1;
            if (index > count - 1) {
                return;
            }
        }
    }
}
