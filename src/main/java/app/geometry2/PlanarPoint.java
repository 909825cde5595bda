/*
 * Represents a serializable point in the plane on top of Vector2, adding four distance measures
 * and a routine that walks curve samples. Every constructor forwards its argument to the matching
 * Vector2 constructor and adds no state, so x and y come only from the superclass. The distance
 * methods read both points' x and y and differ only in how they combine the coordinate
 * differences. intersectCurve walks SampleTable.points from index 0 in windows. It picks each
 * window's ends and a limit value from the static tolerance, phase and mode of
 * InterpolationSearch, and hands each window to InterpolationSearch.wrap until the index passes
 * the last sample counted by CurveSampler.count().
 */
package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.Serializable;

import app4.SampleTable;

import app.geom.CurveFlattener;
import shapes.geom.Vector2;
import shapes.geom.Coordinates;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import numeric.PointVector;

/**
 * Declares no instance fields of its own; the x and y read by every distance method are inherited
 * from Vector2.
 */
public class PlanarPoint extends Vector2 implements Serializable {

   private static String[] labels;
   /**
    * Fixed stream identifier: instances written earlier can be read back only while this value
    * stays the same, and changing it makes reading them fail with InvalidClassException.
    */
   public static final long serialVersionUID = 1133748791492571954L;

