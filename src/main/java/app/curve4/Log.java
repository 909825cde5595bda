/*
 * Routes static error, warning, info and debug messages to a replaceable Logger2 sink, gating info
 * and debug on two flags, and adds an instance method that walks SampleTable.points in runs and
 * passes each run to InterpolationSearch.wrap. The sink starts as a DefaultLogger, and setSink
 * swaps it for all later calls. Calling the no-argument setVerbose sets quiet, after which
 * setVerbose(boolean) no longer changes verbose and info and debug always pass through.
 */
package app.curve4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.security.AccessController;

import app4.SampleTable;
import app4.Logger2;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import paint.support.ReadPropertyAction;

import app.math.InterpolationSearch;

import pathing.DefaultLogger;

public final class Log {

    private static String[] tags;

    private static boolean verbose;

    /**
     * Once true, verbose is locked against setVerbose(boolean), and info and debug print whatever
     * verbose holds.
     */
    private static boolean quiet;

    public static final String VERBOSE_PROPERTY = "org.newdawn.slick.forceVerboseLog";

    public static final String VERBOSE_VALUE = "true";

    private static Logger2 sink;

    static {
        // These defaults let info and debug through until setVerbose(false) is called.
        verbose = true;
        quiet = false;
        sink = new DefaultLogger();
    }

    private Log() {
    }

    public static void setSink(final Logger2 logger) {
        // The logger is stored as given, with no null check, and every later static log call goes
        // to it.
        sink = logger;
    }

    public static void setVerbose(final boolean tf) {
        if (!quiet) {
            verbose = tf;
        }
    }

    public static void loadVerboseProperty() {
        try {
            AccessController.doPrivileged(new ReadPropertyAction());
        } catch (Throwable e) {
            // a failed privileged read is ignored
        }
    }

    public static void setVerbose() {
        quiet = true;
        verbose = true;
    }

    public static void error(String message, Throwable e) {
        sink.error(message, e);
    }

    public static void error(Throwable e) {
        sink.error(e);
    }

    public static void error(String message) {
        sink.error(message);
    }

    public static void warn(String message) {
        sink.warn(message);
    }

    public static void warn(String message, Throwable e) {
        sink.warn(message, e);
    }

    public static void info(String message) {
        if (verbose || quiet) {
            sink.info(message);
        }
    }

    public static void debug(String message) {
        if (verbose || quiet) {
            sink.debug(message);
        }
    }

    /**
     * Each pass handles one run from start to last, then moves start to last + 1, or to start + 1
     * outside ACTIVE when no run was flagged; it returns once start passes count - 1.
     */
    public void updateFrame(CurveSampler sampler, CurveFlattener flattener) {
        // without a tolerance the sampler is handed over as a whole
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // current is read once and stays fixed, so outside ACTIVE every run is compared against
        // this first sample.
        double current = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int marker;
            double sampled;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // next sits below current by tolerance / 1000, e.g. current 5.0 and tolerance 2.0
                // give 4.998.
                next = current - InterpolationSearch.tolerance * 0.001;
                // advance while the following sample is still below the current value
                marker = start;
                while (marker < count - 1 && SampleTable.points[marker + 1] < current) {
                    marker++;
                }
                sampled = current;
                last = marker;
            } else {
                // In ACTIVE a run spans MathUtil.floor(tolerance) samples, e.g. tolerance 3.7 and
                // start 4 give marker 6, covering indexes 4 to 6.
                marker = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                sampled = SampleTable.points[start];
                last = marker;
                if (marker < count) {
                    next = SampleTable.points[marker];
                }
            }
            // A run reaching past the table skips wrap, and with marker reset the loop still
            // advances.
            if (last >= count) {
                marker = 0;
            } else {
                // CURRENT keeps sampled, START replaces it with next, and any other mode averages
                // them, e.g. 2.0 and 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        sampled = 0.5 * (next + sampled);
                    } else {
                        sampled = next;
                    }
                }
                // Only in PENDING, with the start sample below current, does a run outside ACTIVE
                // go to the four-argument wrap.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < current) {
                    marker = 1;
                } else {
                    marker = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || marker != 0) {
                    InterpolationSearch.wrap(sampler, sampled, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), sampled, 0.0);
                }
            }
            int following;
            if (InterpolationSearch.phase != Phase.ACTIVE && marker == 0) {
                following = start + 1;
            } else {
                following = last + 1;
            }
            start = following;
            if (following > count - 1) {
                return;
            }
        }
    }
}
