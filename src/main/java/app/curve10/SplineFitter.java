package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve4.BaseMenu;

import app.curve6.Keys;

import app.curve8.ListenerRegistry;

import install.Installer;

import resolve.Resolver;

import app4.SampleTable;

import app.geom.CurveFlattener;

import loading.Loader;

import app7.Defaults;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import model.SampleSource;

public class SplineFitter extends BaseMenu<Keys, Keys, Defaults, Defaults> {

  public SplineFitter() {
    super(Keys.class, Keys.class, Defaults.class, Defaults.class);
  }

  @Override
  public void init() {
    Loader.load(this);
    Installer.install(this);
    ListenerRegistry.registerHandlers(this);
    bindInPlace(Defaults.resolverKey, new Resolver(this));
    bindSource(Keys.sourceKey, new SampleSource(this));
  }

  @Override
  public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
    // Zero speed goes to wrap instead, which keeps the loop from running.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int lastIdx = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double endLimit = 0.0;
      int expected;
      double strokeEnd;
      int max;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Speed is scaled by 0.001 here, so speed 500 puts endLimit half a unit below first.
        endLimit = first - InterpolationSearch.tolerance * 0.001;
        expected = start;
        // advance while the next sample still lies before the reference value
        while (expected < lastIdx - 1 && SampleTable.points[expected + 1] < first) {
          expected++;
        }
        strokeEnd = first;
        max = expected;
      } else {
        // Each ACTIVE window spans floor(speed) samples from start; speed 3.7 at start 10 gives
        // expected 12, covering samples 10 to 12.
        expected = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        strokeEnd = SampleTable.points[start];
        max = expected;
        if (expected < lastIdx) {
          endLimit = SampleTable.points[expected];
        }
      }

      boolean inRange = false;
      // In the ACTIVE branch max can pass the last index, and then nothing is emitted for that
      // window.
      if (max < lastIdx) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Modes other than START and CURRENT take the midpoint; endLimit 2 and strokeEnd 4
            // give 3.
            strokeEnd = 0.5 * (endLimit + strokeEnd);
          } else {
            strokeEnd = endLimit;
          }
        }
        inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
          InterpolationSearch.wrap(sampler, strokeEnd, start, max);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), strokeEnd, 0.0);
        }
      }

      // the phase is read again here, after the emit call
      int next = InterpolationSearch.phase == Phase.ACTIVE || inRange ? max + 1 : start + 1;
      start = next;
      if (start > lastIdx - 1) {
        return;
      }
    }
  }
}
