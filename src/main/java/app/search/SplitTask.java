package app.search;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve12.DoubleAccessor;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * A single portion of an interpolation search.
 */
public final class SplitTask implements Runnable
{
  private static String[] labels;
  
  /**
   * The start of the subrange, inclusive.
   */
  public final long start;
  
  /**
   * The end of the subrange, exclusive.
   */
  public final long end;
  
  /**
   * The accessor to write to.
   */
  public final DoubleAccessor sink;
  
  /**
   * The first position in the range, added to each written position.
   */
  public final long base;
  
  /**
   * The array of values to write.
   */
  public final long[] values;
  
  /**
   * The offset into the array.
   */
  public final int offset;
  
  /**
   * Creates an interpolation split.
   * 
   * @param start the start of the subrange, inclusive
   * @param end the end of the subrange, exclusive
   * @param sink the accessor to write to
   * @param base the first position in the range
   * @param values the array of values to write
   * @param offset the offset into the array
   */
  public SplitTask(long start, long end, DoubleAccessor sink,
      long base, long[] values, int offset)
  {
    super();
    
    this.start = start;
    this.end = end;
    this.sink = sink;
    this.base = base;
    this.values = values;
    this.offset = offset;
  }

  @Override
  public void run()
  {
    // The cast to int assumes offset plus every position in the range fits in an int and stays
    // inside values; when start is not below end, nothing is written.
    for (long pos = start; pos < end; pos++)
      sink.put(base + pos, values[offset + (int) pos]);
  }

  /**
   * Finds the interpolation for this split.
   * 
   * @param sampler the sampler to use for interpolation and testing
   * @param flattener the flattener; not used here
   */
  public void findSplit(CurveSampler sampler, CurveFlattener flattener)
  {
    // A zero tolerance hands the whole split to wrap instead of stepping through thresholds.
    if (InterpolationSearch.tolerance == 0.0)
    {
      InterpolationSearch.wrap(this, sampler);
      
      return;
    }
    
    int index = 0;
    
    int count = CurveSampler.count();
    
    // This reads the table before any count check, so thresholds must hold at least one entry.
    double first = SampleTable.points[0];
    
    Profiler.mark();
    
    while (true)
    {
      double other = 0.0;
      
      int to;
      
      double value;
      
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // For example, a tolerance of 5 puts other 0.005 below first.
        other = first - InterpolationSearch.tolerance * 0.001;
        
        // Skip forward over the thresholds below the first one.
        to = index;
        
        while (to < count - 1 && SampleTable.points[to + 1] < first)
          to++;
        
        value = first;
      }
      else
      {
        // The tolerance gives the number of samples in each step.
        to = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
        
        value = SampleTable.points[index];
        
        // With a tolerance of 4 and an index of 0, to is 3, so samples 0 to 3 form one step and
        // the next step starts at 4.
        if (to < count)
          other = SampleTable.points[to];
      }
      
      boolean advance;
      
      // A step that would run past the last sample adds nothing.
      if (to >= count)
      {
        advance = false;
      }
      else
      {
        // START keeps value, CURRENT takes other, and any other mode uses the midpoint, so 2.0 and
        // 3.0 give 2.5.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START)
            value = 0.5 * (other + value);
          else
            value = other;
        }
        
        advance = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[index] < first;
        
        if (InterpolationSearch.phase == Phase.ACTIVE || advance)
          InterpolationSearch.wrap(sampler, value, index, to);
        else
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
      }
      
      // The index moves past the step when a range was added, otherwise one sample on.
      if (InterpolationSearch.phase == Phase.ACTIVE || advance)
        index = to + 1;
      else
        index++;
      
      if (index > count - 1)
        return;
    }
  }
  
}
