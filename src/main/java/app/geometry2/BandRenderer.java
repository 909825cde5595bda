/*
 * Scales selected spectral bands from a source buffer into a destination buffer, and steps a
 * sample search across a table of sample times. scaleBands walks the spectral state's level, end
 * and gain arrays with one running offset shared by all section groups. It writes only bands whose
 * level is 14 or 15 and leaves every other dst sample untouched. update reads
 * InterpolationSearch's static tolerance, phase and mode together with SampleTable.points. It
 * passes each computed range or point to InterpolationSearch.wrap until the range start passes the
 * last sample.
 */
package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample2.SpectralState;

import app2.SignalSource;

import app.curve12.SectionInfo;

import app3.Renderable2;

import search.Drawable;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve18.CurveSampler;
import app.curve18.PathStates;

import app.math.InterpolationSearch;

/**
 * Band scaling and sample lookup helpers.
 */
public final class BandRenderer implements Renderable2, Drawable, PathStates {
    
    /**
     * The constructor is private, so only code inside this class can create instances; scaleBands
     * is static and needs none.
     */
    private BandRenderer(){}
    
    /**
     * Scales the bands of type 14 and 15 from {@code src} into {@code dst}.
     * Type 15 keeps the sign of the gain, type 14 inverts it; a muted band
     * inverts it again when the source has band gains.
     * @param source signal source with spectral state
     * @param src input samples
     * @param dst output samples
     */
    public static void scaleBands(SignalSource source, float[] src, float[] dst) {
        SpectralState state = source.getSpectralState();
        SectionInfo sections = state.getSections();
        int[] sectionStarts = sections.getStarts();
        int sectionCount = sections.getCount();
        int sectionWidth = sections.getTotal();
        int[] energyLevels = state.getLevels();
        int[] formants = state.getEnds();
        float[] envelope = state.getGains();
        
        // currentOffset indexes levels, ends and gains and is never reset per group, so each group
        // continues from where the previous one stopped; startOffset is the first sample of the
        // current group.
        int currentOffset = 0;
        int startOffset = 0;
        
        for (int group = 0; group < sectionCount; group++) {
            int bandIndex = 0;
            while (bandIndex < sectionWidth) {
                if (energyLevels[currentOffset] == 15 || energyLevels[currentOffset] == 14) {
                    // The end read at the first band of a run is the exclusive band index where
                    // the run stops, and each band before it is scaled with its own level and
                    // gain.
                    int end = formants[currentOffset];
                    while (bandIndex < end) {
                        int sign;
                        if (energyLevels[currentOffset] != 15) {
                            sign = -1;
                        } else {
                            sign = 1;
                        }
                        
                        if (source.hasBandGain()) {
                            int channelIndex;
                            if (!source.isBandMuted(currentOffset)) {
                                channelIndex = 1;
                            } else {
                                channelIndex = -1;
                            }
                            // For example, level 14 gives -1, and a muted band under band gain
                            // multiplies by -1 again, so a gain of 0.5 yields a scale of 0.5.
                            sign = sign * channelIndex;
                        }
                        
                        float scale = sign * envelope[currentOffset];
                        for (int windowIndex = 0; windowIndex < sections.getGroupLength(group); windowIndex++) {
                            // each window holds 128 samples
                            int offset = startOffset + windowIndex * 128 + sectionStarts[bandIndex];
                            for (int j = 0; j < sectionStarts[bandIndex + 1] - sectionStarts[bandIndex]; j++) {
                                dst[offset + j] = src[offset + j] * scale;
                            }
                        }
                        
                        bandIndex++;
                        currentOffset++;
                    }
                } else {
                    // skip the whole section
                    int end = formants[currentOffset];
                    // Advancing by the number of skipped bands keeps currentOffset in step with
                    // bandIndex, so the next lookup reads the entry for band end.
                    currentOffset += end - bandIndex;
                    bandIndex = end;
                }
            }
            
            // Groups lie back to back in the buffers, each holding its group length in 128-sample
            // windows.
            startOffset += sections.getGroupLength(group) * 128;
        }
    }
    
    
    /**
     * Looks up the sample range for the current time and passes it on to the search.
     * @param cs curve sampler
     * @param flattener curve flattener
     */
    public void update(CurveSampler cs, CurveFlattener flattener) {
        // A zero tolerance hands the work to wrap with this renderer and the sampler and skips the
        // scan entirely.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, cs);
            return;
        }
        
        int start = 0;
        int count = CurveSampler.count();
        // time stays fixed at the first table entry for the whole loop.
        double time = SampleTable.points[0];
        Profiler.mark();
        
        while (true) {
            double target = 0.0;
            int index;
            double value;
            int end;
            
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // tolerance is given in milliseconds
                target = time - InterpolationSearch.tolerance * 0.001;
                index = start;
                // The count - 1 bound keeps index + 1 inside the table.
                while (index < count - 1 && SampleTable.points[index + 1] < time) {
                    index++;
                }
                value = time;
                end = index;
            } else {
                // With tolerance 4.0 and start 0, index is 3, value is points[0] and target is
                // points[3], so the range covers samples 0 to 3.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                // Past the table, target stays 0.0, and the end >= count branch below skips the
                // wrap call.
                if (index < count) {
                    target = SampleTable.points[index];
                }
            }
            
            if (end >= count) {
                index = 0;
            } else {
                // CURRENT keeps value, START takes target, and any other mode averages them: value
                // 2.0 and target 1.0 give 1.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (target + value);
                    } else {
                        value = target;
                    }
                }
                
                // index is reused here as a flag choosing the range form of wrap over the
                // single-point form.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time) {
                    index = 1;
                } else {
                    index = 0;
                }
                
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(cs, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            
            // The range start moves past end after a range seek or in the active phase, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                start = end + 1;
            } else {
                start++;
            }
            
            // The loop ends once start passes the last index, even when count is zero.
            if (start > count - 1) {
                return;
            }
        }
    }
}
