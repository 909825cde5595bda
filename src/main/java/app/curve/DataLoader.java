/*
 * Reads a JSON string from slot 0 of a canvas under Keys.KEY, parses it, passes it with the canvas
 * connection to Storage.store, and writes its string form back to the same slot. The interpolate
 * method walks SampleTable.points with a cursor, derives bounds from InterpolationSearch's static
 * tolerance, phase and mode, and hands each step to an InterpolationSearch.wrap overload until the
 * cursor passes the last frame.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.gson.JsonObject;

import app.search.AppContext;

import app.curve3.Painter;

import app.sampling.Canvas;

import sampling.Session8;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.JsonParsers;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.render4.Storage;

public class DataLoader implements Painter {

    private static String[] stringTable;

    public final AppContext source;

    public DataLoader(AppContext source) {
        this.source = source;
    }

    @Override
    public void paint(Session8 session) throws Exception {
        // The cast sits outside the try, so a session that is not a Canvas throws to the caller.
        Canvas canvas = (Canvas) session;

        JsonObject module;
        try {
            module = (JsonObject) JsonParsers
                    .parser()
                    .parse((String) canvas.read(Keys.KEY,
                            0));

            Storage.store(module,
                    canvas.getConnection());

            // Reached only when parsing and storing succeed; on failure the slot keeps its old
            // text and the error is only printed.
            canvas.write(Keys.KEY, 0, module.toString());
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to wrap and skips the loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int cursor = 0;
        int frameCount = CurveSampler.count();
        // mid stays fixed at the first sample for every pass.
        double mid = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double lower = 0.0;
            double upper;
            int linear;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, tolerance 2 and mid 1.0 give lower 0.998.
                lower = mid - InterpolationSearch.tolerance * 0.001;
                // advance to the last sample that still lies before mid
                linear = cursor;
                while (linear < frameCount - 1 && SampleTable.points[linear + 1] < mid) {
                    linear++;
                }
                upper = mid;
            } else {
                // For example, tolerance 3 and cursor 2 give linear 4; if that is past the table,
                // lower stays 0.0.
                linear = MathUtil.toInt(InterpolationSearch.tolerance) + cursor - 1;
                upper = SampleTable.points[cursor];
                if (linear < frameCount) {
                    lower = SampleTable.points[linear];
                }
            }

            boolean inside = false;
            if (linear < frameCount) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // For example, lower 0.998 and upper 1.0 give 0.999; START uses lower and
                        // CURRENT keeps upper.
                        upper = 0.5 * (lower + upper);
                    } else {
                        upper = lower;
                    }
                }

                inside = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[cursor] < mid;

                if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
                    InterpolationSearch.wrap(sampler, upper, cursor, linear);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), upper, 0.0);
                }
            }

            // outside the active phase, a point that was not inside moves the cursor on by one
            if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
                // Jumps past the window just handed to wrap.
                cursor = linear + 1;
            } else {
                cursor++;
            }

            // A linear index past the table skips wrap, but the cursor still advances, so the loop
            // ends.
            if (cursor > frameCount - 1) {
                return;
            }
        }
    }
}
