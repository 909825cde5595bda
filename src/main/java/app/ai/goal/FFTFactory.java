package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import ai.memory.goal.CurveSolver;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.StandardFFTFactory;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class FFTFactory 
{
  private static FFTFactory instance;
  /** Name of this class. */
  public static final String CLASS_NAME = FFTFactory.class.getName();

  private static Logger LOGGER = Logger.getLogger(FFTFactory.class.getName());

  public FFTFactory()
  {
  }

  /**
   * Get an instance of an FFTFactory. The class named by the system property
   * {@link #CLASS_NAME} is instantiated; if that fails, we fall back to the
   * <code>StandardFFTFactory</code> implementation.
   *
   * @return An FFTFactory instance.
   */
  public static synchronized FFTFactory getInstance()
  {
    // Created once on first call; the synchronized method keeps concurrent first callers from
    // building two instances.
    if (instance == null) {
      final String factoryId = System.getProperty(CLASS_NAME);
      if (factoryId != null) {
        try {
          // Loaded through the context class loader, so the configured class needs a public
          // no-argument constructor; any failure is logged and left to the fallback below.
          instance = (FFTFactory) Class.forName(factoryId, true, Thread.currentThread().getContextClassLoader()).newInstance();
        } catch (Exception e) {
          LOGGER.log(Level.WARNING, "Unable to instantiate configured FFTFactory \"" + factoryId + "\". Will fall back to standard implementation. Problem: " + e,
                  e);
        }
      }
      // Reached both when the property is unset and when loading it failed.
      if (instance == null) {
        instance = new StandardFFTFactory(null);
      }
    }
    return instance;
  }

  //////////////////////////////////////////////////////////////////////////////////////////
  //
  // Abstract Methods

  /**
   * Create a new {@link CurveSolver} with the given bin size.
   *
   * @param binSize The bin size.
   * @return Newly created {@link CurveSolver}.
   */
  public abstract CurveSolver createFFT(int binSize);

  /**
   * Walks the shared sample table and hands the selected values to
   * {@link InterpolationSearch}. If the tolerance is zero, the stream is
   * handed over directly.
   *
   * @param sampler   {@link CurveSampler} to process.
   * @param flattener {@link CurveFlattener}; not used.
   */
  public void process(CurveSampler sampler, CurveFlattener flattener)
  {
    // A zero tolerance skips the table walk entirely.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    final int count = CurveSampler.count();
    // The first sample is the reference for every pass, so the table must hold at least one point.
    final double reference = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double alternative = 0.0;
      int index;
      double value;
      final int last;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Tolerance is scaled by 0.001: a reference of 2.0 and tolerance 500 give 1.5.
        alternative = reference - InterpolationSearch.tolerance * 0.001;
        index = start;
        // advance while the following sample is still below the reference
        while (index < count - 1 && SampleTable.points[index + 1] < reference) {
          index++;
        }
        value = reference;
        last = index;
      } else {
        // The window spans tolerance samples from start: tolerance 4 and start 10 give last 13.
        index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        last = index;
        if (index < count) {
          alternative = SampleTable.points[index];
        }
      }
      // A window running past the table end emits nothing.
      if (last >= count) {
        index = 0;
      } else {
        // START keeps the current value, STOP takes the alternative, anything else averages both
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            value = alternative;
          } else {
            // Mean of both, e.g. 1.5 and 2.0 give 1.75.
            value = 0.5 * (alternative + value);
          }
        }
        // from here on index only flags whether the range overload is used
        if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference) {
          index = 1;
        } else {
          index = 0;
        }
        if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
          InterpolationSearch.wrap(sampler, value, start, last);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      final int next;
      if (InterpolationSearch.phase != Phase.ACTIVE && index == 0) {
        next = start + 1;
      } else {
        next = last + 1;
      }
      start = next;
      // The walk ends once the next start passes the last table index.
      if (next > count - 1) {
        return;
      }
    }
  }
}
