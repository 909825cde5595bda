/*
 * Paints one frame of a session and smooths a sampled curve in windows. paint starts the frame,
 * writes all-ones slot and flag values, and stores the parent item found in the container. While
 * the environment is active, it also clears or refreshes the container's PageLoader. smoothSegment
 * walks SampleTable.points in windows and passes each one to InterpolationSearch.wrap. Its static
 * tolerance, phase and mode fields decide how windows are sized, valued and advanced.
 */
package app.curve;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve3.Painter;

import env.Environment;

import sampling.Session8;

import app.ai.goal.PageLoader;

import ai.patrol.Host;

import app4.SampleTable;
import app.curve16.FlatItem;

import app.geom.CurveFlattener;
import aac.spectrum.Message2;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class PathSmoother implements Painter
{
  private static String labels[];
  public final Host source;

  public PathSmoother(Host host) {
    source=host;
  }

  @Override
  public void paint(Session8 s) throws Exception
    {
    // The length is read before the frame begins; a value of zero takes the loader refresh branch
    // below.
    int segs=s.getNumber(Keys.LENGTH).intValue();

    s.beginFrame();
    s.setDepth(8);
    s.put(Keys.SLOT,new Message2(0xffffffff,(short)0xffff,0xffffffff));
    s.put(Keys.FLAGS,(short)0xff);

    FlatItem parent=Effect.findItem(s.getContainer());

    if (Environment.get().isActive()) {
      PageLoader loader=s.getContainer().getService(PageLoader.class);

      // With no parent item, or a key that Effect does not accept, the loader is emptied and
      // marked clean.
      if ((parent == null) || (!Effect.matches(parent.getKey()))) {
        loader.setItem(null);
        loader.setDirty(false);
        }
      else if (segs == 0) {
        // Only a non-empty loader is marked dirty with a fresh item, but the session is reset
        // either way.
        if (!loader.isEmpty()) {
          loader.setDirty(true);
          loader.setItem(new FlatItem(0x1ba,(byte)1,(short)0,null));
          }
        s.reset();
        }
      }

    s.put(Keys.ITEM,parent);
    s.put(Keys.FLAGS,(short)0);
    s.put(Keys.FLAGS,(short)0);
    s.put(Keys.FLAGS,(short)0);
    }

  public void smoothSegment(CurveSampler sampler,CurveFlattener target)
  {
    // A zero tolerance skips windowing and hands the whole sampler to wrap in one call.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this,sampler);
      return;
      }

    int start=0,count=CurveSampler.count();
    double marker=SampleTable.points[0];

    Profiler.mark();
    while (true) {
      double endValue=0.0,value;
      int k,last;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // With marker 2.0 and tolerance 5, endValue is 1.995.
        endValue=marker-InterpolationSearch.tolerance*1.0e-3;
        // advance to the last sample that still lies below the marker
        for (k=start; (k < count-1) && (SampleTable.points[k+1] < marker); k++) ;
        value=marker;
        last=k;
        }
      else {
        // The window covers tolerance samples from start: start 3 and tolerance 4 give k = 6.
        k=MathUtil.toInt(InterpolationSearch.tolerance)+start-1;
        value=SampleTable.points[start];
        last=k;
        if (k < count) {
          endValue=SampleTable.points[k];
          }
        }

      boolean carried=false;
      // When the window runs past the last sample, wrap is not called, but start still advances.
      if (last < count) {
        // START keeps the start value, END takes the end value, anything else uses the midpoint
        if (InterpolationSearch.mode != Mode.CURRENT) {
          // Mode.START replaces value with endValue; any mode other than CURRENT or START averages
          // the two.
          if (InterpolationSearch.mode != Mode.START) {
            value=0.5*(endValue+value);
            }
          else value=endValue;
          }

        carried=(InterpolationSearch.phase == Phase.PENDING) && (SampleTable.points[start] < marker);
        if ((InterpolationSearch.phase == Phase.ACTIVE) || carried) {
          InterpolationSearch.wrap(sampler,value,start,last);
          }
        else {
          InterpolationSearch.wrap(CurveSampler.current(),value,0.0);
          }
        }

      int next;
      // Active or carried windows move start past last, others one sample on.
      if ((InterpolationSearch.phase == Phase.ACTIVE) || carried) next=last+1;
      else next=start+1;

      start=next;
      // The loop ends once start passes the final sample index.
      if (next > count-1) {
        return;
        }
      }
  }

  }
