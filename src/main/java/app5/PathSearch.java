/*
 * Runs a bounded search over grid cells that starts near target and collects positions in
 * openNodes, which relax never lets grow past 12 entries. It also records in closedNodes the cells
 * whose break type is BREAK. expand clears both lists and tests current with
 * BisectionSolver.checkState. It then calls relax, which extends a run of ENTRY/EXIT cells along
 * mode and walks back the other way. New nodes are spliced in front of an already open node with
 * reorderPath. relax and isBlocked call each other, so checking one node can append nodes to the
 * same list that expand or relax is scanning. smoothPath reads no field: it steps through
 * SampleTable.points in windows and passes each chosen value to InterpolationSearch.wrap.
 */
package app5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Lists;

import java.util.List;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.BreakType;

import app.curve20.World;

import app.geometry.Blocks;

import app.codec.BisectionSolver;
import app2.Direction;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Each instance is fixed to one grid, target and direction; expand can be called again and starts
 * over each time, because it clears both lists before searching.
 */
public class PathSearch {
   /**
    * Source of every BlockState read here; it is also handed to each BisectionSolver.checkState
    * call.
    */
   private final World grid;
   /**
    * Cell the search must not enter: relax returns true when pos equals it, ends a forward run
    * before it, and fails when its backward walk reaches it.
    */
   private final PackedVec3i target;
   /**
    * Start cell, fixed at construction: target.offset(dir, 2) in forward mode and
    * target.offset(dir) in reverse mode.
    */
   private final PackedVec3i current;
   /**
    * Direction for the run steps and most checkState calls in relax; dir.packed() in forward mode,
    * dir itself in reverse mode. isBlocked skips the neighbour whose code matches it.
    */
   private final Direction mode;
   /**
    * Positions appended by relax, in the order reorderPath leaves them; getPath hands out this
    * same list, so a caller sees whatever the next expand does to it.
    */
   private final List<PackedVec3i> openNodes;
   /**
    * Cells with break type BREAK at which a search stopped; expand or relax adds one entry and
    * then returns true.
    */
   private final List<PackedVec3i> closedNodes;
   /**
    * The constructor's dir kept unchanged; it is only the last argument of the first checkState
    * call in expand.
    */
   private final Direction rule;
   /**
    * Chooses the start offset and mode in the constructor, and lets expand accept a rejected BREAK
    * cell as success.
    */
   private final boolean reverse;

   /**
    * Both lists start empty and nothing is searched until expand is called.
    */
   public PathSearch(World grid, PackedVec3i target, Direction dir, boolean reverse) {
      this.openNodes = Lists.newArrayList();
      this.closedNodes = Lists.newArrayList();
      this.grid = grid;
      this.target = target;
      this.rule = dir;
      this.reverse = reverse;
      if(!reverse) {
         this.mode = dir.packed();
         // 0x7A & 0x5F82 is 2, so in forward mode the search starts from target.offset(dir, 2),
         // with mode set to dir.packed().
         this.current = target.offset(dir, 0x7A & 0x5F82);
      } else {
         this.mode = dir;
         // In reverse mode mode keeps dir and the start cell is target.offset(dir).
         this.current = target.offset(dir);
      }

   }

   /**
    * Traced with the starting state value 0xd25f6680: if checkState rejects current, the result is
    * true only in reverse mode with a BREAK cell, otherwise false. If checkState accepts, a false
    * from relax gives false. Otherwise the result is true unless some open node is ENTRY or EXIT
    * and isBlocked returns false for it.
    */
   public boolean expand() {
      // the state masks only steer which branch runs next
      int state = 0xd27f6686 & 0xfadfefe9;
      // Results from an earlier call never mix with this one; after this call getPath and
      // getClosedNodes show only the new search.
      this.openNodes.clear();
      this.closedNodes.clear();
      // Read once and used both by the checkState call and, in reverse mode, by the BREAK test.
      BlockState currentState = this.grid.getState(this.current);
      int branch;
      // The fifth argument is false, since 0x2492 & ~0x2492 is 0; this is the only call that
      // passes rule rather than mode or dir last.
      if(BisectionSolver.checkState(currentState, this.grid, this.current, this.mode, (0x2492 & ~0x2492) != 0, this.rule)) {
         branch = 0;
      } else {
         // A rejected cell still counts as success in reverse mode when its break type is BREAK;
         // it is recorded, and 0x2308 ^ 0x2309 is 1, so the result is true.
         if(this.reverse && currentState.getBreakType() == BreakType.BREAK) {
            this.closedNodes.add(this.current);
            return (0x2308 ^ 0x2309) != 0;
         }

         branch = 1;
      }

      // With this state value each path through the loop reaches a return on its first pass; the
      // branch variable only selects which one.
      while(true) {
         if(branch != 0) {
            if((state & 0x1000) == 0) {
               if((state & 8) == 0) {
                  // Bits 0x1000 and 8 are both clear in the state value, so this return runs as
                  // soon as branch is 1; 0x5ac5 & ~0x5ec5 is 0, so the result is false.
                  return (0x5ac5 & ~0x5ec5) != 0;
               }
               branch = 0;
               continue;
            }
            state &= 0xf8223bbb;
         } else {
            if((state & 0x20) != 0) {
               branch = 1;
               continue;
            }
            if((state & 0x1000) == 0) {
               state &= 0xf3bfde53;
               // Bit 0x1000 is clear, so relax always runs on this path; ~0x6ec7 & 0x2e06 is 0, so
               // a failed relax makes expand return false without scanning openNodes.
               if(!this.relax(this.current, this.mode)) {
                  return (~0x6ec7 & 0x2e06) != 0;
               }
            }
         }
         if((state & 0x8000) == 0) {
            if((state & 0x80000) != 0) {
               // The mask before relax leaves 0xd21f4600, with 0x8000 clear and 0x80000 set, so
               // this scan is the path taken; ~0x682 & 0x682 makes index start at 0.
               int index = ~0x682 & 0x682;
               while(true) {
                  // The size is read again on each pass, so nodes that relax appends while
                  // isBlocked runs are scanned too; an empty list, or reaching the end, gives true
                  // because 0x470 ^ 0x471 is 1.
                  if(index >= this.openNodes.size()) {
                     return (0x470 ^ 0x471) != 0;
                  }
                  PackedVec3i node = this.openNodes.get(index);
                  // One ENTRY or EXIT node for which isBlocked returns false fails the whole
                  // search, since 0x9e & ~0x9e is 0.
                  if(isPassable(this.grid.getState(node).getBlock()) && !this.isBlocked(node)) {
                     return (0x9e & ~0x9e) != 0;
                  }
                  index++;
               }
            }
            branch = 0;
            continue;
         }
         branch = 1;
      }
   }

