package app7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.IOException;

import render.Sink2;

import app9.Clock2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.Buffer;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Forwards read, timeout and close to the Clock2 given at construction. Subclasses override only
 * what they change and reach the wrapped instance through getDelegate.
 */
public abstract class BaseSeriesWriter implements Clock2 {
  private final Clock2 delegate;

  /**
   * A null delegate is rejected here, so every forwarding method can use delegate without a check.
   */
  public BaseSeriesWriter (Clock2 delegate) {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner:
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
        int state = -1593970323;
        if (delegate != null) {
          this.delegate = delegate;
        }
        else {
          throw new IllegalArgumentException("delegate == null");
        }
        break;
      }
    }
    ;
  }

  /**
   * Final, so a subclass cannot change which instance callers see as wrapped.
   */
  public final Clock2 getDelegate () {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner:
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
        int state = 0x7be7b487 & 0xbbb7fefa;
        return delegate;
      }
    }
  }

  /**
   * Passes sink and byteCount through unchanged and returns the delegate's count. An IOException
   * from the delegate propagates as is.
   */
  @Override public long read (Buffer sink,long byteCount) throws IOException {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner:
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
        int state = 0x1b2f5d69 & 0x92edec69;
        return delegate.read(sink,byteCount);
      }
    }
  }

  /**
   * The wrapper has no timeout of its own, so callers always get the delegate's.
   */
  @Override public Sink2 timeout () {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner:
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
        int state = 0xad4a797f & 0xfc5f5d62;
        return delegate.timeout();
      }
    }
  }

  /**
   * Closing the wrapper closes the delegate, and any exception that raises reaches the caller.
   */
  @Override public void close () throws IOException {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner:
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
        int state = 0x630bb5ed & 0xbd43f6ff;
        delegate.close();
        break;
      }
    }
  }

  /**
   * A subclass named Tap wrapping a delegate whose toString gives "src" yields "Tap(src)". An
   * anonymous subclass has an empty simple name and yields "(src)".
   */
  @Override public String toString () {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner:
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
        int state = 0x5fca6bf6 & 0xfaa357f2;
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
      }
    }
  }

  /**
   * Samples the curve in chunks, starting at index 0 and advancing start until it passes end - 1.
   * It reads the static speed, phase and mode of Solver and the SampleTable.points array. It
   * writes only through Solver.emit, emitSpan and emitValue.
   */
  public void flatten (CurveSampler sampler,CurveFlattener flattener) {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              inner:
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
        // The two constants combine to 0xf0524e29. Every later change to state ANDs it with a mask
        // or assigns a masked copy of it. Within one call, bits are only ever cleared and never
        // set again.
        int state = 0xfcd34e29 & 0xf07efe2f;
        int again;
        // A zero speed takes the emit path. The starting state 0xf0524e29 has bit 0x100000 set, so
        // that path calls Solver.emit once and then returns at the first test inside the loop
        // without sampling.
        if (InterpolationSearch.tolerance != 0.0) {
          again = 0;
        }
        else {
          InterpolationSearch.wrap(this,sampler);
          again = 1;
        }
        sploop:
        while (true) {
          if (again != 0) {
            if ((state & 0x100000) != 0) {
              int start = state & 0xf8777e61;
              return;
            }
            again = 0;
            continue;
          }
          if ((state & 0x1000000) != 0) {
            state &= 0x1c99a69;
            again = 1;
            continue;
          }
          state &= 0xfb5f7ffa;
          // Both masks give 0, so sampling begins at index 0, and target is the first sample,
          // points[0].
          int start = 0xe8b & ~0xeaf;
          // end bounds every index read from points on the scan path.
          int end = CurveSampler.count();
          double target = SampleTable.points[~0x5ac1 & 0x5ac1];
          // Runs each time the loop reaches sampling, before the first chunk is sized.
          Profiler.mark();
          while (true) {
            double lo = 0.0;
            int j;
            double hi;
            int k;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
              int flags = state & 0x76726e3a;
              // lo sits below target by one thousandth of Solver.speed, so speed 500 and target
              // 2.0 give lo = 1.5.
              lo = target - InterpolationSearch.tolerance * 0.001;
              j = start;
              while (true) {
                // The scan reads points[j + 1] (0x38d1 & 0x509 is 1), so it stops at j == end - 1
                // to keep that index below end. It also stops at the first following sample that
                // is not below target. For example, with points {2.0, 0.5, 1.0, 3.0, 4.0} and
                // target 2.0, j moves 0 to 1 to 2 and stops there because points[3] is 3.0, so k =
                // 2.
                if (j >= end - (0xf05 & 0x506b) || !(SampleTable.points[j + (0x38d1 & 0x509)] < target)) {
                  state = flags & 0xf2deffef;
                  hi = target;
                  k = j;
                  break;
                }
                j++;
              }
            }
            else {
              // The chunk's last index is start + round(speed) - 1 (0x197 & 0x401 is 1). A rounded
              // speed of 4 from start 0 covers indices 0 to 3 inclusive.
              j = MathUtil.round(InterpolationSearch.tolerance) + start - (0x197 & 0x401);
              double sample = SampleTable.points[start];
              hi = sample;
              k = j;
              // lo is read only when j is inside the table. Otherwise it keeps 0.0, while hi
              // already holds the sample at start.
              if (j < end) {
                lo = SampleTable.points[j];
                k = j;
                hi = sample;
              }
            }
            chunkloop:
            while (true) {
              // Pick the first dispatch step from the state bits.
              int step;
              if ((state & 0x2000000) == 0) {
                if ((state & 0x20000000) == 0) {
                  state &= 0xe9759319;
                  step = 7;
                }
                else if ((state & 0x100000) != 0) {
                  if ((state & 0x400) != 0) {
                    if ((state & 0x100000) != 0) {
                      if ((state & 0x800) == 0) {
                        state &= 0x41450d91;
                        step = 3;
                      }
                      else if ((state & 0x8000) == 0) {
                        if ((state & 0x8000) != 0) {
                          state &= 0x9dd38e81;
                          step = 1;
                        }
                        else if ((state & 0x200) == 0) {
                          state &= 0xde378028;
                          step = 0;
                        }
                        else {
                          state &= 0xfdd6ef7c;
                          // With k at or past end, dispatch starts at step 0. Otherwise mode START
                          // starts at step 3 and any other mode at step 1.
                          if (k >= end) {
                            step = 0;
                          }
                          else if (InterpolationSearch.mode != Mode.CURRENT) {
                            step = 1;
                          }
                          else {
                            step = 3;
                          }
                        }
                      }
                      else {
                        step = 2;
                      }
                    }
                    else {
                      step = 4;
                    }
                  }
                  else {
                    step = 5;
                  }
                }
                else {
                  step = 6;
                }
              }
              else {
                step = 8;
              }
              int result;
              steploop:
              while (true) {
                switch (step) {
                  case 0:
                    if ((state & 0x400000) != 0) {
                      if ((state & 0x20000) == 0) {
                        state &= 0x76d4d7f;
                        step = 7;
                        continue;
                      }
                      if ((state & 0x800) == 0) {
                        state &= 0x5834d38;
                        step = 6;
                        continue;
                      }
                      if ((state & 0x20) != 0) {
                        if ((state & 0x800) != 0) {
                          if ((state & 0x400) == 0) {
                            state &= 0x53457d49;
                            step = 3;
                            continue;
                          }
                          if ((state & 0x80000) != 0) {
                            state &= 0x2c7850c6;
                            step = 2;
                            continue;
                          }
                          if ((state & 0x80000) != 0) {
                            state &= 0x37e6d552;
                            step = 1;
                            continue;
                          }
                          if ((state & 0x10000000) == 0) {
                            state &= 0x115b75a5;
                            continue chunkloop;
                          }
                          state &= 0x727bcee5;
                          // With j at 0, the code after the switch ends dispatch with result equal
                          // to start when the phase is not ACTIVE.
                          j = 0x98b & ~0x98b;
                          break;
                        }
                        step = 4;
                        continue;
                      }
                      step = 5;
                      continue;
                    }
                    step = 8;
                    continue;
                  case 1:
                    if ((state & 0x8000) != 0) {
                      state &= 0x706c83da;
                      step = 8;
                      continue;
                    }
                    if ((state & 0x2000) != 0) {
                      state &= 0xbf6b4451;
                      step = 7;
                      continue;
                    }
                    if ((state & 0x200) == 0) {
                      state &= 0xfdcee88d;
                      step = 6;
                      continue;
                    }
                    if ((state & 0x2000000) == 0) {
                      if ((state & 0x400000) == 0) {
                        state &= 0x1e08c180;
                        step = 4;
                        continue;
                      }
                      if ((state & 0x4000) != 0) {
                        if ((state & 0x20000000) == 0) {
                          state &= 0xbaa41d7b;
                          step = 2;
                          continue;
                        }
                        if ((state & 0x400000) != 0) {
                          if ((state & 0x20) == 0) {
                            state &= 0x1d2a5be2;
                            continue chunkloop;
                          }
                          state &= 0x73dfde34;
                          if (InterpolationSearch.mode != Mode.START) {
                            step = 2;
                            continue;
                          }
                          // In Mode.CURRENT hi takes lo's value before step 3. Any other mode goes
                          // to step 2 with hi unchanged.
                          hi = lo;
                          step = 3;
                          continue;
                        }
                        step = 0;
                        continue;
                      }
                      step = 3;
                      continue;
                    }
                    step = 5;
                    continue;
                  case 2:
                    if ((state & 0x20) != 0) {
                      if ((state & 0x800) == 0) {
                        state &= 0x212ff182;
                        step = 7;
                        continue;
                      }
                      if ((state & 0x2000) != 0) {
                        state &= 0xfee18db1;
                        step = 6;
                        continue;
                      }
                      if ((state & 0x400000) != 0) {
                        if ((state & 0x10000000) != 0) {
                          if ((state & 0x7fffffff) == 0) {
                            state &= 0x43edfacf;
                            step = 3;
                            continue;
                          }
                          if ((state & 0x2000) != 0) {
                            state &= 0xf251d11b;
                            step = 1;
                            continue;
                          }
                          if ((state & 0x10000000) == 0) {
                            state &= 0x6caab699;
                            step = 0;
                            continue;
                          }
                          if ((state & 0x10000000) == 0) {
                            state &= 0x3d7506ea;
                            continue chunkloop;
                          }
                          state &= 0x757ecea7;
                          // hi moves to the midpoint of lo and hi, so lo 1.5 and hi 2.0 give 1.75.
                          hi = 0.5 * (lo + hi);
                          step = 3;
                          continue;
                        }
                        step = 4;
                        continue;
                      }
                      step = 5;
                      continue;
                    }
                    step = 8;
                    continue;
                  case 3:
                    if ((state & 0x7fffffff) == 0) {
                      state &= 0xaebde6c;
                      step = 8;
                      continue;
                    }
                    if ((state & 0x2000000) == 0) {
                      if ((state & 0x10000000) != 0) {
                        if ((state & 0x400) == 0) {
                          state &= 0xa7bb0ce4;
                          step = 5;
                          continue;
                        }
                        if ((state & 0x1000000) == 0) {
                          if ((state & 0x10000000) == 0) {
                            state &= 0xbf6eeb25;
                            step = 2;
                            continue;
                          }
                          if ((state & 0x400000) == 0) {
                            state &= 0x2a3885a;
                            step = 1;
                            continue;
                          }
                          if ((state & 0x800) != 0) {
                            if ((state & 0x800) != 0) {
                              state &= 0xf4f76e77;
                              // j becomes 1 only when the phase is PENDING and the chunk's first
                              // sample is below target. Step 5 later treats j != 0 like the ACTIVE
                              // phase and picks step 6 over step 7.
                              if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < target)) {
                                step = 4;
                                continue;
                              }
                              j = 0x82 ^ 0x83;
                              step = 5;
                              continue;
                            }
                            continue chunkloop;
                          }
                          step = 0;
                          continue;
                        }
                        step = 4;
                        continue;
                      }
                      step = 6;
                      continue;
                    }
                    step = 7;
                    continue;
                  case 4:
                    if ((state & 0x1000000) == 0) {
                      if ((state & 0x8000) == 0) {
                        if ((state & 0x8000) != 0) {
                          state &= 0xe6e53a66;
                          step = 6;
                          continue;
                        }
                        if ((state & 0x20000) != 0) {
                          if ((state & 0x20) != 0) {
                            if ((state & 0x1000000) == 0) {
                              if ((state & 0x2000) == 0) {
                                if ((state & 0x800) == 0) {
                                  state &= 0xd57b01f9;
                                  step = 0;
                                  continue;
                                }
                                if ((state & 0x1000000) != 0) {
                                  state &= 0xf732ba5f;
                                  continue chunkloop;
                                }
                                state &= 0xf8f6cf36;
                                // Clearing j sends step 5 to step 7 rather than step 6 whenever
                                // the phase is not ACTIVE.
                                j = ~0x4b16 & 0x4b16;
                                step = 5;
                                continue;
                              }
                              step = 1;
                              continue;
                            }
                            step = 2;
                            continue;
                          }
                          step = 3;
                          continue;
                        }
                        step = 5;
                        continue;
                      }
                      step = 7;
                      continue;
                    }
                    step = 8;
                    continue;
                  case 5:
                    if ((state & 0x4000) == 0) {
                      state &= 0x106f1299;
                      step = 8;
                      continue;
                    }
                    if ((state & 0x40000000) == 0) {
                      state &= 0x9b745699;
                      step = 7;
                      continue;
                    }
                    if ((state & 0x7fffffff) != 0) {
                      if ((state & 0x2000000) == 0) {
                        if ((state & 0x20000000) == 0) {
                          state &= 0x5b9efd27;
                          step = 3;
                          continue;
                        }
                        if ((state & 0x100000) == 0) {
                          state &= 0x42ed21f9;
                          step = 2;
                          continue;
                        }
                        if ((state & 0x200) != 0) {
                          if ((state & 0x20000) == 0) {
                            state &= 0xac74db34;
                            step = 0;
                            continue;
                          }
                          if ((state & 0x8000) != 0) {
                            state &= 0xa7dba193;
                            continue chunkloop;
                          }
                          state &= 0x7ad34ead;
                          if (InterpolationSearch.phase == Phase.ACTIVE || j != 0) {
                            step = 6;
                            continue;
                          }
                          step = 7;
                          continue;
                        }
                        step = 1;
                        continue;
                      }
                      step = 4;
                      continue;
                    }
                    step = 6;
                    continue;
                  case 6:
                    if ((state & 0x2000) == 0) {
                      if ((state & 0x200) != 0) {
                        if ((state & 0x8000) != 0) {
                          state &= 0x318d9722;
                          step = 5;
                          continue;
                        }
                        if ((state & 0x400000) == 0) {
                          state &= 0x542871e0;
                          step = 4;
                          continue;
                        }
                        if ((state & 0x20000) == 0) {
                          state &= 0x9bb7cf0;
                          step = 3;
                          continue;
                        }
                        if ((state & 0x20) == 0) {
                          state &= 0xe9ff1810;
                          step = 2;
                          continue;
                        }
                        if ((state & 0x4000) == 0) {
                          state &= 0x9721aec5;
                          step = 1;
                          continue;
                        }
                        if ((state & 0x10000000) == 0) {
                          state &= 0xa2fdb251;
                          step = 0;
                          continue;
                        }
                        if ((state & 0x400) == 0) {
                          state &= 0x3cb69799;
                          continue chunkloop;
                        }
                        state &= 0xf577ef38;
                        // Hands the range from start to k, at level hi, to Solver. This call and
                        // the emitValue call in step 7 are the only places inside the chunk loop
                        // that produce output.
                        InterpolationSearch.wrap(sampler,hi,start,k);
                        break;
                      }
                      step = 7;
                      continue;
                    }
                    step = 8;
                    continue;
                  case 7:
                    if ((state & 0x100000) == 0) {
                      state &= 0x617e01a;
                      step = 8;
                      continue;
                    }
                    if ((state & 0x2000000) == 0) {
                      if ((state & 0x800) != 0) {
                        if ((state & 0x8000) != 0) {
                          state &= 0xcb9656a6;
                          step = 4;
                          continue;
                        }
                        if ((state & 0x400000) == 0) {
                          state &= 0xe6af3916;
                          step = 3;
                          continue;
                        }
                        if ((state & 0x20) == 0) {
                          state &= 0x5f5a2055;
                          step = 2;
                          continue;
                        }
                        if ((state & 0x2000) != 0) {
                          state &= 0x5a5de0eb;
                          step = 1;
                          continue;
                        }
                        if ((state & 0x20000000) == 0) {
                          state &= 0x6bdf742c;
                          step = 0;
                          continue;
                        }
                        if ((state & 0x400000) != 0) {
                          state &= 0xfafa7ee2;
                          // Emits one value taken from CurveSampler.current() at level hi, with
                          // 0.0 as the third argument.
                          InterpolationSearch.wrap(CurveSampler.current(),hi,0.0);
                          break;
                        }
                        continue chunkloop;
                      }
                      step = 5;
                      continue;
                    }
                    step = 6;
                    continue;
                  default:
                    if ((state & 0x20000000) == 0) {
                      state &= 0x50dcb971;
                      step = 7;
                      continue;
                    }
                    if ((state & 0x40000000) == 0) {
                      state &= 0x64b3c720;
                      step = 6;
                      continue;
                    }
                    if ((state & 0x80000) == 0) {
                      if ((state & 0x10000000) != 0) {
                        if ((state & 0x400) == 0) {
                          state &= 0x9209474c;
                          step = 3;
                          continue;
                        }
                        if ((state & 0x40000000) != 0) {
                          if ((state & 0x100000) != 0) {
                            if ((state & 0x2000) != 0) {
                              state &= 0xbd0e9df9;
                              step = 0;
                              continue;
                            }
                            if ((state & 0x10000000) != 0) {
                              state &= 0xf0da4ef7;
                              // The next chunk begins one past k, the last index this chunk
                              // covered (0x582 ^ 0x583 is 1).
                              result = k + (0x582 ^ 0x583);
                              break steploop;
                            }
                            continue chunkloop;
                          }
                          step = 1;
                          continue;
                        }
                        step = 2;
                        continue;
                      }
                      step = 4;
                      continue;
                    }
                    step = 5;
                    continue;
                }
                // A case that leaves the switch resumes at step 8 during the ACTIVE phase. In
                // other phases the chunk ends with result = start + 1 when j is 0, and goes on to
                // step 8 when it is not.
                if (InterpolationSearch.phase == Phase.ACTIVE) {
                  step = 8;
                  continue;
                }
                result = start + 1;
                if (j == 0) {
                  break;
                }
                step = 8;
              }
              // These bits are cleared before the next chunk, and start moves to the index this
              // chunk produced.
              state &= ~0x20919c;
              start = result;
              // A result at or below end - 1 (0x790b & 0x611 is 1) starts another pass with fresh
              // lo and hi. A larger result goes back to the outer loop, where the 0x100000 test
              // decides whether to return.
              if (result <= end - (0x790b & 0x611)) {
                break;
              }
              again = 1;
              continue sploop;
            }
          }
        }
      }
    }
  }
}
