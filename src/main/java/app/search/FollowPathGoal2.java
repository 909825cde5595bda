/*
 * Moves a mob toward a target that the world finds through a range-limited path search, and also
 * splits a shared sample table into windows for InterpolationSearch. computeActive stores the
 * target in filler and accepts it only if isReachable finds a matching stack. reset turns pathing
 * on and arms a random cooldown. update3 steers the navigator at filler and counts the cooldown
 * down. isActive2 keeps the goal going while the target stays valid, in range and usable with
 * cooldown left, and refresh turns pathing off and clears filler; fitSegment works only on static
 * state of SampleTable, CurveSampler and InterpolationSearch plus its arguments.
 */
package app.search;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.EnumSet;

import app.curve3.ActionResult;

import app.curve20.World;

import app5.Mob2;

import app.curve10.BaseCurveFitter;

import app.curve11.PathSearch;

import app.curve12.DefaultValues;

import app3.GoalFlag;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * The goal callbacks share the mutable fields filler and cooldown; fitSegment reads no instance
 * field and only passes this to one InterpolationSearch.wrap overload.
 */
public class FollowPathGoal2 extends BaseCurveFitter {

  private static String[] labels;
  /**
   * Supplies the world, random numbers, navigator, distance and stack checks used by the goal
   * callbacks; it must be non-null, because the constructor reads mob.world at once.
   */
  private final Mob2 mob;
  /**
   * Read only by computeActive to look up a target.
   */
  private final World world;
  /**
   * Used twice: as the path search radius and, squared, as the leash distance in isActive2, so
   * with range 16 any squared distance above 256 ends the goal.
   */
  private final float range;
  /**
   * Remaining update3 calls before isActive2 rejects the target: reset sets it, update3 lowers it
   * by one per call, and isActive2 needs it above zero.
   */
  private int cooldown;
  /**
   * Built once in the constructor and handed to every findTarget call, so its range and options
   * stay fixed for the life of the goal.
   */
  private final PathSearch search;
  /**
   * Current target: written by computeActive (possibly null), read by isActive2 and update3,
   * cleared by refresh. isActive2 and update3 dereference it without a null check, so they rely on
   * the last computeActive having stored a non-null value.
   */
  private AbstractCurveFiller filler;

