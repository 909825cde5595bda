/*
 * Extends Event with three overrides. isCompatible answers true for any pair of arguments.
 * onDetach registers a live CacheKey with its context's registry when that context has a collision
 * type and contains the key's position. drawSegments scans SampleTable.points from index 0 and
 * hands levels and index ranges to the overloads of InterpolationSearch.wrap. It reads the static
 * InterpolationSearch.tolerance, phase and mode, and the shared points array, on every pass. Its
 * control runs through a numbered step dispatch whose branches are picked by the bits of a local
 * guard.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render2.target.Renderer;

import app.search2.Context2;

import app4.SampleTable;

import aac.spectrum.CollisionType;

import app.geom.CacheKey;
import app.geom.CurveFlattener;
import app5.Event;

public final class CurveSegmentRenderer extends Event
{
  private static String[] names;

  public CurveSegmentRenderer(Renderer renderer, int id)
  {
    super(renderer, id);
  }

  @Override
  public boolean isCompatible(int first, int second)
  {
    // 0x6081 & 0x154B is 0x0001, which is nonzero, so the result is true whatever first and second
    // are.
    return (0x6081 & 0x154B) != 0;
  }

  @Override
  public void onDetach(Creature creature, int value)
  {
    int i = 0xE9BC1BC2 & 0xFDFF13DE;
    // Only a CacheKey that has not been removed gets past this test; any other creature leaves the
    // method with no effect.
    if ((creature instanceof CacheKey)
      && (!creature.isRemoved())) {
      CacheKey key = (CacheKey)creature;
      Context2 context = key.getContext();
      // A context whose collision type is NONE never registers keys, so returning here skips the
      // position test entirely.
      if (context.getCollisionType() == CollisionType.NONE) {
        return;
      }
      i &= 0xCFAA93BF;
      // The key is registered only when its creature's position lies inside the context; a key
      // outside it is left unregistered.
      if (context.contains(creature.getPosition())) {
        context.getRegistry().register(key);
      }
    }
    i &= 0xEC7E138A;
  }

  /**
   * Walks the samples in passes. Each pass picks a run beginning at start and chooses a level for
   * it from phase and mode. It then either draws the run as a range or draws a single level, and
   * moves start on until start passes count - 1. A zero tolerance skips all of this and makes the
   * single call wrap(this, sampler).
   */
  @Override
  public void drawSegments(CurveSampler sampler, CurveFlattener flattener)
  {
    // The guard bits decide which step of the dispatch below runs next.
    int guard = 0xC7FB7A43 & 0xE7EB6BF7;
    // guard starts as 0xC7FB7A43 & 0xE7EB6BF7 = 0xC7EB6A43.
    int pending;
    if (InterpolationSearch.tolerance != 0.0D) {
      pending = 0;
    }
    else {
      InterpolationSearch.wrap(this, sampler);
      pending = 1;
    }
    outer: while (true) {
      // Bit 0x400 is clear in every guard value that reaches this test, so a set pending flag
      // always ends the call here.
      if (pending != 0) {
        if ((guard & 0x400) != 0) {
          guard &= 0x5BB149D5;
          pending = 0;
          continue;
        }
        int masked = guard & 0xD5EFFD7C;
        return;
      }
      // Bit 0x40000 is clear in the starting guard, so setup runs at once; the mask below leaves
      // guard at 0xC5EA6240.
      if ((guard & 0x40000) != 0) {
        guard &= 0xFC9999AD;
        pending = 1;
        continue;
      }
      guard &= 0xDDFAE7D4;
      // Both masks evaluate to 0, so scanning starts at index 0 and base is points[0]. base stays
      // fixed for every later pass.
      int start = 0x5361 & ~0x7761;
      int count = CurveSampler.count();
      double base = SampleTable.points[0x2D38 & ~0x7DB8];
      Profiler.mark();
      while (true) {
        double next = 0.0D;
        int index;
        double level;
        int end;
        // Outside Phase.ACTIVE the candidate level is base lowered by a thousandth of tolerance:
        // base 2.0 with tolerance 500 gives next 1.5.
        if (InterpolationSearch.phase != Phase.ACTIVE) {
          int masked = guard & 0xF7FEE54F;
          next = base - InterpolationSearch.tolerance * 0.001D;
          index = start;
          // Advance while the following samples stay below the base value.
          while (true) {
            // The bound is count - 1 (0x80D & 0x273 = 1) and the sample compared is points[index +
            // 1] (0x585 & 0x120B = 1). With points [5, 3, 4, 6] and start 0, the index steps to 1
            // and then 2, and stops because 6 is not below 5, so end is 2. A NaN sample also stops
            // the walk.
            if (index >= count - (0x80D & 0x273) || !(SampleTable.points[index
                + (0x585 & 0x120B)] < base)) {
              // After these masks guard is 0xC5EA6040, the value it keeps for the rest of the
              // call.
              guard = masked & 0xDDFE744B;
              level = base;
              end = index;
              break;
            }
            index++;
          }
        }
        else {
          // In Phase.ACTIVE the window is a fixed width: end = start + floor(tolerance) - 1, since
          // 0x6A21 & 0x1097 = 1. With tolerance 4.7 and start 10, end is 13, level is points[10]
          // and next is points[13]. When end reaches count, next stays 0.0.
          index = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x6A21 & 0x1097);
          double startValue = SampleTable.points[start];
          level = startValue;
          end = index;
          if (index < count) {
            next = SampleTable.points[index];
            end = index;
            level = startValue;
          }
        }
        scan: while (true) {
          int step;
          if ((guard & 0x20000) != 0) {
            if ((guard & 0x40000000) != 0) {
              if ((guard & 0x100) != 0) {
                guard &= 0x461EE1DF;
                step = 6;
              }
              else if ((guard & 0x100) == 0) {
                if ((guard & 0x4000000) != 0) {
                  if ((guard & 0x40000000) != 0) {
                    if ((guard & 0x1000000) != 0) {
                      if ((guard & 0x100) == 0) {
                        if ((guard & 0x7FFFFFFF) != 0) {
                          guard &= 0xC5FB724E;
                          if (end >= count) {
                            step = 0;
                          } else if (InterpolationSearch.mode != Mode.CURRENT) {
                            step = 1;
                          } else {
                            step = 3;
                          }
                        } else {
                          step = 0;
                        }
                      } else step = 1;
                    }
                    else step = 2;
                  }
                  else step = 3;
                }
                else
                  step = 4;
              }
              else {
                step = 5;
              }
            } else {
              step = 7;
            }
          }
          else {
            step = 8;
          }
          int nextStart;
          dispatch: while (true)
          {
            switch (step)
            {
            case 0:
              if ((guard & 0x4000) != 0) {
                if ((guard & 0x20000000) != 0) {
                  guard &= 0x5301CF85;
                  step = 7;
                  continue;
                }
                if ((guard & 0x100) == 0) {
                  if ((guard & 0x100) == 0) {
                    if ((guard & 0x4000000) != 0) {
                      if ((guard & 0x20000000) != 0) {
                        guard &= 0xF2E42C91;
                        step = 3;
                        continue;
                      }
                      if ((guard & 0x4000) != 0) {
                        if ((guard & 0x100) != 0) {
                          guard &= 0xACDF0B3F;
                          step = 1;
                          continue;
                        }
                        if ((guard & 0x400000) != 0) {
                          guard &= 0xC5EBF9FA;
                          index = ~0x71BF & 0x31A3;
                          break;
                        }
                        continue scan;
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
                step = 6;
                continue;
              }
              step = 8;
              continue;
            case 1:
              if ((guard & 0x20000000) == 0) {
                if ((guard & 0x4) == 0) {
                  if ((guard & 0x20000000) != 0) {
                    guard &= 0xE15C256;
                    step = 6;
                    continue;
                  }
                  if ((guard & 0x400) != 0) {
                    guard &= 0x35747FE1;
                    step = 5;
                    continue;
                  }
                  if ((guard & 0x20000) == 0) {
                    guard &= 0x52CDCF9F;
                    step = 4;
                    continue;
                  }
                  if ((guard & 0x800000) == 0) {
                    guard &= 0xB92FA1C4;
                    step = 3;
                    continue;
                  }
                  if ((guard & 0x20000) != 0) {
                    if ((guard & 0x400) != 0) {
                      guard &= 0xB5055418;
                      step = 0;
                      continue;
                    }
                    if ((guard & 0x200000) != 0) {
                      guard &= 0xC7EF66C7;
                      if (InterpolationSearch.mode != Mode.START) {
                        step = 2;
                        continue;
                      }
                      level = next;
                      step = 3;
                      continue;
                    }
                    continue scan;
                  }
                  step = 2;
                  continue;
                }
                step = 7;
                continue;
              }
              step = 8;
              continue;
            case 2:
              if ((guard & 0x40000) == 0) {
                if ((guard & 0x80000) == 0) {
                  guard &= 0x5001A37A;
                  step = 7;
                  continue;
                }
                if ((guard & 0x4) != 0) {
                  guard &= 0x4EFB48C8;
                  step = 6;
                  continue;
                }
                if ((guard & 0x7FFFFFFF) != 0) {
                  if ((guard & 0x4000) != 0) {
                    if ((guard & 0x40) == 0) {
                      guard &= 0xE7FDB875;
                      step = 3;
                      continue;
                    }
                    if ((guard & 0x400) != 0) {
                      guard &= 0x28F04851;
                      step = 1;
                      continue;
                    }
                    if ((guard & 0x800000) == 0) {
                      guard &= 0xC6B551A7;
                      step = 0;
                      continue;
                    }
                    if ((guard & 0x800000) != 0) {
                      guard &= 0xCFFF6850;
                      level = 0.5D * (next + level);
                      step = 3;
                      continue;
                    }
                    continue scan;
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
              if ((guard & 0x7FFFFFFF) != 0) {
                if ((guard & 0x800000) != 0) {
                  if ((guard & 0x200000) != 0) {
                    if ((guard & 0x400000) != 0) {
                      if ((guard & 0x20000) == 0) {
                        guard &= 0xA1C435DF;
                        step = 4;
                        continue;
                      }
                      if ((guard & 0x80000) == 0) {
                        guard &= 0x953325DD;
                        step = 2;
                        continue;
                      }
                      if ((guard & 0x400000) == 0) {
                        guard &= 0xF29036B0;
                        step = 1;
                        continue;
                      }
                      if ((guard & 0x4000) != 0) {
                        if ((guard & 0x4000) != 0) {
                          guard &= 0xE7EE6B45;
                          if ((InterpolationSearch.phase != Phase.PENDING)
                            || (!(SampleTable.points[start] < base))) {
                            step = 4;
                            continue;
                          }
                          index = 0x1441 ^ 0x1440;
                          step = 5;
                          continue;
                        }
                        continue scan;
                      }
                      step = 0;
                      continue;
                    }
                    step = 5;
                    continue;
                  }
                  step = 6;
                  continue;
                }
                step = 7;
                continue;
              }
              step = 8;
              continue;
            case 4:
              if ((guard & 0x7FFFFFFF) != 0) {
                if ((guard & 0x40) != 0) {
                  if ((guard & 0x40) == 0) {
                    guard &= 0xE296A513;
                    step = 6;
                    continue;
                  }
                  if ((guard & 0x2000) != 0) {
                    if ((guard & 0x4) != 0) {
                      guard &= 0xBECC3A98;
                      step = 3;
                      continue;
                    }
                    if ((guard & 0x4) != 0) {
                      guard &= 0x17C68FD0;
                      step = 2;
                      continue;
                    }
                    if ((guard & 0x800000) == 0) {
                      guard &= 0x91E9D96E;
                      step = 1;
                      continue;
                    }
                    if ((guard & 0x100) != 0) {
                      guard &= 0x8BE4DAE4;
                      step = 0;
                      continue;
                    }
                    if ((guard & 0x20000) != 0) {
                      guard &= 0xFDEAEEE0;
                      index = 0x29E9 & ~0x29E9;
                      step = 5;
                      continue;
                    }
                    continue scan;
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
              if ((guard & 0x400) == 0) {
                if ((guard & 0x7FFFFFFF) != 0) {
                  if ((guard & 0x40000000) == 0) {
                    guard &= 0x4B223803;
                    step = 6;
                    continue;
                  }
                  if ((guard & 0x100) == 0) {
                    if ((guard & 0x40000) != 0) {
                      guard &= 0xB0B576D;
                      step = 3;
                      continue;
                    }
                    if ((guard & 0x100) == 0) {
                      if ((guard & 0x40000) != 0) {
                        guard &= 0xAD666E53;
                        step = 1;
                        continue;
                      }
                      if ((guard & 0x8000) == 0) {
                        if ((guard & 0x4000) != 0) {
                          guard &= 0xDDEBE46A;
                          if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                            step = 6;
                            continue;
                          }
                          step = 7;
                          continue;
                        }
                        continue scan;
                      }
                      step = 0;
                      continue;
                    }
                    step = 2;
                    continue;
                  }
                  step = 4;
                  continue;
                }
                step = 7;
                continue;
              }
              step = 8;
              continue;
            case 6:
              if ((guard & 0x4000000) == 0) {
                guard &= 0xBB277F0E;
                step = 8;
                continue;
              }
              if ((guard & 0x400) == 0) {
                if ((guard & 0x40000) != 0) {
                  guard &= 0xD6DC5829;
                  step = 5;
                  continue;
                }
                if ((guard & 0x40000) != 0) {
                  guard &= 0x46117F1A;
                  step = 4;
                  continue;
                }
                if ((guard & 0x40000000) == 0) {
                  guard &= 0xC19318A0;
                  step = 3;
                  continue;
                }
                if ((guard & 0x4000) != 0) {
                  if ((guard & 0x40000000) == 0) {
                    guard &= 0x9CCC9E37;
                    step = 1;
                    continue;
                  }
                  if ((guard & 0x800000) == 0) {
                    guard &= 0x133F85F7;
                    step = 0;
                    continue;
                  }
                  if ((guard & 0x100) == 0) {
                    guard &= 0xE7EE7A75;
                    InterpolationSearch.wrap(sampler, level, start, end);
                    break;
                  }
                  continue scan;
                }
                step = 2;
                continue;
              }
              step = 7;
              continue;
            case 7:
              if ((guard & 0x400000) == 0) {
                guard &= 0x1933DF98;
                step = 8;
                continue;
              }
              if ((guard & 0x2000) == 0) {
                guard &= 0x51A4D613;
                step = 6;
                continue;
              }
              if ((guard & 0x80000) == 0) {
                guard &= 0x93BC4F1C;
                step = 5;
                continue;
              }
              if ((guard & 0x1000000) == 0) {
                guard &= 0x40406A79;
                step = 4;
                continue;
              }
              if ((guard & 0x8000) != 0) {
                guard &= 0x12D3C52E;
                step = 3;
                continue;
              }
              if ((guard & 0x20000000) != 0) {
                guard &= 0x4F9643B2;
                step = 2;
                continue;
              }
              if ((guard & 0x8000) != 0) {
                guard &= 0x4BD50B8E;
                step = 1;
                continue;
              }
              if ((guard & 0x40000) == 0) {
                if ((guard & 0x40000000) == 0) {
                  guard &= 0xC5A6FD81;
                  continue scan;
                }
                guard &= 0xEFEB7BF0;
                // Draws a single level. The code after the switch moves start one sample on for the
                // following pass.
                InterpolationSearch.wrap(CurveSampler.current(), level, 0.0D);
                break;
              }
              step = 0;
              continue;
            default:
              if ((guard & 0x20000) != 0) {
                if ((guard & 0x4) == 0) {
                  if ((guard & 0x4) != 0) {
                    guard &= 0x711073AF;
                    step = 5;
                    continue;
                  }
                  if ((guard & 0x40000000) == 0) {
                    guard &= 0x4F254F39;
                    step = 4;
                    continue;
                  }
                  if ((guard & 0x8000) != 0) {
                    guard &= 0x48921BF;
                    step = 3;
                    continue;
                  }
                  if ((guard & 0x4) == 0) {
                    if ((guard & 0x4) != 0) {
                      guard &= 0x7A6E52FD;
                      step = 1;
                      continue;
                    }
                    if ((guard & 0x4) != 0) {
                      guard &= 0x66F22049;
                      step = 0;
                      continue;
                    }
                    if ((guard & 0x1000000) != 0) {
                      guard &= 0xE7EFF54E;
                      nextStart = end + (0xB4 ^ 0xB5);
                      break dispatch;
                    }
                    continue scan;
                  }
                  step = 2;
                  continue;
                }
                step = 6;
                continue;
              }
              step = 7;
              continue;
            }
            // Phase.ACTIVE always advances past end via step 8. In other phases, index 0 moves
            // start one sample on for the next pass and index 1 advances it past end.
            if (InterpolationSearch.phase == Phase.ACTIVE) {
              step = 8;
              continue;
            }
            nextStart = start + 1;
            if (index == 0) {
              break;
            }
            step = 8;
          }
          // This mask leaves 0xC5EA6040 unchanged, so every later pass takes the same branches.
          guard &= 0xEDFAFB57;
          start = nextStart;
          // The limit is count - 1 (0x35 & 0x6443 = 1). With count 4, start 3 runs one more pass,
          // while start 4 sets pending and the outer loop returns.
          if (nextStart <= count - (0x35 & 0x6443)) {
            break;
          }
          pending = 1;
          continue outer;
        }
      }
    }
  }

  static
  {
    int i = 0x1CCBFE2 & 0x637DFF45;
    while (i == 0)
    {
      System.out.println("#0");
      if (2 != 0)
      {
        System.out.println("#1");
        if (2 == 0)
          continue;
        System.out.println("#2");
        if (2 != 0)
        {
          System.out.println("#3");
          if (2 == 0)
            continue;
          System.out.println("#4");
          if (2 == 0)
            continue;
          System.out.println("#5");
          if (2 == 0)
            continue;
          break;
        }
      }
    }
  }
}
