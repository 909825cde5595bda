package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.MoveState;

import app.curve6.ActionResult;

import app.codec.Curve;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.CurveBuilder;

public class CurvePresets 
{
 private static String[] labels;

 /**
  * Each preset is built once during class initialization, in declaration order, from its own new
  * builder.
  */
 public static final Curve preset01 = new CurveBuilder().segments(4).tension(0.3f).build();
 public static final Curve preset02 = new CurveBuilder().segments(5).tension(0.6f).build();
 public static final Curve preset03 = new CurveBuilder().segments(3).tension(0.3f).smooth().build();
 public static final Curve preset04 = new CurveBuilder().segments(1).tension(0.6f).build();
 public static final Curve preset05 = createCurve(6);
 public static final Curve preset06 = new CurveBuilder().segments(5).tension(0.6f).build();
 public static final Curve preset07 = new CurveBuilder().segments(3).tension(0.6f).build();
 public static final Curve preset08 = new CurveBuilder().segments(2).tension(0.3f).addStep(new ActionResult(MoveState.LEFT, 600, 0), 0.3f).smooth().build();
 public static final Curve preset09 = new CurveBuilder().segments(4).tension(0.3f).mirror().build();
 public static final Curve preset10 = new CurveBuilder().segments(2).tension(0.1f).build();
 public static final Curve preset11 = new CurveBuilder().segments(8).tension(0.8f).smooth().build();
 public static final Curve preset12 = new CurveBuilder().segments(6).tension(0.6f).smooth().build();
 public static final Curve preset13 = new CurveBuilder().segments(5).tension(0.6f).build();
 public static final Curve preset14 = new CurveBuilder().segments(6).tension(0.8f).smooth().build();
 public static final Curve preset15 = new CurveBuilder().segments(8).tension(0.8f).smooth().build();
 public static final Curve preset16 = new CurveBuilder().segments(5).tension(0.6f).smooth().build();
 public static final Curve preset17 = new CurveBuilder().segments(6).tension(0.8f).build();
 public static final Curve preset18 = new CurveBuilder().segments(2).tension(0.1f).build();
 public static final Curve preset19 = new CurveBuilder().segments(1).tension(0.3f).close().build();
 public static final Curve preset20 = new CurveBuilder().segments(4).tension(1.2f)
   .addStep(new ActionResult(MoveState.RIGHT, 400, 1), 1.0f)
   .addStep(new ActionResult(MoveState.UP, 6000, 0), 1.0f)
   .addStep(new ActionResult(MoveState.DOWN, 6000, 0), 1.0f)
   .addStep(new ActionResult(MoveState.FORWARD, 2400, 3), 1.0f)
   .mirror()
   .build();
 public static final Curve preset21 = new CurveBuilder().segments(4).tension(1.2f)
   .addStep(new ActionResult(MoveState.RIGHT, 100, 1), 1.0f)
   .addStep(new ActionResult(MoveState.FORWARD, 2400, 0), 1.0f)
   .mirror()
   .build();
 public static final Curve preset22 = new CurveBuilder().segments(6).tension(1.2f).build();
 public static final Curve preset23 = new CurveBuilder().segments(6).tension(0.1f).build();
 public static final Curve preset24 = new CurveBuilder().segments(2).tension(0.3f).build();
 public static final Curve preset25 = createCurve(6);
 public static final Curve preset26 = new CurveBuilder().segments(2).tension(0.3f).smooth().build();
 public static final Curve preset27 = new CurveBuilder().segments(2).tension(0.3f)
   .addStep(new ActionResult(MoveState.BACK, 100, 0), 0.6f)
   .build();
 public static final Curve preset28 = new CurveBuilder().segments(3).tension(0.3f).smooth().build();
 public static final Curve preset29 = new CurveBuilder().segments(1).tension(0.3f).build();
 public static final Curve preset30 = new CurveBuilder().segments(1).tension(0.1f)
   .addStep(new ActionResult(MoveState.BACK, 1200, 3), 1.0f)
   .addStep(new ActionResult(MoveState.LEFT, 300, 2), 1.0f)
   .addStep(new ActionResult(MoveState.JUMP, 300, 1), 1.0f)
   .build();
 public static final Curve preset31 = new CurveBuilder().segments(8).tension(0.3f).build();
 public static final Curve preset32 = new CurveBuilder().segments(3).tension(0.3f).smooth().build();
 public static final Curve preset33 = createCurve(10);
 public static final Curve preset34 = new CurveBuilder().segments(4).tension(0.1f)
   .addStep(new ActionResult(MoveState.LEFT, 600, 0), 0.8f)
   .smooth()
   .build();
 public static final Curve preset35 = new CurveBuilder().segments(2).tension(0.1f).build();
 public static final Curve preset36 = new CurveBuilder().segments(2).tension(0.8f)
   .addStep(new ActionResult(MoveState.BACK, 100, 0), 1.0f)
   .build();
 public static final Curve preset37 = createCurve(6);
 public static final Curve preset38 = new CurveBuilder().segments(2).tension(0.1f).build();
 public static final Curve preset39 = new CurveBuilder().segments(1).tension(0.1f).build();

