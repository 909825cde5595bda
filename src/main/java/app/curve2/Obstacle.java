/*
 * Models a block whose one state property, AGE, runs from 0 to 8 and sets the block's height in
 * two-pixel steps through the SHAPES table, which is built once at class load. Outline, occlusion
 * and interaction shapes read SHAPES at the current age, collision reads one step lower, and
 * pathing is allowed only for action contexts that map to 1 while the age is below 5. Placing onto
 * an existing block of this kind raises its age by one, up to 8. canSurvive judges the state found
 * at the given position, and updateShape depends on that state still being valid. sample walks
 * SampleTable.points in windows and passes each chosen value to InterpolationSearch, steered by
 * that class's static tolerance, phase and mode fields.
 */
package app.curve2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import javax.annotation.Nullable;

import app.pathing.BlockPos;

import app.search.Block;

import app.curve3.RegionOps;

import app.curve5.ShapeMap;
import app.curve5.Color2;

import app.geometry.Blocks;

import app.curve10.BlockGetter;

import app2.Property;
import app2.Direction;

import app3.Actor;

import app.curve14.VoxelShape;

import app.search2.Context2;

import app.path.ActionMaps;
import sampling.StateProperties;
import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app.pathing.PackedVec3i;
import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.ActionContext;

/**
 * Extends Block and overrides its shape, survival, placement, tick, pathing and state-definition
 * hooks. Every override except hasRandomTicks and sample reads the single AGE value, and the
 * static AGE and SHAPES fields are filled before any constructor runs.
 */
public class Obstacle extends Block {
   static private String[] NAMES;
   /**
    * Bound once in the static initializer to StateProperties.AGE_FIELD. Every shape lookup and age
    * comparison below reads an int through it, and createBlockStateDefinition registers it as the
    * block's only property.
    */
   public static final Color2 AGE;
   // One shape per age value, each step two pixels higher than the last.
   public static final VoxelShape[] SHAPES;

