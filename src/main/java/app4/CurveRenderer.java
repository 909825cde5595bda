/*
 * Turns a session's pending sample events into connected line segments, and walks a sorted point
 * table to emit interpolated curve positions. render reads a type from typeKey slot 0 and decodes
 * zero to two lengths depending on it. It then asks Dispatch for a sample group, may rescale the
 * group's first three samples once, stores the group's index back in slot 0 and connects each
 * sample's coordinates. drawCurve never calls render; it steps an index lo over SampleTable.points
 * and hands each chosen value to InterpolationSearch, whose static tolerance, phase and mode are
 * read on each step.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;
import java.util.List;

import processing.Processor;

import app.curve10.Shape2.Outline;

import sampling.Session8;

import app.render2.SampleList;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import pathing.Dispatch;

import app.curve19.Keys;
import app.curve19.SampleEvent;

public class CurveRenderer implements Processor {

    public CurveRenderer(Outline source) {
        this.source = source;
    }

    public final Outline source;

    @Override
    public void render(Session8 session) throws Exception {
        int type = session.lookup(Keys.typeKey, 0).intValue();
        // Types 37, 38 and 46 need one decoded length, 36 needs two, and every other type needs
        // none, so lengths may be empty.
        int batch = 0;
        if (type == 37 || type == 38 || type == 46) {
            batch = 1;
        } else if (type == 36) {
            batch = 2;
        }
        Integer[] lengths = new Integer[batch];
        for (int i = 0; i < lengths.length; i++) {
            lengths[i] = session.decode(Keys.LengthCodec);
        }
        SampleList group = Dispatch.select(type, lengths);
        // A null group or an index of -1 flushes the session and returns before slot 0 is
        // rewritten or anything is connected.
        if (group == null || group.index() == -1) {
            session.flush();
            return;
        }
        if (group.index() == 11) {
            int pending = session.lookup(Keys.typeKey, 1).intValue();
            float v = session.lookup(Keys.valueKey, 6).floatValue();
            // typeKey slot 1 is a once-only flag: the rescale runs only while it is 0 and then
            // sets it to 1. The multiplier in valueKey slot 6 and the values in slots 3 to 5 are
            // zeroed after use, so the group must hold at least three SampleEvents. For example,
            // slot 4 = 2.0 and v = 0.5 give the second sample the value 1.0.
            if (pending == 0) {
                session.store(Keys.typeKey, 1, 1);
                session.store(Keys.valueKey, 6, 0.0F);
                List samples = group.elements();
                for (int j = 0; j < 3; j++) {
                    float scaled = session.lookup(Keys.valueKey, j + 3).floatValue() * v;
                    // the first sample never scales to zero
                    if (scaled == 0.0F && j == 0) {
                        scaled = 1.0F;
                    }
                    SampleEvent se = (SampleEvent) samples.get(j);
                    se.setValue(scaled);
                    session.store(Keys.valueKey, j + 3, 0.0F);
                }
            }
        }
        // Stored after any rescale, so the next render call reads this group's index as its type.
        session.store(Keys.typeKey, 0, group.index());
        Iterator iterator = group.elements().iterator();
        while (iterator.hasNext()) {
            SampleEvent se = (SampleEvent) iterator.next();
            session.connect(se.getX(), se.getY());
        }
    }

    public void drawCurve(CurveSampler sampled, CurveFlattener flattener) {
        double epsilon = 0.001;
        // Zero tolerance skips the scan and hands the whole curve to the two-argument wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampled);
            return;
        }
        int lo = 0;
        int hi = CurveSampler.count();
        // value stays at the first table point for the whole loop; only lo advances.
        double value = SampleTable.points[0];
        Profiler.mark();
        do {
            double prev = 0.0;
            double current;
            int resultIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the scan starts at lo and stops before the first later point
                // that is not below value, capped at hi - 1. With points [1, 2, 3] and value 1 it
                // stops at once, so j equals lo.
                prev = value - InterpolationSearch.tolerance * epsilon;
                int j = lo;
                while (j < hi - 1 && SampleTable.points[j + 1] < value) {
                    j++;
                }
                current = value;
                resultIndex = j;
            } else {
                // With toInt giving 3 and lo = 2, est is 4, and prev is read from points[4] only
                // if 4 < hi.
                int est = MathUtil.toInt(InterpolationSearch.tolerance) + lo - 1;
                current = SampleTable.points[lo];
                resultIndex = est;
                // When est reaches hi, prev stays 0.0, and nothing is emitted this step because
                // resultIndex is not below hi.
                if (est < hi) {
                    prev = SampleTable.points[est];
                }
            }
            boolean below = false;
            if (resultIndex < hi) {
                // START keeps the current point, END takes the other one, anything else the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        current = prev;
                    } else {
                        current = 0.5 * (prev + current);
                    }
                }
                // below is true only in PENDING while points[lo] is less than value; it sends the
                // step to the ranged wrap just as ACTIVE does.
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < value;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampled, current, lo, resultIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), current, 0.0);
                }
            }
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                // lo moves past the range on the ranged emit path, otherwise one sample on.
                lo = resultIndex + 1;
            } else {
                lo++;
            }
        } while (lo <= hi - 1);
    }
}
