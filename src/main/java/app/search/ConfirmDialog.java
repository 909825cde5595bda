/*
 * Shows a confirmation screen with a title, a wrapped message and one button, and also runs a
 * sample search used when drawing curves. The constructors store the callback, message and button
 * label. init must run before render, because it adds the button and fills wrappedLines for the
 * current width. render draws the background, the title and the stored lines, then lets BaseLayout
 * draw its widgets on top. tick counts ticksLeft down and enables the buttons when it hits zero,
 * while drawCurve walks SampleTable.points with a bit-driven step machine and passes the values it
 * picks to InterpolationSearch.wrap.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

import app.text.ITextComponent;
import app.text.ITextProperties;

import app.render.BaseLayout;
import app.render.ListEntryWidget;

import app.curve7.ButtonType;

import app.geometry.ButtonWidget;

import app.search2.SplinePath;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Screen whose only widget of its own is the confirm button added in init. BaseLayout keeps the
 * title, and render reads it back from there.
 */
public class ConfirmDialog extends BaseLayout {
   private static String[] sharedStrings;
   /**
    * Runs each time the confirm button is pressed. It is set once, in the four-argument
    * constructor.
    */
   private final Runnable onConfirm;
   /**
    * The raw message. init splits it into wrappedLines, and render draws only those lines, never
    * this field directly.
    */
   public final ITextComponent message;
   /**
    * Message lines fitted to the screen width by init and drawn in order by render. The list
    * object is final and is refilled in place instead of being replaced.
    */
   private final List<ITextProperties> wrappedLines = Lists.newArrayList();
   /**
    * Label handed to the confirm button widget that init creates.
    */
   public final ITextComponent buttonText;
   /**
    * Lowered by one on every tick. tick enables the buttons only on the tick where this lands on
    * exactly zero.
    */
   private int ticksLeft;

