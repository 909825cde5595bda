/*
 * Places delayed markers on the ground between an animal owner and its target, and splits a shared
 * table of samples into runs. drawCurves builds a height span and a heading from owner and target,
 * picks a layout of points by their squared distance, and passes each point to drawSegment.
 * drawSegment searches the block column under that point for a spot, then schedules a DeferredDraw
 * on the owner's world at that spot's height. renderTo reads static fields of InterpolationSearch
 * together with SampleTable.points and CurveSampler, walks the samples from index 0 in passes, and
 * hands each run to one of the InterpolationSearch.wrap overloads. Every drawing method reads the
 * final context field, which the constructors set, and drawCurves also needs the owner to have a
 * target when it runs.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;

import app.pathing.SoundEvent;
import app.pathing.PackedVec3i;

import app.curve.DrawContext;

import draw.DeferredDraw;

import app2.Direction;

import ai.memory.goal.AnimalEntity;
import ai.memory.SpawnConfig;

import ai.memory.goal.BaseRenderer;
import app.curve14.VoxelShape;

import app4.SampleTable;
import app4.MathHelper;
import app4.Axis2;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import entity.EntityClass;

/**
 * Renderer bound to one owner for its whole life: the owner gives the positions, the target, the
 * world that is searched and the world the markers go to, while the getters return fixed values.
 */
public class CurveRenderer extends BaseRenderer {
   private static String[] labels;
   /**
    * The owner passed in at construction; drawCurves reads the owner's and target's coordinates
    * through it, and drawSegment uses its world for block queries and scheduling and passes it
    * into every DeferredDraw.
    */
   public final AnimalEntity context;

