/*
 * Runs two separate jobs: one painter step that rewrites a single keyed canvas value, and a
 * flattening pass over SampleTable.points. paint casts its session to Canvas, reads the entry
 * under Keys.key at index 0, clamps it with MathUtils.clamp and stores it back. flatten takes its
 * settings from the static tolerance, phase and mode fields of InterpolationSearch. It walks
 * sample indices from 0 to CurveSampler.count() - 1 and hands segments or single points to
 * InterpolationSearch.wrap overloads. The only per-instance state is the session context set once
 * in the constructor.
 */
package app4;

import app.curve3.Painter;

import app.render.SessionContext;

import app.sampling.Canvas;
import sampling.Session8;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.MathUtils;

import app.curve19.Keys;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

public class EventDispatcher implements Painter {
  private static String[] names;
  /**
   * Assigned only in the constructor and final, so it cannot be replaced afterwards.
   */
  public final SessionContext session;

  static {
    while (true) {
      if (14 != 0) {
        if (2 == 0)
          while (true) {
            System.out.println("#0");
            if (2 != 0)
              while (true) {
                System.out.println("#1");
                if (2 == 0)
                  break; 
                while (true) {
                  System.out.println("#2");
                  if (2 != 0)
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0)
                        continue; 
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0)
                            break; 
                          continue;
                        } 
                      } 
                      break;
                    }  
                } 
              }  
          }  
        int n2 = 1712535312;
        break;
      } 
    } 
  }
  
  public EventDispatcher(SessionContext sessionContext) {
    while (true) {
      if (14 != 0) {
        if (2 == 0)
          while (true) {
            System.out.println("#0");
            if (2 != 0)
              while (true) {
                System.out.println("#1");
                if (2 == 0)
                  break; 
                while (true) {
                  System.out.println("#2");
                  if (2 != 0)
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0)
                        continue; 
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0)
                            break; 
                          continue;
                        } 
                      } 
                      break;
                    }  
                } 
              }  
          }  
        int n2 = -1052234861;
        break;
      } 
    } 
    // Stored as given, with no null check at this point.
    this.session = sessionContext;
  }
  
  @Override
  public void paint(Session8 session) throws Exception {
    // The passed session must be a Canvas at run time; any other Session8 throws
    // ClassCastException here, before anything is drawn.
    Canvas canvas = (Canvas) session;
    while (true) {
      if (14 != 0) {
        if (2 == 0)
          while (true) {
            System.out.println("#0");
            if (2 != 0)
              while (true) {
                System.out.println("#1");
                if (2 == 0)
                  break; 
                while (true) {
                  System.out.println("#2");
                  if (2 != 0)
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0)
                        continue; 
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0)
                            break; 
                          continue;
                        } 
                      } 
                      break;
                    }  
                } 
              }  
          }  
        int n2 = -1340361596;
        // Reads the value at index 0 under Keys.key, clamps it, and writes the result back to that
        // same key and index.
        canvas.draw(Keys.key, 0, MathUtils.clamp(canvas.pick(Keys.key, 0)));
        break;
      } 
    } 
  }
  
  public void flatten(CurveSampler sampler, CurveFlattener flattener) {
    while (true) {
      if (14 != 0) {
        if (2 == 0)
          while (true) {
            System.out.println("#0");
            if (2 != 0)
              while (true) {
                System.out.println("#1");
                if (2 == 0)
                  break; 
                while (true) {
                  System.out.println("#2");
                  if (2 != 0)
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0)
                        continue; 
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0)
                            break; 
                          continue;
                        } 
                      } 
                      break;
                    }  
                } 
              }  
          }  
        break;
      } 
    } 
    // A tolerance of exactly 0.0 hands the whole job to the wrap(this, sampler) overload and skips
    // the sample walk below.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    } 
    int start = 0;
    int count = CurveSampler.count();
    // limit is fixed to the first sample for the whole walk, so an empty SampleTable.points throws
    // ArrayIndexOutOfBoundsException here.
    double limit = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double bound = 0.0;
      int end;
      double value;
      // Outside ACTIVE, the segment runs from start up to the last index whose next sample is
      // still below limit. bound sits a thousandth of the tolerance below limit: with limit 10.0
      // and tolerance 5.0, bound is 9.995.
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        bound = limit - InterpolationSearch.tolerance * 1.0E-3;
        end = start;
        // advance while the next sample still lies below the limit
        while (end < count - 1 && SampleTable.points[end + 1] < limit)
          end++; 
        value = limit;
      } else {
        // In ACTIVE, the segment spans toInt(tolerance) samples from start, so tolerance 4.0 at
        // start 0 gives end 3. bound stays 0.0 when end falls past the last index.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count)
          bound = SampleTable.points[end]; 
      } 
      boolean advance = false;
      // A segment whose end lies past the last index makes no wrap call at all; start still
      // advances below.
      if (end < count) {
        // Mode picks the value passed on: CURRENT keeps it, START takes bound, and any other mode
        // takes the midpoint, so bound 2.0 with value 4.0 gives 3.0.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            value = bound;
          } else {
            value = 0.5 * (bound + value);
          } 
        } 
        // advance is set only in PENDING while the sample at start is still below limit; it then
        // selects the segment overload of wrap, just as ACTIVE does.
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          // Otherwise only the chosen value is passed, together with the sampler from
          // CurveSampler.current() and a 0.0 argument, without the segment bounds.
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        } 
      } 
      // the phase is read again here, after the calls above
      if (InterpolationSearch.phase == Phase.ACTIVE || advance)
        start = end + 1; 
      else
        start++;
      // The loop ends only here, once start passes the last index. Start moves past end when the
      // phase is ACTIVE or advance is set, and one sample on with any other phase.
      if (start > count - 1)
        return; 
    } 
  }
}