 /**
  * Builds a plain curve with the given segment count and tension 0.6; preset05, preset25 and
  * preset37 all pass 6.
  */
 private static Curve createCurve(final int pointTotal)
 {
  return new CurveBuilder().segments(pointTotal).tension(0.6f).build();
 }

 public CurvePresets()
 {
 }

 public void renderSegment(final CurveSampler src, final CurveFlattener sink)
 {
  // With zero tolerance the whole segment goes to wrap and the sampling loop never runs.
  if (InterpolationSearch.tolerance == 0.0)
  {
   InterpolationSearch.wrap(this, src);
   return;
  }

  int start = 0;
  final int tableSize = CurveSampler.count();

  // Every comparison below uses the first sample as the reference, so the table must hold at least
  // one point.
  final double reference = SampleTable.points[0];

  Profiler.mark();

  while (true)
  {
   double corridorLow = 0.0;
   double level;
   int position;

   if (InterpolationSearch.phase != Phase.ACTIVE)
   {
    int i = start;

    // The lower bound sits tolerance thousandths below the reference; a tolerance of 250 gives
    // reference minus 0.25.
    corridorLow = reference - InterpolationSearch.tolerance * 0.001;

    // Skip forward while the following sample is still below the reference value
    while ((i < tableSize - 1) && (SampleTable.points[i + 1] < reference))
    {
     i++;
    }

    level = reference;
    // position ends on the last index whose successor is not below the reference, or on the final
    // index.
    position = i;
   } else
   {
    // In the ACTIVE phase the window spans round(tolerance) samples from start; a tolerance of 4
    // at start 10 gives position 13.
    position = MathUtil.round(InterpolationSearch.tolerance) + start - 1;

    level = SampleTable.points[start];

    // The window end is read only inside the table; past it corridorLow stays 0.0.
    if (position < tableSize)
    {
     corridorLow = SampleTable.points[position];
    }
   }

   boolean advance;

   // A window past the end emits nothing; in the ACTIVE phase start then moves beyond the last
   // index and the method returns.
   if (position >= tableSize)
   {
    advance = false;
   } else
   {
    // START keeps level, END takes corridorLow, and any other mode takes the midpoint, so level 4
    // and corridorLow 2 give 3.
    if (InterpolationSearch.mode != Mode.CURRENT)
    {
     if (InterpolationSearch.mode != Mode.START)
     {
      level = 0.5 * (corridorLow + level);
     } else
     {
      level = corridorLow;
     }
    }

    // Outside the ACTIVE phase, only a PENDING phase whose start sample lies below the reference
    // moves on to the next range.
    advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;

    if (InterpolationSearch.phase == Phase.ACTIVE || advance)
    {
     InterpolationSearch.wrap(src, level, start, position);
    } else
    {
     // When there is no range to emit, a single point at level goes to the current sampler
     // instead.
     InterpolationSearch.wrap(CurveSampler.current(), level, 0.0);
    }
   }

   // Move past the handled range, otherwise one sample on
   if (InterpolationSearch.phase == Phase.ACTIVE || advance)
   {
    start = position + 1;
   }
   else
   {
    start++;
   }

   // This is the loop's only exit.
   if (start > tableSize - 1)
   {
    return;
   }
  }
 }
}
