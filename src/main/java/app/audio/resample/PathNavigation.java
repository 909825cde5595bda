/*
 * Extends AbstractChestedHorse and overrides its navigation outcome hooks, its breeding rules and
 * its curve travel. stepSuccess, stepFailure, stepBlocked and createPath let the parent do its
 * work first, then return a fixed SoundEvent constant in place of the parent's result. findNode
 * returns NOT_FOUND without consulting the parent. Breeding pairs this type with itself or with
 * Goal, and createChild picks the child's EntityType from the partner's type. travel walks the
 * shared SampleTable.points array in windows, steered by the static tolerance, phase and mode of
 * InterpolationSearch, and hands each window to one of the InterpolationSearch.wrap overloads.
 */
package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import javax.annotation.Nullable;

import app.pathing.SoundEvent;

import app.curve.DrawContext;

import app.curve2.AbstractContainer;

import app.curve20.World;

import app.curve11.AgeableCreature;

import app.audio.resample.Goal;

import app.search2.EntityType;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.BreedableAnimal;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.AbstractChestedHorse;

import app.curve20.Context;

/**
 * Instances declare no fields of their own. travel works on the static state of
 * InterpolationSearch and SampleTable, so walks on different instances share that state.
 */
public class PathNavigation extends AbstractChestedHorse {
  static {
    int flags = 0;
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
            next:
            while (true) {
              System.out.println("#0");
              if (2 != 0) {
                  retry:
                  while (true) {
                    System.out.println("#1");
                    if (2 == 0)
                      break;
                    while (true) {
                      System.out.println("#2");
                      if (2 != 0) {
                          while (true) {
                            System.out.println("#3");
                            if (2 == 0)
                              continue retry;
                            while (true) {
                              System.out.println("#4");
                              if (2 != 0) {
                                System.out.println("#5");
                                if (2 != 0)
                                  break next;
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
        flags &= ~0xbaf47b;
        flags &= ~0x382e1b;
        break;
      }
    }
  }

  private static String[] tokens;

  /**
   * Hands the entity type and world straight to the parent constructor and sets nothing else up,
   * so an instance starts with whatever state the parent gives it.
   */
  public PathNavigation(EntityType<? extends PathNavigation> type, World world) {
    super(type, world);
    int flags = 0;
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
            next:
            while (true) {
              System.out.println("#0");
              if (2 != 0) {
                  retry:
                  while (true) {
                    System.out.println("#1");
                    if (2 == 0)
                      break;
                    while (true) {
                      System.out.println("#2");
                      if (2 != 0) {
                          while (true) {
                            System.out.println("#3");
                            if (2 == 0)
                              continue retry;
                            while (true) {
                              System.out.println("#4");
                              if (2 != 0) {
                                System.out.println("#5");
                                if (2 != 0)
                                  break next;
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
        flags = -1646033597;
        return;
      } 
    } 
  }

  /**
   * Runs the parent's success handling for its side effects, then discards the parent's result and
   * reports SoundEvent.SUCCESS instead. Callers therefore see the same constant whatever the
   * parent returned.
   */
  @Override
  public DrawContext stepSuccess() {
    int flags = 0;
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
            next:
            while (true) {
              System.out.println("#0");
              if (2 != 0) {
                  retry:
                  while (true) {
                    System.out.println("#1");
                    if (2 == 0)
                      break;
                    while (true) {
                      System.out.println("#2");
                      if (2 != 0) {
                          while (true) {
                            System.out.println("#3");
                            if (2 == 0)
                              continue retry;
                            while (true) {
                              System.out.println("#4");
                              if (2 != 0) {
                                System.out.println("#5");
                                if (2 != 0)
                                  break next;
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
        flags &= 0x61fbf762;
        super.stepSuccess();
        return SoundEvent.SUCCESS;
      } 
    } 
  }

  /**
   * Same shape as stepSuccess: the parent's failure handling runs first, and SoundEvent.FAILURE
   * replaces whatever it returned.
   */
  @Override
  public DrawContext stepFailure() {
    int flags = 0;
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
            next:
            while (true) {
              System.out.println("#0");
              if (2 != 0) {
                  retry:
                  while (true) {
                    System.out.println("#1");
                    if (2 == 0)
                      break;
                    while (true) {
                      System.out.println("#2");
                      if (2 != 0) {
                          while (true) {
                            System.out.println("#3");
                            if (2 == 0)
                              continue retry;
                            while (true) {
                              System.out.println("#4");
                              if (2 != 0) {
                                System.out.println("#5");
                                if (2 != 0)
                                  break next;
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
        flags &= 0x85cb9016;
        super.stepFailure();
        return SoundEvent.FAILURE;
      } 
    } 
  }

  /**
   * Same shape as stepSuccess: the parent's blocked handling runs first, and SoundEvent.BLOCKED
   * replaces whatever it returned.
   */
  @Override
  public DrawContext stepBlocked() {
    int flags = 0;
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
            next:
            while (true) {
              System.out.println("#0");
              if (2 != 0) {
                  retry:
                  while (true) {
                    System.out.println("#1");
                    if (2 == 0)
                      break;
                    while (true) {
                      System.out.println("#2");
                      if (2 != 0) {
                          while (true) {
                            System.out.println("#3");
                            if (2 == 0)
                              continue retry;
                            while (true) {
                              System.out.println("#4");
                              if (2 != 0) {
                                System.out.println("#5");
                                if (2 != 0)
                                  break next;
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
        flags &= 0xe8eaea0b;
        super.stepBlocked();
        return SoundEvent.BLOCKED;
      } 
    } 
  }

  /**
   * Skips the parent entirely and returns SoundEvent.NOT_FOUND, so this override makes no node
   * lookup of its own.
   */
  @Override
  @Nullable
  public DrawContext findNode() {
    int flags = 0;
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
            next:
            while (true) {
              System.out.println("#0");
              if (2 != 0) {
                  retry:
                  while (true) {
                    System.out.println("#1");
                    if (2 == 0)
                      break;
                    while (true) {
                      System.out.println("#2");
                      if (2 != 0) {
                          while (true) {
                            System.out.println("#3");
                            if (2 == 0)
                              continue retry;
                            while (true) {
                              System.out.println("#4");
                              if (2 != 0) {
                                System.out.println("#5");
                                if (2 != 0)
                                  break next;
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
        flags &= 0x1d4c63ae;
        return SoundEvent.NOT_FOUND;
      } 
    } 
  }

  /**
   * The parent builds the path from context first. Whatever it returns is replaced by
   * SoundEvent.CREATED.
   */
  @Override
  public DrawContext createPath(Context context) {
    int flags = 0;
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
            next:
            while (true) {
              System.out.println("#0");
              if (2 != 0) {
                  retry:
                  while (true) {
                    System.out.println("#1");
                    if (2 == 0)
                      break;
                    while (true) {
                      System.out.println("#2");
                      if (2 != 0) {
                          while (true) {
                            System.out.println("#3");
                            if (2 == 0)
                              continue retry;
                            while (true) {
                              System.out.println("#4");
                              if (2 != 0) {
                                System.out.println("#5");
                                if (2 != 0)
                                  break next;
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
        flags &= 0xfcca214;
        super.createPath(context);
        return SoundEvent.CREATED;
      } 
    } 
  }

  /**
   * A pair qualifies only when the partner is another object, is a PathNavigation or a Goal, and
   * both this and the partner report canBreed. For example, passing this returns false, and a
   * partner of an unrelated type returns false before any canBreed call is made.
   */
  @Override
  public boolean isMateFor(BreedableAnimal animal) {
    int flags = 0;
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
            next:
            while (true) {
              System.out.println("#0");
              if (2 != 0) {
                  retry:
                  while (true) {
                    System.out.println("#1");
                    if (2 == 0)
                      break;
                    while (true) {
                      System.out.println("#2");
                      if (2 != 0) {
                          while (true) {
                            System.out.println("#3");
                            if (2 == 0)
                              continue retry;
                            while (true) {
                              System.out.println("#4");
                              if (2 != 0) {
                                System.out.println("#5");
                                if (2 != 0)
                                  break next;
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
        flags &= 0xd2815dd8;
        flags &= 0x56a91b19;
        if (animal != this) {
          if (!(animal instanceof PathNavigation) && !(animal instanceof Goal))
            return false;
          // canBreed on this is checked first. If it is false, short-circuit evaluation means the
          // partner's canBreed is never called. The partner is cast to AbstractContainer to reach
          // its canBreed.
          return canBreed() && ((AbstractContainer)animal).canBreed();
        } 
        return false;
      } 
    } 
  }

  /**
   * The child type depends only on the partner. A Goal partner yields EntityType.BREEDING and
   * anything else yields EntityType.BASE; this object's own type plays no part.
   */
  @Override
  public AgeableCreature createChild(AgeableCreature animal) {
    int flags = 0;
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
            next:
            while (true) {
              System.out.println("#0");
              if (2 != 0) {
                  retry:
                  while (true) {
                    System.out.println("#1");
                    if (2 == 0)
                      break;
                    while (true) {
                      System.out.println("#2");
                      if (2 != 0) {
                          while (true) {
                            System.out.println("#3");
                            if (2 == 0)
                              continue retry;
                            while (true) {
                              System.out.println("#4");
                              if (2 != 0) {
                                System.out.println("#5");
                                if (2 != 0)
                                  break next;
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
        flags &= 0x6f913723;
        flags &= 0xefe3ac7f;
        EntityType childType = EntityType.BASE;
        if (!(animal instanceof Goal)) {
          flags &= 0x7fdab76c;
        } else {
          childType = EntityType.BREEDING;
        } 
        // The result of create is cast without a check. Each of the two possible types must
        // therefore create an AbstractContainer, or the cast throws ClassCastException.
        AbstractContainer child = (AbstractContainer)childType.create(GameClock);
        flags &= 0x6fe33462;
        // The partner and the new child go to the inherited setOffspringAttributes before the
        // child is returned, so the caller receives a child that has already been through that
        // step.
        setOffspringAttributes(animal, child);
        return child;
      } 
    } 
  }

  /**
   * Walks samples 0 to k-1 of SampleTable.points in consecutive windows and sends each window, or
   * a single value, to an InterpolationSearch.wrap overload. In the ACTIVE phase the window end j
   * comes from counting tolerance samples. In other phases j comes from scanning forward while
   * samples stay below the first sample. mode then decides which value goes along with the window.
   */
  @Override
  public void travel(CurveSampler sampler, CurveFlattener flattener) {
    int flags = 0;
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
            next:
            while (true) {
              System.out.println("#0");
              if (2 != 0) {
                  retry:
                  while (true) {
                    System.out.println("#1");
                    if (2 == 0)
                      break;
                    while (true) {
                      System.out.println("#2");
                      if (2 != 0) {
                          while (true) {
                            System.out.println("#3");
                            if (2 == 0)
                              continue retry;
                            while (true) {
                              System.out.println("#4");
                              if (2 != 0) {
                                System.out.println("#5");
                                if (2 != 0)
                                  break next;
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
        flags &= 0xd9089480;
        flags &= 0xc99955c8;
        // A tolerance of exactly zero skips windowing altogether: the whole job goes to the
        // two-argument wrap with this object and the sampler, and the method returns at once.
        if (InterpolationSearch.tolerance == 0.0D) {
          InterpolationSearch.wrap(this, sampler);
          return;
        } 
        // i is the start of the current window. k, from CurveSampler.count, is the number of
        // samples the walk may touch, and window ends are checked against k rather than against
        // the array length.
        int i = 0;
        int k = CurveSampler.count();
        // points[0] is read before k is consulted, so the table needs at least one entry even when
        // k is 0.
        double first = SampleTable.points[0];
        // Profiler.mark is called once before the walk, not once per window.
        Profiler.mark();
        // first is fixed at the first sample and is never updated inside the loop, so every window is
        // measured against that same value.
        while (true) {
          // bound, like flag below, is reset on each pass, so a window never inherits the previous
          // window's values.
          double bound = 0.0D;
          int j;
          double value;
          // phase is read again on every pass instead of being held in a local, so each window
          // follows whatever phase the static field holds at that moment.
          if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, tolerance is scaled by 0.001 and taken off first. For example, tolerance
            // 250 and first = 3.0 give bound = 2.75.
            bound = first - InterpolationSearch.tolerance * 0.001D;
            j = i;
            // The scan stops at k - 1, so j < k holds whenever i < k. For example, points = [3.0,
            // 1.0, 2.0, 5.0], k = 4 and i = 0 give j = 2, because samples 1 and 2 lie below first
            // and sample 3 does not.
            while (j < k - 1 && SampleTable.points[j + 1] < first)
              j++;
            // Outside ACTIVE the value starts as first for every window, so only the mode step
            // below can move it away from the table's first sample.
            value = first;
          } else {
            // In ACTIVE, the window spans tolerance samples starting at i. For example, tolerance 4
            // and i = 0 give j = 3, covering samples[0..3].
            j = MathUtil.toInt(InterpolationSearch.tolerance) + i - 1;
            // In ACTIVE the value starts as the window's own first sample, points[i], rather than
            // the table's first sample.
            value = SampleTable.points[i];
            // bound is read only when the window ends inside the table. Otherwise it keeps 0.0 and
            // nothing is processed for this window.
            if (j < k)
              bound = SampleTable.points[j];
          } 
          // flag starts false on every pass, so a window that runs past k - 1 never counts as
          // passed on.
          boolean flag = false;
          // When the window runs past k - 1, no wrap call is made and the value computed above
          // goes unused for this pass.
          if (j < k) {
            // CURRENT keeps value as it is, START uses bound, and any other mode takes the midpoint. For
            // example, value = 2.0 and bound = 6.0 give 4.0.
            if (InterpolationSearch.mode != Mode.CURRENT) {
              if (InterpolationSearch.mode != Mode.START) {
                // Outside ACTIVE this midpoint mixes first with the lowered bound. For example,
                // first = 3.0 and bound = 2.75 give 2.875.
                value = 0.5D * (bound + value);
              } else {
                value = bound;
              } 
            } 
            // A PENDING window counts as passed on only when its first sample lies below first.
            flag = (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < first);
            // Only ACTIVE or pending windows are processed as an index range on the path. All other
            // windows go to the current sampler with a zero offset.
            if (InterpolationSearch.phase == Phase.ACTIVE || flag) {
              // After this call i moves to j + 1, so passed-on windows never overlap. For example,
              // i = 0 and j = 3 make the next window start at sample 4.
              InterpolationSearch.wrap(sampler, value, i, j);
            } else {
              // Because i then advances by only one, the next window starts one sample later and
              // may cover samples this window already spanned. The same samples can therefore feed
              // several of these single-value calls.
              InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            } 
          } 
          // a segment that was not passed on moves the start one sample on
          if (InterpolationSearch.phase == Phase.ACTIVE || flag)
            i = j + 1;
          else
            i++;
          // In ACTIVE, a trailing window with j >= k is not processed, and because i then becomes j
          // + 1 >= k, the walk ends here.
          if (i > k - 1)
            return;
        } 
      } 
    } 
  }
}
