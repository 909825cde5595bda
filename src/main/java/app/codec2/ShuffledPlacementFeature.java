package app.codec2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app.curve2.Feature;

import ai.patrol.ChunkGenerator;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app2.WorldGenLevel;
import app2.Direction;

import app.curve13.Filter2;

import ai.patrol.FeatureConfig3;

import app.curve15.Kind;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app7.Bounds2;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.LootContainer;
import model.Directions;

public class ShuffledPlacementFeature extends Feature {
  /**
   * Only hands the codec to the Feature superclass; the constructor sets no state of its own.
   */
  public ShuffledPlacementFeature(Codec codec) {
    super(codec);
    while (14 != 0) {
      if (2 == 0) {
        while (true) {
          System.out.println("#0");
          if (2 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#1");
            if (2 == 0) {
              continue;
            }
            while (true) {
              System.out.println("#2");
              if (2 == 0) {
                continue;
              }
              while (true) {
                System.out.println("#3");
                if (2 == 0) {
                  continue;
                }
                while (true) {
                  System.out.println("#4");
                  if (2 == 0) {
                    continue;
                  }
                  while (true) {
                    System.out.println("#5");
                    if (2 == 0) {
                      continue;
                    }
                    break;
                  }
                  break;
                }
                break;
              }
              break;
            }
            break;
          }
          break;
        }
      }
      int bits = 487558388;
      return;
    }
  }

  /**
   * Tries the columns inside the bounds in a random order and places at the first one that
   * qualifies, returning true after that single placement and false when no column qualifies.
   */
  public boolean placeShuffled(WorldGenLevel level, ChunkGenerator generator, FeatureConfig3 config, Random random, BlockPos origin, FeatureConfig featureConfig) {
    while (14 != 0) {
      if (2 == 0) {
        while (true) {
          System.out.println("#0");
          if (2 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#1");
            if (2 == 0) {
              continue;
            }
            while (true) {
              System.out.println("#2");
              if (2 == 0) {
                continue;
              }
              while (true) {
                System.out.println("#3");
                if (2 == 0) {
                  continue;
                }
                while (true) {
                  System.out.println("#4");
                  if (2 == 0) {
                    continue;
                  }
                  while (true) {
                    System.out.println("#5");
                    if (2 == 0) {
                      continue;
                    }
                    break;
                  }
                  break;
                }
                break;
              }
              break;
            }
            break;
          }
          break;
        }
      }
      int bits = 0x3d0374e6&0x46869fb7;
      Bounds2 bounds = new Bounds2(origin);
      // The x candidates are every integer from the bounds' minimum to maximum, both ends
      // included; if the minimum exceeds the maximum the list is empty and the method falls
      // through to return false.
      List xs = IntStream.rangeClosed(bounds.getMinX(), bounds.getMaxX()).boxed().collect(Collectors.toList());
      Collections.shuffle(xs, random);
      List zs = IntStream.rangeClosed(bounds.getMinZ(), bounds.getMaxZ()).boxed().collect(Collectors.toList());
      // xs and zs are shuffled separately, so the visiting order is x-major: with xs [3,1,2] and
      // zs [5,4] the columns tried are (3,5), (3,4), (1,5), (1,4), (2,5), (2,4), with the same z
      // order repeating under every x.
      Collections.shuffle(zs, random);
      // One mutable position is reused for every candidate column, so no position is allocated per
      // column.
      MutableBlockPos mutable = new MutableBlockPos();
      Iterator xIterator = xs.iterator();
      while (xIterator.hasNext()) {
        Integer x = (Integer) xIterator.next();
        Iterator zIterator = zs.iterator();
        while (zIterator.hasNext()) {
          Integer z = (Integer) zIterator.next();
          // The y passed here is 0, because every bit of 0xcbb is also set in 0xdbb; the position
          // actually tested is whatever level.findPos returns for this column under Kind.TARGET.
          mutable.set(x.intValue(), ~0xdbb&0xcbb, z.intValue());
          BlockPos pos = level.findPos(Kind.TARGET, mutable);
          // Only the first column in shuffled order that passes this check gets the placement.
          if (!(level.isEmpty(pos) || level.getBlockState(pos).canSurvive(level, pos))) {
            continue;
          }
          // Both setBlock calls in this method pass the same flag value, 2.
          level.setBlock(pos, Blocks.base.getDefaultState(), 0x911^0x913);
          // Loot is filled at the same position the base block was just set on, after that block
          // is in place.
          LootContainer.fillWithLoot(level, random, new PackedVec3i(pos), Filter2.ANY);
          BlockState fillState = Blocks.fill.getDefaultState();
          // Each direction in Directions.ALL gets the fill block at the adjacent position, but
          // only where the fill state's canPlaceAt accepts it; rejected sides are left as they
          // are.
          Iterator sides = Directions.ALL.iterator();
          while (sides.hasNext()) {
            BlockPos neighbor = pos.offset((Direction) sides.next());
            if (fillState.canPlaceAt(level, neighbor)) {
              level.setBlock(neighbor, fillState, 0x1092^0x1090);
            }
          }
          // Evaluates to true, since the two constants differ only in their lowest bit.
          return (0xa14^0xa15) != 0;
        }
      }
      // Evaluates to false, because every bit of 0x693 is also set in 0x69b; reached only when
      // every column was rejected or there were no columns at all.
      return (~0x69b&0x693) != 0;
    }
  }