   static {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               decoy:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     decoyStep:
                     while (true) {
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
                                    continue decoyStep;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break decoy;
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

            int guard = 0x3935fb8a & 0xb8fd3bee;
            break;
         }
      }
   }

   /**
    * Form for callers that pick no label: it forwards to the four-argument constructor with
    * ButtonType.DEFAULT as the button text.
    */
   public ConfirmDialog(Runnable onConfirm, ITextComponent title, ITextComponent message) {
      // Every field is final and is assigned inside the delegated constructor, so nothing here
      // assigns anything after this call.
      this(onConfirm, title, message, ButtonType.DEFAULT);
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               decoy:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     decoyStep:
                     while (true) {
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
                                    continue decoyStep;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break decoy;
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

            int guard = -456133205;
            return;
         }
      }
   }

   /**
    * Main constructor: the title goes to BaseLayout, and the other three arguments go to this
    * class's final fields.
    */
   public ConfirmDialog(Runnable onConfirm, ITextComponent title, ITextComponent message, ITextComponent buttonText) {
      // Must come first in the constructor. render later reads the title back as this.title from
      // the base class.
      super(title);
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               decoy:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     decoyStep:
                     while (true) {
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
                                    continue decoyStep;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break decoy;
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

            int guard = -771464954;
            // Each final field is assigned exactly once here. A null callback is accepted now and
            // only fails, with a NullPointerException, when the button is pressed and run() is
            // called on it.
            this.onConfirm = onConfirm;
            this.message = message;
            this.buttonText = buttonText;
            return;
         }
      }
   }

   /**
    * Builds the button and the line cache from width, height and font, so those must hold the
    * current screen values when this runs.
    */
   @Override
   public void init() {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               decoy:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     decoyStep:
                     while (true) {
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
                                    continue decoyStep;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break decoy;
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

            int guard = 0x3d7cec47 & 0x7f4b7cfe;
            super.init();
            // Centres a 200-by-20 button by taking half the width minus half the button width.
            // With width 400 and height 240, x = 200 - 100 = 100, so the button spans 100 to 300,
            // and y = 240 / 6 + 168 = 40 + 168 = 208.
            this.addButton(new ListEntryWidget(this.width / 2 - 100, this.height / 6 + 168, 200, 20, this.buttonText, (button) -> {
               while (true) {
                  if (14 != 0) {
                     if (2 == 0) {
                        decoy:
                        while (true) {
                           System.out.println("#0");
                           if (2 != 0) {
                              decoyStep:
                              while (true) {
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
                                             continue decoyStep;
                                          }

                                          while (true) {
                                             System.out.println("#4");
                                             if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0) {
                                                   break decoy;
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

                     int buttonGuard = 0xf91f9ea3 & 0x7d95ae37;
                     // The press handler only runs the stored callback. Closing or switching
                     // screens is left to that callback.
                     this.onConfirm.run();
                     return;
                  }
               }
            }));
            // Clearing first stops lines from piling up when init runs again, for example after a
            // resize. Without it the message would be drawn twice.
            this.wrappedLines.clear();
            // Wraps at 50 pixels less than the screen width, which leaves 25 on each side once the
            // lines are centred. At width 400 no line is wider than 350.
            this.wrappedLines.addAll(this.font.split(this.message, this.width - 50));
            return;
         }
      }
   }

   /**
    * Draws one frame. The order matters because each draw paints over the ones before it.
    */
   @Override
   public void render(SplinePath path, int mouseX, int mouseY, float partialTicks) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               decoy:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     decoyStep:
                     while (true) {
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
                                    continue decoyStep;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break decoy;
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

            int guard = 0xe71bd808 & 0x97df39f;
            // Background goes first so that the text and button drawn after it stay visible.
            this.drawBackground(path);
            // Title is centred on x = width / 2 at y = 70, with colour 16777215, which is
            // 0xFFFFFF.
            drawCenteredText(path, this.font, this.title, this.width / 2, 70, 16777215);
            // Message lines start 20 pixels below the title's y.
            int y = 90;

            ITextProperties line;
            // Each line sits 9 pixels below the previous one, so three lines land at y = 90, 99
            // and 108. An empty list draws nothing, leaving only the title and the button.
            for(Iterator iterator = this.wrappedLines.iterator(); iterator.hasNext(); y += 9) {
               line = (ITextProperties)iterator.next();
               drawCenteredText(path, this.font, line, this.width / 2, y, 16777215);
               guard &= 0x721cda79;
            }

            guard &= 0x71bfdeca;
            // Base render comes last, so the button it draws lies over the background and the
            // message.
            super.render(path, mouseX, mouseY, partialTicks);
            return;
         }
      }
   }

   /**
    * Per-tick update: the base tick runs, then the countdown drops by one and, on reaching zero,
    * every button is switched on.
    */
   @Override
   public void tick() {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               decoy:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     decoyStep:
                     while (true) {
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
                                    continue decoyStep;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break decoy;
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

            int guard = 0x99b79697 & 0x8559feb7;
            super.tick();
            --this.ticksLeft;
            // The test is for exact equality, and the counter keeps falling below zero afterwards.
            // So the enabling loop runs once per arrival at zero, not on every later tick.
            if (this.ticksLeft == 0) {
               // Every entry in this.buttons is cast to ButtonWidget, so an entry of another type
               // would throw ClassCastException here.
               Iterator iterator = this.buttons.iterator();

               while(iterator.hasNext()) {
                  ButtonWidget button = (ButtonWidget)iterator.next();
                  button.enabled = true;
                  guard &= 0x3b3be6a7;
               }
            }

            guard &= 0x9d9316f7;
            return;
         }
      }
   }

   /**
    * With zero tolerance, this hands the whole job to InterpolationSearch.wrap(this, sampler).
    * Otherwise it moves start through SampleTable.points and, at each start, may call wrap with a
    * value taken from the samples. What each pass does depends on InterpolationSearch.phase and
    * mode and on sample comparisons; state only fixes the order in which the steps run.
    */
   @Override
   public void drawCurve(CurveSampler sampler, CurveFlattener sink) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               decoy:
               while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     decoyStep:
                     while (true) {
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
                                    continue decoyStep;
                                 }

                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break decoy;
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

            // the bits of state steer the flattened control flow below
            int state = 0xaac5aeff & 0xe5f4fb5d;
            boolean finished;
            // A tolerance of exactly 0.0 skips the search: wrap(this, sampler) runs and finished
            // is set, so the outer loop returns on its first turn. Any other value, negative ones
            // included, goes on to the search.
            if (InterpolationSearch.tolerance != (double)0.0F) {
               finished = false;
            } else {
               InterpolationSearch.wrap(this, sampler);
               finished = true;
            }

            // state starts as 0xaac5aeff & 0xe5f4fb5d = 0xa0c4aa5d. The 131072 bit is clear in it,
            // and every later change to state is an AND, so that bit stays clear and finished
            // always leads to return.
            outer:
            while (true) {
               if (finished) {
                  // Always true here, because the 131072 bit is never set, so this branch returns.
                  if ((state & 131072) == 0) {
                     int exitState = state & 0xede663c9;
                     return;
                  }

                  finished = false;
                  continue;
               }

               // True on the first turn, since the 1 bit is set in 0xa0c4aa5d.
               if ((state & 1) != 0) {
                  // Leaves state at 0xa0c4a24d. The ACTIVE branch keeps this value, while the
                  // other branch replaces it further down.
                  state &= 0xbacdb34d;
                  int start = 0;
                  // Read once, so the bound stays fixed for the whole search. Every index compared
                  // below is checked against it.
                  int count = CurveSampler.count();
                  // target is fixed to the first sample for the whole search. If points has no
                  // entries, this read throws ArrayIndexOutOfBoundsException before any step runs.
                  double target = SampleTable.points[0];
                  Profiler.mark();

                  // One turn per start position: pick end, value and lower, run the steps, then
                  // move start to next.
                  while (true) {
                     // Reset on every turn, so in the ACTIVE branch lower stays 0.0 when index
                     // falls outside the samples.
                     double lower = 0.0;
                     int index;
                     double value;
                     int end;
                     // Outside ACTIVE, end is found by scanning forward from start, and value
                     // begins as target.
                     if (InterpolationSearch.phase != Phase.ACTIVE) {
                        int masked = state & 0x315426fb;
                        // lower sits one thousandth of the tolerance below target: a tolerance of
                        // 4.0 with a target of 2.0 gives 1.996.
                        lower = target - InterpolationSearch.tolerance * 0.001;
                        index = start;
                        while (true) {
                           // Stops at the first index whose next sample is not below target, or at
                           // count - 1. index + 1 is read only after index < count - 1 has been
                           // checked. For points {2.0, 1.0, 3.0} with start 0 and target 2.0,
                           // points[1] = 1.0 is below target so index becomes 1, and points[2] =
                           // 3.0 is not, so end = 1.
                           if (index >= count - 1 || !(SampleTable.points[index + 1] < target)) {
                              // Sets state to 0x00442049. Every mask this branch applies
                              // afterwards leaves that value unchanged, so each turn runs the
                              // steps in the same order.
                              state = masked & 0x5a76e1cf;
                              value = target;
                              end = index;
                              break;
                           }
                           index++;
                        }
                     } else {
                        // In ACTIVE, end lies MathUtil.floor(tolerance) - 1 places past start. If
                        // that call gives 3 with start 0, then end = 2 and next later becomes 3.
                        index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                        // In this branch value begins as the sample at start, and target plays no
                        // part.
                        double first = SampleTable.points[start];
                        value = first;
                        end = index;
                        // lower takes the sample at end only when end is inside the array;
                        // otherwise it keeps 0.0.
                        if (index < count) {
                           lower = SampleTable.points[index];
                           end = index;
                           value = first;
                        }
                     }

                     // Picks the first step. With the bits that both branches carry, this reduces
                     // to three cases: end >= count gives step 0, a mode other than CURRENT gives
                     // step 1, and CURRENT gives step 3.
                     dispatch:
                     while (true) {
                        int step;
                        if ((state & 262144) != 0) {
                           if ((state & 8192) == 0) {
                              state &= 0x819146c3;
                              step = 7;
                           } else if ((state & 8) != 0) {
                              if ((state & 262144) == 0) {
                                 state &= 0x95fafc4a;
                                 step = 5;
                              } else if ((state & 16384) != 0) {
                                 state &= 0x996e38c8;
                                 step = 4;
                              } else if ((state & 262144) != 0) {
                                 if ((state & 524288) != 0) {
                                    state &= 0xb1fd322e;
                                    step = 2;
                                 } else if ((state & 16777216) != 0) {
                                    state &= 0x5d0ebc93;
                                    step = 1;
                                 } else if ((state & 67108864) == 0) {
                                    state &= 0x9bc4bbe9;
                                    if (end >= count) {
                                       // Outside ACTIVE, end stays at or below count - 1 whenever
                                       // count is positive, so this case needs a count of 0 or
                                       // less there. In ACTIVE it happens once
                                       // MathUtil.floor(tolerance) + start - 1 reaches count.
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

                        int next;
                        // Steps hand control to each other by setting step. The loop ends either
                        // through a plain break out of the switch, which reaches the checks after
                        // it, or through break steps in step 8, which has already set next.
                        steps:
                        while (true) {
                           switch (step) {
                              case 0:
                                 // With the bit values these branches carry, step 0 always ends in
                                 // the branch that zeroes index. No wrap call follows, and the
                                 // turn only advances start.
                                 if ((state & 67108864) != 0) {
                                    state &= 0x8064b16;
                                    step = 8;
                                    continue;
                                 }

                                 if ((state & 8192) == 0) {
                                    state &= 0xedd7dc1b;
                                    step = 7;
                                    continue;
                                 }

                                 if ((state & 1) != 0) {
                                    if ((state & 8192) != 0) {
                                       if ((state & 1) != 0) {
                                          if ((state & 64) == 0) {
                                             state &= 0x296138d4;
                                             step = 3;
                                             continue;
                                          }

                                          if ((state & 4194304) != 0) {
                                             if ((state & 2147483647) == 0) {
                                                state &= 0x192e5204;
                                                step = 1;
                                                continue;
                                             }

                                             if ((state & 16384) == 0) {
                                                state &= 0x1dd42d7b;
                                                // This break leaves the switch with index 0. After
                                                // the switch, outside the ACTIVE phase, index 0 ends
                                                // the step loop and start moves one sample on.
                                                index = 0;
                                                break;
                                             }
                                             continue dispatch;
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
                              case 1:
                                 // With the carried bit values, step 1 always reaches the START
                                 // test further down. START copies lower into value; any other
                                 // mode goes on to step 2.
                                 if ((state & 67108864) != 0) {
                                    state &= 0x2d83e67b;
                                    step = 8;
                                    continue;
                                 }

                                 if ((state & 131072) == 0) {
                                    if ((state & 1) == 0) {
                                       state &= ~0xffc258;
                                       step = 6;
                                       continue;
                                    }

                                    if ((state & 2147483647) != 0) {
                                       if ((state & 8) != 0) {
                                          if ((state & 262144) != 0) {
                                             if ((state & 64) != 0) {
                                                if ((state & 67108864) == 0) {
                                                   if ((state & 131072) != 0) {
                                                      state &= 0xb7c024b1;
                                                      continue dispatch;
                                                   }

                                                   state &= 0xb2ecb8c9;
                                                   // A mode that is neither CURRENT nor START goes on
                                                   // to step 2, which averages value with lower.
                                                   if (InterpolationSearch.mode != Mode.START) {
                                                      step = 2;
                                                      continue;
                                                   }

                                                   // Under START the value becomes lower. Outside
                                                   // ACTIVE that is target minus tolerance / 1000; in
                                                   // ACTIVE it is the sample at end, or 0.0.
                                                   value = lower;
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
                                       }

                                       step = 4;
                                       continue;
                                    }

                                    step = 5;
                                    continue;
                                 }

                                 step = 7;
                                 continue;
                              case 2:
                                 if ((state & 4194304) == 0) {
                                    state &= 0xfe04ef59;
                                    step = 8;
                                    continue;
                                 }

                                 if ((state & 16384) == 0) {
                                    if ((state & 4194304) == 0) {
                                       state &= 0x73253ad;
                                       step = 6;
                                       continue;
                                    }

                                    if ((state & 1) == 0) {
                                       state &= 0xe6579df2;
                                       step = 5;
                                       continue;
                                    }

                                    if ((state & 262144) == 0) {
                                       state &= 0x75b26551;
                                       step = 4;
                                       continue;
                                    }

                                    if ((state & 16384) != 0) {
                                       state &= 0x22903aec;
                                       step = 3;
                                       continue;
                                    }

                                    if ((state & 8192) != 0) {
                                       if ((state & 16384) != 0) {
                                          state &= 0x78423bf7;
                                          step = 0;
                                          continue;
                                       }

                                       if ((state & 524288) == 0) {
                                          state &= 0x7de76bdf;
                                          // Midpoint of lower and value: lower 1.996 and target
                                          // 2.0 give 1.998. In ACTIVE the result is halfway
                                          // between the samples at start and at end.
                                          value = 0.5 * (lower + value);
                                          step = 3;
                                          continue;
                                       }
                                       continue dispatch;
                                    }

                                    step = 1;
                                    continue;
                                 }

                                 step = 7;
                                 continue;
                              case 3:
                                 if ((state & 8) == 0) {
                                    state &= 0x355ca5d5;
                                    step = 8;
                                    continue;
                                 }

                                 if ((state & 2147483647) == 0) {
                                    state &= 0x4da840a3;
                                    step = 7;
                                    continue;
                                 }

                                 if ((state & 262144) != 0) {
                                    if ((state & 524288) != 0) {
                                       state &= 0x7e88ba0e;
                                       step = 5;
                                       continue;
                                    }

                                    if ((state & 262144) != 0) {
                                       if ((state & 16777216) == 0) {
                                          if ((state & 16384) == 0) {
                                             if ((state & 64) == 0) {
                                                state &= 0xf9025092;
                                                step = 0;
                                                continue;
                                             }

                                             if ((state & 67108864) != 0) {
                                                state &= 0xb00ee62d;
                                                continue dispatch;
                                             }

                                             state &= 0x5beebddd;
                                             // Outside ACTIVE, the ranged call in step 6 needs
                                             // phase PENDING and a start sample below target;
                                             // failing either sends control to step 4, which
                                             // zeroes index. In ACTIVE the phase test alone sends
                                             // control to step 4.
                                             if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < target)) {
                                                step = 4;
                                                continue;
                                             }

                                             // From here index serves only as a marker. In step 5
                                             // it selects step 6, and after the switch it stops
                                             // index == 0 from ending the step loop.
                                             index = 1;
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
                              case 4:
                                 if ((state & 131072) == 0) {
                                    if ((state & 8192) != 0) {
                                       if ((state & 4194304) != 0) {
                                          if ((state & 67108864) == 0) {
                                             if ((state & 524288) != 0) {
                                                state &= 0xa9b1e4f8;
                                                step = 3;
                                                continue;
                                             }

                                             if ((state & 64) != 0) {
                                                if ((state & 8) != 0) {
                                                   if ((state & 1) != 0) {
                                                      if ((state & 1) == 0) {
                                                         state &= 0x47cbf736;
                                                         continue dispatch;
                                                      }

                                                      state &= 0x90d661fb;
                                                      // Zeroing index makes step 5 pick the single-point
                                                      // call in step 7 outside ACTIVE. In ACTIVE step 5
                                                      // ignores it and still goes to step 6.
                                                      index = 0;
                                                      step = 5;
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

                                          step = 5;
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
                              case 5:
                                 if ((state & 2147483647) != 0) {
                                    if ((state & 8) == 0) {
                                       state &= 0x9061cfe4;
                                       step = 7;
                                       continue;
                                    }

                                    if ((state & 8192) == 0) {
                                       state &= 0x6512c761;
                                       step = 6;
                                       continue;
                                    }

                                    if ((state & 16777216) != 0) {
                                       state &= 0x455062ac;
                                       step = 4;
                                       continue;
                                    }

                                    if ((state & 2147483647) == 0) {
                                       state &= 0x59e9fc19;
                                       step = 3;
                                       continue;
                                    }

                                    if ((state & 67108864) != 0) {
                                       state &= 0x11ac32b0;
                                       step = 2;
                                       continue;
                                    }

                                    if ((state & 262144) != 0) {
                                       if ((state & 8) != 0) {
                                          if ((state & 67108864) != 0) {
                                             state &= 0xb2914fac;
                                             continue dispatch;
                                          }

                                          state &= 0x3f54ba6d;
                                          // ACTIVE, or a nonzero index, leads to the ranged call
                                          // in step 6; otherwise control goes to step 7.
                                          if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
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

                                 step = 8;
                                 continue;
                              case 6:
                                 if ((state & 2147483647) != 0) {
                                    if ((state & 67108864) == 0) {
                                       if ((state & 8192) != 0) {
                                          if ((state & 262144) == 0) {
                                             state &= 0xa7cd9648;
                                             step = 4;
                                             continue;
                                          }

                                          if ((state & 2147483647) == 0) {
                                             state &= 0x1a75a0cf;
                                             step = 3;
                                             continue;
                                          }

                                          if ((state & 2147483647) == 0) {
                                             state &= 0x488435d;
                                             step = 2;
                                             continue;
                                          }

                                          if ((state & 64) == 0) {
                                             state &= 0xa8dfc3a4;
                                             step = 1;
                                             continue;
                                          }

                                          if ((state & 67108864) != 0) {
                                             state &= 0x6159a4ae;
                                             step = 0;
                                             continue;
                                          }

                                          if ((state & 1) != 0) {
                                             state &= 0x9ece4d9;
                                             // Passes value together with the range start..end.
                                             // After the switch, ACTIVE reaches step 8 directly,
                                             // and outside ACTIVE index 1 also leads there, so in
                                             // both cases start jumps past end.
                                             InterpolationSearch.wrap(sampler, value, start, end);
                                             break;
                                          }
                                          continue dispatch;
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
                                 if ((state & 16384) == 0) {
                                    if ((state & 8) == 0) {
                                       state &= ~0x1efcbd;
                                       step = 6;
                                       continue;
                                    }

                                    if ((state & 8192) != 0) {
                                       if ((state & 64) == 0) {
                                          state &= 0xb6a1b1d;
                                          step = 4;
                                          continue;
                                       }

                                       if ((state & 64) == 0) {
                                          state &= 0x6b560e94;
                                          step = 3;
                                          continue;
                                       }

                                       if ((state & 16384) != 0) {
                                          state &= 0xddd95bcd;
                                          step = 2;
                                          continue;
                                       }

                                       if ((state & 4194304) != 0) {
                                          if ((state & 8192) != 0) {
                                             if ((state & 64) != 0) {
                                                state &= 0x84cf7179;
                                                // Single-point call on CurveSampler.current() with
                                                // 0.0 as its third argument. Outside ACTIVE index is
                                                // 0 at this point, so after the switch next is start
                                                // + 1.
                                                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                                break;
                                             }
                                             continue dispatch;
                                          }

                                          step = 0;
                                          continue;
                                       }

                                       step = 1;
                                       continue;
                                    }

                                    step = 5;
                                    continue;
                                 }

                                 step = 8;
                                 continue;
                              default:
                                 if ((state & 16777216) == 0) {
                                    if ((state & 16384) != 0) {
                                       state &= 0xdf8d4a47;
                                       step = 6;
                                       continue;
                                    }

                                    if ((state & 16777216) != 0) {
                                       state &= 0xcf1031cf;
                                       step = 5;
                                       continue;
                                    }

                                    if ((state & 2147483647) == 0) {
                                       state &= 0x7ba7881d;
                                       step = 4;
                                       continue;
                                    }

                                    if ((state & 16384) == 0) {
                                       if ((state & 16777216) != 0) {
                                          state &= 0x9707553d;
                                          step = 2;
                                          continue;
                                       }

                                       if ((state & 262144) != 0) {
                                          if ((state & 1) != 0) {
                                             if ((state & 16777216) != 0) {
                                                state &= 0x13e74d5;
                                                continue dispatch;
                                             }

                                             state &= 0xa667f7f9;
                                             // next is one past end, so the following turn begins
                                             // after the range just handled: end 2 gives start 3.
                                             next = end + 1;
                                             break steps;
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

                                 step = 7;
                                 continue;
                           }

                           // In ACTIVE, every break out of the switch continues to step 8, so next
                           // becomes end + 1 whatever the step did.
                           if (InterpolationSearch.phase == Phase.ACTIVE) {
                              step = 8;
                              continue;
                           }

                           // Outside ACTIVE, next is the current start plus one. A zero index ends
                           // the step loop with that, so the following pass begins one sample
                           // on.
                           next = start + 1;
                           if (index == 0) {
                              break;
                           }

                           step = 8;
                        }

                        // This mask keeps every bit the steps test, so the next turn takes the
                        // same path as this one.
                        state &= 0x614ce46f;
                        // start only moves forward here. Outside ACTIVE it grows by at least one
                        // each turn, because next is start + 1 or end + 1 and end is never below
                        // start.
                        start = next;
                        // Turns continue while next is a valid index. With count 4, next can reach
                        // 3, and next = 4 ends the search.
                        if (next <= count - 1) {
                           break;
                        }

                        // Running past the last sample sets finished. Because the 131072 bit is
                        // clear, the outer loop then returns.
                        finished = true;
                        continue outer;
                     }
                  }
               }

               // Reached only when the 1 bit of state is clear at the check above. Setting
               // finished lets the next outer turn return.
               finished = true;
            }
         }
      }
   }
}
