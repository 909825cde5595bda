package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample2.CurveContext;

import app.path.PageCache;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Page cache that walks the sample points of a CurveSampler and passes them to InterpolationSearch
 * as ranges or single points, according to its tolerance, phase and mode.
 */
public class CurveSegmenter
extends PageCache
{
  private static String[] strings;
  public final CurveContext context;

  static {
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
        int key = 0x981078e0 & 0x1cdeada2;
        break;
      }
    }
  }

  public CurveSegmenter(CurveContext context)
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
        int key = 207674996;
        break;
      }
    }
    this.context = context;
  }

  @Override
  public void attachToLevel()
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
        int key = 0xe25657b6 & 0xf7de67f1;
        // The page is registered with its context before the superclass attach runs, so the
        // context already holds it during that call. A null context fails here, not at
        // construction.
        this.context.register(this);
        super.attachToLevel();
        return;
      }
    }
  }

  /**
   * Splits the sampled points into consecutive windows from index 0 and emits one result per
   * window. With no samples the first window already fails the bound and nothing is emitted.
   */
  @Override
  public void interpolateCurve(CurveSampler sampler, CurveFlattener flattener)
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
        // key only steers the control flow below
        int key = 0xe862e0b2 & 0x6c674cf2;
        int done;
        // A tolerance of exactly 0.0 takes the wrap path and returns without segmenting. Any other
        // value, negative included, segments the samples.
        if (InterpolationSearch.tolerance != 0.0) {
          done = 0;
        } else {
          // without a tolerance the sampler is handed over as it is
          InterpolationSearch.wrap(this, sampler);
          done = 1;
        }
        // At this point key is 0x686240b2. The masks applied to it below leave it at 0x68224082,
        // so every test on a key bit always goes the same way. Only phase, mode, tolerance and the
        // sample values choose the path.
        control: while (true) {
          if (done != 0) {
            // done is set only after the wrap or after the last window, and bit 0x8000000 of key
            // is set in both cases, so both end the call here.
            if ((key & 0x8000000) != 0) {
              int masked = key & 0x7b2be993;
              return;
            }
            done = 0;
            continue;
          }
          if ((key & 0x20000000) == 0) {
            key &= 0x46cdb400;
            done = 1;
            continue;
          }
          key &= 0xeaa77ac7;
          // start evaluates to 0 and the lookup below reads points[0], so segmenting always begins
          // at the first sample and compares against its value.
          int start = 0x228a & ~0x228a;
          int count = CurveSampler.count();
          double first = SampleTable.points[~0x1d7d & 0xd51];
          // The profiler mark is taken once, before the window loop, not once per window.
          Profiler.mark();
          while (true) {
            double low = 0.0;
            int end;
            double value;
            int last;
            // Outside the ACTIVE phase a window is the run from start whose following samples stay
            // below first. Inside ACTIVE it has a fixed length taken from the tolerance.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
              int nextKey = key & 0x7b364bb6;
              // low sits a thousandth of the tolerance below first. For example, first 2.0 and
              // tolerance 50 give low 1.95.
              low = first - InterpolationSearch.tolerance * 0.001;
              end = start;
              while (true) {
                // The bounds evaluate to end >= count - 1 and points[end + 1], so the scan stops
                // on the last index before reading past it. Example: points {3, 1, 2, 5} with
                // first 3 and start 0 give end 2.
                if (end >= count - (0x4cb & 0x2821)
                    || !(SampleTable.points[end + (0x4004 ^ 0x4005)]
                    < first)) {
                  key = nextKey & 0x78e3c5d7;
                  value = first;
                  last = end;
                  break;
                }
                end++;
              }
            } else {
              // The window covers toInt(tolerance) samples, with end inclusive. Tolerance 4 from
              // start 8 gives end 11, and the next window starts at 12.
              end = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x518 ^ 0x519);
              double startValue = SampleTable.points[start];
              value = startValue;
              last = end;
              // When the window runs past the samples, low stays 0.0 and last >= count, which
              // later skips the emit and ends the call.
              if (end < count) {
                low = SampleTable.points[end];
                last = end;
                value = startValue;
              }
            }
            select: while (true) {
              int state;
              if ((key & 0x400) != 0) {
                key &= 0x85af1f62;
                state = 8;
              } else if ((key & 2) == 0) {
                key &= 0xcb0972f3;
                state = 7;
              } else if ((key & 0x200000) == 0) {
                key &= 0xb6918dc7;
                state = 6;
              } else if ((key & 0x4000) == 0) {
                key &= 0x9f4cb469;
                state = 5;
              } else if ((key & 0x800) == 0) {
                if ((key & 0x200000) != 0) {
                  if ((key & 1) != 0) {
                    key &= 0x9ca2765a;
                    state = 2;
                  } else if ((key & 0x40000000) != 0) {
                    if ((key & 0x80000) != 0) {
                      key &= 0x7bb5eccc;
                      state = 0;
                    } else {
                      key &= 0x687269ee;
                      // last >= count only happens when an ACTIVE window overruns the samples or
                      // when count is 0; nothing is emitted for it.
                      if (last >= count) {
                        state = 0;
                      } else if (InterpolationSearch.mode != Mode.CURRENT) {
                        state = 1;
                      } else {
                        state = 3;
                      }
                    }
                  } else {
                    state = 1;
                  }
                } else {
                  state = 3;
                }
              } else {
                state = 4;
              }
              int next;
              step: while (true) {
                switch (state) {
                  case 0:
                    if ((key & 0x80000) == 0) {
                      if ((key & 0x4000) != 0) {
                        if ((key & 0x20000000) != 0) {
                          if ((key & 0x4000) == 0) {
                            key &= 0x3f191b4f;
                            state = 5;
                            continue;
                          }
                          if ((key & 0x7fffffff) != 0) {
                            if ((key & 0x20000) == 0) {
                              key &= 0x4adb26e1;
                              state = 3;
                              continue;
                            }
                            if ((key & 0x200000) != 0) {
                              if ((key & 0x40000000) != 0) {
                                if ((key & 8) != 0) {
                                  key &= 0x215f5656;
                                  continue select;
                                }
                                key &= 0x7e3afdaa;
                                end = ~0x6edc & 0x625c;
                                break;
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
                      }
                      state = 7;
                      continue;
                    }
                    state = 8;
                    continue;
                  case 1:
                    if ((key & 0x8000000) == 0) {
                      key &= 0x21cab902;
                      state = 8;
                      continue;
                    }
                    if ((key & 0x20000000) == 0) {
                      key &= 0x8f2f7180;
                      state = 7;
                      continue;
                    }
                    if ((key & 0x20000000) == 0) {
                      key &= 0x93daa122;
                      state = 6;
                      continue;
                    }
                    if ((key & 0x8000000) == 0) {
                      key &= 0x646215d9;
                      state = 5;
                      continue;
                    }
                    if ((key & 0x200) != 0) {
                      key &= 0xeb4cb3cf;
                      state = 4;
                      continue;
                    }
                    if ((key & 0x2000000) == 0) {
                      if ((key & 0x20000000) != 0) {
                        if ((key & 0x20000) == 0) {
                          key &= 0x97a81aed;
                          state = 0;
                          continue;
                        }
                        if ((key & 0x20000000) != 0) {
                          key &= 0xfceed4ee;
                          if (InterpolationSearch.mode != Mode.START) {
                            state = 2;
                            continue;
                          }
                          value = low;
                          state = 3;
                          continue;
                        }
                        continue select;
                      }
                      state = 2;
                      continue;
                    }
                    state = 3;
                    continue;
                  case 2:
                    if ((key & 0x4000) != 0) {
                      if ((key & 0x20000000) != 0) {
                        if ((key & 0x2000000) == 0) {
                          if ((key & 0x4000) == 0) {
                            key &= 0xf397507f;
                            state = 5;
                            continue;
                          }
                          if ((key & 0x200) != 0) {
                            key &= 0xde16fdf1;
                            state = 4;
                            continue;
                          }
                          if ((key & 0x8000000) != 0) {
                            if ((key & 0x4000) != 0) {
                              if ((key & 0x800) == 0) {
                                if ((key & 0x20000) == 0) {
                                  key &= 0x77c864be;
                                  continue select;
                                }
                                key &= 0xebaed5ea;
                                // With value 2.0 and low 1.95 this gives 1.975.
                                value = 0.5 * (low + value);
                                state = 3;
                                continue;
                              }
                              state = 0;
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
                    }
                    state = 8;
                    continue;
                  case 3:
                    if ((key & 0x40000000) != 0) {
                      if ((key & 0x7fffffff) != 0) {
                        if ((key & 0x200000) == 0) {
                          key &= 0x4226ee41;
                          state = 6;
                          continue;
                        }
                        if ((key & 0x7fffffff) != 0) {
                          if ((key & 0x4000) != 0) {
                            if ((key & 0x20000000) != 0) {
                              if ((key & 0x40000000) == 0) {
                                key &= 0xed1b8eb;
                                state = 1;
                                continue;
                              }
                              if ((key & 1) != 0) {
                                key &= 0x3e802c2b;
                                state = 0;
                                continue;
                              }
                              if ((key & 0x400) == 0) {
                                key &= 0xefafdbc2;
                                // A window goes out as a range only in the PENDING phase, and only
                                // when the sample at start lies below first. end is then set to 1,
                                // so the loop moves on to last + 1 afterwards.
                                if (InterpolationSearch.phase != Phase.PENDING
                                    || !(SampleTable.points[start]
                                    < first)) {
                                  state = 4;
                                  continue;
                                }
                                end = 0x10e3 & 0xa01;
                                state = 5;
                                continue;
                              }
                              continue select;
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
                      state = 7;
                      continue;
                    }
                    state = 8;
                    continue;
                  case 4:
                    if ((key & 0x20000000) != 0) {
                      if ((key & 0x7fffffff) == 0) {
                        key &= 0x10833cc1;
                        state = 7;
                        continue;
                      }
                      if ((key & 0x400) != 0) {
                        key &= 0x678df8bb;
                        state = 6;
                        continue;
                      }
                      if ((key & 0x400) == 0) {
                        if ((key & 0x400) == 0) {
                          if ((key & 1) == 0) {
                            if ((key & 0x80) != 0) {
                              if ((key & 2) == 0) {
                                key &= 0xc493e89b;
                                state = 0;
                                continue;
                              }
                              if ((key & 0x200) == 0) {
                                key &= 0xeb6361db;
                                // Setting end to 0 here makes a window outside the ACTIVE phase go
                                // out as a single point.
                                end = 0x4616 & ~0x4617;
                                state = 5;
                                continue;
                              }
                              continue select;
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
                    state = 8;
                    continue;
                  case 5:
                    if ((key & 2) == 0) {
                      key &= 0xf7a3efbe;
                      state = 8;
                      continue;
                    }
                    if ((key & 0x400) == 0) {
                      if ((key & 0x7fffffff) == 0) {
                        key &= 0x752e77dd;
                        state = 6;
                        continue;
                      }
                      if ((key & 0x7fffffff) != 0) {
                        if ((key & 0x40000000) != 0) {
                          if ((key & 2) == 0) {
                            key &= 0x2d6c5c5c;
                            state = 2;
                            continue;
                          }
                          if ((key & 0x8000000) == 0) {
                            key &= 0xc2db2935;
                            state = 1;
                            continue;
                          }
                          if ((key & 0x800) == 0) {
                            if ((key & 1) == 0) {
                              key &= 0x6a6af7b7;
                              // ACTIVE windows always go out as ranges. Outside ACTIVE, a non-zero
                              // end gives a range and a zero end gives a single point.
                              if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                                state = 6;
                                continue;
                              }
                              state = 7;
                              continue;
                            }
                            continue select;
                          }
                          state = 0;
                          continue;
                        }
                        state = 3;
                        continue;
                      }
                      state = 4;
                      continue;
                    }
                    state = 7;
                    continue;
                  case 6:
                    if ((key & 0x8000000) != 0) {
                      if ((key & 0x20000000) == 0) {
                        key &= 0x6cadfe99;
                        state = 7;
                        continue;
                      }
                      if ((key & 0x4000) == 0) {
                        key &= 0x436aa573;
                        state = 5;
                        continue;
                      }
                      if ((key & 0x40000000) != 0) {
                        if ((key & 0x4000) == 0) {
                          key &= 0xfcd87bfa;
                          state = 3;
                          continue;
                        }
                        if ((key & 0x200) != 0) {
                          key &= 0xc537476c;
                          state = 2;
                          continue;
                        }
                        if ((key & 1) == 0) {
                          if ((key & 0x40000000) == 0) {
                            key &= 0x7d2be43b;
                            state = 0;
                            continue;
                          }
                          if ((key & 0x20000) != 0) {
                            key &= 0x6af640ba;
                            // The range is reported with the chosen value and the inclusive
                            // indices start and last.
                            InterpolationSearch.wrap(sampler,
                                value, start, last);
                            break;
                          }
                          continue select;
                        }
                        state = 1;
                        continue;
                      }
                      state = 4;
                      continue;
                    }
                    state = 8;
                    continue;
                  case 7:
                    if ((key & 0x80) != 0) {
                      if ((key & 0x7fffffff) == 0) {
                        key &= 0x56ab74f8;
                        state = 6;
                        continue;
                      }
                      if ((key & 0x2000000) != 0) {
                        key &= 0xad358b3a;
                        state = 5;
                        continue;
                      }
                      if ((key & 0x4000) != 0) {
                        if ((key & 0x80) != 0) {
                          if ((key & 0x80000) != 0) {
                            key &= 0xcaafbd8a;
                            state = 2;
                            continue;
                          }
                          if ((key & 0x4000) == 0) {
                            key &= 0xac5936b6;
                            state = 1;
                            continue;
                          }
                          if ((key & 0x4000) == 0) {
                            key &= 0x80bb762d;
                            state = 0;
                            continue;
                          }
                          if ((key & 1) != 0) {
                            key &= 0x1f61aad9;
                            continue select;
                          }
                          key &= 0x6caacdde;
                          // A single point is reported at the sampler's current position rather
                          // than at start, with 0.0 as its third argument.
                          InterpolationSearch.wrap(CurveSampler.current(),
                              value, 0.0);
                          break;
                        }
                        state = 3;
                        continue;
                      }
                      state = 4;
                      continue;
                    }
                    state = 8;
                    continue;
                  default:
                    if ((key & 0x20000) == 0) {
                      key &= 0xeadd2833;
                      state = 7;
                      continue;
                    }
                    if ((key & 0x200000) != 0) {
                      if ((key & 0x20000000) != 0) {
                        if ((key & 2) == 0) {
                          key &= 0x6f4cf4c8;
                          state = 4;
                          continue;
                        }
                        if ((key & 0x8000000) == 0) {
                          key &= 0x13a03b53;
                          state = 3;
                          continue;
                        }
                        if ((key & 0x200) == 0) {
                          if ((key & 2) == 0) {
                            key &= 0xb195748;
                            state = 1;
                            continue;
                          }
                          if ((key & 0x7fffffff) == 0) {
                            key &= 0xda11e123;
                            state = 0;
                            continue;
                          }
                          if ((key & 2) == 0) {
                            key &= 0x8ed67633;
                            continue select;
                          }
                          key &= 0xedab67b3;
                          // This evaluates to last + 1, so the next window starts right after the
                          // current one.
                          next = last + (0x3141 & 0x46a5);
                          break step;
                        }
                        state = 2;
                        continue;
                      }
                      state = 5;
                      continue;
                    }
                    state = 6;
                    continue;
                }
                // ACTIVE windows always advance through the default case. Outside ACTIVE, next
                // moves to start + 1 when end is 0 and otherwise also goes through the default
                // case.
                if (InterpolationSearch.phase == Phase.ACTIVE) {
                  state = 8;
                  continue;
                }
                next = start + 1;
                if (end == 0) {
                  break;
                }
                state = 8;
              }
              key &= 0xfb627a8a;
              start = next;
              // The bound is count - 1. Once next passes it, done is set and the call returns
              // through the key check at the top of the control loop.
              if (next <= count - (0x1413 & 0x6321)) {
                break;
              }
              done = 1;
              continue control;
            }
          }
        }
      }
    }
  }
}
