package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geometry.AudioSettings;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

public class FrameWorker implements Runnable {

	private static String[] labels=null; 
	public final AudioSettings settings;
	public final int startFrame, endFrame, frameStride;
	public final double [] samples;
	public final boolean mirrored;

	public FrameWorker(AudioSettings settings, int startFrame, int endFrame, int frameStride,
			double[] samples, boolean mirrored) {
		this.settings = settings;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.frameStride = frameStride;
		this.samples = samples;
		this.mirrored = mirrored;
	}

    @Override
    public void run() {
        double[] buffer = new double[AudioSettings.channelCount(settings)*2];
        for (int f=startFrame;f<endFrame;f++){
        	// Each frame advances two values; channel c of frame f sits at f*2 + c*frameStride and
        	// the next index. E.g. f=3, frameStride=100, c=1 reads 106 and 107.
        	int frameOffset = f*2;
        	for (int sample=0;sample<AudioSettings.channelCount(settings);sample++){
        		buffer[sample*2]=samples[frameOffset+sample*frameStride];
        		buffer[sample*2+1]=samples[frameOffset+sample*frameStride+1];
        	}
            // Results are copied back to the positions they were read from.
            AudioSettings.channel(settings).process(buffer,mirrored);
        	for (int sample=0;sample<AudioSettings.channelCount(settings);sample++){
        		samples[frameOffset+sample*frameStride]=buffer[sample*2];
        		samples[frameOffset+sample*frameStride+1]=buffer[sample*2+1];
        	}      	
        }
    }

	public void render(CurveSampler sample,
			CurveFlattener elementAt) {
		if (InterpolationSearch.tolerance==0.0d){
			InterpolationSearch.wrap(this,sample);
			return;
		}
		int start=0;
		int n = CurveSampler.count();
		// first stays the first table point for the whole loop, so the table must hold at least one
		// point.
		double first=SampleTable.points[0];
		Profiler.mark();
		while (true){
			double bound=0.0d;
			int root;
			double value;
			int pos;
			if (InterpolationSearch.phase!=Phase.ACTIVE){
				// E.g. speed 2 puts the end at first minus 0.002.
				bound=first-InterpolationSearch.tolerance*0.001;
				root=start;
				// skip ahead while the next point still lies below the first one
				while (root<n-1&&SampleTable.points[root+1]<first){
					root++;
				}
				value=first;
				pos=root;
			}else{
				// The window spans floor(speed) points from start, e.g. speed 3.7 and start 0
				// give root 2.
				root=MathUtil.floor(InterpolationSearch.tolerance)+start-1;
				value=SampleTable.points[start];
				pos=root;
				// Past the table end bound stays 0.0, and the pos check below skips emitting.
				if (root<n){
					bound=SampleTable.points[root];
				}
			}
			boolean advance=false;
			if (pos<n){
				// CURRENT keeps value, LAST takes bound, every other mode takes the midpoint
				if (InterpolationSearch.mode!=Mode.CURRENT){
					if (InterpolationSearch.mode==Mode.START){
						value=bound;
					}else{
						value=0.5d*(bound+value);
					}
				}
				advance=InterpolationSearch.phase==Phase.PENDING&&SampleTable.points[start]<first;
				if (InterpolationSearch.phase==Phase.ACTIVE||advance){
					InterpolationSearch.wrap(sample, value, start, pos);
				}else{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
				}
			}
			// Only an emitted range moves the start past pos; otherwise one sample on.
			start=(InterpolationSearch.phase==Phase.ACTIVE||advance)?pos+1:start+1;
			// stop once the start index has passed the last sample
			if (start>n-1){
				return;
			}
		}
	}
}
