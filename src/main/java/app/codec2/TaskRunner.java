package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.codec.ScrollStep;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve4.BaseMenu;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Keeps the target view and walks the shared sample table, emitting single values or index ranges
 * through InterpolationSearch.
 */
public class TaskRunner extends StreamTopology {
    public final BaseMenu target;
    private static String[] labels;

    static {
        for (;;) {
            if (14 != 0) {
                if (2 == 0) {
                    l2: for (;;) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l3: for (;;) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                for (;;) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        for (;;) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l3;
                                            }
                                            for (;;) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l2;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int guard = 0x6e0a1fe7 & 0xab0cabf6;
                break;
            }
        }
    }

    public TaskRunner(final BaseMenu target) {
        int guard = -253819814;
        this.target = target;
    }

    @Override
    public void build() {
        int guard = 0x6de5e95b & 0x4967fcbd;
        addSink(new ScrollStep(this));
    }

    @Override
    public void findSegment(final CurveSampler sampler, final CurveFlattener flattener) {
        int guard = 0x6f213a9e & 0xea34abbe;
        // A zero tolerance hands the whole search to wrap and returns without touching the sample
        // table.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        // points[0] is read before count is checked, so the table must hold at least one point.
        final double first = SampleTable.points[0];
        Profiler.mark();
        for (;;) {
            double end = 0.0;
            double value;
            int stop;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // end lies tolerance thousandths below first; first 2.0 with tolerance 500 gives
                // 1.5.
                end = first - InterpolationSearch.tolerance * 0.001;
                stop = start;
                // skip ahead while the next point still lies below the first one
                while (stop < count - 1 && SampleTable.points[stop + 1] < first) {
                    stop++;
                }
                value = first;
            } else {
                // The active phase spans floor(tolerance) points from start; tolerance 3.7 at
                // start 4 gives stop 6, covering indices 4 to 6.
                stop = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // When stop runs past the table, end stays 0.0 and nothing is emitted on this
                // pass.
                if (stop < count) {
                    end = SampleTable.points[stop];
                }
            }
            boolean emitAsRange = false;
            if (stop < count) {
                // FIRST keeps value, LAST takes end, and any other mode takes the midpoint; 1.0
                // and 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = end;
                    } else {
                        value = 0.5 * (end + value);
                    }
                }
                // In the partial phase, a range is emitted only while the point at start lies
                // below first.
                emitAsRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || emitAsRange) {
                    InterpolationSearch.wrap(sampler, value, start, stop);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // a range moves the start past its last index, otherwise one sample on
            final int next = InterpolationSearch.phase == Phase.ACTIVE || emitAsRange ? stop + 1 : start + 1;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
