package app.curve7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import lib.base.core.math.MathUtil;

import lib.base.core.Profiler;

import app.curve2.TaskExecutor;

import app.render.TaskRunner;

import task.body.TaskBody;

import app.curve11.Executable;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Pairs a source and a target TaskExecutor. execute only hands work to TaskRunner, and searchIndex
 * walks SampleTable.points from index 0 and passes what it finds to InterpolationSearch.
 */
public class SearchTask implements Executable {

  private static String[] labels;
  public final TaskExecutor source, target;

  /**
   * Both fields are final, so this is the only place they are set; the loop returns on its first
   * pass.
   */
  public SearchTask(
          final TaskExecutor source,
          final TaskExecutor target
  ) {
    while (true) {
      if (14 != 0) {
        final int flags = 1029078265;
        this.source = source;
        this.target = target;
        return;
      }
    }
  }

  /**
   * Wraps this task and the argument array, unchanged, in a TaskBody and submits it to TaskRunner.
   * Any work on the arguments happens inside that body, not here.
   */
  @Override
  public void execute(final Object... args) {
    while (true) {
      if (14 != 0) {
        final int flags = 0x4c35045c & 0x3c52a175;
        TaskRunner.submit(new TaskBody(this, args));
        return;
      }
    }
  }

  public void searchIndex(final CurveSampler sampler, final CurveFlattener flattener) {
    // This evaluates to 0x794619a3. Every later change to flags is an &=, so bits are only ever
    // cleared and never set again; each step can only narrow which branches stay reachable.
    int flags = 0x7b471fa3 & 0xf9e6d9a7;
    if (2 == 0)
      while (true) {
        System.out.println("#0");
        if (1 != 0)
          while (true) {
            System.out.println("#1");
            if (2 == 0)
              break;
            while (true) {
              System.out.println("#2");
              if (1 != 0)
                while (true) {
                  System.out.println("#3");
                  if (2 == 0)
                    break;
                  while (true) {
                    System.out.println("#4");
                    if (1 != 0) {
                      System.out.println("#5");
                      if (1 != 0)
                        break;
                    }
                  }
                }
            }
          }
      }
    // Records whether wrap has already run, so the search loop knows to take its early-exit check.
    boolean first;
    if (InterpolationSearch.tolerance != 0.0) {
      first = false;
    } else {
      InterpolationSearch.wrap(this, sampler);
      first = true;
    }
    search:
    while (true) {
      if (first) {
        // On the first pass flags still hold 0x794619a3, where this bit is set, so zero tolerance
        // means wrap runs and the method returns. Later passes arrive here from continue search
        // once lo has run past count - 1; they return only if this bit has survived the masking.
        if ((flags & 0x8000000) != 0)
          return;
        first = false;
        continue;
      }
      // Bit 0x2000 is clear in 0x794619a3, so the first pass skips this.
      if ((flags & 0x2000) != 0) {
        flags &= 0x6a519a0b;
        first = true;
        continue;
      }
      // On the first pass this leaves 0x59420981.
      flags &= 0xd9eb4d9d;
      // lo starts at 0, because every bit of 0xdd7 is also in 0xddf.
      int lo = 0xdd7 & ~0xddf;
      final int count = CurveSampler.count();
      // The key is the first sample, points[0].
      final double key = SampleTable.points[~0x1e8 & 0x1e8];
      Profiler.mark();
      while (true) {
        double hi = 0.0;
        int probe;
        double value;
        int end;
        if (InterpolationSearch.phase != Phase.ACTIVE) {
          final int masked = flags & 0xdfd8699b;
          // hi sits just below the key by tolerance / 1000. For example, key 2.0 and tolerance 5
          // give 1.995.
          hi = key - InterpolationSearch.tolerance * 0.001000;
          // The limit count - 1 uses 0x4085 ^ 0x4084 = 1, and the look-ahead probe + 1 uses 0x402d
          // & 0x35d3 = 1. Stopping at count - 2 keeps probe + 1 at most count - 1. When lo is
          // already at or past count - 1, probe stays at lo.
          probe = lo;
          // advance while the next sample is still below the key
          while (probe < count - (0x4085 ^ 0x4084) &&
                  SampleTable.points[probe + (0x402d & 0x35d3)] < key) {
            ++probe;
          }
          flags = masked & 0x7ff09fe9;
          value = key;
          end = probe;
        } else {
          // Jumps ahead by floor(tolerance) - 1, since 0x21 & 0x41 = 1. For example, tolerance 3.7
          // and lo 4 give probe 6.
          probe = MathUtil.floor(InterpolationSearch.tolerance) + lo - (0x21 & 0x41);
          final double candidate = SampleTable.points[lo];
          value = candidate;
          end = probe;
          // points[probe] is read only below count. Otherwise hi stays 0.0 and end keeps a probe
          // that may be count or more.
          if (probe < count) {
            hi = SampleTable.points[probe];
            end = probe;
            value = candidate;
          }
        }
        // state dispatch driven by the flag bits
        dispatch:
        while (true) {
          int state;
          if ((flags & 0x100) == 0) {
            flags &= 0x84bd2026;
            state = 8;
          } else if ((flags & 0x7fffffff) != 0) {
            if ((flags & 0x40000000) == 0) {
              flags &= 0x8475e88d;
              state = 6;
            } else if ((flags & 0x80) != 0) {
              if ((flags & 0x4) == 0) {
                if ((flags & 0x4) == 0) {
                  if ((flags & 0x10) != 0) {
                    flags &= 0xeebdd69d;
                    state = 2;
                  } else if ((flags & 0x1) != 0) {
                    if ((flags & 0x80) == 0) {
                      flags &= 0x8c17a4a5;
                      state = 0;
                    } else {
                      flags &= 0x5dd4ad9b;
                      // An end at or past count goes to state 0, which never reads points[end].
                      if (end >= count) {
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
            } else {
              state = 5;
            }
          } else {
            state = 7;
          }
          // nextLo is assigned only on the two paths that leave step: the default state's end + 1,
          // or the post-switch lo.
          int nextLo;
          step:
          while (true) {
            switch (state) {
              case 0: {
                if ((flags & 0x400000) == 0) {
                  flags &= 0xb83f7226;
                  state = 8;
                  continue;
                }
                if ((flags & 0x80) != 0) {
                  if ((flags & 0x40) != 0) {
                    flags &= 0xce155606;
                    state = 6;
                    continue;
                  }
                  if ((flags & 0x100000) != 0) {
                    flags &= 0xfbeba82c;
                    state = 5;
                    continue;
                  }
                  if ((flags & 0x100) != 0) {
                    if ((flags & 0x800) == 0) {
                      flags &= 0x1610b989;
                      state = 3;
                      continue;
                    }
                    if ((flags & 0x7fffffff) != 0) {
                      if ((flags & 0x1000000) != 0) {
                        if ((flags & 0x2000) != 0) {
                          flags &= 0x346d915d;
                          continue dispatch;
                        }
                        flags &= 0xebec7ded;
                        // Sets probe to 0, since 0x16cb has no bit outside 0x16eb. After the
                        // switch, a zero probe ends the step with lo moved one sample on unless
                        // phase is ACTIVE.
                        probe = 0x16cb & ~0x16eb;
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
                state = 7;
                continue;
              }
              case 1: {
                if ((flags & 0x10) != 0) {
                  flags &= 0x66d06048;
                  state = 8;
                  continue;
                }
                if ((flags & 0x400000) == 0) {
                  flags &= 0xb73405d3;
                  state = 7;
                  continue;
                }
                if ((flags & 0x100) == 0) {
                  flags &= 0xcb567167;
                  state = 6;
                  continue;
                }
                if ((flags & 0x2000) != 0) {
                  flags &= 0xcc0839d9;
                  state = 5;
                  continue;
                }
                if ((flags & 0x10) != 0) {
                  flags &= 0xc6978517;
                  state = 4;
                  continue;
                }
                if ((flags & 0x80) == 0) {
                  flags &= 0x45efbafd;
                  state = 3;
                  continue;
                }
                if ((flags & 0x1000000) == 0) {
                  flags &= 0xac75741f;
                  state = 2;
                  continue;
                }
                if ((flags & 0x40) != 0) {
                  flags &= 0xdea806a6;
                  state = 0;
                  continue;
                }
                if ((flags & 0x8000000) == 0) {
                  flags &= 0x798ebf54;
                  continue dispatch;
                }
                flags &= 0x6fef4b81;
                if (InterpolationSearch.mode != Mode.START) {
                  state = 2;
                  continue;
                }
                // In CURRENT mode the value becomes hi, the sample at probe or the lowered key.
                value = hi;
                state = 3;
                continue;
              }
              case 2: {
                if ((flags & 0x4000000) == 0) {
                  if ((flags & 0x80) == 0) {
                    flags &= 0x15c535b2;
                    state = 7;
                    continue;
                  }
                  if ((flags & 0x400000) == 0) {
                    flags &= 0x49ecb669;
                    state = 6;
                    continue;
                  }
                  if ((flags & 0x80) != 0) {
                    if ((flags & 0x100) == 0) {
                      flags &= 0xbaa1f4c8;
                      state = 4;
                      continue;
                    }
                    if ((flags & 0x40000000) == 0) {
                      flags &= 0x67b829fe;
                      state = 3;
                      continue;
                    }
                    if ((flags & 0x40000000) == 0) {
                      flags &= 0x30d12dcf;
                      state = 1;
                      continue;
                    }
                    if ((flags & 0x1) == 0) {
                      flags &= 0xf306f4ea;
                      state = 0;
                      continue;
                    }
                    if ((flags & 0x80) == 0) {
                      flags &= 0x9be451a2;
                      continue dispatch;
                    }
                    flags &= 0xd97fabef;
                    // Midpoint of hi and the current value. For example, hi 1.995 and value 2.0
                    // give 1.9975.
                    value = 0.5 * (hi + value);
                    state = 3;
                    continue;
                  }
                  state = 5;
                  continue;
                }
                state = 8;
                continue;
              }
              case 3: {
                if ((flags & 0x8000000) != 0) {
                  if ((flags & 0x100) != 0) {
                    if ((flags & 0x1000000) != 0) {
                      if ((flags & 0x8) != 0) {
                        flags &= 0x3c26d567;
                        state = 5;
                        continue;
                      }
                      if ((flags & 0x40000000) == 0) {
                        flags &= 0x75e9a51f;
                        state = 4;
                        continue;
                      }
                      if ((flags & 0x800) != 0) {
                        if ((flags & 0x100) == 0) {
                          flags &= 0x45b4a667;
                          state = 1;
                          continue;
                        }
                        if ((flags & 0x7fffffff) != 0) {
                          if ((flags & 0x1000000) != 0) {
                            flags &= 0xe9ce2f99;
                            if (InterpolationSearch.phase != Phase.PENDING
                                    || !(SampleTable.points[lo] < key)) {
                              state = 4;
                              continue;
                            }
                            // probe = 1 records that points[lo] is still below the key in PENDING
                            // phase. State 5 then treats a nonzero probe like ACTIVE and routes to
                            // state 6 rather than 7.
                            probe = 0x7004 ^ 0x7005;
                            state = 5;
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
                    state = 6;
                    continue;
                  }
                  state = 7;
                  continue;
                }
                state = 8;
                continue;
              }
              case 4: {
                if ((flags & 0x10) != 0) {
                  flags &= 0x27408ba3;
                  state = 8;
                  continue;
                }
                if ((flags & 0x40) == 0) {
                  if ((flags & 0x1) != 0) {
                    if ((flags & 0x1000000) == 0) {
                      flags &= 0x50b2a31c;
                      state = 5;
                      continue;
                    }
                    if ((flags & 0x400000) == 0) {
                      flags &= 0x3602ced1;
                      state = 3;
                      continue;
                    }
                    if ((flags & 0x10) == 0) {
                      if ((flags & 0x200000) == 0) {
                        if ((flags & 0x200000) == 0) {
                          if ((flags & 0x40) != 0) {
                            flags &= 0x5c633596;
                            continue dispatch;
                          }
                          flags &= 0xcf5aef95;
                          // Sets probe to 0 (x & ~x).
                          probe = 0x104a & ~0x104a;
                          state = 5;
                          continue;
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
                  state = 6;
                  continue;
                }
                state = 7;
                continue;
              }
              case 5: {
                if ((flags & 0x8000000) != 0) {
                  if ((flags & 0x200000) == 0) {
                    if ((flags & 0x200000) == 0) {
                      if ((flags & 0x800) != 0) {
                        if ((flags & 0x8000000) == 0) {
                          flags &= 0x4841885e;
                          state = 3;
                          continue;
                        }
                        if ((flags & 0x8) == 0) {
                          if ((flags & 0x7fffffff) != 0) {
                            if ((flags & 0x400000) != 0) {
                              if ((flags & 0x4000000) == 0) {
                                flags &= 0xd9cf2ff7;
                                // ACTIVE phase or a nonzero probe leads to wrapRange in state 6;
                                // anything else leads to wrapValue in state 7.
                                if (InterpolationSearch.phase == Phase.ACTIVE
                                        || probe != 0) {
                                  state = 6;
                                  continue;
                                }
                                state = 7;
                                continue;
                              }
                              continue dispatch;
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
              }
              case 6: {
                if ((flags & 0x100000) == 0) {
                  if ((flags & 0x100) == 0) {
                    flags &= 0x9e7264e1;
                    state = 7;
                    continue;
                  }
                  if ((flags & 0x80) != 0) {
                    if ((flags & 0x1) == 0) {
                      flags &= 0x7e19f588;
                      state = 4;
                      continue;
                    }
                    if ((flags & 0x100000) != 0) {
                      flags &= 0x748eb096;
                      state = 3;
                      continue;
                    }
                    if ((flags & 0x7fffffff) != 0) {
                      if ((flags & 0x1000000) != 0) {
                        if ((flags & 0x200000) == 0) {
                          if ((flags & 0x4) != 0) {
                            flags &= 0xa44faf90;
                            continue dispatch;
                          }
                          flags &= 0xc9f18dd7;
                          // Passes the span lo..end with the chosen value. The break goes to the
                          // post-switch code, not out of step.
                          InterpolationSearch.wrap(sampler, value, lo, end);
                          break;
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
                  state = 5;
                  continue;
                }
                state = 8;
                continue;
              }
              case 7: {
                if ((flags & 0x800) == 0) {
                  flags &= 0x363f0440;
                  state = 8;
                  continue;
                }
                if ((flags & 0x200000) == 0) {
                  if ((flags & 0x4000000) != 0) {
                    flags &= 0x28c9ab7f;
                    state = 5;
                    continue;
                  }
                  if ((flags & 0x7fffffff) != 0) {
                    if ((flags & 0x80) != 0) {
                      if ((flags & 0x200000) != 0) {
                        flags &= 0xe41bd439;
                        state = 2;
                        continue;
                      }
                      if ((flags & 0x400000) == 0) {
                        flags &= 0xe190db6b;
                        state = 1;
                        continue;
                      }
                      if ((flags & 0x1) != 0) {
                        if ((flags & 0x1) == 0) {
                          flags &= 0xbb2be81a;
                          continue dispatch;
                        }
                        flags &= 0x7df4dbc5;
                        // The third argument is always 0.0 here; readiness comes from CurveSampler
                        // at the moment of the call.
                        InterpolationSearch.wrap(CurveSampler.current(), value, 0.000000);
                        break;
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
                state = 6;
                continue;
              }
              default: {
                if ((flags & 0x100000) == 0) {
                  if ((flags & 0x800) == 0) {
                    flags &= 0x9e36c2b8;
                    state = 6;
                    continue;
                  }
                  if ((flags & 0x80) != 0) {
                    if ((flags & 0x100000) != 0) {
                      flags &= 0xe88ce0c5;
                      state = 4;
                      continue;
                    }
                    if ((flags & 0x4) == 0) {
                      if ((flags & 0x400000) == 0) {
                        flags &= 0xc35b9545;
                        state = 2;
                        continue;
                      }
                      if ((flags & 0x4000000) == 0) {
                        if ((flags & 0x100000) != 0) {
                          flags &= 0x7933c5ec;
                          state = 0;
                          continue;
                        }
                        if ((flags & 0x1000000) != 0) {
                          flags &= 0xc95f9d95;
                          // Advances one past the probed index, since 0x4841 & 0x2001 = 1. This is
                          // the only place lo can move beyond end.
                          nextLo = end + (0x4841 & 0x2001);
                          break step;
                        }
                        continue dispatch;
                      }
                      state = 1;
                      continue;
                    }
                    state = 3;
                    continue;
                  }
                  state = 5;
                  continue;
                }
                state = 7;
                continue;
              }
            }
            // After a wrap call or a probe reset, ACTIVE phase goes to the default state so the
            // step can end with end + 1. Otherwise lo moves one sample on, and the step ends only
            // when probe is 0; a nonzero probe also falls to the default state.
            if (InterpolationSearch.phase == Phase.ACTIVE) {
              state = 8;
              continue;
            }
            nextLo = lo + 1;
            if (probe == 0) {
              break;
            }
            state = 8;
          }
          flags &= 0xfb70cf85;
          lo = nextLo;
          // The limit is count - 1, since 0x2020 ^ 0x2021 = 1. While nextLo still indexes a
          // sample, the scan repeats from it. Past the last index the outer search restarts with
          // first set, and it returns only if bit 0x8000000 is still present.
          if (nextLo <= count - (0x2020 ^ 0x2021)) {
            break;
          }
          first = true;
          continue search;
        }
      }
    }
  }

  static {
    while (true) {
      if (1 != 0) {
        if (2 == 0) {
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              while (true) {
                System.out.println("#1");
                if (2 == 0)
                  break;
                while (true) {
                  System.out.println("#2");
                  if (2 != 0) {
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0)
                        break;
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0)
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
        final int cond16 = 0x900c0058, mask2 = 0xb92f947a;
        final int flags = cond16 & mask2;
        break;
      }
    }
  }
}
