/*
 * Keeps an ordered, serializable list of Segment objects built from integer start and end bounds,
 * and scans a shared sample table in windows, handing each window to InterpolationSearch. The list
 * methods wrap one ArrayList: addSegment appends, insertSegment puts a segment at the front, and
 * startOf and endOf read bounds through Segment's static accessors. search reads the shared
 * InterpolationSearch fields tolerance, phase and mode together with SampleTable.points and
 * CurveSampler.count(), so those must hold their intended values before it is called. Each pass of
 * search picks a window from a start index, derives a target value from the mode, calls a wrap
 * overload, then moves the start index on until it passes the last sample.
 */
package app.curve16;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.Serializable;
import java.util.ArrayList;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.Segment;

/**
 * Segments are kept in insertion order, except that insertSegment places new ones first; each
 * Segment is created with this list as its first constructor argument.
 */
public class SegmentList
implements Serializable {
   /**
    * Fixed serialization version, so a serialized list can be read back by builds whose field
    * layout stays compatible.
    */
   private static final long serialVersionUID = 1L;
   /**
    * Raw list whose elements are meant to be Segment instances; getSegment casts on read, so any
    * other element type would fail there with ClassCastException. It is written out with the list,
    * so for a non-empty list Segment itself must be serializable for writing to succeed.
    */
   private ArrayList segments;
   private static String[] labels;

   static {
      while(14 != 0) {
         if (2 == 0) {
            while(true) {
               while(true) {
                  System.out.println("#0");
                  if (2 != 0) {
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
                                 if (2 != 0) {
                                    while(true) {
                                       System.out.println("#4");
                                       if (2 != 0) {
                                          System.out.println("#5");
                                          if (2 != 0) {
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

         int mask = 0x4a560f82;
         mask &= 0x4a7e2f7e;
         break;
      }

   }

   /**
    * Starts empty; count() is 0 until a segment is added or inserted.
    */
   public SegmentList() {
      this.segments = new ArrayList();
   }

   /**
    * Counts every stored segment, duplicates included, since neither add path checks whether the
    * same bounds are already present.
    */
   public int count() {
      while(14 != 0) {
         if (2 == 0) {
            while(true) {
               while(true) {
                  System.out.println("#0");
                  if (2 != 0) {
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
                                 if (2 != 0) {
                                    while(true) {
                                       System.out.println("#4");
                                       if (2 != 0) {
                                          System.out.println("#5");
                                          if (2 != 0) {
                                             return 0;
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

         int mask = 0x51a04854;
         mask &= 0xd12d3852;
         return this.segments.size();
      }

   }

   /**
    * Position 0 is the earliest appended segment, or the most recent one put in by insertSegment.
    * An index outside 0 to count() - 1 makes ArrayList.get throw IndexOutOfBoundsException.
    */
   public Segment getSegment(int index) {
      while(14 != 0) {
         if (2 == 0) {
            while(true) {
               while(true) {
                  System.out.println("#0");
                  if (2 != 0) {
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
                                 if (2 != 0) {
                                    while(true) {
                                       System.out.println("#4");
                                       if (2 != 0) {
                                          System.out.println("#5");
                                          if (2 != 0) {
                                             return null;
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

         int mask = 0xca6fda79;
         mask &= 0xbbeb52ea;
         return (Segment)this.segments.get(index);
      }

   }

   /**
    * Start bound of the segment at index, read through Segment.getStart; a bad index fails inside
    * getSegment before the accessor is reached.
    */
   public int startOf(int index) {
      while(14 != 0) {
         if (2 == 0) {
            while(true) {
               while(true) {
                  System.out.println("#0");
                  if (2 != 0) {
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
                                 if (2 != 0) {
                                    while(true) {
                                       System.out.println("#4");
                                       if (2 != 0) {
                                          System.out.println("#5");
                                          if (2 != 0) {
                                             return 0;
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

         int mask = 0x174834f2;
         mask &= 0x1068adfb;
         return Segment.getStart(this.getSegment(index));
      }

   }

   /**
    * End bound of the segment at index, read through Segment.getEnd; a bad index fails inside
    * getSegment before the accessor is reached.
    */
   public int endOf(int index) {
      while(14 != 0) {
         if (2 == 0) {
            while(true) {
               while(true) {
                  System.out.println("#0");
                  if (2 != 0) {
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
                                 if (2 != 0) {
                                    while(true) {
                                       System.out.println("#4");
                                       if (2 != 0) {
                                          System.out.println("#5");
                                          if (2 != 0) {
                                             return 0;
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

         int mask = 0xbb61d179;
         mask &= 0xf7716558;
         return Segment.getEnd(this.getSegment(index));
      }

   }

   /**
    * Appends after every existing segment without checking order, overlap, duplicates or whether
    * start is above end.
    */
   public void addSegment(int start, int end) {
      while(14 != 0) {
         if (2 == 0) {
            while(true) {
               while(true) {
                  System.out.println("#0");
                  if (2 != 0) {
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
                                 if (2 != 0) {
                                    while(true) {
                                       System.out.println("#4");
                                       if (2 != 0) {
                                          System.out.println("#5");
                                          if (2 != 0) {
                                             return;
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

         int mask = 0x716c41fe;
         mask &= 0x13e74d7f;
         // The new segment goes to the end, so indexes of earlier segments stay valid.
         this.segments.add(new Segment(this, start, end));
         return;
      }

   }

   /**
    * Puts the new segment at the front; every segment already held moves one position up, so an
    * index taken before the call no longer names the same segment.
    */
   public void insertSegment(int start, int end) {
      while(14 != 0) {
         if (2 == 0) {
            while(true) {
               while(true) {
                  System.out.println("#0");
                  if (2 != 0) {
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
                                 if (2 != 0) {
                                    while(true) {
                                       System.out.println("#4");
                                       if (2 != 0) {
                                          System.out.println("#5");
                                          if (2 != 0) {
                                             return;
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

         int mask = 0xf0fb3aa;
         mask &= 0xaf3e923a;
         // The index expression ~0x3ac8 & 0x3888 is 0: every bit set in 0x3888 is also set in
         // 0x3ac8, so the complement clears them all. ArrayList shifts the remaining elements on a
         // front insert, so its cost grows with count().
         this.segments.add(~0x3ac8 & 0x3888, new Segment(this, start, end));
         return;
      }

   }

   /**
    * Builds a fresh Segment from the bounds and asks the list whether it holds one;
    * ArrayList.contains compares with equals, so the result rests on how Segment defines equality
    * for a new instance built from the same bounds.
    */
   public boolean containsSegment(int start, int end) {
      while(14 != 0) {
         if (2 == 0) {
            while(true) {
               while(true) {
                  System.out.println("#0");
                  if (2 != 0) {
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
                                 if (2 != 0) {
                                    while(true) {
                                       System.out.println("#4");
                                       if (2 != 0) {
                                          System.out.println("#5");
                                          if (2 != 0) {
                                             return false;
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

         int mask = 0x1527bfd;
         mask &= 0x97f63d6e;
         return this.segments.contains(new Segment(this, start, end));
      }

   }

   /**
    * With a zero tolerance it passes this list and the sampler to a single wrap call and returns
    * without scanning. Otherwise it starts at sample 0 and runs one pass per window until the next
    * start index would exceed sampleCount - 1.
    */
   public void search(CurveSampler sampler, CurveFlattener flattener) {
      while(14 != 0) {
         if (2 == 0) {
            while(true) {
               while(true) {
                  System.out.println("#0");
                  if (2 != 0) {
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
                                 if (2 != 0) {
                                    while(true) {
                                       System.out.println("#4");
                                       if (2 != 0) {
                                          System.out.println("#5");
                                          if (2 != 0) {
                                             return;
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

         // bit mask that steers the order of the branches below
         int state = 0x8b088136 & 0xab3fef7e;
         int done;
         // Only a tolerance of exactly 0.0 takes the single-call path; any other value, negative
         // or NaN included, goes to the scan, because NaN != 0.0 is true in Java.
         if (InterpolationSearch.tolerance != 0.0D) {
            done = 0;
         } else {
            // Setting done to 1 makes the outer loop return on its first test, because bit
            // 0x100000 is clear in state.
            InterpolationSearch.wrap(this, sampler);
            done = 1;
         }

         outer:
         while(true) {
            // Reached at once after the zero-tolerance wrap, or after a pass moves the start index
            // past the last sample.
            if (done != 0) {
               if ((state & 0x100000) != 0) {
                  state &= 0xe11d1552;
                  done = 0;
                  continue;
               }

               int finalState = state & 0xca3cdfb7;
               return;
            }

            // state is 0x8b088136 here, so bit 0x80000 is set and the scan begins; this mask
            // leaves 0x8a088116. Along every branch the method then takes, each mask keeps
            // 0x8a088112, so each state test gives a fixed answer and the work is steered by
            // phase, mode, indexes and sample values alone.
            if ((state & 0x80000) != 0) {
               state &= 0x9a989556;
               // startIndex starts at 0: 0x6258 has no bit outside 0x7258, so the complement
               // clears them all and the first window begins at the first sample.
               int startIndex = ~0x7258 & 0x6258;
               // The count is read once, so the bounds checks below use the sample count as it was
               // when the scan began.
               int sampleCount = CurveSampler.count();
               // The index 0x5215 & ~0x5215 is 0, so firstSample is the first table entry; passes
               // outside ACTIVE compare later samples against this one value. Reading it throws
               // ArrayIndexOutOfBoundsException if the table is empty.
               double firstSample = SampleTable.points[0x5215 & ~0x5215];
               // Marked once before the passes begin, not once per pass.
               Profiler.mark();

               // One pass per window: each pass sets index, endIndex, value and edgeValue afresh,
               // then picks a step and ends by setting startIndex to nextIndex.
               while(true) {
                  // Reset each pass. In ACTIVE it keeps 0.0 when the window end runs past the
                  // table, but that case takes step 0, which calls no wrap overload.
                  double edgeValue = 0.0D;
                  int index;
                  double value;
                  int endIndex;
                  if (InterpolationSearch.phase != Phase.ACTIVE) {
                     // Clears bit 0x4, giving 0x8a088112; the mask applied when the scan stops
                     // leaves that value unchanged.
                     int maskedState = state & 0xbadfa5fb;
                     // Outside ACTIVE the edge sits a thousandth of tolerance below firstSample:
                     // firstSample 5.0 with tolerance 100 gives 4.9.
                     edgeValue = firstSample - InterpolationSearch.tolerance * 0.001D;
                     index = startIndex;

                     // Extends the window while the next sample stays below firstSample. Both
                     // constants are 1 (0x5001 & 0x21c5 and 0x82 ^ 0x83), so the test reads index
                     // < sampleCount - 1 and points[index + 1] < firstSample, which keeps index +
                     // 1 inside the table. Example: samples 5, 3, 4, 6, 2 from startIndex 0 stop
                     // at index 2, because 6 is not below 5.
                     while(true) {
                        if (index >= sampleCount - (0x5001 & 0x21c5)
                              || !(SampleTable.points[index + (0x82 ^ 0x83)] < firstSample)) {
                           state = maskedState & 0xcbfda33e;
                           // Outside ACTIVE, value starts at firstSample; steps 1 and 2 may
                           // replace it, depending on mode.
                           value = firstSample;
                           endIndex = index;
                           break;
                        }

                        ++index;
                     }
                  } else {
                     // In ACTIVE the window has a width set by tolerance: the subtracted constant
                     // is 1 (0xffffc044 ^ 0xffffc045), so endIndex = toInt(tolerance) + startIndex
                     // - 1. If MathUtil.toInt(3.0) gives 3, windows run 0 to 2, then 3 to 5, and
                     // so on.
                     index = MathUtil.toInt(InterpolationSearch.tolerance) + startIndex
                           - (0xffffc044 ^ 0xffffc045);
                     // value starts at the window's first sample; startIndex stays at or below
                     // sampleCount - 1 on later passes, because a pass only continues under that
                     // bound.
                     double startValue = SampleTable.points[startIndex];
                     value = startValue;
                     endIndex = index;
                     // An end at or past sampleCount leaves edgeValue at 0.0 and sends the pass to
                     // step 0 below.
                     if (index < sampleCount) {
                        edgeValue = SampleTable.points[index];
                        endIndex = index;
                        value = startValue;
                     }
                  }

                  classify:
                  while(true) {
                     int step;
                     // With state 0x8a088112, and 0x8a088116 in ACTIVE, whose extra bit 0x4 is not
                     // tested, every test here falls through to the branch that checks endIndex,
                     // and its mask keeps 0x8a088112. The choice is then made by data: an end past
                     // the table gives step 0, a mode other than CURRENT gives step 1, and CURRENT
                     // goes straight to step 3 with value unchanged.
                     if ((state & 0x7fffffff) != 0) {
                        if ((state & 0x20000000) == 0) {
                           if ((state & 0x40) == 0) {
                              if ((state & 0x10000) != 0) {
                                 state &= 0x1e1f69fa;
                                 step = 5;
                              } else if ((state & 0x80) == 0) {
                                 if ((state & 0x10) != 0) {
                                    if ((state & 0x80) == 0) {
                                       if ((state & 0x10) == 0) {
                                          state &= 0x44327b0e;
                                          step = 1;
                                       } else if ((state & 0x10000) == 0) {
                                          state &= 0xcec8db33;
                                          if (endIndex >= sampleCount) {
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
                                       step = 2;
                                    }
                                 } else {
                                    step = 3;
                                 }
                              } else {
                                 step = 4;
                              }
                           } else {
                              step = 6;
                           }
                        } else {
                           step = 7;
                        }
                     } else {
                        step = 8;
                     }

                     int nextIndex;
                     dispatch:
                     while(true) {
                        // Under the fixed state each case takes one route: 0 sets index to 0 and
                        // leaves the switch; 1 picks the value for START; 2 averages; 3 sets index
                        // to 1 or hands over to 4, which sets 0; 5 picks a wrap overload; 6 and 7
                        // call wrap and leave the switch; 8 sets the next start past the window.
                        switch(step) {
                        case 0:
                           if ((state & 0x100) != 0) {
                              if ((state & 0x4000000) != 0) {
                                 state &= 0x5fa16bd0;
                                 step = 7;
                                 continue;
                              }

                              if ((state & 0x10) != 0) {
                                 if ((state & 0x10000000) != 0) {
                                    state &= 0xdb7d1d4e;
                                    step = 5;
                                    continue;
                                 }

                                 if ((state & 0x2000000) == 0) {
                                    state &= 0xda9f30c7;
                                    step = 4;
                                    continue;
                                 }

                                 if ((state & 0x20000000) != 0) {
                                    state &= 0x23a2a0a0;
                                    step = 3;
                                    continue;
                                 }

                                 if ((state & 0x40000) == 0) {
                                    if ((state & 0x20000) != 0) {
                                       state &= 0x3efcb91b;
                                       step = 1;
                                       continue;
                                    }

                                    if ((state & 0x2000000) != 0) {
                                       state &= 0xaa48a1da;
                                       // Index 0 moves startIndex one sample on outside ACTIVE. Step 0
                                       // is reached there only when startIndex is already at or
                                       // past sampleCount, so the test after the switch ends the
                                       // search. In ACTIVE the switch goes on to step 8, where
                                       // endIndex + 1 is past the end.
                                       index = 0x2136 & ~0x2136;
                                       break;
                                    }

                                    continue classify;
                                 }

                                 step = 2;
                                 continue;
                              }

                              step = 6;
                              continue;
                           }

                           step = 8;
                           continue;
                        // Under the fixed state only the mode tests decide here: START replaces
                        // value with edgeValue and goes to step 3, and any other mode goes to step
                        // 2 to average.
                        case 1:
                           if ((state & 0x20000000) != 0) {
                              state &= 0x4b1395e1;
                              step = 8;
                              continue;
                           }

                           if ((state & 0x40) != 0) {
                              state &= 0x489bbaec;
                              step = 7;
                              continue;
                           }

                           if ((state & 0x4000000) != 0) {
                              state &= 0xf55f2dad;
                              step = 6;
                              continue;
                           }

                           if ((state & 0x40) == 0) {
                              if ((state & 0x20000) != 0) {
                                 state &= 0x16a8d086;
                                 step = 4;
                                 continue;
                              }

                              if ((state & 0x1000) != 0) {
                                 state &= 0x6c3a3784;
                                 step = 3;
                                 continue;
                              }

                              if ((state & 0x4000000) == 0) {
                                 if ((state & 0x80) == 0) {
                                    if ((state & 0x20000) != 0) {
                                       state &= 0x8d19a692;
                                       continue classify;
                                    }

                                    state &= 0xebfdcd93;
                                    if (InterpolationSearch.mode != Mode.START) {
                                       step = 2;
                                       continue;
                                    }

                                    // In START, outside ACTIVE this is firstSample - tolerance *
                                    // 0.001, for example 4.9 for 5.0 and 100; in ACTIVE it is the
                                    // sample at the window end.
                                    value = edgeValue;
                                    step = 3;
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
                        case 2:
                           if ((state & 0x100) == 0) {
                              state &= 0x2b0f2d27;
                              step = 8;
                              continue;
                           }

                           if ((state & 0x10) != 0) {
                              if ((state & 0x80) != 0) {
                                 state &= 0x2745a3b;
                                 step = 6;
                                 continue;
                              }

                              if ((state & 0x2000) == 0) {
                                 if ((state & 0x10000000) == 0) {
                                    if ((state & 8) != 0) {
                                       state &= 0x9e441400;
                                       step = 3;
                                       continue;
                                    }

                                    if ((state & 0x1000) != 0) {
                                       state &= 0xf2c3defd;
                                       step = 1;
                                       continue;
                                    }

                                    if ((state & 0x2000) == 0) {
                                       if ((state & 2) != 0) {
                                          state &= 0xaf2fd913;
                                          // Midpoint of edge and start values: outside ACTIVE, 5.0
                                          // and 4.9 give 4.95; in ACTIVE it is the mean of the
                                          // window's first and last samples.
                                          value = 0.5D * (edgeValue + value);
                                          step = 3;
                                          continue;
                                       }

                                       continue classify;
                                    }

                                    step = 0;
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
                        case 3:
                           if ((state & 0x20000000) == 0) {
                              if ((state & 0x7fffffff) == 0) {
                                 state &= 0xd68cb4d3;
                                 step = 7;
                                 continue;
                              }

                              if ((state & 0x80) != 0) {
                                 state &= 0x8d060485;
                                 step = 6;
                                 continue;
                              }

                              if ((state & 2) == 0) {
                                 state &= 0x2197443f;
                                 step = 5;
                                 continue;
                              }

                              if ((state & 0x8000) != 0) {
                                 if ((state & 0x2000000) != 0) {
                                    if ((state & 0x100) != 0) {
                                       if ((state & 0x80000) == 0) {
                                          state &= 0x1202dfcf;
                                          step = 0;
                                          continue;
                                       }

                                       if ((state & 8) == 0) {
                                          state &= 0x8b689d36;
                                          // index becomes 1 only when phase is PENDING and the
                                          // sample at startIndex lies below firstSample; otherwise
                                          // step 4 sets it to 0. The first pass never sets 1,
                                          // because points[0] is firstSample itself and cannot be
                                          // below it.
                                          if (InterpolationSearch.phase != Phase.PENDING
                                                || !(SampleTable.points[startIndex] < firstSample)) {
                                             step = 4;
                                             continue;
                                          }

                                          // 0xaa0 ^ 0xaa1 is 1, which marks that the window bounds
                                          // are to be passed on.
                                          index = 0xaa0 ^ 0xaa1;
                                          step = 5;
                                          continue;
                                       }

                                       continue classify;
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

                           step = 8;
                           continue;
                        case 4:
                           if ((state & 0x100000) != 0) {
                              state &= 0x5a60b69f;
                              step = 8;
                              continue;
                           }

                           if ((state & 2) == 0) {
                              state &= 0x3278868f;
                              step = 7;
                              continue;
                           }

                           if ((state & 0x40000) == 0) {
                              if ((state & 0x20000) != 0) {
                                 state &= 0x24e4cfdc;
                                 step = 5;
                                 continue;
                              }

                              if ((state & 0x100000) == 0) {
                                 if ((state & 0x1000) != 0) {
                                    state &= 0x8e558c9f;
                                    step = 2;
                                    continue;
                                 }

                                 if ((state & 0x10000000) == 0) {
                                    if ((state & 0x10000000) == 0) {
                                       if ((state & 0x100000) == 0) {
                                          state &= 0xce5dd93e;
                                          // 0x2ad8 & ~0x2ed9 is 0, since 0x2ad8 has no bit outside
                                          // 0x2ed9.
                                          index = 0x2ad8 & ~0x2ed9;
                                          step = 5;
                                          continue;
                                       }

                                       continue classify;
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

                           step = 6;
                           continue;
                        case 5:
                           if ((state & 0x10) != 0) {
                              if ((state & 0x8000000) == 0) {
                                 state &= 0x51e4a47c;
                                 step = 7;
                                 continue;
                              }

                              if ((state & 0x2000000) != 0) {
                                 if ((state & 0x10) == 0) {
                                    state &= 0x75fc869a;
                                    step = 4;
                                    continue;
                                 }

                                 if ((state & 0x8000000) == 0) {
                                    state &= 0x936b7023;
                                    step = 3;
                                    continue;
                                 }

                                 if ((state & 0x100000) == 0) {
                                    if ((state & 0x8000) != 0) {
                                       if ((state & 0x4000000) == 0) {
                                          if ((state & 0x40) == 0) {
                                             state &= 0xcf0b953a;
                                             // ACTIVE, or index 1, goes to step 6 and the
                                             // four-argument wrap with the window bounds; outside
                                             // ACTIVE an index of 0 goes to step 7 instead.
                                             // Example in PENDING with samples 5, 3, 4, 6, 2: at
                                             // startIndex 1 the sample 3 is below 5, so wrap gets
                                             // value with window 1 to 2 and the next pass starts
                                             // at 3.
                                             if (InterpolationSearch.phase == Phase.ACTIVE
                                                   || index != 0) {
                                                step = 6;
                                                continue;
                                             }

                                             step = 7;
                                             continue;
                                          }

                                          continue classify;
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

                              step = 6;
                              continue;
                           }

                           step = 8;
                           continue;
                        case 6:
                           if ((state & 0x100000) == 0) {
                              if ((state & 0x2000000) == 0) {
                                 state &= 0x327d2301;
                                 step = 7;
                                 continue;
                              }

                              if ((state & 0x20000000) == 0) {
                                 if ((state & 8) != 0) {
                                    state &= 0x46efcae0;
                                    step = 4;
                                    continue;
                                 }

                                 if ((state & 0x80) == 0) {
                                    if ((state & 0x7fffffff) != 0) {
                                       if ((state & 0x100) == 0) {
                                          state &= 0x74cc04ec;
                                          step = 1;
                                          continue;
                                       }

                                       if ((state & 8) != 0) {
                                          state &= 0x7fe9aa89;
                                          step = 0;
                                          continue;
                                       }

                                       if ((state & 0x80) != 0) {
                                          state &= 0x24aca617;
                                          continue classify;
                                       }

                                       state &= 0xdeee8316;
                                       // Receives the window as startIndex and endIndex.
                                       // Afterwards ACTIVE goes to step 8, and outside ACTIVE
                                       // index is 1 on this path, which also leads to step 8, so
                                       // the next start is endIndex + 1.
                                       InterpolationSearch.wrap(sampler, value, startIndex, endIndex);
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
                           }

                           step = 8;
                           continue;
                        // Uses the sampler's current object rather than the sampler argument,
                        // passes 0.0 as the last argument and no window bounds; reached from step
                        // 5 outside ACTIVE when index is 0.
                        case 7:
                           if ((state & 0x40000) == 0) {
                              if ((state & 8) != 0) {
                                 state &= 0xa249d284;
                                 step = 6;
                                 continue;
                              }

                              if ((state & 0x10) != 0) {
                                 if ((state & 0x8000000) == 0) {
                                    state &= 0x4b366ea1;
                                    step = 4;
                                    continue;
                                 }

                                 if ((state & 0x80000) != 0) {
                                    if ((state & 0x40000) != 0) {
                                       state &= 0x7579e4d8;
                                       step = 2;
                                       continue;
                                    }

                                    if ((state & 0x1000) == 0) {
                                       if ((state & 0x1000) != 0) {
                                          state &= 0x11601563;
                                          step = 0;
                                          continue;
                                       }

                                       if ((state & 0x100000) != 0) {
                                          state &= 0xe1bec6e3;
                                          continue classify;
                                       }

                                       state &= 0xaebff5b2;
                                       // This path moves startIndex one sample on, so the next pass
                                       // scans from the following sample.
                                       InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                                       break;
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

                           step = 8;
                           continue;
                        default:
                           if ((state & 0x80000) != 0) {
                              if ((state & 0x100000) == 0) {
                                 if ((state & 0x100) != 0) {
                                    if ((state & 0x10000) == 0) {
                                       if ((state & 0x40000) != 0) {
                                          state &= 0x6c0a5448;
                                          step = 3;
                                          continue;
                                       }

                                       if ((state & 0x8000) != 0) {
                                          if ((state & 0x20000) != 0) {
                                             state &= 0xc48fd31d;
                                             step = 1;
                                             continue;
                                          }

                                          if ((state & 0x20000000) == 0) {
                                             if ((state & 0x40) == 0) {
                                                state &= 0xbff8cd12;
                                                // The next window starts right after this one's end;
                                                // the constant 0x2e00 ^ 0x2e01 is 1. Breaking out of
                                                // dispatch skips the index test below.
                                                nextIndex = endIndex + (0x2e00 ^ 0x2e01);
                                                break dispatch;
                                             }

                                             continue classify;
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

                                 step = 5;
                                 continue;
                              }

                              step = 6;
                              continue;
                           }

                           step = 7;
                           continue;
                        }

                        // After a call in the switch, ACTIVE always advances through step 8. In
                        // other phases index decides: 0 moves the start one sample on, anything else
                        // advances past the window.
                        if (InterpolationSearch.phase == Phase.ACTIVE) {
                           step = 8;
                           continue;
                        }

                        // Example outside ACTIVE: startIndex 3 with endIndex 4 gives a next start
                        // of 4 after step 7, but 5 after step 6 once step 8 runs.
                        nextIndex = startIndex + 1;
                        if (index == 0) {
                           break;
                        }

                        step = 8;
                     }

                     // This mask also keeps 0x8a088112, so the next pass classifies from the same
                     // state.
                     state &= 0x8b6eef1b;
                     startIndex = nextIndex;
                     // The constant 0x4345 & 0x2829 is 1, so passes go on while nextIndex <=
                     // sampleCount - 1. With ten samples and ACTIVE windows of width 3, starts 0,
                     // 3, 6 and 9 are tried; the pass at 9 ends past the table, calls no wrap
                     // overload and yields 12, which ends the scan.
                     if (nextIndex <= sampleCount - (0x4345 & 0x2829)) {
                        break;
                     }

                     // Setting done sends control to the outer test, which returns because bit
                     // 0x100000 is clear in state.
                     done = 1;
                     continue outer;
                  }
               }
            }

            done = 1;
         }
      }

   }
}
