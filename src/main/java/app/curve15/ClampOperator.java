/*
 * Builds int operators that hold a value to a lower bound, an upper bound, both, or neither. The
 * private constructor picks one lambda from which bounds are non-null, and applyAsInt only
 * forwards to it, so no null checks happen per call. The factories between, atLeast and atMost
 * decide which bound is null, and getMin and getMax return the stored boxed bounds, with null
 * meaning that side is open. interpolate is separate from clamping: it reads SampleTable.points
 * and InterpolationSearch's static tolerance, phase and mode, walks the samples in passes from
 * index 0, and hands a chosen value, and sometimes an index range, to an InterpolationSearch.wrap
 * overload. Its routing runs on a local bit-flag state that is only ever narrowed by AND masks and
 * never depends on the data, so the step order traced in the comments below is the same on every
 * call.
 */
package app.curve15;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.function.IntUnaryOperator;

import app.curve19.PathOptimizer;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Usable anywhere an IntUnaryOperator is expected, for example IntStream.map or composition with
 * andThen. All three instance fields are final and are set once in the private constructor, so an
 * instance never changes after it is built.
 */
public class ClampOperator implements IntUnaryOperator {
   /**
    * The lambda the private constructor picked from which bounds are present. applyAsInt does
    * nothing but call it, so the question of which bounds exist is settled once at construction,
    * not on every call.
    */
   private final IntUnaryOperator function;
   /**
    * Lower bound exactly as passed in, or null when values may go arbitrarily low. It is kept only
    * so getMin can report it; the chosen function captures its own unboxed copy.
    */
   private final Integer min;
   /**
    * Upper bound as passed in, or null for an open upper side; read only by getMax, for the same
    * reason as min.
    */
   private final Integer max;
   private static String[] labels;

   /**
    * Factory for an operator with both bounds. Both ints are boxed and passed on unchanged. The
    * constructor never compares them, so what happens when min is greater than max is decided by
    * MathHelper.clamp, not here.
    */
   public static ClampOperator between(int min, int max) {
      // The outer loop and the 14 != 0 test are always true, so the body runs once and returns
      // from inside. The same wrapper surrounds every method and lambda in this class, and in each
      // of them the statements after the 2 == 0 block are the ones that do the work.
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               label80:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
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
                                    break;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break label80;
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

            int noise = 0xe16f8438 & 0xe3fef6b9;
            // Integer.valueOf boxes the arguments to fit the constructor's nullable Integer
            // parameters. Two non-null bounds select the two-sided lambda that delegates to
            // MathHelper.clamp.
            return new ClampOperator(Integer.valueOf(min), Integer.valueOf(max));
         }
      }
   }

   /**
    * Factory for an operator with only a lower bound. The max side is passed as null, so the
    * constructor picks the Math.max lambda and values at or above min pass through unchanged;
    * atLeast(0) maps -5 to 0 and 12 to 12.
    */
   public static ClampOperator atLeast(int min) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               label80:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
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
                                    break;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break label80;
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

            int noise = 0x744cc20b & 0xbaabec4e;
            // Passing null for max makes getMax on the result return null, which marks the upper
            // side as open.
            return new ClampOperator(Integer.valueOf(min), (Integer)null);
         }
      }
   }

   /**
    * Factory for an operator with only an upper bound. The min side is null, so the constructor
    * picks the Math.min lambda; atMost(10) maps 15 to 10 and -3 to -3.
    */
   public static ClampOperator atMost(int max) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               label80:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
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
                                    break;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break label80;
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

            int noise = 0x10756bf2 & 0x36edaa32;
            // Passing null for min makes getMin on the result return null.
            return new ClampOperator((Integer)null, Integer.valueOf(max));
         }
      }
   }

   /**
    * Applies the bound logic chosen at construction. Nothing here branches on which bounds exist,
    * so each call costs one lambda invocation plus whatever that lambda does.
    */
   @Override
