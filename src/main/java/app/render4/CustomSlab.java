/*
 * Defines a block that grows upward by random ticks until its column is three tall, keeps a
 * counter in the static material property, destroys itself in updateTick when its state is no
 * longer valid, hurts colliding entities and always reports itself not solid. The static
 * initializer builds the property and both shapes before any instance exists, and the constructor,
 * fillStateList and randomTick all read material. canSurvive holds the placement rule.
 * findInsertPoint stands apart from the block logic: it walks SampleTable.points and hands values
 * to InterpolationSearch.wrap, steered by that class's static tolerance, phase and mode.
 */
package app.render4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve5.ShapeMap;
import app.curve5.Color2;

import app.render.Entity;

import app.curve20.World;

import app.geometry.Blocks;

import app.curve10.CollisionContext;

import app2.Property;
import app2.Direction;
import app.codec.Material;

import app.curve14.VoxelShape;

import app.search2.Context2;

import sampling.StateProperties;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import model.Directions;

import app.curve19.ActionContext;

import app.curve20.Context;

/**
 * Instances hold no fields of their own. Everything shared lives in the static fields, which are
 * assigned once in the static initializer, so every instance returns the same shapes and uses the
 * same property object.
 */
public class CustomSlab extends Block {
   private static String[] tags;
   /**
    * Integer-valued state property read with getValue and written with setValue. randomTick treats
    * it as a growth counter that rises by one per tick while it differs from 15. The constructor's
    * default state and fillStateList both use this same object, so it must stay the single
    * property registered for the block.
    */
   public static final Color2 material;
   /**
    * Returned unchanged by getCollisionBox for every state and position. Its bounds run from (1,
    * 0, 1) to (15, 15, 15), so it is inset one unit on both horizontal axes and stops one unit
    * below the top.
    */
   public static final VoxelShape collisionBox;
   /**
    * Returned unchanged by getSelectionBox. It has the same horizontal inset as collisionBox but
    * runs the full height from 0 to 16, so the two shapes differ only at the top.
    */
   public static final VoxelShape selectionBox;

   static {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               spin:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     spinInner:
                     while(true) {
                        System.out.println("#1");
                        if(2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if(2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if(2 == 0) {
                                    continue spinInner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break spin;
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

            int flow = 0xf03d67b2 & 0xf92c6f7e;
            // This is set here, before any instance is built, because the constructor's setValue
            // call and fillStateList both take material as an argument.
            material = StateProperties.SLAB;
            // The collision shape is one unit shorter than the selection shape on the next line.
            // Keep the two footprints equal if either one is edited, because only the heights are
            // meant to differ.
            collisionBox = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 15.0D, 15.0D);
            selectionBox = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 16.0D, 15.0D);
            break;
         }
      }

   }