   static {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               l2:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l3:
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
                                    continue l3;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break l2;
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

            int seed = 0x113b004b & 0x50772f1c;
            break;
         }
      }
   }

   /**
    * Hands the owner to the superclass first and then stores it; the public constructor calls this
    * one before anything else, so context is set on every instance before any method can use it.
    */
   private CurveRenderer(AnimalEntity owner) {
      super(owner);

      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               l1:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2:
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
                                    continue l2;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break l1;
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

            int key = -984870876;
            // context is final, so this is the only assignment; the owner cannot be swapped later,
            // and a new renderer is needed for a different entity.
            context = owner;
            return;
         }
      }
   }

   /**
    * Returns the constant 40 whatever the state of owner or target.
    */
   @Override
   public int getLineWidth() {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               l1:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2:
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
                                    continue l2;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break l1;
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

            int key = 0x2a392454 & 0xefead9bf;
            return 40;
         }
      }
   }

   /**
    * Returns the constant 100; drawCurves does not read it and emits 16 or 13 points on each call.
    */
   @Override
   public int getSegmentLimit() {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               l1:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2:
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
                                    continue l2;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break l1;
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

            int key = 0x2e4d1d9 & 0xdbe8ddf4;
            return 100;
         }
      }
   }

   /**
    * Computes one shared height span and heading, then emits either a line of sixteen points or
    * two rings of five and eight points; each point becomes one drawSegment call, so each call can
    * schedule up to 16 deferred draws.
    */
   @Override
   public void drawCurves() {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               l1:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2:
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
                                    continue l2;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break l1;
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

            // state starts as 0x1e4a0238 after the AND; the close-range branch below tests its
            // bits, and with this value it draws the inner ring, then the outer ring, and then
            // leaves, as traced in the comments that follow.
            int state = 0x1eca86bd & 0x7f6e5338;
            // The target is used with no null check, so this method may only be called while the
            // owner has a target.
            Creature target = context.getTarget();
            // The span runs from the lower of the two Y values to one block above the higher.
            // Example: owner at 64.0 and target at 66.5 give minY 64.0 and maxY 67.5, so every
            // column search starts near 67.5 and can go down to one block under 64.
            double minY = Math.min(target.getY(), context.getY());
            double maxY = Math.max(target.getY(), context.getY()) + 1.0;
            // The heading comes from the horizontal offset, passed as (dz, dx), and is worked out
            // once; the far layout places every point along it, and both rings rotate away from
            // it.
            float yaw = (float)MathHelper.angle(target.getZ() - context.getZ(), target.getX() - context.getX());
            int exitState;
            // Far away: a straight line of segments towards the target; close by: two rings around the owner.
            if (!(context.distanceToSqr(target) < 9.0)) {
               // Taken for a squared distance of 9.0 or more (3 blocks), and also for NaN, because
               // the test is a negated less-than.
               exitState = state & 0x2729f7be;

               // The starting index evaluates to 0, so the loop makes sixteen points, indices 0 to
               // 15.
               for (int index = ~0x3efc & 0x1698; index < 16; index++) {
                  // The added term evaluates to 1, so distance = 1.25 * (index + 1): 1.25 for
                  // index 0, 5.0 for index 3 and 20.0 for index 15; no point falls on the owner's
                  // own spot.
                  double distance = 1.25 * (index + (0xffff8e00 ^ 0xffff8e01));
                  // The delay factor evaluates to 1, so point i gets delay i (0 to 15) and the
                  // markers show up one after another moving outward; every point carries the same
                  // heading yaw.
                  this.drawSegment(
                     context.getX() + MathHelper.cos(yaw) * distance,
                     context.getZ() + MathHelper.sin(yaw) * distance,
                     minY,
                     maxY,
                     yaw,
                     (0x5820 ^ 0x5821) * index
                  );
               }
            } else {
               // index evaluates to 0; it counts the five inner-ring points and is later reused as
               // the outer-ring counter.
               int index = ~0x1837 & 0x1835;

               ring:
               while (true) {
                  boolean advance;
                  // Bit 0x100 is clear in the starting state, so both tests fail and the else
                  // branch runs on every pass; its mask turns 0x1e4a0238 into 0x0e0a0218 on the
                  // first pass and leaves it unchanged after that.
                  if ((state & 0x100) != 0) {
                     state &= 0x657d43bc;
                     advance = true;
                  } else if ((state & 0x100) != 0) {
                     state &= 0x2e589a5e;
                     advance = false;
                  } else {
                     state &= 0x2e2a221e;
                     // The bound evaluates to 5, so indices 0 to 4 each draw one inner-ring point
                     // and restart the loop; at index 5 control drops through to the outer ring.
                     if (index < (0xe7 & 0x10d)) {
                        // Inner points are spaced 0.4 * pi (72 degrees) apart, starting at yaw;
                        // index 2 sits at yaw + 0.8 * pi, and five steps complete a full turn.
                        float angle = yaw + index * 3.1415927F * 0.4F;
                        // Inner points sit 1.5 blocks from the owner, and the delay constant
                        // evaluates to 0, so all five are scheduled for the same moment.
                        this.drawSegment(
                           context.getX() + MathHelper.cos(angle) * 1.5,
                           context.getZ() + MathHelper.sin(angle) * 1.5,
                           minY,
                           maxY,
                           angle,
                           0x11aa & ~0x39ab
                        );
                        index++;
                        continue;
                     }

                     // Only index 5 gets here; state is then 0x0e0a0218, whose bit 8 is set and
                     // which is nonzero, so the inner loop takes the branch that draws the outer
                     // ring.
                     advance = false;
                  }

                  while (true) {
                     if (advance) {
                        if ((state & 0x80000) == 0) {
                           state &= 0x8e336623;
                           advance = false;
                           continue;
                        }

                        if ((state & 0x2000000) == 0) {
                           state &= 0x8449a71a;
                           break;
                        }

                        exitState = state & 0x662cc6b9;
                        break ring;
                     } else if ((state & 8) != 0) {
                        if ((state & 0x7fffffff) == 0) {
                           state &= 0x523606fc;
                           break;
                        }

                        state &= 0x67bcfecf;

                        // state has just become 0x06080208; the counter restarts at 0 (the
                        // constant evaluates to 0) and runs to 7, making eight points.
                        for (index = 0x1b & ~0x1b; index < 8; index++) {
                           // Outer points are spaced 45 degrees apart and shifted by 1.2566371
                           // radians (0.4 * pi) from yaw; index 0 sits at yaw + 0.4 * pi, the same
                           // heading as inner index 1, one block farther out.
                           float angle = yaw + index * 3.1415927F * 2.0F / 8.0F + 1.2566371F;
                           // Outer points sit 2.5 blocks out with delay 3 (0x2003 ^ 0x2000), so
                           // they are scheduled after the inner ring's delay-0 points.
                           this.drawSegment(
                              context.getX() + MathHelper.cos(angle) * 2.5,
                              context.getZ() + MathHelper.sin(angle) * 2.5,
                              minY,
                              maxY,
                              angle,
                              0x2003 ^ 0x2000
                           );
                        }

                        // With state 0x06080208, bits 0x80000 and 0x2000000 are both set, so the
                        // next inner pass takes the exit branch and leaves the ring loop; the
                        // outer ring is drawn only once.
                        advance = true;
                     } else {
                        advance = true;
                     }
                  }
               }
            }

            int finalState = exitState & 0xfe09037f;
            return;
         }
      }
   }

   /**
    * Finds a height for one marker in the block column at (x, z), scanning down from maxY, and
    * schedules a DeferredDraw there with the heading and delay it was given; if no spot qualifies
    * before the scan passes one block under minY, it returns without scheduling.
    */
   private void drawSegment(double x, double z, double minY, double maxY, float yaw, int delay) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               l1:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2:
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
                                    continue l2;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break l1;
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

            // mask evaluates to 0x7a9a7a91, so the first scan pass works with state 0x72987a81; a
            // rejected pass rewrites mask to 0x72986a81, and from then on every pass has the same
            // state and the same branch outcomes.
            int mask = 0x7b9a7b97 & 0x7efb7ab9;
            // The first candidate is built from maxY, which drawCurves sets one block above the
            // higher of owner and target, so the search begins above both.
            PackedVec3i pos = new PackedVec3i(x, maxY, z);
            // found evaluates to 0 and only becomes nonzero once a pos is accepted; the scheduling
            // branch checks it, so a column that runs out ends with no draw.
            int found = 0x61c8 & ~0x61cc;
            // offset is written only on the path where pos is accepted, and that path schedules
            // and returns, so the height used is pos.getY() plus either 0.0 or the accepted
            // block's collision top.
            double offset = 0.0;

            // Steps through the column until a usable spot is found or the Y floor is passed,
            // then schedules the deferred draw at that height.
            scan:
            while (true) {
               // The mask keeps the same effective bits on every pass, so each pass is decided
               // only by the block checks. A usable pos schedules and returns. Otherwise pos moves
               // to pos.below() and the scan repeats.
               int state = mask & 0xf2f97fc1;
               PackedVec3i neighbour = pos.below();
               boolean primary;
               // If the block at pos.below() has no sturdy top face to stand on, pos itself is not
               // used and the scan moves on.
               if (!context.world.getBlockState(neighbour).isPassable(context.world, neighbour, Direction.UP)) {
                  primary = false;
               } else if (context.world.isOpen(pos)) {
                  primary = true;
               } else {
                  // A pos that is not open is still accepted; an empty collision shape leaves
                  // offset at 0.0, while a solid one lifts the marker to the shape's top on Y,
                  // e.g. a shape topping out at 0.5 at Y 64 gives a draw height of 64.5.
                  VoxelShape shape = context.world.getBlockState(pos).getCollisionShape(context.world, pos);
                  if (shape.isEmpty()) {
                     primary = true;
                  } else {
                     offset = shape.getMax(Axis2.Y);
                     primary = true;
                  }
               }

               while (true) {
                  boolean secondary;
                  if (primary) {
                     if ((state & 0x8000) != 0) {
                        state &= 0xbe7fae96;
                        secondary = true;
                     } else if ((state & 0x4000000) == 0) {
                        if ((state & 0x80) == 0) {
                           primary = false;
                           continue;
                        }

                        state &= 0xdbfb6f8d;
                        // On the accepted path, bit 0x8000 and bit 0x4000000 are clear and bit
                        // 0x80 is set, so control lands here; found becomes 1 (0x312 ^ 0x313),
                        // which lets the schedule call below run.
                        found = 0x312 ^ 0x313;
                        secondary = true;
                     } else {
                        secondary = false;
                     }
                  } else if ((state & 0x40000000) != 0) {
                     if ((state & 0x80000) == 0) {
                        primary = true;
                        continue;
                     }

                     if ((state & 0x40000000) == 0) {
                        state &= 0x6828364a;
                        secondary = false;
                     } else {
                        state &= 0x7b997ab9;
                        // On the rejected path, bits 0x40000000 and 0x80000 are set and the mask
                        // above leaves state unchanged, so this branch always runs: pos drops one
                        // block, and the next scan pass tests the new pos and the block under it.
                        pos = pos.below();
                        // The subtracted constant is 1, so the lowest pos still tested is
                        // floor(minY) - 1. Example: pos starting at Y 67 with minY 64.0 tries 67,
                        // 66, 65, 64 and 63; a failure at 63 moves pos to 62, below the limit, and
                        // the search ends.
                        if (pos.getY() >= MathHelper.floor(minY) - (0xffff8920 ^ 0xffff8921)) {
                           secondary = false;
                        } else {
                           secondary = true;
                        }
                     }
                  } else {
                     secondary = true;
                  }

                  while (true) {
                     if (secondary) {
                        if ((state & 0x80) == 0) {
                           state &= 0xbd8dcf3f;
                           primary = true;
                           break;
                        }

                        if ((state & 0x10000000) == 0) {
                           state &= 0xc52d34cd;
                           secondary = false;
                           continue;
                        }

                        // With the state reached on both the accepted path and the exhausted path,
                        // bits 0x80 and 0x10000000 are set and so is bit 0x80000, so control comes
                        // here and the method returns; found alone decides whether a draw is
                        // scheduled.
                        if ((state & 0x80000) != 0) {
                           int spawnState = state & 0x52beffa3;
                           if (found != 0) {
                              // Schedules at the column's x and z, at the found height, with the
                              // heading and delay from drawCurves, passing both the world and the
                              // owner into the DeferredDraw.
                              context.world.schedule(new DeferredDraw(context.world, x, pos.getY() + offset, z, yaw, delay, context));
                           }

                           int finalState = spawnState & 0xdfba7eab;
                           return;
                        }

                        primary = false;
                        break;
                     }

                     if ((state & 0x4000) == 0) {
                        state &= 0x5301ca84;
                        secondary = true;
                        continue;
                     }

                     if ((state & 0x7fffffff) != 0) {
                        if ((state & 0x2000) != 0) {
                           // A rejected pos still above the limit comes here, since bits 0x4000
                           // and 0x2000 are set: the masked state becomes the new mask and the
                           // scan restarts with pos already one block lower.
                           mask = state & 0x72d9eb8d;
                           continue scan;
                        }

                        primary = false;
                        break;
                     }

                     primary = true;
                     break;
                  }
               }
            }
         }
      }
   }

   /**
    * Returns SoundEvent.DEFAULT as the palette; the result does not depend on owner or target.
    */
   @Override
   public DrawContext getPalette() {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               l1:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2:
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
                                    continue l2;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break l1;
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

            int key = 0xfe81f5ee & 0x5fabff6d;
            return SoundEvent.DEFAULT;
         }
      }
   }

   /**
    * Returns EntityClass.BOUNDS for every instance.
    */
   @Override
   public EntityClass getBounds() {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               l1:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2:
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
                                    continue l2;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break l1;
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

            int key = 0xa9c747b6 & 0x79e8afa7;
            return EntityClass.BOUNDS;
         }
      }
   }

   /**
    * Public constructor; it runs the private constructor first, so context holds the owner before
    * the rest of the body executes.
    */
   public CurveRenderer(AnimalEntity owner, SpawnConfig config) {
      this(owner);

      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               l1:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2:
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
                                    continue l2;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break l1;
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

            int key = -1234086862;
            return;
         }
      }
   }

   /**
    * When InterpolationSearch.tolerance is exactly 0.0 it calls wrap(this, sampler) and returns;
    * otherwise it walks SampleTable.points from index 0 in passes, builds a run and a value on
    * each pass, calls one wrap overload or none, and moves start on until start exceeds count - 1.
    */
   @Override
   public void renderTo(CurveSampler sampler, CurveFlattener flattener) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               l1:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2:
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
                                    continue l2;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break l1;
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

            // state evaluates to 0x1dee0411; every later state test in this method is traced
            // against this value and the values the masks make from it.
            int state = 0x9def04d1 & 0x3feed71d;
            boolean primed;
            // A NaN tolerance also takes this branch, because NaN != 0.0 is true, so only an exact
            // zero delegates to wrap(this, sampler).
            if (InterpolationSearch.tolerance != 0.0) {
               primed = false;
            } else {
               // After this call primed is true and bit 0x1000000 of state is set, so the restart
               // loop's first test returns at once and no run is processed.
               InterpolationSearch.wrap(this, sampler);
               primed = true;
            }

            // The state mask only decides which branch runs next.
            restart:
            while (true) {
               // A primed loop always returns here, because every value state takes in this method
               // (0x1dee0411, 0x1de60401, 0x1de60001, 0x0de60001) has bit 0x1000000 set; primed is
               // set only by the zero-tolerance branch and after the last pass.
               if (primed) {
                  if ((state & 0x1000000) != 0) {
                     int exitState = state & 0xcfff522d;
                     return;
                  }

                  primed = false;
                  continue;
               }

               if ((state & 0x1000000) == 0) {
                  state &= 0x91f7f506;
                  primed = true;
                  continue;
               }

               // Only the unprimed path gets here, with bit 0x1000000 set, so the two tests above
               // fall through and the run setup below runs once, with state now 0x1de60401.
               state &= 0x5df73541;
               // start evaluates to 0, so the first run begins at the first sample.
               int start = 0x2868 & ~0x78e9;
               // count bounds the whole walk: the non-ACTIVE scan stops a run at count - 1, and
               // passes stop once start exceeds count - 1.
               int count = CurveSampler.count();
               // The index constant evaluates to 0, so the reference is points[0]; it stays fixed
               // for the whole call, and every run and candidate is measured against it.
               double reference = SampleTable.points[~0x5fec & 0x43e8];
               // Runs once per call with a nonzero tolerance, before the first pass.
               Profiler.mark();

               while (true) {
                  double candidate = 0.0;
                  int index;
                  double value;
                  int end;
                  // Each pass fills candidate, value and end for the run that begins at start;
                  // ACTIVE takes a run of fixed length, while every other phase scans forward to
                  // find where the run ends.
                  if (InterpolationSearch.phase != Phase.ACTIVE) {
                     int savedState = state & 0x1de7270d;
                     // candidate sits tolerance / 1000 below the reference, e.g. reference 5.0 and
                     // tolerance 200.0 give 4.8; value starts out as the reference.
                     candidate = reference - InterpolationSearch.tolerance * 0.001;
                     index = start;

                     while (true) {
                        // end becomes the first index from start whose next sample is not below
                        // the reference, or count - 1 if none is. Example: points 5, 3, 4, 6, 2
                        // with reference 5 and start 0: points[1] and points[2] are below 5 and
                        // points[3] is not, so end is 2. The count - 1 test runs first, so
                        // points[index + 1] is read only while index + 1 < count.
                        if (index >= count - (1 & 0x5007)
                           || !(SampleTable.points[index + (0x17 ^ 0x16)] < reference)) {
                           state = savedState & 0xddeec30b;
                           value = reference;
                           end = index;
                           break;
                        }

                        index++;
                     }
                  } else {
                     // In ACTIVE the tolerance sets the run length: end = toInt(tolerance) + start
                     // - 1, e.g. if toInt gives 4 and start is 10, end is 13 and the next pass
                     // starts at 14; value starts out as the sample at start.
                     index = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x420 ^ 0x421);
                     double first = SampleTable.points[start];
                     value = first;
                     end = index;
                     // When end reaches count or beyond, candidate stays 0.0, and the step chosen
                     // below is 0, which makes no wrap call.
                     if (index < count) {
                        candidate = SampleTable.points[index];
                        end = index;
                        value = first;
                     }
                  }

                  dispatch:
                  while (true) {
                     int step;
                     // On every pass state enters this chain as 0x1de60001, 0x1de60401 or
                     // 0x0de60001: bits 0x8000000, 0x200000 and 0x400000 are set and bits 0x2000,
                     // 0x800, 2 and 0x2000000 are clear, so control always reaches the final else
                     // and the step depends only on end and the mode.
                     if ((state & 0x8000000) == 0) {
                        state &= 0xbcf53037;
                        step = 8;
                     } else if ((state & 0x200000) == 0) {
                        state &= 0x1ff2561a;
                        step = 7;
                     } else if ((state & 0x400000) != 0) {
                        if ((state & 0x2000) != 0) {
                           state &= 0xd16ab8fd;
                           step = 5;
                        } else if ((state & 0x800) == 0) {
                           if ((state & 2) != 0) {
                              state &= 0xc9c0d041;
                              step = 3;
                           } else if ((state & 0x200000) == 0) {
                              state &= 0x95f39c4;
                              step = 2;
                           } else if ((state & 0x2000000) != 0) {
                              state &= 0xf0bd42b2;
                              step = 1;
                           } else if ((state & 0x2000000) != 0) {
                              state &= 0xc264b9f3;
                              step = 0;
                           } else {
                              state &= 0x5fefc267;
                              // A run whose end is at or past count goes to step 0 and makes no
                              // wrap call; otherwise CURRENT keeps value as it is and goes to step
                              // 3, and every other mode goes to step 1, which adjusts value first.
                              if (end >= count) {
                                 step = 0;
                              } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                 step = 1;
                              } else {
                                 step = 3;
                              }
                           }
                        } else {
                           step = 4;
                        }
                     } else {
                        step = 6;
                     }

                     int nextStart;
                     select:
                     while (true) {
                        switch (step) {
                           case 0:
                              if ((state & 0x800) != 0) {
                                 state &= 0x6359c99c;
                                 step = 8;
                                 continue;
                              }

                              if ((state & 0x800) == 0) {
                                 if ((state & 0x8000000) != 0) {
                                    if ((state & 0x4000000) != 0) {
                                       if ((state & 0x8000000) != 0) {
                                          if ((state & 0x800000) != 0) {
                                             if ((state & 0x200000) != 0) {
                                                if ((state & 0x20000) != 0) {
                                                   if ((state & 0x800000) == 0) {
                                                      state &= 0x98fc4432;
                                                      continue dispatch;
                                                   }

                                                   state &= 0xafe6c87f;
                                                   // With the states that reach step 0, every nested
                                                   // test leads here: index is set to 0 (the constant
                                                   // evaluates to 0) and the switch is left, so outside
                                                   // ACTIVE the next pass starts one sample later, and
                                                   // in ACTIVE it starts at end + 1.
                                                   index = ~0x30bb & 0x30ab;
                                                   break;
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

                                       step = 4;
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
                           case 1:
                              if ((state & 1) != 0) {
                                 if ((state & 0x800000) == 0) {
                                    state &= 0xeac947eb;
                                    step = 7;
                                    continue;
                                 }

                                 if ((state & 2) == 0) {
                                    if ((state & 0x200000) == 0) {
                                       state &= 0xa1ee4262;
                                       step = 5;
                                       continue;
                                    }

                                    if ((state & 0x20000) != 0) {
                                       if ((state & 0x800000) == 0) {
                                          state &= 0x8f5d9870;
                                          step = 3;
                                          continue;
                                       }

                                       if ((state & 0x40000000) == 0) {
                                          if ((state & 1) != 0) {
                                             if ((state & 0x20000) != 0) {
                                                state &= 0x7ff64f39;
                                                // For the states that reach step 1, the nested tests
                                                // all lead to this check: START replaces value with
                                                // candidate and goes to step 3, and any other mode
                                                // goes to step 2 to average them. Example: reference
                                                // 5.0 and candidate 4.8 give value 4.8 under START.
                                                if (InterpolationSearch.mode != Mode.START) {
                                                   step = 2;
                                                   continue;
                                                }

                                                value = candidate;
                                                step = 3;
                                                continue;
                                             }

                                             continue dispatch;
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

                                 step = 6;
                                 continue;
                              }

                              step = 8;
                              continue;
                           case 2:
                              if ((state & 0x1000000) == 0) {
                                 state &= 0xda183393;
                                 step = 8;
                                 continue;
                              }

                              if ((state & 0x1000000) != 0) {
                                 if ((state & 0x2000000) == 0) {
                                    if ((state & 0x2000) != 0) {
                                       state &= 0x9f189b8d;
                                       step = 5;
                                       continue;
                                    }

                                    if ((state & 0x1000000) == 0) {
                                       state &= 0xe17bd57f;
                                       step = 4;
                                       continue;
                                    }

                                    if ((state & 0x20000) != 0) {
                                       if ((state & 0x40000000) != 0) {
                                          state &= 0xb1f35565;
                                          step = 1;
                                          continue;
                                       }

                                       if ((state & 0x200000) != 0) {
                                          if ((state & 2) == 0) {
                                             state &= 0x7fe65a15;
                                             // For the states that reach step 2, this is the path
                                             // taken: value becomes the mean of candidate and the
                                             // current value, e.g. 4.8 and 5.0 give 4.9, then step
                                             // 3 runs.
                                             value = 0.5 * (candidate + value);
                                             step = 3;
                                             continue;
                                          }

                                          continue dispatch;
                                       }

                                       step = 0;
                                       continue;
                                    }

                                    step = 3;
                                    continue;
                                 }

                                 step = 6;
                                 continue;
                              }

                              step = 7;
                              continue;
                           case 3:
                              if ((state & 0x1000000) != 0) {
                                 if ((state & 1) == 0) {
                                    state &= 0xeb21b95c;
                                    step = 7;
                                    continue;
                                 }

                                 if ((state & 2) != 0) {
                                    state &= 0xdb0bbadc;
                                    step = 6;
                                    continue;
                                 }

                                 if ((state & 0x200000) != 0) {
                                    if ((state & 0x200000) == 0) {
                                       state &= 0xee222d8c;
                                       step = 4;
                                       continue;
                                    }

                                    if ((state & 0x2000) != 0) {
                                       state &= 0xcdeae08e;
                                       step = 2;
                                       continue;
                                    }

                                    if ((state & 0x800000) == 0) {
                                       state &= 0xd77d931e;
                                       step = 1;
                                       continue;
                                    }

                                    if ((state & 2) != 0) {
                                       state &= 0xd4bb1bdd;
                                       step = 0;
                                       continue;
                                    }

                                    if ((state & 0x40000000) != 0) {
                                       state &= 0xcd97f7c4;
                                       continue dispatch;
                                    }

                                    state &= 0x7fef8e69;
                                    // Picks how the run is written: only in PENDING, and only with
                                    // points[start] below the reference, does index become 1
                                    // (0xc81 & 1) and step 5 follow, which leads to the ranged
                                    // wrap call; every other case goes through step 4.
                                    if (InterpolationSearch.phase != Phase.PENDING
                                       || !(SampleTable.points[start] < reference)) {
                                       step = 4;
                                       continue;
                                    }

                                    index = 0xc81 & 1;
                                    step = 5;
                                    continue;
                                 }

                                 step = 5;
                                 continue;
                              }

                              step = 8;
                              continue;
                           case 4:
                              if ((state & 0x800000) != 0) {
                                 if ((state & 0x800) != 0) {
                                    state &= 0xb26cf8c8;
                                    step = 7;
                                    continue;
                                 }

                                 if ((state & 0x40000) == 0) {
                                    state &= 0x2e9c6f63;
                                    step = 6;
                                    continue;
                                 }

                                 if ((state & 0x7fffffff) != 0) {
                                    if ((state & 0x800000) == 0) {
                                       state &= 0x4f8f50d9;
                                       step = 3;
                                       continue;
                                    }

                                    if ((state & 0x8000000) != 0) {
                                       if ((state & 0x8000000) == 0) {
                                          state &= 0x33bd04c6;
                                          step = 1;
                                          continue;
                                       }

                                       if ((state & 2) == 0) {
                                          if ((state & 0x40000) == 0) {
                                             state &= 0x9777c960;
                                             continue dispatch;
                                          }

                                          state &= 0x6fe6d4ab;
                                          // Step 4 sets index to 0 (the constant evaluates to 0)
                                          // and goes on to step 5, where index 0 outside ACTIVE
                                          // leads to step 7.
                                          index = 0xc1d & ~0xc3d;
                                          step = 5;
                                          continue;
                                       }

                                       step = 0;
                                       continue;
                                    }

                                    step = 2;
                                    continue;
                                 }

                                 step = 5;
                                 continue;
                              }

                              step = 8;
                              continue;
                           case 5:
                              if ((state & 0x2000) == 0) {
                                 if ((state & 0x800000) != 0) {
                                    if ((state & 0x4000000) != 0) {
                                       if ((state & 0x2000000) == 0) {
                                          if ((state & 2) == 0) {
                                             if ((state & 0x1000000) == 0) {
                                                state &= 0x8b35056c;
                                                step = 2;
                                                continue;
                                             }

                                             if ((state & 0x40000000) == 0) {
                                                if ((state & 0x8000000) != 0) {
                                                   if ((state & 0x200000) != 0) {
                                                      state &= 0x7def2cd1;
                                                      // ACTIVE, or index 1 set by step 3, leads to step 6
                                                      // and the ranged wrap call; outside ACTIVE with
                                                      // index 0, step 7 runs instead and wraps
                                                      // CurveSampler.current() with 0.0 and no range.
                                                      if (InterpolationSearch.phase == Phase.ACTIVE
                                                         || index != 0) {
                                                         step = 6;
                                                         continue;
                                                      }

                                                      step = 7;
                                                      continue;
                                                   }

                                                   continue dispatch;
                                                }

                                                step = 0;
                                                continue;
                                             }

                                             step = 1;
                                             continue;
                                          }

                                          step = 3;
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
                              }

                              step = 8;
                              continue;
                           case 6:
                              if ((state & 0x800) != 0) {
                                 state &= 0xab998bfb;
                                 step = 8;
                                 continue;
                              }

                              if ((state & 0x8000000) == 0) {
                                 state &= 0xc438ada8;
                                 step = 7;
                                 continue;
                              }

                              if ((state & 0x8000000) == 0) {
                                 state &= 0xd4e06d57;
                                 step = 5;
                                 continue;
                              }

                              if ((state & 0x400000) == 0) {
                                 state &= 0xfc101d1c;
                                 step = 4;
                                 continue;
                              }

                              if ((state & 0x1000000) == 0) {
                                 state &= 0x1866277d;
                                 step = 3;
                                 continue;
                              }

                              if ((state & 0x2000) != 0) {
                                 state &= 0x73248070;
                                 step = 2;
                                 continue;
                              }

                              if ((state & 0x800000) == 0) {
                                 state &= 0xb9735de9;
                                 step = 1;
                                 continue;
                              }

                              if ((state & 0x2000) == 0) {
                                 if ((state & 0x200000) == 0) {
                                    state &= 0xc6a7c927;
                                    continue dispatch;
                                 }

                                 state &= 0x7def2361;
                                 // Hands the sampler the run's value along with start and end as
                                 // found by this pass, e.g. start 1 and end 2 for the samples 3
                                 // and 4 in the example above; step 8 or the rule after the switch
                                 // then moves start past the run.
                                 InterpolationSearch.wrap(sampler, value, start, end);
                                 break;
                              }

                              step = 0;
                              continue;
                           case 7:
                              if ((state & 0x40000000) == 0) {
                                 if ((state & 0x2000) != 0) {
                                    state &= 0x4badc48a;
                                    step = 6;
                                    continue;
                                 }

                                 if ((state & 0x7fffffff) == 0) {
                                    state &= 0xb489125;
                                    step = 5;
                                    continue;
                                 }

                                 if ((state & 0x800) == 0) {
                                    if ((state & 0x2000000) != 0) {
                                       state &= 0x54b7d9d6;
                                       step = 3;
                                       continue;
                                    }

                                    if ((state & 0x800000) == 0) {
                                       state &= 0x5bdd20ce;
                                       step = 2;
                                       continue;
                                    }

                                    if ((state & 0x8000000) == 0) {
                                       state &= 0xd3eb51e5;
                                       step = 1;
                                       continue;
                                    }

                                    if ((state & 0x800) != 0) {
                                       state &= 0xc5e77f18;
                                       step = 0;
                                       continue;
                                    }

                                    if ((state & 0x400000) == 0) {
                                       state &= 0x362d2866;
                                       continue dispatch;
                                    }

                                    state &= 0xdff77e91;
                                    // This call gets only the value and 0.0, not the run's bounds;
                                    // it is reached only outside ACTIVE with index 0, so the next
                                    // pass begins just one sample later.
                                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                    break;
                                 }

                                 step = 4;
                                 continue;
                              }

                              step = 8;
                              continue;
                           default:
                              if ((state & 0x800) == 0) {
                                 if ((state & 0x7fffffff) != 0) {
                                    if ((state & 0x4000000) == 0) {
                                       state &= 0x27000bb7;
                                       step = 5;
                                       continue;
                                    }

                                    if ((state & 0x40000000) != 0) {
                                       state &= 0x3fa10f66;
                                       step = 4;
                                       continue;
                                    }

                                    if ((state & 2) == 0) {
                                       if ((state & 0x800) != 0) {
                                          state &= 0xfe3e69db;
                                          step = 2;
                                          continue;
                                       }

                                       if ((state & 0x4000000) != 0) {
                                          if ((state & 0x2000000) != 0) {
                                             state &= 0xe63a44c2;
                                             step = 0;
                                             continue;
                                          }

                                          if ((state & 0x7fffffff) != 0) {
                                             state &= 0x7ffec967;
                                             // For the states that reach step 8, the nested tests
                                             // lead here: the next start is end + 1 (the constant
                                             // is 1), skipping the whole run.
                                             nextStart = end + (0x2814 ^ 0x2815);
                                             break select;
                                          }

                                          continue dispatch;
                                       }

                                       step = 1;
                                       continue;
                                    }

                                    step = 3;
                                    continue;
                                 }

                                 step = 6;
                                 continue;
                              }

                              step = 7;
                              continue;
                        }

                        // In ACTIVE every finished step advances past end. Outside it, index 0
                        // moves start one sample on for the next pass, and index 1 goes through step
                        // 8 and advances past end.
                        if (InterpolationSearch.phase == Phase.ACTIVE) {
                           step = 8;
                           continue;
                        }

                        // Example in PENDING with points 5, 3, 4, 6, 2: at start 0, points[0] is
                        // not below 5, so index is 0, current() is wrapped and the next start is
                        // 1; at start 1, points[1] = 3 is below 5, so the run 1..2 is wrapped with
                        // its range and the next start is 3.
                        nextStart = start + 1;
                        if (index == 0) {
                           break;
                        }

                        step = 8;
                     }

                     // This mask brings state to 0x0de60001, and with that value the state tests
                     // of every later pass give the same outcomes as on the first, so the rules
                     // above hold on every pass.
                     state &= 0xcdf63a9b;
                     start = nextStart;
                     // The limit evaluates to count - 1, so there is a pass for each start up to
                     // the last sample; e.g. count 5 allows starts 0 to 4, and a next start of 5
                     // ends the walk.
                     if (nextStart <= count - (0x11 & 0x180d)) {
                        break;
                     }

                     // Once start exceeds count - 1, primed is set and the restart loop's first
                     // test returns; with count 0 outside ACTIVE, the first pass reaches step 0,
                     // moves start to 1 and ends the call here.
                     primed = true;
                     continue restart;
                  }
               }
            }
         }
      }
   }
}
