/*
 * Decodes a channel's spectral data and draws a sampled curve as spans. decode reads an index
 * through the inherited readIndex before the held SpectralState parses the same source, so that
 * order must hold. decodeSpectrum walks SampleTable.points from index 0. It sizes each span and
 * chooses its value from the static phase, mode and tolerance of InterpolationSearch, then passes
 * each result to InterpolationSearch.wrap.
 */
package app.curve14;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import net.sourceforge.jaad.aac.AACException;

import app.curve14.BitReader;

import app.audio.resample2.SpectralState;

import app4.SampleTable;

import app.geometry2.AudioChannelDecoder;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.aac.spectrum.BitSource;
import app.math.InterpolationSearch;

public class SpectrumDecoder extends AudioChannelDecoder {
    private final SpectralState state2;
    private static String[] labels;

    public SpectrumDecoder(int size) {
        state2 = new SpectralState(size);
    }

    public void decode(BitSource in, BitReader out) throws AACException {
        readIndex(in);
        state2.decode(in, false, out);
    }

    public SpectralState getState2() {
        return state2;
    }

    @Override
    public void decodeSpectrum(CurveSampler src, CurveFlattener dest) {
        // A zero tolerance skips scanning entirely and hands the whole curve to wrap in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, src);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the fixed baseline for every span and is never updated inside the
        // loop.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int end;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next sits a thousandth of the tolerance below the baseline, so a
                // baseline of 2.0 and a tolerance of 5 give 1.995.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            } else {
                // step a fixed number of samples given by the tolerance
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                // With tolerance 4 and start 0, end is 3, so the span covers four samples; if end
                // runs past the table, next stays 0.0.
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }
            boolean indexed;
            // Only the ACTIVE branch can overshoot the table; such a span is not drawn, and the
            // loop then ends because following passes the last index.
            if (last >= count) {
                indexed = false;
            } else {
                // START keeps the start value, END takes the end value, anything else averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // As coded, CURRENT keeps value unchanged, START replaces it with next, and
                    // any other mode averages the two.
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // A PENDING span whose start sample lies below the baseline is drawn over src like
                // an ACTIVE one; other spans become a single point at the sampler's current
                // position.
                indexed = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || indexed) {
                    InterpolationSearch.wrap(src, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // After a span, scanning resumes just past its last sample; a point draw moves start
            // one sample on.
            int following = InterpolationSearch.phase == Phase.ACTIVE || indexed ? last + 1 : start + 1;
            start = following;
            // Scanning stops once the next start passes the last index.
            if (following > count - 1) {
                return;
            }
        }
    }
}
