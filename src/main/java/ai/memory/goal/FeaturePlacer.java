/*
 * Scatters one block state at random spots near a position during world generation, and walks a
 * table of sample points, handing segments of it to InterpolationSearch. The overriding place
 * casts its config to PathResult and forwards to tryPlace. tryPlace makes config.attempts tries
 * around an origin and runs each candidate through the air, canPlace, allowedBlocks, blockedStates
 * and neighbour checks before config.blockPlacer fills it; it returns true only if something was
 * placed. The static place adds one template-built piece to a caller's list. carvePath reads
 * SampleTable.points and the static tolerance, phase and mode fields of InterpolationSearch, so
 * its output depends on their values at the time of the call.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import app.curve7.World2;

import app.curve10.MutableBlockPos;

import app.codec.Material;
import app2.WorldGenLevel;

import app.curve12.PathResult;

import ai.patrol.ChunkGenerator;

import app.curve15.Kind;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;

import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Declares no fields, so every call works only on its arguments, the config and the static data it
 * reads.
 */
public class FeaturePlacer extends Feature {
  /**
   * Passes the codec to Feature; nothing else about the instance is set up here.
   */
  public FeaturePlacer(Codec codec) {
    super(codec);
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          first: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              second: while (true) {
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
                        continue second;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break first;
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
        int meta = -1626436127;
        return;
      }
    }
  }

  // Tries config.attempts random positions around the origin; the bit flags only steer the control flow.
  public boolean tryPlace(WorldGenLevel level, World2 world, ChunkGenerator generator, Random random, PackedVec3i pos, PathResult config) {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          first: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              second: while (true) {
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
                        continue second;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break first;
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
        int ignored = 0x681d1c83 & 0x6dff419f;
        // The block state is picked once, from pos rather than from the shifted origin, so every
        // block placed during this call is that same state.
        BlockState state = config.blockPicker.pick(random, pos);
        PackedVec3i origin;
        // Without the heightmap the search centres on pos itself; with it, on the WORLD_SURFACE
        // heightmap position that level returns for pos.
        if (!config.useHeightmap) {
          ignored &= 0x64fdb437;
          origin = pos;
        } else {
          origin = level.getHeightmapPos(Kind.WORLD_SURFACE, pos);
        }
        // Traced through its masks, flags is 0x480C0003 with the heightmap and 0x400C0003 without.
        // Each later mask keeps bits 1, 18, 19 and 30 and keeps bits 3, 5, 9, 22, 23 and 24 clear,
        // so the branches below take the same paths on every attempt.
        int flags = ignored & 0xdd0c8c37;
        // Both masks evaluate to 0, so placed and attempt start from zero; placed counts blocks
        // handed to the placer and attempt counts rounds of the search loop.
        int placed = 0x2315 & ~0x2395;
        // A single mutable position is reused for every attempt; an immutable copy of it is taken
        // per candidate for the block and neighbour lookups.
        MutableBlockPos mutablePos = new MutableBlockPos();
        int attempt = 0x4c13 & ~0x4c53;
        // Each pass is one attempt: draw a candidate, check it, perhaps fill it, then raise
        // attempt through continue search. Once attempt reaches config.attempts, control falls
        // through to the result step.
        search: while (true) {
          int outerState;
          // With the traced flags both this test and the one below hold, so the search leaves only
          // through the attempt limit.
          if ((flags & 2) != 0) {
            if ((flags & 0x400000) == 0) {
              flags &= 0x684e8ddb;
              // A config.attempts of zero or less skips the search entirely, and the result step
              // then returns false because placed is still 0.
              if (attempt < config.attempts) {
                // Each added constant evaluates to 1, so each axis offset is nextInt(spread + 1) -
                // nextInt(spread + 1). That lies in -spread..spread and is most often near 0: for
                // spreadX 3 the x offset runs from -3 to 3. A negative spread makes nextInt throw,
                // because its bound would be 0 or less.
                mutablePos.setWithOffset(origin,
                    random.nextInt(config.spreadX + (0x209 & 0x25f3))
                        - random.nextInt(config.spreadX + (0x4053 & 0x2d81)),
                    random.nextInt(config.spreadY + (0xffff80d0 ^ 0xffff80d1))
                        - random.nextInt(config.spreadY + (0x480 ^ 0x481)),
                    random.nextInt(config.spreadZ + (0xf & 0x6041))
                        - random.nextInt(config.spreadZ + (0x5221 & 0x2481)));
                PackedVec3i candidate = mutablePos.toImmutable();
                // current is read before anything is placed in this attempt, so the allowedBlocks
                // and blockedStates tests judge the block that stood there.
                BlockState current = level.getBlockState(candidate);
                int innerState;
                // innerState 0 sends the candidate on to the checks. That happens when the spot is
                // air, or when checkSolid is set and the block there is solid; any other block
                // ends the attempt.
                if (level.isAir(mutablePos)
                    || config.checkSolid
                    && level.getBlockState(mutablePos).getMaterial().isSolid()) {
                  innerState = 0;
                } else {
                  innerState = 1;
                }
                while (true) {
                  int checkState;
                  // innerState 1 means this attempt is over. With the traced flags (bit 3 and bit
                  // 24 clear) it reaches attempt++ and the next round of search.
                  if (innerState != 0) {
                    if ((flags & 8) != 0) {
                      flags &= 0xc0e8620d;
                      checkState = 1;
                    } else {
                      if ((flags & 0x7fffffff) != 0) {
                        if ((flags & 0x1000000) != 0) {
                          flags &= 0x4f7c3b77;
                          innerState = 0;
                          continue;
                        }
                        flags &= 0x7d9f94c3;
                        attempt++;
                        continue search;
                      }
                      flags &= 0x528a5edb;
                      checkState = 0;
                    }
                  } else if ((flags & 8) == 0) {
                    // Bits 18 and 19 are set in the traced flags, so a candidate that passed the
                    // air or solid test comes here for the placement checks.
                    if ((flags & 0x40000) != 0) {
                      if ((flags & 0x80000) == 0) {
                        innerState = 1;
                        continue;
                      }
                      flags &= 0xdbfd92c7;
                      // The candidate is dropped when state cannot be placed there, or when
                      // allowedBlocks is non-empty and lacks the block now at the spot. An empty
                      // allowedBlocks accepts any block.
                      if (!state.canPlace(level, mutablePos)
                          || !config.allowedBlocks.isEmpty()
                          && !config.allowedBlocks.contains(current.getBlock())) {
                        innerState = 1;
                        continue;
                      }
                      // checkState 0 leads to the blockedStates and neighbour test; passing it
                      // switches checkState to 1, which places the block.
                      checkState = 0;
                    } else {
                      checkState = 0;
                    }
                  } else {
                    checkState = 1;
                  }
                  // The loop always ends through break with innerState 1, or 0 only for flag
                  // values the trace does not reach. A rejected or filled candidate therefore ends
                  // in attempt++.
                  while (true) {
                    if (checkState != 0) {
                      if ((flags & 0x200) != 0) {
                        flags &= 0xc20cedf8;
                        checkState = 0;
                        continue;
                      }
                      if ((flags & 0x1000000) == 0) {
                        if ((flags & 0x20) != 0) {
                          flags &= 0x4ff7bf1c;
                          innerState = 0;
                          break;
                        }
                        flags &= 0x5d8d3f43;
                        // The placer gets the mutable position and the state chosen at the start.
                        // placed is then raised so the call can report success, and innerState 1
                        // moves on to the next attempt.
                        config.blockPlacer.place(level, mutablePos, state, random);
                        placed++;
                        innerState = 1;
                        break;
                      }
                      innerState = 1;
                      break;
                    }
                    if ((flags & 8) != 0) {
                      flags &= 0x4422f9b4;
                      checkState = 1;
                      continue;
                    }
                    if ((flags & 0x80000) != 0) {
                      if ((flags & 8) == 0) {
                        flags &= 0xdabc3302;
                        // Rejects the candidate when current is in blockedStates. It also rejects
                        // it when checkNeighbours is set and none of the fluid states below,
                        // north, south or east of it is REPLACEABLE; a single such side is enough
                        // to pass, and the sides above and to the west are not read.
                        if (config.blockedStates.contains(current)
                            || config.checkNeighbours
                            && !level.getFluidState(candidate.below()).is(Material.REPLACEABLE)
                            && !level.getFluidState(candidate.north()).is(Material.REPLACEABLE)
                            && !level.getFluidState(candidate.south()).is(Material.REPLACEABLE)
                            && !level.getFluidState(candidate.east()).is(Material.REPLACEABLE)) {
                          innerState = 1;
                          break;
                        }
                        // Passing every test leads to the placement branch with checkState 1.
                        checkState = 1;
                        continue;
                      }
                      innerState = 0;
                      break;
                    }
                    innerState = 1;
                    break;
                  }
                }
              }
              outerState = 0;
            } else {
              outerState = 0;
            }
          } else {
            outerState = 1;
          }
          // Result step, reached once attempt has hit config.attempts. With the traced flags it
          // goes to the placed test, and to the false branch when placed is 0.
          while (true) {
            int result;
            if (outerState != 0) {
              if ((flags & 0x800000) != 0) {
                flags &= 0xafe5e962;
                outerState = 0;
                continue;
              }
              if ((flags & 0x7fffffff) == 0) {
                break;
              }
              flags &= 0x51ad18e7;
              result = ~0x4ca0 & 0x4ca0;
            } else {
              if ((flags & 0x1000000) != 0) {
                outerState = 1;
                continue;
              }
              if ((flags & 0x40000) == 0) {
                break;
              }
              flags &= 0xceefbe5f;
              // No placed block gives false; any placement gives true. For example, 10 attempts of
              // which 2 pass every check place 2 blocks and return true.
              if (placed <= 0) {
                outerState = 1;
                continue;
              }
              // 0x1471 & 0x385 evaluates to 1, the true case, while the other branch computes
              // ~0x4ca0 & 0x4ca0, which is 0, for false.
              result = 0x1471 & 0x385;
            }
            int tail = flags & ~0x22ea7c;
            return result != 0;
          }
        }
      }
    }
  }

  /**
   * Lays a structure out from the position, turned by the rotation: its piece is the template that
   * the templates hold under this feature's name, placed there unmirrored; the box it covers joins
   * the pieces.
   */
  public static void place(app.curve11.Context2 templates, app.pathing.BlockPos pos, app.ai.goal.Kind rotation,
      java.util.List<Object> pieces, Random random) {
    // The BlockPos is copied coordinate by coordinate into a PackedVec3i before building, and the
    // list receives whatever build returns.
    pieces.add(templates.createBuilder(new aac.spectrum.ResourceLocation("feature_placer")).build(
        new PackedVec3i(pos.getX(), pos.getY(), pos.getZ()), rotation, new PackedVec3i(0, 0, 0), app.audio.resample.Cell.EMPTY));
  }

  /**
   * Entry point that Feature callers use. It casts config to PathResult, so any other ConfigHolder
   * throws ClassCastException, and it returns whatever tryPlace reports.
   */
  @Override
  public boolean place(WorldGenLevel level, World2 world, ChunkGenerator generator, Random random, PackedVec3i pos, ConfigHolder config) {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          first: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              second: while (true) {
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
                        continue second;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break first;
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
        int ignored = 0x7be9ce2 & 0xafefbefb;
        return this.tryPlace(level, world, generator, random, pos, (PathResult) config);
      }
    }
  }

  // Walks the sample table segment by segment; the bit flags only steer the control flow.
  @Override
  public void carvePath(CurveSampler sampler, CurveFlattener flattener) {
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          first: while (true) {
            System.out.println("#0");
            if (2 != 0) {
              second: while (true) {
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
                        continue second;
                      }
                      while (true) {
                        System.out.println("#4");
                        if (2 != 0) {
                          System.out.println("#5");
                          if (2 != 0) {
                            break first;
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
        // flags starts at 0x54640C7A. Traced through every mask below, it is 0x54640468 or
        // 0x54240460 wherever a branch tests it, and the outcomes described below hold for both
        // values.
        int flags = 0x746c9dfb & 0xdcf46c7a;
        int finished;
        // A tolerance of exactly 0.0 hands the whole sampler to wrap(this, sampler) and returns at
        // once, because bit 0x20 is set. Any other tolerance walks the table below.
        if (InterpolationSearch.tolerance != 0.0) {
          finished = 0;
        } else {
          InterpolationSearch.wrap(this, sampler);
          finished = 1;
        }
        pass: while (true) {
          if (finished != 0) {
            if ((flags & 0x20) == 0) {
              flags &= 0xa8ad3f00;
              finished = 0;
              continue;
            }
            int tail = flags & 0x56b60dfe;
            return;
          }
          // Bit 24 is clear, so the first pass enters the walk, and flags becomes 0x54640468.
          if ((flags & 0x1000000) == 0) {
            flags &= 0xfd75166d;
            // start is 0 and first is points[0]. first is never reassigned, so outside
            // Phase.ACTIVE every round measures against the table's first point. Profiler.mark
            // runs once, before the walk.
            int start = 0x871 & ~0x871;
            int count = CurveSampler.count();
            double first = SampleTable.points[~0x348f & 0x148f];
            Profiler.mark();
            // Each round handles one segment beginning at start and ends by moving start on; phase
            // is read afresh every round.
            while (true) {
              double limit = 0.0;
              int end;
              double value;
              int stop;
              // Outside Phase.ACTIVE the segment grows from start while the next point is still
              // below first. The scan also stops at count - 1, so stop goes no further than that
              // when start is within the table. limit sits tolerance thousandths below first:
              // first 10.0 with tolerance 500 gives 9.5.
              if (InterpolationSearch.phase != Phase.ACTIVE) {
                int saved = flags & 0xd6268d65;
                limit = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (true) {
                  if (end >= count - (0x5051 & 0x387)
                      || !(SampleTable.points[end + (0xffff9000 ^ 0xffff9001)] < first)) {
                    flags = saved & 0x7565e560;
                    value = first;
                    stop = end;
                    break;
                  }
                  end++;
                }
              } else {
                // In Phase.ACTIVE the span is fixed, with stop = start + toInt(tolerance) - 1
                // because the constant is 1. value starts at points[start], and limit becomes
                // points[stop] only when stop < count; otherwise it stays 0.0 and the segment goes
                // to the stop >= count case.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x4011 & 0xb);
                double startValue = SampleTable.points[start];
                value = startValue;
                stop = end;
                if (end < count) {
                  limit = SampleTable.points[end];
                  stop = end;
                  value = startValue;
                }
              }
              // For the traced flags the bit tests pick step 0 when stop >= count, step 3 when
              // mode is CURRENT and step 1 otherwise. From there the path runs through steps 1 to
              // 5 and ends in step 6 or 7, which call wrap, or in step 0, which calls nothing.
              segment: while (true) {
                int step;
                if ((flags & 0x10000) != 0) {
                  flags &= 0x319f2230;
                  step = 8;
                } else if ((flags & 0x1000000) == 0) {
                  if ((flags & 0x2000) != 0) {
                    flags &= 0x192a672;
                    step = 6;
                  } else if ((flags & 0x20) != 0) {
                    if ((flags & 0x800000) != 0) {
                      flags &= 0x3a412ab0;
                      step = 4;
                    } else if ((flags & 0x1000000) != 0) {
                      flags &= 0xfb864485;
                      step = 3;
                    } else if ((flags & 0x10000) != 0) {
                      flags &= 0xd5de9a1a;
                      step = 2;
                    } else if ((flags & 0x40) == 0) {
                      flags &= 0xf59316e3;
                      step = 1;
                    } else if ((flags & 0x10000000) != 0) {
                      flags &= 0x7f65b7fc;
                      if (stop >= count) {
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
                    step = 5;
                  }
                } else {
                  step = 7;
                }
                int nextStart;
                dispatch: while (true) {
                  switch (step) {
                    // Reached when stop >= count. Setting end to 0 moves start on by one, so outside
                    // Phase.ACTIVE the walk then ends because start is past count - 1.
                    case 0:
                      if ((flags & 0x10000000) == 0) {
                        flags &= 0xb4539b22;
                        step = 8;
                        continue;
                      }
                      if ((flags & 0x10000000) != 0) {
                        if ((flags & 0x1000000) == 0) {
                          if ((flags & 0x400) == 0) {
                            flags &= 0xee14b1f1;
                            step = 5;
                            continue;
                          }
                          if ((flags & 0x2000000) == 0) {
                            if ((flags & 0x2000) == 0) {
                              if ((flags & 0x4000000) != 0) {
                                if ((flags & 0x40) == 0) {
                                  flags &= 0xc80cc730;
                                  step = 1;
                                  continue;
                                }
                                if ((flags & 0x2000000) == 0) {
                                  flags &= 0xf7adcd61;
                                  end = ~0x5418 & 0x5418;
                                  break;
                                }
                                continue segment;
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
                    // Mode.START sets value to limit and goes straight to step 3. Any mode other
                    // than START and CURRENT goes through step 2 first; CURRENT never comes here
                    // and keeps value unchanged.
                    case 1:
                      if ((flags & 0x2000) != 0) {
                        flags &= 0x36d6533d;
                        step = 8;
                        continue;
                      }
                      if ((flags & 0x2000) != 0) {
                        flags &= 0xcb5cfded;
                        step = 7;
                        continue;
                      }
                      if ((flags & 0x1000000) != 0) {
                        flags &= 0xd85e26af;
                        step = 6;
                        continue;
                      }
                      if ((flags & 0x2000) != 0) {
                        flags &= 0x4a5d8b77;
                        step = 5;
                        continue;
                      }
                      if ((flags & 0x1000000) != 0) {
                        flags &= 0x9e58a831;
                        step = 4;
                        continue;
                      }
                      if ((flags & 0x2000000) == 0) {
                        if ((flags & 0x40000000) == 0) {
                          flags &= 0xd2d3f90c;
                          step = 2;
                          continue;
                        }
                        if ((flags & 0x40000) != 0) {
                          if ((flags & 0x2000000) != 0) {
                            flags &= 0xe5ec0e10;
                            continue segment;
                          }
                          flags &= 0xd5f5e7e5;
                          if (InterpolationSearch.mode != Mode.START) {
                            step = 2;
                            continue;
                          }
                          value = limit;
                          step = 3;
                          continue;
                        }
                        step = 0;
                        continue;
                      }
                      step = 3;
                      continue;
                    case 2:
                      if ((flags & 0x4000000) != 0) {
                        if ((flags & 0x7fffffff) == 0) {
                          flags &= 0x305c7480;
                          step = 7;
                          continue;
                        }
                        if ((flags & 0x800000) == 0) {
                          if ((flags & 0x1000000) == 0) {
                            if ((flags & 0x2000000) == 0) {
                              if ((flags & 0x40000000) == 0) {
                                flags &= 0xf1010233;
                                step = 3;
                                continue;
                              }
                              if ((flags & 0x800000) != 0) {
                                flags &= 0x843e4773;
                                step = 1;
                                continue;
                              }
                              if ((flags & 0x40000) != 0) {
                                if ((flags & 0x4000000) == 0) {
                                  flags &= 0xa5fd78bc;
                                  continue segment;
                                }
                                flags &= 0xfeb757fd;
                                // Averages limit and value. In Phase.ACTIVE, points[start] 2.0 and
                                // points[stop] 4.0 make value 3.0; outside it, first 10.0 and
                                // limit 9.5 give 9.75.
                                value = 0.5 * (limit + value);
                                step = 3;
                                continue;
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
                      }
                      step = 8;
                      continue;
                    case 3:
                      if ((flags & 0x40) == 0) {
                        flags &= 0x6b7115f0;
                        step = 8;
                        continue;
                      }
                      if ((flags & 0x400) == 0) {
                        flags &= 0x91fd7b16;
                        step = 7;
                        continue;
                      }
                      if ((flags & 0x7fffffff) == 0) {
                        flags &= 0xb9cd583a;
                        step = 6;
                        continue;
                      }
                      if ((flags & 0x1000000) == 0) {
                        if ((flags & 0x4000000) == 0) {
                          flags &= 0x7a398ca7;
                          step = 4;
                          continue;
                        }
                        if ((flags & 0x10000) == 0) {
                          if ((flags & 0x40000000) != 0) {
                            if ((flags & 0x7fffffff) == 0) {
                              flags &= 0xd1cd7a57;
                              step = 0;
                              continue;
                            }
                            if ((flags & 0x200000) == 0) {
                              flags &= 0xccf25302;
                              continue segment;
                            }
                            flags &= 0xfd3c4466;
                            // A range is kept only in Phase.PENDING when points[start] is below
                            // first: end becomes 1, and step 5 then sends it to step 6. Every
                            // other case goes through step 4, which sets end to 0.
                            if (InterpolationSearch.phase != Phase.PENDING
                                || !(SampleTable.points[start] < first)) {
                              step = 4;
                              continue;
                            }
                            end = 0x143 & 0xe15;
                            step = 5;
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
                    case 4:
                      if ((flags & 0x800000) != 0) {
                        flags &= 0x99faef3f;
                        step = 8;
                        continue;
                      }
                      if ((flags & 0x4000000) == 0) {
                        flags &= 0x6a1d3b72;
                        step = 7;
                        continue;
                      }
                      if ((flags & 0x200000) != 0) {
                        if ((flags & 0x40) != 0) {
                          if ((flags & 0x1000000) == 0) {
                            if ((flags & 0x2000000) != 0) {
                              flags &= 0xd569d96e;
                              step = 2;
                              continue;
                            }
                            if ((flags & 0x10000) != 0) {
                              flags &= 0xdabad2d;
                              step = 1;
                              continue;
                            }
                            if ((flags & 0x40) != 0) {
                              if ((flags & 0x10000000) == 0) {
                                flags &= 0x6f40a7ea;
                                continue segment;
                              }
                              flags &= 0xf67ff577;
                              // end 0 marks a single point, except in Phase.ACTIVE, where step 5
                              // still sends the segment on to step 6.
                              end = 0x355 & ~0xb55;
                              step = 5;
                              continue;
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
                      step = 6;
                      continue;
                    case 5:
                      if ((flags & 0x4000000) != 0) {
                        if ((flags & 0x7fffffff) == 0) {
                          flags &= 0x4b7a7194;
                          step = 7;
                          continue;
                        }
                        if ((flags & 0x200000) == 0) {
                          flags &= 0xdc5f6cb8;
                          step = 6;
                          continue;
                        }
                        if ((flags & 0x2000) != 0) {
                          flags &= 0x83c2b624;
                          step = 4;
                          continue;
                        }
                        if ((flags & 0x10000000) == 0) {
                          flags &= 0x72012887;
                          step = 3;
                          continue;
                        }
                        if ((flags & 0x10000000) == 0) {
                          flags &= 0x9a975f4;
                          step = 2;
                          continue;
                        }
                        if ((flags & 0x800000) != 0) {
                          flags &= 0xcd1ffe68;
                          step = 1;
                          continue;
                        }
                        if ((flags & 0x1000000) != 0) {
                          flags &= 0xbade7944;
                          step = 0;
                          continue;
                        }
                        if ((flags & 0x40) == 0) {
                          flags &= 0xe5cdafb6;
                          continue segment;
                        }
                        flags &= 0xd7ac5ee9;
                        // Step 6 emits the range start..stop together with value; step 7 emits
                        // value on its own.
                        if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                          step = 6;
                          continue;
                        }
                        step = 7;
                        continue;
                      }
                      step = 8;
                      continue;
                    case 6:
                      if ((flags & 0x7fffffff) == 0) {
                        flags &= 0x3c89fe91;
                        step = 8;
                        continue;
                      }
                      if ((flags & 0x400) == 0) {
                        flags &= 0x32847579;
                        step = 7;
                        continue;
                      }
                      if ((flags & 0x7fffffff) != 0) {
                        if ((flags & 0x20) == 0) {
                          flags &= 0x6adda5ab;
                          step = 4;
                          continue;
                        }
                        if ((flags & 0x200000) != 0) {
                          if ((flags & 0x200000) != 0) {
                            if ((flags & 0x40000000) == 0) {
                              flags &= 0xb27cb5a3;
                              step = 1;
                              continue;
                            }
                            if ((flags & 0x10000) == 0) {
                              if ((flags & 0x200000) != 0) {
                                flags &= 0x56ff77f0;
                                // The range goes out with its first and last index; the code after
                                // the switch then decides where the next round starts.
                                InterpolationSearch.wrap(sampler, value, start, stop);
                                break;
                              }
                              continue segment;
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
                      step = 5;
                      continue;
                    case 7:
                      if ((flags & 0x800000) == 0) {
                        if ((flags & 0x2000000) == 0) {
                          if ((flags & 0x40000000) != 0) {
                            if ((flags & 0x40000) != 0) {
                              if ((flags & 0x800000) != 0) {
                                flags &= 0xd5d6543b;
                                step = 3;
                                continue;
                              }
                              if ((flags & 0x400) == 0) {
                                flags &= 0x70a7c6dc;
                                step = 2;
                                continue;
                              }
                              if ((flags & 0x40000000) != 0) {
                                if ((flags & 0x200000) != 0) {
                                  if ((flags & 0x7fffffff) == 0) {
                                    flags &= 0x2493e0b7;
                                    continue segment;
                                  }
                                  flags &= 0x5f3c477d;
                                  // A single point emits value with 0.0, and the next round
                                  // begins at the following index.
                                  InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                  break;
                                }
                                step = 0;
                                continue;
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
                        step = 6;
                        continue;
                      }
                      step = 8;
                      continue;
                    default:
                      if ((flags & 0x7fffffff) == 0) {
                        flags &= 0x3a948da2;
                        step = 7;
                        continue;
                      }
                      if ((flags & 0x400) != 0) {
                        if ((flags & 0x40) == 0) {
                          flags &= 0x10cddbde;
                          step = 5;
                          continue;
                        }
                        if ((flags & 0x10000000) != 0) {
                          if ((flags & 0x10000000) == 0) {
                            flags &= 0x93e92991;
                            step = 3;
                            continue;
                          }
                          if ((flags & 0x4000000) == 0) {
                            flags &= 0xe37568c1;
                            step = 2;
                            continue;
                          }
                          if ((flags & 0x7fffffff) != 0) {
                            if ((flags & 0x40) == 0) {
                              flags &= 0xbbda2816;
                              step = 0;
                              continue;
                            }
                            if ((flags & 0x800000) != 0) {
                              flags &= 0xc9b91feb;
                              continue segment;
                            }
                            flags &= 0x55ece463;
                            // Step 8 resumes the walk just past stop; a segment 2..3 makes the
                            // next round start at 4.
                            nextStart = stop + (0x810 ^ 0x811);
                            break dispatch;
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
                  // Phase.ACTIVE always advances past stop. Otherwise, end 0 (a single point or a
                  // closed segment) moves start on by one, and a range goes on to advance past stop.
                  if (InterpolationSearch.phase == Phase.ACTIVE) {
                    step = 8;
                    continue;
                  }
                  nextStart = start + 1;
                  if (end == 0) {
                    break;
                  }
                  step = 8;
                }
                // The mask leaves flags at 0x54240460, so the next round takes the same paths for
                // the same phase and mode.
                flags &= 0x553fc461;
                start = nextStart;
                // 0x125 & 0x403 is 1, so the walk continues while start <= count - 1, and past
                // that the pass loop returns because bit 0x20 is still set. Example in
                // Phase.ACTIVE with count 5 and toInt(tolerance) 2: segments 0..1 and 2..3 are
                // emitted, then start 4 gives stop 5 >= count, nothing is emitted, start becomes 6
                // and the walk ends.
                if (nextStart <= count - (0x125 & 0x403)) {
                  break;
                }
                finished = 1;
                continue pass;
              }
            }
          }
          finished = 1;
        }
      }
    }
  }
}
