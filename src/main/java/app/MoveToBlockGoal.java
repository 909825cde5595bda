/*
 * Drives a mob toward a chosen point and also carries a sample-splitting routine reached through
 * BaseCurveFitter. computeActive runs the goal only when the mob has an attacker or needs shelter.
 * When shelter is needed it picks the nearest shelter-material block within 5 blocks sideways and
 * 4 vertically; otherwise it uses a point from AnchorFinder.findAnchor. The chosen point goes into
 * targetX, targetY and targetZ, reset sends it with speed to the mob's navigation, and isActive2
 * stays true only while that navigation is not idle. fitSegment reads shared state in
 * InterpolationSearch and SampleTable.points, cuts the samples into runs from index 0 and calls
 * InterpolationSearch.wrap for the runs it resolves.
 */
package app;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import javax.annotation.Nullable;

import app.pathing.BlockPos;

import app5.Mob;

import app.render.Entity;

import app.curve10.BaseCurveFitter;
import app.curve10.MutableBlockPos;

import app.codec.Material;

import app3.GoalFlag;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app7.AnchorFinder;

import app.math.InterpolationSearch;

public class MoveToBlockGoal extends BaseCurveFitter {
  private static String[] debugLabels;

  static {
    while (0b1110 != 0) {
      if (0b10 == 0) {
        System.out.println("#0");
        if (0b10 != 0) {
          System.out.println("#1");
          if (0b10 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#2");
            if (0b10 != 0) {
              System.out.println("#3");
              if (0b10 == 0) {
                break;
              }
              while (true) {
                System.out.println("#4");
                if (0b10 != 0) {
                  System.out.println("#5");
                  if (0b10 != 0) {
                    break;
                  }
                  break;
                }
              }
              continue;
            }
          }
          continue;
        }
      }
      int mask = 0xed902638 & 0xa933c5ba;
      break;
    }
  }

  /**
   * Mob whose attacker and shelter need gate computeActive, whose world and block position seed
   * findNearestBlock, and whose navigation reset drives and isActive2 polls.
   */
  public final Mob mob;

  /**
   * Speed handed unchanged to the navigation's moveTo call in reset; fixed at construction.
   */
  public final double speed;

  /**
   * Target X coordinate. computeActive or findTargetBlock writes it together with Y and Z only on
   * the path where they return true, and reset reads all three. Until one of them succeeds, the
   * three fields hold Java's default 0.0; on a false result they keep whatever was stored before.
   */
  public double targetX;

  /**
   * Target Y coordinate, written and read together with targetX.
   */
  public double targetY;

  /**
   * Target Z coordinate, written and read together with targetX.
   */
  public double targetZ;

  /**
   * Set true by reset and false by refresh; isFinished is its only reader.
   */
  public boolean finished;

  /**
   * Stores the mob and speed and passes an EnumSet holding only GoalFlag.MOVE to setFlags. No
   * target is chosen here, so the target fields stay at 0.0 until computeActive or findTargetBlock
   * succeeds.
   */
  public MoveToBlockGoal(Mob mob, double moveSpeed) {
    while (0b1110 != 0) {
      if (0b10 == 0) {
        System.out.println("#0");
        if (0b10 != 0) {
          System.out.println("#1");
          if (0b10 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#2");
            if (0b10 != 0) {
              System.out.println("#3");
              if (0b10 == 0) {
                break;
              }
              while (true) {
                System.out.println("#4");
                if (0b10 != 0) {
                  System.out.println("#5");
                  if (0b10 != 0) {
                    break;
                  }
                  break;
                }
              }
              continue;
            }
          }
          continue;
        }
      }
      int mask = -520738077;
      this.mob = mob;
      this.speed = moveSpeed;
      this.setFlags(EnumSet.of(GoalFlag.MOVE));
      return;
    }
  }