   static {
      // The loop body runs once: 14 != 0 holds, and the body ends in break. As a result, the two
      // static finals are assigned exactly once at class load. The same while/if frame wraps each
      // method below, and each of those bodies ends by returning.
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            int flags = 0xb483fdcc & 0x965ffcf9;
            // AGE must be bound on this path because it is a static final. It and SHAPES are both
            // definitely assigned before the break that ends the initializer.
            AGE = StateProperties.AGE_FIELD;
            // Nine entries cover ages 0 through 8. Entry n is a full 16 by 16 footprint that is 2n
            // pixels tall, so age 4 is half a block and age 8 a full cube.
            VoxelShape[] shapes = new VoxelShape[9];
            // The index 0x68f1 & ~0x79f3 is 0, because every bit of 0x68f1 also lies in 0x79f3.
            // Age 0 therefore maps to the empty region rather than to a box.
            shapes[0x68f1 & ~0x79f3] = RegionOps.empty();
            // The index expressions reduce to plain slots: 0x801 ^ 0x800 = 1, 0x2a3 & 0x1002 = 2
            // and 0x2420 ^ 0x2423 = 3, which give the 2, 4 and 6 pixel boxes.
            shapes[0x801 ^ 0x800] = Block.box(0.0, 0.0, 0.0, 16.0, 2.0, 16.0);
            shapes[0x2a3 & 0x1002] = Block.box(0.0, 0.0, 0.0, 16.0, 4.0, 16.0);
            shapes[0x2420 ^ 0x2423] = Block.box(0.0, 0.0, 0.0, 16.0, 6.0, 16.0);
            // 0xaa4 & 0x516 = 4 and 0x1ac5 & 0x200f = 5, giving the 8 and 10 pixel boxes. Slots 6
            // to 8 are written with plain numbers.
            shapes[0xaa4 & 0x516] = Block.box(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);
            shapes[0x1ac5 & 0x200f] = Block.box(0.0, 0.0, 0.0, 16.0, 10.0, 16.0);
            shapes[6] = Block.box(0.0, 0.0, 0.0, 16.0, 12.0, 16.0);
            shapes[7] = Block.box(0.0, 0.0, 0.0, 16.0, 14.0, 16.0);
            // Age 8 is the full cube. canSurvive accepts this block at age 8 as support even when
            // its upward face is not sturdy.
            shapes[8] = Block.box(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);
            // getShape, getOcclusionShape and getInteractionShape index this array by age
            // directly. getCollisionShape indexes it by age minus one.
            SHAPES = shapes;
            break;
         }
      }
   }

   /**
    * Hands the properties to Block, then registers the default state with AGE set to 0x255 & 1,
    * which is 1. A newly created state therefore starts one step tall, using SHAPES[1] at 2
    * pixels.
    */
   public Obstacle(TextStyle properties) {
      super(properties);

      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            int flags = -1391300358;
            // At the default age of 1, the collision lookup SHAPES[age - 1] lands on the empty
            // region. A fresh block has a 2-pixel outline but nothing to collide with.
            this.registerDefaultState(stateDefaults.defaultBuilder().setValue(AGE, 0x255 & 1));
            return;
         }
      }
   }

   /**
    * Returns true only when the action context maps to 1 and the age is below 5. Every other
    * mapped value, and ages 5 to 8 under mapping 1, returns false. For example, mapping 1 at age 3
    * (6 pixels) gives true, and at age 5 (10 pixels) gives false.
    */
   @Override
   public boolean allowsPathing(BlockState state, SpatialIndex reader, BlockPos pos, ActionContext type) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            // flags evaluates to 0x20133e5b. Its 0x40 bit is set, so the first pass of the loop
            // below takes the else branch and reaches the switch; the 0x40 == 0 branch is not
            // entered with this value.
            int flags = 0xa05f3fdb & 0x7b13be7b;
            int next;
            int flag;
            while (true) {
               if ((flags & 0x40) == 0) {
                  next = flags & 0x429ae807;
               } else {
                  next = flags & 0xab9ffb5a;
                  // ActionMaps.actionContextMap turns the ordinal of type into a case number. Any
                  // ordinal that maps to something other than 1 falls to one of the constant
                  // returns below.
                  switch (ActionMaps.actionContextMap[type.ordinal()]) {
                     case 1:
                        {
                           // 0x1405 & 0x48d5 is 5. Ages 0 to 4 break out of the switch and
                           // continue below the loop body, while ages 5 to 8 fall through to
                           // return false here.
                           if (state.getValue(AGE).intValue() < (0x1405 & 0x48d5)) {
                              break;
                           }
                           // ~x & x is 0 for any x, so flag becomes 0 and this return gives false.
                           flag = ~0x5818 & 0x5818;
                           int result = next & 0x14d77a78;
                           return flag != 0;
                        }
                     case 2:
                        // All three remaining returns are false. ~0x6454 & 0x6454 and ~0x708 &
                        // 0x708 are 0, and 0x5288 has no bit outside 0x5298, so ~0x5298 & 0x5288
                        // is also 0.
                        return (~0x6454 & 0x6454) != 0;
                     case 3:
                        return (~0x5298 & 0x5288) != 0;
                     default:
                        return (~0x708 & 0x708) != 0;
                  }
               }

               // next holds flags & 0xab9ffb5a. Its 0x40000000 bit is clear because flags lacks
               // that bit, so this branch runs and sets flag to 0x401 & 0x5187, which is 1.
               if ((next & 0x40000000) == 0) {
                  next &= 0x1f9bbb7c;
                  flag = 0x401 & 0x5187;
                  break;
               }

               flags = next & 0x3d3fede8;
            }

            // This point is reached only through the break above, with flag equal to 1, so the
            // method returns true for a low age under mapping 1.
            int result = next & 0x14d77a78;
            return flag != 0;
         }
      }
   }

   /**
    * The outline is the table entry for the current age: age 3 gives a 16x6x16 box, and age 0
    * gives the empty region. Only state is read; the other arguments do not affect the result.
    */
   @Override
   public VoxelShape getShape(BlockState state, SpatialIndex reader, BlockPos pos, BlockGetter context) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            int flags = 0x2bf79dec & 0x3bfcdffc;
            return SHAPES[state.getValue(AGE).intValue()];
         }
      }
   }

   /**
    * Collision uses one step less than the outline, because 0x808 ^ 0x809 is 1. Age 4, outlined at
    * 8 pixels, collides as 6 pixels, and age 8 collides as 14 pixels rather than as a full cube.
    */
   @Override
   public VoxelShape getCollisionShape(BlockState state, SpatialIndex builder, BlockPos context, BlockGetter world) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            int flags = 0xc5236940 & 0xf8e2d527;
            return SHAPES[state.getValue(AGE).intValue() - (0x808 ^ 0x809)];
         }
      }
   }

   /**
    * Returns the same age-indexed entry as getShape. The result depends on state alone, not on the
    * index or position passed in.
    */
   @Override
   public VoxelShape getOcclusionShape(BlockState state, SpatialIndex blockAccess, BlockPos pos) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            int flags = 0x341bc140 & 0x74f3994c;
            return SHAPES[state.getValue(AGE).intValue()];
         }
      }
   }

   /**
    * Also returns the age-indexed entry unchanged, so interaction and outline always agree. Only
    * state is read.
    */
   @Override
   public VoxelShape getInteractionShape(BlockState state, SpatialIndex context, BlockPos world, BlockGetter pos) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            int flags = 0x63b78539 & 0xb7a58723;
            return SHAPES[state.getValue(AGE).intValue()];
         }
      }
   }

   /**
    * 0x4a01 & 9 is 1, so every state reports random ticks whatever its age, and randomTick is
    * eligible to run at each age.
    */
   @Override
   public boolean hasRandomTicks(BlockState state) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            int flags = 0x75afb9f3 & 0x5ffcaebb;
            return (0x4a01 & 9) != 0;
         }
      }
   }

   /**
    * Decides from the state read at context's packed position, and the state argument is not
    * consulted. STATE_A, STATE_B or STATE_C give false, and STATE_D or STATE_E give true. Any
    * other state gives true when its upward face is sturdy, or when it is this block at age 8;
    * otherwise the result is false.
    */
   @Override
   public boolean canSurvive(BlockState state, BlockView view, BlockPos context) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            // flags evaluates to 0x45304105. The loop below only tests its bits, so each of the
            // three start values for next leads to one fixed return on the first pass.
            int flags = 0x47f6490f & 0x5d3161f5;
            // The lookup uses context.getPacked() as is, with no offset applied, so the position
            // the caller passes is the one whose state is judged.
            BlockState below = view.toEntry(context.getPacked());
            int next;
            if (below.is(Blocks.STATE_A) || below.is(Blocks.STATE_B) || below.is(Blocks.STATE_C)) {
               next = 0;
            } else if (below.is(Blocks.STATE_D) || below.is(Blocks.STATE_E)) {
               next = 1;
            } else {
               // A state without a sturdy upward face still passes when it is this block at age 8.
               // For example, this block at age 8 reaches next = 2, while at age 7 it returns
               // false just below.
               if (!Block.isFaceSturdy(below.getFace(view, context.getPacked()), Direction.UP)
                     && (below.getBlock() != this || below.getValue(AGE).intValue() != 8)) {
                  int masked = flags & 0x7fa9dbc7;
                  // 0x3161 lies inside 0x3171, so ~0x3171 & 0x3161 is 0 and this returns false.
                  return (~0x3171 & 0x3161) != 0;
               }

               next = 2;
            }

            while (true) {
               switch (next) {
                  case 0:
                     // Case 0 handles STATE_A to STATE_C. flags is nonzero and has bit 1 set, so
                     // this case returns 0x8ac & ~0x8ad, which is 0, meaning false.
                     if ((flags & 0x7fffffff) == 0) {
                        flags &= 0xa158ddaf;
                        next = 2;
                        continue;
                     }

                     if ((flags & 1) != 0) {
                        int masked = flags & 0xd7ed435d;
                        return (0x8ac & ~0x8ad) != 0;
                     }

                     next = 1;
                     continue;
                  case 1:
                     // Case 1 handles STATE_D and STATE_E. In 0x45304105, bit 0x80000 is clear and
                     // bit 0x200000 is set, so this case returns 0x1a79 & 0x501, which is 1,
                     // meaning true.
                     if ((flags & 0x80000) == 0) {
                        if ((flags & 0x200000) == 0) {
                           flags &= 0x4346f9e4;
                           next = 0;
                           continue;
                        }

                        int masked = flags & 0x47bff3d5;
                        return (0x1a79 & 0x501) != 0;
                     }

                     next = 2;
                     continue;
                  default:
                     // The default case is reached from the sturdy-face or age-8 path. Bits 1 and
                     // 0x40000000 are both set, so it returns 0xffffe200 ^ 0xffffe201, which is 1,
                     // meaning true.
                     if ((flags & 1) != 0) {
                        if ((flags & 0x40000000) == 0) {
                           flags &= 0x96d5a2d5;
                           next = 0;
                           continue;
                        }

                        int masked = flags & 0xc5b769ef;
                        int result = 0xffffe200 ^ 0xffffe201;
                        return result != 0;
                     }

                     next = 1;
                     continue;
               }
            }
         }
      }
   }

   /**
    * When state.isValid fails for currentPos, the block becomes air (STATE_F) and the parent
    * update is skipped. Otherwise the parent's updateShape decides the result.
    */
   @Override
   public BlockState updateShape(BlockState state, Direction facing, BlockState facingState, RenderContext world, BlockPos currentPos, BlockPos facingPos) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            int flags = 0x82b8216 & 0x585a82f7;
            BlockState result;
            // isValid is asked about the incoming state at currentPos. facing, facingState and
            // facingPos are read only by the parent call on the valid path.
            if (state.isValid(world, currentPos)) {
               flags &= 0x8fdffe96;
               result = super.updateShape(state, facing, facingState, world, currentPos, facingPos);
            } else {
               result = Blocks.STATE_F.defaultBlockState();
            }

            int next = flags & 0xfcaace13;
            return result;
         }
      }
   }

   /**
    * Grows only when the block light at pos is above 11, so 12 grows and 11 does not. The
    * flag passed to markDirty is x & ~x, which is always false.
    */
   @Override
   public void randomTick(BlockState state, Context2 world, BlockPos pos, Random random) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            int flags = 0xd2c69d & 0xafc6923f;
            // The light level is read through a PackedVec3i built from pos. markDirty is called
            // after grow returns, so the position is flagged only once grow has run; at level 11
            // or less, neither call is made.
            if (world.getLightLevel(Direction.BLOCK, new PackedVec3i(pos)) > 11) {
               this.grow(state, world, pos);
               world.markDirty(pos, (0x12ad & ~0x12ad) != 0);
            }

            int next = flags & 0xa5ca1bbf;
            return;
         }
      }
   }

   /**
    * When the item in hand is not this block's item or the age is 8 or more, the result is
    * true only at age 1; age 8 or more is therefore always false. With this block's item below age
    * 8, the result is true when the actor is off the ground or on the ground facing UP. It is
    * false when the actor is on the ground facing any other way.
    */
   @Override
   public boolean canPlaceAt(BlockState state, Actor context) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            // flags evaluates to 0x8a88ee34. Each of the three start values of flag below meets a
            // fixed bit pattern, so the loop returns during its first pass.
            int flags = 0xaa88ee34 & 0x9afcfe3f;
            int value = state.getValue(AGE);
            int next;
            int flag;
            // The held item is compared by identity with this block's own item. Age 8, the top of
            // the SHAPES table, and any age above it take the same path as a different item.
            if (context.getHolder().getItem() != this.asItem() || value >= 8) {
               flag = 0;
            } else if (!context.isOnGround()) {
               flag = 1;
            } else {
               if (context.getFacing() == Direction.UP) {
                  // 0xffffa410 ^ 0xffffa411 is 1, so an actor on the ground facing UP returns true
                  // at once.
                  next = 0xffffa410 ^ 0xffffa411;
                  int masked = flags & 0xef9bee7f;
                  return next != 0;
               }

               flag = 2;
            }

            while (true) {
               int result;
               switch (flag) {
                  case 0:
                     // In case 0, bits 0x400 and 0x20 of 0x8a88ee34 are set and bit 2 is clear.
                     // The flow narrows flags to 0x0288a630 and compares value with 0x110d &
                     // 0x201, which is 1.
                     if ((flags & 0x400) == 0) {
                        flags &= 0xe7a2c586;
                        flag = 2;
                        continue;
                     }

                     if ((flags & 2) == 0) {
                        if ((flags & 0x20) != 0) {
                           flags &= 0x479ba6b1;
                           if (value != (0x110d & 0x201)) {
                              break;
                           }

                           // An age of exactly 1 returns 0x90 ^ 0x91, which is 1, meaning true.
                           // Any other age breaks out to the tests after the switch.
                           result = 0x90 ^ 0x91;
                           int masked = flags & 0x968af7b2;
                           return result != 0;
                        }

                        break;
                     }

                     flag = 1;
                     continue;
                  case 1:
                     // Case 1 covers an actor that is not on the ground. Bit 0x800000 is set and
                     // bit 0x1000 is clear, so this case returns 0x285 & 0x610b, which is 1,
                     // meaning true.
                     if ((flags & 0x800000) == 0) {
                        flags &= 0x45cf1783;
                        flag = 2;
                        continue;
                     }

                     if ((flags & 0x1000) == 0) {
                        if ((flags & 0x1000) != 0) {
                           flags &= 0xa207adea;
                           flag = 0;
                           continue;
                        }

                        int masked = flags & 0xbceefb2;
                        return (0x285 & 0x610b) != 0;
                     }

                     break;
                  default:
                     // The default case covers an actor on the ground not facing UP. Bits 0x200
                     // and 0x800000 are set and bit 2 is clear, so it returns ~0x5ff0 & 0x59a0.
                     // That is 0, because 0x59a0 has no bit outside 0x5ff0.
                     if ((flags & 2) == 0) {
                        if ((flags & 0x200) != 0) {
                           if ((flags & 0x800000) != 0) {
                              flags &= 0x1b9da7be;
                              next = ~0x5ff0 & 0x59a0;
                              int masked = flags & 0xef9bee7f;
                              return next != 0;
                           }

                           flag = 0;
                           continue;
                        }

                        break;
                     }

                     flag = 1;
                     continue;
               }

               // Only the path from case 0 where the age is not 1 gets here, with flags at
               // 0x0288a630. That value is nonzero, and its 0x4000000 and 1 bits are clear, so the
               // method returns 0x6ac & ~0x6ac, which is 0, meaning false.
               if ((flags & 0x7fffffff) == 0) {
                  flag = 2;
                  continue;
               }

               if ((flags & 0x4000000) != 0) {
                  flag = 1;
                  continue;
               }

               if ((flags & 1) == 0) {
                  flags &= 0xdef9f6f6;
                  result = 0x6ac & ~0x6ac;
                  int masked = flags & 0x968af7b2;
                  return result != 0;
               }

               flag = 0;
            }
         }
      }
   }

   /**
    * If the target position already holds this block, the method returns that state with age
    * raised by 0x431 & 0x3905, which is 1, capped at 8 by Math.min. Age 3 becomes 4, and age 8
    * stays 8. Any other state defers to the parent, whose result may be null as the annotation
    * allows.
    */
   @Override
   @Nullable
   public BlockState getStateForPlacement(Actor context) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            int flags = 0x8f711c89 & 0x177617a7;
            // The state is read through the actor's SpatialIndex at the actor's position, so the
            // comparison is against what sits there before placement.
            BlockState state = context.getSpatialIndex().toEntry(context.getPosition());
            if (!state.is(this)) {
               int next = flags & 0xaff89ebf;
               return super.getStateForPlacement(context);
            } else {
               int value = state.getValue(AGE);
               return state.setValue(AGE, Math.min(8, value + (0x431 & 0x3905)));
            }
         }
      }
   }

   /**
    * Registers exactly one property. The array length is 0x585 & 0x251, which is 1, and the slot
    * ~0xb33 & 0x933 is 0, because 0x933 lies inside 0xb33. AGE is the only entry.
    */
   @Override
   public void createBlockStateDefinition(ShapeMap<Block, BlockState> builder) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            int flags = 0x705f5fd7 & 0x72bbdeaf;
            Property[] properties = new Property[0x585 & 0x251];
            properties[~0xb33 & 0x933] = AGE;
            builder.add(properties);
            return;
         }
      }
   }

   // Steps through the sample table from the start index and hands each resolved value to InterpolationSearch.
   @Override
   public void sample(CurveSampler builder, CurveFlattener pathType) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     middle: while (true) {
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
                                    continue middle;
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

            // flags starts at 0x0090c2bb. After the first narrowing it keeps bits 0x82ab (plus
            // 0x100000 in the ACTIVE phase) through every mask applied below, so each bit test in
            // this method resolves the same way on every pass.
            int flags = 0x694cbbb & 0xe1fac2bf;
            int next;
            // A zero tolerance takes the short route. wrap(this, builder) is called once, and the
            // loop returns at its first check because flags is nonzero.
            if (InterpolationSearch.tolerance != 0.0) {
               next = 0;
            } else {
               InterpolationSearch.wrap(this, builder);
               next = 1;
            }

            loop: while (true) {
               // next is 1 only after the zero-tolerance call, or once start has moved past the
               // last point. Both cases end the method here.
               if (next != 0) {
                  if ((flags & 0x7fffffff) != 0) {
                     int masked = flags & 0x7dddaab;
                     return;
                  }

                  next = 0;
                  continue;
               }

               // Bit 2 of flags is set, so this jump is not taken. flags then narrows to
               // 0x001082ab, and the scan state is set up.
               if ((flags & 2) == 0) {
                  flags &= 0x4ad69f97;
                  next = 1;
                  continue;
               }

               flags &= 0xea5b9feb;
               // start is 0x6c10 & ~0x6c54, which is 0. first is points[0], because 0x6458 lies
               // inside 0x6c59, so ~0x6c59 & 0x6458 is 0. Profiler.mark() runs once before the
               // passes, not once per pass.
               int start = 0x6c10 & ~0x6c54;
               int count = CurveSampler.count();
               double first = SampleTable.points[~0x6c59 & 0x6458];
               Profiler.mark();

               // Each pass handles one window that begins at start, and ends by replacing start
               // with the nextStart chosen in the step loop.
               while (true) {
                  double lower = 0.0;
                  int index;
                  double value;
                  int end;
                  // Outside the ACTIVE phase, a pass scans forward from start while the next point
                  // is below first. lower is set a thousandth of tolerance under first; for
                  // example, a tolerance of 2 and a first of 3 give 2.998.
                  if (InterpolationSearch.phase != Phase.ACTIVE) {
                     int masked = flags & 0x37439ffb;
                     lower = first - InterpolationSearch.tolerance * 0.001;
                     index = start;
                     while (true) {
                        // 0x305 & 0x13 and 0x619d & 0x41 are both 1, so the scan stops at count -
                        // 1, or at the first point whose successor is not below first. For
                        // example, points 3, 1, 2, 5, 4 with start 0 give end 2, because 1 and 2
                        // are below 3 and 5 is not.
                        if (index >= count - (0x305 & 0x13)
                              || !(SampleTable.points[index + (0x619d & 0x41)] < first)) {
                           // flags becomes 0x000082ab here, which is the bit pattern every test in
                           // the rest of the pass is checked against.
                           flags = masked & 0xd600bfbb;
                           value = first;
                           end = index;
                           break;
                        }

                        index++;
                     }
                  } else {
                     // In the ACTIVE phase the window has a fixed width. index is
                     // MathUtil.toInt(tolerance) + start - 1, since 0x4142 ^ 0x4143 is 1, and
                     // value starts at points[start]. If toInt gives 3 and start is 0, index and
                     // end are both 2.
                     index = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x4142 ^ 0x4143);
                     double startValue = SampleTable.points[start];
                     value = startValue;
                     end = index;
                     // When the window runs past the table, lower keeps 0.0. In that case end is
                     // at least count, so the pick below chooses branch 0, which never reads
                     // lower.
                     if (index < count) {
                        lower = SampleTable.points[index];
                        end = index;
                        value = startValue;
                     }
                  }

                  // With the bit pattern kept in flags, none of the continue pick jumps fire, so
                  // this block runs once per pass.
                  pick: while (true) {
                     int branch;
                     // With bits 0x80, 8 and 2 set and bits 0x1000000, 0x20000000 and 0x40000000
                     // clear, this chain reaches the innermost else. It chooses branch 0 when end
                     // is at or past count, branch 1 when mode is not CURRENT, and branch 3
                     // otherwise, which keeps value unchanged.
                     if ((flags & 0x1000000) != 0) {
                        flags &= 0x9b0bcde9;
                        branch = 8;
                     } else if ((flags & 0x1000000) != 0) {
                        flags &= 0x57039d08;
                        branch = 7;
                     } else if ((flags & 0x80) == 0) {
                        flags &= 0x11c05763;
                        branch = 6;
                     } else if ((flags & 0x80) == 0) {
                        flags &= 0xd974d809;
                        branch = 5;
                     } else if ((flags & 0x20000000) == 0) {
                        if ((flags & 8) != 0) {
                           if ((flags & 0x40000000) != 0) {
                              flags &= 0x8bef8b06;
                              branch = 2;
                           } else if ((flags & 0x20000000) == 0) {
                              if ((flags & 2) == 0) {
                                 flags &= 0x819c396d;
                                 branch = 0;
                              } else {
                                 flags &= 0x9fbcfaff;
                                 if (end >= count) {
                                    branch = 0;
                                 } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                    branch = 1;
                                 } else {
                                    branch = 3;
                                 }
                              }
                           } else {
                              branch = 1;
                           }
                        } else {
                           branch = 3;
                        }
                     } else {
                        branch = 4;
                     }

                     int nextStart;
                     // step works as a small state machine over branch values 0 to 8. Given the
                     // flags pattern, each case makes one move: 0 leaves the switch, 1 goes to 2
                     // or 3, 2 goes to 3, 3 goes to 4 or 5, 4 goes to 5, 5 goes to 6 or 7, 6 and 7
                     // leave the switch, and 8 leaves the step loop.
                     step: while (true) {
                        switch (branch) {
                           case 0:
                              // Branch 0 handles a window past the table. Bits 0x8000 and 8 are
                              // set, so it sets index to 0 and leaves the switch without calling
                              // wrap.
                              if ((flags & 0x7fffffff) == 0) {
                                 flags &= 0xea3d97bb;
                                 branch = 8;
                                 continue;
                              }

                              if ((flags & 0x40000000) == 0) {
                                 if ((flags & 8) == 0) {
                                    flags &= 0xb95596c;
                                    branch = 6;
                                    continue;
                                 }

                                 if ((flags & 0x40) == 0) {
                                    if ((flags & 0x40000000) != 0) {
                                       flags &= 0xa828a9b;
                                       branch = 4;
                                       continue;
                                    }

                                    if ((flags & 0x1000000) == 0) {
                                       if ((flags & 0x400000) != 0) {
                                          flags &= 0x5a745485;
                                          branch = 2;
                                          continue;
                                       }

                                       if ((flags & 0x8000) != 0) {
                                          if ((flags & 8) == 0) {
                                             flags &= 0x593ac53a;
                                             continue pick;
                                          }

                                          flags &= 0xe27ee6ff;
                                          // ~x & x is 0, so index becomes 0 no matter where the
                                          // scan stopped.
                                          index = ~0x2899 & 0x2899;
                                          break;
                                       }

                                       branch = 1;
                                       continue;
                                    }

                                    branch = 3;
                                    continue;
                                 }

                                 branch = 5;
                                 continue;
                              }

                              branch = 7;
                              continue;
                           case 1:
                              // Branch 1 handles a mode other than CURRENT. Every test passes down
                              // to the mode check at the bottom, where flags narrows to 0x82ab.
                              // START then takes lower as the value and moves to branch 3, and any
                              // other mode moves to branch 2.
                              if ((flags & 8) != 0) {
                                 if ((flags & 2) != 0) {
                                    if ((flags & 0x40000000) == 0) {
                                       if ((flags & 8) != 0) {
                                          if ((flags & 8) != 0) {
                                             if ((flags & 0x40) == 0) {
                                                if ((flags & 0x400000) != 0) {
                                                   flags &= 0x533a89d0;
                                                   branch = 2;
                                                   continue;
                                                }

                                                if ((flags & 8) != 0) {
                                                   if ((flags & 1) != 0) {
                                                      flags &= 0xc60aaab;
                                                      if (InterpolationSearch.mode != Mode.START) {
                                                         branch = 2;
                                                         continue;
                                                      }

                                                      // For START the value becomes lower. Outside ACTIVE
                                                      // that is first minus a thousandth of tolerance;
                                                      // inside it, it is points[index] at the window's far
                                                      // end.
                                                      value = lower;
                                                      branch = 3;
                                                      continue;
                                                   }

                                                   continue pick;
                                                }

                                                branch = 0;
                                                continue;
                                             }

                                             branch = 3;
                                             continue;
                                          }

                                          branch = 4;
                                          continue;
                                       }

                                       branch = 5;
                                       continue;
                                    }

                                    branch = 6;
                                    continue;
                                 }

                                 branch = 7;
                                 continue;
                              }

                              branch = 8;
                              continue;
                           case 2:
                              // Branch 2 handles a mode that is neither CURRENT nor START. Bits
                              // 0x8000, 1, 0x80 and 0x200 lead straight to the midpoint step, then
                              // on to branch 3.
                              if ((flags & 0x1000000) != 0) {
                                 flags &= 0xe2160660;
                                 branch = 8;
                                 continue;
                              }

                              if ((flags & 0x8000) == 0) {
                                 flags &= 0x8e443b0d;
                                 branch = 7;
                                 continue;
                              }

                              if ((flags & 0x8000000) == 0) {
                                 if ((flags & 1) != 0) {
                                    if ((flags & 0x80) != 0) {
                                       if ((flags & 1) == 0) {
                                          flags &= 0xf9354231;
                                          branch = 3;
                                          continue;
                                       }

                                       if ((flags & 0x40000000) != 0) {
                                          flags &= 0xd451ce94;
                                          branch = 1;
                                          continue;
                                       }

                                       if ((flags & 0x1000000) != 0) {
                                          flags &= 0xfa7c4b21;
                                          branch = 0;
                                          continue;
                                       }

                                       if ((flags & 0x200) == 0) {
                                          flags &= 0x2da37a53;
                                          continue pick;
                                       }

                                       flags &= 0x2944dbff;
                                       // value becomes the midpoint of lower and the current
                                       // value. For example, in the ACTIVE phase with points[0] =
                                       // 3 and points[2] = 2, value becomes 2.5.
                                       value = 0.5 * (lower + value);
                                       branch = 3;
                                       continue;
                                    }

                                    branch = 4;
                                    continue;
                                 }

                                 branch = 5;
                                 continue;
                              }

                              branch = 6;
                              continue;
                           case 3:
                              // Branch 3 sets index for the rest of the pass. index is 1 only when
                              // the phase is PENDING and points[start] is below first; otherwise
                              // it becomes 0 by way of branch 4. On the first pass start is 0, so
                              // points[0] < points[0] fails and index is 0.
                              if ((flags & 8) == 0) {
                                 flags &= 0xb459685;
                                 branch = 8;
                                 continue;
                              }

                              if ((flags & 0x400000) != 0) {
                                 flags &= 0xf7deb62d;
                                 branch = 7;
                                 continue;
                              }

                              if ((flags & 0x8000000) != 0) {
                                 flags &= 0x6e177668;
                                 branch = 6;
                                 continue;
                              }

                              if ((flags & 0x1000000) == 0) {
                                 if ((flags & 0x8000) != 0) {
                                    if ((flags & 0x8000000) != 0) {
                                       flags &= 0xad5fbb3c;
                                       branch = 2;
                                       continue;
                                    }

                                    if ((flags & 2) == 0) {
                                       flags &= 0x36c82681;
                                       branch = 1;
                                       continue;
                                    }

                                    if ((flags & 0x20000000) == 0) {
                                       if ((flags & 2) != 0) {
                                          flags &= 0x91c6abeb;
                                          if (InterpolationSearch.phase != Phase.PENDING
                                                || !(SampleTable.points[start] < first)) {
                                             branch = 4;
                                             continue;
                                          }

                                          index = 0x20c1 & 1;
                                          branch = 5;
                                          continue;
                                       }

                                       continue pick;
                                    }

                                    branch = 0;
                                    continue;
                                 }

                                 branch = 4;
                                 continue;
                              }

                              branch = 5;
                              continue;
                           case 4:
                              // Branch 4: bits 0x80, 1 and 8 are set and bit 0x400000 is clear, so
                              // it sets index to ~0x2163 & 0x2163, which is 0, and moves on to
                              // branch 5.
                              if ((flags & 0x40000000) != 0) {
                                 flags &= 0x8bffaf27;
                                 branch = 8;
                                 continue;
                              }

                              if ((flags & 0x20000000) != 0) {
                                 flags &= 0x5d97b698;
                                 branch = 7;
                                 continue;
                              }

                              if ((flags & 0x80) == 0) {
                                 flags &= 0x649c0ac2;
                                 branch = 6;
                                 continue;
                              }

                              if ((flags & 1) != 0) {
                                 if ((flags & 0x40000000) != 0) {
                                    flags &= 0x2c1836b7;
                                    branch = 3;
                                    continue;
                                 }

                                 if ((flags & 8) == 0) {
                                    flags &= 0x20b5101;
                                    branch = 2;
                                    continue;
                                 }

                                 if ((flags & 0x8000000) != 0) {
                                    flags &= 0xf524a4fd;
                                    branch = 1;
                                    continue;
                                 }

                                 if ((flags & 1) != 0) {
                                    if ((flags & 0x400000) == 0) {
                                       flags &= 0xe55dc6fb;
                                       index = ~0x2163 & 0x2163;
                                       branch = 5;
                                       continue;
                                    }

                                    continue pick;
                                 }

                                 branch = 0;
                                 continue;
                              }

                              branch = 5;
                              continue;
                           case 5:
                              // Branch 5 chooses which call is made. The window form of wrap runs
                              // in branch 6 when the phase is ACTIVE or index is 1. Otherwise the
                              // single-value form runs in branch 7.
                              if ((flags & 0x200) != 0) {
                                 if ((flags & 0x40) == 0) {
                                    if ((flags & 0x8000) != 0) {
                                       if ((flags & 1) == 0) {
                                          flags &= 0x95320d09;
                                          branch = 4;
                                          continue;
                                       }

                                       if ((flags & 0x200) == 0) {
                                          flags &= 0xfa8aa683;
                                          branch = 3;
                                          continue;
                                       }

                                       if ((flags & 0x7fffffff) == 0) {
                                          flags &= 0x30d37f4a;
                                          branch = 2;
                                          continue;
                                       }

                                       if ((flags & 0x40000000) == 0) {
                                          if ((flags & 8) == 0) {
                                             flags &= 0x39ceb868;
                                             branch = 0;
                                             continue;
                                          }

                                          if ((flags & 0x20) == 0) {
                                             flags &= 0xc6abfec9;
                                             continue pick;
                                          }

                                          flags &= 0x4ab19bbf;
                                          if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                             branch = 6;
                                             continue;
                                          }

                                          branch = 7;
                                          continue;
                                       }

                                       branch = 1;
                                       continue;
                                    }

                                    branch = 6;
                                    continue;
                                 }

                                 branch = 7;
                                 continue;
                              }

                              branch = 8;
                              continue;
                           case 6:
                              // Branch 6 passes value together with the window bounds start and
                              // end to InterpolationSearch.wrap, then leaves the switch so that
                              // start can be replaced.
                              if ((flags & 0x400000) == 0) {
                                 if ((flags & 0x40) == 0) {
                                    if ((flags & 0x8000) != 0) {
                                       if ((flags & 0x8000) != 0) {
                                          if ((flags & 8) == 0) {
                                             flags &= 0xdcf3cd39;
                                             branch = 3;
                                             continue;
                                          }

                                          if ((flags & 1) != 0) {
                                             if ((flags & 0x80) == 0) {
                                                flags &= 0x1f5910c2;
                                                branch = 1;
                                                continue;
                                             }

                                             if ((flags & 0x20000000) != 0) {
                                                flags &= 0xb8277b90;
                                                branch = 0;
                                                continue;
                                             }

                                             if ((flags & 0x40000000) != 0) {
                                                flags &= 0xed50f721;
                                                continue pick;
                                             }

                                             flags &= 0xecb7a6fb;
                                             // For example, in the ACTIVE phase with start 0, end
                                             // 2 and points 3, 1, 2, and a mode other than CURRENT
                                             // or START, this call receives 2.5, 0 and 2.
                                             InterpolationSearch.wrap(builder, value, start, end);
                                             break;
                                          }

                                          branch = 2;
                                          continue;
                                       }

                                       branch = 4;
                                       continue;
                                    }

                                    branch = 5;
                                    continue;
                                 }

                                 branch = 7;
                                 continue;
                              }

                              branch = 8;
                              continue;
                           case 7:
                              // Branch 7: bit 0x80 is set and bits 0x8000000, 0x400000, 0x1000000,
                              // 0x20000000, 0x40000000 and 0x40 are clear, so the flow goes
                              // straight to the single-value call.
                              if ((flags & 0x8000000) == 0) {
                                 if ((flags & 0x8000000) != 0) {
                                    flags &= 0xcdff3349;
                                    branch = 6;
                                    continue;
                                 }

                                 if ((flags & 0x8000000) != 0) {
                                    flags &= 0xdc308e37;
                                    branch = 5;
                                    continue;
                                 }

                                 if ((flags & 0x80) != 0) {
                                    if ((flags & 0x400000) != 0) {
                                       flags &= 0x3be00b7;
                                       branch = 3;
                                       continue;
                                    }

                                    if ((flags & 0x1000000) != 0) {
                                       flags &= 0xd3d6252b;
                                       branch = 2;
                                       continue;
                                    }

                                    if ((flags & 0x20000000) == 0) {
                                       if ((flags & 0x40000000) != 0) {
                                          flags &= 0x7c932b9b;
                                          branch = 0;
                                          continue;
                                       }

                                       if ((flags & 0x40) == 0) {
                                          flags &= 0x49c1f3eb;
                                          // After this path start moves one point on, so the next
                                          // pass scans from the following point.
                                          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                          break;
                                       }

                                       continue pick;
                                    }

                                    branch = 1;
                                    continue;
                                 }

                                 branch = 4;
                                 continue;
                              }

                              branch = 8;
                              continue;
                           default:
                              // Branch 8 is entered from the code after the switch. Bits 2, 1,
                              // 0x8000 and 8 are set, so it sets nextStart to end + (0x5509 &
                              // 0xa51), which is end + 1, and leaves the step loop.
                              if ((flags & 2) != 0) {
                                 if ((flags & 1) != 0) {
                                    if ((flags & 1) != 0) {
                                       if ((flags & 0x400000) != 0) {
                                          flags &= 0x6b42f9be;
                                          branch = 4;
                                          continue;
                                       }

                                       if ((flags & 0x20000000) != 0) {
                                          flags &= 0xbc702c0b;
                                          branch = 3;
                                          continue;
                                       }

                                       if ((flags & 0x8000) == 0) {
                                          flags &= 0x31131d6a;
                                          branch = 2;
                                          continue;
                                       }

                                       if ((flags & 0x8000000) != 0) {
                                          flags &= 0x6a522dde;
                                          branch = 1;
                                          continue;
                                       }

                                       if ((flags & 8) != 0) {
                                          if ((flags & 8) != 0) {
                                             flags &= 0x7b5f9bef;
                                             nextStart = end + (0x5509 & 0xa51);
                                             break step;
                                          }

                                          continue pick;
                                       }

                                       branch = 0;
                                       continue;
                                    }

                                    branch = 5;
                                    continue;
                                 }

                                 branch = 6;
                                 continue;
                              }

                              branch = 7;
                              continue;
                        }

                        // In ACTIVE phase every pass advances start to end + 1. Outside it, only
                        // index 1 does; index 0 moves start one point on.
                        if (InterpolationSearch.phase == Phase.ACTIVE) {
                           branch = 8;
                           continue;
                        }

                        nextStart = start + 1;
                        if (index == 0) {
                           break;
                        }

                        branch = 8;
                     }

                     // flags still holds 0x82ab after this mask. The passes continue while the new
                     // start is at most count - 1, since 0x7400 ^ 0x7401 is 1; otherwise next
                     // becomes 1 and the method returns at the top of loop.
                     flags &= 0x7054b7eb;
                     start = nextStart;
                     // For example, take count 5 with an ACTIVE window width of 3. Start 0 gives
                     // end 2 and a new start of 3. Start 3 gives end 5, which is past the table,
                     // so branches 0 and 8 set start to 6 and the method returns.
                     if (nextStart <= count - (0x7400 ^ 0x7401)) {
                        break;
                     }

                     next = 1;
                     continue loop;
                  }
               }
            }
         }
      }
   }
}
