package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.stream.Stream;

import javax.annotation.Nullable;

import app.curve6.AnimationCurve;

import app.curve20.World;

import app.sampling.ModifierHolder;

import app3.Callback;

import app.search2.EntityType;

import app.path.MenuAction;
import app.path.SearchMarker;

import app4.SampleTable;
import app4.RideController;

import app.geom.CurveFlattener;

import app6.RenderContext;
import app6.AbstractFish;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Mob that can ride another Mob9 and counts the members riding it. The count starts at 1 for the
 * mob itself and is changed only through addPassenger and removePassenger on the mount.
 */
public abstract class Mob9 extends AbstractFish {

   /**
    * The Mob9 this one rides, or null when riding nothing. Set by startRiding and cleared by
    * stopRiding. A dead mount is treated as no mount by isMounted but stays referenced here.
    */
   private Mob9 mount;
   /**
    * Includes this mob itself, so a lone mob holds 1. The riders that joined through startRiding
    * are added on top of that.
    */
   private int passengerCount;

   /**
    * Every new instance starts with a count of 1, standing for itself and no riders.
    */
   public Mob9(EntityType<? extends Mob9> type, World world) {
      super(type, world);
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 739316360;
            this.passengerCount = 1;
            return;
         }
      }
   }

   /**
    * Adds one goal on top of the inherited ones, at priority 5.
    */
   @Override
   public void registerGoals() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0xfbd8c930 & 0xdbccb9e5;
            // The inherited goals are registered first, and this goal is added after them.
            super.registerGoals();
            this.goalSelector.addGoal(5, new ModifierHolder(this));
            return;
         }
      }
   }

   /**
    * The engine-facing cap delegates to getPassengerCap. A subclass can then change the cap in one
    * place, and canAddPassenger and mountAll read the same value.
    */
   @Override
   public int getMaxPassengers() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0x927a387a & 0x5e6eff3b;
            return this.getPassengerCap();
         }
      }
   }

   /**
    * Cap used by the riding logic. By default it returns the inherited getMaxPassengers, not the
    * override above. If a subclass makes this call getMaxPassengers, each method calls the other
    * until the stack overflows.
    */
   public int getPassengerCap() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0x9d1b0dd7 & 0x6e7f5f5e;
            return super.getMaxPassengers();
         }
      }
   }

   /**
    * True only while this mob is not mounted, so a mob already riding another cannot be picked as
    * a rider again.
    */
   @Override
   public boolean canRide() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0xc1025003 & 0xe322fdc3;
            int flag;
            if(this.isMounted()) {
               i &= 0xf946d173;
               flag = 0;
            } else {
               flag = 1;
            }

            int masked = i & ~0xa9e928;
            return flag != 0;
         }
      }
   }

   /**
    * True only when a mount is set and that mount is still alive. A dead mount reads as "not
    * mounted" even before stopRiding clears the field.
    */
   public boolean isMounted() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0xc76a69d6 & 0xdf7bfdc6;
            int flag;
            if(this.mount == null || !this.mount.isAlive()) {
               i &= 0xe56a1df6;
               flag = 0;
            } else {
               flag = 1;
            }

            int masked = i & 0x7dfbedff;
            return flag != 0;
         }
      }
   }

   /**
    * Makes this mob ride target and raises the target's count by one. Any mount held before is
    * replaced without being released. When already mounted, call stopRiding first, or the old
    * mount keeps counting this one.
    */
   public Mob9 startRiding(Mob9 target) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0xab5e04c & 0xef1fbed;
            // The field is set before the target's count changes. A throw from addPassenger would
            // then leave the field pointing at a mount whose count was not raised.
            this.mount = target;
            target.addPassenger();
            // The target is returned so calls can be chained on the mount.
            return target;
         }
      }
   }

   /**
    * Undoes startRiding. Requires a mount to be set, because this.mount is dereferenced and a null
    * field throws NullPointerException.
    */
   public void stopRiding() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0x4ec162c2 & 0xf6cd7bf9;
            // The count is lowered before the reference is cleared. Swapping these two lines would
            // dereference null.
            this.mount.removePassenger();
            this.mount = null;
            return;
         }
      }
   }

   /**
    * Only startRiding calls this. There is no check against the cap here, so callers must test
    * canAddPassenger first if the cap matters.
    */
   private void addPassenger() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0x9a981431 & 0xa2789e95;
            ++this.passengerCount;
            return;
         }
      }
   }

   /**
    * Only stopRiding calls this. There is no lower bound, so unbalanced calls can take the count
    * below 1.
    */
   private void removePassenger() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0xcaf5ee39 & 0xf66fec31;
            --this.passengerCount;
            return;
         }
      }
   }

   /**
    * True only when isEmpty() holds, meaning the count is above 1, and the count is still below
    * the cap. Example with a cap of 4: counts 2 and 3 give true, while 1 and 4 give false.
    */
   public boolean canAddPassenger() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0xb0445527 & 0x2236b597;
            int flag;
            if(!this.isEmpty() || this.passengerCount >= this.getPassengerCap()) {
               i &= 0x117697c6;
               flag = 0;
            } else {
               flag = 1;
            }

            int masked = i & 0x2d14574f;
            return flag != 0;
         }
      }
   }

   /**
    * Runs the inherited tick first. It then, rarely, resets a count above 1 back to 1 when no
    * other mob of the same class is nearby.
    */
   @Override
   public void tick() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0x6276f46b & 0xfebbb762;
            super.tick();
            // isEmpty() is true here only when the count is above 1. nextInt(200) == 1 matches one
            // of the 200 values it can return. The box is grown by 8.0 on each axis. The query
            // uses the runtime class, so only the same concrete subclass is counted against the
            // limit of one.
            if(this.isEmpty() && level.random.nextInt(200) == 1 && level.getEntitiesOfClass(this.getClass(), this.getBoundingBox().inflate(8.0D, 8.0D, 8.0D)).size() <= 1) {
               // Only the count is reset. Riders that still hold this mob as their mount keep that
               // reference, and a later stopRiding from them lowers the count again.
               this.passengerCount = 1;
            }

            int masked = i & 0xe2f49c67;
            return;
         }
      }
   }

   /**
    * Returns true only when the count is greater than 1, so the name reads opposite to the result.
    * Callers rely on this exact rule: canAddPassenger and tick both need a count above 1.
    */
   public boolean isEmpty() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0x14bbe72c & 0x3db3bb8e;
            int flag;
            // Counts of 0, 1 or less give false, and 2 or more give true.
            if(this.passengerCount <= 1) {
               i &= 0xd535ffef;
               flag = 0;
            } else {
               flag = 1;
            }

            int masked = i & 0xbf3ea70f;
            return flag != 0;
         }
      }
   }

   /**
    * True when the squared distance to the mount is at most 121, which is a distance of 11 (11 ×
    * 11 = 121). Comparing squares avoids a square root. Needs a mount to be set.
    */
   public boolean isWithinRange() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0x543576b9 & 0xc537f0b9;
            int flag;
            // The negated <= also sends a NaN distance to the false branch.
            if(!(this.distanceToSqr(this.mount) <= 121.0D)) {
               i &= 0xfe7558f3;
               flag = 0;
            } else {
               flag = 1;
            }

            int masked = i & 0xdcf5f8f0;
            return flag != 0;
         }
      }
   }

   /**
    * Sends the navigator toward the mount at speed 1.0, but only while the mount is set and alive.
    * Otherwise it does nothing.
    */
   public void updateMountPosition() {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0xfce46a89 & 0xfdee6bc1;
            if(this.isMounted()) {
               this.getNavigation().moveTo(this.mount, 1.0D);
            }

            int masked = i & 0x6efffffd;
            return;
         }
      }
   }

   /**
    * Makes up to (cap − count) mobs from the stream ride this one. The stream is consumed by the
    * terminal forEach.
    */
   public void mountAll(Stream<Mob9> stream) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0x7fb2e45a & ~0x111265;
            // The limit is computed once, before any rider joins, and is applied before the
            // filter. Example: cap 4 and count 1 give limit 3. If this mob is among the first
            // three elements, it is filtered out after taking a slot, so only two join. A negative
            // result, when count is above the cap, makes Stream.limit throw
            // IllegalArgumentException.
            stream.limit(this.getPassengerCap() - this.passengerCount).filter((candidate) -> {
               while(true) {
                  if(14 != 0) {
                     if(2 == 0) {
                        outer:
                        while(true) {
                           System.out.println("#0");
                           if(2 != 0) {
                              inner:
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
                                             continue inner;
                                          }

                                          while(true) {
                                             System.out.println("#4");
                                             if(2 != 0) {
                                                System.out.println("#5");
                                                if(2 != 0) {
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

                     int seed = 0x1a95fd1c & 0x5bd3fb9e;
                     int flag;
                     // Compares references, so this mob never rides itself. Other mobs are not
                     // checked for an existing mount here.
                     if(candidate == this) {
                        seed &= 0x5ad5fbad;
                        flag = 0;
                     } else {
                        flag = 1;
                     }

                     int masked = seed & 0x83d1f9b0;
                     return flag != 0;
                  }
               }
            }).forEach((candidate) -> {
               while(true) {
                  if(14 != 0) {
                     if(2 == 0) {
                        outer:
                        while(true) {
                           System.out.println("#0");
                           if(2 != 0) {
                              inner:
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
                                             continue inner;
                                          }

                                          while(true) {
                                             System.out.println("#4");
                                             if(2 != 0) {
                                                System.out.println("#5");
                                                if(2 != 0) {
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

                     int seed = 0xb99f94e8 & 0x5a1f14a2;
                     // Each call raises this mob's count through addPassenger. The count read for
                     // the limit above is not read again during the stream.
                     candidate.startRiding(this);
                     return;
                  }
               }
            });
            return;
         }
      }
   }

   /**
    * The first member handed a null marker becomes the leader and creates the shared
    * RideController. Later members are handed that controller and ride its leader.
    */
   @Override
   @Nullable
   public SearchMarker createRideHandler(RenderContext context, AnimationCurve curve, MenuAction action, SearchMarker data, Callback callback) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            int i = 0xd2b8d9f5 & 0x80f8f8ac;
            // The result of the inherited call is not used. Only its side effects matter here.
            super.createRideHandler(context, curve, action, data, callback);
            if(data != null) {
               int masked = i & 0xcffbfeae;
               // A non-null marker must be a RideController, or the cast throws
               // ClassCastException. Its leader must be non-null, because startRiding dereferences
               // the target.
               this.startRiding(((RideController)data).leader);
            } else {
               // This mob is the leader in the new controller and is not mounted on anything
               // itself.
               data = new RideController(this);
            }

            // Either the marker passed in or the new controller is returned, so the same
            // controller is passed on to the next member.
            return data;
         }
      }
   }

   /**
    * Walks SampleTable.points in windows from start up to end. For each window it emits either a
    * single value or a range, then moves start past the window until the samples run out.
    */
   @Override
   public void moveAlongPath(CurveSampler sampler, CurveFlattener flattener) {
      while(true) {
         if(14 != 0) {
            if(2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if(2 != 0) {
                     inner:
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
                                    continue inner;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if(2 != 0) {
                                       System.out.println("#5");
                                       if(2 != 0) {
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

            // The state machine below is steered by the constant bits held in i.
            int i = 0x8f3b38b2 & 0x3777df9a;
            int exiting;
            // A tolerance of exactly 0.0 first calls InterpolationSearch.wrap and goes straight to
            // the exit check. Any non-zero value, even a tiny one, skips the wrap.
            if(InterpolationSearch.tolerance != 0.0D) {
               exiting = 0;
            } else {
               InterpolationSearch.wrap(this, sampler);
               exiting = 1;
            }

            restart:
            while(true) {
               // exiting is set on entry when tolerance is 0.0, and again when a pass runs past
               // the last sample. Whether the method then returns or starts a fresh pass from
               // sample 0 depends on bit 0x10000 of i.
               if(exiting != 0) {
                  if((i & 0x10000) != 0) {
                     int masked = i & 0xb7779fd6;
                     return;
                  }

                  exiting = 0;
                  continue;
               }

               if((i & 0x40000) != 0) {
                  i &= 0x9af43539;
                  exiting = 1;
                  continue;
               }

               i &= 0xc34be7b6;
               // Each pass restarts at sample 0, so a restart walks every window again from the
               // beginning.
               int start = 0;
               // count is read once per pass. Changes to the sample count during a pass are not
               // seen until the next restart.
               int count = CurveSampler.count();
               // Reads the first sample, so SampleTable.points must have at least one element, or
               // this throws ArrayIndexOutOfBoundsException.
               double origin = SampleTable.points[0];
               // Marked once per pass, not once per window.
               Profiler.mark();

               while(true) {
                  double bound = 0.0D;
                  int cursor;
                  double value;
                  int end;
                  // Outside the ACTIVE phase the window is found by scanning against origin. In
                  // the ACTIVE phase its width is taken from tolerance.
                  if(InterpolationSearch.phase != Phase.ACTIVE) {
                     int masked = i & 0xb7ff489a;
                     // tolerance is scaled by 1/1000 here. Example: origin 10.0 and tolerance 50
                     // give bound 9.95.
                     bound = origin - InterpolationSearch.tolerance * 0.001D;
                     cursor = start;
                     while(true) {
                        // Stops at the last index (count − 1) or before the first following sample
                        // that is not below origin. Example: points 5, 7, 12 with origin 10 and
                        // start 0 give end 1. A NaN sample also stops the scan, because the
                        // negated comparison treats it as not below origin.
                        if(cursor >= count - 1 || !(SampleTable.points[cursor + 1] < origin)) {
                           i = masked & 0xeb0b51fe;
                           value = origin;
                           end = cursor;
                           break;
                        }

                        ++cursor;
                     }
                  } else {
                     // The window spans floor(tolerance) samples from start. Example: tolerance
                     // 3.7 and start 4 give cursor 6, covering indices 4 to 6.
                     cursor = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                     double head = SampleTable.points[start];
                     value = head;
                     end = cursor;
                     // When the window reaches past the last sample, bound stays 0.0 and end keeps
                     // the out-of-range cursor. The check on end against count further down
                     // catches that case.
                     if(cursor < count) {
                        bound = SampleTable.points[cursor];
                        end = cursor;
                        value = head;
                     }
                  }

                  dispatch:
                  while(true) {
                     int state;
                     if((i & 0x20000) != 0) {
                        if((i & 2) != 0) {
                           if((i & 0x8000) == 0) {
                              if((i & 0x800000) != 0) {
                                 i &= 0x4f5fbe1b;
                                 state = 5;
                              } else if((i & 0x1000000) != 0) {
                                 if((i & 0x10000) == 0) {
                                    i &= 0xc8555cc6;
                                    state = 3;
                                 } else if((i & 4) != 0) {
                                    i &= 0x3459114;
                                    state = 2;
                                 } else if((i & 4) == 0) {
                                    if((i & 4) != 0) {
                                       i &= 0x64be4515;
                                       state = 0;
                                    } else {
                                       i &= 0x4337545e;
                                       // A window whose end is at or past count takes state 0
                                       // rather than the mode-dependent states.
                                       if(end >= count) {
                                          state = 0;
                                       } else if(InterpolationSearch.mode != Mode.CURRENT) {
                                          state = 1;
                                       } else {
                                          state = 3;
                                       }
                                    }
                                 } else {
                                    state = 1;
                                 }
                              } else {
                                 state = 4;
                              }
                           } else {
                              state = 6;
                           }
                        } else {
                           state = 7;
                        }
                     } else {
                        state = 8;
                     }

                     int next;
                     steps:
                     while(true) {
                        switch(state) {
                        case 0:
                           if((i & 4) == 0) {
                              if((i & 0x20000000) == 0) {
                                 if((i & 0x40000) != 0) {
                                    i &= 0x229d84ec;
                                    state = 6;
                                    continue;
                                 }

                                 if((i & 2) == 0) {
                                    i &= 0x63d8dd32;
                                    state = 5;
                                    continue;
                                 }

                                 if((i & 0x8000) == 0) {
                                    if((i & 0x2000000) != 0) {
                                       if((i & 2) != 0) {
                                          if((i & 0x8000) != 0) {
                                             i &= 0x5f10b2cb;
                                             state = 1;
                                             continue;
                                          }

                                          if((i & 0x10) != 0) {
                                             i &= 0x9b0fa053;
                                             cursor = 0;
                                             break;
                                          }

                                          continue dispatch;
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

                              state = 7;
                              continue;
                           }

                           state = 8;
                           continue;
                        case 1:
                           if((i & 0x7fffffff) != 0) {
                              if((i & 0x800000) != 0) {
                                 i &= 0x2d76d00e;
                                 state = 7;
                                 continue;
                              }

                              if((i & 0x8000) == 0) {
                                 if((i & 0x7fffffff) == 0) {
                                    i &= 0x47e4a591;
                                    state = 5;
                                    continue;
                                 }

                                 if((i & 0x40000) == 0) {
                                    if((i & 0x10000) == 0) {
                                       i &= 0xa6953930;
                                       state = 3;
                                       continue;
                                    }

                                    if((i & 2) != 0) {
                                       if((i & 0x8000) == 0) {
                                          if((i & 0x8000) != 0) {
                                             i &= 0x7efcca14;
                                             continue dispatch;
                                          }

                                          i &= 0x4f3f9eb6;
                                          // Only STEP mode replaces the value with the window
                                          // bound. Every other mode goes on to state 2, which
                                          // averages the two.
                                          if(InterpolationSearch.mode != Mode.START) {
                                             state = 2;
                                             continue;
                                          }

                                          // In STEP mode the value snaps to the bound. Inside the
                                          // ACTIVE phase that bound is the sample at the window
                                          // end.
                                          value = bound;
                                          state = 3;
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

                              state = 6;
                              continue;
                           }

                           state = 8;
                           continue;
                        case 2:
                           if((i & 4) == 0) {
                              if((i & 0x10) == 0) {
                                 i &= 0xf77af653;
                                 state = 7;
                                 continue;
                              }

                              if((i & 0x10000) == 0) {
                                 i &= 0x8dc70290;
                                 state = 6;
                                 continue;
                              }

                              if((i & 0x2000000) != 0) {
                                 if((i & 0x20000000) != 0) {
                                    i &= 0x3c54b21a;
                                    state = 4;
                                    continue;
                                 }

                                 if((i & 0x2000000) == 0) {
                                    i &= 0x9020d943;
                                    state = 3;
                                    continue;
                                 }

                                 if((i & 0x10) != 0) {
                                    if((i & 0x20000000) == 0) {
                                       if((i & 0x10000) == 0) {
                                          i &= 0xa02a1d92;
                                          continue dispatch;
                                       }

                                       i &= 0x63438017;
                                       // Midpoint of bound and value. Example: bound 2.0 and value
                                       // 4.0 give 3.0.
                                       value = 0.5D * (bound + value);
                                       state = 3;
                                       continue;
                                    }

                                    state = 0;
                                    continue;
                                 }

                                 state = 1;
                                 continue;
                              }

                              state = 5;
                              continue;
                           }

                           state = 8;
                           continue;
                        case 3:
                           if((i & 0x8000) != 0) {
                              i &= 0x8a682e64;
                              state = 8;
                              continue;
                           }

                           if((i & 0x1000000) != 0) {
                              if((i & 0x20000) != 0) {
                                 if((i & 0x800000) != 0) {
                                    i &= 0x1d8badce;
                                    state = 5;
                                    continue;
                                 }

                                 if((i & 2) != 0) {
                                    if((i & 0x8000) == 0) {
                                       if((i & 2) == 0) {
                                          i &= 0x5d9244be;
                                          state = 1;
                                          continue;
                                       }

                                       if((i & 2) != 0) {
                                          if((i & 0x2000000) == 0) {
                                             i &= 0xaef4f57c;
                                             continue dispatch;
                                          }

                                          i &= 0x376b149b;
                                          // Only the SEEKING phase with a first window sample
                                          // below origin sets cursor to 1. That later selects the
                                          // range output in state 5 instead of the single-value
                                          // output.
                                          if(InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < origin)) {
                                             state = 4;
                                             continue;
                                          }

                                          cursor = 1;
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

                              state = 6;
                              continue;
                           }

                           state = 7;
                           continue;
                        case 4:
                           if((i & 0x10) == 0) {
                              i &= 0xab3a191c;
                              state = 8;
                              continue;
                           }

                           if((i & 0x800000) != 0) {
                              i &= 0x8a8fb85c;
                              state = 7;
                              continue;
                           }

                           if((i & 0x10) == 0) {
                              i &= 0x6ffd3967;
                              state = 6;
                              continue;
                           }

                           if((i & 0x2000000) != 0) {
                              if((i & 0x1000000) == 0) {
                                 i &= 0x29daa057;
                                 state = 3;
                                 continue;
                              }

                              if((i & 4) != 0) {
                                 i &= 0x333a2584;
                                 state = 2;
                                 continue;
                              }

                              if((i & 0x8000) != 0) {
                                 i &= 0xfab807dd;
                                 state = 1;
                                 continue;
                              }

                              if((i & 0x10) == 0) {
                                 i &= 0x2884de58;
                                 state = 0;
                                 continue;
                              }

                              if((i & 0x20000) != 0) {
                                 i &= 0xb35b5d36;
                                 cursor = 0;
                                 state = 5;
                                 continue;
                              }

                              continue dispatch;
                           }

                           state = 5;
                           continue;
                        case 5:
                           if((i & 1) == 0) {
                              if((i & 0x2000000) != 0) {
                                 if((i & 4) == 0) {
                                    if((i & 4) != 0) {
                                       i &= 0x1bb027e9;
                                       state = 4;
                                       continue;
                                    }

                                    if((i & 0x1000000) != 0) {
                                       if((i & 0x10) != 0) {
                                          if((i & 2) != 0) {
                                             if((i & 2) != 0) {
                                                if((i & 0x800000) != 0) {
                                                   i &= 0xcf003143;
                                                   continue dispatch;
                                                }

                                                i &= 0x9387311e;
                                                // In the ACTIVE phase, or with a non-zero cursor,
                                                // the whole window start to end is emitted as a
                                                // range through state 6. Otherwise only the single
                                                // value is emitted through state 7.
                                                if(InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                                                   state = 6;
                                                   continue;
                                                }

                                                state = 7;
                                                continue;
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

                                    state = 3;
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
                        case 6:
                           if((i & 0x800000) == 0) {
                              if((i & 2) == 0) {
                                 i &= 0xdf780dc9;
                                 state = 7;
                                 continue;
                              }

                              if((i & 0x20000) == 0) {
                                 i &= 0x76361c61;
                                 state = 5;
                                 continue;
                              }

                              if((i & 0x20000000) == 0) {
                                 if((i & 0x10) != 0) {
                                    if((i & 0x10) == 0) {
                                       i &= 0x66d328cf;
                                       state = 2;
                                       continue;
                                    }

                                    if((i & 4) != 0) {
                                       i &= 0x53af5258;
                                       state = 1;
                                       continue;
                                    }

                                    if((i & 0x10) != 0) {
                                       if((i & 0x10) == 0) {
                                          i &= 0xb99feef;
                                          continue dispatch;
                                       }

                                       i &= 0x8b434df2;
                                       // Emits the window indices start to end together with the
                                       // value chosen above. Leaving the switch then leads to the
                                       // advance step below.
                                       InterpolationSearch.wrap(sampler, value, start, end);
                                       break;
                                    }

                                    state = 0;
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
                        case 7:
                           if((i & 0x2000000) != 0) {
                              if((i & 0x2000000) == 0) {
                                 i &= 0x1e78d18b;
                                 state = 6;
                                 continue;
                              }

                              if((i & 0x20000) == 0) {
                                 i &= 0x7f559a0c;
                                 state = 5;
                                 continue;
                              }

                              if((i & 0x1000000) != 0) {
                                 if((i & 0x7fffffff) == 0) {
                                    i &= 0xf0c91088;
                                    state = 3;
                                    continue;
                                 }

                                 if((i & 0x1000000) == 0) {
                                    i &= 0x2562db75;
                                    state = 2;
                                    continue;
                                 }

                                 if((i & 1) == 0) {
                                    if((i & 2) != 0) {
                                       if((i & 0x20000) == 0) {
                                          i &= 0x918ee919;
                                          continue dispatch;
                                       }

                                       i &= 0x93ff131e;
                                       // Emits a single value with a second argument of 0.0
                                       // instead of a range.
                                       InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                                       break;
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

                           state = 8;
                           continue;
                        default:
                           if((i & 0x8000) == 0) {
                              if((i & 4) == 0) {
                                 if((i & 0x20000) != 0) {
                                    if((i & 0x800000) == 0) {
                                       if((i & 0x10000) == 0) {
                                          i &= 0x930c6259;
                                          state = 3;
                                          continue;
                                       }

                                       if((i & 0x20000000) == 0) {
                                          if((i & 0x40000) != 0) {
                                             i &= 0xfa77971b;
                                             state = 1;
                                             continue;
                                          }

                                          if((i & 0x800000) != 0) {
                                             i &= 0xd9ae187c;
                                             state = 0;
                                             continue;
                                          }

                                          if((i & 0x2000000) == 0) {
                                             i &= 0x142f7106;
                                             continue dispatch;
                                          }

                                          i &= 0x7f35d72;
                                          // The next window begins right after the last index of
                                          // this one. Example: a window ending at 6 gives next 7.
                                          next = end + 1;
                                          break steps;
                                       }

                                       state = 2;
                                       continue;
                                    }

                                    state = 4;
                                    continue;
                                 }

                                 state = 5;
                                 continue;
                              }

                              state = 6;
                              continue;
                           }

                           state = 7;
                           continue;
                        }

                        // In the ACTIVE phase, windows always advance through the default state to
                        // end + 1.
                        if(InterpolationSearch.phase == Phase.ACTIVE) {
                           state = 8;
                           continue;
                        }

                        // Outside the ACTIVE phase with cursor 0, start moves one sample on, so the
                        // next window begins at the next index.
                        next = start + 1;
                        if(cursor == 0) {
                           break;
                        }

                        state = 8;
                     }

                     i &= 0xfbf780bb;
                     // next becomes the start of the following window in this pass.
                     start = next;
                     // The last valid start is count − 1. Anything past that ends the pass.
                     if(next <= count - 1) {
                        break;
                     }

                     // Running out of samples does not return directly. It goes back through the
                     // exit check at the top of the restart loop.
                     exiting = 1;
                     continue restart;
                  }
               }
            }
         }
      }
   }
}