  /**
   * Decides whether the goal should run and, on a yes, leaves the target fields set for reset.
   * Shelter takes priority: if the mob needs shelter, the nearest shelter block wins. An attacker
   * alone, or a shelter need with no block in range, falls back to findTargetBlock, whose result
   * is returned as is.
   */
  @Override
  public boolean computeActive() {
    while (0b1110 != 0) {
      if (0b10 == 0) {
        System.out.println("#0");
        if (0b10 != 0) {
          System.out.println("#1");
          if (0b10 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#2");
            if (0b10 != 0) {
              System.out.println("#3");
              if (0b10 == 0) {
                break;
              }
              while (true) {
                System.out.println("#4");
                if (0b10 != 0) {
                  System.out.println("#5");
                  if (0b10 != 0) {
                    break;
                  }
                  break;
                }
              }
              continue;
            }
          }
          continue;
        }
      }
      int mask = 0x4c5dafe6 & 0xe11d362e;
      // Neither an attacker nor a shelter need: the constant expression is zero, so the method
      // returns false and leaves the target fields untouched.
      if (this.mob.getAttacker() == null && !this.mob.needsShelter()) {
        return (0x5a04 & ~0x5b06) != 0;
      }
      mask &= 0x7a977717;
      if (this.mob.needsShelter()) {
        // The two range arguments evaluate to 5 and 4, so the scan covers an 11 by 9 by 11 box
        // around the mob's block. A null result drops through to findTargetBlock rather than
        // returning false.
        BlockPos nearestPos = this.findNearestBlock(this.mob.world, this.mob, 5 & 7 ^ 0, 0x552 ^ 0x556);
        if (nearestPos != null) {
          this.targetX = nearestPos.getX();
          this.targetY = nearestPos.getY();
          this.targetZ = nearestPos.getZ();
          // Nonzero constant, so this returns true with the shelter block's integer coordinates
          // now in the target fields.
          return (0x53 & 0x3129) != 0;
        }
      }
      mask &= 0x4679b7ad;
      // Reached when the mob has an attacker, or when it needs shelter but no shelter block lay in
      // range.
      return this.findTargetBlock();
    }
  }

  /**
   * Asks AnchorFinder for a point near the mob and copies its x, y and z into the target fields.
   * Returns true when a point came back and false on null; on null the previous target values stay
   * as they were.
   */
  public boolean findTargetBlock() {
    while (0b1110 != 0) {
      if (0b10 == 0) {
        System.out.println("#0");
        if (0b10 != 0) {
          System.out.println("#1");
          if (0b10 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#2");
            if (0b10 != 0) {
              System.out.println("#3");
              if (0b10 == 0) {
                break;
              }
              while (true) {
                System.out.println("#4");
                if (0b10 != 0) {
                  System.out.println("#5");
                  if (0b10 != 0) {
                    break;
                  }
                  break;
                }
              }
              continue;
            }
          }
          continue;
        }
      }
      int mask = 0x9d7f965a & 0x99eb5e4a;
      // The range arguments evaluate to 5 and 4, the same pair computeActive gives
      // findNearestBlock.
      Vec3 vec3f = AnchorFinder.findAnchor(this.mob, 0x5091 ^ 0x5094, 0x610 ^ 0x614);
      if (vec3f != null) {
        mask &= 0x9be3135b;
        this.targetX = vec3f.x;
        this.targetY = vec3f.y;
        this.targetZ = vec3f.z;
        return (0x808 ^ 0x809) != 0;
      }
      // The constant expression is zero, so a missing anchor yields false.
      return (~0x2b85 & 0x2b85) != 0;
    }
  }

  /**
   * Reports the finished flag set by reset and cleared by refresh; it makes no check of its own.
   */
  public boolean isFinished() {
    while (0b1110 != 0) {
      if (0b10 == 0) {
        System.out.println("#0");
        if (0b10 != 0) {
          System.out.println("#1");
          if (0b10 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#2");
            if (0b10 != 0) {
              System.out.println("#3");
              if (0b10 == 0) {
                break;
              }
              while (true) {
                System.out.println("#4");
                if (0b10 != 0) {
                  System.out.println("#5");
                  if (0b10 != 0) {
                    break;
                  }
                  break;
                }
              }
              continue;
            }
          }
          continue;
        }
      }
      int mask = 0x6db9a83a & 0x1f9fecbc;
      return this.finished;
    }
  }