   /**
    * True only for Blocks.ENTRY and Blocks.EXIT, compared by reference; every other block gives
    * false.
    */
   private static boolean isPassable(Block block) {
      boolean passable;
      if(block != Blocks.ENTRY && block != Blocks.EXIT) {
         passable = false;
      } else {
         passable = true;
      }

      return passable;
   }

   /**
    * Traced with the state value 0x6014840c: EXIT to ENTRY and ENTRY to EXIT both give false; any
    * other pair gives true when from or to is ENTRY or EXIT, and false when neither is. For
    * example ENTRY to ENTRY, or a plain block to EXIT, gives true, while two plain blocks give
    * false.
    */
   private static boolean canStep(Block from, Block to) {
      int state = 0xe094940e & 0x6f54848d;
      // The EXIT-to-ENTRY pair skips the loop and ends at the last return, which is false because
      // 0x569 & ~0x1d7b is 0.
      if(from != Blocks.EXIT || to != Blocks.ENTRY) {
         while(true) {
            int branch;
            if((state & 0x400) != 0) {
               if((state & 0x7fffffff) != 0) {
                  state &= 0xd42fbd77;
                  // Bit 0x400 is set, so this test always runs; the mask leaves 0x40048404, and
                  // ENTRY to EXIT returns false since ~0x6204 & 0x6204 is 0.
                  if(from == Blocks.ENTRY && to == Blocks.EXIT) {
                     return (~0x6204 & 0x6204) != 0;
                  }
                  branch = 0;
               } else {
                  branch = 0;
               }
            } else {
               branch = 1;
            }

            while(true) {
               int result;
               if(branch != 0) {
                  if((state & 0x8000000) != 0) {
                     branch = 0;
                     continue;
                  }
                  if((state & 0x100) != 0) {
                     break;
                  }
                  // Reached once either block is ENTRY or EXIT; 0x585 & 0x2853 is 1, so the step
                  // is allowed.
                  result = 0x585 & 0x2853;
               } else {
                  if((state & 0x80000) != 0) {
                     branch = 1;
                     continue;
                  }
                  if((state & 0x8000000) != 0) {
                     state &= 0x1c7a4a18;
                     break;
                  }
                  state &= 0xee9deef7;
                  // The mask leaves the state unchanged; when neither block passes isPassable,
                  // result becomes ~0x798d & 0x2989, which is 0.
                  if(isPassable(from) || isPassable(to)) {
                     branch = 1;
                     continue;
                  }
                  result = ~0x798d & 0x2989;
               }
               return result != 0;
            }
         }
      }

      return (0x569 & ~0x1d7b) != 0;
   }

