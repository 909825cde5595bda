package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.geom.ScatterConfig;

import app.curve5.ChunkContext;

import app.curve8.CurveSegments;

import app.curve12.TrunkPlacerType;

import ai.memory.goal.ShapePlacer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Shape placer registered as TrunkPlacerType.SHAPE. CODEC builds instances from five decoded
 * integers. generate places one layer per height through placeLayer. shouldSkip draws a random
 * value only when its index arguments meet one condition. fillSamples either hands the whole
 * placer to InterpolationSearch in a single call, or walks SampleTable.points and makes one wrap
 * call per step. The class declares no instance fields, so all per-instance settings live in the
 * ShapePlacer superclass.
 */
public class ShapeFeatureConfig extends ShapePlacer
{

private static String[] names;
/**
 * Decodes a config by reading the five integers that codecParts declares, then calling the
 * constructor with them in the same order. The decoding order and the constructor's parameter
 * order must stay in step, or values land in the wrong slots.
 */
public static final Codec<ShapeFeatureConfig> CODEC;
static {
    while (true) {
        if (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner: while (true) {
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
                                            continue inner;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
            int mask = 0xf2932b5a & 0xd2fd2afa;
            // RecordCodecBuilder.create takes a function from the builder instance to the decoded
            // product. Here that product is the five-field group from codecParts, with a
            // constructor applied to it.
            CODEC = RecordCodecBuilder
              .create( instance -> {
                  while (true) {
                      if (14 != 0) {
                          if (2 == 0) {
                              outer: while (true) {
                                  System.out.println("#0");
                                  if (2 != 0) {
                                      inner: while (true) {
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
                                                          continue inner;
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
                                                  }
                                              }
                                          }
                                      }
                                  }
                              }
                          }
                          int mask2 = 0xf3d577b8 & 0xa5b37f94;
                          // The raw Function5 cast leaves the five arguments typed as Object. Each
                          // is cast to Integer and unboxed before the call, so a field decoded as
                          // anything other than an Integer fails here with a ClassCastException.
                          // The values bind by position: baseHeight becomes radius, heightRandA
                          // becomes radiusRandom, heightRandB becomes offset, shapeNumber becomes
                          // offsetRandom, and shapeWidth becomes height.
                          return codecParts( instance )
                                     .apply( instance, (Function5)
                                                       ( baseHeight, heightRandA, heightRandB, shapeNumber, shapeWidth ) ->
                                                         new ShapeFeatureConfig( ((Integer) baseHeight).intValue(), ((Integer) heightRandA).intValue(), ((Integer) heightRandB).intValue(), ((Integer) shapeNumber).intValue(), ((Integer) shapeWidth).intValue() ) );
                      }
                  }
              } );
            // Leaving the loop right after CODEC is assigned ends the static initializer with the
            // final field set exactly once.
            break;
        }
    }
}

/**
 * Builds a shape placer whose five sizing values go to ShapePlacer unchanged. The class itself
 * stores nothing extra.
 */
