/*
 * Builds a static table of Entry objects for consecutive integer keys starting at -128, and walks
 * the shared SampleTable.points array, handing index ranges and bounds to
 * InterpolationSearch.wrap. computeSegments reads the static InterpolationSearch fields tolerance,
 * phase and mode on every pass, so their values at call time decide how each range is found and
 * which wrap overload receives it. An int named state steers a loop of bit tests that pick the
 * next step. When tolerance is non-zero on entry, state settles at one value, so the route depends
 * only on those fields, the range end and the sample values. On that route the walk starts at
 * index 0, with u fixed to the first sample, and returns once the next index passes the last
 * sample.
 */
package app.path;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.search2.Entry;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Pairs a static lookup table with a walk over SampleTable.points; instances hold no data of their
 * own, and computeSegments passes this to InterpolationSearch.wrap when tolerance is zero.
 */
public class ByteTable {

  private static String[] labels;

  /**
   * Filled once in the static initializer; each slot holds an Entry whose first argument is the
   * slot index minus 128, with null as the second.
   */
  public static final Entry[] entries;

  static {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          deadOuter:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              deadInner:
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
                        continue deadInner;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break deadOuter;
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
        int state = 0x7cec9e0f & 0xadd59fb6;
        // 0x1695 ^ 0x1214 evaluates to 1153, so keys run from -128 at slot 0 up to 1024 at slot
        // 1152.
        entries = new Entry[0x1695 ^ 0x1214];
        // ~x & x is 0 for any x, so filling starts at slot 0.
        int index = ~0x4062 & 0x4062;
        // one entry per value, starting at -128
        while (true) {
          state &= 0x3cdcff57;
          // The length check comes before the store, so exactly entries.length slots are written
          // and the loop never indexes past the end.
          if (index >= ByteTable.entries.length) {
            int finalState = state & 0x5bbdfe9f;
            break;
          }
          // Example: slot 128 receives key 0 and slot 1152 receives key 1024.
          ByteTable.entries[index] = new Entry(-128 + index, null);
          index++;
        }
        break;
      }
    }
  }

  /**
   * Creating an instance sets nothing up, since all data lives in static fields; the constructor
   * just returns.
   */
  public ByteTable() {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          deadOuter:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              deadInner:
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
                        continue deadInner;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break deadOuter;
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
        int state = -1141735130;
        return;
      }
    }
  }

  /**
   * For each sample index i it finds a range end and an upper bound and passes them to an
   * InterpolationSearch.wrap overload; the next i is i + 1 or one past the range end. Callers set
   * tolerance, phase and mode first, because every pass reads them. Example with non-zero
   * tolerance and steps 5: once i is 4, next is 5, which exceeds steps - 1, so the method returns.
   */
  public void computeSegments(CurveSampler sampler, CurveFlattener target) {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          deadOuter:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              deadInner:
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
                        continue deadInner;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break deadOuter;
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
        // This evaluates to 0x66bff918. When tolerance is non-zero, the masks below bring it to
        // 0x443fe008 before the first branch choice, and every mask on that route leaves
        // 0x443fe008 unchanged, so each bit test below resolves the same way on every pass.
        int state = 0x66bff958 & 0xefbfff9a;
        boolean restart;
        if (InterpolationSearch.tolerance != 0.0) {
          restart = false;
        } else {
          // A zero tolerance is handed to wrap together with this instance and the sampler, and
          // restart is set so the first run iteration goes through the restart check rather than
          // straight into the walk.
          InterpolationSearch.wrap(this, sampler);
          restart = true;
        }
        run:
        while (true) {
          if (restart) {
            // The initial state has bit 0x400000 set, so the first restart clears the flag,
            // narrows state and goes on into the walk. On the non-zero tolerance route that bit is
            // clear in 0x443fe008, so a restart requested at the end of the walk returns here.
            if ((state & 0x400000) != 0) {
              state &= 0xf32d9750;
              restart = false;
              continue;
            }
            int finalState = state & 0x753fe7ae;
            return;
          }
          // Neither starting state has bit 0x8000000 set, so control goes straight on to the walk
          // set-up.
          if ((state & 0x8000000) != 0) {
            state &= 0xc0f71583;
            restart = true;
            continue;
          }
          state &= 0x5e3fe2ad;
          // ~x & x is 0, so i, the sample index being visited, starts at the first sample.
          int i = ~0x2cad & 0x2cad;
          // steps is the sample count; the scan below never moves lowIndex past steps - 1, and the
          // loop guard at the end stops the walk once i would pass that index.
          int steps = CurveSampler.count();
          // x & ~x is 0, so u is the first sample; it is read once and stays fixed for every pass,
          // which compare against it.
          double u = SampleTable.points[0x4760 & ~0x4760];
          Profiler.mark();
          while (true) {
            // lower reaches wrap only through the mode handling below, which may copy or average
            // it into upper; it stays 0.0 when phase is ACTIVE and lowIndex is at or past steps.
            double lower = 0.0;
            int lowIndex;
            double upper;
            int highIndex;
            // Outside phase ACTIVE the range end is found by scanning forward from i; in ACTIVE it
            // is computed directly from the tolerance.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
              int scanState = state & 0x457fe218;
              // lower sits a thousandth of the tolerance below u: with u 2.0 and tolerance 10.0 it
              // is 1.99.
              lower = u - InterpolationSearch.tolerance * 0.001;
              lowIndex = i;
              /** Find segment [lowIndex, highIndex] containing u **/
              while (true) {
                // 0x461 ^ 0x460 and 0x7011 & 0x401 both evaluate to 1, so the scan stops at index
                // steps - 1 or at the first index whose following sample is not below u. Example
                // with points 2, 1, 3, u 2 and i 0: points[1] is 1, below 2, so lowIndex becomes
                // 1; points[2] is 3, so the scan stops with lowIndex and highIndex both 1.
                if (lowIndex >= steps - (0x461 ^ 0x460) || !(SampleTable.points[lowIndex
                    + (0x7011 & 0x401)] < u)) {
                  state = scanState & 0xf7bfe3fb;
                  // Outside ACTIVE the range is a single index and upper starts at u; the mode
                  // handling may lower it afterwards.
                  upper = u;
                  highIndex = lowIndex;
                  break;
                }
                lowIndex++;
              }
            } else {
              // 0x600a ^ 0x600b is 1, so lowIndex is i plus toInt(tolerance) minus 1; if toInt
              // gives 3 and i is 4, lowIndex and highIndex are both 6.
              lowIndex = MathUtil.toInt(InterpolationSearch.tolerance) + i - (0x600a ^ 0x600b);
              // In ACTIVE, upper starts at the sample at i rather than at u.
              double startValue = SampleTable.points[i];
              upper = startValue;
              highIndex = lowIndex;
              // The guard keeps the read inside the sample count; when lowIndex reaches steps,
              // lower keeps 0.0 and highIndex stays out of range, which routes the dispatch to
              // branch 0.
              if (lowIndex < steps) {
                lower = SampleTable.points[lowIndex];
                highIndex = lowIndex;
                upper = startValue;
              }
            }
            dispatch:
            while (true) {
              int branch;
              // With state 0x443fe008, the first four tests fail, bit 2 is clear, bit 0x20 is
              // clear, bits 0x40000, 0x20000 and 0x10000 are set and 0x200 is clear, so control
              // always reaches the block that picks branch 0, 1 or 3.
              if ((state & 0x4000) == 0) {
                state &= 0x804dff21;
                branch = 8;
              } else if ((state & 0x400000) != 0) {
                state &= 0x30f5aea3;
                branch = 7;
              } else if ((state & 4) != 0) {
                state &= 0x780c1c95;
                branch = 6;
              } else if ((state & 2) == 0) {
                if ((state & 0x20) != 0) {
                  state &= 0xcce6988;
                  branch = 4;
                } else if ((state & 0x40000) != 0) {
                  if ((state & 0x20000) == 0) {
                    state &= ~0xe4db2d;
                    branch = 2;
                  } else if ((state & 0x200) != 0) {
                    state &= 0x6d58d385;
                    branch = 1;
                  } else if ((state & 0x10000) != 0) {
                    state &= 0x46bff89d;
                    // Branch 0 handles a range end past the samples; otherwise mode CURRENT skips
                    // the upper adjustment by going straight to branch 3, and any other mode goes
                    // through branch 1.
                    if (highIndex >= steps) {
                      branch = 0;
                    } else if (InterpolationSearch.mode != Mode.CURRENT) {
                      branch = 1;
                    } else {
                      branch = 3;
                    }
                  } else {
                    branch = 0;
                  }
                } else {
                  branch = 3;
                }
              } else {
                branch = 5;
              }
              int next;
              step:
              while (true) {
                // Each case re-tests state bits and either moves to another case, returns to
                // dispatch, or leaves the switch with break. With state 0x443fe008 the route is: 0
                // clears lowIndex and leaves; 1 goes to 2 unless mode is START, where upper takes
                // lower; 2 averages lower and upper; both then reach 3, which picks lowIndex 1 or,
                // through 4, lowIndex 0; 5 sends the range to 6 or the current sample to 7; the
                // default case computes next.
                switch (branch) {
                  case 0:
                    if ((state & 0x4000) != 0) {
                      if ((state & 0x4000) != 0) {
                        if ((state & 0x40000000) != 0) {
                          if ((state & 0x1000000) == 0) {
                            if ((state & 0x4000) != 0) {
                              if ((state & 0x20) == 0) {
                                if ((state & 0x80000) != 0) {
                                  if ((state & 0x40000000) != 0) {
                                    if ((state & 0x20) == 0) {
                                      state &= 0x5d7ffa08;
                                      // ~0x229c & 0x29c is 0, so an out-of-range end clears
                                      // lowIndex and no wrap call happens for this position; after
                                      // the switch, phase ACTIVE sets next past highIndex, which
                                      // ends the walk, and any other phase moves on to i + 1.
                                      lowIndex = ~0x229c & 0x29c;
                                      break;
                                    }
                                    continue dispatch;
                                  }
                                  branch = 1;
                                  continue;
                                }
                                branch = 2;
                                continue;
                              }
                              branch = 3;
                              continue;
                            }
                            branch = 4;
                            continue;
                          }
                          branch = 5;
                          continue;
                        }
                        branch = 6;
                        continue;
                      }
                      branch = 7;
                      continue;
                    }
                    branch = 8;
                    continue;
                  case 1:
                    if ((state & 2) == 0) {
                      if ((state & 0x2000) != 0) {
                        if ((state & 0x100000) == 0) {
                          state &= 0x80bdafd2;
                          branch = 6;
                          continue;
                        }
                        if ((state & 0x8000000) != 0) {
                          state &= 0x9c3cbe70;
                          branch = 5;
                          continue;
                        }
                        if ((state & 0x200) == 0) {
                          if ((state & 4) != 0) {
                            state &= 0x60b30064;
                            branch = 3;
                            continue;
                          }
                          if ((state & 0x7fffffff) == 0) {
                            state &= 0x5d3f5a;
                            branch = 2;
                            continue;
                          }
                          if ((state & 0x8000) == 0) {
                            state &= 0xc98ff9bb;
                            branch = 0;
                            continue;
                          }
                          if ((state & 0x80000) == 0) {
                            state &= 0x4e1bdab2;
                            continue dispatch;
                          }
                          state &= 0xde7fe8de;
                          // Any mode other than START averages lower and upper in branch 2; START
                          // instead sets upper to lower, so with lower 1.99 upper becomes 1.99.
                          if (InterpolationSearch.mode != Mode.START) {
                            branch = 2;
                            continue;
                          }
                          upper = lower;
                          branch = 3;
                          continue;
                        }
                        branch = 4;
                        continue;
                      }
                      branch = 7;
                      continue;
                    }
                    branch = 8;
                    continue;
                  case 2:
                    if ((state & 0x100000) == 0) {
                      state &= 0xa8a9d94c;
                      branch = 8;
                      continue;
                    }
                    if ((state & 0x80000) != 0) {
                      if ((state & 8) != 0) {
                        if ((state & 0x100000) != 0) {
                          if ((state & 0x7fffffff) != 0) {
                            if ((state & 0x80) != 0) {
                              state &= 0x94886933;
                              branch = 3;
                              continue;
                            }
                            if ((state & 8) != 0) {
                              if ((state & 0x10000000) != 0) {
                                state &= 0xa652ba16;
                                branch = 0;
                                continue;
                              }
                              if ((state & 0x80) == 0) {
                                state &= 0x54fff919;
                                // midpoint of the segment bounds
                                upper = 0.5 * (lower + upper);
                                // Example: lower 1.99 and upper 2.0 give 1.995, half the
                                // tolerance-based gap below u; this adjusted upper is what wrap
                                // receives.
                                branch = 3;
                                continue;
                              }
                              continue dispatch;
                            }
                            branch = 1;
                            continue;
                          }
                          branch = 4;
                          continue;
                        }
                        branch = 5;
                        continue;
                      }
                      branch = 6;
                      continue;
                    }
                    branch = 7;
                    continue;
                  case 3:
                    if ((state & 0x1000000) != 0) {
                      state &= 0x46637629;
                      branch = 8;
                      continue;
                    }
                    if ((state & 0x20) != 0) {
                      state &= 0x600e9a05;
                      branch = 7;
                      continue;
                    }
                    if ((state & 0x200000) != 0) {
                      if ((state & 0x200) == 0) {
                        if ((state & 0x4000000) != 0) {
                          if ((state & 0x8000) != 0) {
                            if ((state & 4) != 0) {
                              state &= 0x54d9b731;
                              branch = 1;
                              continue;
                            }
                            if ((state & 0x7fffffff) == 0) {
                              state &= 0xff7018f;
                              branch = 0;
                              continue;
                            }
                            if ((state & 4) == 0) {
                              state &= 0x743fe988;
                              // Phase PENDING is tested separately from ACTIVE: only in PENDING,
                              // and with the sample at i below u, does lowIndex become 1 (0x383 &
                              // 0x1009 is 1); every other case goes through branch 4, which sets
                              // lowIndex to 0.
                              if (InterpolationSearch.phase != Phase.PENDING
                                  || !(SampleTable.points[i] < u)) {
                                branch = 4;
                                continue;
                              }
                              lowIndex = 0x383 & 0x1009;
                              branch = 5;
                              continue;
                            }
                            continue dispatch;
                          }
                          branch = 2;
                          continue;
                        }
                        branch = 4;
                        continue;
                      }
                      branch = 5;
                      continue;
                    }
                    branch = 6;
                    continue;
                  case 4:
                    if ((state & 0x7fffffff) == 0) {
                      state &= 0xb97f2d62;
                      branch = 8;
                      continue;
                    }
                    if ((state & 0x4000) == 0) {
                      state &= 0x1213603b;
                      branch = 7;
                      continue;
                    }
                    if ((state & 0x2000) != 0) {
                      if ((state & 4) == 0) {
                        if ((state & 0x200) == 0) {
                          if ((state & 0x7fffffff) != 0) {
                            if ((state & 0x10000000) != 0) {
                              state &= 0xe8e1c11f;
                              branch = 1;
                              continue;
                            }
                            if ((state & 0x80) == 0) {
                              if ((state & 0x8000) != 0) {
                                state &= 0xd5ffec9e;
                                // ~0x5ae6 & 0x52e2 is 0, because every bit of 0x52e2 is also set
                                // in 0x5ae6.
                                lowIndex = ~0x5ae6 & 0x52e2;
                                branch = 5;
                                continue;
                              }
                              continue dispatch;
                            }
                            branch = 0;
                            continue;
                          }
                          branch = 2;
                          continue;
                        }
                        branch = 3;
                        continue;
                      }
                      branch = 5;
                      continue;
                    }
                    branch = 6;
                    continue;
                  case 5:
                    if ((state & 0x200) == 0) {
                      if ((state & 0x10000) != 0) {
                        if ((state & 0x10000) == 0) {
                          state &= 0x8c4a28a2;
                          branch = 6;
                          continue;
                        }
                        if ((state & 0x400) != 0) {
                          state &= 0xc1b2fe9f;
                          branch = 4;
                          continue;
                        }
                        if ((state & 0x40000000) == 0) {
                          state &= 0xe61180ee;
                          branch = 3;
                          continue;
                        }
                        if ((state & 0x40000000) != 0) {
                          if ((state & 0x4000) != 0) {
                            if ((state & 4) != 0) {
                              state &= 0xfef8f364;
                              branch = 0;
                              continue;
                            }
                            if ((state & 0x10000) != 0) {
                              state &= 0xedfffb3b;
                              // Phase ACTIVE or lowIndex 1 sends the whole range to wrap through
                              // branch 6; otherwise branch 7 calls the three-argument wrap with
                              // CurveSampler.current(), upper and 0.0.
                              if (InterpolationSearch.phase == Phase.ACTIVE || lowIndex != 0) {
                                branch = 6;
                                continue;
                              }
                              branch = 7;
                              continue;
                            }
                            continue dispatch;
                          }
                          branch = 1;
                          continue;
                        }
                        branch = 2;
                        continue;
                      }
                      branch = 7;
                      continue;
                    }
                    branch = 8;
                    continue;
                  case 6:
                    if ((state & 8) != 0) {
                      if ((state & 0x100000) == 0) {
                        state &= 0x165ee399;
                        branch = 7;
                        continue;
                      }
                      if ((state & 0x10000000) != 0) {
                        state &= 0x492c8844;
                        branch = 5;
                        continue;
                      }
                      if ((state & 0x20) != 0) {
                        state &= 0xd0c83924;
                        branch = 4;
                        continue;
                      }
                      if ((state & 8) == 0) {
                        state &= 0xf6669dd3;
                        branch = 3;
                        continue;
                      }
                      if ((state & 0x80) != 0) {
                        state &= 0x2ddd814a;
                        branch = 2;
                        continue;
                      }
                      if ((state & 0x20) != 0) {
                        state &= 0xb5f31506;
                        branch = 1;
                        continue;
                      }
                      if ((state & 0x200000) == 0) {
                        state &= 0x703ef5ee;
                        branch = 0;
                        continue;
                      }
                      if ((state & 0x2000) != 0) {
                        state &= 0x763ff6b9;
                        // This overload receives the caller's sampler, the adjusted upper, the
                        // start index i and the range end highIndex; afterwards next becomes
                        // highIndex + 1, both for phase ACTIVE and for lowIndex 1.
                        InterpolationSearch.wrap(sampler, upper, i, highIndex);
                        break;
                      }
                      continue dispatch;
                    }
                    branch = 8;
                    continue;
                  case 7:
                    if ((state & 0x200000) == 0) {
                      state &= 0x573b551a;
                      branch = 8;
                      continue;
                    }
                    if ((state & 0x4000000) == 0) {
                      state &= 0x1e16205b;
                      branch = 6;
                      continue;
                    }
                    if ((state & 4) == 0) {
                      if ((state & 4) != 0) {
                        state &= 0xe4833b75;
                        branch = 4;
                        continue;
                      }
                      if ((state & 0x20) == 0) {
                        if ((state & 0x80000) == 0) {
                          state &= 0x1420eb26;
                          branch = 2;
                          continue;
                        }
                        if ((state & 4) != 0) {
                          state &= 0xed2b5cc8;
                          branch = 1;
                          continue;
                        }
                        if ((state & 0x8000000) != 0) {
                          state &= 0x5988fef8;
                          branch = 0;
                          continue;
                        }
                        if ((state & 0x40000) == 0) {
                          state &= 0x77d14dca;
                          continue dispatch;
                        }
                        state &= 0x7e3feb9a;
                        // Reached only outside phase ACTIVE with lowIndex 0, so afterwards i
                        // moves one sample on.
                        InterpolationSearch.wrap(CurveSampler.current(), upper, 0.0);
                        break;
                      }
                      branch = 3;
                      continue;
                    }
                    branch = 5;
                    continue;
                  default:
                    if ((state & 0x7fffffff) == 0) {
                      state &= 0x598456ff;
                      branch = 7;
                      continue;
                    }
                    if ((state & 0x7fffffff) == 0) {
                      state &= 0xc8a0cec3;
                      branch = 6;
                      continue;
                    }
                    if ((state & 0x20) != 0) {
                      state &= 0x991969f0;
                      branch = 5;
                      continue;
                    }
                    if ((state & 0x100000) == 0) {
                      state &= 0x8110450;
                      branch = 4;
                      continue;
                    }
                    if ((state & 0x200) == 0) {
                      if ((state & 0x80) != 0) {
                        state &= 0x94389b2b;
                        branch = 2;
                        continue;
                      }
                      if ((state & 4) != 0) {
                        state &= 0xea94548f;
                        branch = 1;
                        continue;
                      }
                      if ((state & 4) != 0) {
                        state &= 0x5c29546a;
                        branch = 0;
                        continue;
                      }
                      // 0x1a1 & 0x5441 is 1, so with highIndex 1 the following pass starts at
                      // index 2.
                      if ((state & 0x4000) != 0) {
                        state &= 0xcf3fefbd;
                        // continue after the current segment
                        next = highIndex + (0x1a1 & 0x5441);
                        break step;
                      }
                      continue dispatch;
                    }
                    branch = 3;
                    continue;
                }
                // Every break out of the switch lands here; phase ACTIVE is sent to the default
                // case so that next comes from highIndex rather than from i.
                if (InterpolationSearch.phase == Phase.ACTIVE) {
                  branch = 8;
                  continue;
                }
                next = i + 1;
                // With lowIndex 0, next is i + 1, so the following pass starts one sample on.
                // Any other lowIndex advances to highIndex + 1.
                if (lowIndex == 0) {
                  break;
                }
                branch = 8;
              }
              // On the non-zero tolerance route this mask leaves 0x443fe008 unchanged, so the next
              // pass makes the same branch choices.
              state &= 0x4c7fec68;
              i = next;
              // 0x2400 ^ 0x2401 is 1, so another pass runs while next is at most steps - 1;
              // otherwise restart is set and the run loop's restart check decides whether to
              // return.
              if (next <= steps - (0x2400 ^ 0x2401)) {
                break;
              }
              restart = true;
              continue run;
            }
          }
        }
      }
    }
  }
}
