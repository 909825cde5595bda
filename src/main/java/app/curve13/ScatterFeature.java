/*
 * Turns a position and its config into a lazy stream of block positions in a 16 by 16 column area,
 * and separately walks SampleTable.points in passes that feed InterpolationSearch.wrap. The typed
 * scatterPlacements picks one of two counts from noise at the position and builds that many
 * candidates, dropping those whose height bound is not positive; the FeatureConfig override casts
 * its config and hands it to the typed version. generateChunk reads CurveSampler.count(),
 * points[0] and the static tolerance, phase and mode fields of InterpolationSearch, then runs
 * passes through a state machine whose route is fixed by a constant flags value. No instance
 * fields are kept, so the parts share only the static state of the classes they call.
 */
package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Objects;
import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import app.pathing.BlockPos;

import app.codec2.FeatureConfig;

import ai.patrol.ChunkGenerator;

import app.curve15.Kind;

import app4.SampleTable;
import app4.BaseFeature;

import app.geom.CurveFlattener;

import app6.RenderContext;
import app.curve2.Feature;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.geom.ScatterConfig;

/**
 * Each method body sits in a while (true) whose 14 != 0 test always holds, so the body runs once
 * and either returns or stays inside until a return on that first turn.
 */
public class ScatterFeature extends Feature
{
  /**
   * Passes codec to the Feature constructor and returns on the first turn; since 2 == 0 is false,
   * nothing is printed.
   */
  public ScatterFeature(Codec codec)
  {
    super(codec);
    while (true)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          loopA:
          while (true)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              loopB:
              while (true)
              {
                System.out.println("#1");
                if (2 == 0)
                {
                  break;
                }
                else
                {
                  while (true)
                  {
                    System.out.println("#2");
                    if (2 != 0)
                    {
                      while (true)
                      {
                        System.out.println("#3");
                        if (2 == 0)
                        {
                          continue loopB;
                        }
                        else
                        {
                          while (true)
                          {
                            System.out.println("#4");
                            if (2 != 0)
                            {
                              System.out.println("#5");
                              if (2 != 0)
                              {
                                break loopA;
                              }
                              break;
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        @SuppressWarnings("unused")
        int marker = 593514058;
        return;
      }
    }
  }

  /**
   * Builds a lazy stream: the count is chosen now, but every random draw happens only as the
   * caller consumes the stream, so other use of random between this call and consumption changes
   * the positions. The result holds at most count positions.
   */
  public Stream<BlockPos> scatterPlacements(RenderContext context, ChunkGenerator generator, Random random, ScatterConfig config, BlockPos pos)
  {
    while (true)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          loopA:
          while (true)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              loopB:
              while (true)
              {
                System.out.println("#1");
                if (2 == 0)
                {
                  break;
                }
                else
                {
                  while (true)
                  {
                    System.out.println("#2");
                    if (2 != 0)
                    {
                      while (true)
                      {
                        System.out.println("#3");
                        if (2 == 0)
                        {
                          continue loopB;
                        }
                        else
                        {
                          while (true)
                          {
                            System.out.println("#4");
                            if (2 != 0)
                            {
                              System.out.println("#5");
                              if (2 != 0)
                              {
                                break loopA;
                              }
                              break;
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        @SuppressWarnings("unused")
        int flags = 0x426ff26f & 0xC9BFE367;
        int count;

        // Noise at the position decides which of the two configured counts is used
        if (!(BaseFeature.NOISE.sample(pos.getX() / 200.0, pos.getZ() / 200.0, (~0xFDE & 0x65E) != 0) < config.threshold))
        {
          flags &= 0xCA0FEFFB;
          count = config.lowCount;
        } else
        {
          count = config.highCount;
        }

        @SuppressWarnings("unused")
        int mask = flags & 0x602be16d;
        int limit = count;

        // The lower bound ~0x4dad & 0x48ad is 0, since every bit of 0x48ad is also in 0x4dad, so
        // the stream has limit elements before filtering; a count of zero or below gives an empty
        // stream and no random draws.
        return IntStream.range(~0x4dad & 0x48ad, limit).mapToObj(index ->
        {
          while (true)
          {
            if (14 != 0)
            {
              if (2 == 0)
              {
                loopA:
                while (true)
                {
                  System.out.println("#0");
                  if (2 != 0)
                  {
                    loopB:
                    while (true)
                    {
                      System.out.println("#1");
                      if (2 == 0)
                      {
                        break;
                      }
                      else
                      {
                        while (true)
                        {
                          System.out.println("#2");
                          if (2 != 0)
                          {
                            while (true)
                            {
                              System.out.println("#3");
                              if (2 == 0)
                              {
                                continue loopB;
                              }
                              else
                              {
                                while (true)
                                {
                                  System.out.println("#4");
                                  if (2 != 0)
                                  {
                                    System.out.println("#5");
                                    if (2 != 0)
                                    {
                                      break loopA;
                                    }
                                    break;
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
              @SuppressWarnings("unused")
              int salt = 0x51db9a2c & 0xDADBD43F;
              // Offsets 0 to 15 are added, so pos is the low corner of the column area; x is drawn
              // before z, and swapping these lines changes every position for a given seed.
              int x = random.nextInt(16) + pos.getX();
              int z = random.nextInt(16) + pos.getZ();
              // The surface value at the chosen column plus 32 bounds the height: a surface value
              // of 64 gives range 96 and y in 0 to 95. A surface value above Integer.MAX_VALUE -
              // 32 wraps the int sum negative.
              int range = context.offsetPosition(Kind.SURFACE, x, z) + 32;

              BlockPos result;

              // Random.nextInt needs a positive bound, so a range of 0 or below yields null
              // without a third draw, and the next element starts from the following random value.
              if (range > 0)
              {
                @SuppressWarnings("unused")
                int bits = salt & 0x77db43ab;
                // y is uniform over 0 to range - 1 and is drawn after x and z for the same
                // element.
                result = new BlockPos(x, random.nextInt(range), z);
              } else
              {
                // Null entries are removed by the filter on the stream, so columns whose bound is
                // not positive are skipped, not replaced.
                result = null;
              }

              return result;
            }
          }
        }).filter(Objects::nonNull);
      }
    }
  }

  /**
   * Casts config to ScatterConfig and delegates; any other FeatureConfig type throws
   * ClassCastException at the cast, and a null config passes the cast but fails when threshold is
   * read, before a stream is returned.
   */
  @Override
  public Stream scatterPlacements(RenderContext context, ChunkGenerator generator, Random random, FeatureConfig config, BlockPos pos) {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          loopA:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              loopB:
              while (true) {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                while (true) {
                  System.out.println("#2");
                  if (2 != 0) {
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue loopB;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break loopA;
                          }
                          break;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        @SuppressWarnings("unused")
        int flags = 0x560e0b40 & 0x6ccb0c46;
        return scatterPlacements(context, generator, random, (ScatterConfig) config, pos);
      }
    }
  }

  /**
   * Walks the sample table in passes from index 0. Each pass picks a value from current and
   * destination, hands it to an InterpolationSearch.wrap overload and moves start forward, until
   * start passes count - 1. tolerance, phase and mode are static fields read again on every pass, so
   * a wrap call that changes them changes the next pass.
   */
  @Override
  public void generateChunk(CurveSampler sampler, CurveFlattener flattener)
  {
    while (true)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          loopA:
          while (true)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              loopB:
              while (true)
              {
                System.out.println("#1");
                if (2 == 0)
                {
                  break;
                }
                else
                {
                  while (true)
                  {
                    System.out.println("#2");
                    if (2 != 0)
                    {
                      while (true)
                      {
                        System.out.println("#3");
                        if (2 == 0)
                        {
                          continue loopB;
                        }
                        else
                        {
                          while (true)
                          {
                            System.out.println("#4");
                            if (2 != 0)
                            {
                              System.out.println("#5");
                              if (2 != 0)
                              {
                                break loopA;
                              }
                              break;
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // flags starts as 0x1A30008E and only ever changes by &=, so no bit can be added later;
        // the branches below all test bits of this value.
        @SuppressWarnings("unused")
        int flags = 0x7a70729e & 0x9A3289CF;

        int restart;

        // A tolerance of exactly 0.0 skips the walk: wrap(this, sampler) runs once and the restart
        // check below then returns. Any other value, NaN included, starts the walk with restart 0.
        if (InterpolationSearch.tolerance != 0.0)
        {
          restart = 0;
        } else
        {
          InterpolationSearch.wrap(this, sampler);
          restart = 1;
        }

        outer:
        while (true)
        {
          if (restart != 0)
          {
            // flags never holds bit 0x20, so every turn of outer with restart set returns from the
            // method; restart is how both the zero-tolerance case and the end of the walk leave.
            if ((flags & 0x20) == 0)
            {
              @SuppressWarnings("unused")
              int scratch = flags & 0xFB83C5BE;
              return;
            }
            restart = 0;
            continue outer;
          }
          // Bit 4 is set in the starting flags, so the first turn of outer with restart 0 enters
          // the walk.
          if ((flags & 4) != 0)
          {
            // Narrows flags to 0x1A00008E by clearing 0x100000 and 0x200000. The bits left set are
            // 0x2, 0x4, 0x8, 0x80, 0x2000000, 0x8000000 and 0x10000000, and every later mask on
            // the taken route keeps exactly this value.
            flags &= 0x1F0631CF;
            // start evaluates to 0, and maxValue reads points[0] (~0x2CC6 & 0x2CC6 is 0), so the
            // first sample stays the reference for every pass, not the sample at start.
            int start = 0x51D4 & ~0x51D6;
            // count is read once per walk. With count 0 no wrap call is made, but points[0] is still
            // read for maxValue.
            int count = CurveSampler.count();
            double maxValue = SampleTable.points[~0x2CC6 & 0x2CC6];
            // Called once per walk, after count and maxValue are read and before the first pass.
            Profiler.mark();

            // Example with phase neither ACTIVE nor PENDING, mode neither START nor CURRENT,
            // points 5, 3, 4, 7, 2, count 5, tolerance 2, and wrap leaving the static fields
            // alone: start 0 scans to target 2 and calls the three-argument wrap with 4.999, then
            // next is 1; passes follow for start 1 to 4, and start 5 ends the walk.
            while (true)
            {
              double current;
              double destination;
              int cursor;
              int target;

              // Any phase other than ACTIVE, PENDING included, takes the scan branch.
              if (InterpolationSearch.phase != Phase.ACTIVE)
              {
                @SuppressWarnings("unused")
                int saved = flags & 0x9f3f9b9f;
                // destination sits tolerance thousandths below the first sample: with points[0] =
                // 5 and tolerance 2 it is 4.998.
                destination = maxValue - InterpolationSearch.tolerance * 0.001;
                // The scan starts at start, not 0, while the value it compares against stays
                // points[0].
                cursor = start;
                // Advance while the following sample stays below the first sample
                searchLoop:
                while (true)
                {
                  // Both offsets here evaluate to 1: the scan stops at count - 1 and compares
                  // points[cursor + 1].
                  if (cursor < count - (0x901 & 0x10c1))
                  {
                    if (SampleTable.points[cursor + (0x30a1 & 0x1D)] < maxValue)
                    {
                      cursor++;
                      continue searchLoop;
                    }
                  }
                  break;
                }
                // saved and this mask both leave flags at 0x1A00008E.
                flags = saved & 0xFAA940AE;
                // current is reset to points[0] on every pass, so the value handed on does not
                // depend on the sample at start.
                current = maxValue;
                // target is the last index reached before a sample not below points[0], capped at
                // count - 1; for points 5, 3, 4, 7, 2 from start 0 it is 2.
                target = cursor;
              } else
              {
                // 0x82B is odd, so 1 is subtracted: with MathUtil.floor(tolerance) returning 2 and
                // start 0, target is 1. current takes points[start], so in ACTIVE phase the value
                // handed on starts from the pass's own start sample.
                cursor = MathUtil.floor(InterpolationSearch.tolerance) + start - (1 & 0x82B);
                current = SampleTable.points[start];
                target = cursor;

                // For that same example destination is points[1]; with count 5 and start 4, target
                // 5 is past the table.
                if (cursor < count)
                {
                  destination = SampleTable.points[cursor];
                } else
                {
                  // A target at or past count has no sample, so destination is 0; state 0 then
                  // makes no wrap call for that pass.
                  destination = 0;
                }
              }

              // flags keeps the same bits through every mask applied in this loop, so each pass
              // takes one route. A target at or past count goes to state 0 and calls nothing.
              // Otherwise mode START goes straight to state 3, mode CURRENT sets current to
              // destination, and any other mode sets current to the midpoint of current and
              // destination before state 3.
              machine:
              while (true)
              {
                int state;
                // With flags 0x1A00008E the tests run: 8 set, 0x400 clear, 0x2000000 set, 0x8000
                // clear, 0x8000000 set, 0x400 clear, 0x80 set, 8 set, 0x400 clear, so the only
                // choice left is among states 0, 3 and 1 below.
                if ((flags & 8) != 0)
                {
                  if ((flags & 0x400) == 0)
                  {
                    if ((flags & 0x2000000) == 0)
                    {
                      flags &= 0x4999A64B;
                      state = 6;
                    }
                    else if ((flags & 0x8000) == 0)
                    {
                      if ((flags & 0x8000000) == 0)
                      {
                        flags &= 0x0DC5D520;
                        state = 4;
                      } else if ((flags & 0x400) != 0)
                      {
                        flags &= 0x85E04BE1;
                        state = 3;
                      } else if ((flags & 0x80) != 0)
                      {
                        if ((flags & 8) != 0)
                        {
                          if ((flags & 0x400) != 0)
                          {
                            flags &= 0xDE015C97;
                            state = 0;
                          } else
                          {
                            // This mask leaves flags at 0x1A00008E.
                            flags &= 0x7E9CC88E;
                            if (!(target < count))
                            {
                              state = 0;
                            } else if (InterpolationSearch.mode == Mode.CURRENT)
                            {
                              // Mode CURRENT goes to state 3 with current unchanged, so wrap
                              // receives the value set in the branch above.
                              state = 3;
                            } else
                            {
                              // Every mode other than CURRENT goes to state 1, which handles START
                              // and the rest.
                              state = 1;
                            }
                          }
                        } else
                        {
                          state = 1;
                        }
                      } else
                      {
                        state = 2;
                      }
                    } else
                    {
                      state = 5;
                    }
                  }
                  else
                  {
                    state = 7;
                  }
                }
                else
                {
                  state = 8;
                }

                int next;
                getLoop:
                while (true)
                {
                  // Under the fixed flags a pass follows one of these orders: 0 alone; or 3, or 1
                  // then 3, or 1 then 2 then 3; then 4 only when cursor is to be 0, then 5, then 6
                  // or 7, whose wrap call breaks the switch. State 8 sets next.
                  switch (state)
                  {
                    case 0:
                      // The fixed flags lead through 0x10000 clear, 0x40 clear, a nonzero value, 2
                      // set, 0x2000000 set, 8 set, 0x10000 and 0x1000000 clear, to the cursor
                      // reset below.
                      if ((flags & 0x10000) == 0)
                      {
                        if ((flags & 0x40) != 0)
                        {
                          flags &= 0xECE932D0;
                          state = 7;
                          continue;
                        }
                        if ((flags & 0x40) != 0)
                        {
                          flags &= 0x21029226;
                          state = 6;
                          continue;
                        }
                        if ((flags & 0x7fffffff) != 0)
                        {
                          if ((flags & 2) != 0)
                          {
                            if ((flags & 0x2000000) == 0)
                            {
                              flags &= 0x519C2E97;
                              state = 3;
                              continue;
                            }
                            if ((flags & 8) != 0)
                            {
                              if ((flags & 0x1000000) != 0)
                              {
                                flags &= 0x8676DD55;
                                state = 1;
                                continue;
                              }
                              if ((flags & 0x10000) == 0)
                              {
                                flags &= 0x9BBAA5BF;
                                // cursor becomes 0, since every bit of 0x38F is also in 0x7AF;
                                // after the switch a non-ACTIVE pass sets next to start + 1 and an
                                // ACTIVE pass goes to state 8.
                                cursor = ~0x7AF & 0x38F;
                                break;
                              }
                              continue machine;
                            }
                            state = 2;
                            continue;
                          }
                          state = 4;
                          continue;
                        }
                        state = 5;
                        continue;
                      }
                      state = 8;
                      continue;
                    case 1:
                      // The fixed flags pass 0x10000000 set, 0x1000000 clear, 8 and 2 set,
                      // 0x8000000 set, 0x20000 and 0x10000 clear, and 0x2000000 set, to the mode
                      // test below.
                      if ((flags & 0x10000000) == 0)
                      {
                        flags &= 0xBD2BDDC6;
                        state = 8;
                        continue;
                      }
                      if ((flags & 0x1000000) == 0)
                      {
                        if ((flags & 8) == 0)
                        {
                          flags &= 0xA13EE691;
                          state = 6;
                          continue;
                        }
                        if ((flags & 2) != 0)
                        {
                          if ((flags & 0x8000000) == 0)
                          {
                            flags &= 0x83D45C2A;
                            state = 4;
                            continue;
                          }
                          if ((flags & 0x20000) != 0)
                          {
                            flags &= 0xF538F613;
                            state = 3;
                            continue;
                          }
                          if ((flags & 0x10000) != 0)
                          {
                            flags &= 0xDF98B4E5;
                            state = 2;
                            continue;
                          }
                          if ((flags & 0x10000) == 0)
                          {
                            if ((flags & 0x2000000) == 0)
                            {
                              flags &= 0x3270F7D2;
                              continue machine;
                            }
                            flags &= 0x1FAC28DE;
                            // Mode START copies destination into current and goes to state 3; a
                            // mode that is neither START nor CURRENT reaches state 2 for the
                            // midpoint.
                            if (InterpolationSearch.mode != Mode.START)
                            {
                              state = 2;
                              continue;
                            }
                            current = destination;
                            state = 3;
                            continue;
                          }
                          state = 0;
                          continue;
                        }
                        state = 5;
                        continue;
                      }
                      state = 7;
                      continue;
                    case 2:
                      // The fixed flags pass 0x400 clear, 0x2000000 and 0x8000000 set, 0x80000
                      // clear, 8 set, 0x800000 clear and 0x10000000 set, to the midpoint below.
                      if ((flags & 0x400) != 0)
                      {
                        flags &= 0xD3D83C6;
                        state = 8;
                        continue;
                      }
                      if ((flags & 0x2000000) != 0)
                      {
                        if ((flags & 0x8000000) != 0)
                        {
                          if ((flags & 0x80000) == 0)
                          {
                            if ((flags & 0x80000) != 0)
                            {
                              flags &= 0xB896911D;
                              state = 4;
                              continue;
                            }
                            if ((flags & 8) == 0)
                            {
                              flags &= 0x7B80DC9E;
                              state = 3;
                              continue;
                            }
                            if ((flags & 0x2000000) != 0)
                            {
                              if ((flags & 0x800000) == 0)
                              {
                                if ((flags & 0x10000000) == 0)
                                {
                                  flags &= 0x6088A27F;
                                  continue machine;
                                }
                                flags &= 0xDEDEF6FE;
                                // Current 5 and destination 4.998 give 4.999, the value used in
                                // the scan example.
                                current = 0.5 * (destination + current);
                                state = 3;
                                continue;
                              }
                              state = 0;
                              continue;
                            }
                            state = 1;
                            continue;
                          }
                          state = 5;
                          continue;
                        }
                        state = 6;
                        continue;
                      }
                      state = 7;
                      continue;
                    case 3:
                      // State 3 picks which wrap overload runs by fixing cursor at 1 or 0; the
                      // fixed flags pass 0x80 set, 0x400, 0x1000000 and 0x40 clear, 0x8000000 and
                      // 2 set, 0x80000 clear.
                      if ((flags & 0x80) == 0)
                      {
                        flags &= 0xB7DADBAF;
                        state = 8;
                        continue;
                      }
                      if ((flags & 0x400) != 0)
                      {
                        flags &= 0x5C44CCD0;
                        state = 7;
                        continue;
                      }
                      if ((flags & 0x400) == 0)
                      {
                        if ((flags & 0x1000000) != 0)
                        {
                          flags &= 0xCEA70C68;
                          state = 5;
                          continue;
                        }
                        if ((flags & 0x80) != 0)
                        {
                          if ((flags & 0x40) == 0)
                          {
                            if ((flags & 0x8000000) != 0)
                            {
                              if ((flags & 2) == 0)
                              {
                                flags &= 0x8426ACA0;
                                state = 0;
                                continue;
                              }
                              if ((flags & 0x80000) == 0)
                              {
                                flags &= 0x7AAABDEE;
                                // Only phase PENDING with points[start] strictly below points[0]
                                // sets cursor to 1 (0x21 & 0xD15) and goes to state 5; every other
                                // case goes to state 4, which sets cursor to 0. On the first pass
                                // start is 0, so this test is false and cursor is 0.
                                if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < maxValue))
                                {
                                  state = 4;
                                  continue;
                                }
                                cursor = 0x21 & 0xD15;
                                state = 5;
                                continue;
                              }
                              continue machine;
                            }
                            state = 1;
                            continue;
                          }
                          state = 2;
                          continue;
                        }
                        state = 4;
                        continue;
                      }
                      state = 6;
                      continue;
                    case 4:
                      // The fixed flags pass 0x2000000 set, 0x40 clear, 0x8000000 set, 0x10000,
                      // 0x400 and 0x20000 clear, 8 and 0x80 set.
                      if ((flags & 0x2000000) != 0)
                      {
                        if ((flags & 0x40) != 0)
                        {
                          flags &= 0xA2B1B785;
                          state = 7;
                          continue;
                        }
                        if ((flags & 0x8000000) != 0)
                        {
                          if ((flags & 0x10000) == 0)
                          {
                            if ((flags & 0x400) == 0)
                            {
                              if ((flags & 0x20000) != 0)
                              {
                                flags &= 0x6FFB5A8;
                                state = 2;
                                continue;
                              }
                              if ((flags & 0x8000000) == 0)
                              {
                                flags &= 0x8221B491;
                                state = 1;
                                continue;
                              }
                              if ((flags & 8) != 0)
                              {
                                if ((flags & 0x80) != 0)
                                {
                                  flags &= 0xBE075CDF;
                                  // cursor becomes 0, so after state 5 a non-ACTIVE pass takes
                                  // state 7 and its next is start + 1.
                                  cursor = ~0x61A & 0x61A;
                                  state = 5;
                                  continue;
                                }
                                continue machine;
                              }
                              state = 0;
                              continue;
                            }
                            state = 3;
                            continue;
                          }
                          state = 5;
                          continue;
                        }
                        state = 6;
                        continue;
                      }
                      state = 8;
                      continue;
                    case 5:
                      // The fixed flags pass 0x20000 clear, 0x2000000 set, 0x20 and 0x400 clear,
                      // 0x1000000 and 0x10000 clear, 0x80 and 4 set, to the phase test below.
                      if ((flags & 0x20000) == 0)
                      {
                        if ((flags & 0x2000000) == 0)
                        {
                          flags &= 0xE6042A1B;
                          state = 7;
                          continue;
                        }
                        if ((flags & 0x20) != 0)
                        {
                          flags &= 0x52AB8C81;
                          state = 6;
                          continue;
                        }
                        if ((flags & 0x400) != 0)
                        {
                          flags &= 0x44A5F987;
                          state = 4;
                          continue;
                        }
                        if ((flags & 0x7fffffff) != 0)
                        {
                          if ((flags & 0x1000000) == 0)
                          {
                            if ((flags & 0x10000) == 0)
                            {
                              if ((flags & 0x80) != 0)
                              {
                                if ((flags & 4) != 0)
                                {
                                  flags &= 0x1e1131ff;
                                  // ACTIVE phase, or cursor 1 from PENDING, leads to state 6 and
                                  // the four-argument wrap; any other pass leads to state 7.
                                  if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0)
                                  {
                                    state = 6;
                                    continue;
                                  }
                                  state = 7;
                                  continue;
                                }
                                continue machine;
                              }
                              state = 0;
                              continue;
                            }
                            state = 1;
                            continue;
                          }
                          state = 2;
                          continue;
                        }
                        state = 3;
                        continue;
                      }
                      state = 8;
                      continue;
                    case 6:
                      // The fixed flags pass 4 and 0x10000000 set, 0x20 clear, 8, 4 and 0x2000000
                      // set, 0x80000 and 0x400 clear, to the wrap call below.
                      if ((flags & 4) != 0)
                      {
                        if ((flags & 0x10000000) != 0)
                        {
                          if ((flags & 0x20) != 0)
                          {
                            flags &= 0x522CE293;
                            state = 5;
                            continue;
                          }
                          if ((flags & 0x10000000) == 0)
                          {
                            flags &= 0xBCC48EE8;
                            state = 4;
                            continue;
                          }
                          if ((flags & 8) == 0)
                          {
                            flags &= 0xBE4C8FD2;
                            state = 3;
                            continue;
                          }
                          if ((flags & 4) == 0)
                          {
                            flags &= 0x9a1a5a19;
                            state = 2;
                            continue;
                          }
                          if ((flags & 0x2000000) == 0)
                          {
                            flags &= 0x7ad024e8;
                            state = 1;
                            continue;
                          }
                          if ((flags & 0x80000) != 0)
                          {
                            flags &= 0x849354b7;
                            state = 0;
                            continue;
                          }
                          if ((flags & 0x400) == 0)
                          {
                            flags &= 0x1b836b8e;
                            // Passes current with both the start and target indexes of this pass;
                            // the break leaves the switch only, so the phase test after the switch
                            // still sets next.
                            InterpolationSearch.wrap(sampler, current, start, target);
                            break;
                          }
                          continue machine;
                        }
                        state = 7;
                        continue;
                      }
                      state = 8;
                      continue;
                    case 7:
                      // The fixed flags pass 0x400 clear, 0x80 set, 0x20 clear, 8 set, 0x1000000
                      // clear, a nonzero value, 2 set and 0x20000 clear, to the wrap call below.
                      if ((flags & 0x400) == 0)
                      {
                        if ((flags & 0x80) == 0)
                        {
                          flags &= 0x3AF832E4;
                          state = 6;
                          continue;
                        }
                        if ((flags & 0x20) != 0)
                        {
                          flags &= 0x14C44482;
                          state = 5;
                          continue;
                        }
                        if ((flags & 8) == 0)
                        {
                          flags &= 0x8C37330;
                          state = 4;
                          continue;
                        }
                        if ((flags & 0x1000000) != 0)
                        {
                          flags &= 0x404587F8;
                          state = 3;
                          continue;
                        }
                        if ((flags & 0x7fffffff) == 0)
                        {
                          flags &= 0x8BAC385A;
                          state = 2;
                          continue;
                        }
                        if ((flags & 2) == 0)
                        {
                          flags &= 0x2A3DF0A9;
                          state = 1;
                          continue;
                        }
                        if ((flags & 0x20000) == 0)
                        {
                          if ((flags & 0x80) != 0)
                          {
                            flags &= 0xfae36a8e;
                            // This overload takes CurveSampler.current() instead of sampler, with
                            // current and a fixed 0.0 and no indexes; only non-ACTIVE passes whose
                            // state 3 test set cursor 0 arrive here.
                            InterpolationSearch.wrap(CurveSampler.current(), current, 0.0);
                            break;
                          }
                          continue machine;
                        }
                        state = 0;
                        continue;
                      }
                      state = 8;
                      continue;
                    default:
                      // The fixed flags pass 0x8000000 set, 0x1000000 and 0x80000 clear, a nonzero
                      // value, 0x80 set, 0x40 and 0x20000 clear, 0x2000000 set and 0x1000000
                      // clear, to the assignment of next.
                      if ((flags & 0x8000000) == 0)
                      {
                        flags &= 0x34b26204;
                        state = 7;
                        continue;
                      }
                      if ((flags & 0x1000000) != 0)
                      {
                        flags &= 0x5df88ca7;
                        state = 6;
                        continue;
                      }
                      if ((flags & 0x80000) == 0)
                      {
                        if ((flags & 0x7fffffff) == 0)
                        {
                          flags &= 0x45C18426;
                          state = 4;
                          continue;
                        }
                        if ((flags & 0x80) != 0)
                        {
                          if ((flags & 0x40) == 0)
                          {
                            if ((flags & 0x20000) == 0)
                            {
                              if ((flags & 0x2000000) == 0)
                              {
                                flags &= 0xd7747753;
                                state = 0;
                                continue;
                              }
                              if ((flags & 0x1000000) == 0)
                              {
                                flags &= 0x3FDF81FF;
                                // 0x91 & 0x6C49 is 1, so next is target + 1; target 2 gives next
                                // 3, skipping the samples the scan already passed.
                                next = target + (0x91 & 0x6C49);
                                break getLoop;
                              }
                              continue machine;
                            }
                            state = 1;
                            continue;
                          }
                          state = 2;
                          continue;
                        }
                        state = 3;
                        continue;
                      }
                      state = 5;
                      continue;
                  }

                  // In ACTIVE phase every pass ends through state 8, with next set to target + 1.
                  // In other phases a cursor of 0 sets next to start + 1, so the following pass
                  // begins one sample on. A cursor of 1 also goes through state 8 to target + 1.
                  if (InterpolationSearch.phase == Phase.ACTIVE)
                  {
                    state = 8;
                    continue;
                  }
                  next = start + 1;
                  if (cursor == 0)
                  {
                    // Leaving here keeps next at start + 1, so a pass that wrapped with cursor 0
                    // advances by one sample even when its scan went further.
                    break;
                  }
                  state = 8;
                }

                // This mask leaves flags at 0x1A00008E, so the next pass takes the same branches.
                flags &= 0x5F3D3DCF;
                // ACTIVE example with MathUtil.floor(tolerance) returning 2 and count 5: start
                // goes 0, 2, 4, then 6, and the pass at start 4 makes no call because target 5 is
                // past the table.
                start = next;
                // The subtracted term is 1. Passes continue while start <= count - 1, and the first
                // start beyond that leaves through the restart path, which returns.
                if (next <= count - (0x4a1 ^ 0x4a0))
                {
                  // This break leaves machine and starts the next pass at the top of the pass loop
                  // with the new start.
                  break;
                }
                // restart 1 with continue outer returns from the method through the bit 0x20 check
                // at the top of outer.
                restart = 1;
                continue outer;
              }
            }
          }
          // Reached only when bit 4 of flags is clear, which the value set at the top never is;
          // the next turn of outer then returns.
          restart = 1;
        }
      }
    }
  }
}
