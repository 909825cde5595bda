/*
 * Turns the samples in SampleTable.points into path items, one index range at a time, and passes
 * each range to InterpolationSearch.wrap. build links the root and curve keys and attaches the
 * sink's stream filtered by that curve. findSegment reads InterpolationSearch's static tolerance,
 * phase and mode on every pass, so those values set how wide each range is and which wrap call
 * receives it.
 */
package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.ItemService;

import app.curve19.Keys;

public class PathFlattener extends StreamTopology{
  public final ItemService sink;
	public final Keys curve;
  public PathFlattener(ItemService sink,
      Keys curve){
    this.sink = sink;
    this.curve = curve;
  }
  @Override public void build(){
    link(Keys.ROOT);
    link(curve);
    addSink(sink.streamFiltered(curve));
  }
  @Override public void findSegment(
      CurveSampler path, CurveFlattener segment){
    // A zero tolerance skips the range walk, and the whole path goes to a single wrap call.
    if(InterpolationSearch.tolerance == 0.0){
      InterpolationSearch.wrap(this, path);
      return;
    }
    int step = 0;
    int i = CurveSampler.count();
    // The first sample is the reference value that the non-active phases compare against.
    double dbg = SampleTable.points[0];
    Profiler.mark();
    while(true){
      double dbg_this_step = 0;
      int currentIndex;
      double currentValue;
      if(InterpolationSearch.phase != Phase.ACTIVE){
        dbg_this_step = dbg - InterpolationSearch.tolerance*0.001;
        // advance while the next sample is still below the first one
        currentIndex = step;
        while(currentIndex < i - 1 && SampleTable.points[currentIndex + 1] < dbg){
          currentIndex++;
        }
        currentValue = dbg;
      }
      else {
        // In the active phase a range spans the integer part of tolerance. If that part is 3, step
        // 0 covers samples 0 to 2 and the next step starts at 3.
        currentIndex = MathUtil.toInt(InterpolationSearch.tolerance) + step - 1;
        currentValue = SampleTable.points[step];
					if(currentIndex<i){
						dbg_this_step = SampleTable.points[currentIndex];
					}
				}
      boolean advance;
      // Only the active branch can run past the last sample. In that case nothing is emitted, and
      // the following next check ends the loop.
      if(currentIndex >= i){
        advance = false;
      }
      else {
        // START takes the range's end value. A mode other than START or CURRENT takes the midpoint
        // of the end and current values, and CURRENT keeps the current value.
        if(InterpolationSearch.mode != Mode.CURRENT){
          if(InterpolationSearch.mode == Mode.START){
            currentValue = dbg_this_step;
          }
          else {
            currentValue = 0.5 * (dbg_this_step + currentValue);
          }
        }
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[step] < dbg;
        if(InterpolationSearch.phase == Phase.ACTIVE || advance){
// record the path item
          InterpolationSearch.wrap(path, currentValue, step, currentIndex);
        }
        else {
          InterpolationSearch.wrap(CurveSampler.current(), currentValue, 0.0);
        }
      }
      // move past the handled range, or one sample on
      int next;
      if(InterpolationSearch.phase == Phase.ACTIVE || advance){
        next = currentIndex + 1;
      }
      else {
        next = step + 1;
      }
      step = next;
      if(next > i - 1){
        return;
      }
    }
  }
}
