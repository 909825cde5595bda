/*
 * Stores a fixed set of decoding settings and provides search, which walks SampleTable.points from
 * a start index, measures runs against points[0] and reports chosen values through the
 * InterpolationSearch.wrap overloads. search reads shared static state:
 * InterpolationSearch.tolerance, phase and mode, and CurveSampler.count and current. That state
 * must be set before the call and should stay unchanged while it runs. Each pass finds a run end,
 * either by scanning forward or by jumping a tolerance-sized step. A bit-keyed state machine then
 * picks what to report and where the next run starts. The key only ever loses bits, and passes
 * continue until the next start index passes a bound taken from count.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.audio.resample.SampleBuffer;

/**
 * Holds the settings for one decoding job. Every instance field is final, so a decoder's
 * configuration cannot change after construction. As a Runnable it can be passed to a thread or
 * executor.
 * <p>
 * Walks the samples in SampleTable.points from index 0 and reports one value per run through
 * InterpolationSearch. Every run is measured against the first sample, points[0].
 */
public class BlockDecoder implements Runnable {
   private static String[] labels;
   /**
    * Each public field is set once from the constructor argument of the same name, with no checks,
    * so null references and zero or negative counts are stored exactly as passed.
    */
   public final SampleBuffer reader;
   public final int blockCount;
   public final int markPosition;
   public final int startBlock;
   public final int blockStep;
   public final int channels;
   /**
    * Only the array reference is stored, not a copy, so later writes to the caller's array are
    * visible through this field.
    */
   public final double[] samples;
   public final boolean clampOutput;