   public CustomSlab(TextStyle properties) {
      super(properties);
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               spin:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     spinInner:
                     while(true) {
                        System.out.println("#1");
                        if(2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if(2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if(2 == 0) {
                                    continue spinInner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break spin;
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

            int flow = 1485280863;
            // ~0x53d & 0x53d is 0, so the state copy passed to format carries a counter of 0. From
            // that value randomTick needs fifteen increments to reach 15, and then one more tick
            // to grow.
            this.format(BlockProperties.copy().setValue(material, ~0x53d & 0x53d));
            return;
         }
      }
   }

   /**
    * Runs only the validity check. The block is never aged or grown from here; that happens in
    * randomTick.
    */
   @Override
   public void updateTick(BlockState state, Context2 level, PackedVec3i pos, Random random) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               spin:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     spinInner:
                     while(true) {
                        System.out.println("#1");
                        if(2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if(2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if(2 == 0) {
                                    continue spinInner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break spin;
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

            int flow = 0x41005e64 & 0x4bcb7f77;
            if(!state.isValid(level, pos)) {
               // (0x4086 ^ 0x4087) is 1, so true is passed as the second argument. An invalid
               // state is removed on the same tick it is seen, and a valid one is left untouched.
               level.destroyBlock(pos, (0x4086 ^ 0x4087) != 0);
            }

            int flowTail = flow & 0x45c57f66;
            return;
         }
      }
   }

   /**
    * Grows a vertical column one step per call. Nothing happens unless the space above is empty.
    * Then the method measures how tall the column of this block is, counting itself. A column of
    * three or more stays as it is. Otherwise the counter in material rises by one, or, when it
    * already equals 15, a new block is placed above and the counter resets.
    */
   @Override
   public void randomTick(BlockState state, Context2 level, PackedVec3i pos, Random random) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               spin:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     spinInner:
                     while(true) {
                        System.out.println("#1");
                        if(2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if(2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if(2 == 0) {
                                    continue spinInner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break spin;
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

            int flow = 0x43bacb14 & 0x54feef7c;
            PackedVec3i above = pos.above();
            // With anything in the space above, the method leaves both this state and the world
            // unchanged, so a blocked column does not age while it waits.
            if(level.isEmpty(above)) {
               // height starts at 1 (0x1219 & 0x4081) because it counts this block itself. After
               // the scan it equals 1 plus the number of matching blocks directly beneath. With
               // one matching block below and something else under that, it ends at 2.
               int height = 0x1219 & 0x4081;

               while(true) {
                  // After its first mask here, flow is 0x40bac914. Neither mask in this loop
                  // clears bit 0x4 or bit 0x100. So each pass tests one more position below, and
                  // the 0x100 branch runs exactly once, as soon as a position that is not this
                  // block ends the scan.
                  if((flow & 4) != 0) {
                     flow &= 0x69ffddbd;
                     // Checks pos.below(1), below(2) and so on, stopping at the first
                     // position that does not hold this block.
                     if(level.toEntry(pos.below(height)).is(this)) {
                        ++height;
                        continue;
                     }
                  }

                  if((flow & 0x100) != 0) {
                     flow &= 0x7bfaedbe;
                     // (0x40c4 ^ 0x40c7) is 3. A column of this block plus two copies below
                     // neither ages nor grows. A height of 1 or 2 moves on to the counter check,
                     // so growth can only take the column up to three.
                     if(height >= (0x40c4 ^ 0x40c7)) {
                        break;
                     }

                     int age = state.getValue(material);
                     // Below 15 the counter only climbs, by (0x1490 ^ 0x1491) = 1, and is written
                     // with flag value 4 (0xa88 ^ 0xa8c). A stored 5 becomes 6, for example.
                     // Nothing is placed above on these ticks.
                     if(age != 15) {
                        flow &= 0x79aed93c;
                        level.setBlock(pos, state.setValue(material, Integer.valueOf(age + (0x1490 ^ 0x1491))), 0xa88 ^ 0xa8c);
                        break;
                     }

                     // This is the growth step. A default-state block fills the empty space above,
                     // and then this block's counter is reset to ~0x332f & 0x2327, which is 0.
                     // That is stored with flags 0x845 & 0x6024, which is 4. A counter at 15
                     // therefore restarts at 0 and does not stay maxed.
                     level.setBlockAndUpdate(above, this.defaultState());
                     BlockState grown = state.setValue(material, ~0x332f & 0x2327);
                     level.setBlock(pos, grown, 0x845 & 0x6024);
                     // neighborChanged is called on the reset state with the position above, this
                     // block as the source and pos as the changed neighbour. The last argument,
                     // (0x29ec & ~0x29ed) != 0, is false.
                     grown.neighborChanged(level, above, this, pos, (0x29ec & ~0x29ed) != 0);
                     break;
                  }
               }
            }

            int flowTail = flow & 0x67abf9be;
            return;
         }
      }
   }

   /**
    * The static collisionBox is returned whatever the state, view, position or context, so the
    * counter value never changes what this shape reports.
    */
   @Override
   public VoxelShape getCollisionBox(BlockState state, SpatialIndex view, PackedVec3i pos, CollisionContext context) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               spin:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     spinInner:
                     while(true) {
                        System.out.println("#1");
                        if(2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if(2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if(2 == 0) {
                                    continue spinInner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break spin;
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

            int flow = 0x7cb413 & 0x2958b5bb;
            return collisionBox;
         }
      }
   }

   /**
    * The full-height selectionBox is returned for every input. The selection shape reaches height
    * 16 while the collision shape stops at 15.
    */
   @Override
   public VoxelShape getSelectionBox(BlockState state, SpatialIndex view, PackedVec3i pos, CollisionContext context) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               spin:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     spinInner:
                     while(true) {
                        System.out.println("#1");
                        if(2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if(2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if(2 == 0) {
                                    continue spinInner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break spin;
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

            int flow = 0xd5c8ad1a & 0x3ff7f9aa;
            return selectionBox;
         }
      }
   }

   /**
    * When isValid fails at currentPos, the method calls handle on level.getEntities() with
    * currentPos, this block and 0x49 & 0x4103, which is 1. It never swaps in a different state
    * itself. It returns whatever Block.updateShape returns, whether the state is valid or not.
    */
   @Override
   public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, RenderContext level, PackedVec3i currentPos, PackedVec3i neighborPos) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               spin:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     spinInner:
                     while(true) {
                        System.out.println("#1");
                        if(2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if(2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if(2 == 0) {
                                    continue spinInner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break spin;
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

            int flow = 0xf151522c & 0xddd16fac;
            if(!state.isValid(level, currentPos)) {
               level.getEntities().handle(currentPos, this, 0x49 & 0x4103);
            }

            int flowTail = flow & 0x9df5c2bf;
            return super.updateShape(state, direction, neighborState, level, currentPos, neighborPos);
         }
      }
   }

   /**
    * Returns true only when three things hold. First, no side (Directions.HORIZONTAL) has a
    * neighbour that is a solid block or whose bounds match Material.SOLID. Second, the block below
    * is one of its own kind, leaves, water or lava. Third, the entry at pos is not liquid. With
    * water below, no side solid, and nothing liquid at pos, the result is true.
    */
   @Override
   public boolean canSurvive(BlockState state, SpatialIndex level, PackedVec3i pos) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               spin:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     spinInner:
                     while(true) {
                        System.out.println("#1");
                        if(2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if(2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if(2 == 0) {
                                    continue spinInner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break spin;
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

            int flow = 0xf013ab08 & 0xfe96bd17;
            // Sides are checked in the iterator's order, and the first blocked one ends the
            // method, so later sides and the block below are never read in that case.
            Iterator iterator = Directions.HORIZONTAL.iterator();
            int flowMid;

            sides:
            while(true) {
               // flow starts at 0xf012a900. The masks in this loop keep bit 0x2 clear, so each
               // pass takes the else branch and consumes one direction from the iterator.
               if((flow & 2) != 0) {
                  flowMid = flow & 0xdfd09cde;
               } else {
                  flowMid = flow & 0xfd672dc5;
                  if(iterator.hasNext()) {
                     Direction direction = (Direction)iterator.next();
                     int open;
                     // open is 0 when the neighbour is a solid block or its bounds match
                     // Material.SOLID. Such a side ends the method with false; any other side (air,
                     // water) lets the loop move on.
                     if(level.toEntry(pos.offsetLong(direction)).getState().isSolid()
                           || level.boundsOf(pos.offsetLong(direction)).matches(Material.SOLID)) {
                        open = 0;
                     } else {
                        open = 1;
                     }

                     while(true) {
                        if(open != 0) {
                           // flowMid has bit 0x1 clear (0xf0022900 on the first pass and
                           // 0xf0020800 after it). An open side therefore goes straight to
                           // continue sides, and a blocked side falls through to the return below.
                           if((flowMid & 1) != 0) {
                              flowMid &= 0x98c30d17;
                              open = 0;
                              continue;
                           }

                           flow = flowMid & 0xf0b3d8b1;
                           continue sides;
                        }

                        // flowMid is never zero at this point, so every blocked side returns
                        // ~0xb9f & 0xb9f, which is 0, giving false.
                        if((flowMid & 0x7fffffff) != 0) {
                           int flowExit = flowMid & 0xa9ef5cdd;
                           return (~0xb9f & 0xb9f) != 0;
                        }

                        open = 1;
                     }
                  }
               }

               // This is reached when the iterator has no more directions, meaning every side was
               // open. Bit 0x2 of flowMid is clear, so the loop ends and the support check below
               // runs next.
               if((flowMid & 2) == 0) {
                  break;
               }

               flow = flowMid & 0xc9fe0fa7;
            }

            int flowEnd = flowMid & 0xe9d63f35;
            // The block below is only read once every side has passed.
            BlockState below = level.toEntry(pos.getBelow());
            int unsupported;
            // Any block below other than its own kind (which it grows on), leaves, water or lava
            // makes the result false.
            if(below.is(this) || below.is(Blocks.LEAVES) || below.is(Blocks.WATER) || below.is(Blocks.LAVA)) {
               unsupported = 0;
            } else {
               unsupported = 1;
            }

            int result;
            while(true) {
               // flowEnd keeps bit 0x4 clear (0xe0020800 after at least one side was checked,
               // 0xe0022900 otherwise). An unsupported case therefore goes straight to result
               // 0x11f9 & ~0x11f9, which is 0, and so to false.
               if(unsupported != 0) {
                  if((flowEnd & 4) != 0) {
                     flowEnd &= 0x4bec8bfa;
                     unsupported = 0;
                     continue;
                  }

                  flowEnd &= 0xe3d6da23;
                  result = 0x11f9 & ~0x11f9;
               } else {
                  // flowEnd is nonzero, so a supported block always goes on to the liquid test.
                  // Liquid at pos sets unsupported to 1, and the next pass through this loop
                  // produces 0.
                  if((flowEnd & 0x7fffffff) == 0) {
                     unsupported = 1;
                     continue;
                  }

                  flowEnd &= 0xf9d3ed6e;
                  if(level.toEntry(pos.immutable()).getState().isLiquid()) {
                     unsupported = 1;
                     continue;
                  }

                  // 0x411 & 0x58c7 is 1. This is the only assignment that makes canSurvive return
                  // true.
                  result = 0x411 & 0x58c7;
               }
               break;
            }

            int flowExit = flowEnd & 0xfcda2bc1;
            return result != 0;
         }
      }
   }

   /**
    * Applies 1.0 damage of type Context.DAMAGE on every call, without looking at the state, the
    * counter or what kind of entity it is. How often it fires is up to the caller.
    */
   @Override
   public void onEntityCollision(BlockState state, World level, PackedVec3i pos, Entity entity) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               spin:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     spinInner:
                     while(true) {
                        System.out.println("#1");
                        if(2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if(2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if(2 == 0) {
                                    continue spinInner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break spin;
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

            int flow = 0xb21a0834 & 0xb2ff0e85;
            entity.hurt(Context.DAMAGE, 1.0F);
            return;
         }
      }
   }

   /**
    * The array length is 0x2019 & 0x5e81, which is 1, and material goes in at index 0x249a &
    * ~0x2fba, which is 0. material is therefore the only property this block adds to the builder,
    * and every state varies only in that value.
    */
   @Override
   public void fillStateList(ShapeMap<Block, BlockState> builder) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               spin:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     spinInner:
                     while(true) {
                        System.out.println("#1");
                        if(2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if(2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if(2 == 0) {
                                    continue spinInner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break spin;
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

            int flow = 0xfdb3d879 & ~0x848822;
            Property[] properties = new Property[0x2019 & 0x5e81];
            properties[0x249a & ~0x2fba] = material;
            builder.addProperties(properties);
            return;
         }
      }
   }

   /**
    * (0x1113 & ~0x17b3) is 0, so the result is false for every state, view, position and context.
    */
   @Override
   public boolean isSolid(BlockState state, SpatialIndex view, PackedVec3i pos, ActionContext context) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               spin:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     spinInner:
                     while(true) {
                        System.out.println("#1");
                        if(2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if(2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if(2 == 0) {
                                    continue spinInner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break spin;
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

            int flow = 0xaea0fc17 & 0x73b0eebe;
            return (0x1113 & ~0x17b3) != 0;
         }
      }
   }

   /**
    * Walks SampleTable.points segment by segment and passes one value per segment to
    * InterpolationSearch.wrap. The static tolerance, phase and mode of InterpolationSearch act as
    * shared inputs. start begins at 0 and moves forward after each segment. The method returns
    * once start would pass count - 1. flow is only ever ANDed with masks, so a bit that is clear
    * stays clear for the rest of the call.
    */
   @Override
   public void findInsertPoint(CurveSampler sampler, CurveFlattener flattener) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               spin:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     spinInner:
                     while(true) {
                        System.out.println("#1");
                        if(2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if(2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if(2 == 0) {
                                    continue spinInner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break spin;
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

            int flow = 0x3628a904 & 0x427cfbff;
            int done;
            // With tolerance exactly 0.0, wrap(this, sampler) is called once and done is set. The
            // scan loop then returns at once, because bit 0x1 of flow (0x0228a904) is clear and
            // can never be set again.
            if(InterpolationSearch.tolerance != 0.0D) {
               done = 0;
            } else {
               InterpolationSearch.wrap(this, sampler);
               done = 1;
            }

            scan:
            while(true) {
               if(done != 0) {
                  if((flow & 1) != 0) {
                     flow &= 0x606eecc0;
                     done = 0;
                     continue;
                  }

                  int flowExit = flow & 0x187bedf3;
                  return;
               }

               // Bit 0x400000 is clear in 0x0228a904, so this block runs. Inside it, flow is
               // masked to 0x00282104 and, from the second segment on, to 0x00282100. Under both
               // values each bit test in the machine below resolves the same way on every pass.
               if((flow & 0x400000) == 0) {
                  flow &= 0x28ff67d6;
                  // start is 0 (~0x5849 & 0x5849). first is points[0] and stays so for the whole
                  // call even as start moves, so every later segment is compared with the first
                  // sample.
                  int start = ~0x5849 & 0x5849;
                  int count = CurveSampler.count();
                  double first = SampleTable.points[0x1930 & ~0x1930];
                  // This runs once per call, before the first segment, not once per segment.
                  Profiler.mark();

                  while(true) {
                     // lower is recomputed on each pass from the current start and phase, so
                     // nothing carries over from the previous segment.
                     double lower = 0.0D;
                     int index;
                     double value;
                     int end;
                     if(InterpolationSearch.phase != Phase.ACTIVE) {
                        int flowScan = flow & 0xf4b96560;
                        // Any phase other than ACTIVE writes around first. lower sits tolerance
                        // thousandths below it: first 2.0 with tolerance 500 gives lower 1.5.
                        lower = first - InterpolationSearch.tolerance * 0.001D;
                        index = start;

                        while(true) {
                           // (0x2341 & 0x500f) and (0x11d3 & 0x4001) are both 1, so index moves
                           // right while index < count - 1 and points[index + 1] < first. With
                           // points {2.0, 1.0, 1.5, 3.0} and start 0, index stops at 2 because
                           // points[3] = 3.0 is not below 2.0, so end is 2.
                           if(index >= count - (0x2341 & 0x500f)
                                 || !(SampleTable.points[index + (0x11d3 & 0x4001)] < first)) {
                              flow = flowScan & 0xc07e39d8;
                              value = first;
                              end = index;
                              break;
                           }

                           ++index;
                        }
                     } else {
                        // (0xffff8103 ^ 0xffff8102) is 1. With tolerance 2.5 and start 0, index
                        // and end are 1, value is points[0], and lower is points[1] because 1 <
                        // count. When index reaches count, end >= count later selects state 0,
                        // which writes nothing.
                        index = MathUtil.floor(InterpolationSearch.tolerance) + start
                              - (0xffff8103 ^ 0xffff8102);
                        double head = SampleTable.points[start];
                        value = head;
                        end = index;
                        if(index < count) {
                           lower = SampleTable.points[index];
                           end = index;
                           value = head;
                        }
                     }

                     pick:
                     while(true) {
                        // the bits of flow pick the first state of the machine below
                        int step;
                        if((flow & 0x8000000) == 0) {
                           if((flow & 0x40000000) == 0) {
                              if((flow & 0x8000000) != 0) {
                                 flow &= 0x2252a61;
                                 step = 6;
                              } else if((flow & 0x10) != 0) {
                                 flow &= 0xf3774e9e;
                                 step = 5;
                              } else if((flow & 0x20) == 0) {
                                 if((flow & 0x7fffffff) == 0) {
                                    flow &= 0xa46dd13;
                                    step = 3;
                                 } else if((flow & 0x20000) == 0) {
                                    if((flow & 0x2000) != 0) {
                                       if((flow & 0x8000000) == 0) {
                                          flow &= 0x423c77bc;
                                          // With flow at 0x00282100, the tests above lead here.
                                          // end >= count picks state 0, any mode other than
                                          // CURRENT picks state 1, and CURRENT picks state 3,
                                          // which keeps value as computed above.
                                          if(end >= count) {
                                             step = 0;
                                          } else if(InterpolationSearch.mode != Mode.CURRENT) {
                                             step = 1;
                                          } else {
                                             step = 3;
                                          }
                                       } else {
                                          step = 0;
                                       }
                                    } else {
                                       step = 1;
                                    }
                                 } else {
                                    step = 2;
                                 }
                              } else {
                                 step = 4;
                              }
                           } else {
                              step = 7;
                           }
                        } else {
                           step = 8;
                        }

                        int next;
                        states:
                        while(true) {
                           // Each case reads flow bits to choose the next state. With flow held at
                           // 0x00282100, the walks are fixed. State 0 runs alone. State 1 moves to
                           // 3, directly or through 2. State 3 moves to 5, directly or through 4.
                           // State 5 moves to 6 or 7, and each of those makes one write and leaves
                           // the switch. State 8 computes next.
                           switch(step) {
                           case 0:
                              if((flow & 0x100) == 0) {
                                 flow &= 0x862ede15;
                                 step = 8;
                                 continue;
                              }

                              if((flow & 0x7fffffff) == 0) {
                                 flow &= 0x63581e43;
                                 step = 7;
                                 continue;
                              }

                              if((flow & 0x7fffffff) == 0) {
                                 flow &= 0xb1256f1a;
                                 step = 6;
                                 continue;
                              }

                              if((flow & 0x1000) == 0) {
                                 if((flow & 0x80000) != 0) {
                                    if((flow & 0x2000) != 0) {
                                       if((flow & 2) != 0) {
                                          flow &= 0xf31fbb0c;
                                          step = 2;
                                          continue;
                                       }

                                       if((flow & 0x80) != 0) {
                                          flow &= 0x8652cd9d;
                                          step = 1;
                                          continue;
                                       }

                                       if((flow & 0x4000) == 0) {
                                          flow &= 0x487c2959;
                                          // index is 0x26c1 & ~0x37c1, which is 0. A segment whose
                                          // end has reached count gets no write at all, and
                                          // outside ACTIVE the next start is start + 1.
                                          index = 0x26c1 & ~0x37c1;
                                          break;
                                       }

                                       continue pick;
                                    }

                                    step = 3;
                                    continue;
                                 }

                                 step = 4;
                                 continue;
                              }

                              step = 5;
                              continue;
                           case 1:
                              if((flow & 0x8000000) != 0) {
                                 flow &= 0x965bdc80;
                                 step = 8;
                                 continue;
                              }

                              if((flow & 0x80) != 0) {
                                 flow &= 0x61c028aa;
                                 step = 7;
                                 continue;
                              }

                              if((flow & 0x20000) != 0) {
                                 flow &= 0x9fd8874b;
                                 step = 6;
                                 continue;
                              }

                              if((flow & 0x200000) == 0) {
                                 flow &= 0xd2a33fec;
                                 step = 5;
                                 continue;
                              }

                              if((flow & 0x200000) != 0) {
                                 if((flow & 0x4000) != 0) {
                                    flow &= 0x99fdfe6e;
                                    step = 3;
                                    continue;
                                 }

                                 if((flow & 0x40000000) == 0) {
                                    if((flow & 0x400000) != 0) {
                                       flow &= 0xa4d4e6a2;
                                       step = 0;
                                       continue;
                                    }

                                    if((flow & 0x40) == 0) {
                                       flow &= 0x866e2715;
                                       // Mode START writes lower itself. Any other mode that
                                       // reached state 1 goes through state 2 to average lower and
                                       // value. With lower 1.5 and value 2.0, START writes 1.5.
                                       if(InterpolationSearch.mode != Mode.START) {
                                          step = 2;
                                          continue;
                                       }

                                       value = lower;
                                       step = 3;
                                       continue;
                                    }

                                    continue pick;
                                 }

                                 step = 2;
                                 continue;
                              }

                              step = 4;
                              continue;
                           case 2:
                              if((flow & 0x20) != 0) {
                                 flow &= 0x79b79f1a;
                                 step = 8;
                                 continue;
                              }

                              if((flow & 0x80) == 0) {
                                 if((flow & 0x40) != 0) {
                                    flow &= 0xdde88817;
                                    step = 6;
                                    continue;
                                 }

                                 if((flow & 0x400000) != 0) {
                                    flow &= 0xb722685f;
                                    step = 5;
                                    continue;
                                 }

                                 if((flow & 2) == 0) {
                                    if((flow & 0x2000) != 0) {
                                       if((flow & 0x8000000) == 0) {
                                          if((flow & 0x80000) == 0) {
                                             flow &= 0xad4096f1;
                                             step = 0;
                                             continue;
                                          }

                                          if((flow & 0x200000) == 0) {
                                             flow &= 0xb20b9f1f;
                                             continue pick;
                                          }

                                          flow &= 0x40eee358;
                                          // Continuing that example, 0.5 * (1.5 + 2.0) gives 1.75.
                                          // This averaging happens only for modes other than START
                                          // and CURRENT.
                                          value = 0.5D * (lower + value);
                                          step = 3;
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

                              step = 7;
                              continue;
                           case 3:
                              if((flow & 0x4000) != 0) {
                                 flow &= 0x12d075d8;
                                 step = 8;
                                 continue;
                              }

                              if((flow & 0x2000) != 0) {
                                 if((flow & 0x8000000) == 0) {
                                    if((flow & 0x1000) == 0) {
                                       if((flow & 0x100) == 0) {
                                          flow &= 0x83531a53;
                                          step = 4;
                                          continue;
                                       }

                                       if((flow & 0x40) == 0) {
                                          if((flow & 0x2000) != 0) {
                                             if((flow & 0x80) != 0) {
                                                flow &= 0x7710e70;
                                                step = 0;
                                                continue;
                                             }

                                             if((flow & 0x10) != 0) {
                                                flow &= 0xdbebb5a7;
                                                continue pick;
                                             }

                                             flow &= 0x50f8ed32;
                                             // Only phase PENDING with points[start] below first
                                             // sets index to 1 (0xffff9401 ^ 0xffff9400). That
                                             // choice leads to the range write in state 6 and then
                                             // to a jump to end + 1. Every other case passes
                                             // through state 4.
                                             if(InterpolationSearch.phase != Phase.PENDING
                                                   || !(SampleTable.points[start] < first)) {
                                                step = 4;
                                                continue;
                                             }

                                             index = 0xffff9401 ^ 0xffff9400;
                                             step = 5;
                                             continue;
                                          }

                                          step = 1;
                                          continue;
                                       }

                                       step = 2;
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
                           case 4:
                              if((flow & 0x10) == 0) {
                                 if((flow & 0x20000) != 0) {
                                    flow &= 0xf79683f;
                                    step = 7;
                                    continue;
                                 }

                                 if((flow & 0x10000) == 0) {
                                    if((flow & 0x4000) != 0) {
                                       flow &= 0x7998035f;
                                       step = 5;
                                       continue;
                                    }

                                    if((flow & 0x80) != 0) {
                                       flow &= 0x85c8a888;
                                       step = 3;
                                       continue;
                                    }

                                    if((flow & 0x40000000) == 0) {
                                       if((flow & 0x80) != 0) {
                                          flow &= 0xdb71789;
                                          step = 1;
                                          continue;
                                       }

                                       if((flow & 0x4000) == 0) {
                                          if((flow & 0x40000000) == 0) {
                                             flow &= 0x982e255b;
                                             // index is cleared here (0x6b60 & ~0x6b76 is 0)
                                             // before state 5. Outside ACTIVE, a segment not
                                             // chosen by the PENDING test therefore gets the
                                             // single-value write and advances start by one.
                                             index = 0x6b60 & ~0x6b76;
                                             step = 5;
                                             continue;
                                          }

                                          continue pick;
                                       }

                                       step = 0;
                                       continue;
                                    }

                                    step = 2;
                                    continue;
                                 }

                                 step = 6;
                                 continue;
                              }

                              step = 8;
                              continue;
                           case 5:
                              if((flow & 0x40000000) != 0) {
                                 flow &= 0x8dd92f24;
                                 step = 8;
                                 continue;
                              }

                              if((flow & 0x10) == 0) {
                                 if((flow & 0x10) == 0) {
                                    if((flow & 0x20000) != 0) {
                                       flow &= 0x54e4dc5f;
                                       step = 4;
                                       continue;
                                    }

                                    if((flow & 0x20) != 0) {
                                       flow &= 0xd0107b30;
                                       step = 3;
                                       continue;
                                    }

                                    if((flow & 0x40) == 0) {
                                       if((flow & 0x40000000) != 0) {
                                          flow &= 0x6e6afbdd;
                                          step = 1;
                                          continue;
                                       }

                                       if((flow & 0x200000) == 0) {
                                          flow &= 0x21746684;
                                          step = 0;
                                          continue;
                                       }

                                       if((flow & 0x40) != 0) {
                                          flow &= 0x39231fff;
                                          continue pick;
                                       }

                                       flow &= 0xc7ae7f6e;
                                       // ACTIVE always takes the range write in state 6. Other
                                       // phases use state 6 only when state 3 set index to 1, and
                                       // state 7 when index is 0.
                                       if(InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                          step = 6;
                                          continue;
                                       }

                                       step = 7;
                                       continue;
                                    }

                                    step = 2;
                                    continue;
                                 }

                                 step = 6;
                                 continue;
                              }

                              step = 7;
                              continue;
                           case 6:
                              if((flow & 0x2000) == 0) {
                                 flow &= 0x473d9be0;
                                 step = 8;
                                 continue;
                              }

                              if((flow & 0x200000) != 0) {
                                 if((flow & 0x2000) == 0) {
                                    flow &= 0xb4766eaf;
                                    step = 5;
                                    continue;
                                 }

                                 if((flow & 0x10) != 0) {
                                    flow &= 0xe17e6ea9;
                                    step = 4;
                                    continue;
                                 }

                                 if((flow & 0x10000) == 0) {
                                    if((flow & 0x20) != 0) {
                                       flow &= 0xbc325dd0;
                                       step = 2;
                                       continue;
                                    }

                                    if((flow & 0x80000) == 0) {
                                       flow &= 0x980b3bbf;
                                       step = 1;
                                       continue;
                                    }

                                    if((flow & 1) != 0) {
                                       flow &= 0x9a8045c2;
                                       step = 0;
                                       continue;
                                    }

                                    if((flow & 0x1000) == 0) {
                                       flow &= 0x66296f06;
                                       // Writes value together with the segment bounds start and
                                       // end. For example, ACTIVE with tolerance 2.5 at start 0
                                       // under mode CURRENT passes points[0], 0 and 1.
                                       InterpolationSearch.wrap(sampler, value, start, end);
                                       break;
                                    }

                                    continue pick;
                                 }

                                 step = 3;
                                 continue;
                              }

                              step = 7;
                              continue;
                           case 7:
                              if((flow & 0x1000) == 0) {
                                 if((flow & 0x40) != 0) {
                                    flow &= 0x1cdb5dcc;
                                    step = 6;
                                    continue;
                                 }

                                 if((flow & 2) != 0) {
                                    flow &= 0x6c97d3cc;
                                    step = 5;
                                    continue;
                                 }

                                 if((flow & 0x2000) == 0) {
                                    flow &= 0xa0bf0ee6;
                                    step = 4;
                                    continue;
                                 }

                                 if((flow & 0x80) != 0) {
                                    flow &= 0x799255b;
                                    step = 3;
                                    continue;
                                 }

                                 if((flow & 0x80) != 0) {
                                    flow &= 0x44966678;
                                    step = 2;
                                    continue;
                                 }

                                 if((flow & 0x20) != 0) {
                                    flow &= 0x5c497c29;
                                    step = 1;
                                    continue;
                                 }

                                 if((flow & 1) != 0) {
                                    flow &= 0x5f7d2324;
                                    step = 0;
                                    continue;
                                 }

                                 if((flow & 0x7fffffff) != 0) {
                                    flow &= 0x6ae8336d;
                                    // Writes value against CurveSampler.current() with 0.0 where
                                    // the other write passes bounds, so this path does not use
                                    // start or end even though end was computed above.
                                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                                    break;
                                 }

                                 continue pick;
                              }

                              step = 8;
                              continue;
                           default:
                              if((flow & 0x10) == 0) {
                                 if((flow & 0x100) != 0) {
                                    if((flow & 0x40000000) != 0) {
                                       flow &= 0x5b21741;
                                       step = 5;
                                       continue;
                                    }

                                    if((flow & 0x20000) != 0) {
                                       flow &= 0x69e7a30b;
                                       step = 4;
                                       continue;
                                    }

                                    if((flow & 0x400000) == 0) {
                                       if((flow & 0x80000) != 0) {
                                          if((flow & 0x200000) == 0) {
                                             flow &= 0x23ba8f88;
                                             step = 1;
                                             continue;
                                          }

                                          if((flow & 0x10) == 0) {
                                             if((flow & 0x40) != 0) {
                                                flow &= 0x20a0a10b;
                                                continue pick;
                                             }

                                             flow &= 0xedf82fa4;
                                             // (0x1085 & 0x6e41) is 1, so next is end + 1. With
                                             // end 2 from the scan example, the following segment
                                             // starts at 3.
                                             next = end + (0x1085 & 0x6e41);
                                             break states;
                                          }

                                          step = 0;
                                          continue;
                                       }

                                       step = 2;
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

                           // After a write, STEP always advances to end + 1 through state 8. Other
                           // phases advance to end + 1 only when index is nonzero; with index 0,
                           // next is start + 1.
                           if(InterpolationSearch.phase == Phase.ACTIVE) {
                              step = 8;
                              continue;
                           }

                           next = start + 1;
                           if(index == 0) {
                              break;
                           }

                           step = 8;
                        }

                        // This mask keeps every bit the machine tests and clears 0x4. From the
                        // second segment on, flow is therefore 0x00282100 whichever phase was
                        // active.
                        flow &= 0x41686b52;
                        start = next;
                        // (0x1c07 & 0x4089) is 1, so another segment is processed while next <=
                        // count - 1. With count 4, a next of 3 runs one more segment, while a next
                        // of 4 sets done.
                        if(next <= count - (0x1c07 & 0x4089)) {
                           break;
                        }

                        // Setting done sends control back to the scan loop. Bit 0x1 of flow is
                        // clear there, so the method returns rather than resetting done.
                        done = 1;
                        continue scan;
                     }
                  }
               }

               done = 1;
            }
         }
      }
   }
}
