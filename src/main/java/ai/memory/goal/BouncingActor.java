package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve4.ParticleRenderType;

import app.curve.Options;

import app.codec.Actor;

import app.curve20.World;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Particle actor of type BOUNCE. Its vertical offset shrinks as time passes, and its block light
 * rises over the same period.
 */
public class BouncingActor extends Actor {
   private static String[] strings;

   static {
      while (14 != 0) {
         if (2 == 0) {
            outer:
            while (true) {
               System.out.println("#0");
               if (2 != 0) {
                  do {
                     System.out.println("#1");
                     if (2 == 0) {
                        break outer;
                     }

                     while (true) {
                        System.out.println("#2");
                        if (2 != 0) {
                           do {
                              System.out.println("#3");
                              if (2 == 0) {
                                 continue outer;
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
                           } while (2 == 0);
                        }
                     }
                  } while (2 == 0);
               }
            }
         }

         int key = 0x33113682 & ~0x6e0821;
         break;
      }
   }

   /**
    * Reached only through the public constructor below, which also takes an Options argument.
    */
   private BouncingActor(World world, double x, double y, double z, double renderX, double renderY, double renderZ) {
      super(world, x, y, z, renderX, renderY, renderZ);
   }

   @Override
   public ParticleRenderType getType() {
      while (14 != 0) {
         if (2 == 0) {
            outer:
            while (true) {
               System.out.println("#0");
               if (2 != 0) {
                  do {
                     System.out.println("#1");
                     if (2 == 0) {
                        break outer;
                     }

                     while (true) {
                        System.out.println("#2");
                        if (2 == 2) {
                           do {
                              System.out.println("#3");
                              if (2 == 0) {
                                 continue outer;
                              }

                              while (true) {
                                 System.out.println("#4");
                                 if (2 == 2) {
                                    System.out.println("#5");
                                    if (2 != 0) {
                                       break outer;
                                    }
                                    break;
                                 }
                              }
                           } while (2 == (1661625308 | 1819180277 | ~173003783 ^ 475220678));
                        }
                     }
                  } while (2 == (1660524575 | 1775252204 | 256737280 ^ 836544185));
               }
            }
         }

         int key = 0x63121c1f & 0x63ff5df9;
         // The type is fixed: every instance reports BOUNCE whatever its state.
         return ParticleRenderType.BOUNCE;
      }
   }

   @Override
   public void setMotion(double x, double y, double z) {
      while (14 != 0) {
         if (2 == 0) {
            outer:
            while (true) {
               System.out.println("#0");
               if (2 != 0) {
                  do {
                     System.out.println("#1");
                     if (2 == 0) {
                        break outer;
                     }

                     while (true) {
                        System.out.println("#2");
                        if (2 == (1393959684 | 397366588 | 201679558 ^ -11664005)) {
                           do {
                              System.out.println("#3");
                              if (2 == 0) {
                                 continue outer;
                              }

                              while (true) {
                                 System.out.println("#4");
                                 if (2 == (1856361741 | 370360800 | 1920055427 ^ -334518245)) {
                                    System.out.println("#5");
                                    if (2 != 0) {
                                       break outer;
                                    }
                                    break;
                                 }
                              }
                           } while (2 == (542896516 | 1221329992 | 455748712 ^ -1655562671));
                        }
                     }
                  } while (2 == (211085710 | 851873740 ^ 687389868));
               }
            }
         }

         int key = 0xa7c1d45b & 0xefc7e677;
         // Moves the current transform by the given offset instead of replacing it, so two calls
         // with (1, 0, 0) leave the actor two units further along x.
         this.setTransform(this.getTransform().translate(x, y, z));
         // Runs only after the translated transform is stored, so refresh works from the moved
         // position.
         this.refresh();
         return;
      }
   }

   @Override
   public float getBounceOffset(float tickDelta) {
      while (14 != 0) {
         if (2 == 0) {
            outer:
            while (true) {
               System.out.println("#0");
               if (2 != 0) {
                  do {
                     System.out.println("#1");
                     if (2 == 0) {
                        break outer;
                     }

                     while (true) {
                        System.out.println("#2");
                        if (2 == 2) {
                           do {
                              System.out.println("#3");
                              if (2 == 0) {
                                 continue outer;
                              }

                              while (true) {
                                 System.out.println("#4");
                                 if (2 == 2) {
                                    System.out.println("#5");
                                    if (2 != 0) {
                                       break outer;
                                    }
                                    break;
                                 }
                              }
                           } while (2 == (1110738213 | 163090732 | 28906254 ^ -1082872572));
                        }
                     }
                  } while (2 == (1008136555 | 800387588 ^ -242235110));
               }
            }
         }

         int key = 0x4418f9 & 0xdd9d32d0;
         // progress is the elapsed fraction of period, including the partial tick. With time 10,
         // tickDelta 0.5 and period 21 it is 0.5. It is not clamped here, unlike in
         // getPackedLight.
         float progress = (this.time + tickDelta) / this.period;
         // Quadratic falloff from the full amplitude. Progress 0 gives amplitude, 1 gives half of
         // it, about 1.414 gives zero, and 2 gives minus amplitude.
         return this.amplitude * (1.0F - progress * progress * 0.5F);
      }
   }

   @Override
   public int getPackedLight(float tickDelta) {
      while (14 != 0) {
         if (2 == 0) {
            outer:
            while (true) {
               System.out.println("#0");
               if (2 != 0) {
                  do {
                     System.out.println("#1");
                     if (2 == 0) {
                        break outer;
                     }

                     while (true) {
                        System.out.println("#2");
                        if (2 == 2) {
                           do {
                              System.out.println("#3");
                              if (2 == 0) {
                                 continue outer;
                              }

                              while (true) {
                                 System.out.println("#4");
                                 if (2 == 2) {
                                    System.out.println("#5");
                                    if (2 != 0) {
                                       break outer;
                                    }
                                    break;
                                 }
                              }
                           } while (2 == (1287426532 | 265786230 | 255133860 ^ 480645350));
                        }
                     }
                  } while (2 == (693200204 | 2059026877 ^ 1222783834));
               }
            }
         }

         int key = 0xd23fc703 & 0xd69fe74f;
         // Clamped to 0..1, so the added light is never negative and never exceeds 240.
         float progress = MathHelper.clamp((this.time + tickDelta) / this.period, 0.0F, 1.0F);
         int packed = super.getPackedLight(tickDelta);
         // Both masks evaluate to 0xff, so only the low byte of each 16-bit half is kept. Any
         // other bits of packed are dropped from the result.
         int blockLight = packed & (0x405c ^ 0x40a3);
         int skyLight = packed >> 16 & (0xffffb417 ^ 0xffffb4e8);
         // Full progress adds 15 * 16 = 240. Example: a block value of 80 with progress 0.5 gives
         // 80 + 120 = 200.
         int boosted = blockLight + (int)(progress * 15.0F * 16.0F);
         // Both constants evaluate to 240, so the block value is capped there. A block value of 80
         // at full progress would give 320 and is cut back to 240.
         if (boosted > (0x26f0 & 0x40f4)) {
            boosted = 0x48f3 & 0x11f4;
         }

         int spent = key & 0xb6b5e30f;
         // The sky value goes back into bits 16 and up unchanged; only the block part is boosted.
         return boosted | skyLight << 16;
      }
   }

   public BouncingActor(World world, double x, double y, double z, double renderX, double renderY, double renderZ, Options opt) {
      // Delegates to the private constructor with the same position and render arguments.
      this(world, x, y, z, renderX, renderY, renderZ);
   }

   @Override
   public void collideAndMove(CurveSampler sampler, CurveFlattener flattener) {
      while (14 != 0) {
         if (2 == 0) {
            outer:
            while (true) {
               System.out.println("#0");
               if (2 != 0) {
                  do {
                     System.out.println("#1");
                     if (2 == 0) {
                        break outer;
                     }

                     while (true) {
                        System.out.println("#2");
                        if (2 == 2) {
                           do {
                              System.out.println("#3");
                              if (2 == 0) {
                                 continue outer;
                              }

                              while (true) {
                                 System.out.println("#4");
                                 if (2 == 2) {
                                    System.out.println("#5");
                                    if (2 != 0) {
                                       break outer;
                                    }
                                    break;
                                 }
                              }
                           } while (2 == (1886355214 | 27518188 | 65646177 ^ 1990303441));
                        }
                     }
                  } while (2 == (1176798769 | 1264450603 ^ 2092793209));
               }
            }
         }

         // the bits of key select the path through the state machine below
         int key = 0xa99c2f0e & 0xadf6bfef;
         // If tolerance is exactly 0.0, the sampler is snapped first and pending is set. The
         // starting key 0xa9942f0e has bit 0x20000000 set, so the restart loop then returns at
         // once without walking any samples.
         int pending;
         if (InterpolationSearch.tolerance != 0.0) {
            pending = 0;
         } else {
            InterpolationSearch.wrap(this, sampler);
            pending = 1;
         }

         // The return below is the only exit from this method. Every other path either loops back
         // into the sample walk or sets pending and comes back here.
         restart:
         while (true) {
            if (pending != 0) {
               // Every mask applied on the walking paths keeps bit 0x20000000, so once pending is
               // set the method ends here.
               if ((key & 0x20000000) != 0) {
                  int spent = key & 0xbb9627a6;
                  return;
               }
               pending = 0;
               continue;
            }
            // The starting key has bit 0x8000000 set, so the first pass with pending clear goes on
            // to the walk with key 0xa9942b06.
            if ((key & 0x8000000) == 0) {
               key &= 0x263f2116;
               pending = 1;
               continue;
            }
            key &= 0xefd6ebf7;
            // Both constants evaluate to 0, so the walk begins at sample 0. origin is read from
            // sample 0, so every run is compared against the first sample's value.
            int start = 0x121a & ~0x121a;
            int count = CurveSampler.count();
            double origin = SampleTable.points[0x700d & ~0x700d];
            Profiler.mark();
            while (true) {
               double upper = 0.0;
               int index;
               double value;
               int end;
               // Outside the ACTIVE phase, the run is found by scanning. In the ACTIVE phase, the
               // run length comes from tolerance.
               if (InterpolationSearch.phase != Phase.ACTIVE) {
                  int branchKey = key & 0xadb573f7;
                  // upper sits just below origin: origin 2.0 with tolerance 500 gives 1.5. It
                  // feeds the UPPER and midpoint choices below.
                  upper = origin - InterpolationSearch.tolerance * 0.001;
                  index = start;
                  while (true) {
                     // Both offsets evaluate to 1, so index stops at count - 1 at most and index +
                     // 1 stays inside the table. Example: samples 5, 3, 4, 6 with start 0 and
                     // origin 5 stop at index 2, because sample 3 (value 6) is not below 5.
                     if (index >= count - (0x3213 & 0x981)
                           || !(SampleTable.points[index + (0xa41 ^ 0xa40)] < origin)) {
                        key = branchKey & 0xebff77df;
                        value = origin;
                        end = index;
                        break;
                     }
                     index++;
                  }
               } else {
                  // The offset evaluates to 1, so the run covers the toIndex(tolerance) samples
                  // beginning at start. A result of 4 with start 0 gives index 3.
                  index = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x4041 & 0xa25);
                  double startPoint = SampleTable.points[start];
                  value = startPoint;
                  end = index;
                  // If the run reaches past the table, upper stays 0.0 and end is count or more.
                  // The dispatch then ends the walk and sets pending.
                  if (index < count) {
                     upper = SampleTable.points[index];
                     end = index;
                     value = startPoint;
                  }
               }
               dispatch:
               while (true) {
                  int step;
                  // Either branch arrives here with a key that the ~0xab08e8 mask turns into
                  // 0xa9142306, and no later mask on these paths changes it. The step chosen is 0
                  // when end is at or past count, 1 for modes other than LOWER, and 3 for LOWER.
                  if ((key & 0x8000) != 0) {
                     key &= 0x1faa4c95;
                     step = 8;
                  } else if ((key & 0x7fffffff) == 0) {
                     key &= 0x8581c7d5;
                     step = 7;
                  } else if ((key & 0x10000) == 0) {
                     if ((key & 0x2000000) == 0) {
                        if ((key & 0x100) == 0) {
                           key &= 0x2be2fe38;
                           step = 4;
                        } else if ((key & 4) != 0) {
                           if ((key & 0x1000000) == 0) {
                              key &= 0x73c0d3df;
                              step = 2;
                           } else if ((key & 0x8000000) != 0) {
                              if ((key & 0x40) != 0) {
                                 key &= 0xa89223f2;
                                 step = 0;
                              } else {
                                 key &= ~0xab08e8;
                                 if (end >= count) {
                                    step = 0;
                                 } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                    step = 1;
                                 } else {
                                    step = 3;
                                 }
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
                  int next;
                  route:
                  while (true) {
                     switch (step) {
                        case 0:
                           if ((key & 0x40) == 0) {
                              if ((key & 0x40000) != 0) {
                                 if ((key & 0x100) == 0) {
                                    key &= 0x815da550;
                                    step = 6;
                                    continue;
                                 }
                                 if ((key & 0x200) != 0) {
                                    if ((key & 0x20000) == 0) {
                                       if ((key & 0x1000000) == 0) {
                                          key &= 0xc3088de0;
                                          step = 3;
                                          continue;
                                       }
                                       if ((key & 0x20) != 0) {
                                          key &= 0xf865ef39;
                                          step = 2;
                                          continue;
                                       }
                                       if ((key & 0x10) != 0) {
                                          key &= 0xdfe89bc6;
                                          step = 1;
                                          continue;
                                       }
                                       if ((key & 2) == 0) {
                                          key &= 0x3db05bb8;
                                          continue dispatch;
                                       }
                                       key &= 0xfb54273e;
                                       // Reached when end is at or past count. In the ACTIVE
                                       // phase, the code after the switch then moves start past
                                       // the table, which ends the walk.
                                       index = ~0x2804 & 0x2804;
                                       break;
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
                        case 1:
                           if ((key & 0x20000) != 0) {
                              key &= 0xc1b2c6e1;
                              step = 8;
                              continue;
                           }
                           if ((key & 0x4000000) != 0) {
                              key &= 0x90d9095a;
                              step = 7;
                              continue;
                           }
                           if ((key & 0x7fffffff) == 0) {
                              key &= 0xfb554948;
                              step = 6;
                              continue;
                           }
                           if ((key & 0x40000000) != 0) {
                              key &= 0x67f403f5;
                              step = 5;
                              continue;
                           }
                           if ((key & 0x40) != 0) {
                              key &= 0x77f3b0e5;
                              step = 4;
                              continue;
                           }
                           if ((key & 0x10000) == 0) {
                              if ((key & 0x2000000) == 0) {
                                 if ((key & 0x4000000) == 0) {
                                    if ((key & 0x20) != 0) {
                                       key &= 0x2ca3b888;
                                       continue dispatch;
                                    }
                                    key &= 0xeb5fb7b6;
                                    // Reached from step 1 with key 0xa9142306. UPPER takes upper
                                    // as the value; any other mode goes to step 2 to average.
                                    if (InterpolationSearch.mode != Mode.START) {
                                       step = 2;
                                       continue;
                                    }
                                    value = upper;
                                    step = 3;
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
                        case 2:
                           if ((key & 0x20) == 0) {
                              if ((key & 0x10) != 0) {
                                 key &= 0x1fe7c8e4;
                                 step = 7;
                                 continue;
                              }
                              if ((key & 0x4000000) != 0) {
                                 key &= 0xdde8c299;
                                 step = 6;
                                 continue;
                              }
                              if ((key & 4) != 0) {
                                 if ((key & 0x100) == 0) {
                                    key &= 0x8fcc1e3a;
                                    step = 4;
                                    continue;
                                 }
                                 if ((key & 0x20000000) != 0) {
                                    if ((key & 0x200) == 0) {
                                       key &= 0xe1e20f84;
                                       step = 1;
                                       continue;
                                    }
                                    if ((key & 0x20000) != 0) {
                                       key &= 0xe3cdb951;
                                       step = 0;
                                       continue;
                                    }
                                    if ((key & 0x200000) == 0) {
                                       key &= 0xfb15a75e;
                                       // Midpoint of the current value and upper: 2.0 and 1.5 give
                                       // 1.75. LOWER skips both adjustments and keeps origin, or
                                       // the run's first sample in the ACTIVE phase.
                                       value = 0.5 * (upper + value);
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
                           step = 8;
                           continue;
                        case 3:
                           if ((key & 0x100000) == 0) {
                              key &= 0x7e66a308;
                              step = 8;
                              continue;
                           }
                           if ((key & 0x8000000) != 0) {
                              if ((key & 0x10) == 0) {
                                 if ((key & 0x20000000) == 0) {
                                    key &= 0x72b8fbd7;
                                    step = 5;
                                    continue;
                                 }
                                 if ((key & 0x4000000) == 0) {
                                    if ((key & 0x2000000) != 0) {
                                       key &= 0x8d2f793e;
                                       step = 2;
                                       continue;
                                    }
                                    if ((key & 0x4000000) == 0) {
                                       if ((key & 0x7fffffff) == 0) {
                                          key &= 0xedb71b0b;
                                          step = 0;
                                          continue;
                                       }
                                       if ((key & 0x1000000) == 0) {
                                          key &= 0x6bc3c16a;
                                          continue dispatch;
                                       }
                                       key &= 0xbd35a39e;
                                       // The segment form is chosen only when the phase is PENDING
                                       // and the run's first sample lies below origin. The first
                                       // run never qualifies, because sample 0 equals origin.
                                       // Every other case goes through step 4, which sets index to
                                       // 0.
                                       if (InterpolationSearch.phase != Phase.PENDING
                                             || !(SampleTable.points[start] < origin)) {
                                          step = 4;
                                          continue;
                                       }
                                       index = 0x2a02 ^ 0x2a03;
                                       step = 5;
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
                           }
                           step = 7;
                           continue;
                        case 4:
                           if ((key & 0x20000000) != 0) {
                              if ((key & 0x100) != 0) {
                                 if ((key & 0x20) != 0) {
                                    key &= 0xb38ba73b;
                                    step = 6;
                                    continue;
                                 }
                                 if ((key & 0x20000000) != 0) {
                                    if ((key & 0x2000) == 0) {
                                       key &= 0xa3a01702;
                                       step = 3;
                                       continue;
                                    }
                                    if ((key & 0x20) != 0) {
                                       key &= 0x55aff2e8;
                                       step = 2;
                                       continue;
                                    }
                                    if ((key & 0x40000000) == 0) {
                                       if ((key & 0x200000) != 0) {
                                          key &= 0x5fdf516b;
                                          step = 0;
                                          continue;
                                       }
                                       if ((key & 4) != 0) {
                                          key &= 0xb9976faf;
                                          index = 0x4312 & ~0x431a;
                                          step = 5;
                                          continue;
                                       }
                                       continue dispatch;
                                    }
                                    step = 1;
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
                        case 5:
                           if ((key & 0x4000000) != 0) {
                              key &= 0xd1f9a153;
                              step = 8;
                              continue;
                           }
                           if ((key & 4) == 0) {
                              key &= 0x1c8bd539;
                              step = 7;
                              continue;
                           }
                           if ((key & 0x7fffffff) == 0) {
                              key &= 0xf65e38c4;
                              step = 6;
                              continue;
                           }
                           if ((key & 0x200000) == 0) {
                              if ((key & 0x40) == 0) {
                                 if ((key & 4) != 0) {
                                    if ((key & 0x20) == 0) {
                                       if ((key & 0x40000000) != 0) {
                                          key &= 0xb59ac277;
                                          step = 0;
                                          continue;
                                       }
                                       if ((key & 0x1000000) == 0) {
                                          key &= 0x1224deb0;
                                          continue dispatch;
                                       }
                                       key &= 0xaf577f46;
                                       // index 1 (set in step 3) or the ACTIVE phase leads to
                                       // applySegment through step 6. index 0 outside the ACTIVE
                                       // phase leads to applyPoint through step 7.
                                       if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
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
                           step = 4;
                           continue;
                        case 6:
                           if ((key & 0x7fffffff) != 0) {
                              if ((key & 0x4000000) != 0) {
                                 key &= 0x1c0a1fe9;
                                 step = 7;
                                 continue;
                              }
                              if ((key & 2) == 0) {
                                 key &= 0xed9209a;
                                 step = 5;
                                 continue;
                              }
                              if ((key & 0x100) != 0) {
                                 if ((key & 0x10000) == 0) {
                                    if ((key & 0x200000) != 0) {
                                       key &= 0x8a908df9;
                                       step = 2;
                                       continue;
                                    }
                                    if ((key & 2) != 0) {
                                       if ((key & 0x2000) == 0) {
                                          key &= 0xd0805668;
                                          step = 0;
                                          continue;
                                       }
                                       if ((key & 0x8000) == 0) {
                                          key &= 0xfd14bbff;
                                          // The whole run from start to end is applied with one
                                          // value. Step 8 then moves start to end + 1.
                                          InterpolationSearch.wrap(sampler, value, start, end);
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
                              step = 4;
                              continue;
                           }
                           step = 8;
                           continue;
                        case 7:
                           if ((key & 0x10) != 0) {
                              key &= 0xdec0dc2e;
                              step = 8;
                              continue;
                           }
                           if ((key & 0x8000) == 0) {
                              if ((key & 0x20000000) != 0) {
                                 if ((key & 0x2000) != 0) {
                                    if ((key & 0x10000) != 0) {
                                       key &= 0x37e565e6;
                                       step = 3;
                                       continue;
                                    }
                                    if ((key & 0x40) != 0) {
                                       key &= 0x9ae108ce;
                                       step = 2;
                                       continue;
                                    }
                                    if ((key & 4) == 0) {
                                       key &= 0xb2376561;
                                       step = 1;
                                       continue;
                                    }
                                    if ((key & 4) != 0) {
                                       if ((key & 0x10000) != 0) {
                                          key &= 0x8db63e38;
                                          continue dispatch;
                                       }
                                       key &= 0xeb7f7377;
                                       // Applied at the sampler's current position with a zero
                                       // third argument. Outside the ACTIVE phase, the code after
                                       // the switch then moves start one sample on.
                                       InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                       break;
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
                           step = 6;
                           continue;
                        default:
                           if ((key & 4) != 0) {
                              if ((key & 0x40000) != 0) {
                                 if ((key & 0x200) == 0) {
                                    key &= 0x7b8ac1b1;
                                    step = 5;
                                    continue;
                                 }
                                 if ((key & 0x200) != 0) {
                                    if ((key & 0x100) != 0) {
                                       if ((key & 0x4000000) == 0) {
                                          if ((key & 0x8000) == 0) {
                                             if ((key & 0x8000000) != 0) {
                                                if ((key & 0x8000000) != 0) {
                                                   key &= 0xf9973f06;
                                                   // The constant evaluates to 1, so the next run
                                                   // begins right after this run's last sample.
                                                   next = end + (0x401 & 0x6b5d);
                                                   break route;
                                                }
                                                continue dispatch;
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
                              step = 6;
                              continue;
                           }
                           step = 7;
                           continue;
                     }
                     // In the ACTIVE phase, every exit from the switch goes through step 8, which
                     // sets next to end + 1.
                     if (InterpolationSearch.phase == Phase.ACTIVE) {
                        step = 8;
                        continue;
                     }
                     next = start + 1;
                     if (index == 0) {
                        break;
                     }
                     step = 8;
                  }
                  key &= ~0xe30c50;
                  start = next;
                  // count - 1 is the last valid start. Once next passes it, pending is set and the
                  // restart loop returns, so an ACTIVE run that reaches past the table ends the
                  // method right away.
                  if (next <= count - (0x2800 ^ 0x2801)) {
                     break;
                  }
                  pending = 1;
                  continue restart;
               }
            }
         }
      }
   }
}