   public BlockDecoder(SampleBuffer reader, int blockCount, int markPosition, int startBlock, int blockStep, int channels, double[] samples, boolean clampOutput) {
      while(14 != 0) {
         if (2 == 0) {
            outer:
            while(true) {
               System.out.println("#0");
               if (2 != 0) {
                  pass:
                  while(true) {
                     System.out.println("#1");
                     if (2 == 0) {
                        break;
                     }

                     while(true) {
                        System.out.println("#2");
                        if (2 != 0) {
                           while(true) {
                              System.out.println("#3");
                              if (2 == 0) {
                                 continue pass;
                              }

                              while(true) {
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

         int state = 2098195963;
         // The assignments run in parameter order; every field is final, so each must be assigned
         // exactly once, which this single pass through the loop body does.
         this.reader = reader;
         this.blockCount = blockCount;
         this.markPosition = markPosition;
         this.startBlock = startBlock;
         this.blockStep = blockStep;
         this.channels = channels;
         this.samples = samples;
         this.clampOutput = clampOutput;
         // Leaving the loop here after its first pass means the final-field assignments are never
         // repeated.
         break;
      }

   }

   static {
      while(true) {
         if (14 != 0) {
            if (2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     pass:
                     while(true) {
                        System.out.println("#1");
                        if (2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if (2 == 0) {
                                    continue pass;
                                 }

                                 while(true) {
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

            int mask = 0xf44d64b6 & 0x9764e777;
            // The break ends the loop on its first pass, so class initialisation finishes after
            // one iteration.
            break;
         }
      }
   }

   /**
    * Reports results only through the InterpolationSearch.wrap overloads and returns nothing. The
    * only return is from the scan loop, once done is set and the key still has a bit set below the
    * sign bit. When the decoding pass runs, SampleTable.points must have at least one element and
    * CurveSampler must give a usable count.
    */
   public void search(CurveSampler sampler, CurveFlattener Target22) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               deadOuter: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     deadInner: while (true) {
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
                                    continue deadInner;
                                 }
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break deadOuter;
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
            // Opaque key that steers the state dispatch below.
            int key = 0xfbbac4ba & 0xefa49ab2;
            // done decides what the next scan pass does: 1 leads to the return test, and 0 runs
            // another decoding pass.
            int done;
            // A tolerance of exactly zero skips the per-run decoding: wrap gets the whole decoder
            // and sampler at once, and done is set so the first scan test can return. Any other
            // tolerance, including a negative or NaN one, leads into the decoding pass.
            if (InterpolationSearch.tolerance != 0.0) {
               done = 0;
            } else {
               InterpolationSearch.wrap(this, sampler);
               done = 1;
            }
            // scan drives the walk. Each pass either tests for return, when done is set, or runs
            // the decoding below and then sets done.
            scan: while (true) {
               if (done != 0) {
                  // Returning depends only on the key having some bit other than the sign bit; if
                  // none is set, done is cleared and scan goes round again.
                  if ((key & 0x7fffffff) != 0) {
                     int residue = key & 0xfbfcb996;
                     return;
                  }
                  done = 0;
                  continue;
               }
               // The decoding pass runs only while bit 0x800000 of key is set. Every later change
               // to key is an AND, so a bit that is found clear stays clear for the rest of the
               // call.
               if ((key & 0x800000) != 0) {
                  key &= 0xc7a68bf7;
                  // index is the start of the current run, and after this it changes only through
                  // nextIndex between runs.
                  int index = 0x24c4 & ~0x24f4;
                  // count is read once, so every bound check in this pass uses the same snapshot
                  // even if the sampler changes during the walk.
                  int count = CurveSampler.count();
                  // A value ANDed with its own complement is zero, so first is points[0]. An empty
                  // points array makes this read throw ArrayIndexOutOfBoundsException before any
                  // report.
                  double first = SampleTable.points[0x597 & ~0x597];
                  // The profiler mark comes after the inputs are read and before any run is
                  // handled.
                  Profiler.mark();
                  // Each pass of this loop handles one run starting at index. It ends with index
                  // moved on for the next run, or with done set.
                  while (true) {
                     // next starts at 0.0 and keeps that value in the ACTIVE branch when the jump
                     // lands at or past count.
                     double next = 0.0;
                     int cursor;
                     double value;
                     int end;
                     // Outside the ACTIVE phase the run end is found by scanning sample by sample;
                     // in ACTIVE it is found by a single jump whose length comes from the
                     // tolerance.
                     if (InterpolationSearch.phase != Phase.ACTIVE) {
                        int keyMask = key & 0xd7aeb5fe;
                        // next sits a thousandth of the tolerance below first: with first 1.0 and
                        // tolerance 5.0, next is 1.0 - 0.005 = 0.995. A negative tolerance puts it
                        // above first instead.
                        next = first - InterpolationSearch.tolerance * 0.001;
                        cursor = index;
                        // cursor moves forward until it reaches the bound taken from count, or
                        // until the sample at a fixed offset past it is no longer below first. If
                        // index already meets either condition, the run is empty and end equals
                        // index.
                        while (true) {
                           if (cursor >= count - (0x69a1 & 0x24d)
                                 || !(SampleTable.points[cursor + (0x8e5 & 0x2011)]
                                 < first)) {
                              // keyMask is itself key ANDed with a mask, so this assignment also
                              // only clears bits and never adds any.
                              key = keyMask & 0xbbe399df;
                              // In the scanning branch the value starts as first, however many
                              // samples the run covered.
                              value = first;
                              end = cursor;
                              break;
                           }
                           cursor++;
                        }
                     } else {
                        // The jump length is the tolerance converted by MathUtil.toInt. With index
                        // 10 and a converted tolerance of 4, cursor is 14 less a constant offset.
                        // end is stored even when cursor is at or beyond count, and one path in
                        // select compares end with count.
                        cursor = MathUtil.toInt(InterpolationSearch.tolerance) + index - (0x3201 & 0x85);
                        // points[index] is read with no bound check, so index must still be a
                        // valid position whenever the ACTIVE phase is in effect.
                        double start = SampleTable.points[index];
                        value = start;
                        end = cursor;
                        // The jump target is read only when it lies below count. next then holds
                        // that sample, so later states can report it or average it with start.
                        if (cursor < count) {
                           next = SampleTable.points[cursor];
                           end = cursor;
                           value = start;
                        }
                     }
                     select: while (true) {
                        int state;
                        // When bit 0x2000000 is clear the pass goes straight to the default state,
                        // the state that can set nextIndex from end.
                        if ((key & 0x2000000) == 0) {
                           key &= 0x1558222d;
                           state = 8;
                        } else if ((key & 0x800000) != 0) {
                           if ((key & 1) == 0) {
                              if ((key & 0x7fffffff) != 0) {
                                 if ((key & 1) != 0) {
                                    key &= 0x4b85a3c3;
                                    state = 4;
                                 } else if ((key & 0x8000) != 0) {
                                    if ((key & 2) != 0) {
                                       if ((key & 0x8000) != 0) {
                                          if ((key & 0x2000) != 0) {
                                             key &= 0xd7c281ef;
                                             state = 0;
                                          } else {
                                             key &= 0xd3f8dddf;
                                             // This is the choice in select that depends on the
                                             // run. A run ending at or beyond count goes to state
                                             // 0. Otherwise a mode other than Mode.CURRENT picks
                                             // state 1, and Mode.CURRENT picks state 3.
                                             if (end >= count) {
                                                state = 0;
                                             } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                state = 1;
                                             } else {
                                                state = 3;
                                             }
                                          }
                                       } else {
                                          state = 1;
                                       }
                                    } else {
                                       state = 2;
                                    }
                                 } else {
                                    state = 3;
                                 }
                              } else {
                                 state = 5;
                              }
                           } else {
                              state = 6;
                           }
                        } else {
                           state = 7;
                        }
                        // nextIndex is assigned before each way out of advance, by the default
                        // state or by the cursor check after the switch, so it is definitely set
                        // when index takes its value.
                        int nextIndex;
                        // advance runs the state machine. Each case tests key bits and may clear
                        // some. It then names the next state and continues, restarts select,
                        // breaks out of the switch after an action, or, in the default case,
                        // leaves advance.
                        advance: while (true) {
                           // Cases cover states 0 to 7; state 8 and any other value are handled by
                           // default.
                           switch (state) {
                              case 0:
                                 // State 0 only routes to other states, apart from one branch that
                                 // sets cursor to a constant and leaves the switch.
                                 if ((key & 0x1000) == 0) {
                                    if ((key & 0x80) != 0) {
                                       if ((key & 0x1000000) != 0) {
                                          if ((key & 0x1000) != 0) {
                                             key &= 0x6fd15ec2;
                                             state = 5;
                                             continue;
                                          }
                                          if ((key & 0x40) == 0) {
                                             if ((key & 0x10000) == 0) {
                                                if ((key & 0x80) == 0) {
                                                   key &= 0x5d16f8a8;
                                                   state = 2;
                                                   continue;
                                                }
                                                if ((key & 0x80) == 0) {
                                                   key &= 0x43ffef55;
                                                   state = 1;
                                                   continue;
                                                }
                                                if ((key & 0x400000) == 0) {
                                                   key &= 0x87a7bff7;
                                                   // cursor is set to a constant before the switch is
                                                   // left. The check after the switch then uses whether
                                                   // cursor is zero to decide if the run is finished.
                                                   cursor = ~0x3779 & 0x2631;
                                                   break;
                                                }
                                                continue select;
                                             }
                                             state = 3;
                                             continue;
                                          }
                                          state = 4;
                                          continue;
                                       }
                                       state = 6;
                                       continue;
                                    }
                                    state = 7;
                                    continue;
                                 }
                                 state = 8;
                                 continue;
                              case 1:
                                 // State 1 mostly routes to other states. Its one action is on the
                                 // Mode.START branch, where value is replaced by next.
                                 if ((key & 0x40) != 0) {
                                    key &= 0x735150a5;
                                    state = 8;
                                    continue;
                                 }
                                 if ((key & 0x2000) == 0) {
                                    if ((key & 0x80) == 0) {
                                       key &= 0x4b1a76c2;
                                       state = 6;
                                       continue;
                                    }
                                    if ((key & 0x800000) == 0) {
                                       key &= 0xe2bb111e;
                                       state = 5;
                                       continue;
                                    }
                                    if ((key & 0x100) == 0) {
                                       if ((key & 0x1000) != 0) {
                                          key &= 0x54082045;
                                          state = 3;
                                          continue;
                                       }
                                       if ((key & 0x400000) == 0) {
                                          if ((key & 0x7fffffff) == 0) {
                                             key &= 0x8de42e3;
                                             state = 0;
                                             continue;
                                          }
                                          if ((key & 0x80) == 0) {
                                             key &= 0x1bb4b4e9;
                                             continue select;
                                          }
                                          key &= 0xa7b7f09f;
                                          // In Mode.START the value becomes next, the lowered or
                                          // jumped-to sample, before state 3. Any other mode goes
                                          // to state 2 and keeps the current value.
                                          if (InterpolationSearch.mode != Mode.START) {
                                             state = 2;
                                             continue;
                                          }
                                          value = next;
                                          state = 3;
                                          continue;
                                       }
                                       state = 2;
                                       continue;
                                    }
                                    state = 4;
                                    continue;
                                 }
                                 state = 7;
                                 continue;
                              case 2:
                                 // State 2 changes value only on its averaging branch; every other
                                 // branch picks another state.
                                 if ((key & 4) == 0) {
                                    if ((key & 0x2000000) == 0) {
                                       key &= 0x3938ba42;
                                       state = 7;
                                       continue;
                                    }
                                    if ((key & 0x4000000) != 0) {
                                       key &= 0x3db77d34;
                                       state = 6;
                                       continue;
                                    }
                                    if ((key & 0x2000000) != 0) {
                                       if ((key & 0x10000) != 0) {
                                          key &= 0xb25e35ac;
                                          state = 4;
                                          continue;
                                       }
                                       if ((key & 0x10) != 0) {
                                          if ((key & 1) != 0) {
                                             key &= 0xe4f256f4;
                                             state = 1;
                                             continue;
                                          }
                                          if ((key & 0x100) != 0) {
                                             key &= 0xd83898ec;
                                             state = 0;
                                             continue;
                                          }
                                          if ((key & 0x10) == 0) {
                                             key &= 0x1b47e89f;
                                             continue select;
                                          }
                                          key &= 0xaba3a1de;
                                          // The value becomes the midpoint of next and value: with
                                          // next 0.995 and value 1.0, it becomes 0.9975.
                                          value = 0.5 * (next + value);
                                          state = 3;
                                          continue;
                                       }
                                       state = 3;
                                       continue;
                                    }
                                    state = 5;
                                    continue;
                                 }
                                 state = 8;
                                 continue;
                              case 3:
                                 // State 3 is the only state that reads the sample table, looking
                                 // at points[index] on one branch.
                                 if ((key & 0x10000) == 0) {
                                    if ((key & 4) != 0) {
                                       key &= 0x6ba3661e;
                                       state = 7;
                                       continue;
                                    }
                                    if ((key & 0x1000) != 0) {
                                       key &= 0x5bfda028;
                                       state = 6;
                                       continue;
                                    }
                                    if ((key & 0x800000) == 0) {
                                       key &= 0x6ea086a7;
                                       state = 5;
                                       continue;
                                    }
                                    if ((key & 0x1000000) != 0) {
                                       if ((key & 2) != 0) {
                                          if ((key & 0x800000) == 0) {
                                             key &= 0x915fad1e;
                                             state = 1;
                                             continue;
                                          }
                                          if ((key & 0x800000) != 0) {
                                             if ((key & 0x100) != 0) {
                                                key &= 0xf1ecd536;
                                                continue select;
                                             }
                                             key &= 0xa3fad592;
                                             // A PENDING run whose start sample is still below
                                             // first gets a constant cursor and goes to state 5.
                                             // Any other phase, or a start sample at or above
                                             // first, goes to state 4.
                                             if (InterpolationSearch.phase != Phase.PENDING
                                                   || !(SampleTable.points[index]
                                                   < first)) {
                                                state = 4;
                                                continue;
                                             }
                                             cursor = 0x100f & 0x4211;
                                             state = 5;
                                             continue;
                                          }
                                          state = 0;
                                          continue;
                                       }
                                       state = 2;
                                       continue;
                                    }
                                    state = 4;
                                    continue;
                                 }
                                 state = 8;
                                 continue;
                              case 4:
                                 // State 4 routes on key bits. Its one action sets cursor to a
                                 // constant before state 5.
                                 if ((key & 0x100) != 0) {
                                    key &= 0x66394d7c;
                                    state = 8;
                                    continue;
                                 }
                                 if ((key & 0x4000000) == 0) {
                                    if ((key & 0x1000) != 0) {
                                       key &= 0x19d2a64d;
                                       state = 6;
                                       continue;
                                    }
                                    if ((key & 0x2000) != 0) {
                                       key &= 0x467fae81;
                                       state = 5;
                                       continue;
                                    }
                                    if ((key & 4) == 0) {
                                       if ((key & 0x8000) != 0) {
                                          if ((key & 0x80) == 0) {
                                             key &= 0x58e7e422;
                                             state = 1;
                                             continue;
                                          }
                                          if ((key & 0x400000) != 0) {
                                             key &= 0x9c0e00c2;
                                             state = 0;
                                             continue;
                                          }
                                          if ((key & 0x4000000) == 0) {
                                             key &= ~0x74f0c;
                                             // cursor is set before state 5 because that state
                                             // reads cursor to choose between the two report
                                             // states.
                                             cursor = ~0x36aa & 0x26a2;
                                             state = 5;
                                             continue;
                                          }
                                          continue select;
                                       }
                                       state = 2;
                                       continue;
                                    }
                                    state = 3;
                                    continue;
                                 }
                                 state = 7;
                                 continue;
                              case 5:
                                 // State 5 is the only state that reads cursor, and so it sees the
                                 // values set by states 0, 3 and 4.
                                 if ((key & 0x2000000) != 0) {
                                    if ((key & 0x800000) == 0) {
                                       key &= 0xec5c8d00;
                                       state = 7;
                                       continue;
                                    }
                                    if ((key & 0x4000000) != 0) {
                                       key &= 0x46d74e37;
                                       state = 6;
                                       continue;
                                    }
                                    if ((key & 0x200000) != 0) {
                                       if ((key & 1) == 0) {
                                          if ((key & 0x400000) == 0) {
                                             if ((key & 0x1000000) == 0) {
                                                key &= 0x31d70054;
                                                state = 1;
                                                continue;
                                             }
                                             if ((key & 1) != 0) {
                                                key &= 0x6447492c;
                                                state = 0;
                                                continue;
                                             }
                                             if ((key & 0x7fffffff) != 0) {
                                                key &= 0x8bb7c596;
                                                // In the ACTIVE phase, or with a non-zero cursor,
                                                // the run goes to state 6, which reports it with its
                                                // bounds. Otherwise it goes to state 7, which
                                                // reports against the sampler's current value.
                                                if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                                                   state = 6;
                                                   continue;
                                                }
                                                state = 7;
                                                continue;
                                             }
                                             continue select;
                                          }
                                          state = 2;
                                          continue;
                                       }
                                       state = 3;
                                       continue;
                                    }
                                    state = 4;
                                    continue;
                                 }
                                 state = 8;
                                 continue;
                              case 6:
                                 // State 6 reports only when bits 0x8000, 0x2000000, 0x10 and
                                 // 0x200000 are set and bits 0x400000, 0x100, 0x2000 and 0x40 are
                                 // clear. Other keys route elsewhere.
                                 if ((key & 0x400000) == 0) {
                                    if ((key & 0x8000) != 0) {
                                       if ((key & 0x100) == 0) {
                                          if ((key & 0x2000000) == 0) {
                                             key &= 0xf22144f7;
                                             state = 4;
                                             continue;
                                          }
                                          if ((key & 0x8000) == 0) {
                                             key &= 0x36350473;
                                             state = 3;
                                             continue;
                                          }
                                          if ((key & 0x10) != 0) {
                                             if ((key & 0x2000) == 0) {
                                                if ((key & 0x200000) != 0) {
                                                   if ((key & 0x40) != 0) {
                                                      key &= 0x2d3d9a83;
                                                      continue select;
                                                   }
                                                   key &= 0x83a0a2ba;
                                                   // Reports the run's chosen value with its start and
                                                   // end indices, then leaves the switch for the phase
                                                   // and cursor check.
                                                   InterpolationSearch.wrap(sampler,
                                                         value, index, end);
                                                   break;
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
                                       state = 5;
                                       continue;
                                    }
                                    state = 7;
                                    continue;
                                 }
                                 state = 8;
                                 continue;
                              case 7:
                                 // State 7 reports only when bits 0x80, 0x800000 and 0x1000000 are
                                 // set and bits 0x400000 and 0x1000 are clear. A key with no bits
                                 // below the sign bit goes straight to the default state.
                                 if ((key & 0x7fffffff) == 0) {
                                    key &= 0x42107bff;
                                    state = 8;
                                    continue;
                                 }
                                 if ((key & 0x1000) != 0) {
                                    key &= 0xe082b090;
                                    state = 6;
                                    continue;
                                 }
                                 if ((key & 0x1000) != 0) {
                                    key &= 0xfa102281;
                                    state = 5;
                                    continue;
                                 }
                                 if ((key & 0x80) == 0) {
                                    key &= 0x88b875d9;
                                    state = 4;
                                    continue;
                                 }
                                 if ((key & 0x800000) != 0) {
                                    if ((key & 0x400000) != 0) {
                                       key &= 0x5afa753e;
                                       state = 2;
                                       continue;
                                    }
                                    if ((key & 0x1000) == 0) {
                                       if ((key & 0x1000000) != 0) {
                                          if ((key & 0x1000) == 0) {
                                             // This report passes CurveSampler.current() and 0.0
                                             // instead of the run's start and end, so no indices
                                             // reach wrap from this state.
                                             key &= 0xb7e1869b;
                                             // NextIndex is index + 1 after this. The following
                                             // pass therefore starts one sample on.
                                             InterpolationSearch.wrap(CurveSampler.current(),
                                                   value, 0.0);
                                             break;
                                          }
                                          continue select;
                                       }
                                       state = 0;
                                       continue;
                                    }
                                    state = 1;
                                    continue;
                                 }
                                 state = 3;
                                 continue;
                              default:
                                 // The default state leaves advance only when bit 0x80 is set and
                                 // bits 1, 0x100 and 0x4000000 are clear. Other keys move to
                                 // another state or restart select.
                                 if ((key & 0x80) == 0) {
                                    key &= 0xdfefa2b0;
                                    state = 7;
                                    continue;
                                 }
                                 if ((key & 1) != 0) {
                                    key &= 0xbaeee787;
                                    state = 6;
                                    continue;
                                 }
                                 if ((key & 0x100) == 0) {
                                    if ((key & 0x80) != 0) {
                                       if ((key & 0x4000000) != 0) {
                                          key &= 0xf6f764ad;
                                          state = 3;
                                          continue;
                                       }
                                       if ((key & 0x100) != 0) {
                                          key &= 0x6beb4c90;
                                          state = 2;
                                          continue;
                                       }
                                       if ((key & 1) == 0) {
                                          if ((key & 0x100) == 0) {
                                             if ((key & 1) != 0) {
                                                key &= 0x888d2df8;
                                                continue select;
                                             }
                                             key &= 0xf3ecd4d2;
                                             // The two literals differ only in their lowest bit,
                                             // so their XOR is 1 and the next run starts just past
                                             // end: with end 14, nextIndex is 15.
                                             nextIndex = end + (0xffff9041 ^ 0xffff9040);
                                             break advance;
                                          }
                                          state = 0;
                                          continue;
                                       }
                                       state = 1;
                                       continue;
                                    }
                                    state = 4;
                                    continue;
                                 }
                                 state = 5;
                                 continue;
                           }
                           // After a report, a PENDING phase always advances past the
                           // run. Otherwise index moves one sample on when cursor is 0.
                           if (InterpolationSearch.phase == Phase.ACTIVE) {
                              state = 8;
                              continue;
                           }
                           // The next run starts one sample later, so index 10 gives 11, however
                           // far the run reached. When cursor is non-zero, control goes on to the
                           // default state, which may replace this with end + 1.
                           nextIndex = index + 1;
                           if (cursor == 0) {
                              break;
                           }
                           state = 8;
                        }
                        // The key is narrowed once more between runs, so the next run's state
                        // choices start from the same or fewer bits.
                        key &= 0xc3f9889f;
                        index = nextIndex;
                        // While nextIndex stays within the bound taken from count, another run
                        // begins with a fresh next and cursor. Past it, done is set and scan is
                        // re-entered for the return test.
                        if (nextIndex <= count - (0x185 & 0x6c33)) {
                           break;
                        }
                        done = 1;
                        continue scan;
                     }
                  }
               }
               // Reached when bit 0x800000 of key is clear, so scan goes to its return test
               // without decoding any run.
               done = 1;
            }
         }
      }
   }
}
