/*
 * Holds one Candidate, moves it to and from a DataStream, and passes itself to a NodeVisitor. In
 * solve it also splits the shared SampleTable.points array into index ranges and hands them to
 * InterpolationSearch.wrap. The one-argument constructor or write sets the candidate field; flush
 * and getCandidate only read it, so an instance built with no argument yields null until write has
 * run. accept reaches visitor.visit(this) through acceptNode. solve reads the static
 * InterpolationSearch.tolerance, phase and mode and CurveSampler.count(), so what it does depends
 * on state set elsewhere. Each method runs its real statements inside a while (true) whose first
 * pass ends in return or break, because 14 != 0 holds.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import inventory.Candidate;

import app.curve3.NodeVisitor;

import app4.SampleTable;

import app6.Visitable;
import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Implements Handler through write, flush and accept; acceptNode, getCandidate and solve are
 * further public entry points.
 */
public class PageElement implements Handler
{
  private static String[] labels;
  /**
   * Set by the one-argument constructor or by write, not by the no-arg constructor; flush passes
   * whatever reference it holds, null included, to os.write.
   */
  private Candidate candidate;

  static {
    // Runs once when the class loads; the outer loop exits on its first pass through the break at
    // its end, because 14 != 0 holds, and no field is assigned here.
    while (true) {
      if (14 != 0) {
        // the guarded branch never executes
        if (2 == 0) {
          outer: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner: while (true) {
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
                        continue inner;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break outer;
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
        int n = 0x942311f2 & 0xd0abdab7;
        break;
      }
    }
  }

  /**
   * Leaves candidate null, so getCandidate returns null and flush hands null to os.write until
   * write has loaded a value.
   */
  public PageElement()
  {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner: while (true) {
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
                        continue inner;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break outer;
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
        int n = 587215965;
        return;
      }
    }
  }

  /**
   * Stores the reference as given, with no null check and no copy, so later changes to that
   * Candidate are seen through getCandidate and flush.
   */
  public PageElement(Candidate candidate)
  {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner: while (true) {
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
                        continue inner;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break outer;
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
        int n = -882924609;
        this.candidate = candidate;
        return;
      }
    }
  }

