package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;
import java.util.Optional;

import app.curve.fit.Context;

import app.pathing.Coordinate;

import app.sampling.SegmentSearch;

import app.sampling.ItemGroup;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Layer of point and edge groups, with a hit test over their items and a windowed sampling pass
 * over SampleTable.points.
 */
public class PolylineLayer extends SegmentSearch<ItemGroup> {

  public PolylineLayer(Context g, int x, int y, int w, int h, int n) {
    super(g, x, y, w, h, n);
    // 0x717A has no bit outside 0x737A, so the expression is 0 and closed always starts false.
    this.closed = ((0x717A & ~0x737A) != 0);
  }

  public int findIndex(Coordinate c) {
    final int guard = 0x56D63C37 & 0xD5FEEFFD;
    // Adds a one-coordinate group of ItemKinds.DEFAULT with the layer's options and returns
    // whatever addItem reports.
    return addItem(ItemGroup.of(ItemKinds.DEFAULT, options, c));
  }

  public void addEdge(Coordinate s, Coordinate t) {
    final int guard = 0xBF6804E6 & 0x9F7ED56E;
    // t may be null: addPath passes null as the end of the last coordinate in an odd-length array.
    addItem(ItemGroup.of(ItemKinds.DEFAULT, options, s, t));
  }

  // 每兩個座標組成一條邊，落單的最後一個座標以 null 為終點
  public void addPath(Coordinate[] c) {
    int guard = 0x303272BB & 0x3AFA9FEF;
    int divider = ~0x8AC & 0x8AC;
    // divider starts at 0 and, with the second increment below, moves by 2 per pass. Five
    // coordinates give edges (0,1), (2,3) and (4,null). An empty array adds nothing.
    for (; divider < c.length; divider++) {
      guard = guard & 0x787392BF;
      addEdge(c[divider], divider >= c.length - (0xFFFFA810 ^ 0xFFFFA811) ? null : c[divider + (0x431^0x430)]);
      divider++;
    }
    guard = guard & 0x35BB9D6F;
  }

  @Override
  public int getPadding() {
    // 0x2C7 ^ 0x357 = 0x190, so the padding is always 400.
    return 0x2C7 ^ 0x357;
  }

  @Override
  public int getCenterX() {
    final int guard = 0x06C2F4FC & 0xD19BF7BF;
    // The reported center is always 32 more than the parent's.
    return super.getCenterX() + 32;
  }

  public Optional<ButtonWidget> findSegmentAt(double x, double y) {
    int guard = 0x8704A3EB & 0xCEBDA333;
    Iterator it = getGroups().iterator();
    loop1:
    while (true) {
      // guard starts as 0x8604A323 and is only ever ANDed, so bits 0x1000 and 0x800 stay clear.
      // Every item of every group is visited in order, and the first whose isZero(x, y) holds is
      // returned.
      if ((guard & 0x1000) == 0) {
        guard = guard & 0xCA1D721A;
        if (it.hasNext()) {
          Iterator jt = ItemGroup.itemsOf((ItemGroup) it.next()).iterator();
          while (true) {
            guard = guard & 0x3E5673A9;
            if (!jt.hasNext()) {
              continue loop1;
            }
            guard = guard & 0x2BCC7357;
            // Each item is cast to ButtonWidget, so any other item type throws ClassCastException.
            ButtonWidget b = (ButtonWidget) jt.next();
            if (b.isZero(x, y)) {
              return Optional.of(b);
            }
          }
        }
      }
      if ((guard & 0x800) == 0) {
        guard = guard & 0x1F2D636F;
        // Reached once all groups are exhausted, including when there are none.
        return Optional.empty();
      }
    }
  }

