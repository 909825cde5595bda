/*
 * Places a patch of one block state into a world-generation level, and sweeps a static sample
 * table to emit interpolation values. tryPlace builds a single state per call, draws up to
 * getLength candidate positions from pickCandidate, and sets the block at each candidate that
 * passes the level, height, state and canPlaceAt checks. It reports whether any block was set;
 * subclasses supply those four hooks. generatePath reads shared static settings on
 * InterpolationSearch (tolerance, phase, mode) and the SampleTable.points array, advancing a start
 * index and handing each chosen value, and sometimes a range, to an InterpolationSearch.wrap
 * overload. In both methods an integer key picks the branch, and with the key values reached here
 * those bit tests resolve to the same path on every pass.
 */
package patch;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.BlockPos;

import app.curve2.Feature;

import ai.patrol.ChunkGenerator;
import ai.patrol.FeatureConfig3;

import app2.WorldGenLevel;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Abstract base where subclasses decide the number of tries, where each try lands, which state is
 * placed and whether a spot qualifies, while the placement loop and the sample sweep stay fixed
 * here.
 */
public abstract class PatchFeature<U extends ConfigHolder> extends Feature<U> {
   public PatchFeature(Codec<U> codec) {
      super(codec);
      int state = 1882930946;
   }

   /**
    * Returns true only when at least one candidate received the block. A getLength result of zero
    * or below means no candidate is drawn, placed stays 0 and the result is false.
    */
   @Override
   public boolean tryPlace(WorldGenLevel level, ChunkGenerator generator, FeatureConfig3 options, Random random, BlockPos pos, U config) {
      // key evaluates to 0x40b24b75. Bit 0x40 is set and bit 0x2000 is clear, so the first pass
      // enters the final else arm, where the attempts run.
      int key = 0xc9b35b75 & 0x50b6cb77;
      // One state is created per call and shared by every candidate. It takes its draws from
      // random before any pickCandidate call does.
      BlockState blockState = this.createState(random, pos, config);
      // Both placed and attempt evaluate to 0, since every bit of each left operand is cleared by
      // the mask.
      int placed = ~0x29c1 & 0x29c0;
      int attempt = 0x261c & ~0x261e;

      while (true) {
         int auxKey = 0;
         int mainKey = 0;
         int branch;
         // Both key values this loop reaches (0x40b24b75, then 0x00b24164) have bit 0x40 set and
         // bit 0x2000 clear, so only the final else arm runs.
         if ((key & 0x40) == 0) {
            auxKey = key & 0xe013ee43;
            branch = 1;
         } else if ((key & 0x2000) != 0) {
            mainKey = key & 0x970baa82;
            branch = 0;
         } else {
            // mainKey becomes 0x40b24175 on the first pass and 0x00b24164 after that. Both keep
            // bits 0x4000 and 0x800000, which the exit loop below tests.
            mainKey = key & 0x59b2e57f;
            // getLength is called again before every attempt, so the bound is whatever it returns
            // at that moment.
            if (attempt < this.getLength(config)) {
               BlockPos candidate = this.pickCandidate(random, pos, config);
               // The checks short-circuit from left to right. canPlaceAt, the subclass hook, runs
               // only for a free position whose height is below 255 (0xbe ^ 0x41) and that
               // blockState.isValid accepts, so height 255 itself is rejected.
               if (level.isFree(candidate) && candidate.getHeight() < (0xbe ^ 0x41) && blockState.isValid(level, candidate) && this.canPlaceAt(level, candidate, config)) {
                  // The flag argument evaluates to 2. The same state object is written at every
                  // accepted position.
                  level.setBlock(candidate, blockState, 0x4801 ^ 0x4803);
                  ++placed;
               }

               // key becomes 0x00b24164, which passes the same 0x40 and 0x2000 tests again, so
               // control keeps returning to the attempt arm until attempt reaches getLength.
               key = mainKey & 0xf24bec;
               // attempt counts draws, not successes, so a rejected candidate still uses up one
               // try.
               ++attempt;
               continue;
            }

            // Once the tries are spent, control moves to the exit loop, which holds mainKey.
            branch = 0;
         }

         while (true) {
            int result;
            if (branch != 0) {
               if ((auxKey & 0x100000) == 0) {
                  mainKey = auxKey & 0x1155b964;
                  branch = 0;
                  continue;
               }

               if ((auxKey & 0x2000) != 0) {
                  key = auxKey & 0x1fbf62fc;
                  break;
               }

               auxKey &= 0xabf0694f;
               // ~0x44d8 & 0x44d8 is 0, giving false.
               result = ~0x44d8 & 0x44d8;
            } else {
               // mainKey has bits 0x4000 and 0x800000 set, so both tests fall through to the check
               // on placed.
               if ((mainKey & 0x4000) == 0) {
                  auxKey = mainKey & 0x3b0d0f31;
                  branch = 1;
                  continue;
               }

               if ((mainKey & 0x800000) == 0) {
                  key = mainKey & 0x90ad0e0d;
                  break;
               }

               // auxKey evaluates to 0x00b24164. Its bit 0x100000 is set and bit 0x2000 is clear,
               // so the auxKey arm ends at result 0.
               auxKey = mainKey & 0x96bf696c;
               // When no block was placed, control passes to the auxKey arm, which returns false.
               if (placed <= 0) {
                  branch = 1;
                  continue;
               }

               // 0x35 & 0x4243 is 1, giving true.
               result = 0x35 & 0x4243;
            }

            // Example: with getLength 4 and two accepted candidates, placed is 2 and the result is
            // true. If all four candidates are rejected, placed is 0 and the result is false.
            return result != 0;
         }
      }
   }

