/*
 * Walks a WanderingMob along its path, and fits curve samples from a shared table. computeActive
 * adds three conditions to the parent's check: the mob's navigation is non-empty, the mob reports
 * isDone, and it is within the last three nodes of the path. isWalkable accepts a position only
 * when the two blocks above it are air and the block there can hold the mob. reset clears the
 * mob's silent flag and reapplies its target before the parent's reset runs, while isActive2 and
 * refresh pass straight to the parent. fitSegment reads SampleTable.points in windows controlled
 * by the static tolerance, phase and mode of InterpolationSearch, and passes each window to
 * InterpolationSearch.wrap.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.ai.goal.PathWalker;
import app.ai.goal.WanderingMob;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.BlockView;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathNavigator extends PathWalker {
   /**
    * Keeps the mob as a WanderingMob so that its navigation, isDone, target and silent flag can be
    * reached. The parent receives the same object through the constructor.
    */
   private final WanderingMob owner;

   static {
      while(true) {
         if (14 != 0) {
            int state = 0xd0e306b9 & 0x46fb6761;
            break;
         }

         label75:
         while(true) {
            System.out.println("#0");
            if (2 != 0) {
               while(true) {
                  System.out.println("#1");
                  if (2 == 0) {
                     break label75;
                  }

                  while(true) {
                     System.out.println("#2");
                     if (2 != 0) {
                        break;
                     }
                  }

                  while(true) {
                     System.out.println("#3");
                     if (2 == 0) {
                        continue label75;
                     }

                     while(true) {
                        System.out.println("#4");
                        if (2 != 0) {
                           break;
                        }
                     }

                     System.out.println("#5");
                     if (2 != 0) {
                        break label75;
                     }
                  }
               }
            }
         }
      }

   }

   public PathNavigator(WanderingMob mob, double speed) {
      // The mob goes both to the parent and into owner. The last argument is a constant bitwise
      // AND, and it evaluates to 2.
      super(mob, speed, 8, 0x21c6 & 0x5003);
      this.owner = mob;
   }

   @Override
   public boolean computeActive() {
      boolean result;
      while(true) {
         if (14 != 0) {
            int state = 0xed201385 & 0xbfe2ae45;
            // All four checks must hold, and && stops at the first false one, so navigation is
            // only queried after the parent agrees. The last check is true near the path end: with
            // length 10, position 7 or later passes and position 6 does not.
            result = super.computeActive()
               && !this.owner.navigation.isEmpty()
               && this.owner.isDone()
               && this.owner.navigation.getPosition() >= this.owner.navigation.length() - 3;
            break;
         }

         label75:
         while(true) {
            System.out.println("#0");
            if (2 != 0) {
               while(true) {
                  System.out.println("#1");
                  if (2 == 0) {
                     break label75;
                  }

                  while(true) {
                     System.out.println("#2");
                     if (2 != 0) {
                        break;
                     }
                  }

                  while(true) {
                     System.out.println("#3");
                     if (2 == 0) {
                        continue label75;
                     }

                     while(true) {
                        System.out.println("#4");
                        if (2 != 0) {
                           break;
                        }
                     }

                     System.out.println("#5");
                     if (2 != 0) {
                        break label75;
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   @Override
   public boolean isActive2() {
      boolean result;
      while(true) {
         if (14 != 0) {
            int state = 0x12ca6c16 & 0x25cae775;
            // No condition is added to the parent's answer here.
            result = super.isActive2();
            break;
         }

         label75:
         while(true) {
            System.out.println("#0");
            if (2 != 0) {
               while(true) {
                  System.out.println("#1");
                  if (2 == 0) {
                     break label75;
                  }

                  while(true) {
                     System.out.println("#2");
                     if (2 != 0) {
                        break;
                     }
                  }

                  while(true) {
                     System.out.println("#3");
                     if (2 == 0) {
                        continue label75;
                     }

                     while(true) {
                        System.out.println("#4");
                        if (2 != 0) {
                           break;
                        }
                     }

                     System.out.println("#5");
                     if (2 != 0) {
                        break label75;
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   @Override
   public boolean isWalkable(BlockView world, PackedVec3i pos) {
      boolean result;
      while(true) {
         if (14 != 0) {
            int state = 0x2299804a & 0x2fc3e6ca;
            BlockPos above = pos.above();
            // Two free blocks above the target are required.
            if (world.isAirAt(above) && world.isAirAt(above.above())) {
               // Only when both blocks of headroom are air does the block state at pos decide. The
               // owner is passed in so the standing check can depend on the mob.
               result = world.getBlockState(pos)
                  .canStandOn(world, pos, this.owner);
            } else {
               state &= 0x7ad72fee;
               // Any non-air block in the headroom rejects the position without reading the block
               // state at pos.
               result = false;
            }

            state &= 0xef8b5bfb;
            return result;
         }

         label75:
         while(true) {
            System.out.println("#0");
            if (2 != 0) {
               while(true) {
                  System.out.println("#1");
                  if (2 == 0) {
                     break label75;
                  }

                  while(true) {
                     System.out.println("#2");
                     if (2 != 0) {
                        break;
                     }
                  }

                  while(true) {
                     System.out.println("#3");
                     if (2 == 0) {
                        continue label75;
                     }

                     while(true) {
                        System.out.println("#4");
                        if (2 != 0) {
                           break;
                        }
                     }

                     System.out.println("#5");
                     if (2 != 0) {
                        break label75;
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public void reset() {
      while(true) {
         if (14 != 0) {
            int state = 0xf079290e & 0x30efbe65;
            // The mask is zero because every bit of 0x4922 is also set in 0x4932. This call
            // therefore always clears the silent flag.
            this.owner.setSilent((0x4922 & ~0x4932) != 0);
            // These steps run before super.reset(), so the parent's reset already sees the mob
            // unsilenced and with its current target passed through the static setter.
            WanderingMob.setOwnerTarget(this.owner, this.owner.target);
            super.reset();
            break;
         }

         label75:
         while(true) {
            System.out.println("#0");
            if (2 != 0) {
               while(true) {
                  System.out.println("#1");
                  if (2 == 0) {
                     break label75;
                  }

                  while(true) {
                     System.out.println("#2");
                     if (2 != 0) {
                        break;
                     }
                  }

                  while(true) {
                     System.out.println("#3");
                     if (2 == 0) {
                        continue label75;
                     }

                     while(true) {
                        System.out.println("#4");
                        if (2 != 0) {
                           break;
                        }
                     }

                     System.out.println("#5");
                     if (2 != 0) {
                        break label75;
                     }
                  }
               }
            }
         }
      }

   }

   @Override
   public void refresh() {
      while(true) {
         if (14 != 0) {
            int state = 0x6f20e57a & 0xd673c6bb;
            // Refreshing adds nothing beyond the parent's behaviour.
            super.refresh();
            break;
         }

         label75:
         while(true) {
            System.out.println("#0");
            if (2 != 0) {
               while(true) {
                  System.out.println("#1");
                  if (2 == 0) {
                     break label75;
                  }

                  while(true) {
                     System.out.println("#2");
                     if (2 != 0) {
                        break;
                     }
                  }

                  while(true) {
                     System.out.println("#3");
                     if (2 == 0) {
                        continue label75;
                     }

                     while(true) {
                        System.out.println("#4");
                        if (2 != 0) {
                           break;
                        }
                     }

                     System.out.println("#5");
                     if (2 != 0) {
                        break label75;
                     }
                  }
               }
            }
         }
      }

   }

   @Override
   public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
      while(true) {
         if (14 != 0) {
            int state = 0x5d64806a & 0x777262e7;
            // A zero tolerance skips the sample walk completely. The whole job goes to
            // InterpolationSearch.wrap with this walker and the sampler.
            if (InterpolationSearch.tolerance == 0.0) {
               InterpolationSearch.wrap(this, sampler);
               return;
            }

            int start = 0;
            int count = CurveSampler.count();
            // points[0] is read unconditionally and serves as the reference value for the
            // non-ACTIVE windows, so the table must not be empty.
            double first = SampleTable.points[0];
            // The mark comes after the early return, so it is set only when the sample walk
            // actually runs.
            Profiler.mark();

            while(true) {
               double target = 0.0;
               int end;
               double value;
               // The phase is read again on each pass, so a wrap call that changes it switches the
               // windowing rule on the next pass.
               if (InterpolationSearch.phase != Phase.ACTIVE) {
                  // Outside ACTIVE the value is the reference first, and the target sits just
                  // below it. For example, first 10 and tolerance 500 give a target of 9.5.
                  target = first - InterpolationSearch.tolerance * 0.001;
                  // Advance while the next sample stays below the first one.
                  end = start;
                  while(end < count - 1 && SampleTable.points[end + 1] < first) {
                     ++end;
                  }

                  value = first;
               } else {
                  // In ACTIVE a window covers toInt(tolerance) samples from start. With tolerance
                  // 4 and start 0, end is 3, value is points[0] and target is points[3].
                  end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                  value = SampleTable.points[start];
                  // When the window runs past the table, target stays 0.0. It is never used in
                  // that case, because the overrun branch below skips the mode blend and the wrap
                  // calls.
                  if (end < count) {
                     target = SampleTable.points[end];
                  }
               }

               int next;
               // Only an ACTIVE window can overrun here. The non-ACTIVE scan stops at count - 1,
               // and the loop runs only while start is at most count - 1. In that case next = end
               // + 1 exceeds count - 1, so the method returns.
               if (end >= count) {
                  next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
               } else {
                  // Mode picks the value that is passed on. CURRENT keeps it, START replaces it
                  // with target, and any other mode takes the midpoint: value 4 and target 6 give
                  // 5, and in the non-ACTIVE example above, 10 and 9.5 give 9.75.
                  if (InterpolationSearch.mode != Mode.CURRENT) {
                     if (InterpolationSearch.mode == Mode.START) {
                        value = target;
                     } else {
                        value = 0.5 * (target + value);
                     }
                  }

                  // advance is true only in PENDING, and only when the window's first sample is
                  // below the reference. Such a window is then handled like an ACTIVE one: it gets
                  // the bounded wrap and jumps past end.
                  boolean advance = InterpolationSearch.phase == Phase.PENDING
                     && SampleTable.points[start] < first;
                  if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                     // The bounded form receives the sampler, the value and both window bounds.
                     // The other form gets only the sampler's current entry, the value and 0.0,
                     // with no bounds.
                     InterpolationSearch.wrap(sampler, value, start, end);
                  } else {
                     InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                  }

                  // The phase is read again, the fill above may have changed it.
                  next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
               }

               // Outside ACTIVE, each pass moves start on by at least one: to end + 1 after a
               // bounded call, otherwise to start + 1, even when the scan found a longer run below
               // first.
               start = next;
               // The walk ends once start passes the last index. For example, with count 5 it
               // stops as soon as start reaches 5.
               if (start > count - 1) {
                  return;
               }
            }
         }

         label75:
         while(true) {
            System.out.println("#0");
            if (2 != 0) {
               while(true) {
                  System.out.println("#1");
                  if (2 == 0) {
                     break label75;
                  }

                  while(true) {
                     System.out.println("#2");
                     if (2 != 0) {
                        break;
                     }
                  }

                  while(true) {
                     System.out.println("#3");
                     if (2 == 0) {
                        continue label75;
                     }

                     while(true) {
                        System.out.println("#4");
                        if (2 != 0) {
                           break;
                        }
                     }

                     System.out.println("#5");
                     if (2 != 0) {
                        break label75;
                     }
                  }
               }
            }
         }
      }
   }
}
