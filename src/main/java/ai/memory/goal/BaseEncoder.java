/*
 * Serves as an abstract encoder bound to a Session4: it exposes a wrapping Writer as its sink,
 * finishes the session once, and walks SampleTable.points feeding InterpolationSearch. flush
 * finishes the session through that writer and then drains any channel. encode hands the whole
 * sampler over when the tolerance is zero, and otherwise steps a left bound through the samples.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import render.Sink2;

import app9.Clock2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app7.Session4;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app11.Options3;

public abstract class BaseEncoder implements Clock2 {

  public final Writer writer;
  public final Session4 session;
  public boolean dirty;

  private BaseEncoder(Session4 session) {
    this.session = session;
    // Wraps the session clock's writer once; getWriter returns this and flush passes it to
    // session.finish.
    this.writer = new Writer(session.clock.getWriter());
  }

  public BaseEncoder(Session4 session, Options3 options) {
    this(session);
  }

  @Override
  public Sink2 getWriter() {
    return writer;
  }



  /**
   * A second call after state 6 does nothing, and any state other than 5 or 6 throws; the channel
   * is drained with the inverse of sync.
   */
  public final void flush(boolean sync) throws IOException {
    // Only a session in state 5 may be moved on to state 6
    if(session.state != 6) {
      if(session.state != 5) {
        throw new IllegalStateException("state: "+ session.state);
      }
      session.finish(writer);
      session.state = 6;

      if(session.channel != null) {
        session.channel.drain(!sync, session);
      }
    }
  }


  public void encode(CurveSampler sampler, CurveFlattener target) {

    if(InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int leftBound = 0, n = CurveSampler.count();

    double x0 = SampleTable.points[0];
    Profiler.mark();

    while(true) {
      double xn = 0.0;
      int rightBound;
      double x;

      if(InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside ACTIVE, xn lies tolerance/1000 below x0, e.g. tolerance 2 gives x0 minus 0.002.
        xn = x0 - InterpolationSearch.tolerance * 0.001;
        rightBound = leftBound;
        // Advance to the last sample that still lies before x0
        while(rightBound < n - 1 && SampleTable.points[rightBound + 1] < x0) {
          rightBound++;
        }
        x = x0;
      } else {
        // In ACTIVE the window spans tolerance samples, e.g. tolerance 4 and leftBound 0 give
        // rightBound 3.
        rightBound = MathUtil.toInt(InterpolationSearch.tolerance) + leftBound - 1;
        x = SampleTable.points[leftBound];
        if(rightBound < n) {
          xn = SampleTable.points[rightBound];
        }
      }

      boolean advance = false;
      if(rightBound < n) {
        // CURRENT keeps x, START takes xn, any other mode takes the midpoint
        if(InterpolationSearch.mode != Mode.CURRENT) {
          if(InterpolationSearch.mode != Mode.START) {
            x = 0.5 * (xn + x);
          } else {
            x = xn;
          }
        }
        // Only PENDING with the left sample below x0 takes the window call.
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[leftBound] < x0;
        if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, x, leftBound, rightBound);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), x, 0.0);
        }
      }

      // A window call skips past its window; otherwise one sample is consumed, and the loop ends
      // once leftBound passes n-1.
      if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
        leftBound = rightBound + 1;
      } else {
        leftBound++;
      }
      if(leftBound > n - 1) {
        return;
      }
    }
  }

}