   /**
    * This is the last check on a candidate, reached only after the free, height and state checks
    * pass. It receives the WorldGenLevel given to tryPlace, typed as RenderContext.
    */
   public abstract boolean canPlaceAt(RenderContext level, BlockPos pos, U config);

   /**
    * Sets the number of candidates tryPlace draws. A result of zero or below means none are drawn.
    */
   public abstract int getLength(U config);

   /**
    * Supplies the position for one attempt. It is called once per attempt, with the same random
    * that createState used.
    */
   public abstract BlockPos pickCandidate(Random random, BlockPos pos, U config);

   /**
    * Builds the state placed at every accepted candidate. It is called once per tryPlace, before
    * any candidate is picked.
    */
   public abstract BlockState createState(Random random, BlockPos pos, U config);

   /**
    * With tolerance 0 this only calls wrap(this, sampler) and returns. With any other tolerance it
    * sweeps start upward from 0 over CurveSampler.count() samples, holding target at points[0].
    * Each pass picks a value, and for some passes a range, from phase and mode, then emits it
    * through a wrap overload.
    */
   @Override
   public void generatePath(CurveSampler sampler, CurveFlattener flattener) {
      // key evaluates to 0x2e04a640. Its bit 0x400 is set, and it keeps that bit throughout, so
      // any time branch is 1 the outer loop returns.
      int key = 0xfe0ca649 & 0x2ed4fed2;
      int branch;
      // Only an exact 0.0 selects the delegating path. Any other value, negative ones included,
      // runs the sweep.
      if (InterpolationSearch.tolerance != 0.0) {
         branch = 0;
      } else {
         InterpolationSearch.wrap(this, sampler);
         branch = 1;
      }

      outer:
      while (true) {
         if (branch != 0) {
            if ((key & 0x400) != 0) {
               return;
            }

            branch = 0;
            continue;
         }

         // Bit 0x2000000 is set, so the sweep setup runs and key becomes 0x2e042640.
         if ((key & 0x2000000) == 0) {
            key &= 0x25f8cc6f;
            branch = 1;
            continue;
         }

         key &= 0x3fe666f1;
         // start evaluates to 0 and indexes SampleTable.points.
         int start = ~0x993 & 0x993;
         // count is read once, and the sweep ends once start would pass count - 1.
         int count = CurveSampler.count();
         // The index evaluates to 0, so target is points[0]. It stays fixed for the whole sweep
         // and is read even when count is 0.
         double target = SampleTable.points[0x9e6 & ~0x9e6];
         Profiler.mark();

         while (true) {
            double next = 0.0;
            int end;
            double value;
            int last;
            // Outside ACTIVE, each pass scans forward from start. In ACTIVE, each pass takes a
            // fixed-width window.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
               // The two masks leave key at 0x26042640.
               int savedKey = key & 0xfe77f65b;
               // next lies one thousandth of tolerance below target. For example, target 10 and
               // tolerance 2 give 9.998.
               next = target - InterpolationSearch.tolerance * 0.001;
               end = start;

               // advance while the following sample is still below the target
               while (true) {
                  // Both offsets evaluate to 1, so the scan stops at count - 1 or when points[end
                  // + 1] is not below target. Example: points {5, 1, 2, 7}, start 0, target 5. The
                  // samples 1 and 2 are below 5 and 7 is not, so end is 2. With count 0 the scan
                  // stops at once with last 0.
                  if (end >= count - (0x4041 & 0xab3) || !(SampleTable.points[end + (0x81 ^ 0x80)] < target)) {
                     key = savedKey & 0x76d7ee51;
                     // value is target itself, and last is the index where the scan stopped.
                     value = target;
                     last = end;
                     break;
                  }

                  ++end;
               }
            } else {
               // The window end is floor(tolerance) + start - 1. For example, tolerance 3.7 and
               // start 4 give end 6, value points[4] and next points[6].
               end = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x4b11 & 0x1009);
               double first = SampleTable.points[start];
               value = first;
               last = end;
               // Past the table, next stays 0.0. last >= count then leads to step 0, which emits
               // nothing, so that next is not used.
               if (end < count) {
                  next = SampleTable.points[end];
                  last = end;
                  value = first;
               }
            }

            stateLoop:
            while (true) {
               int step;
               // key is 0x26042640 here; the ACTIVE path's 0x2e042640 is reduced to it at the last
               // mask test. Its bits carry control past every earlier arm to that final test,
               // which chooses step 0, 1 or 3.
               if ((key & 0x2000) != 0) {
                  if ((key & 0x80) != 0) {
                     key &= 0xe82965ac;
                     step = 7;
                  } else if ((key & 0x200) != 0) {
                     if ((key & 0x800000) != 0) {
                        key &= 0x6f7225d3;
                        step = 5;
                     } else if ((key & 0x200) == 0) {
                        key &= 0xdec06fec;
                        step = 4;
                     } else if ((key & 2) == 0) {
                        if ((key & 0x7fffffff) == 0) {
                           key &= 0xb4a40179;
                           step = 2;
                        } else if ((key & 0x10) != 0) {
                           key &= 0x8b654405;
                           step = 1;
                        } else if ((key & 2) == 0) {
                           key &= 0x278ee6d1;
                           // last >= count goes to step 0. Otherwise a mode other than CURRENT
                           // adjusts value first, while CURRENT goes straight to step 3.
                           if (last >= count) {
                              step = 0;
                           } else if (InterpolationSearch.mode != Mode.CURRENT) {
                              step = 1;
                           } else {
                              step = 3;
                           }
                        } else {
                           step = 0;
                        }
                     } else {
                        step = 3;
                     }
                  } else {
                     step = 6;
                  }
               } else {
                  step = 8;
               }

               int nextStart;
               dispatch:
               while (true) {
                  switch (step) {
                  case 0:
                     // With key 0x26042640, case 0 reaches only the arm that sets end to 0.
                     if ((key & 0x800000) == 0) {
                        if ((key & 0x40) != 0) {
                           if ((key & 0x20000000) == 0) {
                              key &= 0xf3717715;
                              step = 6;
                              continue;
                           }

                           if ((key & 0x800000) != 0) {
                              key &= 0xdb74d504;
                              step = 5;
                              continue;
                           }

                           if ((key & 0x4000000) == 0) {
                              key &= 0xa5481a55;
                              step = 4;
                              continue;
                           }

                           if ((key & 0x100) == 0) {
                              if ((key & 0x2000000) == 0) {
                                 key &= 0xfd51512f;
                                 step = 2;
                                 continue;
                              }

                              if ((key & 0x40) == 0) {
                                 key &= 0x599d79d1;
                                 step = 1;
                                 continue;
                              }

                              if ((key & 0x2000000) != 0) {
                                 key &= 0xb69d76f3;
                                 // end is 0 here, so a non-ACTIVE pass moves start one sample on.
                                 end = ~0x28ef & 0x20ab;
                                 break;
                              }
                              continue stateLoop;
                           }

                           step = 3;
                           continue;
                        }

                        step = 7;
                        continue;
                     }

                     step = 8;
                     continue;
                  case 1:
                     // With this key, case 1 reaches only its mode test. START replaces value by
                     // next, and any other mode continues to case 2.
                     if ((key & 0x4000000) == 0) {
                        key &= 0x24b608e7;
                        step = 8;
                        continue;
                     }

                     if ((key & 0x2000) == 0) {
                        key &= 0x2b673e2;
                        step = 7;
                        continue;
                     }

                     if ((key & 0x20000000) == 0) {
                        key &= 0x9e68b731;
                        step = 6;
                        continue;
                     }

                     if ((key & 0x400) == 0) {
                        key &= 0xe0149753;
                        step = 5;
                        continue;
                     }

                     if ((key & 0x2000) != 0) {
                        if ((key & 0x80) != 0) {
                           key &= 0xa5a0025d;
                           step = 3;
                           continue;
                        }

                        if ((key & 0x7fffffff) == 0) {
                           key &= 0xdc01cfaf;
                           step = 2;
                           continue;
                        }

                        if ((key & 0x800000) != 0) {
                           key &= 0x6cfab936;
                           step = 0;
                           continue;
                        }

                        if ((key & 0x10) == 0) {
                           key &= 0xae2c6ede;
                           if (InterpolationSearch.mode != Mode.START) {
                              step = 2;
                              continue;
                           }

                           // In the ACTIVE example above, value points[4] becomes points[6].
                           value = next;
                           step = 3;
                           continue;
                        }
                        continue stateLoop;
                     }

                     step = 4;
                     continue;
                  case 2:
                     // With this key, case 2 reaches only the averaging arm, which then goes to
                     // step 3.
                     if ((key & 0x100) != 0) {
                        key &= 0x3c39281e;
                        step = 8;
                        continue;
                     }

                     if ((key & 0x10000) == 0) {
                        if ((key & 0x2000) == 0) {
                           key &= 0x1e1988bc;
                           step = 6;
                           continue;
                        }

                        if ((key & 0x20000000) != 0) {
                           if ((key & 0x7fffffff) == 0) {
                              key &= 0x738d5136;
                              step = 4;
                              continue;
                           }

                           if ((key & 0x4000000) != 0) {
                              if ((key & 0x2000) != 0) {
                                 if ((key & 0x200) == 0) {
                                    key &= 0x93cdb901;
                                    step = 0;
                                    continue;
                                 }

                                 if ((key & 0x10) == 0) {
                                    key &= 0x7f146750;
                                    // Example: value 10 and next 9.998 give 9.999.
                                    value = 0.5 * (next + value);
                                    step = 3;
                                    continue;
                                 }
                                 continue stateLoop;
                              }

                              step = 1;
                              continue;
                           }

                           step = 3;
                           continue;
                        }

                        step = 5;
                        continue;
                     }

                     step = 7;
                     continue;
                  case 3:
                     // Only a PENDING pass whose start sample lies below target sets end to 1.
                     // Every other pass goes to case 4, which sets end to 0.
                     if ((key & 0x2000) != 0) {
                        if ((key & 0x100) == 0) {
                           if ((key & 0x80) == 0) {
                              if ((key & 0x20000000) == 0) {
                                 key &= 0x3de4a9da;
                                 step = 5;
                                 continue;
                              }

                              if ((key & 0x7fffffff) != 0) {
                                 if ((key & 0x4000000) != 0) {
                                    if ((key & 0x2000) != 0) {
                                       if ((key & 0x200) == 0) {
                                          key &= 0xb135f211;
                                          step = 0;
                                          continue;
                                       }

                                       if ((key & 0x7fffffff) == 0) {
                                          key &= 0xb5f2988e;
                                          continue stateLoop;
                                       }

                                       key &= 0x36266f7c;
                                       // An ACTIVE pass is not PENDING, so every ACTIVE pass goes
                                       // to case 4.
                                       if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < target)) {
                                          step = 4;
                                          continue;
                                       }

                                       // Evaluates to 1, marking this pass for range emission in
                                       // case 5.
                                       end = 0x1a81 & 0x6403;
                                       step = 5;
                                       continue;
                                    }

                                    step = 1;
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

                        step = 7;
                        continue;
                     }

                     step = 8;
                     continue;
                  case 4:
                     // With this key, case 4 reaches only the arm that sets end to 0 (~0x52f1 &
                     // 0x52d1) and goes to case 5.
                     if ((key & 0x200) == 0) {
                        key &= 0x93fbd614;
                        step = 8;
                        continue;
                     }

                     if ((key & 0x4000000) == 0) {
                        key &= 0x32d692c5;
                        step = 7;
                        continue;
                     }

                     if ((key & 0x80) == 0) {
                        if ((key & 2) != 0) {
                           key &= 0xf652b89e;
                           step = 5;
                           continue;
                        }

                        if ((key & 0x800000) == 0) {
                           if ((key & 0x20000000) != 0) {
                              if ((key & 0x200) == 0) {
                                 key &= 0x82a45ae7;
                                 step = 1;
                                 continue;
                              }

                              if ((key & 0x7fffffff) != 0) {
                                 if ((key & 2) != 0) {
                                    key &= 0x1b024165;
                                    continue stateLoop;
                                 }

                                 key &= 0xa7b6eef4;
                                 end = ~0x52f1 & 0x52d1;
                                 step = 5;
                                 continue;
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
                  case 5:
                     // ACTIVE passes, and PENDING passes with end 1, emit a range through case 6.
                     // All other passes emit a single value through case 7.
                     if ((key & 0x800000) != 0) {
                        key &= 0x21bf2f5f;
                        step = 8;
                        continue;
                     }

                     if ((key & 0x400) == 0) {
                        key &= 0x26453695;
                        step = 7;
                        continue;
                     }

                     if ((key & 0x10) == 0) {
                        if ((key & 0x400) != 0) {
                           if ((key & 0x80) == 0) {
                              if ((key & 2) != 0) {
                                 key &= 0x7eb20be;
                                 step = 2;
                                 continue;
                              }

                              if ((key & 2) != 0) {
                                 key &= 0x4f6c3361;
                                 step = 1;
                                 continue;
                              }

                              if ((key & 0x100) != 0) {
                                 key &= 0x225c2d33;
                                 step = 0;
                                 continue;
                              }

                              if ((key & 0x200) != 0) {
                                 key &= 0x271e3fc3;
                                 if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                                    step = 6;
                                    continue;
                                 }

                                 step = 7;
                                 continue;
                              }
                              continue stateLoop;
                           }

                           step = 3;
                           continue;
                        }

                        step = 4;
                        continue;
                     }

                     step = 6;
                     continue;
                  case 6:
                     if ((key & 0x4000000) != 0) {
                        if ((key & 0x7fffffff) != 0) {
                           if ((key & 0x200) != 0) {
                              if ((key & 0x800000) == 0) {
                                 if ((key & 0x400) != 0) {
                                    if ((key & 0x40) == 0) {
                                       key &= 0xbfcd8f38;
                                       step = 2;
                                       continue;
                                    }

                                    if ((key & 0x800000) == 0) {
                                       if ((key & 0x200) != 0) {
                                          if ((key & 0x100) != 0) {
                                             key &= 0x62c04467;
                                             continue stateLoop;
                                          }

                                          key &= 0x6f07ff6b;
                                          // This passes value together with start and last.
                                          // Afterwards, ACTIVE passes and PENDING range passes
                                          // both resume at last + 1.
                                          InterpolationSearch.wrap(sampler, value, start, last);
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
                     // Case 7 is entered only from case 5, outside ACTIVE with end 0. It emits to
                     // CurveSampler.current() instead of the sampler argument.
                     if ((key & 0x2000000) != 0) {
                        if ((key & 0x200) == 0) {
                           key &= 0x27eaea7e;
                           step = 6;
                           continue;
                        }

                        if ((key & 2) == 0) {
                           if ((key & 0x10) == 0) {
                              if ((key & 0x100) == 0) {
                                 if ((key & 0x2000000) != 0) {
                                    if ((key & 0x4000000) != 0) {
                                       if ((key & 0x80) != 0) {
                                          key &= 0x2c0217bb;
                                          step = 0;
                                          continue;
                                       }

                                       if ((key & 0x10) == 0) {
                                          key &= 0xbfe5b765;
                                          // The emit path does not move start past a range, because
                                          // end is 0 there; start moves one sample on.
                                          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                          break;
                                       }
                                       continue stateLoop;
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

                     step = 8;
                     continue;
                  default:
                     // With this key, case 8 reaches only the arm that sets nextStart.
                     if ((key & 0x200) != 0) {
                        if ((key & 0x10) != 0) {
                           key &= 0xb426e9f1;
                           step = 6;
                           continue;
                        }

                        if ((key & 0x2000000) != 0) {
                           if ((key & 0x4000000) != 0) {
                              if ((key & 0x40) != 0) {
                                 if ((key & 0x7fffffff) != 0) {
                                    if ((key & 0x7fffffff) != 0) {
                                       if ((key & 0x4000000) != 0) {
                                          if ((key & 0x1000) != 0) {
                                             key &= 0x3ee910d5;
                                             continue stateLoop;
                                          }

                                          key &= 0x3fa82fd9;
                                          // The constant evaluates to 1. For example, last 6 makes
                                          // the next pass start at 7.
                                          nextStart = last + (0x2c20 ^ 0x2c21);
                                          break dispatch;
                                       }

                                       step = 0;
                                       continue;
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

                     step = 7;
                     continue;
                  }

                  // ACTIVE passes skip past the whole window by way of case 8.
                  if (InterpolationSearch.phase == Phase.ACTIVE) {
                     step = 8;
                     continue;
                  }

                  // When not ACTIVE and end is 0, start moves one sample on for the next pass.
                  nextStart = start + 1;
                  // end 1, from a PENDING range, goes to case 8 as well, so start jumps past last
                  // instead of moving one sample on.
                  if (end == 0) {
                     break;
                  }

                  step = 8;
               }

               // The mask keeps every bit tested above, so the next pass takes the same paths.
               key &= 0x3fecef60;
               start = nextStart;
               // The offset evaluates to 1, so passes continue while the new start is at most
               // count - 1. Example: count 4, last 2 gives start 3 and one more pass, while last 3
               // gives start 4 and the outer loop returns.
               if (nextStart <= count - (0x28e1 & 0x11)) {
                  break;
               }

               branch = 1;
               continue outer;
            }
         }
      }
   }
}
