/*
 * Applies a two-pass transform to a shared sample array in place, and walks a table of sample
 * points to hand ranges or single times to InterpolationSearch.wrap. run visits positions start,
 * start+step, and so on below FrameData.length(plan). For each position it first applies the row
 * transform at every sample row, then gathers columns into a scratch buffer, applies the input
 * transform and scatters the results back. The transform method reads its choices from the static
 * tolerance, phase and mode of InterpolationSearch.
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.codec2.FrameData;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app4.SampleTable;

public class TransformWorker implements Runnable {
  public final FrameData plan;

  /**
   * Length of the scratch buffer. With more than two columns it must hold four times the sample
   * count, and with exactly two columns twice the sample count.
   */
  public final int size;
  public final int columns;
  public final int start;
  /**
   * Must be positive, or the loop in run never ends.
   */
  public final int step;
  public final boolean inverse;
  /**
   * Shared with the caller and overwritten in place by run.
   */
  public final double[] samples;

  public TransformWorker(FrameData plan, int size, int columns, int start, int step, final double[] samples, boolean inverse) {
    this.plan=plan;
    this.size = size;
    this.columns = columns;
    this.start = start;
    this.step = step;
    this.samples = samples;
    this.inverse = inverse;
  }

  @Override
  public void run() {
    // Allocated once per run and reused for every position and column group.
    double[] transform=new double[this.size];
    int position=this.start;
    // columns == -1 selects put, any other value selects process
    boolean useProcess = this.columns!=-1;
    while (position<FrameData.length(plan)) {
      // Offset of this position's block inside samples; each sample row within it starts
      // sampleStride further on.
      final int rowOffset=position*FrameData.rowStride(plan);

      for (int row=0;row<FrameData.getSampleCount(plan);row++) {
        if (useProcess) {
          FrameData.rowTransform(plan).process(samples, rowOffset+row*FrameData.sampleStride(plan), inverse);
        } else {
          FrameData.rowTransform(plan).put(samples, rowOffset+row*FrameData.sampleStride(plan), inverse);
        }
      }

      if (FrameData.columnCount(plan)>2) {
        // four columns at a time are copied out, transformed and copied back
        for (int column=0;column<FrameData.columnCount(plan);column+=4) {
          for (int row=0;row<FrameData.getSampleCount(plan);row++) {
            final int index=rowOffset+row*FrameData.sampleStride(plan)+column;
            // For example, with a sample count of 4 and row 1, the values at index to index+3 land
            // in transform[1], [5], [9] and [13], so each column becomes a contiguous block.
            final int offset=FrameData.getSampleCount(plan)+row;
            transform[row]=samples[index];
            transform[offset]=samples[index+1];
            transform[offset+FrameData.getSampleCount(plan)]=samples[index+2];
            transform[offset+2*FrameData.getSampleCount(plan)]=samples[index+3];
          }
          // Each block is transformed on its own, addressed by its start offset.
          if (useProcess) {
            FrameData.input(plan).process(transform, 0, inverse);
            FrameData.input(plan).process(transform, FrameData.getSampleCount(plan), inverse);
            FrameData.input(plan).process(transform, 2*FrameData.getSampleCount(plan), inverse);
            FrameData.input(plan).process(transform, 3*FrameData.getSampleCount(plan), inverse);
          } else {
            FrameData.input(plan).put(transform, 0, inverse);
            FrameData.input(plan).put(transform, FrameData.getSampleCount(plan), inverse);
            FrameData.input(plan).put(transform, 2*FrameData.getSampleCount(plan), inverse);
            FrameData.input(plan).put(transform, 3*FrameData.getSampleCount(plan), inverse);
          }
          // Reverses the gather exactly, so every value returns to the slot it came from.
          for (int row=0;row<FrameData.getSampleCount(plan);row++) {
            final int index=rowOffset+row*FrameData.sampleStride(plan)+column;
            final int offset=FrameData.getSampleCount(plan)+row;
            samples[index]=transform[row];
            samples[index+1]=transform[offset];
            samples[index+2]=transform[offset+FrameData.getSampleCount(plan)];
            samples[index+3]=transform[offset+2*FrameData.getSampleCount(plan)];
          }
        }
      } else if (FrameData.columnCount(plan)==2) {
        // The same gather, transform and scatter with two blocks; a single column gets only the
        // row pass.
        for (int row=0;row<FrameData.getSampleCount(plan);row++) {
          final int index=rowOffset+row*FrameData.sampleStride(plan);
          transform[row]=samples[index];
          transform[FrameData.getSampleCount(plan)+row]=samples[index+1];
        }
        if (useProcess) {
          FrameData.input(plan).process(transform, 0, inverse);
          FrameData.input(plan).process(transform, FrameData.getSampleCount(plan), inverse);
        } else {
          FrameData.input(plan).put(transform, 0, inverse);
          FrameData.input(plan).put(transform, FrameData.getSampleCount(plan), inverse);
        }
        for (int row=0;row<FrameData.getSampleCount(plan);row++) {
          final int index=rowOffset+row*FrameData.sampleStride(plan);
          samples[index]=transform[row];
          samples[index+1]=transform[FrameData.getSampleCount(plan)+row];
        }
      }

      position+=step;
    }
  }

  public void transform(final CurveSampler p, final CurveFlattener target) {
    // With zero tolerance the whole job is handed to wrap and nothing below runs.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, p);
      return;
    }
    int index=0, count=CurveSampler.count();
    // Reads the first point, so the table must not be empty.
    double time=SampleTable.points[0];
    Profiler.mark();

    for(;;) {
      double previous=0.0;
      int end;
      double value;
      int last;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // For example, tolerance 5 and time 2.0 give previous 1.995.
        previous=time-InterpolationSearch.tolerance*0.001;
        end=index;
        // skip the points lying before the start time
        while (end<count-1 && SampleTable.points[end+1]<time)
          end++;
        value=time;
        last=end;
      } else {
        // The range covers toInt(tolerance) points from index; tolerance 3 at index 4 gives end 6.
        end=MathUtil.toInt(InterpolationSearch.tolerance)+index-1;
        value=SampleTable.points[index];
        last=end;
        if (end<count) {
          previous=SampleTable.points[end];
        }
      }

      boolean advance;
      // A range that runs past the table's end makes no wrap call, so index then moves on by one.
      if (last>=count) {
        advance=false;
      } else {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Neither CURRENT nor START uses the midpoint; previous 2.0 and value 4.0 give 3.0.
            value=0.5*(previous+value);
          } else {
            value=previous;
          }
        }
        // True only while pending and the current point still lies before the start time.
        advance=InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index]<time;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(p, value, index, last);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      // index moves past a range that was applied, otherwise one sample on, and the loop returns once it passes the last
      // point.
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        index=last+1;
      } else {
        index++;
      }
      if (index>count-1) return;
    }
  }
}
