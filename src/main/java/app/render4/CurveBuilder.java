package app.render4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.render.Point3;

import app.curve13.Spline;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Fluent builder for a Spline made of six knots, A to F. Only A to D have setters, so E and F keep
 * the value the constructor gives them. The class also carries interpolate, which walks the sample
 * table and writes results through InterpolationSearch.
 */
public class CurveBuilder {

  private static String[] scratchNames;

  static { while (14!=0) {
    if (2==0) {
      outer:
      while (true) {
        System.out.println("#0");
        if (2!=0) {
          inner:
          while (true) {
            System.out.println("#1");
            if (2==0) break;
            while (true) {
              System.out.println("#2");
              if (2!=0) {
                while (true) {
                  System.out.println("#3");
                  if (2==0) {
                    continue inner;
                  }
                  while (true) {
                    System.out.println("#4");
                    if (2!=0) {
                      System.out.println("#5");
                      if (2!=0) break outer;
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
    int bits = 0xbbfd26fc & 0xd37fbf75;
    break;
  }}

  /**
   * The knots are plain references. Setters store whatever is passed, null included, and build
   * hands them to Spline in field order.
   */
  private Point3 knotA;
  private Point3 knotB;
  private Point3 knotC;
  private Point3 knotD;
  /**
   * knotE and knotF are assigned only in the constructor, so every Spline built here gets
   * Point3.ZERO in its last two slots.
   */
  private Point3 knotE;
  private Point3 knotF;

  public CurveBuilder() {
    while (14!=0) {
      if (2==0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2!=0) {
            inner:
            while (true) {
              System.out.println("#1");
              if (2==0) break;
              while (true) {
                System.out.println("#2");
                if (2!=0) {
                  while (true) {
                    System.out.println("#3");
                    if (2==0) {
                      continue inner;
                    }
                    while (true) {
                      System.out.println("#4");
                      if (2!=0) {
                        System.out.println("#5");
                        if (2!=0) break outer;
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
      int bits = 1855826145;
      break;
    }

    // Every knot starts as Point3.ZERO, so build() with no setter calls gives a Spline of six ZERO
    // points rather than failing on nulls.
    knotA = Point3.ZERO;
    knotB = Point3.ZERO;
    knotC = Point3.ZERO;
    knotD = Point3.ZERO;
    knotE = Point3.ZERO;
    knotF = Point3.ZERO;
  }

  /**
   * Static factory. It is the same as new CurveBuilder(), with all knots at Point3.ZERO.
   */
  public static CurveBuilder create() {
    while (14!=0) {
      if (2==0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2!=0) {
            inner:
            while (true) {
              System.out.println("#1");
              if (2==0) break;
              while (true) {
                System.out.println("#2");
                if (2!=0) {
                  while (true) {
                    System.out.println("#3");
                    if (2==0) {
                      continue inner;
                    }
                    while (true) {
                      System.out.println("#4");
                      if (2!=0) {
                        System.out.println("#5");
                        if (2!=0) break outer;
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
      int bits = 0x67e732e3 & 0xe5d7b422;
      break;
    }

    return new CurveBuilder();
  }

  /**
   * Replaces knot A and returns this so calls can be chained. A later call overwrites an earlier
   * one, and no check is made on the argument.
   */
  public CurveBuilder setKnotA(Point3 curveKnot) {
    while (14!=0) {
      if (2==0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2!=0) {
            inner:
            while (true) {
              System.out.println("#1");
              if (2==0) break;
              while (true) {
                System.out.println("#2");
                if (2!=0) {
                  while (true) {
                    System.out.println("#3");
                    if (2==0) {
                      continue inner;
                    }
                    while (true) {
                      System.out.println("#4");
                      if (2!=0) {
                        System.out.println("#5");
                        if (2!=0) break outer;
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
      int bits = 0xfb0b265b & 0xfd3b20e8;
      break;
    }

    knotA = curveKnot;
    return this;
  }

  /**
   * Same contract as setKnotA, for knot B.
   */
  public CurveBuilder setKnotB(Point3 knot) {
    while (14!=0) {
      if (2==0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2!=0) {
            inner:
            while (true) {
              System.out.println("#1");
              if (2==0) break;
              while (true) {
                System.out.println("#2");
                if (2!=0) {
                  while (true) {
                    System.out.println("#3");
                    if (2==0) {
                      continue inner;
                    }
                    while (true) {
                      System.out.println("#4");
                      if (2!=0) {
                        System.out.println("#5");
                        if (2!=0) break outer;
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
      int bits = 0xf4b33764 & 0xd4e7ff55;
      break;
    }

    knotB = knot;
    return this;
  }

  /**
   * Same contract as setKnotA, for knot C.
   */
  public CurveBuilder setKnotC(Point3 curveKnot) {
    while (14!=0) {
      if (2==0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2!=0) {
            inner:
            while (true) {
              System.out.println("#1");
              if (2==0) break;
              while (true) {
                System.out.println("#2");
                if (2!=0) {
                  while (true) {
                    System.out.println("#3");
                    if (2==0) {
                      continue inner;
                    }
                    while (true) {
                      System.out.println("#4");
                      if (2!=0) {
                        System.out.println("#5");
                        if (2!=0) break outer;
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
      int bits = 0xd68880cf & 0xbacbabef;
      break;
    }

    knotC = curveKnot;
    return this;
  }

  /**
   * Same contract as setKnotA, for knot D.
   */
  public CurveBuilder setKnotD(Point3 knot) {
    while (14!=0) {
      if (2==0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2!=0) {
            inner:
            while (true) {
              System.out.println("#1");
              if (2==0) break;
              while (true) {
                System.out.println("#2");
                if (2!=0) {
                  while (true) {
                    System.out.println("#3");
                    if (2==0) {
                      continue inner;
                    }
                    while (true) {
                      System.out.println("#4");
                      if (2!=0) {
                        System.out.println("#5");
                        if (2!=0) break outer;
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
      int bits = 0xa6f3decb & 0x1772d759;
      break;
    }

    knotD = knot;
    return this;
  }

  /**
   * Each call constructs a new Spline from the knots as they are right now. The builder stays
   * usable, and the argument order A to F must match what the Spline constructor expects.
   */
  public Spline build() {
    while (14!=0) {
      if (2==0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2!=0) {
            inner:
            while (true) {
              System.out.println("#1");
              if (2==0) break;
              while (true) {
                System.out.println("#2");
                if (2!=0) {
                  while (true) {
                    System.out.println("#3");
                    if (2==0) {
                      continue inner;
                    }
                    while (true) {
                      System.out.println("#4");
                      if (2!=0) {
                        System.out.println("#5");
                        if (2!=0) break outer;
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
      int bits = 0x2bb9a4b1 & 0x3f7f9eb9;
      break;
    }

    return new Spline(knotA, knotB, knotC, knotD, knotE, knotF);
  }
  /**
   * Walks SampleTable.points starting at index 0 and uses CurveSampler.count() as the number of
   * samples. For each position it either fills a range into trajectory with fillRange or writes
   * one value to CurveSampler.output() with setValue. The only return is inside the batchSize
   * check at the top of the outer loop.
   */
  public void interpolate(CurveSampler trajectory, CurveFlattener offendingPieces) {
    while (14!=0) {
      if (2==0) {
        outer:
        while (true) {
          System.out.println("#0");
          if (2!=0) {
            inner:
            while (true) {
              System.out.println("#1");
              if (2==0) break;
              while (true) {
                System.out.println("#2");
                if (2!=0) {
                  while (true) {
                    System.out.println("#3");
                    if (2==0) {
                      continue inner;
                    }
                    while (true) {
                      System.out.println("#4");
                      if (2!=0) {
                        System.out.println("#5");
                        if (2!=0) break outer;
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
      int bits = 0x6f040db8 & 0x8efcaab8;

      int batchSize;
      // A tolerance of exactly 0.0 takes the direct path. applyDirect runs once before any table
      // walk, and batchSize starts at 1 so the loop can leave without scanning.
      if (InterpolationSearch.tolerance != 0.0) {
        batchSize = 0;
      } else {
        InterpolationSearch.wrap(this, trajectory);
        batchSize = 1;
      }

      // batchSize is only ever 0 or 1 here. It works as a flag for "the walk is finished, try to
      // leave", not as a count.
      top:
        while (true) {
          if (batchSize != 0) {
            if ((bits & 0x2000000) == 0) {
              bits &= 0x8161047a;
              batchSize = 0;
              continue;
            }
            int finalBits = bits & 0xfe9cacfa;
            return;
          }
          if ((bits & 0x800) == 0) {
            bits &= 0x58c49826;
            batchSize = 1;
            continue;
          }
          bits &= 0x9e5dfbb9;
          // Each scan restarts at index 0. leftValue is read from points[0] only once, so the
          // table must have at least one entry, or the read throws ArrayIndexOutOfBoundsException.
          int sampleIndex = 0;
          // The index checks below compare against this count but read SampleTable.points, so the
          // table needs at least this many entries.
          int samples = CurveSampler.count();
          double leftValue = SampleTable.points[0];

          Profiler.mark();
          while (true) {
            double normalizedOffset = 0.0;
            int offset;
            double sampleValue;
            int samplesForInterp;

            // Outside the ACTIVE phase, the range end comes from a forward scan. In the ACTIVE
            // phase it comes from a fixed stride derived from tolerance.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
              int savedBits = bits & 0x9e7f9db2;
              // tolerance is scaled by 0.001 before it is subtracted. For example, leftValue 2.0
              // with tolerance 500 gives 1.5.
              normalizedOffset = leftValue - InterpolationSearch.tolerance * 0.001;
              offset = sampleIndex;
              while (true) {
                // The bound is tested first, so points[offset + 1] is never read past index
                // samples - 1. The scan stops at the last entry whose successor is not below
                // leftValue. For points {5, 3, 4, 7}, starting at 0 with leftValue 5, it stops at
                // offset 2.
                if (offset >= samples - 1 || !(SampleTable.points[offset + 1] < leftValue)) {
                  bits = savedBits & 0x6f1f59ba;
                  sampleValue = leftValue;
                  samplesForInterp = offset;
                  break;
                }
                offset++;
              }
            }
            else {
              // The range end is tolerance steps ahead, counting the start sample. For example,
              // tolerance 3.0 at sampleIndex 2 gives offset 4, a range of 2 to 4.
              offset = MathUtil.floor(InterpolationSearch.tolerance) + sampleIndex - 1;
              double baseValue = SampleTable.points[sampleIndex];
              sampleValue = baseValue;
              samplesForInterp = offset;
              // When offset reaches samples, normalizedOffset stays 0.0 and samplesForInterp keeps
              // the out-of-range offset. The step choice below checks for that case.
              if (offset < samples) {
                normalizedOffset = SampleTable.points[offset];
                samplesForInterp = offset;
                sampleValue = baseValue;
              }
            }

            // The next step is chosen from the bit state kept in 'bits'.
            stateLoop:
              while (true) {
                int step;
                if ((bits & 0x40000) != 0) {
                  if ((bits & 0x100000) == 0) {
                    if ((bits & 0x40) != 0) {
                      bits &= 0x9459c378;
                      step = 6;
                    } else if ((bits & 0x20) == 0) {
                      bits &= 0x6e9370ff;
                      step = 5;
                    } else if ((bits & 0x1000) != 0) {
                      bits &= 0xc17040cf;
                      step = 4;
                    } else if ((bits & 0x80) == 0) {
                      bits &= 0x582af511;
                      step = 3;
                    } else if ((bits & 0x80) != 0) {
                      if ((bits & 0x1000) != 0) {
                        bits &= 0x30b76dbb;
                        step = 1;
                      } else if ((bits & 0x10000000) != 0) {
                        bits &= 0x3d147736;
                        step = 0;
                      } else {
                        bits &= 0x8e8d2eb2;
                        // A range end at or past the sample count goes to step 0. Otherwise the
                        // mode decides: START goes to step 3, and anything else goes to step 1.
                        if (samplesForInterp >= samples) {
                          step = 0;
                        } else if (InterpolationSearch.mode != Mode.CURRENT) {
                          step = 1;
                        } else {
                          step = 3;
                        }
                      }
                    } else {
                      step = 2;
                    }
                  } else {
                    step = 7;
                  }
                } else {
                  step = 8;
                }
                int nextIndex;
                dispatch:
                  while (true) {
                    switch (step) {
                      case 0:
                        if ((bits & 0x8000000) == 0) {
                          bits &= 0xa2257c32;
                          step = 8;
                          continue;
                        }
                        if ((bits & 0x7fffffff) != 0) {
                          if ((bits & 4) == 0) {
                            if ((bits & 0x1000) == 0) {
                              if ((bits & 0x10000) != 0) {
                                bits &= 0x88bc555c;
                                step = 4;
                                continue;
                              }
                              if ((bits & 0x100000) == 0) {
                                if ((bits & 0x10000) != 0) {
                                  bits &= 0x5991f33b;
                                  step = 2;
                                  continue;
                                }
                                if ((bits & 0x10) == 0) {
                                  bits &= 0x3cf81c30;
                                  step = 1;
                                  continue;
                                }
                                if ((bits & 0x10000000) != 0) {
                                  bits &= 0x57cbaa02;
                                  continue stateLoop;
                                }
                                bits &= 0xefe479b7;
                                offset = 0;
                                break;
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
                      case 1:
                        if ((bits & 0x10) != 0) {
                          if ((bits & 0x7fffffff) == 0) {
                            bits &= 0xe93b33b5;
                            step = 7;
                            continue;
                          }
                          if ((bits & 0x800) == 0) {
                            bits &= 0x755f99d7;
                            step = 6;
                            continue;
                          }
                          if ((bits & 0x20) != 0) {
                            if ((bits & 0x40000) == 0) {
                              bits &= 0x9647fae7;
                              step = 4;
                              continue;
                            }
                            if ((bits & 0x7fffffff) != 0) {
                              if ((bits & 0x2000000) == 0) {
                                bits &= 0xb9fca69d;
                                step = 2;
                                continue;
                              }
                              if ((bits & 0x10000) == 0) {
                                if ((bits & 0x20) != 0) {
                                  bits &= 0x5ff68dfe;
                                  if (InterpolationSearch.mode != Mode.START) {
                                    step = 2;
                                    continue;
                                  }
                                  // In END mode the value written becomes normalizedOffset instead
                                  // of the base sample value.
                                  sampleValue = normalizedOffset;
                                  step = 3;
                                  continue;
                                }
                                continue stateLoop;
                              }
                              step = 0;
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
                      case 2:
                        if ((bits & 0x7fffffff) == 0) {
                          bits &= 0x8ca4d9d8;
                          step = 8;
                          continue;
                        }
                        if ((bits & 0x800) == 0) {
                          bits &= 0xd3883abe;
                          step = 7;
                          continue;
                        }
                        if ((bits & 4) != 0) {
                          bits &= 0xee7662c;
                          step = 6;
                          continue;
                        }
                        if ((bits & 0x10000000) != 0) {
                          bits &= 0x6124cbd9;
                          step = 5;
                          continue;
                        }
                        if ((bits & 0x4000000) != 0) {
                          if ((bits & 0x20000) == 0) {
                            if ((bits & 0x1000) == 0) {
                              if ((bits & 0x40) == 0) {
                                if ((bits & 0x100000) == 0) {
                                  bits &= 0x6f066cb7;
                                  // Takes the midpoint of the two candidate values. For example,
                                  // normalizedOffset 1.5 and sampleValue 2.0 give 1.75.
                                  sampleValue = 0.5 * (normalizedOffset + sampleValue);
                                  step = 3;
                                  continue;
                                }
                                continue stateLoop;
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
                      case 3:
                        if ((bits & 0x1000) != 0) {
                          bits &= 0x4900d3a2;
                          step = 8;
                          continue;
                        }
                        if ((bits & 0x40000) != 0) {
                          if ((bits & 0x20000) != 0) {
                            bits &= 0x80bc5dde;
                            step = 6;
                            continue;
                          }
                          if ((bits & 0x40) != 0) {
                            bits &= 0x5601c8f0;
                            step = 5;
                            continue;
                          }
                          if ((bits & 0x800) != 0) {
                            if ((bits & 0x40) != 0) {
                              bits &= 0x6bf25eba;
                              step = 2;
                              continue;
                            }
                            if ((bits & 0x7fffffff) == 0) {
                              bits &= 0x798b1860;
                              step = 1;
                              continue;
                            }
                            if ((bits & 0x20) != 0) {
                              if ((bits & 0x100000) == 0) {
                                bits &= 0xee570eba;
                                // The step sets offset to 1 only in the PENDING phase when the
                                // current sample is below leftValue. Otherwise offset is left as
                                // it was.
                                if (InterpolationSearch.phase != Phase.PENDING
                                    || !(SampleTable.points[sampleIndex] < leftValue)) {
                                  step = 4;
                                  continue;
                                }
                                offset = 1;
                                step = 5;
                                continue;
                              }
                              continue stateLoop;
                            }
                            step = 0;
                            continue;
                          }
                          step = 4;
                          continue;
                        }
                        step = 7;
                        continue;
                      case 4:
                        if ((bits & 0x10000) != 0) {
                          bits &= 0x59ebea10;
                          step = 8;
                          continue;
                        }
                        if ((bits & 0x80) == 0) {
                          bits &= 0x328d1eb0;
                          step = 7;
                          continue;
                        }
                        if ((bits & 0x4000000) != 0) {
                          if ((bits & 0x20000) != 0) {
                            bits &= 0x17e6db26;
                            step = 5;
                            continue;
                          }
                          if ((bits & 0x7fffffff) == 0) {
                            bits &= 0x508c1f8c;
                            step = 3;
                            continue;
                          }
                          if ((bits & 0x100000) != 0) {
                            bits &= 0x4cbcc8ac;
                            step = 2;
                            continue;
                          }
                          if ((bits & 0x8000000) != 0) {
                            if ((bits & 0x100000) == 0) {
                              if ((bits & 0x40) != 0) {
                                bits &= 0xde5edd08;
                                continue stateLoop;
                              }
                              bits &= 0x4eb7bab0;
                              offset = 0;
                              step = 5;
                              continue;
                            }
                            step = 0;
                            continue;
                          }
                          step = 1;
                          continue;
                        }
                        step = 6;
                        continue;
                      case 5:
                        if ((bits & 0x4000000) == 0) {
                          bits &= 0x3276bdb6;
                          step = 8;
                          continue;
                        }
                        if ((bits & 0x40) == 0) {
                          if ((bits & 0x20000) == 0) {
                            if ((bits & 0x40000) != 0) {
                              if ((bits & 0x10000000) != 0) {
                                bits &= 0xf76e66ee;
                                step = 3;
                                continue;
                              }
                              if ((bits & 0x20000) == 0) {
                                if ((bits & 0x1000) == 0) {
                                  if ((bits & 0x100000) == 0) {
                                    if ((bits & 0x80) == 0) {
                                      bits &= 0xa9a36556;
                                      continue stateLoop;
                                    }
                                    bits &= 0xafb73efb;
                                    // Either the ACTIVE phase or a nonzero offset leads toward the
                                    // range fill, while the other case leads toward the single
                                    // setValue write.
                                    if (InterpolationSearch.phase == Phase.ACTIVE || offset != 0) {
                                      step = 6;
                                      continue;
                                    }
                                    step = 7;
                                    continue;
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
                            step = 4;
                            continue;
                          }
                          step = 6;
                          continue;
                        }
                        step = 7;
                        continue;
                      case 6:
                        if ((bits & 0x1000) == 0) {
                          if ((bits & 0x20) == 0) {
                            bits &= 0x16ccf0e5;
                            step = 7;
                            continue;
                          }
                          if ((bits & 0x10) == 0) {
                            bits &= 0x1ceb85d3;
                            step = 5;
                            continue;
                          }
                          if ((bits & 0x20000) != 0) {
                            bits &= 0xe0834f6b;
                            step = 4;
                            continue;
                          }
                          if ((bits & 0x1000) != 0) {
                            bits &= 0x1c3c3f54;
                            step = 3;
                            continue;
                          }
                          if ((bits & 0x20) != 0) {
                            if ((bits & 0x40) == 0) {
                              if ((bits & 0x1000) != 0) {
                                bits &= 0x80434da8;
                                step = 0;
                                continue;
                              }
                              if ((bits & 0x4000000) == 0) {
                                bits &= 0x1816db11;
                                continue stateLoop;
                              }
                              bits &= 0x8e3ebdbe;
                              // Fills trajectory from sampleIndex through samplesForInterp, using
                              // sampleValue as the value.
                              InterpolationSearch.wrap(trajectory, sampleValue, sampleIndex, samplesForInterp);
                              break;
                            }
                            step = 1;
                            continue;
                          }
                          step = 2;
                          continue;
                        }
                        step = 8;
                        continue;
                      case 7:
                        if ((bits & 0x20000) == 0) {
                          if ((bits & 0x7fffffff) == 0) {
                            bits &= 0x99cc28d;
                            step = 6;
                            continue;
                          }
                          if ((bits & 4) != 0) {
                            bits &= 0x144055c9;
                            step = 5;
                            continue;
                          }
                          if ((bits & 0x10000) != 0) {
                            bits &= 0x3bce171e;
                            step = 4;
                            continue;
                          }
                          if ((bits & 4) != 0) {
                            bits &= 0x4685d3d0;
                            step = 3;
                            continue;
                          }
                          if ((bits & 0x4000000) == 0) {
                            bits &= 0xf6c1ba2e;
                            step = 2;
                            continue;
                          }
                          if ((bits & 0x20000) == 0) {
                            if ((bits & 0x10000) != 0) {
                              bits &= 0x3815c79c;
                              step = 0;
                              continue;
                            }
                            if ((bits & 0x20) != 0) {
                              bits &= 0x8e044dfa;
                              // Writes a single value to the sampler output, with 0.0 as the third
                              // argument.
                              InterpolationSearch.wrap(CurveSampler.current(), sampleValue, 0.0);
                              break;
                            }
                            continue stateLoop;
                          }
                          step = 1;
                          continue;
                        }
                        step = 8;
                        continue;
                      default:
                        if ((bits & 0x40000) != 0) {
                          if ((bits & 4) != 0) {
                            bits &= 0xc52a4a74;
                            step = 6;
                            continue;
                          }
                          if ((bits & 4) == 0) {
                            if ((bits & 0x100000) == 0) {
                              if ((bits & 0x20000) != 0) {
                                bits &= 0xab32bd5c;
                                step = 3;
                                continue;
                              }
                              if ((bits & 0x800) == 0) {
                                bits &= 0xd88355c0;
                                step = 2;
                                continue;
                              }
                              if ((bits & 0x10) != 0) {
                                if ((bits & 0x100000) != 0) {
                                  bits &= 0x5f4a65e7;
                                  step = 0;
                                  continue;
                                }
                                if ((bits & 0x2000000) != 0) {
                                  bits &= 0xdf673ef4;
                                  // Moves the walk to the sample just after the range that was
                                  // handled.
                                  nextIndex = samplesForInterp + 1;
                                  break dispatch;
                                }
                                continue stateLoop;
                              }
                              step = 1;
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
                    // After a fill or a write in the ACTIVE phase, the dispatch does not stop
                    // here; it goes on to step 8.
                    if (InterpolationSearch.phase == Phase.ACTIVE) {
                      step = 8;
                      continue;
                    }
                    // Outside ACTIVE, the index moves one sample on at this exit.
                    nextIndex = sampleIndex + 1;
                    if (offset == 0) {
                      break;
                    }
                    step = 8;
                  }
                bits &= 0x3f8539fd;
                sampleIndex = nextIndex;
                // The walk continues while the next index is still a valid sample, at most samples
                // - 1.
                if (nextIndex <= samples - 1) {
                  break;
                }
                // Past the last sample, the walk is done, and the top loop is told to try its
                // exit.
                batchSize = 1;
                continue top;
              }
          }
        }
    }
  }
}