  /**
   * Starts movement: one moveTo call with the stored target and speed, then finished becomes true
   * because the masked constant is nonzero.
   */
  @Override
  public void reset() {
    while (0b1110 != 0) {
      if (0b10 == 0) {
        System.out.println("#0");
        if (0b10 != 0) {
          System.out.println("#1");
          if (0b10 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#2");
            if (0b10 != 0) {
              System.out.println("#3");
              if (0b10 == 0) {
                break;
              }
              while (true) {
                System.out.println("#4");
                if (0b10 != 0) {
                  System.out.println("#5");
                  if (0b10 != 0) {
                    break;
                  }
                  break;
                }
              }
              continue;
            }
          }
          continue;
        }
      }
      int mask = 0xe4e5ec37 & 0xa4e4fdd3;
      // Uses whatever computeActive or findTargetBlock last stored. Calling reset before either
      // has succeeded moves toward 0.0, 0.0, 0.0.
      this.mob.getNavigation().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
      this.finished = (0x496b & 0b0000000000000001) != 0;
      return;
    }
  }

  /**
   * Clears finished: the masked constant is zero, so the flag becomes false.
   */
  @Override
  public void refresh() {
    while (0b1110 != 0) {
      if (0b10 == 0) {
        System.out.println("#0");
        if (0b10 != 0) {
          System.out.println("#1");
          if (0b10 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#2");
            if (0b10 != 0) {
              System.out.println("#3");
              if (0b10 == 0) {
                break;
              }
              while (true) {
                System.out.println("#4");
                if (0b10 != 0) {
                  System.out.println("#5");
                  if (0b10 != 0) {
                    break;
                  }
                  break;
                }
              }
              continue;
            }
          }
          continue;
        }
      }
      int mask = 0xf7a1ecd3 & 0xc3f2acd7;
      this.finished = (~0x3f24 & 0x3720) != 0;
      return;
    }
  }

  /**
   * Keeps the goal running while the mob is still travelling: returns false once the navigation
   * reports idle and true otherwise.
   */
  @Override
  public boolean isActive2() {
    while (0b1110 != 0) {
      if (0b10 == 0) {
        System.out.println("#0");
        if (0b10 != 0) {
          System.out.println("#1");
          if (0b10 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#2");
            if (0b10 != 0) {
              System.out.println("#3");
              if (0b10 == 0) {
                break;
              }
              while (true) {
                System.out.println("#4");
                if (0b10 != 0) {
                  System.out.println("#5");
                  if (0b10 != 0) {
                    break;
                  }
                  break;
                }
              }
              continue;
            }
          }
          continue;
        }
      }
      int mask = 0x56a32ce5 & 0xf565eefe;
      int mask2 = 0;
      // Idle navigation leaves mask2 at 0, so the final bit test gives false; a busy navigation
      // sets mask2 to 1 and the test gives true.
      if (this.mob.getNavigation().isIdle()) {
        mask2 = ~0x4605 & 0x4605;
        mask &= 0xd17dbead;
      } else {
        mask2 = 0x4200 ^ 0x4201;
      }
      mask &= 0xd23ba98c;
      return (mask2 & 1) != 0;
    }
  }