   static {
      // Runs once when the class loads. The switch on the constant 14 enters case 14 and falls
      // through the empty case 0 to its break. The break after the switch then ends the loop on
      // its first pass, so the initializer assigns no static field.
      while (true) {
         {
            int mask = 0x1a39a14e;
            switch (14) {
            case 3:
               break;
            case 2:
               l2: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l3: while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                           break;
                        while (true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while (true) {
                                 System.out.println("#3");
                                 if (2 == 0)
                                    continue l3;
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0)
                                          break l2;
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            case 13: {
               mask &= 0x3b8f33e7;
            }
            case 14: {

            }
            case 0: {

            }
               break;
            case 1: {

            }
            }
            break;
         }
      }
   }

   /**
    * Forwards the two coordinates unchanged to Vector2. The loop that follows ends on its first
    * pass by the same route from case 14 to case 0 as the static initializer, so x and y hold
    * exactly the given values.
    */
   public PlanarPoint(final double x, final double y) {
      super(x, y);
      while (true) {
         {
            int mask = 0x792a9f82;
            switch (14) {
            case 3:
               break;
            case 2:
               l1: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2: while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                           break;
                        while (true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while (true) {
                                 System.out.println("#3");
                                 if (2 == 0)
                                    continue l2;
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0)
                                          break l1;
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            case 13: {
               mask &= 0xa58cb67d;
            }
            case 14: {

            }
            case 0: {

            }
               break;
            case 1: {

            }
            }
            break;
         }
      }
   }

   /**
    * Takes coordinates from an array through the Vector2 array constructor; nothing here reads the
    * array, so any handling of its length or of null is that constructor's.
    */
   public PlanarPoint(final double[] v) {
      super(v);
      while (true) {
         {
            int mask = 0xab077420;
            switch (14) {
            case 3:
               break;
            case 2:
               l1: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2: while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                           break;
                        while (true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while (true) {
                                 System.out.println("#3");
                                 if (2 == 0)
                                    continue l2;
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0)
                                          break l1;
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
               ;
            case 13: {
               mask &= 0xcadde6be;
            }
            case 14: {

            }
            case 0: {

            }
               break;
            case 1: {

            }
            }
            break;
         }
      }
   }

   /**
    * Copy constructor. PlanarPoint is a subtype of Vector2, so Java picks this overload over the
    * Vector2 one whenever the argument's static type is PlanarPoint; both hand the point to the
    * superclass.
    */
   public PlanarPoint(final PlanarPoint v) {
      super(v);
      while (true) {
         {
            int mask = 0x88d6d086;
            switch (14) {
            case 3:
               break;
            case 2:
               l1: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2: while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                           break;
                        while (true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while (true) {
                                 System.out.println("#3");
                                 if (2 == 0)
                                    continue l2;
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0)
                                          break l1;
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            case 13: {
               mask &= 0x8910dfb6;
            }
            case 14: {

            }
            case 0: {

            }
               break;
            case 1: {

            }
            }
            break;
         }
      }
   }

   /**
    * Builds the point from a Coordinates value through the matching Vector2 constructor; this
    * class reads nothing from the argument itself.
    */
   public PlanarPoint(final Coordinates coordinates) {
      super(coordinates);
      while (true) {
         {
            int mask = 0xba985ccb;
            switch (14) {
            case 3:
               break;
            case 2:
               l1: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2: while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                           break;
                        while (true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while (true) {
                                 System.out.println("#3");
                                 if (2 == 0)
                                    continue l2;
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0)
                                          break l1;
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            case 13: {
               mask &= 0xbb8c3f4b;
            }
            case 14: {

            }
            case 0: {

            }
               break;
            case 1: {

            }
            }
            break;
         }
      }
   }

   /**
    * Turns any Vector2, including other subclasses, into a PlanarPoint so that the distance
    * methods, which accept only PlanarPoint, can be used with it.
    */
   public PlanarPoint(final Vector2 v) {
      super(v);
      while (true) {
         {
            int mask = 0x21a3f04b;
            switch (14) {
            case 3:
               break;
            case 2:
               l1: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2: while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                           break;
                        while (true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while (true) {
                                 System.out.println("#3");
                                 if (2 == 0)
                                    continue l2;
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0)
                                          break l1;
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            case 13: {
               mask &= 0x2d1052fb;
            }
            case 14: {

            }
            case 0: {

            }
               break;
            case 1: {

            }
            }
            break;
         }
      }
   }

   /**
    * Accepts a PointVector and leaves the conversion to Vector2; the block after super changes no
    * field.
    */
   public PlanarPoint(final PointVector v) {
      super(v);
      while (true) {
         {
            int mask = 0x2d26a695;
            switch (14) {
            case 3:
               break;
            case 2:
               l1: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2: while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                           break;
                        while (true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while (true) {
                                 System.out.println("#3");
                                 if (2 == 0)
                                    continue l2;
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0)
                                          break l1;
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            case 13: {
               mask &= 0x2d29fd55;
            }
            case 14: {

            }
            case 0: {

            }
               break;
            case 1: {

            }
            }
            break;
         }
      }
   }

   /**
    * The coordinates are whatever the no-argument Vector2 constructor sets.
    */
   public PlanarPoint() {
      super();
      while (true) {
         {
            int mask = 0xfa63c21c;
            switch (14) {
            case 3:
               break;
            case 2:
               l1: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2: while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                           break;
                        while (true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while (true) {
                                 System.out.println("#3");
                                 if (2 == 0)
                                    continue l2;
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0)
                                          break l1;
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
               ;
            case 13: {
               mask &= 0xfa4a325d;
            }
            case 14: {

            }
            case 0: {

            }
               break;
            case 1: {

            }
            }
            break;
         }
      }
   }

   /**
    * Squared Euclidean distance without the square root. It orders pairs the same way distanceTo
    * does, so comparisons of nearness can use it directly. Example: (1,2) to (4,6) gives dx -3 and
    * dy -4, so the result is 9 + 16 = 25. A null argument throws NullPointerException at the first
    * read of that.x.
    */
   public final double distanceSquaredTo(final PlanarPoint that) {
      while (true) {
         {
            int mask = 0x15e0df52;
            switch (14) {
            case 3:
               break;
            case 2:
               l1: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2: while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                           break;
                        while (true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while (true) {
                                 System.out.println("#3");
                                 if (2 == 0)
                                    continue l2;
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0)
                                          break l1;
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            case 13: {
               mask &= 0x1bd1e8ff;
            }
            case 14: {

            }
            // This is the only return statement, reached by falling through from case 14, which
            // the constant switch selects. The sign of dx and dy does not matter because each is
            // squared. Very large differences can square to Infinity, and a NaN coordinate yields
            // NaN.
            case 0: {
               final double dx = this.x - that.x;
               final double dy = this.y - that.y;
               return dx * dx + dy * dy;
            }
            case 1: {

            }
            }
         }
      }
   }

   /**
    * Euclidean distance: the square root of the same sum distanceSquaredTo returns, computed
    * inline, so (1,2) and (4,6) give sqrt(25) = 5. The result is never negative, is 0 for equal
    * coordinates, and is the same whichever point is the receiver.
    */
   public final double distanceTo(final PlanarPoint that) {
      while (true) {
         {
            int mask = 0x21661706;
            switch (14) {
            case 3:
               break;
            case 2:
               l1: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2: while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                           break;
                        while (true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while (true) {
                                 System.out.println("#3");
                                 if (2 == 0)
                                    continue l2;
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0)
                                          break l1;
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            case 13: {
               mask &= 0x2dff65ff;
            }
            case 14: {

            }
            // If the sum overflows to Infinity, Math.sqrt returns Infinity, even when the true
            // distance would fit in a double.
            case 0: {
               final double dx = this.x - that.x;
               final double dy = this.y - that.y;
               return Math.sqrt(dx * dx + dy * dy);
            }
            case 1: {

            }
            }
         }
      }
   }

   /**
    * Manhattan distance, the sum of the absolute coordinate differences. Example: (1,2) to (4,-2)
    * gives 3 + 4 = 7, against a Euclidean distance of 5 for the same pair. It is never below the
    * Euclidean distance and never above twice the Chebyshev distance.
    */
   public final double manhattanDistanceTo(final PlanarPoint that) {
      while (true) {
         {
            int mask = 0x72f712ae;
            switch (14) {
            case 3:
               break;
            case 2:
               l1: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2: while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                           break;
                        while (true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while (true) {
                                 System.out.println("#3");
                                 if (2 == 0)
                                    continue l2;
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0)
                                          break l1;
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            case 13: {
               mask &= 0xe7e7fd57;
            }
            case 14: {

            }
            // Reached through case 14 falling into case 0, as in the other distance methods;
            // Math.abs makes the order of this and that irrelevant.
            case 0: {
               return Math.abs(this.x - that.x) + Math.abs(this.y - that.y);
            }
            case 1: {

            }
            }
         }
      }
   }

   /**
    * Chebyshev distance, the larger of the two absolute differences: (1,2) to (4,-2) gives max(3,
    * 4) = 4. It never exceeds the Euclidean distance, so it works as a cheap lower bound before
    * calling distanceTo.
    */
   public final double chebyshevDistanceTo(final PlanarPoint that) {
      while (true) {
         {
            int mask = 0xaa675b28;
            switch (14) {
            case 3:
               break;
            case 2:
               l1: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     l2: while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                           break;
                        while (true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while (true) {
                                 System.out.println("#3");
                                 if (2 == 0)
                                    continue l2;
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0)
                                          break l1;
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            case 13: {
               mask &= 0xacbbf18d;
            }
            case 14: {

            }
            // Math.max returns NaN if either difference is NaN, so a NaN coordinate in either
            // point carries through to the result.
            case 0: {
               return Math.max(Math.abs(this.x - that.x), Math.abs(this.y
                        - that.y));
            }
            case 1: {

            }
            }
         }
      }
   }

   /**
    * Walks the sample indices 0 to CurveSampler.count() - 1 in successive windows and passes each
    * window, with a limit value, to InterpolationSearch.wrap. InterpolationSearch's phase, mode
    * and tolerance set the window bounds and choose which wrap overload is called. They are read
    * afresh on every pass because the wrap calls may change them.
    */
   @Override
   public void intersectCurve(final CurveSampler cs, final CurveFlattener cf) {
      // A tolerance of exactly zero skips the windowed walk: the point and the sampler go once to
      // the two-argument wrap, and no sample index or threshold is read.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, cs);
         return;
      }
      // priorIndex is the first sample of the current window. The return check at the bottom keeps
      // it at most size - 1 whenever a pass starts, which keeps the unguarded reads of
      // SampleTable.points[priorIndex] inside the first size samples.
      int priorIndex = 0;
      final int size = CurveSampler.count();
      // The first sample is the threshold for the whole walk, so the array must hold at least one
      // entry or this read throws ArrayIndexOutOfBoundsException. It also makes belowThreshold
      // false for the window starting at index 0, since points[0] < points[0] cannot hold.
      final double threshold = SampleTable.points[0];
      Profiler.mark();
      while (true) {
         double outsideLimit = 0.0;
         double insideLimit;
         int curIndex;
         // Outside the ACTIVE phase the window is a run. It starts at priorIndex and grows while
         // the next sample is below the threshold, and outsideLimit sits just under the threshold,
         // by a thousandth of the tolerance. Example: threshold 10 and tolerance 50 give
         // outsideLimit 10 - 0.05 = 9.95. With samples 10, 8, 7, 12 and priorIndex 0, the run
         // stops at curIndex 2 because sample 3 is not below 10.
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            outsideLimit = threshold - InterpolationSearch.tolerance * 0.001;
            curIndex = priorIndex;
            // extend the run while the following samples stay below the threshold
            while (curIndex < size - 1
                     && SampleTable.points[curIndex + 1] < threshold) {
               // The loop test checks curIndex + 1 against size - 1 before reading the array, so
               // the scan never reads past index size - 1 and curIndex stays below size.
               ++curIndex;
            }
            insideLimit = threshold;
         } else {
            // fixed-size step derived from the tolerance
            curIndex = MathUtil.toInt(InterpolationSearch.tolerance) + priorIndex - 1;
            // In the ACTIVE phase the window holds toInt(tolerance) samples starting at
            // priorIndex: when toInt yields 4 and priorIndex is 6, curIndex is 9 and the window
            // covers samples 6 to 9. insideLimit is the window's first sample and outsideLimit its
            // last, or 0.0 when the window runs past the end.
            insideLimit = SampleTable.points[priorIndex];
            // A window that ends at or past size is not emitted below, because the same curIndex <
            // size test guards both wrap calls.
            if (curIndex < size) {
               outsideLimit = SampleTable.points[curIndex];
            }
         }
         // Stays false when the window runs past the end, so in a phase other than ACTIVE the next
         // pass then starts one sample later.
         boolean belowThreshold = false;
         if (curIndex < size) {
            // Mode picks the limit passed to wrap: CURRENT keeps insideLimit, START replaces it
            // with outsideLimit, and any other mode uses their midpoint. Example: the run above,
            // with insideLimit 10 and outsideLimit 9.95, gives 9.975 for the midpoint and 9.95 for
            // START.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  insideLimit = outsideLimit;
               } else {
                  insideLimit = 0.5 * (outsideLimit + insideLimit);
               }
            }
            // Only the PENDING phase can mark a window as below threshold, and only when the
            // window's first sample is below the table's first sample.
            belowThreshold = InterpolationSearch.phase == Phase.PENDING
                     && SampleTable.points[priorIndex] < threshold;
            // ACTIVE and below-threshold windows go to the four-argument wrap with their first and
            // last index. Every other window passes only the sampler's current value and the
            // limit, with 0.0 as the third argument and no indices.
            if (InterpolationSearch.phase == Phase.ACTIVE || belowThreshold) {
               InterpolationSearch.wrap(cs, insideLimit, priorIndex, curIndex);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), insideLimit, 0.0);
            }
         }
         // the phase is read again here, the emit calls above may change it
         final int nextIndex;
         // Indexed and below-threshold steps continue after the emitted window. Any other step
         // starts one sample on, at priorIndex + 1.
         if (InterpolationSearch.phase == Phase.ACTIVE || belowThreshold) {
            // When the window was a run, this is at least priorIndex + 1, because the run never
            // ends before priorIndex, so such steps always move forward.
            nextIndex = curIndex + 1;
         } else {
            // Any run found by the scan is discarded here, so the next pass rescans from the
            // following sample. With samples 10, 8, 7, 12 from priorIndex 0, the next window
            // starts at 1, not 3.
            nextIndex = priorIndex + 1;
         }
         priorIndex = nextIndex;
         // The walk ends once the next window would start beyond the last sample; for a size of 4
         // that happens when nextIndex reaches 4.
         if (nextIndex > size - 1) {
            return;
         }
      }
   }

}
