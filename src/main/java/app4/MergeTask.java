/*
 * Transforms a sample buffer in place for one worker thread. `run` gathers two or four columns of
 * each assigned slice into a private scratch buffer and applies the data set's transform to each
 * column's block there. It then scatters the results back to the same positions. The fields fixed
 * at construction choose the slices, the scratch size, the direction flag and which transform
 * entry point is called. `transformRange` is a separate scan over `SampleTable.points`: depending
 * on the phase, mode and tolerance held in `InterpolationSearch`, it hands either ranges or single
 * scores to that class's `wrap` methods.
 */
package app4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.geom.CurveFlattener;
import app5.DataSet;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.SampleBuffer2;

/**
 * Unit of work for one worker thread: for every slice assigned to it, runs the data set's
 * transform along the rows of each column, two or four columns at a time.
 */
public class MergeTask implements Runnable {

    public final boolean reverse;
    public final DataSet source;
    public final long startOffset;
    /**
     * In `run` only the comparison with -1 matters: -1 routes every transform call to `readInto`,
     * and any other value routes it to `writeInto`.
     */
    public final int blockIndex;
    public final long limit;

    /**
     * Read and overwritten in place by `run`: each value gathered from here is written back to the
     * same index after the transform.
     */
    public final SampleBuffer2 buffer;
    /**
     * Together with `limit` this picks the slices. Tasks built with limits 0 to stride-1 and the
     * same stride visit every slice exactly once between them.
     */
    public final int stride;

    /**
     * Binds the task to its data set, buffer and range of slices.
     *
     * @param source       data set that supplies dimensions, strides and the transform
     * @param startOffset  size of the scratch buffer
     * @param blockIndex   -1 selects {@code readInto}, any other value {@code writeInto}
     * @param limit        first slice processed by this task
     * @param stride       distance between the slices processed by this task
     * @param buffer       data that is transformed in place
     * @param reverse      flag passed on to every transform call
     */
    public MergeTask(DataSet source, long startOffset, int blockIndex, long limit, int stride, SampleBuffer2 buffer, boolean reverse) {
        this.source = source;
        this.startOffset = startOffset;
        this.blockIndex = blockIndex;
        this.limit = limit;
        this.stride = stride;
        this.buffer = buffer;
        this.reverse = reverse;
    }

