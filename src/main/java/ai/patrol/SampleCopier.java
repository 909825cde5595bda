/*
 * Rewrites interleaved value pairs in place and walks a table of points in segments. run gathers
 * one pair per point for each index in its range and each frame, lets the buffer's view rewrite
 * them, and stores them back. process steps an index through SampleTable.points and hands each
 * segment to InterpolationSearch.
 */
package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SampleCopier implements Runnable {
    public final SampleBuffer source;
    public final int startIndex;
    public final int endIndex;
    public final int stride;
    public final int frameSize;
    public final double[] samples;
    public final boolean flipped;

    public SampleCopier(SampleBuffer source, int startIndex, int endIndex, int stride, int frameSize, double[] samples, boolean flipped) {
        this.source = source;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.stride = stride;
        this.frameSize = frameSize;
        this.samples = samples;
        this.flipped = flipped;
    }

    @Override
    public void run() {
        // The scratch array holds one pair per point and is reused for every frame, so each frame
        // overwrites the previous one's values.
        double[] tmp = new double[SampleBuffer.pointCount(source)*2];
        for(int i=startIndex;i<endIndex;i++){
            int offset = i * stride;
            for(int j=0;j< SampleBuffer.frameCount(source);j++){
                int pstart = j * 2;
                // gather the frame's pairs, let the buffer transform them, then write them back
                for(int k=0;k<SampleBuffer.pointCount(source);k++){
                    int target = k * 2;
                    // Pair k of frame j for index i starts at i*stride + 2*j + k*frameSize; with
                    // stride 100, frameSize 10, i=1, j=2, k=3 that is 100+4+30=134.
                    int from = offset + pstart + k * frameSize;
                    tmp[target] = samples[from];
                    tmp[target + 1] = samples[from + 1];
                }
                // The second loop writes tmp back to exactly the positions the first loop read
                // from.
                SampleBuffer.view(source).copyTo(tmp, flipped);
                for(int k=0;k<SampleBuffer.pointCount(source);k++){
                    int target = k * 2;
                    int source = offset + pstart + k * frameSize;
                    samples[source] = tmp[target];
                    samples[source + 1] = tmp[target + 1];
                }
            }
        }
    }

    public void process(CurveSampler sampler, CurveFlattener flattener) {
        // A tolerance of exactly zero skips the segment walk and leaves the whole job to
        // InterpolationSearch.wrap.
        boolean wrapped = InterpolationSearch.tolerance == 0.0;
        if(wrapped){
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double target = SampleTable.points[0];
        Profiler.mark();
        do {
            int end;
            double left = target;
            double right = 0d;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                right = target - InterpolationSearch.tolerance * 0.001;
                // The end advances while the next point is below the first point's value, stopping
                // at the last point, count - 1.
                for(end = index;end< count - 1;end++){
                    if(!(SampleTable.points[end + 1] < target)){
                        break;
                    }
                }
            } else {
                // A segment covers ceil(tolerance) points: tolerance 2.5 at index 4 gives end 6.
                end = index + MathUtil.ceil(InterpolationSearch.tolerance) - 1;
                left = SampleTable.points[index];
                // When the segment runs past the table, right stays 0, nothing is sent below, and
                // the jump to end + 1 ends the loop.
                if(end < count){
                    right = SampleTable.points[end];
                }
            }
            boolean split = false;
            if (end < count) {
                // the mode picks the start value, the end value or their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    left = InterpolationSearch.mode == Mode.START ? right : 0.5 * (right + left);
                }
                // A split happens only in the pending phase when the current point lies below the
                // first point's value, and it moves the index like the active phase.
                split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                    InterpolationSearch.wrap(sampler, left, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), left, 0.0);
                }
            }
            // Index moves past an emitted segment, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                index = end + 1;
            } else {
                index++;
            }
        } while (index <= count - 1);
    }
}
