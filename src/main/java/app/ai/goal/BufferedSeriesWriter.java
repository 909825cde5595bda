package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import app.render.ChunkWriter2;

import app9.Clock2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app7.BaseSeriesWriter;

import app.math.InterpolationSearch;

import app.curve19.RemoteTrack;

public class BufferedSeriesWriter extends BaseSeriesWriter {

    private static String[] debugLabels;

    static {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    loopTwo : while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            loopThree : while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue loopThree;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break loopTwo;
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
                int mask = 0x5c8d7f3d & 0xdfb7fd0f;
                break;
            }
        }

    }
    public final RemoteTrack source;
    public final ChunkWriter2 sink;

    public BufferedSeriesWriter (final RemoteTrack source , final Clock2 clock , final ChunkWriter2 sink) {
        super ( clock );
        this.source = source;
        this.sink = sink;
    }

    @Override
    public void close () throws IOException {
        // The sink is closed first; if that throws, the base close is not reached.
        sink.close ();
        super.close ();
    }

    /**
     * Walks SampleTable.points in ranges head..tail and passes each range, or a single point, to
     * InterpolationSearch. Needs at least one point, since points[0] is read before any check.
     */
    @Override
    public void flatten (final CurveSampler sampler , final CurveFlattener flattener) {
        // With zero tolerance the active branch would set tail to head - 1, so head would never
        // move; this path writes directly instead.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int head = 0;
        final int count = CurveSampler.count();
        final double firstTestValue = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double lowerBound = 0.0;
            int tail;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Example: first value 10.0 and tolerance 50 give a lower bound of 9.95.
                lowerBound = firstTestValue - InterpolationSearch.tolerance * 0.001;
                tail = head;
                // scan upwards while the next value is still below the first value
                while (tail < count - 1 && SampleTable.points[tail + 1] < firstTestValue) {
                    tail++;
                }
                value = firstTestValue;
            } else {
                // chunk of floor(tolerance) samples starting at head
                tail = MathUtil.floor(InterpolationSearch.tolerance) + head - 1;
                value = SampleTable.points[head];
                // Past the end, lowerBound stays 0.0, but the tail >= count check below then
                // writes nothing.
                if (tail < count) {
                    lowerBound = SampleTable.points[tail];
                }
            }

            boolean advance;
            if (tail >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START uses lowerBound, and any other mode takes the
                // midpoint, e.g. 9.95 and 10.0 give 9.975.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lowerBound + value);
                    } else {
                        value = lowerBound;
                    }
                }
                // When paused, a range is written only while the head sample is still below the
                // first value.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[head] < firstTestValue;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, head, tail);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // move past the written range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                head = tail + 1;
            } else {
                head++;
            }
            if (head > count - 1) {
                return;
            }
        }
    }

}
