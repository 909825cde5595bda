/*
 * Builds a TextStyle from two item stacks and walks a shared sample table in runs, handing each
 * run to InterpolationSearch. create pairs a default item stack of quantity offset with a stack of
 * source, tinting a Leaf source with one to three random swatches. collectSamples reads
 * InterpolationSearch's static tolerance, phase and mode and SampleTable.points, and for each run
 * picks a value and calls one of its wrap overloads.
 */
package app.codec;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import ai.patrol.Generator;
import ai.patrol.ItemStack;
import app.geom.CurveFlattener;
import aac.spectrum.Base;
import app.geometry2.Swatch;
import app.curve12.DefaultValues;
import app.render.Leaf;
import app.render.Entity;
import app.render.TextStyle;
import app4.SampleTable;
import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import app.search2.StyleSource;

public class PopulationSampler implements Generator
{
  private static String[] lookup;

  private final Base source;
  private final int offset;
  private final int count;
  private final int limit;

  public PopulationSampler(final Base source, final int count)
  {
    // Defaults: bin 12 and preset 1.
    this(source, count, 12, 1);
  }

  public PopulationSampler(final Base source, final int count, final int bin, final int preset)
  {
    this.source = source;
    // The constructor's count argument sets offset, the stack quantity; bin sets count and preset
    // sets limit.
    this.offset = count;
    this.count = bin;
    this.limit = preset;
  }

  @Override
  public TextStyle create(final Entity node, final Random rnd)
  {
    ItemStack first = new ItemStack(DefaultValues.item, this.offset);
    ItemStack second = new ItemStack(this.source);
    if (this.source instanceof Leaf)
    {
      // one guaranteed layer, plus up to two more by chance
      List<Swatch> colors = Lists.newArrayList();
      colors.add(randomItem(rnd));
      // Each extra swatch is drawn independently: about a 30% chance for the second and 20% for
      // the third, as nextFloat lies in [0, 1).
      if (rnd.nextFloat() > 0.7F)
      {
        colors.add(randomItem(rnd));
      }
      if (rnd.nextFloat() > 0.8F)
      {
        colors.add(randomItem(rnd));
      }
      second = Leaf.averageColor(second, colors);
    }
    return new TextStyle(first, second, this.count, this.limit, 0.2F);
  }

  private static Swatch randomItem(final Random r)
  {
    // nextInt(16) yields style indexes 0 to 15.
    return Swatch.of(StyleSource.fromIndex(r.nextInt(16)));
  }

  public void collectSamples(final CurveSampler sampler, final CurveFlattener sink)
  {
    // With zero tolerance the whole pass is handed to wrap(this, sampler) and no runs are walked.
    if (InterpolationSearch.tolerance == 0.0)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    final int total = CurveSampler.count();
    final double base = SampleTable.points[0];
    Profiler.mark();
    do
    {
      double bound = 0.0;
      int end;
      double value;
      int last;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // For example, base 2.0 and tolerance 5 give a bound of 1.995.
        bound = base - InterpolationSearch.tolerance * 0.001;
        // advance over every following point that lies below the base value
        end = start;
        while (end < total - 1 && SampleTable.points[end + 1] < base)
        {
          end++;
        }
        value = base;
        last = end;
      }
      else
      {
        // fixed-width step derived from the tolerance
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        last = end;
        // When the run reaches past the table, bound stays 0.0 and the wrap calls below are
        // skipped.
        if (end < total)
        {
          bound = SampleTable.points[end];
        }
      }

      boolean matched = false;
      if (last < total)
      {
        // CURRENT keeps value, START takes bound, and any other mode takes the midpoint, such as
        // 1.9975 for bound 1.995 and value 2.0.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START)
          {
            value = 0.5 * (bound + value);
          }
          else
          {
            value = bound;
          }
        }
        // matched holds only in PENDING when the run's first point lies below base.
        matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < base;
        if (InterpolationSearch.phase == Phase.ACTIVE || matched)
        {
          InterpolationSearch.wrap(sampler, value, start, last);
        }
        else
        {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      if (InterpolationSearch.phase == Phase.ACTIVE || matched)
      {
        // A run that was wrapped as a whole is skipped past entirely.
        start = last + 1;
      }
      else
      {
        // Otherwise start moves one sample on.
        start++;
      }
    }
    while (start <= total - 1);
  }
}