  // Scans the box around the entity and returns the closest block of the shelter material, or null.
  @Nullable
  public BlockPos findNearestBlock(SpatialIndex spatialIndexGrid, Entity entity,
      int horizontalRange, int verticalRange) {
    while (0b1110 != 0) {
      if (0b10 == 0) {
        System.out.println("#0");
        if (0b10 != 0) {
          System.out.println("#1");
          if (0b10 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#2");
            if (0b10 != 0) {
              System.out.println("#3");
              if (0b10 == 0) {
                break;
              }
              while (true) {
                System.out.println("#4");
                if (0b10 != 0) {
                  System.out.println("#5");
                  if (0b10 != 0) {
                    break;
                  }
                  break;
                }
              }
              continue;
            }
          }
          continue;
        }
      }
      int mask = 0x6b58180a & 0xf6dfbc9f;
      // All offsets below are measured from the integer coordinates of the entity's block
      // position.
      BlockPos origin = entity.getBlockPos();
      int originX = origin.getX();
      int originY = origin.getY();
      int originZ = origin.getZ();
      // The last factor evaluates to 2, so the starting bound is range squared times vertical
      // range times 2, e.g. 5 * 5 * 4 * 2 = 200 for the ranges computeActive passes. The largest
      // squared distance inside that box is 25 + 16 + 25 = 66, so any matching block there beats
      // the starting bound. The product is formed in int before widening to float.
      float bestDistance = horizontalRange
          * horizontalRange
          * verticalRange * (0x13 & 0x6682);
      BlockPos nearest = null;
      // One mutable position is reused for every probe; only a match is copied into a new
      // BlockPos.
      MutableBlockPos mutablePos = new MutableBlockPos();
      // Bounds are inclusive on both sides, giving 2 * range + 1 cells per axis. The order is x
      // outermost, then y, then z, each ascending.
      for (var x = originX
          - horizontalRange; x <= originX + horizontalRange; x++) {
        for (var y = originY
            - verticalRange; y <= originY + verticalRange; y++) {
          for (var z = originZ
              - horizontalRange; z <= originZ + horizontalRange; z++) {
            mutablePos.set(x, y, z);
            // Each probe asks the spatial index for the bounds at that cell and keeps the cell
            // only if they match Material.SHELTER.
            if (spatialIndexGrid.boundsOf(mutablePos).matches(Material.SHELTER)) {
              // Squared Euclidean distance in whole-block offsets, e.g. a block at (+1, -2, +3)
              // gives 1 + 4 + 9 = 14. No square root is taken because only the ordering matters.
              float distance =
                  (x - originX) * (x - originX)
                      + (y - originY) * (y - originY) + (z - originZ) * (z - originZ);
              // The strict comparison keeps the first cell found in scan order when two blocks are
              // equally close.
              if (distance < bestDistance) {
                bestDistance = distance;
                // Copied because mutablePos is overwritten on the next probe. Storing it directly
                // would leave nearest holding the last cell scanned.
                nearest = new BlockPos(mutablePos);
              }
            }
          }
        }
      }
      return nearest;
    }
  }