public ShapeFeatureConfig(int radius, int radiusRandom, int offset, int offsetRandom, int height)
{
    // The arguments pass straight through in order, with TrunkPlacerType.SHAPE appended. The
    // superclass therefore records the same type constant that type() reports.
    super( radius, radiusRandom, offset, offsetRandom, height, TrunkPlacerType.SHAPE );
    while (true) {
        if (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner: while (true) {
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
                                            continue inner;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
            int mask = 248014760;
            // Nothing follows the super call that touches instance state, so a new object is fully
            // set up once ShapePlacer's constructor returns.
            return;
        }
    }
}

  /**
   * Reports the placer type used for this class. It is the constant passed to the superclass, so
   * serialization lookups and the stored type agree.
   */
  @Override
  public TrunkPlacerType<?> type()
  {
    while (true) {
        if (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner: while (true) {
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
                                            continue inner;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
            int mask = 0x8b8798d0 & 0x8397c871;
            return TrunkPlacerType.SHAPE;
        }
    }
  }

  /**
   * Places the shape as a stack of layers, one for each height from trunkTopY down to trunkTopY -
   * i inclusive. For each height it hands placeLayer the world access, random source, chunk
   * context, the scatter origin and extent, the shared position set and the block setter. Each
   * layer gets a y value mirrored from its height around trunkBottomY + heightOffset - 1. When i
   * is negative, the first check already fails and nothing is placed.
   */
  @Override
  public void generate(CurveSegments worldGenLevel, Random random, ChunkContext chunkContext, int indexAlongPath, ScatterConfig scatterConfig, int i, int trunkBottomY, Set<PackedVec3i> set, int trunkTopY, BlockSetter blockSetter)
  {
    while (true) {
        if (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner: while (true) {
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
                                            continue inner;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
            int mask = 0xdd0c841a & 0xddebf7b0;
            // traceY is the height being placed. It only goes down, so layers are placed top
            // first.
            int traceY = trunkTopY;
            // Steps traceY down from trunkTopY to trunkTopY - i, one layer per step
            while (true) {
                mask &= 0xbbec8db3;
                // The bound is inclusive, so i = 2 places three layers (trunkTopY, trunkTopY - 1
                // and trunkTopY - 2), and i = 0 places one.
                if ( traceY < trunkTopY - i ) {
                    int mask2 = mask & 0xf9e98714;
                    return;
                }
                // y grows as traceY falls. With trunkBottomY 64, heightOffset 10 and trunkTopY 70,
                // traceY 70 gives y 3, 69 gives 4 and 68 gives 5. The top layer always gets
                // trunkBottomY + heightOffset - 1 - trunkTopY, and each lower layer gets one more.
                int y = trunkBottomY + scatterConfig.heightOffset() - 1 - traceY;
                // Both the mirrored y and the real height traceY are passed. origin and extent
                // come fresh from scatterConfig on every layer, and the same set and blockSetter
                // are shared by all layers of this call.
                placeLayer( worldGenLevel, random, chunkContext, scatterConfig.origin(), y, set, traceY, scatterConfig.extent(), blockSetter );
                // Moves one layer down. Since traceY falls by exactly one each time, the loop runs
                // i + 1 times for any non-negative i.
                traceY--;
            }
        }
    }
  }

  /**
   * Decides whether an element at the given indices is skipped. Only the i, totalBranches and j
   * arguments and the random source affect the answer.
   */
  @Override
  public boolean shouldSkip(Random random, int i, int pathIndex, int totalBranches, int j, boolean naturalAngle)
  {
    while (true) {
        if (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner: while (true) {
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
                                            continue inner;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
            int mask = 0xfd75edae & ~0x936080;
            // bl starts false and becomes true only in the else branch below.
            boolean bl = false;
            // True only where i and totalBranches both equal j, and then for one call in two
            if ( i != j || totalBranches != j || random.nextInt( 0x92 & 0x436b ) != 0 ) {
                // The || chain stops at the first true test. Random.nextInt is therefore called
                // only when i == j and totalBranches == j, and every other call leaves the random
                // sequence untouched. The bound 0x92 & 0x436b works out to 2, so the draw is 0 or
                // 1, and only 0 lets the result be true.
                int mask2 = mask & 0xbf74cfee;
                bl = false;
            } else {
                bl = true;
            }

            int mask3 = mask & 0xecfb8fe6;
            // The result depends only on i, totalBranches, j and, in the matching case, one draw
            // from random.
            return bl;
        }
    }
  }

  /**
   * Feeds sample data to InterpolationSearch. With a tolerance of exactly 0.0, it passes this
   * placer and support to one wrap call and returns. Otherwise it walks SampleTable.points from
   * index 0. At each position lo it finds an end index hi and a value dMid, makes at most one wrap
   * call, and moves lo to lo + 1 or hi + 1 until lo passes samples - 1.
   * InterpolationSearch.tolerance, phase and mode are static fields read anew at each use, not
   * cached.
   */
  @Override
  public void fillSamples(CurveSampler support, CurveFlattener chunkWorldSpace)
  {
    while (true) {
        if (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner: while (true) {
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
                                            continue inner;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // flags starts as 0x442a657a. Every AND mask applied along the routes this method
            // takes keeps the bits that the tests below read. So those tests come out the same on
            // every pass: 0x2, 0x8, 0x10, 0x20, 0x40, 0x400, 0x2000, 0x4000 and 0x80000 are set,
            // and 0x1, 0x4, 0x80, 0x800 and 0x400000 are clear.
            int flags = 0x463ae57a & 0x442a75fe;
            boolean finished;
            // Only an exact 0.0 takes the single-call route. Any other tolerance, including a
            // negative one, goes on to the sample walk.
            if ( InterpolationSearch.tolerance != 0.0 ) {
                finished = false;
            } else {
                // The whole placer and the support sampler go to wrap together. finished is set so
                // that the first pass of samplingLoop returns without walking any samples.
                InterpolationSearch.wrap( this, support );
                finished = true;
            }
            samplingLoop: while (true) {
                if ( finished ) {
                    // Flag 0x20 stays set throughout, so any pass that arrives with finished true
                    // returns here. This return is the method's only exit.
                    if ( (flags & 0x20) != 0 ) {
                        int mask = flags & 0x7edef5fb;
                        return;
                    }
                    finished = false;
                    continue;
                }
                // Flag 0x2000 is set when the walk starts, so a pass with finished false always
                // enters it. The walk ends only by setting finished and jumping back to
                // samplingLoop.
                if ( (flags & 0x2000) != 0 ) {
                    flags &= 0xee88647b;
                    // lo starts at 0, since 0xef & ~0x2ef is 0, so the walk begins with the first
                    // sample.
                    int lo = 0xef & ~0x2ef;
                    // samples is read once per walk. A count that changes during the walk is not
                    // seen, and the end test below compares against this stored value.
                    int samples = CurveSampler.count();
                    // The index expression evaluates to 0, so target is points[0]. It stays fixed
                    // for the whole walk, and later samples are compared against this first one.
                    double target = SampleTable.points[ ~0x41bc & 0x41ac ];
                    // Marked once, before the first step, and only on the non-zero tolerance
                    // route.
                    Profiler.mark();
                    // Each pass handles one step at position lo. Example with phase PENDING, mode
                    // CURRENT and points [4, 1, 2, 5], so target is 4. At lo 0, hi is 2 and
                    // points[0] is not below 4, so wrap(current, 4, 0.0) runs and lo becomes 1. At
                    // lo 1, hi is 2 and points[1] is below 4, so wrap(support, 4, 1, 2) runs and
                    // lo jumps to 3. At lo 3, hi is 3, wrap(current, 4, 0.0) runs, and next 4 ends
                    // the walk.
                    while (true) {
                        double dHi = 0.0;
                        int idx;
                        double dMid;
                        int hi;
                        // Outside the ACTIVE phase, hi comes from a scan. In ACTIVE it comes from
                        // a fixed offset based on the tolerance.
                        if ( InterpolationSearch.phase != Phase.ACTIVE ) {
                            int masked = flags & 0xbb38e4ff;
                            // dHi sits below target by a thousandth of the tolerance. Target 10
                            // and tolerance 4 give 9.996.
                            dHi = target - InterpolationSearch.tolerance * 0.001;
                            idx = lo;
                            // Scans forward from lo while the next sample is still below target,
                            // stopping at samples - 1 at most (the subtracted and added terms both
                            // evaluate to 1). With points [4, 1, 2, 5] and lo 0, the scan stops at
                            // idx 2, because points[3] = 5 is not below 4. If lo is already
                            // samples - 1, idx stays at lo.
                            while (true) {
                                if ( idx >= samples - (0x200d & 0x4921)
                                        || !( SampleTable.points[ idx + (0xffff8980 ^ 0xffff8981) ] < target ) ) {
                                    flags = masked & 0x780beefa;
                                    // In this phase dMid starts at target, and hi is the last
                                    // index of the below-target run. Because the scan starts at
                                    // lo, hi is never below lo here.
                                    dMid = target;
                                    hi = idx;
                                    break;
                                }
                                idx++;
                            }
                        } else {
                            // In the ACTIVE phase, hi is lo + floor(tolerance) - 1, since the
                            // subtracted term is 1. Tolerance 3.7 with lo 5 gives 7. The result
                            // can pass the last sample, so the check below guards the read.
                            idx = MathUtil.floor( InterpolationSearch.tolerance ) + lo - (0x2e53 & 0x185);
                            // dMid starts as the sample at lo. The range runs from points[lo] to
                            // points[hi].
                            double dLo = SampleTable.points[ lo ];
                            dMid = dLo;
                            hi = idx;
                            // If idx is past the last sample, dHi keeps 0.0 and hi still holds
                            // idx. That sends the step to state 0, which makes no wrap call.
                            if ( idx < samples ) {
                                dHi = SampleTable.points[ idx ];
                                hi = idx;
                                dMid = dLo;
                            }
                        }
                        // The nested tests pick a starting state. With the flag bits fixed as
                        // described where flags is set, only the hi and mode checks below decide
                        // it.
                        dispatch: while (true) {
                            int state;
                            if ( (flags & 0x20) != 0 ) {
                                if ( (flags & 0x800) == 0 ) {
                                    if ( (flags & 0x40) != 0 ) {
                                        if ( (flags & 0x80) != 0 ) {
                                            flags &= 0x8a606907;
                                            state = 5;
                                        } else if ( (flags & 0x80) == 0 ) {
                                            if ( (flags & 0x10) != 0 ) {
                                                if ( (flags & 0x20) != 0 ) {
                                                    if ( (flags & 0x80) == 0 ) {
                                                        if ( (flags & 4) != 0 ) {
                                                            flags &= 0xd9a1fb9e;
                                                            state = 0;
                                                        } else {
                                                            flags &= 0xce587dff;
                                                            // hi at or past samples leads to state 0. Otherwise
                                                            // mode CURRENT leads straight to state 3, leaving
                                                            // dMid as target or points[lo], and any other mode
                                                            // goes through state 1 first.
                                                            if ( hi >= samples ) {
                                                                state = 0;
                                                            } else if ( InterpolationSearch.mode != Mode.CURRENT ) {
                                                                state = 1;
                                                            } else {
                                                                state = 3;
                                                            }
                                                        }
                                                    } else {
                                                        state = 1;
                                                    }
                                                } else {
                                                    state = 2;
                                                }
                                            } else {
                                                state = 3;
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
                            // Each case sets state and continues until a route ends in a wrap call
                            // or a next index. The routes taken are: 0 to next; 1 to 2 or 3; 2 to
                            // 3; 3 to 4 or 5; 4 to 5; 5 to 6 or 7; 6 and 7 call wrap; and state 8
                            // (default) gives next = hi + 1.
                            transitions: while (true) {
                                switch (state) {
                                    case 0:
                                        if ( (flags & 0x400000) != 0 ) {
                                            flags &= 0xa8be77d2;
                                            state = 8;
                                            continue;
                                        }
                                        if ( (flags & 0x10) == 0 ) {
                                            flags &= 0xcc07b13c;
                                            state = 7;
                                            continue;
                                        }
                                        if ( (flags & 8) != 0 ) {
                                            if ( (flags & 0x40) != 0 ) {
                                                if ( (flags & 0x10) != 0 ) {
                                                    if ( (flags & 0x2000) != 0 ) {
                                                        if ( (flags & 1) == 0 ) {
                                                            if ( (flags & 0x400000) != 0 ) {
                                                                flags &= 0xdba3a90a;
                                                                state = 1;
                                                                continue;
                                                            }
                                                            // With the fixed flag bits, every test above passes,
                                                            // so state 0 sets idx to 0 (0x3003 & ~0x3003) and
                                                            // leaves the switch. The code after the switch then
                                                            // picks lo + 1, or hi + 1 in ACTIVE. Example:
                                                            // ACTIVE, lo 8, tolerance 3 and samples 10 give hi
                                                            // 10, no wrap call, next 11, and the walk ends.
                                                            if ( (flags & 0x7fffffff) != 0 ) {
                                                                flags &= 0x985a65ff;
                                                                idx = 0x3003 & ~0x3003;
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
                                            state = 5;
                                            continue;
                                        }
                                        state = 6;
                                        continue;
                                    case 1:
                                        if ( (flags & 4) == 0 ) {
                                            if ( (flags & 0x7fffffff) != 0 ) {
                                                if ( (flags & 0x20) != 0 ) {
                                                    if ( (flags & 0x20) != 0 ) {
                                                        if ( (flags & 0x20) != 0 ) {
                                                            if ( (flags & 0x4000) == 0 ) {
                                                                flags &= 0x3ba390d4;
                                                                state = 3;
                                                                continue;
                                                            }
                                                            if ( (flags & 0x10) == 0 ) {
                                                                flags &= 0x6fa9564;
                                                                state = 2;
                                                                continue;
                                                            }
                                                            if ( (flags & 0x4000) != 0 ) {
                                                                if ( (flags & 0x80) == 0 ) {
                                                                    flags &= 0x82bbeeff;
                                                                    // Mode START copies dHi into dMid and goes to state
                                                                    // 3. Any other mode (CURRENT never reaches here)
                                                                    // goes to state 2, which averages the two values
                                                                    // instead.
                                                                    if ( InterpolationSearch.mode != Mode.START ) {
                                                                        state = 2;
                                                                        continue;
                                                                    }
                                                                    dMid = dHi;
                                                                    state = 3;
                                                                    continue;
                                                                }
                                                                continue dispatch;
                                                            }
                                                            state = 0;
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
                                        state = 8;
                                        continue;
                                    case 2:
                                        if ( (flags & 0x10) == 0 ) {
                                            flags &= 0x2b0d856f;
                                            state = 8;
                                            continue;
                                        }
                                        if ( (flags & 0x10) != 0 ) {
                                            if ( (flags & 0x400) != 0 ) {
                                                if ( (flags & 0x80000) == 0 ) {
                                                    flags &= 0x1cbda28a;
                                                    state = 5;
                                                    continue;
                                                }
                                                if ( (flags & 1) == 0 ) {
                                                    if ( (flags & 0x20) != 0 ) {
                                                        if ( (flags & 8) == 0 ) {
                                                            flags &= 0x6bd86c8b;
                                                            state = 1;
                                                            continue;
                                                        }
                                                        if ( (flags & 0x2000) != 0 ) {
                                                            if ( (flags & 0x80000) != 0 ) {
                                                                flags &= 0xb74decff;
                                                                // dMid becomes the midpoint of dHi and its current
                                                                // value. Outside ACTIVE that is target - tolerance *
                                                                // 0.0005, so target 10 and tolerance 4 give 9.998.
                                                                // In ACTIVE it is the mean of points[lo] and
                                                                // points[hi]; for example, 2 and 6 give 4.
                                                                dMid = 0.5 * ( dHi + dMid );
                                                                state = 3;
                                                                continue;
                                                            }
                                                            continue dispatch;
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
                                            state = 6;
                                            continue;
                                        }
                                        state = 7;
                                        continue;
                                    case 3:
                                        if ( (flags & 8) == 0 ) {
                                            flags &= 0x263c41ab;
                                            state = 8;
                                            continue;
                                        }
                                        if ( (flags & 1) != 0 ) {
                                            flags &= 0xa68a8064;
                                            state = 7;
                                            continue;
                                        }
                                        if ( (flags & 0x40) != 0 ) {
                                            if ( (flags & 0x40) == 0 ) {
                                                flags &= 0x6d1b6aaf;
                                                state = 5;
                                                continue;
                                            }
                                            if ( (flags & 0x20) == 0 ) {
                                                flags &= 0xb71a5746;
                                                state = 4;
                                                continue;
                                            }
                                            if ( (flags & 0x7fffffff) == 0 ) {
                                                flags &= 0xbbe7fcaa;
                                                state = 2;
                                                continue;
                                            }
                                            if ( (flags & 0x40) == 0 ) {
                                                flags &= 0xce5d1cfe;
                                                state = 1;
                                                continue;
                                            }
                                            if ( (flags & 0x800) != 0 ) {
                                                flags &= 0x830a6840;
                                                state = 0;
                                                continue;
                                            }
                                            if ( (flags & 0x20) != 0 ) {
                                                flags &= 0x436e657a;
                                                // Only the PENDING phase with points[lo] below
                                                // target sets idx to 1 (0x6001 & 0x123b) and goes to
                                                // state 5. Every other case goes to state 4, which
                                                // sets idx to 0 (0x21c9 & ~0x39dd). From here on,
                                                // idx only steers the later choices and is no longer
                                                // read as a sample index.
                                                if ( InterpolationSearch.phase != Phase.PENDING
                                                        || !( SampleTable.points[ lo ] < target ) ) {
                                                    state = 4;
                                                    continue;
                                                }
                                                idx = 0x6001 & 0x123b;
                                                state = 5;
                                                continue;
                                            }
                                            continue dispatch;
                                        }
                                        state = 6;
                                        continue;
                                    case 4:
                                        if ( (flags & 0x80000) == 0 ) {
                                            flags &= 0xd3d50200;
                                            state = 8;
                                            continue;
                                        }
                                        if ( (flags & 0x20) != 0 ) {
                                            if ( (flags & 2) == 0 ) {
                                                flags &= 0xa7554f;
                                                state = 6;
                                                continue;
                                            }
                                            if ( (flags & 8) == 0 ) {
                                                flags &= 0xa71e200b;
                                                state = 5;
                                                continue;
                                            }
                                            if ( (flags & 0x10) == 0 ) {
                                                flags &= 0x6f1b68d1;
                                                state = 3;
                                                continue;
                                            }
                                            if ( (flags & 0x80) != 0 ) {
                                                flags &= 0x91a3d997;
                                                state = 2;
                                                continue;
                                            }
                                            if ( (flags & 0x20) != 0 ) {
                                                if ( (flags & 0x800) == 0 ) {
                                                    if ( (flags & 0x10) == 0 ) {
                                                        flags &= 0xe8bf4ac0;
                                                        continue dispatch;
                                                    }
                                                    flags &= 0x43eb667b;
                                                    idx = 0x21c9 & ~0x39dd;
                                                    state = 5;
                                                    continue;
                                                }
                                                state = 0;
                                                continue;
                                            }
                                            state = 1;
                                            continue;
                                        }
                                        state = 7;
                                        continue;
                                    case 5:
                                        if ( (flags & 0x400000) != 0 ) {
                                            flags &= 0xb31cb19b;
                                            state = 8;
                                            continue;
                                        }
                                        if ( (flags & 0x10) != 0 ) {
                                            if ( (flags & 0x400) != 0 ) {
                                                if ( (flags & 1) != 0 ) {
                                                    flags &= 0x94f6fee7;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ( (flags & 0x400000) == 0 ) {
                                                    if ( (flags & 0x7fffffff) == 0 ) {
                                                        flags &= 0x6839b234;
                                                        state = 2;
                                                        continue;
                                                    }
                                                    if ( (flags & 0x7fffffff) != 0 ) {
                                                        if ( (flags & 1) == 0 ) {
                                                            if ( (flags & 0x400) != 0 ) {
                                                                flags &= 0x40c9e77a;
                                                                // Goes on to state 6 when the phase is ACTIVE or idx
                                                                // is 1 from the PENDING case, and to state 7 only
                                                                // when neither holds.
                                                                if ( InterpolationSearch.phase == Phase.ACTIVE
                                                                        || idx != 0 ) {
                                                                    state = 6;
                                                                    continue;
                                                                }
                                                                state = 7;
                                                                continue;
                                                            }
                                                            continue dispatch;
                                                        }
                                                        state = 0;
                                                        continue;
                                                    }
                                                    state = 1;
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
                                    case 6:
                                        if ( (flags & 0x800) != 0 ) {
                                            flags &= 0xf5a533ed;
                                            state = 8;
                                            continue;
                                        }
                                        if ( (flags & 0x7fffffff) == 0 ) {
                                            flags &= 0x60a49fc0;
                                            state = 7;
                                            continue;
                                        }
                                        if ( (flags & 0x80) == 0 ) {
                                            if ( (flags & 8) != 0 ) {
                                                if ( (flags & 0x4000) == 0 ) {
                                                    flags &= 0xb35e1e8d;
                                                    state = 3;
                                                    continue;
                                                }
                                                if ( (flags & 0x7fffffff) != 0 ) {
                                                    if ( (flags & 4) != 0 ) {
                                                        flags &= 0x15015da;
                                                        state = 1;
                                                        continue;
                                                    }
                                                    if ( (flags & 1) == 0 ) {
                                                        if ( (flags & 0x400000) != 0 ) {
                                                            flags &= 0x457b188c;
                                                            continue dispatch;
                                                        }
                                                        flags &= 0x637ffd7e;
                                                        // Passes support, dMid and the range lo..hi to wrap.
                                                        // The step then moves to hi + 1: directly in ACTIVE,
                                                        // and otherwise because idx is 1, which routes
                                                        // through state 8. Either way the run just covered
                                                        // is not visited again.
                                                        InterpolationSearch.wrap( support, dMid, lo, hi );
                                                        break;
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
                                        state = 5;
                                        continue;
                                    case 7:
                                        if ( (flags & 0x2000) == 0 ) {
                                            flags &= 0xca00142f;
                                            state = 8;
                                            continue;
                                        }
                                        if ( (flags & 0x400) != 0 ) {
                                            if ( (flags & 0x20) == 0 ) {
                                                flags &= 0x149495f0;
                                                state = 5;
                                                continue;
                                            }
                                            if ( (flags & 8) != 0 ) {
                                                if ( (flags & 0x80000) != 0 ) {
                                                    if ( (flags & 0x4000) != 0 ) {
                                                        if ( (flags & 0x7fffffff) == 0 ) {
                                                            flags &= 0x3c254baa;
                                                            state = 1;
                                                            continue;
                                                        }
                                                        if ( (flags & 0x7fffffff) != 0 ) {
                                                            if ( (flags & 0x80000) == 0 ) {
                                                                flags &= 0x8deda86;
                                                                continue dispatch;
                                                            }
                                                            flags &= 0xab5a667f;
                                                            // State 7 is reached only outside ACTIVE with idx 0.
                                                            // It passes the current sampler and dMid to wrap
                                                            // with 0.0, and the step then moves just one
                                                            // position, to lo + 1.
                                                            InterpolationSearch.wrap( CurveSampler.current(), dMid, 0.0 );
                                                            break;
                                                        }
                                                        state = 0;
                                                        continue;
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
                                        state = 6;
                                        continue;
                                    default:
                                        if ( (flags & 0x800) == 0 ) {
                                            if ( (flags & 0x400) != 0 ) {
                                                if ( (flags & 8) == 0 ) {
                                                    flags &= 0x45868742;
                                                    state = 5;
                                                    continue;
                                                }
                                                if ( (flags & 0x4000) == 0 ) {
                                                    flags &= 0x6cc993c8;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ( (flags & 1) != 0 ) {
                                                    flags &= 0xb4f72ad0;
                                                    state = 3;
                                                    continue;
                                                }
                                                if ( (flags & 0x80000) != 0 ) {
                                                    if ( (flags & 1) == 0 ) {
                                                        if ( (flags & 8) == 0 ) {
                                                            flags &= 0xfc24eb73;
                                                            state = 0;
                                                            continue;
                                                        }
                                                        if ( (flags & 0x400) != 0 ) {
                                                            flags &= 0x1ccdf6fe;
                                                            // The default case (state 8) ends the step with next
                                                            // = hi + 1, since 0x10e ^ 0x10f is 1. It is reached
                                                            // after a wrap in state 6, or from state 0 in the
                                                            // ACTIVE phase.
                                                            next = hi + (0x10e ^ 0x10f);
                                                            break transitions;
                                                        }
                                                        continue dispatch;
                                                    }
                                                    state = 1;
                                                    continue;
                                                }
                                                state = 2;
                                                continue;
                                            }
                                            state = 6;
                                            continue;
                                        }
                                        state = 7;
                                        continue;
                                }
                                // After a switch break, the ACTIVE phase always continues at hi +
                                // 1 by way of state 8.
                                if ( InterpolationSearch.phase == Phase.ACTIVE ) {
                                    state = 8;
                                    continue;
                                }
                                // lo + 1 is the candidate. When idx is 1 from the PENDING route,
                                // state 8 replaces it with hi + 1.
                                next = lo + 1;
                                // With idx at 0 and the phase not ACTIVE, lo moves one sample on.
                                if ( idx == 0 ) {
                                    break;
                                }
                                state = 8;
                            }
                            flags &= 0x3309f47f;
                            // Outside ACTIVE, hi is at least lo, so each step moves lo forward by
                            // one or more. In ACTIVE the move is to hi + 1, which is lo +
                            // floor(tolerance).
                            lo = next;
                            // The walk goes on while next is at most samples - 1, since the
                            // subtracted term is 1. Past that, finished is set and samplingLoop
                            // returns. Example: samples 5 with lo 4 gives next 5, which ends the
                            // walk.
                            if ( next <= samples - (0x202a ^ 0x202b) ) {
                                break;
                            }
                            finished = true;
                            continue samplingLoop;
                        }
                    }
                }
                finished = true;
            }
        }
    }
  }
}