   /**
    * Grows openNodes from pos and reports whether the growth holds. It returns true at once when
    * pos is air, when checkState with dir rejects pos, when pos equals target, or when pos is
    * already in openNodes. It returns false as soon as openNodes would exceed 12 nodes. Nodes are
    * only appended, and then moved by reorderPath, never removed.
    */
   private boolean relax(PackedVec3i pos, Direction dir) {
      // the state masks only steer which branch runs next
      int state = 0x457b40bc & 0xed7aec7c;
      // blockState and block are reassigned later by the forward run and the backward walk, so
      // after that they describe the last cell read, not pos.
      BlockState blockState = this.grid.getState(pos);
      Block block = blockState.getBlock();
      // An air pos skips everything and ends on the return below, which is true since 0x2021 &
      // 0x50c9 is 1.
      if(!blockState.isAir()) {
         outer:
         while(true) {
            int branch;
            if((state & 0x200000) == 0) {
               state &= 0x21598712;
               branch = 2;
            } else if((state & 0x8000) == 0) {
               if((state & 0x8000) != 0) {
                  state &= 0x7b685e8;
                  branch = 0;
               } else {
                  state &= 0x9e78eb7b;
                  // With the state value 0x457a403c the path always reaches this call first. The
                  // caller's dir is passed last here, while the run and the walk pass
                  // mode.packed() or mode. A rejection ends relax with true because 0x4052 ^
                  // 0x4053 is 1.
                  if(!BisectionSolver.checkState(blockState, this.grid, pos, this.mode, (0x5c80 & ~0x5c80) != 0, dir)) {
                     return (0x4052 ^ 0x4053) != 0;
                  }
                  branch = 0;
               }
            } else {
               branch = 1;
            }

            while(true) {
               switch(branch) {
               case 0:
                  if((state & 0x1000) != 0) {
                     state &= 0x325027ad;
                     branch = 2;
                     continue;
                  }
                  if((state & 0x8000000) == 0) {
                     if((state & 0x4000) == 0) {
                        state &= 0x449ce67e;
                        continue outer;
                     }
                     state &= 0x9ff97dbe;
                     // pos equal to target ends with true, since 0x9a1 & 0x544f is 1; with the run
                     // and walk checks, relax never appends target to openNodes.
                     if(!pos.equals(this.target)) {
                        branch = 1;
                        continue;
                     }
                     return (0x9a1 & 0x544f) != 0;
                  }
                  branch = 1;
                  continue;
               case 1:
                  if((state & 0x800) != 0) {
                     state &= 0xdcd19e52;
                     branch = 2;
                     continue;
                  }
                  if((state & 0x20000000) != 0) {
                     state &= 0x769fc618;
                     branch = 0;
                     continue;
                  }
                  if((state & 0x400) == 0) {
                     state &= 0x36f8c6f9;
                     // A pos already in openNodes ends with true, because 0x1065 & 0x119 is 1, so
                     // a node met a second time through isBlocked adds nothing.
                     if(!this.openNodes.contains(pos)) {
                        branch = 2;
                        continue;
                     }
                     return (0x1065 & 0x119) != 0;
                  }
                  continue outer;
               default:
                  if((state & 0x200000) != 0) {
                     if((state & 0x7fffffff) == 0) {
                        state &= 0x973b112a;
                        branch = 0;
                        continue;
                     }
                     if((state & 0x100000) == 0) {
                        state &= 0xd6dc7a7a;
                        continue outer;
                     }
                     int scanState = state & 0xacfe7e7b;
                     // distance counts pos plus each accepted cell ahead of it and starts at 1
                     // (0x101 & 0x85f). With 11 open nodes, 1 + 11 is 12 and the run starts. With
                     // 12 it does not, and the method goes to the false return at the end of this
                     // branch.
                     int distance = 0x101 & 0x85f;
                     if(distance + this.openNodes.size() <= 12) {
                        while(true) {
                           if((scanState & 0x400) != 0) {
                              scanState &= 0x50be69d1;
                           } else {
                              scanState &= 0xdf7bc5f9;
                              // Forward run. While the block reached so far is ENTRY or EXIT, the
                              // next cell must be non-air, reachable by canStep, accepted by
                              // checkState and not target for the run to grow.
                              if(isPassable(block)) {
                                 // With distance 1, 2, 3 the run reads successive offsets along
                                 // mode.packed(); block and blockState are overwritten before the
                                 // tests, so a rejected cell stays in them afterwards.
                                 PackedVec3i next = pos.offset(this.mode.packed(), distance);
                                 Block previousBlock = block;
                                 blockState = this.grid.getState(next);
                                 block = blockState.getBlock();
                                 if(!blockState.isAir() && canStep(previousBlock, block)
                                       && BisectionSolver.checkState(blockState, this.grid, next, this.mode, (0x3868 & ~0x3cec) != 0, this.mode.packed())
                                       && !next.equals(this.target)) {
                                    // The body runs once per accepted cell, since bit 0x800 is
                                    // clear in the state value.
                                    do {
                                       if((scanState & 0x8000000) == 0) {
                                          scanState &= 0x45fd477d;
                                          distance++;
                                          // If the run would take openNodes past 12, relax returns
                                          // false before anything is appended, because ~0xede &
                                          // 0xcd4 is 0. Example: 9 open nodes and distance
                                          // reaching 4 gives 13, so false.
                                          if(distance + this.openNodes.size() > 12) {
                                             return (~0xede & 0xcd4) != 0;
                                          }
                                       }
                                    } while((scanState & 0x800) != 0);
                                    scanState &= 0x2c7946fb;
                                    continue;
                                 }
                              }
                           }
                           if((scanState & 0x8000000) == 0) {
                              int fillState = scanState & 0x2dffddfe;
                              int added = 0x6c70 & ~0x6c70;
                              // back starts at distance - 1 (0x110 ^ 0x111 is 1). The fill appends
                              // the run from its far end back to pos: for distance 3 it appends
                              // offsets 2, 1, then 0, leaving added at 3 and pos last.
                              int back = distance - (0x110 ^ 0x111);
                              while(true) {
                                 if(back < 0) {
                                    int walkState = fillState & 0x17785939;
                                    // The walk then uses pos.offset(mode, step), with mode rather
                                    // than mode.packed(), from step 1 upward, until a candidate is
                                    // already in openNodes.
                                    int step = 0xffff8844 ^ 0xffff8845;
                                    int foundIndex;
                                    scan:
                                    while(true) {
                                       PackedVec3i candidate = pos.offset(this.mode, step);
                                       foundIndex = this.openNodes.indexOf(candidate);
                                       // A candidate that is already open stops the walk;
                                       // foundIndex is its position before reorderPath runs.
                                       if(foundIndex > -1) {
                                          break;
                                       }
                                       probe:
                                       while(true) {
                                          int stage;
                                          if((walkState & 0x8000) == 0) {
                                             if((walkState & 0x200000) == 0) {
                                                walkState &= 0x115a842b;
                                                stage = 2;
                                             } else if((walkState & 0x800) == 0) {
                                                if((walkState & 0x400) == 0) {
                                                   walkState &= 0x1c7af778;
                                                   blockState = this.grid.getState(candidate);
                                                   // An air candidate ends the walk with success and
                                                   // leaves the added nodes where they are.
                                                   if(blockState.isAir()) {
                                                      return true;
                                                   }
                                                   stage = 0;
                                                } else {
                                                   stage = 0;
                                                }
                                             } else {
                                                stage = 1;
                                             }
                                          } else {
                                             stage = 3;
                                          }

                                          while(true) {
                                             switch(stage) {
                                             case 0:
                                                if((walkState & 0x10) != 0) {
                                                   if((walkState & 0x400) == 0) {
                                                      if((walkState & 0x2000) != 0) {
                                                         walkState &= 0x5e9e96f2;
                                                         stage = 1;
                                                         continue;
                                                      }
                                                      if((walkState & 0x4000) != 0) {
                                                         walkState &= 0xd4fe71fa;
                                                         // The fifth checkState argument is true here (0x15 &
                                                         // 0xe3 is 1), unlike the other calls. A rejected
                                                         // candidate, or one equal to target, reaches stage
                                                         // 1, where bits 0x4000000 and 0x100000 are both set,
                                                         // so relax returns false.
                                                         if(!BisectionSolver.checkState(blockState, this.grid, candidate, this.mode, (0x15 & 0xe3) != 0, this.mode)
                                                               || candidate.equals(this.target)) {
                                                            stage = 1;
                                                            continue;
                                                         }
                                                         stage = 2;
                                                         continue;
                                                      }
                                                      continue probe;
                                                   }
                                                   stage = 2;
                                                   continue;
                                                }
                                                stage = 3;
                                                continue;
                                             case 1:
                                                if((walkState & 0x8000000) != 0) {
                                                   walkState &= 0x25eda209;
                                                   stage = 3;
                                                   continue;
                                                }
                                                if((walkState & 0x4000000) == 0) {
                                                   walkState &= 0xb21291e0;
                                                   stage = 2;
                                                   continue;
                                                }
                                                if((walkState & 0x8000000) == 0) {
                                                   if((walkState & 0x100000) != 0) {
                                                      return (~0x5d8b & 0x5d8b) != 0;
                                                   }
                                                   continue probe;
                                                }
                                                stage = 0;
                                                continue;
                                             case 2:
                                                if((walkState & 0x10000000) != 0) {
                                                   walkState &= 0xa2a0e2f7;
                                                   stage = 3;
                                                   continue;
                                                }
                                                if((walkState & 8) != 0) {
                                                   if((walkState & 0x800) == 0) {
                                                      if((walkState & 0x8000000) != 0) {
                                                         walkState &= 0x5eb89762;
                                                         continue probe;
                                                      }
                                                      walkState &= 0x177d72bb;
                                                      // An accepted candidate whose break type is BREAK is
                                                      // recorded in closedNodes and ends relax with true
                                                      // (0x205b & 0x4005 is 1); every node appended so far
                                                      // stays in openNodes.
                                                      if(blockState.getBreakType() != BreakType.BREAK) {
                                                         stage = 3;
                                                         continue;
                                                      }
                                                      this.closedNodes.add(candidate);
                                                      return (0x205b & 0x4005) != 0;
                                                   }
                                                   stage = 0;
                                                   continue;
                                                }
                                                stage = 1;
                                                continue;
                                             default:
                                                if((walkState & 0x4000000) != 0) {
                                                   if((walkState & 8) != 0) {
                                                      if((walkState & 0x7fffffff) == 0) {
                                                         walkState &= 0x441f0355;
                                                         stage = 0;
                                                         continue;
                                                      }
                                                      if((walkState & 0x8000) == 0) {
                                                         int masked = walkState & 0x167dee3f;
                                                         // Other accepted candidates are appended while fewer
                                                         // than 12 nodes are open, raising added and step; a
                                                         // full list ends relax with false, since 0x5382 &
                                                         // ~0x5782 is 0.
                                                         if(this.openNodes.size() < 12) {
                                                            walkState = masked & 0x7d7fd07c;
                                                            this.openNodes.add(candidate);
                                                            added++;
                                                            step++;
                                                            continue scan;
                                                         }
                                                         return (0x5382 & ~0x5782) != 0;
                                                      }
                                                      continue probe;
                                                   }
                                                   stage = 1;
                                                   continue;
                                                }
                                                stage = 2;
                                                continue;
                                             }
                                          }
                                       }
                                    }

                                    // The added nodes sit at the tail of openNodes; reorderPath
                                    // moves them in front of the node found at foundIndex, which
                                    // then sits at foundIndex + added.
                                    this.reorderPath(added, foundIndex);
                                    // ~0x4bb2 & 0xb92 is 0, and bit 0x80000 is set in the state
                                    // value, so each pass takes the checking branch below.
                                    int index = ~0x4bb2 & 0xb92;
                                    while(true) {
                                       if((walkState & 0x80000) == 0) {
                                          walkState &= 0x8595a4a;
                                       } else {
                                          walkState &= 0x2ff8d8fd;
                                          // Every node from index 0 through the found node is
                                          // checked. One that is ENTRY or EXIT and for which
                                          // isBlocked returns false ends relax with false (~0x6999
                                          // & 0x6199 is 0). Since isBlocked calls relax, openNodes
                                          // may grow during this check.
                                          if(index <= foundIndex + added) {
                                             PackedVec3i node = this.openNodes.get(index);
                                             if(!isPassable(this.grid.getState(node).getBlock()) || this.isBlocked(node)) {
                                                walkState &= 0xa4fef6fd;
                                                index++;
                                                continue;
                                             }
                                             return (~0x6999 & 0x6199) != 0;
                                          }
                                       }
                                       if((walkState & 0x10) != 0) {
                                          // When every checked node passes, bit 0x10 is set in the
                                          // state value and the result is true, since 0x2884 ^
                                          // 0x2885 is 1.
                                          return (0x2884 ^ 0x2885) != 0;
                                       }
                                    }
                                 }
                                 this.openNodes.add(pos.offset(this.mode.packed(), back));
                                 added++;
                                 back--;
                              }
                           }
                        }
                     }
                     // Reached only when distance + openNodes.size() already exceeds 12 before the
                     // run; ~0x313 & 0x313 is 0, so the result is false.
                     return (~0x313 & 0x313) != 0;
                  }
                  branch = 1;
                  continue;
               }
            }
         }
      }

      return (0x2021 & 0x50c9) != 0;
   }