public int applyAsInt(int value) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               label80:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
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
                                    break;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break label80;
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

            int noise = 0x8fa891b6 & 0xdfb9d1ce;
            // function is never null here, because every branch of the private constructor assigns
            // it and the field is final.
            return this.function.applyAsInt(value);
         }
      }
   }

   /**
    * Central constructor that every factory and the public constructor go through. It records the
    * raw bounds for the getters, then picks one of four lambdas by testing min and max for null.
    * Each bound that is present is unboxed into a local, so the lambda captures a primitive
    * instead of reading and unboxing the field on every call.
    */
   private ClampOperator(Integer min, Integer max) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               label80:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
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
                                    break;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break label80;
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

            int seed = 1573946841;
            // Stored as given, nulls included, so getMin and getMax can tell an open side from a
            // real bound.
            this.min = min;
            this.max = max;
            // Four cases, one lambda each: both bounds, only min, only max, neither. The branches
            // cover every combination of null and non-null, and the field is final, so function is
            // assigned exactly once.
            if(min != null) {
               // intValue unboxes once here. The effectively final local is what the lambdas below
               // capture.
               int minValue = min.intValue();
               if(max != null) {
                  int maxValue = max.intValue();
                  // Both bounds present; this is the case between builds.
                  this.function = value -> {
                     while(true) {
                        if(14 != 0) {
                           if(2 == 0) {
                              label80:
                              while(true) {
                                 System.out.println("#0");
                                 if(2 != 0) {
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
                                                   break;
                                                }

                                                while(true) {
                                                   System.out.println("#4");
                                                   if(2 != 0) {
                                                      System.out.println("#5");
                                                      if(2 != 0) {
                                                         break label80;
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

                           int noise = 0x2b306dc7 & 0xfd26eb53;
                           // The clamping itself is delegated to MathHelper.clamp, with the value
                           // first, then the lower bound, then the upper bound.
                           return MathHelper.clamp(value, minValue, maxValue);
                        }
                     }
                  };
               } else {
                  // Only a lower bound; this is the case atLeast builds.
                  this.function = value -> {
                     while(true) {
                        if(14 != 0) {
                           if(2 == 0) {
                              label80:
                              while(true) {
                                 System.out.println("#0");
                                 if(2 != 0) {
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
                                                   break;
                                                }

                                                while(true) {
                                                   System.out.println("#4");
                                                   if(2 != 0) {
                                                      System.out.println("#5");
                                                      if(2 != 0) {
                                                         break label80;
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

                           int noise = 0xa987bf3c & 0xd7f5bf5f;
                           // Math.max raises anything below minValue to minValue: with minValue 3,
                           // an input of 1 yields 3 and an input of 8 yields 8.
                           return Math.max(minValue, value);
                        }
                     }
                  };
               }
            } else if(max != null) {
               // Only an upper bound; this is the case atMost builds.
               int maxValue = max.intValue();
               this.function = value -> {
                  while(true) {
                     if(14 != 0) {
                        if(2 == 0) {
                           label80:
                           while(true) {
                              System.out.println("#0");
                              if(2 != 0) {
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
                                                break;
                                             }

                                             while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                   System.out.println("#5");
                                                   if(2 != 0) {
                                                      break label80;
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

                        int noise = 0x71cbc4c0 & 0xc59ee771;
                        // Math.min caps at maxValue: with maxValue 100, an input of 250 yields 100
                        // and an input of 40 yields 40.
                        return Math.min(maxValue, value);
                     }
                  }
               };
            } else {
               // No bounds at all. Only the public constructor with two nulls reaches this case,
               // since every factory supplies at least one bound.
               this.function = value -> {
                  while(true) {
                     if(14 != 0) {
                        if(2 == 0) {
                           label80:
                           while(true) {
                              System.out.println("#0");
                              if(2 != 0) {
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
                                                break;
                                             }

                                             while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                   System.out.println("#5");
                                                   if(2 != 0) {
                                                      break label80;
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

                        int noise = 0x9c5510c & 0xfeb524a;
                        // Identity: the input comes back unchanged, so such an operator maps every
                        // int to itself while getMin and getMax both return null.
                        return value;
                     }
                  }
               };
            }

            // Every branch above has assigned function, so the final field is definitely set by
            // the time the constructor returns.
            return;
         }
      }
   }

   /**
    * Public constructor that takes nullable bounds directly. Unlike the factories, it can also
    * build the operator with no bounds.
    */
   public ClampOperator(Integer min, Integer max, PathOptimizer optimizer) {
      // The delegation must be the first statement, and all field setup happens there, so the
      // operator acts exactly like one built from the same two bounds.
      this(min, max);

      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               label80:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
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
                                    break;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break label80;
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

            int seed = -1119156768;
            return;
         }
      }
   }

   /**
    * Returns the upper bound this operator was built with, or null when the upper side is open.
    * The argument must be non-null, because reading its field would otherwise throw
    * NullPointerException.
    */
   public static Integer getMax(ClampOperator operator) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               label80:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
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
                                    break;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break label80;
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

            int noise = 0x38151090 & 0xf7b3e9b4;
            return operator.max;
         }
      }
   }

   /**
    * Returns the lower bound, or null when the lower side is open. The same non-null requirement
    * on the argument applies.
    */
   public static Integer getMin(ClampOperator operator) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               label80:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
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
                                    break;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break label80;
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

            int noise = 0xcf8f5bac & 0x5f8f76bc;
            return operator.min;
         }
      }
   }

   /**
    * Walks SampleTable.points in passes that depend on InterpolationSearch's static tolerance,
    * phase and mode. With a tolerance of exactly 0.0 it makes one InterpolationSearch.wrap(this,
    * sampler) call and returns. Otherwise each pass fixes a start, an end index and a value, makes
    * one wrap call or none, and advances start, until start goes past count - 1.
    */
   public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               label80:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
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
                                    break;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
                                          break label80;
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

            // state drives the flattened control flow below
            int state = 0x2b7675ec & 0xf360fdf7;
            // Set to 1 when no more passes should run; the outer loop checks it first on each
            // round.
            int finished;
            // The comparison with 0.0 is exact. Only a tolerance of precisely zero takes the
            // single-call shortcut; every other value, negative ones included, goes through the
            // sample passes.
            if(InterpolationSearch.tolerance != 0.0D) {
               finished = 0;
            } else {
               // Hands this operator and the sampler to InterpolationSearch in one call instead of
               // walking the samples.
               InterpolationSearch.wrap(this, sampler);
               finished = 1;
            }

            outer:
            while(true) {
               // Exit path. The starting state, 0x2b7675ec & 0xf360fdf7 = 0x236075e4, has bit
               // 0x1000000 set, and none of the masks on the traced path clears that bit. So this
               // test leads to the return, not to the clear-and-retry branch.
               if(finished != 0) {
                  if((state & 0x1000000) == 0) {
                     state &= 0xc8789f10;
                     finished = 0;
                     continue;
                  }

                  int remainder = state & 0xbf7cf1ee;
                  // interpolate returns nothing; all of its effects come from the wrap calls made
                  // before this point.
                  return;
               }

               // Bit 0x2000 is set in the starting state, so the pass loop below is entered
               // whenever tolerance is non-zero. The first mask turns 0x236075e4 into 0x234025e4.
               if((state & 0x2000) != 0) {
                  state &= 0xa75badee;
                  // ~0x1dc8 & 0xdc0 is 0, because every bit of 0xdc0 is also set in 0x1dc8. Passes
                  // therefore begin at sample 0.
                  int start = ~0x1dc8 & 0xdc0;
                  // The sample count is read once. The pass limits below use it, not the array's
                  // length.
                  int count = CurveSampler.count();
                  // The index expression evaluates to 0, so firstValue is the first sample. It is
                  // the reference that the non-ACTIVE scan and the PENDING test compare against.
                  double firstValue = SampleTable.points[0x1650 & ~0x1650];
                  // Called once before any pass, not once per pass.
                  Profiler.mark();

                  // One iteration per pass. Each pass first fixes index, endIndex, value and
                  // otherValue from the current start. The step machine below then decides which
                  // wrap call to make, if any, and where the next pass starts.
                  while(true) {
                     // otherValue stays 0.0 only in the ACTIVE branch when the end index reaches
                     // count. That pass then goes to step 0, which never reads otherValue.
                     double otherValue = 0.0D;
                     int index;
                     double value;
                     int endIndex;
                     // Outside Phase.ACTIVE, the end of the range is found by scanning, and value
                     // starts as firstValue.
                     if(InterpolationSearch.phase != Phase.ACTIVE) {
                        // Together with the next mask, this turns 0x234025e4 into 0x034025e4,
                        // clearing only the flag 0x20000000.
                        int maskedState = state & 0x63caedf5;
                        // otherValue sits one thousandth of tolerance below firstValue. For
                        // example, firstValue 5.0 and tolerance 200.0 give 4.8; mode START later
                        // takes this as the value.
                        otherValue = firstValue - InterpolationSearch.tolerance * 0.001D;
                        index = start;

                        // Moves index forward while the next sample is still below firstValue.
                        // Both xor constants are 1, so the limit is count - 1 and the look-ahead
                        // is points[index + 1]. With points {5, 3, 4, 6, 2} and start 0, the scan
                        // passes 3 and 4 and stops at index 2, because 6 is not below 5.
                        while(true) {
                           if(index >= count - (0x2032 ^ 0x2033)
                                 || !(SampleTable.points[index + (0xffff8814 ^ 0xffff8815)] < firstValue)) {
                              // Breaking out here is the only way this scan loop ends, so this
                              // assignment always runs before dispatch. endIndex is never below
                              // start on this path.
                              state = maskedState & 0x97f3afee;
                              value = firstValue;
                              endIndex = index;
                              break;
                           }

                           ++index;
                        }
                     } else {
                        // In ACTIVE the range has a fixed width: 0x4d19 & 0x3001 is 1, so endIndex
                        // is start + MathUtil.round(tolerance) - 1. If the rounding gives 4 and
                        // start is 0, the range is samples 0 to 3.
                        index = MathUtil.round(InterpolationSearch.tolerance) + start - (0x4d19 & 0x3001);
                        // Here value starts as the sample at start, not as firstValue.
                        double startValue = SampleTable.points[start];
                        value = startValue;
                        endIndex = index;
                        // otherValue is read only when the end index is below count. Otherwise it
                        // keeps 0.0 and the pass is routed to step 0.
                        if(index < count) {
                           otherValue = SampleTable.points[index];
                           endIndex = index;
                           value = startValue;
                        }
                     }

                     // Chooses the first step from the state bits. On the traced path, bits 0x80,
                     // 0x100 and 0x40 are set and bits 0x10000, 0x8000 and 0x200 are clear, so
                     // every pass takes the branch at the 0x40 test.
                     dispatch:
                     while(true) {
                        int step;
                        if((state & 0x80) != 0) {
                           if((state & 0x10000) == 0) {
                              if((state & 0x7fffffff) != 0) {
                                 if((state & 0x8000) == 0) {
                                    if((state & 0x200) == 0) {
                                       if((state & 0x200) != 0) {
                                          state &= 0x4fc745b7;
                                          step = 3;
                                       } else if((state & 0x100) != 0) {
                                          if((state & 0x10000) == 0) {
                                             if((state & 0x40) != 0) {
                                                // After this mask the state is 0x034021e4 in both
                                                // the ACTIVE and the non-ACTIVE branch. Every later
                                                // mask on the traced path leaves that value
                                                // unchanged.
                                                state &= 0x875ef9ed;
                                                // This is the real decision of each pass. An end
                                                // index at or past count goes to step 0, which makes
                                                // no wrap call. Otherwise mode CURRENT keeps value
                                                // as it is by going straight to step 3, and any
                                                // other mode visits step 1 first.
                                                if(endIndex >= count) {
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
                                    step = 5;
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

                        int nextStart;
                        // Runs steps until one breaks out of the switch or out of this loop. Each
                        // case first tests state bits; with the state fixed at 0x034021e4, each
                        // case follows a single route.
                        transition:
                        while(true) {
                           switch(step) {
                           // Reached only when endIndex >= count. It sets index to 0 and leaves
                           // the switch without calling wrap, so the code after the switch picks
                           // the next start.
                           case 0:
                              if((state & 0x80000) == 0) {
                                 if((state & 0x100) == 0) {
                                    state &= 0x8a316e16;
                                    step = 7;
                                    continue;
                                 }

                                 if((state & 0x80000) != 0) {
                                    state &= 0x3c6a79b9;
                                    step = 6;
                                    continue;
                                 }

                                 if((state & 0x2000000) != 0) {
                                    if((state & 0x400000) != 0) {
                                       if((state & 0x100) != 0) {
                                          if((state & 0x2000000) != 0) {
                                             if((state & 0x10000) != 0) {
                                                state &= 0x42c65828;
                                                step = 1;
                                                continue;
                                             }

                                             if((state & 4) != 0) {
                                                state &= 0xbfd1e9e6;
                                                // ~0x20b2 & 0x20b2 is 0. This index value matters
                                                // only outside ACTIVE, where the code after the
                                                // switch reads it.
                                                index = ~0x20b2 & 0x20b2;
                                                break;
                                             }

                                             continue dispatch;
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
                           // Reached for any mode other than CURRENT when the end of the range is
                           // below count.
                           case 1:
                              if((state & 0x10000000) != 0) {
                                 state &= 0x4424fd44;
                                 step = 8;
                                 continue;
                              }

                              if((state & 0x1000000) == 0) {
                                 state &= 0x32a871fd;
                                 step = 7;
                                 continue;
                              }

                              if((state & 0x80) == 0) {
                                 state &= 0xecd5ea3d;
                                 step = 6;
                                 continue;
                              }

                              if((state & 0x40) != 0) {
                                 if((state & 0x20) == 0) {
                                    state &= 0x8224d1b;
                                    step = 4;
                                    continue;
                                 }

                                 if((state & 0x8000) == 0) {
                                    if((state & 0x7fffffff) == 0) {
                                       state &= 0xbf472d4;
                                       step = 2;
                                       continue;
                                    }

                                    if((state & 0x20) == 0) {
                                       state &= 0xb9b19312;
                                       step = 0;
                                       continue;
                                    }

                                    if((state & 0x20) == 0) {
                                       state &= 0xbccbbd80;
                                       continue dispatch;
                                    }

                                    state &= 0x8b4a21e7;
                                    // Mode START takes otherValue as the value and moves to step
                                    // 3; every other mode goes on to step 2.
                                    if(InterpolationSearch.mode != Mode.START) {
                                       step = 2;
                                       continue;
                                    }

                                    // For example, in ACTIVE with range 0 to 3 and points[3] =
                                    // 9.0, value becomes 9.0.
                                    value = otherValue;
                                    step = 3;
                                    continue;
                                 }

                                 step = 3;
                                 continue;
                              }

                              step = 5;
                              continue;
                           // Reached only for modes that are neither CURRENT nor START.
                           case 2:
                              if((state & 0x20) == 0) {
                                 state &= 0x7bd11b37;
                                 step = 8;
                                 continue;
                              }

                              if((state & 0x10000) == 0) {
                                 if((state & 0x80) == 0) {
                                    state &= 0x585195a1;
                                    step = 6;
                                    continue;
                                 }

                                 if((state & 0x20) != 0) {
                                    if((state & 0x200) != 0) {
                                       state &= 0x3ff4c296;
                                       step = 4;
                                       continue;
                                    }

                                    if((state & 0x1000000) != 0) {
                                       if((state & 0x1000000) == 0) {
                                          state &= 0x87285aa2;
                                          step = 1;
                                          continue;
                                       }

                                       if((state & 0x400000) == 0) {
                                          state &= 0x211e3240;
                                          step = 0;
                                          continue;
                                       }

                                       if((state & 0x1000000) != 0) {
                                          state &= 0x5770a9ee;
                                          // Midpoint of the two candidates: value 2.0 and
                                          // otherValue 6.0 give 4.0. In the non-ACTIVE branch this
                                          // averages firstValue with the slightly lower
                                          // otherValue.
                                          value = 0.5D * (otherValue + value);
                                          step = 3;
                                          continue;
                                       }

                                       continue dispatch;
                                    }

                                    step = 3;
                                    continue;
                                 }

                                 step = 5;
                                 continue;
                              }

                              step = 7;
                              continue;
                           // Every mode arrives here with its value already fixed. This step
                           // chooses between the range call in step 6 and the single-sample call
                           // in step 7.
                           case 3:
                              if((state & 0x2000) == 0) {
                                 state &= 0xfc9a888a;
                                 step = 8;
                                 continue;
                              }

                              if((state & 0x200) == 0) {
                                 if((state & 0x40) == 0) {
                                    state &= 0x7264b734;
                                    step = 6;
                                    continue;
                                 }

                                 if((state & 0x10000000) != 0) {
                                    state &= 0x49cbdf5c;
                                    step = 5;
                                    continue;
                                 }

                                 if((state & 0x40) != 0) {
                                    if((state & 0x2000000) == 0) {
                                       state &= 0xd5126f2d;
                                       step = 2;
                                       continue;
                                    }

                                    if((state & 0x2000) != 0) {
                                       if((state & 0x2000000) == 0) {
                                          state &= 0x4f1d96cc;
                                          step = 0;
                                          continue;
                                       }

                                       if((state & 0x100) == 0) {
                                          state &= 0xeec01456;
                                          continue dispatch;
                                       }

                                       state &= 0xd7597bef;
                                       // The range call outside ACTIVE needs Phase.PENDING and a
                                       // start sample below firstValue. With points {5, 3, 4, 6,
                                       // 2} in PENDING, the passes are: start 0 single call; start
                                       // 1 range 1..2; start 3 single call; start 4 range 4..4.
                                       if(InterpolationSearch.phase != Phase.PENDING
                                             || !(SampleTable.points[start] < firstValue)) {
                                          step = 4;
                                          continue;
                                       }

                                       // 0x5088 ^ 0x5089 is 1. A non-zero index sends step 5 on to
                                       // step 6, the range call.
                                       index = 0x5088 ^ 0x5089;
                                       step = 5;
                                       continue;
                                    }

                                    step = 1;
                                    continue;
                                 }

                                 step = 4;
                                 continue;
                              }

                              step = 7;
                              continue;
                           // Entered from step 3 when the PENDING test fails, which in ACTIVE is
                           // every time.
                           case 4:
                              if((state & 0x40) == 0) {
                                 state &= 0xf54eada4;
                                 step = 8;
                                 continue;
                              }

                              if((state & 0x40) == 0) {
                                 state &= 0xdfe5e922;
                                 step = 7;
                                 continue;
                              }

                              if((state & 0x80) == 0) {
                                 state &= 0xc3271c5c;
                                 step = 6;
                                 continue;
                              }

                              if((state & 0x80) != 0) {
                                 if((state & 0x200) == 0) {
                                    if((state & 0x8000) != 0) {
                                       state &= 0x87c7718f;
                                       step = 2;
                                       continue;
                                    }

                                    if((state & 4) != 0) {
                                       if((state & 0x1000000) != 0) {
                                          if((state & 0x10000000) == 0) {
                                             state &= 0xfbf72bee;
                                             // ~0x1b0 & 0x1b0 is 0, so step 5 routes by phase
                                             // alone: ACTIVE goes to step 6 and anything else goes
                                             // to step 7.
                                             index = ~0x1b0 & 0x1b0;
                                             step = 5;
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

                              step = 5;
                              continue;
                           // Router between the two wrap calls.
                           case 5:
                              if((state & 0x1000000) != 0) {
                                 if((state & 0x10000) != 0) {
                                    state &= 0x47baef2d;
                                    step = 7;
                                    continue;
                                 }

                                 if((state & 0x2000) != 0) {
                                    if((state & 0x400000) == 0) {
                                       state &= 0x55507ae0;
                                       step = 4;
                                       continue;
                                    }

                                    if((state & 0x10000000) == 0) {
                                       if((state & 0x1000000) != 0) {
                                          if((state & 0x10000000) == 0) {
                                             if((state & 0x2000) == 0) {
                                                state &= 0x24cfeaf;
                                                step = 0;
                                                continue;
                                             }

                                             if((state & 0x80000) != 0) {
                                                state &= 0x5e991944;
                                                continue dispatch;
                                             }

                                             state &= 0x67c029f6;
                                             // ACTIVE, or a non-zero index set in step 3, leads to
                                             // the range call in step 6. Otherwise step 7 makes
                                             // the single-sample call.
                                             if(InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                step = 6;
                                                continue;
                                             }

                                             step = 7;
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

                                 step = 6;
                                 continue;
                              }

                              step = 8;
                              continue;
                           // Range-call step, reached in ACTIVE and after a successful PENDING
                           // test.
                           case 6:
                              if((state & 0x8000) == 0) {
                                 if((state & 0x400000) != 0) {
                                    if((state & 0x10000000) != 0) {
                                       state &= 0x8623784b;
                                       step = 5;
                                       continue;
                                    }

                                    if((state & 0x10000) != 0) {
                                       state &= 0x62507d92;
                                       step = 4;
                                       continue;
                                    }

                                    if((state & 4) != 0) {
                                       if((state & 0x2000000) != 0) {
                                          if((state & 0x2000000) != 0) {
                                             if((state & 0x10000000) != 0) {
                                                state &= 0x803b12f2;
                                                step = 0;
                                                continue;
                                             }

                                             if((state & 0x10000) != 0) {
                                                state &= 0x499be979;
                                                continue dispatch;
                                             }

                                             state &= 0x17f7a5e5;
                                             // Passes the sampler argument, the chosen value,
                                             // start and endIndex to InterpolationSearch. Breaking
                                             // out of the switch here lets the code after it
                                             // choose nextStart.
                                             InterpolationSearch.wrap(sampler, value, start, endIndex);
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

                                 step = 7;
                                 continue;
                              }

                              step = 8;
                              continue;
                           // Single-sample call step, used outside ACTIVE when the PENDING test
                           // failed.
                           case 7:
                              if((state & 0x10000000) == 0) {
                                 if((state & 4) == 0) {
                                    state &= 0x2d0834ab;
                                    step = 6;
                                    continue;
                                 }

                                 if((state & 0x20) != 0) {
                                    if((state & 4) == 0) {
                                       state &= 0x755b9a5f;
                                       step = 4;
                                       continue;
                                    }

                                    if((state & 0x10000000) == 0) {
                                       if((state & 0x2000000) == 0) {
                                          state &= 0x627e8301;
                                          step = 2;
                                          continue;
                                       }

                                       if((state & 0x2000) != 0) {
                                          if((state & 0x200) != 0) {
                                             state &= 0xd3a81fe2;
                                             step = 0;
                                             continue;
                                          }

                                          if((state & 0x400000) != 0) {
                                             state &= 0x53e065ef;
                                             // Unlike step 6, this passes CurveSampler.current()
                                             // instead of the sampler argument, and 0.0 instead of
                                             // an index range.
                                             InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                                             break;
                                          }

                                          continue dispatch;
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
                           // Step 8. It is reached after the switch when phase is ACTIVE, or when
                           // step 6 ran with a non-zero index. On the traced state, its only exit
                           // sets nextStart.
                           default:
                              if((state & 0x80000) == 0) {
                                 if((state & 0x200) == 0) {
                                    if((state & 0x2000000) != 0) {
                                       if((state & 0x10000000) == 0) {
                                          if((state & 0x10000) == 0) {
                                             if((state & 0x80000) != 0) {
                                                state &= 0x7c1091ad;
                                                step = 2;
                                                continue;
                                             }

                                             if((state & 0x80000) != 0) {
                                                state &= 0xfd5b653c;
                                                step = 1;
                                                continue;
                                             }

                                             if((state & 0x1000000) != 0) {
                                                if((state & 0x80000) == 0) {
                                                   state &= 0x4f6ba7ed;
                                                   // 0x2a1 & 0x484b is 1, so the next pass starts just
                                                   // past endIndex: a range of 0 to 3 makes the next
                                                   // start 4.
                                                   nextStart = endIndex + (0x2a1 & 0x484b);
                                                   break transition;
                                                }

                                                continue dispatch;
                                             }

                                             step = 0;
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
                           }

                           // In ACTIVE, every pass goes on to step 8 and resumes after endIndex,
                           // whether or not it called wrap.
                           if(InterpolationSearch.phase == Phase.ACTIVE) {
                              step = 8;
                              continue;
                           }

                           // Outside ACTIVE, with index 0 the next pass begins at the sample
                           // right after start.
                           nextStart = start + 1;
                           if(index == 0) {
                              break;
                           }

                           // A non-zero index means step 6 handled a range outside ACTIVE; step 8
                           // then replaces start + 1 with endIndex + 1.
                           step = 8;
                        }

                        // This mask also leaves 0x034021e4 unchanged, so every pass runs the same
                        // step routes.
                        state &= 0x4b43eff4;
                        // ACTIVE example with width 4 and count 10: starts run 0, 4 and 8. At
                        // start 8 the end index 11 is past count, so that pass makes no wrap call
                        // and the next start is 12.
                        start = nextStart;
                        // 0x45 & 0x1831 is 1, so passes continue while start <= count - 1. In the
                        // example above, start 12 ends the walk.
                        if(nextStart <= count - (0x45 & 0x1831)) {
                           break;
                        }

                        // With finished set, the outer loop returns through the 0x1000000 test.
                        finished = 1;
                        continue outer;
                     }
                  }
               }

               finished = 1;
            }
         }
      }
   }
}