  /**
   * Loads rather than saves: one Candidate is read from os and replaces the current field, making
   * it the counterpart of flush.
   */
  @Override
  public void write(DataStream os)
    throws IOException
  {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner: while (true) {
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
                        continue inner;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break outer;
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
        int n = 0xcbfeeb37 & 0xdf3d7bf7;
        // If os.read throws IOException the assignment does not happen and the previous candidate
        // stays in place.
        this.candidate = os.read(Candidate.class);
        return;
      }
    }
  }

  /**
   * Sends the held candidate to os.write and touches no other field.
   */
  @Override
  public void flush(DataStream os)
    throws IOException
  {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner: while (true) {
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
                        continue inner;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break outer;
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
        int n = 0xd2722e30 & 0xc8de2d3d;
        os.write(this.candidate);
        return;
      }
    }
  }

  /**
   * The visitor receives this PageElement and decides what to do with it; nothing in this class is
   * changed here.
   */
  public void acceptNode(NodeVisitor visitor)
  {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner: while (true) {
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
                        continue inner;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break outer;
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
        int n = 0xb9620ad3 & 0xdbe55edf;
        visitor.visit(this);
        return;
      }
    }
  }

  /**
   * Returns the stored reference itself, so callers share the same Candidate object that flush
   * would send.
   */
  public Candidate getCandidate()
  {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner: while (true) {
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
                        continue inner;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break outer;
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
        int n = 0x9aa260c5 & 0xfd52e19e;
        return this.candidate;
      }
    }
  }

  /**
   * Bridges the Handler visitor type to NodeVisitor; if the Visitable passed in is not also a
   * NodeVisitor, the cast throws ClassCastException before any visit happens.
   */
  @Override
  public void accept(Visitable visitor)
  {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner: while (true) {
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
                        continue inner;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break outer;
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
        int n = 0x62a95200 & 0xf2abc3a5;
        acceptNode((NodeVisitor) visitor);
        return;
      }
    }
  }

  // Walks SampleTable.POINTS in ranges and hands each range to InterpolationSearch;
  // the key mask only steers the control flow.
  public void solve(CurveSampler context, CurveFlattener flattener)
  {
    // The steps run in this order: an early exit when tolerance is zero, then one Profiler.mark,
    // then a loop that finds one range from start to end per pass, picks a value for it, calls
    // InterpolationSearch.wrap and moves start on until it passes count - 1.
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner: while (true) {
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
                        continue inner;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break outer;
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
        // key is 0x20c49732. Along the paths followed below, the masks either leave key at
        // 0x20808732 or reduce it to that value, so the bit tests inside the state machine choose
        // the same way on every pass and only the phase, mode, sample and count tests decide the
        // outcome.
        int key = 0xf3c4d736 & 0x2cdcb732;
        int finished;
        // With tolerance exactly 0.0, one wrap call does the whole job: finished becomes 1 and bit
        // 0x800 of key is clear, so the search loop returns at once without sampling.
        if (InterpolationSearch.tolerance != 0.0) {
          finished = 0;
        } else {
          // Receives this element and the sampler as a whole; no range is computed on this path.
          InterpolationSearch.wrap(this, context);
          finished = 1;
        }
        // search ends only through the return inside it; finished is 1 after the tolerance-zero
        // call or once start has passed the last usable index.
        search: while (true) {
          if (finished != 0) {
            if ((key & 0x800) != 0) {
              key &= 0xaa24385e;
              finished = 0;
              continue;
            }
            int masked = key & 0xb8baf7fe;
            return;
          }
          // Bit 0x80 is clear in 0x20c49732, so this branch is skipped and the 0x71d6bf3f mask
          // below leaves key unchanged.
          if ((key & 0x80) != 0) {
            key &= 0xed6ba16c;
            finished = 1;
            continue;
          }
          key &= 0x71d6bf3f;
          // start begins at 0, since ~x & x is 0 for any x.
          int start = ~0x614e & 0x614e;
          int count = CurveSampler.count();
          // The index expression is 0, so limit is the first sample, and every range test in the
          // non-ACTIVE branch compares against this one value.
          double limit = SampleTable.points[0x1968 & ~0x3968];
          // Called once per solve, after the tolerance test and before the first range, so a
          // zero-tolerance call never reaches it.
          Profiler.mark();
          // One pass per range. phase is re-read on each pass, so a wrap call that changes it
          // switches the next range between the scan rule and the fixed-width rule.
          while (true) {
            double upper = 0.0;
            int index;
            double value;
            int end;
            // Outside ACTIVE the range runs from start while the following sample is below limit.
            // With points 5, 7, 3, 4, 9 (count 5, limit 5): start 0 stops at once with end 0;
            // start 2 walks to end 3 because 4 < 5 and then 9 is not; start 4 stops on the count -
            // 1 bound.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
              int saved = key & 0x3183f773;
              // upper sits tolerance thousandths below limit and is used only when mode is not
              // CURRENT, as the value itself for START or averaged with limit otherwise. For limit
              // 5.0 and tolerance 10, upper is 4.99.
              upper = limit - InterpolationSearch.tolerance * 0.001;
              index = start;
              while (true) {
                // Both constants are 1: the scan stops at count - 1 so that points[index + 1]
                // never reads past the last sample, and end can reach count only when start
                // already is at or past it, as with count 0.
                if (index >= count - (0x4881 ^ 0x4880)
                    || !(SampleTable.points[index + (0x22 ^ 0x23)] < limit)) {
                  // key becomes 0x20808732 here.
                  key = saved & 0x6bdaeffa;
                  value = limit;
                  end = index;
                  break;
                }
                index++;
              }
            } else {
              // In ACTIVE phase the range is a fixed window of MathUtil.round(tolerance) samples
              // ending at start plus that count minus 1; when the rounding gives 3 and start is 0,
              // end is 2.
              index = MathUtil.round(InterpolationSearch.tolerance) + start - (0x152 ^ 0x153);
              double first = SampleTable.points[start];
              value = first;
              end = index;
              // Past the array end, upper stays 0.0 and is never used, because end >= count sends
              // the state machine to state 0, which makes no wrap call.
              if (index < count) {
                upper = SampleTable.points[index];
                end = index;
                value = first;
              }
            }
            // Chooses the first state. The 0xbf91e733 mask at the 0x100 test turns an ACTIVE key
            // of 0x20c49732 into 0x20808732 as well; from there the result is state 0 when end >=
            // count, state 1 when mode is not CURRENT, and state 3 for CURRENT.
            dispatch: while (true) {
              int state;
              if ((key & 8) != 0) {
                key &= 0xce2bbde3;
                state = 8;
              } else if ((key & 0x10) != 0) {
                if ((key & 0x8000000) == 0) {
                  if ((key & 0x400) != 0) {
                    if ((key & 0x10) == 0) {
                      key &= 0x71589e10;
                      state = 4;
                    } else if ((key & 0x400) != 0) {
                      if ((key & 0x80) == 0) {
                        if ((key & 0x80) != 0) {
                          key &= 0xf3ed5ad5;
                          state = 1;
                        } else if ((key & 0x100) != 0) {
                          key &= 0xbf91e733;
                          if (end >= count) {
                            state = 0;
                          } else if (InterpolationSearch.mode != Mode.CURRENT) {
                            state = 1;
                          } else {
                            state = 3;
                          }
                        } else {
                          state = 0;
                        }
                      } else {
                        state = 2;
                      }
                    } else {
                      state = 3;
                    }
                  } else {
                    state = 5;
                  }
                } else {
                  state = 6;
                }
              } else {
                state = 7;
              }
              int next;
              // With key 0x20808732 the states run as follows: 1 picks the value, 2 averages, 3
              // decides whether the range is used, 4 clears index, 5 chooses between the wrap
              // calls in 6 and 7, and 8 moves next past end. The other bit tests in each state do
              // not fire for this key.
              step: while (true) {
                switch (state) {
                  // Reached when the range ends at or past count: index is set to 0 and the switch
                  // is left without any wrap call.
                  case 0:
                    if ((key & 0x20) == 0) {
                      key &= 0x7ed5a592;
                      state = 8;
                      continue;
                    }
                    if ((key & 0x800000) == 0) {
                      key &= 0xd3d47973;
                      state = 7;
                      continue;
                    }
                    if ((key & 0x7fffffff) == 0) {
                      key &= 0x1894b689;
                      state = 6;
                      continue;
                    }
                    if ((key & 0x800000) == 0) {
                      key &= 0x76adcbed;
                      state = 5;
                      continue;
                    }
                    if ((key & 8) == 0) {
                      if ((key & 0x2000) == 0) {
                        if ((key & 0x20) != 0) {
                          if ((key & 0x80) == 0) {
                            if ((key & 2) == 0) {
                              key &= 0x23971c50;
                              continue dispatch;
                            }
                            key &= 0x26a4b7bb;
                            // 0x3523 & ~0x3d23 is 0, so index becomes 0. After the switch, that
                            // makes a pass outside ACTIVE move start one sample on.
                            index = 0x3523 & ~0x3d23;
                            break;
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
                    state = 4;
                    continue;
                  // For mode START the value becomes upper; any other mode goes to state 2 to
                  // average. key stays 0x20808732 through the 0x218d873f mask.
                  case 1:
                    if ((key & 0x80000) != 0) {
                      key &= 0x92f3f493;
                      state = 8;
                      continue;
                    }
                    if ((key & 0x10) == 0) {
                      key &= 0xbba4773b;
                      state = 7;
                      continue;
                    }
                    if ((key & 0x10) != 0) {
                      if ((key & 0x400) == 0) {
                        key &= 0x5280051a;
                        state = 5;
                        continue;
                      }
                      if ((key & 0x4000000) == 0) {
                        if ((key & 0x8000000) != 0) {
                          key &= 0x1b5220be;
                          state = 3;
                          continue;
                        }
                        if ((key & 0x8000000) == 0) {
                          if ((key & 0x2000) == 0) {
                            if ((key & 0x80000) == 0) {
                              key &= 0x218d873f;
                              if (InterpolationSearch.mode != Mode.START) {
                                state = 2;
                                continue;
                              }
                              value = upper;
                              state = 3;
                              continue;
                            }
                            continue dispatch;
                          }
                          state = 0;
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
                  // Averages upper with the current value. Outside ACTIVE that value is limit, so
                  // limit 5.0 and upper 4.99 give 4.995; in ACTIVE it is points[start] averaged
                  // with points[end].
                  case 2:
                    if ((key & 0x800000) == 0) {
                      key &= 0xaac873f4;
                      state = 8;
                      continue;
                    }
                    if ((key & 2) != 0) {
                      if ((key & 0x80) != 0) {
                        key &= 0x68d4402e;
                        state = 6;
                        continue;
                      }
                      if ((key & 0x400) != 0) {
                        if ((key & 0x8000) == 0) {
                          key &= 0xcd0e13e9;
                          state = 4;
                          continue;
                        }
                        if ((key & 0x80) != 0) {
                          key &= 0x23e4626d;
                          state = 3;
                          continue;
                        }
                        if ((key & 0x800000) == 0) {
                          key &= 0x29cb8c28;
                          state = 1;
                          continue;
                        }
                        if ((key & 0x8000) == 0) {
                          key &= 0xdf79042f;
                          state = 0;
                          continue;
                        }
                        if ((key & 0x100) == 0) {
                          key &= 0x5d4025f4;
                          continue dispatch;
                        }
                        key &= 0x299cafbb;
                        value = 0.5 * (upper + value);
                        state = 3;
                        continue;
                      }
                      state = 5;
                      continue;
                    }
                    state = 7;
                    continue;
                  // Decides whether the range itself goes to wrap: index is set to 1 only when
                  // phase is PENDING and the sample at start lies below limit, and in every other
                  // case state 4 sets index to 0.
                  case 3:
                    if ((key & 8) != 0) {
                      key &= 0x8bae1daa;
                      state = 8;
                      continue;
                    }
                    if ((key & 0x800) != 0) {
                      key &= 0xcd67214f;
                      state = 7;
                      continue;
                    }
                    if ((key & 0x80) == 0) {
                      if ((key & 0x100) == 0) {
                        key &= 0x6957ccb1;
                        state = 5;
                        continue;
                      }
                      if ((key & 0x20) != 0) {
                        if ((key & 2) != 0) {
                          if ((key & 0x80) == 0) {
                            if ((key & 0x4000000) != 0) {
                              key &= 0x443308dc;
                              state = 0;
                              continue;
                            }
                            if ((key & 0x400) == 0) {
                              key &= 0xa178f13b;
                              continue dispatch;
                            }
                            key &= 0x6280ef32;
                            // In ACTIVE this test succeeds on the phase alone, so ACTIVE windows
                            // take state 4.
                            if (InterpolationSearch.phase != Phase.PENDING
                                || !(SampleTable.points[start] < limit)) {
                              state = 4;
                              continue;
                            }
                            index = 0x4064 ^ 0x4065;
                            state = 5;
                            continue;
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
                  // Clears index to 0, as 0x5537 has no bit outside 0x5577, before going on to
                  // state 5.
                  case 4:
                    if ((key & 0x7fffffff) == 0) {
                      key &= 0xc8972eda;
                      state = 8;
                      continue;
                    }
                    if ((key & 0x20) == 0) {
                      key &= 0x3f0867c;
                      state = 7;
                      continue;
                    }
                    if ((key & 0x10) == 0) {
                      key &= 0xfb8ca3ab;
                      state = 6;
                      continue;
                    }
                    if ((key & 8) == 0) {
                      if ((key & 0x4000000) != 0) {
                        key &= 0x33ec6ec1;
                        state = 3;
                        continue;
                      }
                      if ((key & 0x2000) != 0) {
                        key &= 0x7f52d99e;
                        state = 2;
                        continue;
                      }
                      if ((key & 0x7fffffff) != 0) {
                        if ((key & 0x100) == 0) {
                          key &= 0x334b349c;
                          state = 0;
                          continue;
                        }
                        if ((key & 0x800) != 0) {
                          key &= 0x9b0dfaf7;
                          continue dispatch;
                        }
                        key &= 0x67aa8f3a;
                        index = 0x5537 & ~0x5577;
                        state = 5;
                        continue;
                      }
                      state = 1;
                      continue;
                    }
                    state = 5;
                    continue;
                  // A nonzero index or the ACTIVE phase selects the range call in state 6;
                  // otherwise state 7 makes the single-value call.
                  case 5:
                    if ((key & 0x800000) == 0) {
                      key &= 0x4d64d70;
                      state = 8;
                      continue;
                    }
                    if ((key & 0x800000) != 0) {
                      if ((key & 0x800000) != 0) {
                        if ((key & 0x80) != 0) {
                          key &= 0x9453eea5;
                          state = 4;
                          continue;
                        }
                        if ((key & 0x20) != 0) {
                          if ((key & 0x800000) == 0) {
                            key &= 0x8a2d5dec;
                            state = 2;
                            continue;
                          }
                          if ((key & 0x80000) == 0) {
                            if ((key & 0x80) != 0) {
                              key &= 0x306c8d06;
                              state = 0;
                              continue;
                            }
                            if ((key & 0x800000) == 0) {
                              key &= 0x2fee5131;
                              continue dispatch;
                            }
                            key &= 0x78ac9fbf;
                            // The ACTIVE test is needed because ACTIVE windows carry index 0 from
                            // state 4 yet must still be passed on as a range.
                            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                              state = 6;
                              continue;
                            }
                            state = 7;
                            continue;
                          }
                          state = 1;
                          continue;
                        }
                        state = 3;
                        continue;
                      }
                      state = 6;
                      continue;
                    }
                    state = 7;
                    continue;
                  // Passes context, the chosen value and both range ends to wrap. In the example
                  // of points 5, 7, 3, 4, 9 with phase PENDING, this runs once, for start 2 and
                  // end 3, since only points[2] = 3 is below limit 5.
                  case 6:
                    if ((key & 0x10) == 0) {
                      key &= 0x5edbfa0;
                      state = 8;
                      continue;
                    }
                    if ((key & 0x100) == 0) {
                      key &= 0x1c2568fd;
                      state = 7;
                      continue;
                    }
                    if ((key & 0x2000) != 0) {
                      key &= 0x42b9a1e5;
                      state = 5;
                      continue;
                    }
                    if ((key & 0x20) == 0) {
                      key &= 0x80acd6af;
                      state = 4;
                      continue;
                    }
                    if ((key & 0x800000) == 0) {
                      key &= 0x3a008d8d;
                      state = 3;
                      continue;
                    }
                    if ((key & 2) == 0) {
                      key &= 0x30414cd2;
                      state = 2;
                      continue;
                    }
                    if ((key & 0x8000) == 0) {
                      key &= 0xaaf0bafe;
                      state = 1;
                      continue;
                    }
                    if ((key & 0x20000000) == 0) {
                      key &= 0xda9a6be4;
                      state = 0;
                      continue;
                    }
                    if ((key & 8) != 0) {
                      key &= 0x65b5ca8;
                      continue dispatch;
                    }
                    key &= 0xa7bba777;
                    InterpolationSearch.wrap(context, value, start, end);
                    break;
                  // Used outside ACTIVE when the range was not taken: wrap gets
                  // CurveSampler.current(), the value and 0.0, and no range ends are passed.
                  case 7:
                    if ((key & 0x200) == 0) {
                      key &= 0x564e0d1a;
                      state = 8;
                      continue;
                    }
                    if ((key & 0x20000000) != 0) {
                      if ((key & 0x8000) != 0) {
                        if ((key & 0x100) != 0) {
                          if ((key & 0x800) != 0) {
                            key &= 0x15271b7;
                            state = 3;
                            continue;
                          }
                          if ((key & 0x800000) == 0) {
                            key &= 0xfe781b4c;
                            state = 2;
                            continue;
                          }
                          if ((key & 0x200) != 0) {
                            if ((key & 0x20000000) == 0) {
                              key &= 0x423872d4;
                              state = 0;
                              continue;
                            }
                            if ((key & 0x80) == 0) {
                              key &= 0x71a48f7a;
                              InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                              break;
                            }
                            continue dispatch;
                          }
                          state = 1;
                          continue;
                        }
                        state = 4;
                        continue;
                      }
                      state = 5;
                      continue;
                    }
                    state = 6;
                    continue;
                  // State 8 sets next to end + 1 so the following range begins just after this
                  // one; in ACTIVE every pass ends here, outside ACTIVE only passes where index is
                  // 1.
                  default:
                    if ((key & 0x200) != 0) {
                      if ((key & 0x800) == 0) {
                        if ((key & 0x200) != 0) {
                          if ((key & 0x4000000) != 0) {
                            key &= 0xd3012f35;
                            state = 4;
                            continue;
                          }
                          if ((key & 0x7fffffff) != 0) {
                            if ((key & 0x200) != 0) {
                              if ((key & 0x8000) == 0) {
                                key &= 0xf4c2bad3;
                                state = 1;
                                continue;
                              }
                              if ((key & 0x100) == 0) {
                                key &= 0xb567522d;
                                state = 0;
                                continue;
                              }
                              if ((key & 0x20) != 0) {
                                key &= 0xb884c73a;
                                next = end + (0xffff8020 ^ 0xffff8021);
                                break step;
                              }
                              continue dispatch;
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
                      state = 6;
                      continue;
                    }
                    state = 7;
                    continue;
                }
                // After an action, the ACTIVE phase goes back through state 8. Other phases set
                // next to start + 1 and leave only when index is 0.
                if (InterpolationSearch.phase == Phase.ACTIVE) {
                  state = 8;
                  continue;
                }
                next = start + 1;
                if (index == 0) {
                  break;
                }
                state = 8;
              }
              // The mask keeps key at 0x20808732, and start takes next.
              key &= 0xfead87be;
              start = next;
              // The bound is count - 1, since 0x91 & 0x4021 is 1. In ACTIVE with windows of 3 and
              // count 7, ranges 0 to 2 and 3 to 5 go to wrap; start 6 gives end 8, past the array,
              // so that pass skips wrap, next becomes 9 and solve finishes.
              if (next <= count - (0x91 & 0x4021)) {
                break;
              }
              // Setting finished sends control to the top of search, where bit 0x800 of key is
              // clear, so solve returns.
              finished = 1;
              continue search;
            }
          }
        }
      }
    }
  }
}