   /**
    * Moves the last count entries of openNodes to position index, keeping the order inside each
    * group. For example, [A, B, C, D, E] with count 2 and index 1 becomes [A, D, E, B, C]. It
    * needs 0 <= index <= size - count, or subList throws.
    */
   private void reorderPath(int count, int index) {
      List before = Lists.newArrayList();
      List moved = Lists.newArrayList();
      List between = Lists.newArrayList();
      // 0x35e8 & ~0x3de8 is 0, so before starts at the head of the list.
      before.addAll(this.openNodes.subList(0x35e8 & ~0x3de8, index));
      moved.addAll(this.openNodes.subList(this.openNodes.size() - count, this.openNodes.size()));
      between.addAll(this.openNodes.subList(index, this.openNodes.size() - count));
      // The three copies are taken before clear because subList views of openNodes cannot be used
      // once the list is structurally changed.
      this.openNodes.clear();
      this.openNodes.addAll(before);
      this.openNodes.addAll(moved);
      this.openNodes.addAll(between);
   }

   /**
    * Returns false as soon as a neighbour of pos, in a direction whose code differs from mode's,
    * passes canStep into pos's block and relax on it returns false. It returns true otherwise,
    * including when no neighbour passes canStep. The loop starts at 0, since ~0x4c37 & 0x4837 is
    * 0.
    */
   private boolean isBlocked(PackedVec3i pos) {
      BlockState blockState = this.grid.getState(pos);
      Direction[] directions = Direction.values();
      int length = directions.length;

      boolean result;
      for(int index = ~0x4c37 & 0x4837; index < length; index++) {
         Direction direction = directions[index];
         if(direction.code() != this.mode.code()) {
            PackedVec3i neighbour = pos.offset(direction);
            BlockState neighbourState = this.grid.getState(neighbour);
            Block neighbourBlock = neighbourState.getBlock();
            // canStep gets the neighbour's block first and pos's block second; relax gets the
            // neighbour's own direction for its first checkState call and may append to openNodes
            // here.
            if(canStep(neighbourBlock, blockState.getBlock()) && !this.relax(neighbour, direction)) {
               result = false;
               return result;
            }
         }
      }

      result = true;
      return result;
   }