  static {
    while (14 != 0) {
      if (2 == 0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2 != 0) {
            middle:
            while (true) {
              System.out.println("#1");
              if (2 == 0) {
                break;
              } else {
                while (true) {
                  System.out.println("#2");
                  if (2 != 0) {
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue middle;
                      } else {
                        while (true) {
                          System.out.println("#4");
                          if (2 != 0) {
                            System.out.println("#5");
                            if (2 != 0) {
                              break outer;
                            } else {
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
      }
      int unused = 0x4ed0c4f9 & 0xcdd280f8;
      break;
    }
  }

  /**
   * Builds the path search from range with the cache and diagonal options, and registers MOVE as
   * the only goal flag.
   */
  public FollowPathGoal2(Mob2 mob, float range) {
    while (14 != 0) {
      if (2 == 0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2 != 0) {
            middle:
            while (true) {
              System.out.println("#1");
              if (2 == 0) {
                break;
              } else {
                while (true) {
                  System.out.println("#2");
                  if (2 != 0) {
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue middle;
                      } else {
                        while (true) {
                          System.out.println("#4");
                          if (2 != 0) {
                            System.out.println("#5");
                            if (2 != 0) {
                              break outer;
                            } else {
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
      }
      int unused = 1823223463;
      this.mob = mob;
      this.world = mob.world;
      this.range = range;
      this.search = new PathSearch().withRange(range).withCache().withDiagonal().build();
      setFlags(EnumSet.of(GoalFlag.MOVE));
      break;
    }
  }

  @Override
  public boolean computeActive() {
    while (14 != 0) {
      if (2 == 0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2 != 0) {
            middle:
            while (true) {
              System.out.println("#1");
              if (2 == 0) {
                break;
              } else {
                while (true) {
                  System.out.println("#2");
                  if (2 != 0) {
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue middle;
                      } else {
                        while (true) {
                          System.out.println("#4");
                          if (2 != 0) {
                            System.out.println("#5");
                            if (2 != 0) {
                              break outer;
                            } else {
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
      }
      int bits = 0x4be18434 & 0x5de9b814;
      // filler is overwritten on every call, so a failed check still replaces the previous target,
      // possibly with null.
      filler = world.findTarget(search, mob);
      // A value ANDed with its own complement is 0, so reachable starts false and stays false when
      // no target is found.
      boolean reachable = (0x6c1c & ~0x6c1c) != 0;
      if (filler != null) {
        bits &= 0x2ee08837;
        // Only a non-null target is checked; the result decides whether the goal may start.
        reachable = isReachable(filler);
      }
      int unused = bits & 0x59f09977;
      return reachable;
    }
  }

  /**
   * Continue check: returns true only when filler is valid, its squared distance is at most range
   * squared, cooldown is above zero and isReachable still accepts it. With range 8, a squared
   * distance of 65 exceeds 64 and returns false before cooldown or stacks are looked at.
   */
  @Override
  public boolean isActive2() {
    while (14 != 0) {
      if (2 == 0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2 != 0) {
            middle:
            while (true) {
              System.out.println("#1");
              if (2 == 0) {
                break;
              } else {
                while (true) {
                  System.out.println("#2");
                  if (2 != 0) {
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue middle;
                      } else {
                        while (true) {
                          System.out.println("#4");
                          if (2 != 0) {
                            System.out.println("#5");
                            if (2 != 0) {
                              break outer;
                            } else {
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
      }
      int bits = 0xb4052dab & 0xb853af8a;
      if (filler.isValid()) {
        label:
        while (true) {
          boolean retry;
          // bits is 0xb0012d8a here with the 0x400000 bit clear, so the single pass through this
          // test goes to the distance check.
          if ((bits & 0x400000) == 0) {
            if ((bits & 0x400000) != 0) {
              bits &= 0x35ce10fa;
              retry = (~0x23da & 0x23da) != 0;
            } else {
              bits &= 0xf41bef62;
              // Comparing squares avoids a square root; a squared distance exactly equal to range
              // squared still counts as in range.
              if (mob.distanceSquared(filler) > range * range) {
                // This expression is 0, so an out-of-range target returns false.
                return (0x8f8 & ~0x8f8) != 0;
              }
              // retry is false here, so the inner loop goes straight to the cooldown and
              // reachability test.
              retry = (0x6910 & ~0x6910) != 0;
            }
          } else {
            retry = (0x78f5 ^ 0x78f4) != 0;
          }
          while (true) {
            if (retry) {
              if ((bits & 0x800000) != 0) {
                retry = (0x7f6b & ~0x7f6b) != 0;
              } else {
                if ((bits & 0x200000) != 0) {
                  bits &= 0x50502fcb;
                  continue label;
                } else {
                  bits &= 0xfc185da7;
                  // The result expression is 0, so reaching this point returns false.
                  int result = (~0x1a72 & 0x1a52);
                  int spare = bits & 0xbc218797;
                  return result != 0;
                }
              }
            } else {
              if ((bits & 0x8000000) != 0) {
                retry = (0xaed & ~0xaac) != 0;
              } else {
                if ((bits & 0x7fffffff) == 0) {
                  continue label;
                } else {
                  bits &= 0xf9447f1a;
                  // An expired cooldown or a target with no matching stack sets retry; the next
                  // inner pass finds the 0x800000 and 0x200000 bits clear and reaches the branch
                  // above that returns false.
                  if (cooldown <= 0 || !isReachable(filler)) {
                    retry = true;
                  } else {
                    // 0xb67a XOR 0xb41b is 0x261, nonzero, so a target that passed every check
                    // returns true.
                    int result = (0xb67a ^ 0xb41b);
                    int spare = bits & 0xbc218797;
                    return result != 0;
                  }
                }
              }
            }
          }
        }
      } else {
        // The expression is 0: an invalid target ends the goal with false.
        return (0x7c80 & ~0x7d80) != 0;
      }
    }
  }

  /**
   * Start action: enables pathing and arms the cooldown that bounds how long isActive2 keeps the
   * goal alive.
   */
  @Override
  public void reset() {
    while (14 != 0) {
      if (2 == 0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2 != 0) {
            middle:
            while (true) {
              System.out.println("#1");
              if (2 == 0) {
                break;
              } else {
                while (true) {
                  System.out.println("#2");
                  if (2 != 0) {
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue middle;
                      } else {
                        while (true) {
                          System.out.println("#4");
                          if (2 != 0) {
                            System.out.println("#5");
                            if (2 != 0) {
                              break outer;
                            } else {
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
      }
      int bits = 0xdb8ae76d & 0xdbdc6bef;
      // 0x4581 AND 0x215 is 1, so pathing is switched on.
      mob.setPathing((0x4581 & 0x215) != 0);
      // The cooldown is 40 plus one random draw; a draw of 15 gives 55, which lets isActive2 pass
      // for 55 update3 calls.
      cooldown = 40 + mob.getRandom().nextInt(40);
      break;
    }
  }

  /**
   * Stop action: turns pathing off and drops the target, so isActive2 and update3 must not run
   * again before computeActive stores a new filler.
   */
  @Override
  public void refresh() {
    while (14 != 0) {
      if (2 == 0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2 != 0) {
            middle:
            while (true) {
              System.out.println("#1");
              if (2 == 0) {
                break;
              } else {
                while (true) {
                  System.out.println("#2");
                  if (2 != 0) {
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue middle;
                      } else {
                        while (true) {
                          System.out.println("#4");
                          if (2 != 0) {
                            System.out.println("#5");
                            if (2 != 0) {
                              break outer;
                            } else {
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
      }
      int bits = 0xcd485c3 & 0x3d1daca3;
      // The expression is 0, so pathing is switched off, undoing the true set by reset.
      mob.setPathing((~0x5374 & 0x1174) != 0);
      // Clearing filler means the next start must go through computeActive again.
      filler = null;
      break;
    }
  }

  /**
   * Per-call step: reissues a move order toward the target and spends one unit of cooldown.
   */
  @Override
  public void update3() {
    while (14 != 0) {
      if (2 == 0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2 != 0) {
            middle:
            while (true) {
              System.out.println("#1");
              if (2 == 0) {
                break;
              } else {
                while (true) {
                  System.out.println("#2");
                  if (2 != 0) {
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue middle;
                      } else {
                        while (true) {
                          System.out.println("#4");
                          if (2 != 0) {
                            System.out.println("#5");
                            if (2 != 0) {
                              break outer;
                            } else {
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
      }
      int bits = 0x2a494161 & 0x8a6fdb3d;
      // The target's coordinates are read anew on every call, so a moving target is followed;
      // 10.0F and the mob's move speed are passed straight to the navigator.
      mob.getNavigator().moveTo(filler.getX(), filler.getY(), filler.getZ(), 10.0F, mob.getMoveSpeed());
      // The XOR of the two constants is 1; starting from 55, the 55th call brings cooldown to 0,
      // after which isActive2 returns false.
      cooldown -= (0x131 ^ 0x130);
      break;
    }
  }

  // Walks every slot of the target until a stack is found that the mob accepts.
  private boolean isReachable(AbstractCurveFiller other) {
    while (14 != 0) {
      if (2 == 0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2 != 0) {
            middle:
            while (true) {
              System.out.println("#1");
              if (2 == 0) {
                break;
              } else {
                while (true) {
                  System.out.println("#2");
                  if (2 != 0) {
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue middle;
                      } else {
                        while (true) {
                          System.out.println("#4");
                          if (2 != 0) {
                            System.out.println("#5");
                            if (2 != 0) {
                              break outer;
                            } else {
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
      }
      int bits = 0x1b4f1652 & 0x2fcef1a7;
      // Slots are the ActionResult constants in declaration order; the first match returns, so
      // later slots are not read.
      ActionResult[] actions = ActionResult.values();
      int count = actions.length;
      // A value ANDed with its own complement is 0, so the scan starts at the first slot.
      int index = (~0x4e04 & 0x4e04);
      while (true) {
        bits &= 0x756ca5be;
        if (index >= count) {
          int unused = bits & 0xc5ec6b9a;
          // This expression is 0, so running past the last slot, or having no constants at all,
          // returns false.
          return (0x1c52 & ~0x1c7a) != 0;
        } else {
          ItemStack stack = other.getStack(actions[index]);
          // isBusy is tested first, so getKind is read only for a busy mob; while busy, a slot
          // whose stack kind is DefaultValues.NONE counts as a match.
          if (mob.isBusy() && stack.getKind() == DefaultValues.NONE) {
            // The XOR is 1, so a match returns true.
            return (0x1002 ^ 0x1003) != 0;
          } else {
            // canUse decides every other case, including a busy mob whose slot kind is not NONE.
            if (mob.canUse(stack)) {
              return (0xa03 ^ 0xa02) != 0;
            }
          }
        }
        index++;
      }
    }
  }

  // State machine driven by fixed bit masks: finds the sample range around the first
  // table point and hands it to InterpolationSearch.
  @Override
  public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
    while (14 != 0) {
      if (2 == 0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2 != 0) {
            middle:
            while (true) {
              System.out.println("#1");
              if (2 == 0) {
                break;
              } else {
                while (true) {
                  System.out.println("#2");
                  if (2 != 0) {
                    while (true) {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue middle;
                      } else {
                        while (true) {
                          System.out.println("#4");
                          if (2 != 0) {
                            System.out.println("#5");
                            if (2 != 0) {
                              break outer;
                            } else {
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
      }
      // bits starts at 0xcd83011b; the later masks only clear bits, and after the first window it
      // is 0x8582010b on every pass, so each bit test below goes the same way and the route
      // depends only on tolerance, phase, mode, end and hit.
      int bits = 0xdf83813b & 0xcdbf5ddb;
      // The two constant expressions are false and true, so retry is true only when tolerance is
      // exactly 0.0.
      boolean retry = InterpolationSearch.tolerance != 0.0 ? (~0x553e & 0x553e) != 0 : ((0x5bcb ^ 0x5bca) != 0);
      if (retry) {
        // With zero tolerance the whole job goes to this overload together with this fitter, and
        // the loop below returns on its first test because the 0x40000 bit of bits is clear.
        InterpolationSearch.wrap(this, sampler);
      }
      label:
      while (true) {
        if (retry) {
          if ((bits & 0x40000) == 0) {
            int unused = bits & 0xef93274f;
            return;
          } else {
            retry = (0xa333 & ~0xa333) != 0;
          }
        } else if ((bits & 0x7fffffff) == 0) {
          bits &= 0xcad6f0c3;
          retry = (0x5819 & ~0x5818) != 0;
        } else {
          bits &= 0xefba09fb;
          // from is the start index of the current window and begins at 0.
          int from = 0x742 & ~0x742;
          // count bounds every window: another window runs only while from stays at or below count
          // - 1.
          int count = CurveSampler.count();
          // The index expression is 0, so value is the first table point, and every window is
          // measured against it.
          double value = SampleTable.points[~0x255a & 0x244a];
          // Called once before the first window, not once per window.
          Profiler.mark();
          while (true) {
            double low = 0.0;
            double high;
            int hit;
            int end;
            // Outside ACTIVE a window runs from from through the last consecutive point below
            // value; in ACTIVE it has a fixed width taken from tolerance. Example in PENDING with
            // mode CURRENT and points {5, 1, 3, 7, 2}, if the wrap calls leave phase and mode
            // unchanged: windows start at 0, 1, 3 and 4; starts 1 and 4 (below 5) pass 1..2 and
            // 4..4, starts 0 and 3 pass only high, and the method returns once the start reaches
            // 5.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
              bits &= 0x9d971d3f;
              // low lies a thousandth of tolerance below value, so value 5.0 and tolerance 2.0
              // give 4.998.
              low = value - InterpolationSearch.tolerance * 0.001;
              hit = from;
              // Advances while the next point is below value and stops at count - 1, so hit never
              // passes the last index; with points {5, 1, 3, 7, 2} a scan from 0 stops at 2,
              // because 7 is not below 5.
              while (hit < count - (0x474b & 1) && (SampleTable.points[hit + (0x2841 & 0x429)]) < value) {
                hit++;
              }
              bits &= 0x87a7794b;
              // value itself is the upper bound, and end keeps the scan result, because hit is
              // later reused as a 0 or 1 flag.
              high = value;
              end = hit;
            } else {
              // The window ends MathUtil.floor(tolerance) - 1 places after from; if floor gives 3,
              // a window starting at 0 ends at 2 and the next one starts at 3.
              hit = from + MathUtil.floor(InterpolationSearch.tolerance) - (0x983 & 0x2245);
              // In ACTIVE, high is the window's first point and low its last; low keeps 0.0 when
              // hit is past the table.
              high = SampleTable.points[from];
              end = hit;
              if (hit < count) {
                low = SampleTable.points[hit];
              }
            }
            label1:
            while (true) {
              int branch;
              // For the bits held here this chain always reaches the test of end against count,
              // after masking with 0xcf86f5bb, which leaves bits unchanged.
              if ((bits & 2) != 0) {
                if ((bits & 1) == 0) {
                  bits &= 0xbb48ab5c;
                  branch = (~0x2b80 & 0x2b87);
                } else if ((bits & 0x400000) == 0) {
                  if ((bits & 0x800000) == 0) {
                    bits &= 0x10f8f7b4;
                    branch = (0x707d ^ 0x7078);
                  } else if ((bits & 0x100) == 0) {
                    bits &= 0xbcb28a75;
                    branch = (0xed5b ^ 0xed5f);
                  } else if ((bits & 0x800000) != 0) {
                    if ((bits & 0x20000) == 0) {
                      bits &= 0x9885b84a;
                      branch = (0x1eeb ^ 0x1ee9);
                    } else if ((bits & 1) != 0) {
                      if ((bits & 0x100) == 0) {
                        bits &= 0x4ef8644c;
                        branch = (0x25e5 & ~0x25e5);
                      } else {
                        bits &= 0xcf86f5bb;
                        // A window ending at or past count goes to branch 0, which only clears hit
                        // and hands nothing on; the step is then chosen after the switch.
                        if (end >= count) {
                          branch = (~0x1b18 & 0x1b18);
                        } else {
                          // Mode picks the upper bound: CURRENT keeps high and goes to branch 3;
                          // START (branch 1) replaces high with low; any other mode falls through
                          // branch 1 to branch 2, which uses the midpoint.
                          if (InterpolationSearch.mode != Mode.CURRENT) {
                            branch = (~0x5dd2 & 0x5dd3);
                          } else {
                            branch = (0x4aca ^ 0x4ac9);
                          }
                        }
                      }
                    } else {
                      branch = (~0x1d04 & 0x1d05);
                    }
                  } else {
                    branch = (~0xbd0 & 0xbd3);
                  }
                } else {
                  branch = (~0x4740 & 0x4746);
                }
              } else {
                branch = (12493 ^ 0x30c5);
              }
              int nextFrom;
              switchLoop:
              while (true) {
                // For the bits held here the route is branch 0, or branch 1 or 2 into 3, then 3
                // into 4 or straight into 5, then 5 into 6 or 7; the step to the next window is
                // settled after the switch or in default.
                switch (branch) {
                  case 0:
                    if ((bits & 0x40000) != 0) {
                      bits &= ~0x80172d;
                      branch = (0xc844 ^ 0xc84c);
                      continue;
                    }
                    if ((bits & 2) == 0) {
                      bits &= 0x95233cf5;
                      branch = (0xeacf & ~0xeac8);
                      continue;
                    }
                    if ((bits & 8) != 0) {
                      if ((bits & 0x20000) == 0) {
                        bits &= 0xd54cdac9;
                        branch = (0xcbd8 ^ 0xcbdd);
                        continue;
                      }
                      if ((bits & 0x2000) != 0) {
                        bits &= 0x98814048;
                        branch = (0xaa0b ^ 0xaa0f);
                        continue;
                      }
                      if ((bits & 0x400) == 0) {
                        if ((bits & 0x4000000) != 0) {
                          if ((bits & 1) == 0) {
                            bits &= 0x67a87182;
                            branch = (0x71ce ^ 0x71cf);
                            continue;
                          }
                          if ((bits & 0x80) != 0) {
                            bits &= 0x74317970;
                            continue label1;
                          }
                          bits &= 0xeda351db;
                          // Clearing hit means that, outside ACTIVE, the next window starts one
                          // index later.
                          hit = (0x41e1 & ~0x41e1);
                        } else {
                          branch = (0x20bf & ~0x20bd);
                          continue;
                        }
                      } else {
                        branch = (0x13 & ~0x10);
                        continue;
                      }
                    } else {
                      branch = (0x54db ^ 0x54dd);
                      continue;
                    }
                    break;
                  case 1:
                    if ((bits & 0x4000000) != 0) {
                      if ((bits & 0x2000) == 0) {
                        if ((bits & 0x200) == 0) {
                          if ((bits & 2) != 0) {
                            if ((bits & 0x100) == 0) {
                              bits &= 0x6228ecc6;
                              branch = (31379 ^ 0x7a97);
                              continue;
                            }
                            if ((bits & 0x7fffffff) != 0) {
                              if ((bits & 2) != 0) {
                                if ((bits & 0x400000) == 0) {
                                  if ((bits & 0x20000) != 0) {
                                    bits &= 0xb5dabfff;
                                    // Only START and CURRENT keep high as set above; CURRENT never
                                    // reaches this case, so any mode other than START goes on to
                                    // the midpoint in branch 2.
                                    if (InterpolationSearch.mode != Mode.START) {
                                      branch = (0x9652 ^ 0x9650);
                                      continue;
                                    }
                                    // Mode START: the bound becomes low, so 4.998 in the earlier
                                    // example.
                                    high = low;
                                    branch = (0xb13 & ~0xb10);
                                    continue;
                                  }
                                } else {
                                  branch = (0x999e ^ 0x999e);
                                  continue;
                                }
                              } else {
                                branch = (0x1b4d ^ 0x1b4f);
                                continue;
                              }
                              continue label1;
                            }
                            branch = (0x299b ^ 0x2998);
                            continue;
                          }
                          branch = (0x1c67 ^ 0x1c62);
                          continue;
                        }
                        branch = (0x17 & ~0x11);
                        continue;
                      }
                      branch = (0x5906 ^ 0x5901);
                      continue;
                    }
                    branch = (0x41a8 & ~0x41a1);
                    continue;
                  case 2:
                    if ((bits & 0x400) == 0) {
                      if ((bits & 2) == 0) {
                        bits &= 0x27f244a5;
                        branch = (0xb63f & ~0xb638);
                        continue;
                      }
                      if ((bits & 0x1000000) == 0) {
                        bits &= 0x46a9969;
                        branch = (0x691a ^ 0x691c);
                        continue;
                      }
                      if ((bits & 0x200) != 0) {
                        bits &= 0xe44c2c94;
                        branch = (0x36cd & ~0x36c8);
                        continue;
                      }
                      if ((bits & 0x800000) != 0) {
                        if ((bits & 0x100) != 0) {
                          if ((bits & 0x20000) == 0) {
                            bits &= 0xb990bb4d;
                            branch = (0xb75f & ~0xb75e);
                            continue;
                          }
                          if ((bits & 0x400000) != 0) {
                            bits &= 0x9c6fe4ef;
                            branch = (0x7253 & ~0x7253);
                            continue;
                          }
                          if ((bits & 0x100) == 0) {
                            bits &= 0x5ea89595;
                            continue label1;
                          }
                          bits &= 0xed9f7dcf;
                          // Any other mode: the midpoint, so low 4.998 and high 5.0 give 4.999.
                          high = 0.5 * (low + high);
                          branch = (0x1b37 & ~0x1b34);
                        } else {
                          branch = (0x555b & ~0x5558);
                        }
                      } else {
                        branch = (~0x468b & 0x468f);
                      }
                    } else {
                      branch = (0xc649 ^ 0xc641);
                    }
                    continue;
                  case 3:
                    if ((bits & 0x1000000) == 0) {
                      bits &= 0x4a0285a8;
                      branch = (0x5a8a & ~0x5a82);
                      continue;
                    }
                    if ((bits & 0x800000) != 0) {
                      if ((bits & 0x40000) == 0) {
                        if ((bits & 0x2000) == 0) {
                          if ((bits & 2) == 0) {
                            bits &= 0x1aacd6b3;
                            branch = (0x8235 & ~0x8231);
                            continue;
                          }
                          if ((bits & 8) == 0) {
                            bits &= 0x4d8485db;
                            branch = (0x80d3 & ~0x80d1);
                            continue;
                          }
                          if ((bits & 0x7fffffff) == 0) {
                            bits &= 0x4a1e5f69;
                            branch = (~0xa762 & 0xa763);
                            continue;
                          }
                          if ((bits & 0x400000) == 0) {
                            if ((bits & 0x40000) == 0) {
                              bits &= 0xa7ffbdab;
                              // hit becomes 1 only in PENDING when the window's first point is
                              // below value; otherwise branch 4 sets it to 0. With points {5, 1,
                              // 3, 7, 2} the window starting at 1 (1 < 5) sets it, the one at 0
                              // does not.
                              if (InterpolationSearch.phase == Phase.PENDING && (SampleTable.points[from]) < value) {
                                hit = (0x61 & 0x1191);
                                branch = (0xdd & ~0xd8);
                                continue;
                              }
                              branch = (0x3724 & ~0x3720);
                              continue;
                            }
                          } else {
                            branch = (0x2d38 & ~0x2d38);
                            continue;
                          }
                        } else {
                          branch = (11688 ^ 0x2dad);
                          continue;
                        }
                      } else {
                        branch = (18276 ^ 0x4762);
                        continue;
                      }
                      continue label1;
                    }
                    branch = (0x25c7 & ~0x25c0);
                    continue;
                  case 4:
                    if ((bits & 0x4000000) == 0) {
                      bits &= 0xe7b8d065;
                      branch = (0xf801 ^ 0xf809);
                      continue;
                    }
                    if ((bits & 0x1000000) != 0) {
                      if ((bits & 0x4000000) != 0) {
                        if ((bits & 0x800000) != 0) {
                          if ((bits & 0x4000000) != 0) {
                            if ((bits & 0x80) == 0) {
                              if ((bits & 8) != 0) {
                                if ((bits & 0x200) == 0) {
                                  if ((bits & 0x800000) != 0) {
                                    bits &= 0xed874bab;
                                    // A zero hit here means no matched start point, so outside
                                    // ACTIVE the window is handed on in the short form and the
                                    // next start is from + 1.
                                    hit = (0x20a6 & ~0x20a6);
                                    branch = (0xb230 ^ 0xb235);
                                    continue;
                                  }
                                } else {
                                  branch = (0x6638 & ~0x6638);
                                  continue;
                                }
                              } else {
                                branch = (0x3446 ^ 0x3447);
                                continue;
                              }
                              continue label1;
                            }
                            branch = (19566 ^ 0x4c6c);
                            continue;
                          }
                          branch = (0x44fb & ~0x44f8);
                          continue;
                        }
                        branch = (~0x7bb2 & 0x7bb7);
                        continue;
                      }
                      branch = (13593 ^ 0x351f);
                      continue;
                    }
                    branch = (0x4347 & ~0x4340);
                    continue;
                  case 5:
                    if ((bits & 0x2000) == 0) {
                      if ((bits & 0x20000) == 0) {
                        bits &= 0xf5551298;
                        branch = (0x54c7 & ~0x54c0);
                        continue;
                      }
                      if ((bits & 0x80) != 0) {
                        bits &= 0xa2dedcf0;
                        branch = (0x44ee & ~0x44e8);
                        continue;
                      }
                      if ((bits & 0x2000) == 0) {
                        if ((bits & 0x1000000) != 0) {
                          if ((bits & 8) == 0) {
                            bits &= 0x4d611394;
                            branch = (13330 ^ 0x3410);
                            continue;
                          }
                          if ((bits & 2) == 0) {
                            bits &= 0x6bfc80e9;
                            branch = (0x93bd & ~0x93bc);
                            continue;
                          }
                          if ((bits & 0x7fffffff) == 0) {
                            bits &= 0x6b65b514;
                            branch = (~0x6145 & 0x6144);
                            continue;
                          }
                          if ((bits & 0x200) == 0) {
                            bits &= 0x8dd23b6b;
                            // ACTIVE or a matched start sends the full window to branch 6;
                            // otherwise branch 7 hands on only the bound.
                            if (InterpolationSearch.phase == Phase.ACTIVE || hit != 0) {
                              branch = (0x388 ^ 0x38e);
                              continue;
                            } else {
                              branch = (~0x950 & 0x957);
                              continue;
                            }
                          } else {
                            continue label1;
                          }
                        } else {
                          branch = (8215 ^ 0x2014);
                          continue;
                        }
                      } else {
                        branch = (12354 ^ 0x3046);
                        continue;
                      }
                    }
                    branch = (0x356b & ~0x3563);
                    continue;
                  case 6:
                    if ((bits & 0x800000) != 0) {
                      if ((bits & 0x400) != 0) {
                        bits &= 0x30abaf57;
                        branch = (0x2c1 ^ 0x2c6);
                        continue;
                      }
                      if ((bits & 0x4000000) == 0) {
                        bits &= 0x809ab40;
                        branch = (0xfc25 & ~0xfc20);
                        continue;
                      }
                      if ((bits & 0x200) == 0) {
                        if ((bits & 0x80) == 0) {
                          if ((bits & 0x400) == 0) {
                            if ((bits & 0x4000000) != 0) {
                              if ((bits & 0x7fffffff) != 0) {
                                if ((bits & 0x1000000) == 0) {
                                  bits &= 0x8a3ec73b;
                                  continue label1;
                                }
                                bits &= 0x8ff23f4f;
                                // Passes the sampler, the bound and the window indexes from..end;
                                // the break ends the switch, and the code after it routes to
                                // default, which moves past end.
                                InterpolationSearch.wrap(sampler, high, from, end);
                              } else {
                                branch = (0x1a22 & ~0x1a22);
                                continue;
                              }
                              break;
                            }
                            branch = (7828 ^ 0x1e95);
                            continue;
                          }
                          branch = (0x2eac ^ 0x2eae);
                          continue;
                        }
                        branch = (0x56cf & ~0x56cc);
                        continue;
                      }
                      branch = (7184 ^ 0x1c14);
                      continue;
                    }
                    branch = (19361 ^ 0x4ba9);
                    continue;
                  case 7:
                    if ((bits & 0x800000) == 0) {
                      bits &= 0xd324266e;
                      branch = (0x7999 & ~0x7991);
                      continue;
                    }
                    if ((bits & 2) != 0) {
                      if ((bits & 8) != 0) {
                        if ((bits & 0x7fffffff) != 0) {
                          if ((bits & 0x400000) != 0) {
                            bits &= 0x440866e3;
                            branch = (0x6469 ^ 0x646a);
                            continue;
                          }
                          if ((bits & 0x1000000) != 0) {
                            if ((bits & 2) != 0) {
                              if ((bits & 0x800000) == 0) {
                                bits &= 0xf5c0775e;
                                branch = (28068 ^ 0x6da4);
                                continue;
                              }
                              if ((bits & 8) == 0) {
                                bits &= 0x2ed1370e;
                                continue label1;
                              }
                              bits &= 0x95f2652b;
                              // Uses CurveSampler.current() instead of the sampler argument and
                              // passes 0.0 instead of window indexes; hit is 0 on this path, so
                              // the next start is from + 1.
                              InterpolationSearch.wrap(CurveSampler.current(), high, 0.0);
                            } else {
                              branch = (0x4209 ^ 0x4208);
                              continue;
                            }
                            break;
                          }
                          branch = (0x5c36 & ~0x5c34);
                          continue;
                        }
                        branch = (0x6aa2 ^ 0x6aa6);
                        continue;
                      }
                      branch = (12893 ^ 0x3258);
                      continue;
                    }
                    branch = (0x20d6 & ~0x20d0);
                    continue;
                  default:
                    if ((bits & 0x1000000) != 0) {
                      if ((bits & 0x40000) == 0) {
                        if ((bits & 0x40000) == 0) {
                          if ((bits & 1) != 0) {
                            if ((bits & 0x200) == 0) {
                              if ((bits & 0x100) == 0) {
                                bits &= 0x301b2220;
                                branch = (0x47d3 & ~0x47d1);
                                continue;
                              }
                              if ((bits & 1) != 0) {
                                if ((bits & 0x200) != 0) {
                                  bits &= 0x88f05eb6;
                                  branch = (0x65ce ^ 0x65ce);
                                  continue;
                                }
                                if ((bits & 0x80) == 0) {
                                  bits &= 0xb7ca458f;
                                  // Skips the whole window, so windows never overlap: a window
                                  // from 0 with end 2 moves the start to 3.
                                  nextFrom = end + (0xc22 ^ 0xc23);
                                  break switchLoop;
                                }
                                continue label1;
                              }
                              branch = (0x39a8 ^ 0x39a9);
                              continue;
                            }
                            branch = (0x31bf & ~0x31bc);
                            continue;
                          }
                          branch = (0x2239 ^ 0x223d);
                          continue;
                        }
                        branch = (0x3725 & ~0x3720);
                        continue;
                      }
                      branch = (0x29a4 ^ 0x29a2);
                      continue;
                    }
                    branch = (0x4647 & ~0x4640);
                    continue;
                }
                // Phase ACTIVE or a nonzero hit continues to default, which sets nextFrom to end +
                // 1. Otherwise nextFrom is from + 1.
                if (InterpolationSearch.phase == Phase.ACTIVE) {
                  branch = (0x4d6c & ~0x4d64);
                } else {
                  nextFrom = from + 1;
                  if (hit != 0) {
                    branch = (0x268d & ~0x2685);
                  } else {
                    break;
                  }
                }
              }
              // This mask leaves the bit pattern held here unchanged.
              bits &= 0x8df68f3f;
              from = nextFrom;
              // Stops once from passes the last index; with count 5 a next start of 5 sets retry,
              // and the retry test at the top returns because the 0x40000 bit is clear.
              if (nextFrom > count - (0x503 ^ 0x502)) {
                retry = (0x576e ^ 0x576f) != 0;
                continue label;
              } else {
                // Otherwise the outer loop builds the next window from the new start.
                break;
              }
            }
          }
        }
      }
    }
  }
}