  /**
   * Cuts SampleTable.points into runs and reports each run through InterpolationSearch.wrap. For
   * the mask value set at the start of this method, the bit tests below resolve to a fixed
   * sequence per run. The method finds the run's end, adjusts the result by
   * InterpolationSearch.mode, chooses between a range call and a single-value call, and moves
   * start on. A zero tolerance skips all of this with one wrap(this, curveSampler) call.
   */
  @Override
  public void fitSegment(CurveSampler curveSampler, CurveFlattener curveFlattener) {
    while (0b1110 != 0) {
      if (0b10 == 0) {
        System.out.println("#0");
        if (0b10 != 0) {
          System.out.println("#1");
          if (0b10 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#2");
            if (0b10 != 0) {
              System.out.println("#3");
              if (0b10 == 0) {
                break;
              }
              while (true) {
                System.out.println("#4");
                if (0b10 != 0) {
                  System.out.println("#5");
                  if (0b10 != 0) {
                    break;
                  }
                  break;
                }
              }
              continue;
            }
          }
          continue;
        }
      }
      int mask = 0x6186095f & 0xc78f7749;
      int done;
      // Zero tolerance means no runs: done is 1 after the single wrap call, so the first pass of
      // the loop below returns at once.
      if (InterpolationSearch.tolerance != 0.0) {
        done = 0;
      } else {
        InterpolationSearch.wrap(this, curveSampler);
        done = 1;
      }
      // The mask bits decide which step runs next.
      outer:
      while (true) {
        // done is 1 either after the zero-tolerance call or after the run loop passes the last
        // sample. The mask is nonzero on both routes, so this returns.
        if (done != 0) {
          if ((mask & 0x7fffffff) == 0) {
            mask &= 0xe256cdc8;
            done = 0;
            continue;
          }
          mask &= 0x799c6959;
          return;
        }
        if ((mask & 0x10000000) != 0) {
          mask &= 0xc58f52a9;
          done = 1;
          continue;
        }
        mask &= 0xf79ce74b;
        // Runs start at sample 0, count comes from CurveSampler once for the whole call, and
        // target is fixed to the first sample's value for every run. Profiler.mark is called once,
        // before the first run.
        int start = 0xd & ~0xd;
        int count = CurveSampler.count();
        double target = SampleTable.points[0xe15 & ~0x1e17];
        Profiler.mark();
        while (true) {
          double bound = 0.0;
          int index;
          double result;
          int end;
          // Outside the ACTIVE phase, a run's end is found by scanning; in ACTIVE it has a fixed
          // length taken from the tolerance.
          if (InterpolationSearch.phase != Phase.ACTIVE) {
            int scanMask = mask & 0xf1c7addb;
            // bound sits slightly below target: with target 2.0 and tolerance 4, bound is 2.0 -
            // 0.004 = 1.996. Only the START and midpoint modes use it later.
            bound = target - InterpolationSearch.tolerance * 0.001;
            index = start;
            while (true) {
              // The offset evaluates to 1, so the scan moves on while the next sample is still
              // below target, and stops at count - 1 at the latest. E.g. with points 2.0, 1.0,
              // 1.5, 3.0 and start 0, the scan passes 1.0 and 1.5 and stops at index 2, because
              // 3.0 is not below 2.0. A NaN next sample also stops it.
              if (index >= count - (0x21 ^ 0x20)
                  || !(SampleTable.points[index + (0x740d & 0x213)] < target)) {
                mask = scanMask & 0xc7bcfce3;
                // result starts at target; the mode states may replace it.
                result = target;
                end = index;
                break;
              }
              index++;
            }
          } else {
            // In ACTIVE the run spans floor(tolerance) samples: with a floor of 2 and start 0, end
            // is 1. result starts at the run's first sample.
            index = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x6a0 ^ 0x6a1);
            double first = SampleTable.points[start];
            result = first;
            end = index;
            // bound is read only when end lies inside the sample range. Otherwise it stays 0.0,
            // and state 0 drops the run without a wrap call.
            if (index < count) {
              bound = SampleTable.points[index];
              end = index;
              result = first;
            }
          }
          // With the mask this method carries into every run, each bit test here falls through to
          // the innermost branch. The first state therefore depends only on the data: 0 when end
          // is at or past count, 1 for any mode other than CURRENT, else 3.
          search:
          while (true) {
            int state;
            if ((mask & 0x10000000) == 0) {
              if ((mask & 0x10000) != 0) {
                mask &= 0x64263bd9;
                state = 7;
              } else if ((mask & 0x200) == 0) {
                if ((mask & 0x4000000) != 0) {
                  mask &= 0xa47b57fe;
                  state = 5;
                } else if ((mask & 0x8000) == 0) {
                  if ((mask & 0x7fffffff) != 0) {
                    if ((mask & 0x4000) != 0) {
                      mask &= 0x2650220c;
                      state = 2;
                    } else if ((mask & 0x7fffffff) != 0) {
                      if ((mask & 0x8000000) == 0) {
                        mask &= 0x5f94154d;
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
                      state = 1;
                    }
                  } else {
                    state = 3;
                  }
                } else {
                  state = 4;
                }
              } else {
                state = 6;
              }
            } else {
              state = 8;
            }
            int nextStart;
            step:
            while (true) {
              switch (state) {
                // State 0 handles a run whose end lies at or beyond count: index becomes 0 and no
                // wrap call is made. Outside ACTIVE, start then moves one sample on; in ACTIVE the
                // default state moves it to end + 1.
                case 0:
                  if ((mask & 0x10000000) == 0) {
                    if ((mask & 0x8000) != 0) {
                      mask &= 0x766fff3d;
                      state = 7;
                      continue;
                    }
                    if ((mask & 0x800000) != 0) {
                      if ((mask & 0x40000) != 0) {
                        if ((mask & 0x7fffffff) != 0) {
                          if ((mask & 0x40) != 0) {
                            if ((mask & 0x4000000) != 0) {
                              mask &= 0x1c04fa9c;
                              state = 2;
                              continue;
                            }
                            if ((mask & 0x4000000) != 0) {
                              mask &= 0x950c0359;
                              state = 1;
                              continue;
                            }
                            if ((mask & 0x40) != 0) {
                              mask &= 0x4faf097f;
                              index = 0x8f9 & ~0x8fd;
                              break;
                            }
                            continue search;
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
                    state = 6;
                    continue;
                  }
                  state = 8;
                  continue;
                // State 1 serves modes other than CURRENT: START replaces result with bound and
                // goes to state 3, and any other mode goes to state 2.
                case 1:
                  if ((mask & 0x8000) != 0) {
                    mask &= 0x244d68fa;
                    state = 8;
                    continue;
                  }
                  if ((mask & 0x200) == 0) {
                    if ((mask & 0x40000000) == 0) {
                      mask &= 0x9a1648ef;
                      state = 6;
                      continue;
                    }
                    if ((mask & 0x4000) == 0) {
                      if ((mask & 0x40000) != 0) {
                        if ((mask & 0x800000) != 0) {
                          if ((mask & 0x10000) != 0) {
                            mask &= 0x63fa3b23;
                            state = 2;
                            continue;
                          }
                          if ((mask & 0x4000) == 0) {
                            if ((mask & 1) == 0) {
                              mask &= 0x58b7a24;
                              continue search;
                            }
                            mask &= 0xf3c6a44d;
                            if (InterpolationSearch.mode != Mode.START) {
                              state = 2;
                              continue;
                            }
                            // Under START the run is reported at bound, e.g. 1.996 in the scanning
                            // example, or at the sample at end in ACTIVE.
                            result = bound;
                            state = 3;
                            continue;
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
                    state = 5;
                    continue;
                  }
                  state = 7;
                  continue;
                // State 2 averages bound with the current result, then goes to state 3.
                case 2:
                  if ((mask & 0x40) != 0) {
                    if ((mask & 1) == 0) {
                      mask &= 0x4e578c45;
                      state = 7;
                      continue;
                    }
                    if ((mask & 0x80000) == 0) {
                      if ((mask & 0x4000000) != 0) {
                        mask &= 0x16b42f73;
                        state = 5;
                        continue;
                      }
                      if ((mask & 1) == 0) {
                        mask &= 0xd9af5227;
                        state = 4;
                        continue;
                      }
                      if ((mask & 0x8000) != 0) {
                        mask &= 0xb4266ac3;
                        state = 3;
                        continue;
                      }
                      if ((mask & 0x40000) != 0) {
                        if ((mask & 0x8000000) == 0) {
                          if ((mask & 0x7fffffff) != 0) {
                            mask &= 0xf9ccd24d;
                            // Midpoint: with bound 1.996 and result 2.0 this gives 1.998. In
                            // ACTIVE it is the mean of the first and last samples of the run.
                            result = 0.5 * (bound + result);
                            state = 3;
                            continue;
                          }
                          continue search;
                        }
                        state = 0;
                        continue;
                      }
                      state = 1;
                      continue;
                    }
                    state = 6;
                    continue;
                  }
                  state = 8;
                  continue;
                // State 3 decides how the run will be reported by setting index to 1, or to 0
                // through state 4.
                case 3:
                  if ((mask & 0x10000) != 0) {
                    mask &= 0x598af805;
                    state = 8;
                    continue;
                  }
                  if ((mask & 1) == 0) {
                    mask &= 0x6bd4e7ca;
                    state = 7;
                    continue;
                  }
                  if ((mask & 0x200) == 0) {
                    if ((mask & 0x800000) != 0) {
                      if ((mask & 1) == 0) {
                        mask &= 0x74625c48;
                        state = 4;
                        continue;
                      }
                      if ((mask & 0x10000) == 0) {
                        if ((mask & 0x7fffffff) != 0) {
                          if ((mask & 0x10000) != 0) {
                            mask &= 0x76967836;
                            state = 0;
                            continue;
                          }
                          if ((mask & 0x10000) != 0) {
                            mask &= 0x739bd6ad;
                            continue search;
                          }
                          mask &= 0x6fff83eb;
                          // index becomes 1 only in the PENDING phase when the run's first sample
                          // is strictly below target; otherwise state 4 sets it to 0. E.g. with
                          // points 2.0, 1.0 and target 2.0, start 0 gives 0 and start 1 gives 1.
                          if (InterpolationSearch.phase != Phase.PENDING
                              || !(SampleTable.points[start] < target)) {
                            state = 4;
                            continue;
                          }
                          index = 0xffffa082 ^ 0xffffa083;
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
                case 4:
                  if ((mask & 1) != 0) {
                    if ((mask & 0x8000) != 0) {
                      mask &= 0x23d98c46;
                      state = 7;
                      continue;
                    }
                    if ((mask & 0x4000000) == 0) {
                      if ((mask & 0x40000000) != 0) {
                        if ((mask & 0x10000) != 0) {
                          mask &= 0xcdd537ea;
                          state = 3;
                          continue;
                        }
                        if ((mask & 1) == 0) {
                          mask &= 0x21831279;
                          state = 2;
                          continue;
                        }
                        if ((mask & 0x80000) == 0) {
                          if ((mask & 0x40000) == 0) {
                            mask &= 0x52dacafc;
                            state = 0;
                            continue;
                          }
                          if ((mask & 0x40000000) != 0) {
                            mask &= 0x55ad9de3;
                            // The constant evaluates to 0, which marks the run for the
                            // single-value call outside ACTIVE.
                            index = ~0x2c1f & 0x241d;
                            state = 5;
                            continue;
                          }
                          continue search;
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
                  state = 8;
                  continue;
                case 5:
                  if ((mask & 0x200) != 0) {
                    mask &= 0xd42f22e1;
                    state = 8;
                    continue;
                  }
                  if ((mask & 0x80000) != 0) {
                    mask &= 0x19e343bc;
                    state = 7;
                    continue;
                  }
                  if ((mask & 0x800000) != 0) {
                    if ((mask & 0x40000000) == 0) {
                      mask &= 0x575192e9;
                      state = 4;
                      continue;
                    }
                    if ((mask & 1) == 0) {
                      mask &= 0x811dfd6a;
                      state = 3;
                      continue;
                    }
                    if ((mask & 0x4000) == 0) {
                      if ((mask & 0x4000) != 0) {
                        mask &= 0x83f2d392;
                        state = 1;
                        continue;
                      }
                      if ((mask & 0x8000000) != 0) {
                        mask &= 0xa69dd606;
                        state = 0;
                        continue;
                      }
                      if ((mask & 0x40000) == 0) {
                        mask &= 0xe073c60c;
                        continue search;
                      }
                      mask &= 0xcf972341;
                      // ACTIVE, or a nonzero index, sends the run to wrapRange in state 6 and then
                      // moves start to end + 1. Index 0 outside ACTIVE calls wrapValue on the
                      // current sample and moves start one sample on, so the next scan begins at
                      // the following sample.
                      if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                        state = 6;
                        continue;
                      }
                      state = 7;
                      continue;
                    }
                    state = 2;
                    continue;
                  }
                  state = 6;
                  continue;
                // State 6 is the range call: wrap receives the sampler, the chosen result and the
                // run's start and end indices.
                case 6:
                  if ((mask & 0x8000000) == 0) {
                    if ((mask & 0x4000000) == 0) {
                      if ((mask & 0x4000) == 0) {
                        if ((mask & 0x8000000) == 0) {
                          if ((mask & 0x10000000) == 0) {
                            if ((mask & 0x7fffffff) == 0) {
                              mask &= 0x36d01c1c;
                              state = 2;
                              continue;
                            }
                            if ((mask & 0x8000) == 0) {
                              if ((mask & 0x4000000) != 0) {
                                mask &= 0xeef1a0f;
                                state = 0;
                                continue;
                              }
                              if ((mask & 0x80000) != 0) {
                                mask &= 0x9270b556;
                                continue search;
                              }
                              mask &= 0x49f78bff;
                              // After this call, start moves to end + 1 through the default state,
                              // both in ACTIVE and for a nonzero index outside it.
                              InterpolationSearch.wrap(curveSampler, result, start, end);
                              break;
                            }
                            state = 1;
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
                    state = 7;
                    continue;
                  }
                  state = 8;
                  continue;
                // State 7 is the single-value call, reached only outside ACTIVE with index 0. wrap
                // gets CurveSampler.current(), the result and 0.0. start then moves on by one
                // sample, so the next scan may cover some of the same samples again.
                case 7:
                  if ((mask & 0x40000) == 0) {
                    mask &= 0x442d6df6;
                    state = 8;
                    continue;
                  }
                  if ((mask & 0x200) != 0) {
                    mask &= 0x47e6400e;
                    state = 6;
                    continue;
                  }
                  if ((mask & 0x1000000) == 0) {
                    mask &= 0xb746cfa6;
                    state = 5;
                    continue;
                  }
                  if ((mask & 0x800000) == 0) {
                    mask &= 0x7d47130a;
                    state = 4;
                    continue;
                  }
                  if ((mask & 0x4000) != 0) {
                    mask &= 0x95211e10;
                    state = 3;
                    continue;
                  }
                  if ((mask & 0x8000000) == 0) {
                    if ((mask & 0x40) == 0) {
                      mask &= 0xbadf930c;
                      state = 1;
                      continue;
                    }
                    if ((mask & 0x8000000) == 0) {
                      if ((mask & 0x200) == 0) {
                        mask &= 0xedbe98f9;
                        InterpolationSearch.wrap(CurveSampler.current(), result, 0.0);
                        break;
                      }
                      continue search;
                    }
                    state = 0;
                    continue;
                  }
                  state = 2;
                  continue;
                // The default state, entered as state 8, sets nextStart to end + 1 so the next run
                // begins right after the current one; e.g. end 2 gives nextStart 3.
                default:
                  if ((mask & 0x40000000) == 0) {
                    mask &= 0x6ff4145a;
                    state = 7;
                    continue;
                  }
                  if ((mask & 0x40) == 0) {
                    mask &= 0x6d049baf;
                    state = 6;
                    continue;
                  }
                  if ((mask & 0x80000) != 0) {
                    mask &= 0x359e8383;
                    state = 5;
                    continue;
                  }
                  if ((mask & 0x4000) != 0) {
                    mask &= 0x9ee650a0;
                    state = 4;
                    continue;
                  }
                  if ((mask & 0x40000000) == 0) {
                    mask &= 0x1c181e7d;
                    state = 3;
                    continue;
                  }
                  if ((mask & 0x40) != 0) {
                    if ((mask & 0x4000) == 0) {
                      if ((mask & 0x800000) != 0) {
                        if ((mask & 0x10000000) != 0) {
                          mask &= 0xc181d2b2;
                          continue search;
                        }
                        mask &= 0xcfe644c5;
                        nextStart = end + (0x2034 ^ 0x2035);
                        break step;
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
              // In ACTIVE, every break out of the switch continues into the default state, so
              // start jumps past the whole run.
              if (InterpolationSearch.phase == Phase.ACTIVE) {
                state = 8;
                continue;
              }
              // Outside ACTIVE, the next run is first set to begin one sample later.
              nextStart = start + 1;
              // Index is 0 after wrapValue and after state 0, so start moves one sample on. A
              // nonzero index goes on to state 8 and advances start.
              if (index == 0) {
                break;
              }
              state = 8;
            }
            // start advances, and runs continue while it is still at most count - 1; past that,
            // done is set and the outer loop returns. Traced with phase PENDING, mode CURRENT and
            // points 2.0, 1.0, 1.5, 3.0: runs start at 0 (single value), at 1 (range 1 to 2, so
            // start becomes 3) and at 3 (single value). Then start 4 exceeds 3 and the method
            // returns.
            mask &= 0xd1ff3ae5;
            start = nextStart;
            if (nextStart <= count - (0x2510 ^ 0x2511)) {
              break;
            }
            done = 1;
            continue outer;
          }
        }
      }
    }
  }
}