    /**
     * Transforms the assigned slices in place.
     * <p>
     * Columns are copied into a scratch buffer (one block of {@code rows} values per column),
     * transformed there and copied back. More than two columns are handled four at a time,
     * exactly two columns as a pair; fewer than two columns are left untouched.
     */
    @Override
    public void run() {
        // Allocated per `run` call, so concurrent tasks never share scratch space. The four-column
        // layout writes up to index 4*rows-1, so `startOffset` must be at least four times the row
        // count when there are more than two columns.
        SampleBuffer2 scratch = new SampleBuffer2(startOffset);

        if (blockIndex != -1) {
            if (DataSet.columnsOf(source) > 2) {
                // Visits `limit`, `limit`+`stride`, … below the slice count. For example, limit 1,
                // stride 3 and 8 slices give slices 1, 4 and 7.
                for (long stepCursor = limit; stepCursor < DataSet.slicesOf(source); stepCursor += stride) {
                    // `sampleBase` is the offset of the slice's first value; rows and columns are
                    // added to it below.
                    long sampleBase = stepCursor * DataSet.sliceStrideOf(source);
                    // Each pass covers columns `column` through `column`+3, which sit next to each
                    // other in the buffer (offsets +0 to +3).
                    for (long column = 0; column < DataSet.columnsOf(source); column += 4) {
                        for (long row = 0; row < DataSet.rowsOf(source); row++) {
                            // With row stride 16, slice stride 256, slice 1, column 4 and row 2,
                            // this gives index 2*16 + 256 + 4 = 292.
                            long index = row * DataSet.rowStrideOf(source) + sampleBase + column;
                            // The scratch buffer holds one block of `rows` values per column:
                            // column k of the group goes to k*rows + row. For example, with 8 rows
                            // and row 3, the four values land at 3, 11, 19 and 27.
                            long scratchIndex = DataSet.rowsOf(source) + row;
                            scratch.put(row, buffer.get(index));
                            scratch.put(scratchIndex, buffer.get(index + 1));
                            scratch.put(scratchIndex + DataSet.rowsOf(source), buffer.get(index + 2));
                            scratch.put(scratchIndex + 2 * DataSet.rowsOf(source), buffer.get(index + 3));
                        }
                        // The transform runs only after the whole group has been gathered, once
                        // per block at offsets 0, rows, 2*rows and 3*rows, so each call sees one
                        // complete column.
                        DataSet.transformOf(source).writeInto(scratch, 0L, reverse);
                        DataSet.transformOf(source).writeInto(scratch, DataSet.rowsOf(source), reverse);
                        DataSet.transformOf(source).writeInto(scratch, 2 * DataSet.rowsOf(source), reverse);
                        DataSet.transformOf(source).writeInto(scratch, 3 * DataSet.rowsOf(source), reverse);
                        // The scatter mirrors the gather index for index, so each transformed
                        // column returns to the column it came from.
                        for (long row = 0; row < DataSet.rowsOf(source); row++) {
                            long index = row * DataSet.rowStrideOf(source) + sampleBase + column;
                            long scratchIndex = DataSet.rowsOf(source) + row;
                            buffer.put(index, scratch.get(row));
                            buffer.put(index + 1, scratch.get(scratchIndex));
                            buffer.put(index + 2, scratch.get(scratchIndex + DataSet.rowsOf(source)));
                            buffer.put(index + 3, scratch.get(scratchIndex + 2 * DataSet.rowsOf(source)));
                        }
                    }
                }
            } else if (DataSet.columnsOf(source) == 2) {
                // With exactly two columns, no column loop is needed: columns 0 and 1 use scratch
                // blocks 0 and 1.
                for (long stepCursor = limit; stepCursor < DataSet.slicesOf(source); stepCursor += stride) {
                    long sampleBase = stepCursor * DataSet.sliceStrideOf(source);
                    for (long row = 0; row < DataSet.rowsOf(source); row++) {
                        // There is no column term here because the pair always starts at column 0
                        // of the row.
                        long index = row * DataSet.rowStrideOf(source) + sampleBase;
                        scratch.put(row, buffer.get(index));
                        scratch.put(DataSet.rowsOf(source) + row, buffer.get(index + 1));
                    }
                    // Both blocks are transformed before anything is written back, as in the
                    // four-column case.
                    DataSet.transformOf(source).writeInto(scratch, 0L, reverse);
                    DataSet.transformOf(source).writeInto(scratch, DataSet.rowsOf(source), reverse);
                    for (long row = 0; row < DataSet.rowsOf(source); row++) {
                        long index = row * DataSet.rowStrideOf(source) + sampleBase;
                        buffer.put(index, scratch.get(row));
                        buffer.put(index + 1, scratch.get(DataSet.rowsOf(source) + row));
                    }
                }
            }
        } else {
            // Same gather, transform and scatter layout as the `writeInto` branch above, with
            // `readInto` as the entry point.
            if (DataSet.columnsOf(source) > 2) {
                for (long stepCursor = limit; stepCursor < DataSet.slicesOf(source); stepCursor += stride) {
                    long sampleBase = stepCursor * DataSet.sliceStrideOf(source);
                    for (long column = 0; column < DataSet.columnsOf(source); column += 4) {
                        for (long row = 0; row < DataSet.rowsOf(source); row++) {
                            long index = row * DataSet.rowStrideOf(source) + sampleBase + column;
                            long scratchIndex = DataSet.rowsOf(source) + row;
                            scratch.put(row, buffer.get(index));
                            scratch.put(scratchIndex, buffer.get(index + 1));
                            scratch.put(scratchIndex + DataSet.rowsOf(source), buffer.get(index + 2));
                            scratch.put(scratchIndex + 2 * DataSet.rowsOf(source), buffer.get(index + 3));
                        }
                        // Four `readInto` calls, one per column block, at the same offsets the
                        // `writeInto` branch uses.
                        DataSet.transformOf(source).readInto(scratch, 0L, reverse);
                        DataSet.transformOf(source).readInto(scratch, DataSet.rowsOf(source), reverse);
                        DataSet.transformOf(source).readInto(scratch, 2 * DataSet.rowsOf(source), reverse);
                        DataSet.transformOf(source).readInto(scratch, 3 * DataSet.rowsOf(source), reverse);
                        for (long row = 0; row < DataSet.rowsOf(source); row++) {
                            long index = row * DataSet.rowStrideOf(source) + sampleBase + column;
                            long scratchIndex = DataSet.rowsOf(source) + row;
                            buffer.put(index, scratch.get(row));
                            buffer.put(index + 1, scratch.get(scratchIndex));
                            buffer.put(index + 2, scratch.get(scratchIndex + DataSet.rowsOf(source)));
                            buffer.put(index + 3, scratch.get(scratchIndex + 2 * DataSet.rowsOf(source)));
                        }
                    }
                }
            } else if (DataSet.columnsOf(source) == 2) {
                // Two-column `readInto` case; the index arithmetic matches the two-column
                // `writeInto` branch.
                for (long stepCursor = limit; stepCursor < DataSet.slicesOf(source); stepCursor += stride) {
                    long sampleBase = stepCursor * DataSet.sliceStrideOf(source);
                    for (long row = 0; row < DataSet.rowsOf(source); row++) {
                        long index = row * DataSet.rowStrideOf(source) + sampleBase;
                        scratch.put(row, buffer.get(index));
                        scratch.put(DataSet.rowsOf(source) + row, buffer.get(index + 1));
                    }
                    DataSet.transformOf(source).readInto(scratch, 0L, reverse);
                    DataSet.transformOf(source).readInto(scratch, DataSet.rowsOf(source), reverse);
                    for (long row = 0; row < DataSet.rowsOf(source); row++) {
                        long index = row * DataSet.rowStrideOf(source) + sampleBase;
                        buffer.put(index, scratch.get(row));
                        buffer.put(index + 1, scratch.get(DataSet.rowsOf(source) + row));
                    }
                }
            }
        }
    }

