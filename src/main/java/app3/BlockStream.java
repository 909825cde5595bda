/*
 * Wraps abstract block I/O in chunk helpers that turn an IOException into a sticky hadError flag,
 * which isHealthy reports. decodeSegment walks SampleTable.points in windows and passes each
 * window's range and chosen value to InterpolationSearch.wrap.
 */
package app3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.IOException;

import app.curve8.BoundedSearch;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class BlockStream implements AutoCloseable {

    /**
     * Set by readChunk and writeChunk on an IOException and never cleared in this class, so a
     * single failure stays visible through isHealthy.
     */
    public boolean hadError;

    public abstract int block(long offset, int length) throws IOException;

    public abstract void writeBlock(int value) throws IOException;

    /**
     * Reads chunkSize from offset m via block. A failed read returns 0, so check hadError to tell
     * it apart from a real 0.
     */
    public int readChunk(long u, long m, int chunkSize) {
        try {
            return block(m, chunkSize);
        } catch (IOException e) {
            this.hadError = true;
            return 0;
        }
    }

    /**
     * Passes value to writeBlock and records an IOException in hadError instead of throwing it.
     */
    public void writeChunk(long u, int value) {
        try {
            this.writeBlock(value);
        } catch (IOException e) {
            this.hadError = true;
        }
    }

    // Returns 1 once a read or write has failed, otherwise 0.
    public int isHealthy(long chunkId) {
        if (!this.hadError) {
            return 0;
        }
        return 1;
    }

    @Override
    public abstract void close() throws IOException;

    private BlockStream() {
        init();
    }

    public BlockStream(BoundedSearch search) {
        init(search);
    }

    public void decodeSegment(CurveSampler sampler, CurveFlattener target) {
        // A zero tolerance hands the whole stream to wrap and skips the window loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double origin = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double bound = 0.0;
            double value;
            int end;
            // Outside the ACTIVE phase, the window runs from start over every following point
            // below the origin. The bound sits tolerance/1000 under the origin.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                bound = origin - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the next point still lies below the origin
                while (end < count - 1 && SampleTable.points[end + 1] < origin) {
                    end++;
                }
                value = origin;
            } else {
                // In the ACTIVE phase the window spans toInt(tolerance) samples. For example, if
                // that is 4 and start is 10, end is 13.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }

            boolean advance;
            // A window past the table samples nothing.
            if (end >= count) {
                advance = false;
            } else {
                // CURRENT keeps the value and START takes the bound. Any other mode takes the
                // midpoint, so bound 2.0 and value 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // the phase is read again after sampling
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Start moves past end in the active phase or when advancing; otherwise it moves one
                // sample on.
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends once start passes the last index.
            if (start > count - 1) {
                return;
            }
        }
    }

    private void init() {
    }

    private void init(BoundedSearch search) {
        this.init();
    }
}