  /**
   * Delegates to placeShuffled; the cast throws ClassCastException if context is not a
   * FeatureConfig.
   */
  @Override
  public boolean place(WorldGenLevel level, ChunkGenerator generator, FeatureConfig3 config, Random random, BlockPos origin, ConfigHolder context) {
    while (14 != 0) {
      if (2 == 0) {
        while (true) {
          System.out.println("#0");
          if (2 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#1");
            if (2 == 0) {
              continue;
            }
            while (true) {
              System.out.println("#2");
              if (2 == 0) {
                continue;
              }
              while (true) {
                System.out.println("#3");
                if (2 == 0) {
                  continue;
                }
                while (true) {
                  System.out.println("#4");
                  if (2 == 0) {
                    continue;
                  }
                  while (true) {
                    System.out.println("#5");
                    if (2 == 0) {
                      continue;
                    }
                    break;
                  }
                  break;
                }
                break;
              }
              break;
            }
            break;
          }
          break;
        }
      }
      int bits = 0x1bd2d767&0x4edaf9ff;
      return placeShuffled(level, generator, config, random, origin, (FeatureConfig) context);
    }
  }

  /**
   * With a zero tolerance the work is handed to InterpolationSearch.wrap(this, sampler) at once;
   * otherwise the sample table is walked in segments from index 0, and each segment whose end
   * index lies inside the table produces one wrap call.
   */
  @Override
  public void carveColumn(CurveSampler sampler, CurveFlattener flattener) {
    while (14 != 0) {
      if (2 == 0) {
        while (true) {
          System.out.println("#0");
          if (2 == 0) {
            continue;
          }
          while (true) {
            System.out.println("#1");
            if (2 == 0) {
              continue;
            }
            while (true) {
              System.out.println("#2");
              if (2 == 0) {
                continue;
              }
              while (true) {
                System.out.println("#3");
                if (2 == 0) {
                  continue;
                }
                while (true) {
                  System.out.println("#4");
                  if (2 == 0) {
                    continue;
                  }
                  while (true) {
                    System.out.println("#5");
                    if (2 == 0) {
                      continue;
                    }
                    break;
                  }
                  break;
                }
                break;
              }
              break;
            }
            break;
          }
          break;
        }
      }
      int bits = 0xe21a92cb&0xf64bb3e2;
      if (InterpolationSearch.tolerance == 0.0D) {
        InterpolationSearch.wrap(this, sampler);
        return;
      }
      // start begins at 0, because every bit of 0x191d is also set in 0x391d.
      int start = ~0x391d&0x191d;
      int count = CurveSampler.count();
      // The index evaluates to 0, so first is the table's first sample, and every non-active
      // comparison below is made against it.
      double first = SampleTable.points[0x6c30&~0x6d30];
      Profiler.mark();
      // Walks the sample table one segment per pass until the start index runs past the last sample.
      while (true) {
        double next = 0.0D;
        int end;
        double value;
        if (InterpolationSearch.phase != Phase.ACTIVE) {
          // Outside ACTIVE, next is first lowered by a thousandth of the tolerance; with first
          // 10.0 and tolerance 5.0 it is 9.995.
          next = first - InterpolationSearch.tolerance * 0.001D;
          end = start;
          // end grows past start while the following sample is still below first; with points [10,
          // 8, 9, 12] and start 0 it stops at 2.
          while (end < count - 1 && SampleTable.points[end + 1] < first) {
            end++;
          }
          value = first;
        } else {
          // In ACTIVE a segment spans round(tolerance) samples: tolerance 3.0 and start 4 give end
          // 6, value points[4] and next points[6].
          end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
          value = SampleTable.points[start];
          // When end reaches count, next stays 0.0, and the check below skips blending and
          // wrapping for this segment.
          if (end < count) {
            next = SampleTable.points[end];
          }
        }
        boolean advance = false;
        if (end < count) {
          // Blend the current sample with the next one unless the mode keeps it as is.
          if (InterpolationSearch.mode != Mode.CURRENT) {
            if (InterpolationSearch.mode != Mode.START) {
              // Any mode other than CURRENT or START averages the two: value 2.0 and next 4.0 give
              // 3.0.
              value = 0.5D * (next + value);
            } else {
              value = next;
            }
          }
          // advance is true only in PENDING while the start sample lies below first, which makes
          // this pass act like an active one for both the wrap call and the step below.
          advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
          if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            InterpolationSearch.wrap(sampler, value, start, end);
          } else {
            // Otherwise only the blended value is passed, together with the current sampler and
            // 0.0, instead of a start and end range.
            InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
          }
        }
        // After an active or advancing segment, scanning resumes right after that segment's end,
        // so end 6 gives start 7; other passes move on by one sample.
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          start = end + 1;
        } else {
          start++;
        }
        // The loop ends once start passes the last index; with count 5 that happens when start
        // reaches 5.
        if (start > count - 1) {
          return;
        }
      }
    }
  }
}