  @Override
  public void process(CurveSampler curve, CurveFlattener flattener) {
    // guard 的位元決定下列分派的走向
    int guard = 0x2CFDC6EC & 0x8EFDF7F5;
    boolean finished;
    // A zero tolerance hands the curve to InterpolationSearch.wrap and returns at the first check
    // below, because bit 0x10000 of guard is set.
    if (InterpolationSearch.tolerance != 0.0d) {
      finished = false;
    } else {
      InterpolationSearch.wrap(this, curve);
      finished = true;
    }
    loop2:
    while (true) {
      if (finished) {
        if ((guard & 0x10000) == 0) {
          guard = guard & 0x139A55B0;
          finished = false;
          continue;
        }
        guard = guard & 0xEFBDEF67;
        return;
      }
      // Bit 0x100000 is set in the starting guard, so a non-zero tolerance always enters the
      // window loop.
      if ((guard & 0x100000) != 0) {
        guard = guard & 0x1C399E64;
        // Both expressions are 0, so the scan starts at index 0 and target is points[0].
        int first = 0x1703 & ~0x7703;
        int length = CurveSampler.count();
        double target = SampleTable.points[~0x4A7 & 0x4A3];
        Profiler.mark();
        while (true) {
          double start = 0.0d;
          int pos;
          double value;
          int span;
          if (InterpolationSearch.phase != Phase.ACTIVE) {
            guard = guard & 0x6F3D02C4;
            // Outside Phase.ACTIVE, start lies tolerance thousandths below target. A tolerance of
            // 10 with a target of 5.0 gives 4.99.
            start = target - InterpolationSearch.tolerance * 0.001d;
            pos = first;
            // The scan stops at length - 1 so that pos + 1 stays in range. pos ends at the first
            // index whose successor is not below target.
            while (pos < length - (0x310D & 0x401) && SampleTable.points[pos + (0x20B ^ 0x20A)] < target) {
              pos++;
            }
            guard = guard & 0x1E7B2227;
            value = target;
            span = pos;
          } else {
            // In Phase.ACTIVE the window is toInt(tolerance) samples long. A tolerance of 4 with
            // first at 0 gives span 3 and start = points[3], and the next window begins at 4.
            pos = MathUtil.toInt(InterpolationSearch.tolerance) + first - (0x7023 & 0x2D9);
            double head = SampleTable.points[first];
            value = head;
            span = pos;
            // If the window runs past the end, start stays 0.0 and value is points[first].
            if (pos < length) {
              start = SampleTable.points[pos];
              span = pos;
              value = head;
            }
          }
          loop4:
          while (true) {
            int step;
            // With the guard bits held here, this selects step 0 when span >= length, step 1 when
            // mode is not Mode.START, and step 3 otherwise.
            if ((guard & 0x100) == 0) {
              if ((guard & 0x1000000) == 0) {
                if ((guard & 0x10000000) != 0) {
                  guard = guard & 0xA12F2757;
                  step = 6;
                } else if ((guard & 0x100000) != 0) {
                  if ((guard & 0x100) != 0) {
                    guard = guard & 0xFBF2CCA2;
                    step = 4;
                  } else if ((guard & 0x1000) != 0) {
                    guard = guard & 0x6F674E01;
                    step = 3;
                  } else if ((guard & 0x7FFFFFFF) != 0) {
                    if ((guard & 0x2) == 0) {
                      if ((guard & 0x20000) == 0) {
                        guard = guard & 0x3F7F16F6;
                        if (span >= length) {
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
                      step = 1;
                    }
                  } else {
                    step = 2;
                  }
                } else {
                  step = 5;
                }
              } else {
                step = 7;
              }
            } else {
              step = 8;
            }
            int next;
            loop5:
            while (true) {
              switch (step) {
                // Only span >= length leads here. pos becomes 0 and the next start index exceeds
                // length - 1, so the method returns without sampling; an empty table (length 0)
                // ends this way.
                case 0:
                  if ((guard & 0x10000) != 0) {
                    if ((guard & 0x4) == 0) {
                      guard = guard & 0x3997EE91;
                      step = 7;
                    } else if ((guard & 0x10) == 0) {
                      if ((guard & 0x8000000) != 0) {
                        if ((guard & 0x200000) != 0) {
                          if ((guard & 0x2) != 0) {
                            guard = guard & 0x198A0420;
                            step = 3;
                          } else if ((guard & 0x1000) != 0) {
                            guard = guard & 0x5CC85714;
                            step = 2;
                          } else if ((guard & 0x2000) != 0) {
                            guard = guard & 0x24184CCC;
                            step = 1;
                          } else if ((guard & 0x10000000) == 0) {
                            guard = guard & 0x4EB12364;
                            pos = 0x6B03 & ~0x6F03;
                            break;
                          } else {
                            continue loop4;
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
                    step = 8;
                  }
                  continue;
                case 1:
                  if ((guard & 0x8000000) != 0) {
                    if ((guard & 0x20000) == 0) {
                      if ((guard & 0x100000) == 0) {
                        guard = guard & 0x0CD8C57F;
                        step = 6;
                      } else if ((guard & 0x20000) != 0) {
                        guard = guard & 0xD27AA201;
                        step = 5;
                      } else if ((guard & 0x7FFFFFFF) != 0) {
                        if ((guard & 0x1000) == 0) {
                          if ((guard & 0x100000) == 0) {
                            guard = guard & 0xC87ECE45;
                            step = 2;
                          } else if ((guard & 0x1000) != 0) {
                            guard = guard & 0x31A1EAF7;
                            step = 0;
                          } else if ((guard & 0x20000) != 0) {
                            guard = guard & 0x76D90F10;
                            continue loop4;
                          } else {
                            guard = guard & 0x0E73A666;
                            // Mode.CURRENT samples at start itself. Any other mode apart from
                            // Mode.START goes to step 2.
                            if (InterpolationSearch.mode != Mode.START) {
                              step = 2;
                            } else {
                              value = start;
                              step = 3;
                            }
                          }
                        } else {
                          step = 3;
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
                  continue;
                case 2:
                  if ((guard & 0x100) == 0) {
                    if ((guard & 0x10) == 0) {
                      if ((guard & 0x10000000) == 0) {
                        if ((guard & 0x200) == 0) {
                          guard = guard & 0x8CB76964;
                          step = 5;
                        } else if ((guard & 0x10000) != 0) {
                          if ((guard & 0x200000) == 0) {
                            guard = guard & 0x425692B6;
                            step = 3;
                          } else if ((guard & 0x200000) != 0) {
                            if ((guard & 0x200000) != 0) {
                              if ((guard & 0x2) != 0) {
                                guard = guard & 0xE5C8BCAF;
                                continue loop4;
                              }
                              guard = guard & 0x7C779667;
                              // This takes the midpoint of start and value: start 4.99 and target
                              // 5.0 give 4.995.
                              value = 0.5d * (start + value);
                              step = 3;
                            } else {
                              step = 0;
                            }
                          } else {
                            step = 1;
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
                  continue;
                case 3:
                  if ((guard & 0x200) != 0) {
                    if ((guard & 0x100000) != 0) {
                      if ((guard & 0x20000) == 0) {
                        if ((guard & 0x200000) != 0) {
                          if ((guard & 0x200) != 0) {
                            if ((guard & 0x10) == 0) {
                              if ((guard & 0x4) != 0) {
                                if ((guard & 0x200) != 0) {
                                  if ((guard & 0x4000000) == 0) {
                                    guard = guard & 0x511C17F7;
                                    continue loop4;
                                  }
                                  guard = guard & 0xEC354F76;
                                  // Only Phase.PENDING with points[first] below target sets pos to
                                  // 1 and leads to a range sample. Every other case passes through
                                  // step 4, which resets pos to 0.
                                  if (InterpolationSearch.phase != Phase.PENDING
                                      || !(SampleTable.points[first] < target)) {
                                    step = 4;
                                  } else {
                                    pos = 0x71 ^ 0x70;
                                    step = 5;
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
                  continue;
                case 4:
                  if ((guard & 0x4) == 0) {
                    guard = guard & 0xED72544B;
                    step = 8;
                  } else if ((guard & 0x7FFFFFFF) == 0) {
                    guard = guard & 0xCB7CCC28;
                    step = 7;
                  } else if ((guard & 0x100000) != 0) {
                    if ((guard & 0x7FFFFFFF) != 0) {
                      if ((guard & 0x2000) == 0) {
                        if ((guard & 0x100) != 0) {
                          guard = guard & 0x5DAB5FA0;
                          step = 2;
                        } else if ((guard & 0x10000) != 0) {
                          if ((guard & 0x8000000) != 0) {
                            if ((guard & 0x10) == 0) {
                              guard = guard & 0x1CBD3B7F;
                              pos = 0x2233 & ~0x2273;
                              step = 5;
                            } else {
                              continue loop4;
                            }
                          } else {
                            step = 0;
                          }
                        } else {
                          step = 1;
                        }
                      } else {
                        step = 3;
                      }
                    } else {
                      step = 5;
                    }
                  } else {
                    step = 6;
                  }
                  continue;
                case 5:
                  if ((guard & 0x10000000) != 0) {
                    guard = guard & 0xCCD4F0CE;
                    step = 8;
                  } else if ((guard & 0x1000000) != 0) {
                    guard = guard & 0xEAE826B7;
                    step = 7;
                  }
                  else if ((guard & 0x10000000) != 0) {
                    guard = guard & 0x46D454CD;
                    step = 6;
                  }
                  else if ((guard & 0x4000000) != 0) {
                    if ((guard & 0x10) != 0) {
                      guard = guard & 0xA1076AE7;
                      step = 3;
                    } else if ((guard & 0x10000) == 0) {
                      guard = guard & 0xC4BBC6B4;
                      step = 2;
                    } else if ((guard & 0x200000) == 0) {
                      guard = guard & 0xFDEDF2CD;
                      step = 1;
                    } else if ((guard & 0x10000) != 0) {
                      if ((guard & 0x8000000) != 0) {
                        guard = guard & 0x3F7D9F05;
                        // Phase.ACTIVE or a pos of 1 gives a range sample from first to span (step
                        // 6). Otherwise a single point is sampled at value (step 7).
                        if (InterpolationSearch.phase == Phase.ACTIVE || pos != 0) {
                          step = 6;
                        } else {
                          step = 7;
                        }
                      } else {
                        continue loop4;
                      }
                    } else {
                      step = 0;
                    }
                  } else {
                    step = 4;
                  }
                  continue;
                case 6:
                  if ((guard & 0x200000) != 0) {
                    if ((guard & 0x10000) != 0) {
                      if ((guard & 0x10) != 0) {
                        guard = guard & 0x768638B1;
                        step = 5;
                      } else if ((guard & 0x20000) == 0) {
                        if ((guard & 0x1000000) == 0) {
                          if ((guard & 0x10000000) != 0) {
                            guard = guard & 0xF3C9DCAF;
                            step = 2;
                          } else if ((guard & 0x20000) == 0) {
                            if ((guard & 0x4) != 0) {
                              if ((guard & 0x8000000) != 0) {
                                guard = guard & 0xFDBFFA0C;
                                InterpolationSearch.wrap(curve, value, first, span);
                                break;
                              } else {
                                continue loop4;
                              }
                            } else {
                              step = 0;
                            }
                          } else {
                            step = 1;
                          }
                        } else {
                          step = 3;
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
                  continue;
                case 7:
                  if ((guard & 0x20000) != 0) {
                    guard = guard & 0x5F299793;
                    step = 8;
                  } else if ((guard & 0x10000000) == 0) {
                    if ((guard & 0x1000) == 0) {
                      if ((guard & 0x10000) == 0) {
                        guard = guard & 0x7C2928E9;
                        step = 4;
                      } else if ((guard & 0x4000000) != 0) {
                        if ((guard & 0x10000000) == 0) {
                          if ((guard & 0x200) == 0) {
                            guard = guard & 0xB47676CE;
                            step = 1;
                          } else if ((guard & 0x2) != 0) {
                            guard = guard & 0x2453DFA0;
                            step = 0;
                          } else if ((guard & 0x8000000) == 0) {
                            guard = guard & 0x718C7FFC;
                            continue loop4;
                          } else {
                            guard = guard & 0xCDF5D285;
                            InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
                            break;
                          }
                        } else {
                          step = 2;
                        }
                      } else {
                        step = 3;
                      }
                    } else {
                      step = 5;
                    }
                  } else {
                    step = 6;
                  }
                  continue;
                default:
                  if ((guard & 0x10000000) == 0) {
                    if ((guard & 0x1000) != 0) {
                      guard = guard & 0x7CF248D1;
                      step = 6;
                    } else if ((guard & 0x10) == 0) {
                      if ((guard & 0x100) != 0) {
                        guard = guard & 0x22FA8FA2;
                        step = 4;
                      } else if ((guard & 0x100000) != 0) {
                        if ((guard & 0x2000) == 0) {
                          if ((guard & 0x2) != 0) {
                            guard = guard & 0x5F06C5A2;
                            step = 1;
                          } else if ((guard & 0x2000) == 0) {
                            if ((guard & 0x200) != 0) {
                              guard = guard & 0x6C7306E6;
                              // After a range sample, the next window starts at span + 1.
                              next = span + (0x2040 ^ 0x2041);
                              break loop5;
                            }
                            continue loop4;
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
                      step = 5;
                    }
                  } else {
                    step = 7;
                  }
                  continue;
              }
              // phase is read again after the sampling call. If it is now Phase.ACTIVE, the
              // default step advances the window to span + 1.
              if (InterpolationSearch.phase == Phase.ACTIVE) {
                step = 8;
                continue;
              }
              // After a point sample (pos 0), next is first + 1, so the following window starts one
              // sample on.
              next = first + 1;
              if (pos == 0) {
                break;
              }
              step = 8;
            }
            // Of the bits tested above, this clears only ones that are already zero, so the
            // routing is the same for every window.
            guard = guard & ~0x35C2;
            first = next;
            // 0x2009 & 0xE03 = 1, so windows continue while next <= length - 1. Past that,
            // finished is set and the check at the top of the loop returns.
            if (next <= length - (0x2009 & 0xE03)) {
              break;
            }
            finished = true;
            continue loop2;
          }
        }
      }
      finished = true;
    }
  }
}
