/*
 * Parses a header of fixed-width bit fields after the base reader's data, keeps three two-bit
 * fields for the getters, then reads the samples. Interpolate walks the shared sample table window
 * by window and emits one value per window through InterpolationSearch.wrap. How each window is
 * bounded and valued is chosen by the static tolerance, phase and mode of InterpolationSearch.
 * Wrap calls may change the phase during the walk.
 */
package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import pathing.SplineReader;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.DataSource;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Reads a curve header and samples the curve from the shared sample table.
 */
public class CurveReader extends SplineReader {

    private static String[] m_Name;

    /**
     * Two-bit header field, so 0 to 3; returned by getCount.
     */
    private int m_P;

    /**
     * Two-bit field read right after m_P; returned by getStride.
     */
    private int m_Reference;

    /**
     * Two-bit field read after two skipped fields; returned by getDepth.
     */
    private int m_Precision;


    public CurveReader(String string) {
        super(string);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void read(DataSource dataSource) throws IOException {
        // The base reader consumes its part of the stream first, so the skips and bit reads below
        // start where it stopped.
        super.read(dataSource);
        // Each skip and readBits advances the stream, so reordering or removing one shifts every
        // later field.
        dataSource.skip(8);
        m_P = (int)dataSource.readBits(2);
        m_Reference = (int)dataSource.readBits(2);
        dataSource.skip(2);
        dataSource.skip(2);
        m_Precision = (int)dataSource.readBits(2);
        dataSource.skip(2);
        // Samples follow the header directly, so this must stay last.
        readSamples(dataSource);
    }

    /**
     * @return the P
     */
    public int getCount() {
        return m_P;
    }

    /**
     * @return the precision
     */
    public int getDepth() {
        return m_Precision;
    }

    /**
     * @return the reference
     */
    public int getStride() {
        return m_Reference;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void interpolate(CurveSampler sampler, CurveFlattener Target22) {
        // A zero tolerance means no windowing: a single wrap call with this reader and the sampler
        // does all the work.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int total = CurveSampler.count();
        // The first sample is the fixed reference level for every window outside the active phase.
        double level = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double maxValue = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Skip ahead while the following samples stay below the first sample
                maxValue = level - InterpolationSearch.tolerance * 0.001;
                index = start;
                // With level 5 and samples 5, 3, 4, 6 from start 0, index stops at 2, giving the
                // window 0 to 2.
                while (index < total - 1 && SampleTable.points[index + 1] < level) {
                    index++;
                }
                value = level;
                end = index;
            }
            else {
                // The tolerance is taken as a sample count
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < total) {
                    maxValue = SampleTable.points[index];
                }
            }
            int next;
            // Only the active branch gets here, since the other caps end at total - 1; next then
            // passes the last index and the walk ends.
            if (end >= total) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            }
            else {
                // CURRENT keeps the window's value, START takes maxValue, any other mode the
                // midpoint: value 2.0 and maxValue 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (maxValue + value);
                    }
                    else {
                        value = maxValue;
                    }
                }
                // A pending phase is handled like the active one when the window's first sample
                // lies below the reference level.
                boolean below = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < level;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // The phase is read again, the emit calls may have changed it
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    next = end + 1;
                }
                else {
                    // Without a window emit the walk moves one sample on, so no start is skipped.
                    next = start + 1;
                }
            }
            start = next;
            // The walk stops once the next start passes the last sample index.
            if (next > total - 1) {
                return;
            }
        }
    }
}
