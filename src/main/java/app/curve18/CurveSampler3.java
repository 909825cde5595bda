package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;
import graphics.render.Board;

import app5.Event;
import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

public class CurveSampler3 extends Event {

  private static String[] labels;

  static {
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
        int seed = 0xe9686729 & 0x236c23eb;
        break;
      }
    }
  }

  public CurveSampler3(Board board, int value) {
    super(board, value);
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
        int seed = -854499025;
        return;
      }
    }
  }

  @Override
  public boolean isActive() {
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
        int seed = 0xf979de51 & 0x3bebd8a1;
        // 0x101 & 0x205f is 0x1, so this always returns true.
        return (0x101 & 0x205f) != 0;
      }
    }
  }

  @Override
  public boolean isInRange(int x, int y) {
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
        int mask = 0x93309985 & 0xfbbd5e67;
        int result;
        // Only x decides the result and y is never read. 0x4139 & 0x641 is 1, so this tests x < 1.
        if (x < (0x4139 & 0x641)) {
          mask &= 0x55fd0510;
          // ~0x5665 & 0x4465 is 0, since every bit of 0x4465 is also set in 0x5665. So x = 0 or
          // any negative x gives false.
          result = ~0x5665 & 0x4465;
        } else {
          // 0x2040 ^ 0x2041 is 1, so any x of 1 or more gives true; x = 5 returns true. The mask
          // does not affect the result.
          result = 0x2040 ^ 0x2041;
        }
        int residue = mask & 0xf333a81b;
        return result != 0;
      }
    }
  }

  @Override
  public void refineSamples(CurveSampler sampler, CurveFlattener target) {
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
        // 0x11ba7b28 & 0x559b8e75 is 0x119A0A20, with bit 28 set and bit 30 clear. Those two bits
        // make the scan loop return once pending is set, and go on to sample while it is clear.
        int guard = 0x11ba7b28 & 0x559b8e75;
        int pending;
        // This compares exactly with 0.0. Any nonzero tolerance, however small, skips registration
        // and samples instead; only an exact zero registers this event and the sampler with
        // InterpolationSearch.
        if (InterpolationSearch.tolerance != 0.0) {
          pending = 0;
        } else {
          InterpolationSearch.wrap(this, sampler);
          pending = 1;
        }
        scan:
        while (true) {
          // A set pending flag ends the pass. Bit 30 of guard is clear on every path here, so this
          // returns instead of looping again.
          if (pending != 0) {
            if ((guard & 0x40000000) != 0) {
              guard &= 0x8def8181;
              pending = 0;
              continue;
            }
            int residue = guard & 0x768e7e3c;
            return;
          }
          if ((guard & 0x10000000) == 0) {
            guard &= 0x176cb005;
            pending = 1;
            continue;
          }
          // This leaves guard at 0x118A0A20. start is 0, and ~0x2f6b & 0x2b62 is 0, so origin is
          // SampleTable.positions[0]. Every later segment is measured against that first sample.
          guard &= 0xdbae7fb3;
          int start = ~0x6123 & 0x6123;
          int count = CurveSampler.count();
          double origin = SampleTable.points[~0x2f6b & 0x2b62];
          // The profiler is marked once per refinement pass, before the first segment.
          Profiler.mark();
          while (true) {
            double bound = 0.0;
            int index;
            double position;
            int end;
            // In any mode but STEP, bound sits tolerance thousandths below origin. For example,
            // origin 2.0 and tolerance 50 give a bound of 1.95.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
              int masked = guard & 0x93cf1e72;
              bound = origin - InterpolationSearch.tolerance * 0.001;
              index = start;
              // end moves forward while the following sample is still below origin. The count - 1
              // limit keeps index + 1 inside the table. With start already at or past count - 1,
              // the segment is the single sample start.
              while (true) {
                if (index >= count - (0x11 ^ 0x10) || !(SampleTable.points[index
                    + (0x4008 ^ 0x4009)] < origin)) {
                  guard = masked & 0x10ebdbaf;
                  position = origin;
                  end = index;
                  break;
                }
                index++;
              }
            } else {
              // A STEP segment spans floor(tolerance) samples. Start 4 and tolerance 3.7 give end
              // 6 (4 + 3 - 1). bound stays 0.0 when end reaches count.
              index = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x7400 ^ 0x7401);
              double startPosition = SampleTable.points[start];
              position = startPosition;
              end = index;
              if (index < count) {
                bound = SampleTable.points[index];
                end = index;
                position = startPosition;
              }
            }
            // On the path guard takes, the dispatch below runs in a fixed order. First it chooses
            // how position is adjusted by phase. Then it chooses range or point output, emits
            // once, and computes the next start.
            segment:
            while (true) {
              // the guard bits select which step of the segment pass runs next
              int state;
              if ((guard & 0x8000000) == 0) {
                if ((guard & 0x40000000) != 0) {
                  guard &= 0x755260;
                  state = 7;
                } else if ((guard & 0x20000) == 0) {
                  guard &= 0x992b375;
                  state = 6;
                } else if ((guard & 0x40000000) == 0) {
                  if ((guard & 0x80) != 0) {
                    guard &= 0x7cd4aaec;
                    state = 4;
                  } else if ((guard & 0x40000000) == 0) {
                    if ((guard & 0x7fffffff) == 0) {
                      guard &= 0x4618f6f5;
                      state = 2;
                    } else if ((guard & 0x400) == 0) {
                      if ((guard & 0x400) == 0) {
                        guard &= 0x138acbf9;
                        // An end at or past count emits nothing and ends the pass. That covers a
                        // STEP segment running off the table and an empty table (count 0). Case 0
                        // handles it with index 0.
                        if (end >= count) {
                          state = 0;
                        } else if (InterpolationSearch.mode != Mode.CURRENT) {
                          // BEGIN keeps position where the segment set it. END moves it to bound,
                          // and any other phase takes the midpoint of bound and position.
                          state = 1;
                        } else {
                          state = 3;
                        }
                      } else {
                        state = 0;
                      }
                    } else {
                      state = 1;
                    }
                  } else {
                    state = 3;
                  }
                } else {
                  state = 5;
                }
              } else {
                state = 8;
              }
              int next;
              dispatch:
              while (true) {
                switch (state) {
                  case 0:
                    if ((guard & 0x4000000) == 0) {
                      if ((guard & 0x7fffffff) == 0) {
                        guard &= 0x37220108;
                        state = 7;
                        continue;
                      }
                      if ((guard & 0x10000000) == 0) {
                        guard &= 0x7a4657e8;
                        state = 6;
                        continue;
                      }
                      if ((guard & 0x4000000) != 0) {
                        guard &= 0x36e582a3;
                        state = 5;
                        continue;
                      }
                      if ((guard & 0x80000) == 0) {
                        guard &= 0x53c0329f;
                        state = 4;
                        continue;
                      }
                      if ((guard & 0x800000) == 0) {
                        guard &= 0xb09470b0;
                        state = 3;
                        continue;
                      }
                      if ((guard & 0x400000) == 0) {
                        if ((guard & 0x800000) == 0) {
                          guard &= 0x398e07c9;
                          state = 1;
                          continue;
                        }
                        if ((guard & 0x8000000) == 0) {
                          guard &= 0x98ea6b6e;
                          // 0x107b & ~0x327f is 0. This zero index is what lets a non-STEP pass
                          // leave the dispatch at the index check below.
                          index = 0x107b & ~0x327f;
                          break;
                        }
                        continue segment;
                      }
                      state = 2;
                      continue;
                    }
                    state = 8;
                    continue;
                  case 1:
                    if ((guard & 0x800) != 0) {
                      if ((guard & 0x2000000) != 0) {
                        guard &= 0xdf88ddb2;
                        state = 7;
                        continue;
                      }
                      if ((guard & 0x800000) == 0) {
                        guard &= 0x9721cfa4;
                        state = 6;
                        continue;
                      }
                      if ((guard & 1) == 0) {
                        if ((guard & 0x400000) == 0) {
                          if ((guard & 0x200) != 0) {
                            if ((guard & 0x200) == 0) {
                              guard &= 0xafb13eaf;
                              state = 2;
                              continue;
                            }
                            if ((guard & 0x400) != 0) {
                              guard &= 0xd98f01ac;
                              state = 0;
                              continue;
                            }
                            if ((guard & 0x20000) == 0) {
                              guard &= 0x9e221a4d;
                              continue segment;
                            }
                            guard &= 0x99ba9f27;
                            // Only phase END lands here with position set to bound. Every other
                            // phase goes through case 2 and is averaged first.
                            if (InterpolationSearch.mode != Mode.START) {
                              state = 2;
                              continue;
                            }
                            position = bound;
                            state = 3;
                            continue;
                          }
                          state = 3;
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
                  case 2:
                    if ((guard & 0x400) == 0) {
                      if ((guard & 0x200) == 0) {
                        guard &= 0x30b74044;
                        state = 7;
                        continue;
                      }
                      if ((guard & 0x200) == 0) {
                        guard &= 0x2c4599f5;
                        state = 6;
                        continue;
                      }
                      if ((guard & 0x4000000) == 0) {
                        if ((guard & 0x800000) == 0) {
                          guard &= 0x2ce9ec9e;
                          state = 4;
                          continue;
                        }
                        if ((guard & 0x10000000) == 0) {
                          guard &= 0x8c143a0c;
                          state = 3;
                          continue;
                        }
                        if ((guard & 0x800) != 0) {
                          if ((guard & 2) == 0) {
                            if ((guard & 0x7fffffff) != 0) {
                              guard &= 0x5fcacfac;
                              // This is the midpoint of bound and position. With bound 1.95 and
                              // position 2.0 it gives 1.975.
                              position = 0.5 * (bound + position);
                              state = 3;
                              continue;
                            }
                            continue segment;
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
                    state = 8;
                    continue;
                  case 3:
                    if ((guard & 0x80000) == 0) {
                      guard &= 0x18ccccc9;
                      state = 8;
                      continue;
                    }
                    if ((guard & 0x2000000) == 0) {
                      if ((guard & 0x7fffffff) != 0) {
                        if ((guard & 0x8000000) == 0) {
                          if ((guard & 0x800000) == 0) {
                            guard &= 0xb4c1e7ea;
                            state = 4;
                            continue;
                          }
                          if ((guard & 0x200) != 0) {
                            if ((guard & 0x40) == 0) {
                              if ((guard & 0x20000) == 0) {
                                guard &= 0xf264dccb;
                                state = 0;
                                continue;
                              }
                              if ((guard & 2) != 0) {
                                guard &= 0x4e148c15;
                                continue segment;
                              }
                              guard &= 0x70cb5fe9;
                              // Index 1 selects range output and index 0 selects point output in
                              // non-STEP modes. The range is chosen only in START mode when the
                              // start sample lies below origin. At start 0 that sample is origin
                              // itself, so the first segment never takes it.
                              if (InterpolationSearch.phase != Phase.PENDING
                                  || !(SampleTable.points[start]
                                  < origin)) {
                                state = 4;
                                continue;
                              }
                              // 1 & 0x65f is 1.
                              index = 1 & 0x65f;
                              state = 5;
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
                      state = 6;
                      continue;
                    }
                    state = 7;
                    continue;
                  case 4:
                    if ((guard & 0x800000) != 0) {
                      if ((guard & 0x8000000) != 0) {
                        guard &= 0x1b1784cf;
                        state = 7;
                        continue;
                      }
                      if ((guard & 1) != 0) {
                        guard &= 0xbf6211d4;
                        state = 6;
                        continue;
                      }
                      if ((guard & 1) == 0) {
                        if ((guard & 1) != 0) {
                          guard &= 0x2c91fec;
                          state = 3;
                          continue;
                        }
                        if ((guard & 0x7fffffff) != 0) {
                          if ((guard & 0x8000000) != 0) {
                            guard &= 0xf27e84b1;
                            state = 1;
                            continue;
                          }
                          if ((guard & 0x800) != 0) {
                            if ((guard & 0x10000000) == 0) {
                              guard &= 0xaead6881;
                              continue segment;
                            }
                            guard &= 0x91be2bb8;
                            // ~0x7bfc & 0x5bbc is 0, since every bit of 0x5bbc is also in 0x7bfc.
                            index = ~0x7bfc & 0x5bbc;
                            state = 5;
                            continue;
                          }
                          state = 0;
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
                  case 5:
                    if ((guard & 0x200) != 0) {
                      if ((guard & 0x40000000) != 0) {
                        guard &= 0x606bcb00;
                        state = 7;
                        continue;
                      }
                      if ((guard & 0x400) != 0) {
                        guard &= 0x1684dc7e;
                        state = 6;
                        continue;
                      }
                      if ((guard & 0x800000) == 0) {
                        guard &= 0xfc9819af;
                        state = 4;
                        continue;
                      }
                      if ((guard & 1) == 0) {
                        if ((guard & 0x40000000) == 0) {
                          if ((guard & 0x4000000) != 0) {
                            guard &= 0xc91e4172;
                            state = 1;
                            continue;
                          }
                          if ((guard & 0x200) != 0) {
                            if ((guard & 0x2000000) != 0) {
                              guard &= 0xe77adbb5;
                              continue segment;
                            }
                            guard &= 0xf9ea1e66;
                            // STEP mode always emits a range, whatever index holds. Other modes
                            // need the index of 1 set in case 3.
                            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                              state = 6;
                              continue;
                            }
                            state = 7;
                            continue;
                          }
                          state = 0;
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
                    if ((guard & 0x200) == 0) {
                      guard &= 0xcb3f4f0b;
                      state = 8;
                      continue;
                    }
                    if ((guard & 0x8000000) != 0) {
                      guard &= 0x14914907;
                      state = 7;
                      continue;
                    }
                    if ((guard & 0x7fffffff) == 0) {
                      guard &= 0xa0ac4915;
                      state = 5;
                      continue;
                    }
                    if ((guard & 0x20000) == 0) {
                      guard &= 0xd4619a7b;
                      state = 4;
                      continue;
                    }
                    if ((guard & 0x80000) != 0) {
                      if ((guard & 0x80) == 0) {
                        if ((guard & 2) == 0) {
                          if ((guard & 2) == 0) {
                            if ((guard & 0x40) == 0) {
                              guard &= 0x9aabce7a;
                              // emit receives the phase-adjusted position together with the
                              // segment limits start and end.
                              InterpolationSearch.wrap(sampler,
                                  position, start, end);
                              break;
                            }
                            continue segment;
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
                  case 7:
                    if ((guard & 0x8000000) == 0) {
                      if ((guard & 0x10000000) != 0) {
                        if ((guard & 1) == 0) {
                          if ((guard & 0x4000000) == 0) {
                            if ((guard & 0x4000000) != 0) {
                              guard &= 0xc6aabc83;
                              state = 3;
                              continue;
                            }
                            if ((guard & 0x4000000) == 0) {
                              if ((guard & 0x20000) != 0) {
                                if ((guard & 0x80000) != 0) {
                                  if ((guard & 0x20) != 0) {
                                    guard &= 0x96be0ea9;
                                    // emitPoint takes its curve from CurveSampler.current(), not
                                    // from the sampler argument, and is always given 0.0 as its
                                    // last value.
                                    InterpolationSearch.wrap(CurveSampler.current(),
                                        position, 0.0);
                                    break;
                                  }
                                  continue segment;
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
                        state = 5;
                        continue;
                      }
                      state = 6;
                      continue;
                    }
                    state = 8;
                    continue;
                  default:
                    if ((guard & 0x800000) != 0) {
                      if ((guard & 0x80000) != 0) {
                        if ((guard & 0x80) == 0) {
                          if ((guard & 0x40000) == 0) {
                            if ((guard & 2) != 0) {
                              guard &= 0x7ea9757b;
                              state = 3;
                              continue;
                            }
                            if ((guard & 0x80000) != 0) {
                              if ((guard & 0x40000) != 0) {
                                guard &= 0x920b9e5d;
                                state = 1;
                                continue;
                              }
                              if ((guard & 2) != 0) {
                                guard &= 0xc8b24ecb;
                                state = 0;
                                continue;
                              }
                              if ((guard & 0x80) != 0) {
                                guard &= 0xdc5356d0;
                                continue segment;
                              }
                              guard &= 0xf4aa9a30;
                              // 0xffffa000 ^ 0xffffa001 is 1, so the next segment begins right
                              // after end. An end of 6 gives a next start of 7.
                              next = end + (0xffffa000 ^ 0xffffa001);
                              break dispatch;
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
                      state = 6;
                      continue;
                    }
                    state = 7;
                    continue;
                }
                // After an emit, STEP mode always reaches the default case, so it advances to end
                // + 1 no matter what index holds.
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
              guard &= 0xd1ba4eee;
              start = next;
              // 0x518 ^ 0x519 is 1. Another segment runs only while the new start is at most count
              // - 1. Past that, pending is set and the scan loop returns.
              if (next <= count - (0x518 ^ 0x519)) {
                break;
              }
              pending = 1;
              continue scan;
            }
          }
        }
      }
    }
  }
}
