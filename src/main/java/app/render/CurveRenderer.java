/*
 * Paints a curve session and smooths a curve sampler. paint treats the session as a Canvas, reads
 * a limit and a state from two slots of Keys.LengthCodec, and passes them to the session's
 * resolver. When a Guide is registered, it moves collected connection targets into the resolver's
 * sink and stores the new index back. smoothCurve walks SampleTable.points segment by segment and
 * hands each one to InterpolationSearch.wrap. The static phase, tolerance and mode of
 * InterpolationSearch decide how each segment is sized and valued.
 */
package app.render;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.List;

import app.geometry2.StreamTopology;

import app.curve3.Painter;

import app.curve4.BaseMenu;

import env.Environment;

import app.audio.resample2.Connection;

import app.sampling.Canvas;

import app.ai.goal.ComponentResolver;

import joints.Joints;

import app4.SampleTable;

import app.geom.CurveFlattener;
import curves.guide.Guide;
import curves.guide.spectrum.EventType;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import sink.Sink;

public class CurveRenderer implements Painter
{
    private static String[] labels;
    public final StreamTopology source;
    
    public CurveRenderer(final StreamTopology source) {
        this.source = source;
    }
    
    @Override
    public void paint(final sampling.Session8 session) throws Exception {
        final Canvas canvas = (Canvas) session;
        // Slot 0 holds the limit and slot 1 the state; slot 0 is overwritten with the computed
        // index further down, so the next paint measures from there.
        final int limit = (int)canvas.<Integer>readInt(Keys.LengthCodec, 0);
        final int state = (int)canvas.<Integer>readInt(Keys.LengthCodec, 1);
        final ComponentResolver resolver = canvas.getSession().getResolver();
        resolver.setLimit(limit);
        // The resolver limit is already set when this returns early; with no Guide the session is
        // only marked not dirty and nothing reaches the sink.
        if (Environment.getInstance().getRegistry().find(Guide.class) == null) {
            canvas.getSession().setDirty(false);
            return;
        }
        final int computeIndex = Environment.getInstance().getRegistry().find(Guide.class).computeIndex(canvas.getSession());
        resolver.setCount(computeIndex);
        List<Connection> collect;
        // With limit 3, an index of 5 collects connections for 3 and 5, while an index of 2
        // collects nothing unless the config is forced.
        if (computeIndex >= limit || Environment.getConfig().isForced()) {
            collect = Joints.collect(limit, computeIndex);
        }
        else {
            collect = null;
        }
        final Sink<BaseMenu> sink = canvas.getSession().getResolver().getSink();
        if (collect != null) {
            for (final Connection connection : collect) {
                sink.add((BaseMenu)connection.getTarget());
                // Each target goes into the sink before its class is unregistered from Joints.
                Joints.unregister(((BaseMenu)connection.getTarget()).getClass());
            }
            // Only written after a collection, so the stored limit stays unchanged otherwise.
            canvas.<Integer>put(Keys.LengthCodec, 0, computeIndex);
        }
        // The base for the index is added on every path past the Guide check.
        sink.add(Joints.baseOf(computeIndex));
        // State 1 fires OPENED and state 2 fires CLOSED; any other state fires nothing.
        if (state == 1) {
            resolver.fire(EventType.OPENED);
        }
        if (state == 2) {
            resolver.fire(EventType.CLOSED);
        }
    }
    
    public void smoothCurve(final CurveSampler curveSampler, final CurveFlattener curveFlattener) {
        // Without a tolerance the sampler is handed over as a whole
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        // The first sample serves as the threshold for every segment.
        final double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lowerBound = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by a thousandth: threshold 10 and tolerance 2 give a lower
                // bound of 9.998.
                lowerBound = threshold - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample stays below the threshold
                while (end < count - 1 && SampleTable.points[end + 1] < threshold) {
                    end++;
                }
                value = threshold;
            }
            else {
                // A window of floor(tolerance) samples: tolerance 3.7 at start 4 gives end 6; past
                // the table the lower bound stays 0.0.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lowerBound = SampleTable.points[end];
                }
            }
            final boolean ranged;
            // A segment ending past the table is not wrapped, but the loop still advances.
            if (end >= count) {
                ranged = false;
            }
            else {
                // CURRENT keeps the value, START takes the lower bound, and other modes take the
                // midpoint, e.g. 9.998 and 10 give 9.999.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lowerBound + value);
                    }
                    else {
                        value = lowerBound;
                    }
                }
                // Only a PENDING phase whose start sample lies below the threshold wraps the
                // sampler over a range.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // continue after the drawn range, otherwise one sample on
            final int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                next = end + 1;
            }
            else {
                next = start + 1;
            }
            start = next;
            // With an empty or one-sample table this exits after the first pass.
            if (start > count - 1) {
                return;
            }
        }
    }
}
