/*
 * Adapts a lookup through EntryResolver into an ArgumentParser, and sorts sample values in runs.
 * Both suggest and parseEither resolve the stored argument with the static EntryResolver.resolve:
 * suggest returns only the resolved values, while parseEither pairs the argument with the whole
 * resolved set. sortValues walks SampleTable.points in runs. For each run it picks an end index
 * and a value from the static phase, mode and tolerance of InterpolationSearch, and passes the run
 * to InterpolationSearch.wrap.
 */
package ai.patrol;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import java.util.Collection;

import search.Suggestion2;

import entries.EntryResolver;

import app.curve7.ArgumentParser;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app6.ItemSet;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.CommandSource;

public class SelectorArgumentType implements ArgumentParser {
      public final EntryResolver resolver;
      public final ResourceLocation argument;
	private static String[] keys;

	public SelectorArgumentType(final EntryResolver resolver, final ResourceLocation argument) {
            this.resolver = resolver;
            this.argument = argument;
      }

	@Override
	public Collection<Suggestion2> suggest(final CommandContext<CommandSource> context)
			throws CommandSyntaxException {
            return EntryResolver.resolve(context, this.argument)
                  .values();
      }

	@Override
	public Pair<ResourceLocation, Either<Suggestion2, ItemSet<Suggestion2>>> parseEither(
			final CommandContext<CommandSource> context) throws CommandSyntaxException {
            // Only the right side of the Either is built here, so callers always get the resolved
            // set and never a single suggestion.
            return Pair.of(this.argument, Either.right(EntryResolver.resolve(context, this.argument)));
      }

	public void sortValues(final CurveSampler sampler, final CurveFlattener flattener) {
            // A zero tolerance skips the run loop entirely and hands the whole sampler to wrap in
            // a single call.
            if (InterpolationSearch.tolerance == 0.0) {
                  InterpolationSearch.wrap(this, sampler);
                  return;
            }
            int start = 0;
            final int count = CurveSampler.count();
            final double first = SampleTable.points[0];
            Profiler.mark();
            while (true) {
                  double lower = 0.0;
                  double value;
                  int end;
                  if (InterpolationSearch.phase != Phase.ACTIVE) {
                        // Outside ACTIVE, lower sits tolerance thousandths below the first sample:
                        // first 2.0 with tolerance 5 gives 1.995.
                        lower = first - InterpolationSearch.tolerance * 0.001;
                        end = start;
                        // advance over the following samples that stay below the first one
                        while (end < count - 1 && SampleTable.points[end + 1] < first) {
                              end++;
                        }
                        value = first;
                  } else {
                        // In ACTIVE, a run covers floor(tolerance) samples from start: tolerance
                        // 3.7 with start 4 gives end 6, covering samples 4 to 6.
                        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                        value = SampleTable.points[start];
                        if (end < count) {
                              lower = SampleTable.points[end];
                        }
                  }
                  // set when the next run has to begin after the current end
                  boolean advance = false;
                  // End can reach count only in the ACTIVE branch, and then no wrap call is made
                  // for that run.
                  if (end < count) {
                        if (InterpolationSearch.mode != Mode.CURRENT) {
                              if (InterpolationSearch.mode != Mode.START) {
                                    // Any mode other than CURRENT or START takes the midpoint:
                                    // lower 1.0 with value 3.0 gives 2.0.
                                    value = 0.5 * (lower + value);
                              } else {
                                    value = lower;
                              }
                        }
                        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                              InterpolationSearch.wrap(sampler, value, start, end);
                        } else {
                              InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                        }
                  }
                  final int next;
                  // Without advance, the next pass begins one sample on.
                  if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                        next = end + 1;
                  } else {
                        next = start + 1;
                  }
                  start = next;
                  // The loop stops once next passes the last index, so every start index gets at
                  // most one pass.
                  if (next > count - 1) {
                        return;
                  }
            }
      }
}
