/*
 * Turns curve data into particle segments and hands sample windows from a shared sample table to a
 * search helper. Each call to render reads the tolerance, phase and mode held in static fields of
 * that helper, walks the samples from the first one onward, picks a time value for each window and
 * passes it to one of two wrap overloads.
 */
package app.curve3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample2.SegmentSampler;

import app.codec.Interpolator2;

import app.curve20.World;

import app.curve.Particle;
import app4.SampleTable;
import app4.Callback;

import app.geom.CurveFlattener;
import app.pathing.BlockPos;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveSegmentFactory implements SegmentSampler
{ private final BlockPos curveData;
  public CurveSegmentFactory(BlockPos blockPos){this.curveData=blockPos;}
  /**
   * The anchor argument is not used; every segment gets this factory's stored curve data.
   */
  public Particle createSegment(Interpolator2 anchor,World world,double x,double y,double z,double motionX,double motionY,double motionZ){return new app.curve2.CurveSegment(world,       x,y,z,motionX,motionY,motionZ,this.curveData,null);}
  @Override
  public Particle sampleAt(Callback callback,World world,double x,double y,double z,double motionX,double motionY,double motionZ){return createSegment((Interpolator2)callback,world,x,y,z,motionX,motionY,motionZ);}

  /**
   * A zero tolerance hands the whole job to the helper and skips the sampling loop.
   */
  public void render(CurveSampler path,CurveFlattener target)
  { if (InterpolationSearch.tolerance==0.0)
    { InterpolationSearch.wrap(this,path);
      return;
    }
    int start=0;
    int count=CurveSampler.count();
    double now=SampleTable.points[0];
    Profiler.mark();
    do
    { double delayed=0.0;
      int index;
      double value;
      int last;
      if (InterpolationSearch.phase!=Phase.ACTIVE)
      { // offset is scaled by 0.001 and subtracted from the first sample
        // With tolerance 250 and a first sample of 10.0, delayed becomes 9.75.
        delayed=now-InterpolationSearch.tolerance*0.001;
        index=start;
        // Index stops below count-1, so index+1 stays in range.
        while (index<count-1&&SampleTable.points[index+1]<now)
        {index++;}
        value=now;
        last=index;
      }
      else
      { // offset is taken as a number of samples past the start
        // With tolerance 3 and start 0, the window ends at sample 2.
        index=MathUtil.toInt(InterpolationSearch.tolerance)+start-1;
        value=SampleTable.points[start];
        last=index;
        if (index<count)
        {delayed=SampleTable.points[index];}
      }
      boolean advance=false;
      // Past the end, nothing is wrapped, but start still moves on, so the loop ends.
      if (last<count)
      { if (InterpolationSearch.mode!=Mode.CURRENT)
        { if (InterpolationSearch.mode==Mode.START)
          {value=delayed;}
          else
          {value=0.5*(delayed+value);}
        }
        // Advance is true only in the pending phase, while the start sample lies before the first
        // sample.
        advance=InterpolationSearch.phase==Phase.PENDING&&SampleTable.points[start]<now;
        if (InterpolationSearch.phase==Phase.ACTIVE||advance)
        {InterpolationSearch.wrap(path,value,start,last);}
        else
        {InterpolationSearch.wrap(CurveSampler.current(),value,0.0);}
      }
      // move past the last handled sample, otherwise one sample on
      if (InterpolationSearch.phase==Phase.ACTIVE||advance)
      {start=last+1;}
      else
      {start++;}
    }
    while (start<=count-1);
  }
}