    public void transformRange(CurveSampler sampler, CurveFlattener flattener) {
        // A tolerance of exactly zero skips the scan entirely and hands the whole job to the
        // two-argument `wrap`.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        // `startHint` is the scan position in `SampleTable.points`. `target` stays fixed at the
        // first point for the whole scan.
        int startHint = 0;
        int total = CurveSampler.count();
        double target = SampleTable.points[0];

        Profiler.mark();

        // Leaves only through the return below, once `startHint` passes the last index.
        while (true) {
            double right = 0.0;
            int probe;
            double score;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, `right` sits just below the target: a tolerance of 50
                // gives target - 0.05.
                right = target - InterpolationSearch.tolerance * 0.001;
                // advance while the next point still lies below the target
                probe = startHint;
                // Stops at the last index whose successor is not below the target, or at total-1,
                // so `end` is never less than `startHint`.
                while (probe < total - 1 && SampleTable.points[probe + 1] < target) {
                    probe++;
                }
                score = target;
                end = probe;
            } else {
                // In the ACTIVE phase the window spans `tolerance` points from `startHint`. For
                // example, tolerance 4 and startHint 2 give probe 5, score points[2] and right
                // points[5].
                probe = MathUtil.toInt(InterpolationSearch.tolerance) + startHint - 1;
                score = SampleTable.points[startHint];
                end = probe;
                // If the window runs past the table, `right` stays 0.0, but the `end < total`
                // check below then skips this step.
                if (probe < total) {
                    right = SampleTable.points[probe];
                }
            }

            boolean accepted = false;
            if (end < total) {
                // CURRENT keeps the score, START uses `right`, and any other mode takes the
                // midpoint: a score of 2.0 with `right` 6.0 becomes 4.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        score = right;
                    } else {
                        score = 0.5 * (right + score);
                    }
                }
                // Acceptance can only happen in the PENDING phase, and only when the point at
                // `startHint` lies below the first point.
                accepted = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startHint] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || accepted) {
                    // A window or accepted range is passed as `startHint` through `end`; otherwise
                    // only the current sampler's point gets the score.
                    InterpolationSearch.wrap(sampler, score, startHint, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), score, 0.0);
                }
            }

            // the scan moves past the current range once it has been taken, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || accepted) {
                // Outside the ACTIVE phase, `end` is at least `startHint`, so both branches move
                // the scan forward by one or more positions.
                startHint = end + 1;
            } else {
                startHint++;
            }
            // Ends the scan once no index remains; points[total-1] is the last one visited.
            if (startHint > total - 1) {
                return;
            }
        }
    }
}