   /**
    * Returns the list itself, not a copy, so its contents change on the next expand or relax.
    */
   public List<PackedVec3i> getPath() {
      return this.openNodes;
   }

   /**
    * Also the live list, emptied again by the next expand.
    */
   public List<PackedVec3i> getClosedNodes() {
      return this.closedNodes;
   }

   /**
    * Traced with the starting state value 0x50822500: a zero InterpolationSearch.tolerance hands
    * this object and sampler to wrap and returns. Otherwise it walks SampleTable.points from index
    * 0, building one window from start to endIndex per pass. It picks a value by
    * InterpolationSearch.mode, passes it to a wrap call, and moves start past the window or by one
    * sample until start exceeds count - 1.
    */
   public void smoothPath(CurveSampler sampler, CurveFlattener flattener) {
      // the state masks only steer which branch runs next
      int state = 0x508a67c1 & 0xddc2b500;
      int branch;
      if(InterpolationSearch.tolerance != 0.0D) {
         branch = 0;
      } else {
         // Bit 0x4000000 is clear in the state value, so after this call branch 1 returns at once.
         InterpolationSearch.wrap(this, sampler);
         branch = 1;
      }

      outer:
      while(true) {
         if(branch != 0) {
            if((state & 0x4000000) == 0) {
               return;
            }
            branch = 0;
            continue;
         }
         if((state & 0x100000) != 0) {
            state &= 0x37eb1bed;
            branch = 1;
            continue;
         }
         state &= 0x52d23d6a;
         int start = 0x7e41 & ~0x7e49;
         int count = CurveSampler.count();
         // start begins at 0 (0x7e41 & ~0x7e49) and origin is points[0] (0x28f8 & ~0x2cf8 is 0);
         // origin stays fixed for every window.
         double origin = SampleTable.points[0x28f8 & ~0x2cf8];
         Profiler.mark();
         while(true) {
            // Reset on each pass; in the ACTIVE phase it stays 0 only when end lies outside the
            // table, a case that reaches no wrap call.
            double altValue = 0.0D;
            int end;
            double value;
            int endIndex;
            if(InterpolationSearch.phase != Phase.ACTIVE) {
               int masked = state & 0xb3eeadef;
               // Outside the ACTIVE phase, altValue is origin minus tolerance thousandths, and end
               // runs on from start while it is below count - 1 (0x4403 & 0x9d is 1) and the next
               // sample is below origin. Example: points [5, 3, 4, 6] with start 0 give end 2,
               // since 3 and 4 are below 5 and 6 is not.
               altValue = origin - InterpolationSearch.tolerance * 0.001D;
               end = start;
               while(true) {
                  if(end >= count - (0x4403 & 0x9d) || !(SampleTable.points[end + (0x3820 ^ 0x3821)] < origin)) {
                     state = masked & 0x5ddb355b;
                     value = origin;
                     endIndex = end;
                     break;
                  }
                  end++;
               }
            } else {
               // In the ACTIVE phase the window spans the rounded tolerance in samples: end is
               // MathUtil.round(tolerance) + start - 1, value is points[start], and altValue is
               // points[end] only while end < count. Example: tolerance rounding to 3 with start 0
               // gives end 2, value points[0] and altValue points[2].
               end = MathUtil.round(InterpolationSearch.tolerance) + start - (0xffffc021 ^ 0xffffc020);
               double startValue = SampleTable.points[start];
               value = startValue;
               endIndex = end;
               if(end < count) {
                  altValue = SampleTable.points[end];
                  endIndex = end;
                  value = startValue;
               }
            }

            select:
            while(true) {
               int step;
               // Whatever the phase, the mask in the last else below brings the state value to
               // 0x10822500, so the first step depends only on endIndex and
               // InterpolationSearch.mode.
               if((state & 0x10000) != 0) {
                  state &= 0x99840004;
                  step = 8;
               } else if((state & 2) == 0) {
                  if((state & 4) != 0) {
                     state &= 0x1975732f;
                     step = 6;
                  } else if((state & 4) != 0) {
                     state &= 0x48303659;
                     step = 5;
                  } else if((state & 0x1000000) == 0) {
                     if((state & 4) != 0) {
                        state &= 0xc203af27;
                        step = 3;
                     } else if((state & 0x4000000) == 0) {
                        if((state & 0x20000000) == 0) {
                           if((state & 0x10000) != 0) {
                              state &= 0x5e7d129f;
                              step = 0;
                           } else {
                              state &= 0x1fc73755;
                              // A window past count skips every wrap call through step 0.
                              // Otherwise mode CURRENT keeps value, START takes altValue, and any
                              // other mode averages the two.
                              if(endIndex >= count) {
                                 step = 0;
                              } else if(InterpolationSearch.mode != Mode.CURRENT) {
                                 step = 1;
                              } else {
                                 step = 3;
                              }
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

               int next;
               dispatch:
               while(true) {
                  switch(step) {
                  case 0:
                     if((state & 0x10000000) == 0) {
                        state &= 0xd1758afd;
                        step = 8;
                        continue;
                     }
                     if((state & 2) != 0) {
                        state &= 0xde2f9b3f;
                        step = 7;
                        continue;
                     }
                     if((state & 0x200000) != 0) {
                        state &= 0x8538d82c;
                        step = 6;
                        continue;
                     }
                     if((state & 0x20000000) == 0) {
                        if((state & 2) != 0) {
                           state &= 0xde746b93;
                           step = 4;
                           continue;
                        }
                        if((state & 0x400) != 0) {
                           if((state & 0x4000000) == 0) {
                              if((state & 0x8000000) != 0) {
                                 state &= 0xfefcc6fb;
                                 step = 1;
                                 continue;
                              }
                              if((state & 0x400) == 0) {
                                 state &= 0x3bf82a66;
                                 continue select;
                              }
                              state &= 0x99b3f50d;
                              // With end at 0, the code after the switch moves start to endIndex +
                              // 1 in the ACTIVE phase and to start + 1 otherwise.
                              end = 0x221 & ~0x221;
                              break;
                           }
                           step = 2;
                           continue;
                        }
                        step = 3;
                        continue;
                     }
                     step = 5;
                     continue;
                  case 1:
                     if((state & 0x10000000) == 0) {
                        state &= 0x435b3bd3;
                        step = 8;
                        continue;
                     }
                     if((state & 0x20000000) == 0) {
                        if((state & 0x200000) == 0) {
                           if((state & 4) == 0) {
                              if((state & 2) != 0) {
                                 state &= 0x2b75e93e;
                                 step = 4;
                                 continue;
                              }
                              if((state & 0x100) != 0) {
                                 if((state & 0x7fffffff) != 0) {
                                    if((state & 4) != 0) {
                                       state &= 0xe4b614d6;
                                       step = 0;
                                       continue;
                                    }
                                    if((state & 0x400) != 0) {
                                       state &= 0x7887efae;
                                       if(InterpolationSearch.mode != Mode.START) {
                                          step = 2;
                                          continue;
                                       }
                                       // Mode START replaces value with altValue: points[end] in
                                       // the ACTIVE phase, origin - tolerance * 0.001 otherwise.
                                       value = altValue;
                                       step = 3;
                                       continue;
                                    }
                                    continue select;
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
                        step = 6;
                        continue;
                     }
                     step = 7;
                     continue;
                  case 2:
                     if((state & 0x400) == 0) {
                        state &= 0x5f9263e3;
                        step = 8;
                        continue;
                     }
                     if((state & 0x8000000) != 0) {
                        state &= 0x2ad18a88;
                        step = 7;
                        continue;
                     }
                     if((state & 0x20000) != 0) {
                        if((state & 0x40000) != 0) {
                           state &= 0xeec5cd51;
                           step = 5;
                           continue;
                        }
                        if((state & 0x200000) == 0) {
                           if((state & 0x2000) == 0) {
                              state &= 0x9e08ecea;
                              step = 3;
                              continue;
                           }
                           if((state & 0x10000000) != 0) {
                              if((state & 0x100) != 0) {
                                 if((state & 0x20000000) == 0) {
                                    state &= 0x7bdf7ffc;
                                    // Any mode but START and CURRENT uses the midpoint; with
                                    // points[0] at 2.0 and points[2] at 4.0 in the ACTIVE phase
                                    // this gives 3.0.
                                    value = 0.5D * (altValue + value);
                                    step = 3;
                                    continue;
                                 }
                                 continue select;
                              }
                              step = 0;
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
                  case 3:
                     if((state & 2) == 0) {
                        if((state & 0x100000) != 0) {
                           state &= 0x86ea9991;
                           step = 7;
                           continue;
                        }
                        if((state & 0x20000000) != 0) {
                           state &= 0x218acf79;
                           step = 6;
                           continue;
                        }
                        if((state & 0x20000000) != 0) {
                           state &= 0xb60702d3;
                           step = 5;
                           continue;
                        }
                        if((state & 0x7fffffff) != 0) {
                           if((state & 0x2000) != 0) {
                              if((state & 0x10000000) == 0) {
                                 state &= 0xe9262784;
                                 step = 1;
                                 continue;
                              }
                              if((state & 0x10000000) == 0) {
                                 state &= 0xe177b666;
                                 step = 0;
                                 continue;
                              }
                              if((state & 0x800000) != 0) {
                                 state &= 0x3886257c;
                                 // end becomes 1 (0x5321 & 0x84b) only when phase is PENDING and
                                 // points[start] is below origin; otherwise step 4 sets it to 0.
                                 // Outside the ACTIVE phase this flag picks which wrap call
                                 // follows.
                                 if(InterpolationSearch.phase != Phase.PENDING
                                       || !(SampleTable.points[start] < origin)) {
                                    step = 4;
                                    continue;
                                 }
                                 end = 0x5321 & 0x84b;
                                 step = 5;
                                 continue;
                              }
                              continue select;
                           }
                           step = 2;
                           continue;
                        }
                        step = 4;
                        continue;
                     }
                     step = 8;
                     continue;
                  case 4:
                     if((state & 0x100000) != 0) {
                        state &= 0xea2cae25;
                        step = 8;
                        continue;
                     }
                     if((state & 0x20000) != 0) {
                        if((state & 0x10000) == 0) {
                           if((state & 0x100000) == 0) {
                              if((state & 0x100) == 0) {
                                 state &= 0x879dd33c;
                                 step = 3;
                                 continue;
                              }
                              if((state & 0x8000000) != 0) {
                                 state &= 0xc66360a3;
                                 step = 2;
                                 continue;
                              }
                              if((state & 0x1000000) != 0) {
                                 state &= 0x94976b0;
                                 step = 1;
                                 continue;
                              }
                              if((state & 0x4000000) == 0) {
                                 if((state & 0x20000000) != 0) {
                                    state &= 0xb5ef46e3;
                                    continue select;
                                 }
                                 state &= 0x548a7d25;
                                 // 0x582b & ~0x782b is 0, so step 5 sees end cleared.
                                 end = 0x582b & ~0x782b;
                                 step = 5;
                                 continue;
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
                  case 5:
                     if((state & 0x1000000) == 0) {
                        if((state & 0x10000000) != 0) {
                           if((state & 0x400) == 0) {
                              state &= 0xc585ca1d;
                              step = 6;
                              continue;
                           }
                           if((state & 4) == 0) {
                              if((state & 0x200000) != 0) {
                                 state &= 0xeb9ee407;
                                 step = 3;
                                 continue;
                              }
                              if((state & 0x100000) == 0) {
                                 if((state & 0x1000000) != 0) {
                                    state &= 0x8d6e1295;
                                    step = 1;
                                    continue;
                                 }
                                 if((state & 0x2000) != 0) {
                                    if((state & 0x10000) == 0) {
                                       state &= 0xd2e37fc9;
                                       // The ACTIVE phase, or end 1 from the PENDING test, leads
                                       // to the windowed wrap call; anything else leads to the
                                       // single-value call.
                                       if(InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                                          step = 6;
                                          continue;
                                       }
                                       step = 7;
                                       continue;
                                    }
                                    continue select;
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
                     if((state & 0x1000000) == 0) {
                        if((state & 0x40000) == 0) {
                           if((state & 0x400) != 0) {
                              if((state & 0x7fffffff) != 0) {
                                 if((state & 0x7fffffff) != 0) {
                                    if((state & 0x1000000) != 0) {
                                       state &= 0x583fdba1;
                                       step = 2;
                                       continue;
                                    }
                                    if((state & 0x400) != 0) {
                                       if((state & 0x7fffffff) != 0) {
                                          if((state & 4) != 0) {
                                             state &= 0xa2e4c36a;
                                             continue select;
                                          }
                                          state &= 0x94ab3f9b;
                                          // Passes the chosen value with the window bounds;
                                          // afterwards start moves to endIndex + 1 in both phases,
                                          // because outside ACTIVE end is 1 here and the code
                                          // after the switch goes on to step 8.
                                          InterpolationSearch.wrap(sampler, value, start, endIndex);
                                          break;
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
                           step = 5;
                           continue;
                        }
                        step = 7;
                        continue;
                     }
                     step = 8;
                     continue;
                  case 7:
                     if((state & 2) == 0) {
                        if((state & 2) != 0) {
                           state &= 0x9870a0a0;
                           step = 6;
                           continue;
                        }
                        if((state & 0x20000) == 0) {
                           state &= 0x346f8851;
                           step = 5;
                           continue;
                        }
                        if((state & 2) != 0) {
                           state &= 0xd1fcd3c;
                           step = 4;
                           continue;
                        }
                        if((state & 0x200000) == 0) {
                           if((state & 0x40000) != 0) {
                              state &= 0x26ed7a0d;
                              step = 2;
                              continue;
                           }
                           if((state & 0x100) != 0) {
                              if((state & 2) != 0) {
                                 state &= 0xec08ca48;
                                 step = 0;
                                 continue;
                              }
                              if((state & 0x400) != 0) {
                                 state &= 0xd1dff75d;
                                 // Passes CurveSampler.current() with value and 0.0 instead of
                                 // window bounds; start then moves by one sample, so the next
                                 // window begins one index later.
                                 InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                                 break;
                              }
                              continue select;
                           }
                           step = 1;
                           continue;
                        }
                        step = 3;
                        continue;
                     }
                     step = 8;
                     continue;
                  default:
                     if((state & 0x1000000) == 0) {
                        if((state & 4) != 0) {
                           state &= 0x8d087843;
                           step = 6;
                           continue;
                        }
                        if((state & 0x4000000) != 0) {
                           state &= 0xc1d4765e;
                           step = 5;
                           continue;
                        }
                        if((state & 0x20000) == 0) {
                           state &= 0x59507305;
                           step = 4;
                           continue;
                        }
                        if((state & 0x8000000) != 0) {
                           state &= 0x8db8635a;
                           step = 3;
                           continue;
                        }
                        if((state & 0x400) == 0) {
                           state &= 0xf243337;
                           step = 2;
                           continue;
                        }
                        if((state & 0x10000000) == 0) {
                           state &= 0x775c0014;
                           step = 1;
                           continue;
                        }
                        if((state & 0x800000) != 0) {
                           if((state & 0x20000000) != 0) {
                              state &= 0xe5aa272;
                              continue select;
                           }
                           state &= 0xd18b2571;
                           // 0x1a80 ^ 0x1a81 is 1, so the next window starts right after this one.
                           next = endIndex + (0x1a80 ^ 0x1a81);
                           break dispatch;
                        }
                        step = 0;
                        continue;
                     }
                     step = 7;
                     continue;
                  }

                  // In the ACTIVE phase every window, with or without a wrap call, advances
                  // through step 8 to endIndex + 1.
                  if(InterpolationSearch.phase == Phase.ACTIVE) {
                     step = 8;
                     continue;
                  }
                  // Outside the ACTIVE phase, with end 0, start moves one sample on.
                  next = start + 1;
                  if(end == 0) {
                     break;
                  }
                  step = 8;
               }

               state &= 0xd5f3676d;
               start = next;
               // 0x15c1 & 0x6821 is 1, so another pass runs while start is at most count - 1; the
               // mask above leaves the state value unchanged.
               if(next <= count - (0x15c1 & 0x6821)) {
                  break;
               }
               branch = 1;
               // Branch 1 then returns, since bit 0x4000000 is clear in the state value.
               continue outer;
            }
         }
      }
   }
}
