/*
 * Wraps another Effect so that its test result is inverted, while its supported types and visitor
 * traversal are passed through from the wrapped effect. The wrap method runs a Pipeline once and
 * returns a new Pipeline that always hands back the same wrapper, and delegateOf exposes the
 * wrapped effect again. The render method walks the shared SampleTable.points array. For each step
 * it picks a position and a sample range from the static tolerance, phase and mode held by
 * InterpolationSearch, then passes them to one of the InterpolationSearch.wrap overloads.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Set;

import app.audio.resample.Visitor2;

import app.search2.EntityType;

import ai.memory.goal.Config;

import app.curve11.Effect;

import ai.patrol.GraphCache;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Pipeline;

import app.curve18.CurveSampler;

import app.math.SpawnPhase;
import app.math.InterpolationSearch;

import app.render4.SplineRenderer;

public class FilterWrapper implements Effect {
   private static String[] stringTable;
   /**
    * The wrapped effect. It is assigned once in the constructor and read by test,
    * getSupportedTypes, accept and delegateOf.
    */
   private final Effect delegate;
static{
   while(true) {
      if(14 != 0) {
         if(false) {
            while(true) {
               System.out.println("#0");
               if(false) {
                  break;
               }

               while(true) {
                  System.out.println("#1");
                  if(false) {
                     while(true) {
                        System.out.println("#2");
                        if(false) {
                           break;
                        }
                     }
                  }
               }
            }
         }

         int i =0x67c6305c&0xe7873a7d;
         break;
      }
   }
}
   /**
    * Private, so outside code obtains a wrapper through wrap or through the public two-argument
    * constructor.
    */
   private FilterWrapper(Effect delegate) { while(true) {
      if(14 != 0) {
         if(false) {
            while(true) {
               System.out.println("#0");
               if(false) {
                  break;
               }

               while(true) {
                  System.out.println("#1");
                  if(false) {
                     while(true) {
                        System.out.println("#2");
                        if(false) {
                           break;
                        }
                     }
                  }
               }
            }
         }

         int i =-1574220942;
         this.delegate = delegate;
         return;
      }
   }
}

   /**
    * The category is fixed and does not depend on the delegate's category.
    */
   @Override
   public SplineRenderer getCategory() { while(true) {
      if(14 != 0) {
         if(false) {
            while(true) {
               System.out.println("#0");
               if(false) {
                  break;
               }

               while(true) {
                  System.out.println("#1");
                  if(false) {
                     while(true) {
                        System.out.println("#2");
                        if(false) {
                           break;
                        }
                     }
                  }
               }
            }
         }

         int i =0xaa7dcf93&0xc37fcef1;
         return SpawnPhase.CATEGORY;
      }
   }
}

   /**
    * Reports the opposite of the delegate. For example, a delegate answering true for a graph
    * makes this answer false. The graph is passed on unchanged.
    */
   public final boolean test(GraphCache graph) { while(true) {
      if(14 != 0) {
         if(false) {
            while(true) {
               System.out.println("#0");
               if(false) {
                  break;
               }

               while(true) {
                  System.out.println("#1");
                  if(false) {
                     while(true) {
                        System.out.println("#2");
                        if(false) {
                           break;
                        }
                     }
                  }
               }
            }
         }

         int i =0xe5ba241a&0xedbc669e;
         return !delegate.test(graph);
      }
   }
}

   /**
    * Returns whatever set the delegate returns, so the wrapper claims exactly the delegate's
    * types.
    */
   @Override
   public Set<EntityType<?>> getSupportedTypes() { while(true) {
      if(14 != 0) {
         if(false) {
            while(true) {
               System.out.println("#0");
               if(false) {
                  break;
               }

               while(true) {
                  System.out.println("#1");
                  if(false) {
                     while(true) {
                        System.out.println("#2");
                        if(false) {
                           break;
                        }
                     }
                  }
               }
            }
         }

         int i =0x4eaba878&0x3f48ba1d;
         return delegate.getSupportedTypes();
      }
   }
}

   @Override
   public void accept(Visitor2 visitor) { while(true) {
      if(14 != 0) {
         if(false) {
            while(true) {
               System.out.println("#0");
               if(false) {
                  break;
               }

               while(true) {
                  System.out.println("#1");
                  if(false) {
                     while(true) {
                        System.out.println("#2");
                        if(false) {
                           break;
                        }
                     }
                  }
               }
            }
         }

         int i =0xbd059003&0x93053bc7;
         // The visitor sees this wrapper through the interface's default accept before it sees the
         // inner effect, so traversal order is outer then inner.
         Effect.super.accept(visitor);
         delegate.accept(visitor);
         return;
      }
   }
}

   public static Pipeline wrap(Pipeline builder) { while(true) {
      if(14 != 0) {
         if(false) {
            while(true) {
               System.out.println("#0");
               if(false) {
                  break;
               }

               while(true) {
                  System.out.println("#1");
                  if(false) {
                     while(true) {
                        System.out.println("#2");
                        if(false) {
                           break;
                        }
                     }
                  }
               }
            }
         }

         int i =0x3edee1dd&0xfeba4dcd;
         // The builder is executed exactly once, here. Each later call of the returned pipeline
         // yields this same wrapper instance and does not run the builder again.
         FilterWrapper effect = new FilterWrapper(builder.execute());
         return () -> { while(true) {
   if(14 != 0) {
      if(false) {
         while(true) {
            System.out.println("#0");
            if(false) {
               break;
            }

            while(true) {
               System.out.println("#1");
               if(false) {
                  while(true) {
                     System.out.println("#2");
                     if(false) {
                        break;
                     }
                  }
               }
            }
         }
      }

      int j =0xf519214e&0xebf01156;
      return effect;
   }
}
};
      }
   }
}

   /**
    * Reads the field directly, so a null argument raises NullPointerException.
    */
   public static Effect delegateOf(FilterWrapper effect) { while(true) {
      if(14 != 0) {
         if(false) {
            while(true) {
               System.out.println("#0");
               if(false) {
                  break;
               }

               while(true) {
                  System.out.println("#1");
                  if(false) {
                     while(true) {
                        System.out.println("#2");
                        if(false) {
                           break;
                        }
                     }
                  }
               }
            }
         }

         int k =0x4b66b8c2&0x1da776ee;
         return effect.delegate;
      }
   }
}

    /**
     * The config argument is not used; construction is the same as with the delegate alone.
     */
    public FilterWrapper(Effect delegate, Config config) {
      this(delegate);
   }

   public void render(CurveSampler source, CurveFlattener batcher) {
      // A zero tolerance skips the sample walk entirely and hands this effect and the whole source
      // to InterpolationSearch in one call.
      if(InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, source);
         return;
      }

      int count = CurveSampler.count();
      // The walk uses the first sample as its reference start, so SampleTable.points must hold at
      // least one element.
      double start = SampleTable.points[0];
      Profiler.mark();
      int index = 0;

      for(;;) {
         double target = 0.0;
         double position;
         int last;

         // Outside the active phase the target lies a thousandth of the tolerance before start.
         // For example, start 2.0 and tolerance 500 give a target of 1.5. The scan then stops at
         // the first index whose successor is not below start, or at the final index.
         if(InterpolationSearch.phase != Phase.ACTIVE) {
            target = start - InterpolationSearch.tolerance * 0.001;
            // skip the samples that still lie before the start position
            int i = index;
            while(i < count - 1 && SampleTable.points[i + 1] < start) {
               i++;
            }
            position = start;
            last = i;
         } else {
            // In the active phase the range spans round(tolerance) samples from index. For
            // example, tolerance 4.0 at index 2 gives last = 5, covering samples 2 to 5. If last
            // runs past the end, target stays 0.0.
            last = MathUtil.round(InterpolationSearch.tolerance) + index - 1;
            position = SampleTable.points[index];
            if(last < count) {
               target = SampleTable.points[last];
            }
         }

         boolean ranged = false;
         // Nothing is sent to InterpolationSearch for a range whose end lies beyond the sample
         // count.
         if(last < count) {
            // CURRENT keeps the chosen position and START moves it to the target. Any other mode
            // uses the midpoint; for example, target 5.0 and position 3.0 give 4.0.
            if(InterpolationSearch.mode != Mode.CURRENT) {
               if(InterpolationSearch.mode == Mode.START) {
                  position = target;
               } else {
                  position = 0.5 * (target + position);
               }
            }
            // A pending phase whose current sample still lies before start is handled like the
            // active phase, as a ranged call.
            ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
            // Ranged calls pass the source together with the index..last span. The other branch
            // sends only a position on the sampler's current curve.
            if(InterpolationSearch.phase == Phase.ACTIVE || ranged) {
               InterpolationSearch.wrap(source, position, index, last);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), position, 0.0);
            }
         }

         // outside the active phase a single point advances by one sample
         int next = InterpolationSearch.phase != Phase.ACTIVE && !ranged ? index + 1 : last + 1;
         // The walk ends once the next index would pass the final sample. For example, with count
         // 10 and last 9, next is 10 and the method returns.
         if(next > count - 1) {
            return;
         }
         index = next;
      }
   }
}
