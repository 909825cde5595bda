/*
 * Sets up a feature object whose constructor hands a fixed configuration to BaseFeature, then
 * registers structures, a cave carver, a run of features with placements, the shared default and
 * common feature sets, and three spawn entries. renderImpl walks SampleTable.points from index 0,
 * using the static tolerance, phase and mode of InterpolationSearch to cut the samples into spans.
 * For each span it picks a value and passes it to one of the InterpolationSearch.wrap overloads; a
 * zero tolerance instead makes a single wrap(this, sampler) call. An int of flag bits steers a
 * step switch inside the walk, and the value it starts with fixes which branches run.
 */
package app3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableList;

import app.pathing.SoundEvent;

import search.CarvingStage;

import app.curve2.Feature;

import app.geometry.ParticleType;
import app.geometry.Blocks;

import app.audio.resample2.ConfigBuilder;

import app.curve11.BlobConfig;
import app.curve11.EventBus;

import sampling.FillerType;

import app.codec.PresetRegistry;

import ai.memory.goal.PlacementKind;

import goal.DecorationStage;

import app.search2.EntityType;

import app.curve15.BoxDefinition;

import app4.SampleTable;
import app4.BaseFeature;
import app4.ConfigHolder;
import app4.ColorParams;
import app.render2.BiomeProvider;
import shapes.ambient.ParticleSettings;
import app.curve16.SlotKind;
import app.curve16.ColorKind;

import app5.IntProvider;
import app5.geom.WorldCarver;
import app.geom.CurveFlattener;
import app.geom.Vector4;
import app.geom.ScatterConfig;
import app5.curve17.ChanceRangeConfig;
import aac.spectrum.CarverConfig;

import placement.Placement;

import app.curve18.Spawner2;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

/**
 * Has no instance state of its own: the constructor sets everything up through the superclass and
 * the inherited add methods, and renderImpl reads only static tables and the two arguments it is
 * given.
 */
public class MeshRenderer extends BaseFeature {

  private static String[] lookupTable;

  static {
    // The body runs once: 14 != 0 holds, and the break after the inner block ends the loop, so
    // class initialisation finishes here.
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              middle:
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
                        continue middle;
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
        int bits = 0xc35e89c7 & 0x7f55b8db;
        break;
      }
    }
  }

  /**
   * The whole configuration has to be built inside the super call, because Java runs that call
   * before any other statement of the constructor; registrations that need this instance come
   * after it.
   */
  public MeshRenderer() {
    super(
        new ConfigBuilder()
            .surface(BiomeProvider.DEFAULT, BiomeProvider.DEFAULT_CONFIG)
            .shapeKind(ShapeKind.DEFAULT)
            .placementKind(PlacementKind.DEFAULT)
            .baseHeight(0.1F)
            .heightVariation(0.2F)
            .temperature(2.0F)
            .humidity(0.0F)
            .colors(
                new ColorParams()
                    .waterColor(4159204)
                    .waterFogColor(4341314)
                    .fogColor(6840176)
                    .particle(
                        new ParticleSettings(ParticleType.AMBIENT, 0.118093334F))
                    .loopSound(SoundEvent.AMBIENT_LOOP)
                    .moodSound(new ColorKind(SoundEvent.AMBIENT_MOOD, 0x1770 & 0x5772, 8, 2.0))
                    .additionsSound(new Spawner2(SoundEvent.AMBIENT_ADDITIONS, 0.0111))
                    .music(PresetRegistry.forSound(SoundEvent.MUSIC))
                    .build())
            .parent((String) null)
            .noisePoints(
                ImmutableList.of(
                    new Vector4(-0.5F, 0.0F, 0.0F, 0.0F, 0.175F))));

    // As in the static block, this body runs once; the return at its end leaves the constructor
    // after every registration below is made.
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              middle:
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
                        continue middle;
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

        int bits = -560438088;

        // Two structures are added around the carver: the CAVE carver, configured with 0.2F, goes
        // in at the AIR carving stage.
        addStructure(EventBus.PRIMARY_STRUCTURE);
        addCarver(
            CarvingStage.AIR,
            createCarver(WorldCarver.CAVE, new CarverConfig(0.2F)));
        addStructure(EventBus.SECONDARY_STRUCTURE);

        addFeature(
            DecorationStage.STRUCTURES,
            Feature.CLUSTER.withConfiguration(EventBus.CLUSTER_CONFIG)
                .withPlacement(Placement.COUNT_SURFACE.configure(new ScatterConfig(40))));
        // The fourth argument is 0x6981 & 0x700, which keeps only 0x100, so the provider receives
        // 40, 8, 16 and 256.
        addFeature(
            DecorationStage.MODIFICATIONS,
            Feature.POOL.withConfiguration(EventBus.POOL_CONFIG)
                .withPlacement(Placement.COUNT_RANGE_BIASED.configure(
                    new IntProvider(40, 8, 16, 0x6981 & 0x700))));
        // 0x284 & 0x2c0c keeps only bit 2, so this mound entry gets a scatter count of 4.
        addFeature(
            DecorationStage.STRUCTURES,
            Feature.MOUND.withConfiguration(EventBus.MOUND_CONFIG)
                .withPlacement(Placement.COUNT_SURFACE.configure(
                    new ScatterConfig(0x284 & 0x2c0c))));
        // 0x2a02 & 0x1fb keeps only bit 1, giving a count of 2 for the smaller mound config.
        addFeature(
            DecorationStage.STRUCTURES,
            Feature.MOUND.withConfiguration(EventBus.SMALL_MOUND_CONFIG)
                .withPlacement(Placement.COUNT_SURFACE.configure(
                    new ScatterConfig(0x2a02 & 0x1fb))));
        // Both AND-NOT terms clear every bit of their left operand and are 0, and 0x2080 & 0x5e88
        // keeps 0x80, so the arguments are 75, 0, 0, 128.
        addFeature(
            DecorationStage.DECORATION,
            Feature.DEPOSIT.withConfiguration(EventBus.LARGE_DEPOSIT_CONFIG)
                .withPlacement(Placement.COUNT_RANGE.configure(
                    new IntProvider(75, 0x6e23 & ~0x6ee3, 0x2518 & ~0x2518, 0x2080 & 0x5e88))));
        // The two masks again give 0, and 0x5d ^ 0xdd differs only in bit 7, so this deposit gets
        // 25, 0, 0, 128.
        addFeature(
            DecorationStage.DECORATION,
            Feature.DEPOSIT.withConfiguration(EventBus.SMALL_DEPOSIT_CONFIG)
                .withPlacement(Placement.COUNT_RANGE.configure(
                    new IntProvider(25, 0x7114 & ~0x715c, 0x3f10 & ~0x7f54, 0x5d ^ 0xdd))));
        // 0x1c4 ^ 0x1c0 is 4 and 0x5480 & 0x82 is 0x80, so the deep pool gets 16, 4, 8, 128.
        addFeature(
            DecorationStage.DECORATION,
            Feature.POOL.withConfiguration(EventBus.DEEP_POOL_CONFIG)
                .withPlacement(Placement.COUNT_RANGE.configure(
                    new IntProvider(16, 0x1c4 ^ 0x1c0, 8, 0x5480 & 0x82))));
        // This PATCH entry and the next use different configs but the same COUNT_SCATTERED count
        // of 10.
        addFeature(
            DecorationStage.DECORATION,
            Feature.PATCH.withConfiguration(EventBus.PATCH_CONFIG)
                .withPlacement(Placement.COUNT_SCATTERED.configure(new ScatterConfig(10))));
        addFeature(
            DecorationStage.DECORATION,
            Feature.PATCH.withConfiguration(EventBus.DENSE_PATCH_CONFIG)
                .withPlacement(Placement.COUNT_SCATTERED.configure(new ScatterConfig(10))));
        // The SPRING config here comes from ConfigHolder and is registered twice: once with
        // COUNT_LIQUID placement and once, next, with COUNT_RANGE.
        addFeature(
            DecorationStage.DECORATION,
            Feature.SPRING.withConfiguration(ConfigHolder.SPRING_CONFIG)
                .withPlacement(Placement.COUNT_LIQUID.configure(new ScatterConfig(10))));
        // ~0x85d & 0x84d and 0x4305 & ~0x5307 are both 0, and 0x5a7c ^ 0x5afc is 0x80, so the
        // range arguments are 10, 0, 0, 128.
        addFeature(
            DecorationStage.DECORATION,
            Feature.SPRING.withConfiguration(ConfigHolder.SPRING_CONFIG)
                .withPlacement(Placement.COUNT_RANGE.configure(
                    new IntProvider(10, ~0x85d & 0x84d, 0x4305 & ~0x5307, 0x5a7c ^ 0x5afc))));
        // After the 0.5F chance, the two masks give 0 and 0, and 0x1031 ^ 0x10b1 gives 128.
        addFeature(
            DecorationStage.DECORATION,
            Feature.PATCH.withConfiguration(EventBus.RARE_PATCH_CONFIG)
                .withPlacement(Placement.CHANCE_RANGE.configure(
                    new ChanceRangeConfig(0.5F, ~0x7d61 & 0x7541, 0x28e0 & ~0x68e0, 0x1031 ^ 0x10b1))));
        // ~0x518 & 0x518 and 0x2056 & ~0x2056 are 0 for any operand, and 0x80 & 0x10b9 keeps bit
        // 7, so this matches the entry above: 0.5F, 0, 0, 128.
        addFeature(
            DecorationStage.DECORATION,
            Feature.PATCH.withConfiguration(EventBus.RARE_PATCH_ALT_CONFIG)
                .withPlacement(Placement.CHANCE_RANGE.configure(
                    new ChanceRangeConfig(0.5F, ~0x518 & 0x518, 0x2056 & ~0x2056, 0x80 & 0x10b9))));
        // The only entry built with an inline BlobConfig (NATURAL filler, the default state of
        // ORE_BLOCK, size 33); 0x875 & 0x2404 is 4, the COUNT_DEPTH count.
        addFeature(
            DecorationStage.DECORATION,
            Feature.ORE.withConfiguration(
                    new BlobConfig(FillerType.NATURAL, Blocks.ORE_BLOCK.getDefaultState(), 33))
                .withPlacement(Placement.COUNT_DEPTH.configure(
                    new ScatterConfig(0x875 & 0x2404))));
        // 0x4f ^ 0xcf is 128, so this pool entry gets 32, 10, 20, 128.
        addFeature(
            DecorationStage.DECORATION,
            Feature.POOL.withConfiguration(EventBus.SPRING_POOL_CONFIG)
                .withPlacement(Placement.COUNT_RANGE.configure(
                    new IntProvider(32, 10, 20, 0x4f ^ 0xcf))));

        // The shared feature sets are added after all the local entries; 20 and 32 are passed
        // straight to addDefaultFeatures.
        EventBus.addDefaultFeatures(this, 20, 32);
        EventBus.addCommonFeatures(this);

        // 0x2417 & 0x309 and 0x131 & 0x1203 each keep only bit 0, so this entry gets 40, 1, 1.
        addSpawn(
            SlotKind.PASSIVE,
            new BoxDefinition(EntityType.COMMON_CREATURE, 40, 0x2417 & 0x309, 0x131 & 0x1203));

        // The XORs give 2 and 5, so the herd entry gets 100, 2, 5.
        addSpawn(
            SlotKind.PASSIVE,
            new BoxDefinition(
                EntityType.HERD_CREATURE,
                100,
                0xffff8114 ^ 0xffff8116,
                0x483 ^ 0x486));

        // 0x30c ^ 0x30d is 1 and 0x30aa & 0xb03 is 2, so the only HOSTILE entry gets 60, 1, 2.
        addSpawn(
            SlotKind.HOSTILE,
            new BoxDefinition(EntityType.HOSTILE_CREATURE, 60, 0x30c ^ 0x30d, 0x30aa & 0xb03));
        return;
      }
    }
  }

  /**
   * Walks the samples in spans and, for each span, works out a value to hand to
   * InterpolationSearch.wrap. The span rule depends on phase: outside ACTIVE it scans forward for
   * the last sample below points[0]; in ACTIVE it strides by floor(tolerance) - 1. The value
   * depends on mode: CURRENT keeps the span's own value, START takes the lower bound, and any
   * other mode takes the midpoint of the two. Each wrap call, and each move of the index, follows
   * from these rules and the flag bits described below.
   */
  @Override
  public void renderImpl(CurveSampler sampler, CurveFlattener flattener) {
    // This body runs once as well; the only return statement in the method is the one inside
    // stateLoop.
    while (true) {
      if (14 != 0) {
        if (2 == 0) {
          outer:
          while (true) {
            System.out.println("#0");
            if (2 != 0) {
              middle:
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
                        continue middle;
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

        // flags starts at 0x89cc8851. Every later change is an &=, so bits are only ever cleared;
        // bits 0x4 and 0x200 are clear from the start and stay clear.
        int flags = 0x99dc8cf1 & 0x8deeb851;
        // 1 means the work is finished or skipped, so the next stateLoop pass returns; 0 means the
        // sample walk still has to run.
        int cachedState;

        // A zero tolerance skips the walk: wrap(this, sampler) is called once, and since bit 0x4
        // of flags is clear, stateLoop returns on its first pass.
        if (InterpolationSearch.tolerance != 0.0) {
          cachedState = 0;
        } else {
          InterpolationSearch.wrap(this, sampler);
          cachedState = 1;
        }

        stateLoop:
        while (true) {
          // Bit 0x4 is never set in flags, so whenever cachedState is 1 this branch returns.
          if (cachedState != 0) {
            if ((flags & 4) != 0) {
              flags &= 0xae2b297a;
              cachedState = 0;
              continue;
            }
            int finalFlags = flags & 0xcb8838c7;
            return;
          }

          // Bit 0x200 is clear, so the walk runs; the mask leaves flags at 0x89488851.
          if ((flags & 0x200) == 0) {
            flags &= 0x896b8a7b;
            // index starts at 0 (~x & x is 0 for any x), and target is points[0] because 0x502d &
            // ~0x5dad is also 0; data is the sample count, read once before the walk.
            int index = ~0xae8 & 0xae8;
            int data = CurveSampler.count();
            double target = SampleTable.points[0x502d & ~0x5dad];

            Profiler.mark();

            // Each pass handles one span that starts at index, then sets index to where the next
            // span starts. phase, mode and tolerance are static fields read again on every pass.
            while (true) {
              double lower = 0.0;
              int cursor;
              double value;
              int end;

              if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Narrows flags to 0x88080841. Every mask applied later on the path the walk takes
                // leaves these bits in place, which keeps the branch choices below the same on
                // every pass.
                int savedFlags = flags & 0xba096f69;
                // lower sits just under target by a thousandth of tolerance: target 5.0 with
                // tolerance 2.0 gives 4.998.
                lower = target - InterpolationSearch.tolerance * 0.001;
                cursor = index;

                // Advance while the next sample is still below the target.
                while (true) {
                  // data - 1 is the last index that still has a next sample, and 0x6317 & 0x10a9
                  // is 1. Example: points {5, 3, 4, 6}, target 5 and index 0: cursor moves to 1,
                  // then 2, and stops because 6 is not below 5, so end is 2. With data 0 the test
                  // fails at once and end is 0.
                  if (cursor >= data - (0x4308 ^ 0x4309)
                      || !(SampleTable.points[cursor + (0x6317 & 0x10a9)] < target)) {
                    flags = savedFlags & 0xe8ab5afb;
                    value = target;
                    end = cursor;
                    break;
                  }
                  cursor++;
                }
              } else {
                // In ACTIVE each span ends floor(tolerance) - 1 samples past index. Example:
                // tolerance 2.5 at index 0 gives cursor 1; at index 2 it gives 3.
                cursor = MathUtil.floor(InterpolationSearch.tolerance) + index
                    - (0xffff9500 ^ 0xffff9501);
                double startValue = SampleTable.points[index];
                value = startValue;
                end = cursor;

                // lower is read only when cursor is inside the table. Otherwise it stays 0.0, and
                // the end >= data test below ends the walk without a wrap call for this span.
                if (cursor < data) {
                  lower = SampleTable.points[cursor];
                  end = cursor;
                  value = startValue;
                }
              }

              stepLoop:
              while (true) {
                // The next step is chosen from the bits of the flag mask.
                int step;

                // With the walk's flags (bits 0x1, 0x40, 0x800, 0x80000 and 0x8000000 set, and
                // 0x100, 0x200, 0x2000, 0x10000, 0x20000 and 0x4000000 clear) every test passes
                // through to the innermost block.
                if ((flags & 0x10000) != 0) {
                  flags &= 0xe038da5b;
                  step = 8;
                } else if ((flags & 0x2000) == 0) {
                  if ((flags & 0x20000) != 0) {
                    flags &= 0x2794a8ae;
                    step = 6;
                  } else if ((flags & 0x10000) != 0) {
                    flags &= 0x96c3923c;
                    step = 5;
                  } else if ((flags & 0x40) != 0) {
                    if ((flags & 0x100) == 0) {
                      if ((flags & 0x800) != 0) {
                        if ((flags & 0x4000000) == 0) {
                          if ((flags & 0x200) == 0) {
                            flags &= 0xc84f1de7;

                            // end reaches data only when an ACTIVE stride runs off the table or
                            // data is 0. Then step 0 runs. Otherwise mode decides: CURRENT goes
                            // straight to step 3, keeping value; any other mode goes to step 1,
                            // which blends value.
                            if (end >= data) {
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
                      step = 3;
                    }
                  } else {
                    step = 4;
                  }
                } else {
                  step = 7;
                }

                // The next index, set on the two ways out of dispatch: index + 1 after the switch,
                // or end + 1 in the default case.
                int dataAlt;

                dispatch:
                while (true) {
                  // Each case tests flags. It either picks another step and continues, which
                  // reruns the switch, or breaks out of the switch once its work is done.
                  switch (step) {
                    case 0:
                      // With the walk's flags this case clears cursor to 0 and breaks, so no wrap
                      // call is made for this span.
                      if ((flags & 1) == 0) {
                        flags &= 0x978b9f56;
                        step = 8;
                        continue;
                      }
                      if ((flags & 0x8000000) != 0) {
                        if ((flags & 4) == 0) {
                          if ((flags & 0x800) == 0) {
                            flags &= 0x4db6dd13;
                            step = 5;
                            continue;
                          }
                          if ((flags & 0x80000) != 0) {
                            if ((flags & 0x40) == 0) {
                              flags &= 0xcae6e85c;
                              step = 3;
                              continue;
                            }
                            if ((flags & 0x10000) != 0) {
                              flags &= 0x43f2b0a;
                              step = 2;
                              continue;
                            }
                            if ((flags & 0x4000000) != 0) {
                              flags &= 0xa9d47749;
                              step = 1;
                              continue;
                            }
                            if ((flags & 0x200) == 0) {
                              flags &= 0xea4c7feb;
                              cursor = 0x11d0 & ~0x11d0;
                              break;
                            }
                            continue stepLoop;
                          }
                          step = 4;
                          continue;
                        }
                        step = 6;
                        continue;
                      }
                      step = 7;
                      continue;
                    // With the walk's flags this case reaches the mode test: START sets value to
                    // lower; any other mode goes through step 2.
                    case 1:
                      if ((flags & 0x100) != 0) {
                        flags &= 0x74e8184b;
                        step = 8;
                        continue;
                      }
                      if ((flags & 0x8000000) == 0) {
                        flags &= 0xbd0d5a31;
                        step = 7;
                        continue;
                      }
                      if ((flags & 0x10000) != 0) {
                        flags &= 0xaa20ecc9;
                        step = 6;
                        continue;
                      }
                      if ((flags & 0x20000000) == 0) {
                        if ((flags & 0x100) != 0) {
                          flags &= 0x2208483;
                          step = 4;
                          continue;
                        }
                        if ((flags & 0x80000) != 0) {
                          if ((flags & 0x80000) != 0) {
                            if ((flags & 4) == 0) {
                              if ((flags & 0x80000) == 0) {
                                flags &= 0x632f5594;
                                continue stepLoop;
                              }
                              flags &= 0x898c39f3;
                              if (InterpolationSearch.mode != Mode.START) {
                                step = 2;
                                continue;
                              }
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
                      step = 5;
                      continue;
                    case 2:
                      if ((flags & 0x800) == 0) {
                        flags &= 0x431d88b9;
                        step = 8;
                        continue;
                      }
                      if ((flags & 0x10000) == 0) {
                        if ((flags & 0x200) != 0) {
                          flags &= 0xa0ce988;
                          step = 6;
                          continue;
                        }
                        if ((flags & 0x20000000) != 0) {
                          flags &= 0xb7b58920;
                          step = 5;
                          continue;
                        }
                        if ((flags & 0x10000) == 0) {
                          if ((flags & 0x40) == 0) {
                            flags &= 0xa49e6474;
                            step = 3;
                            continue;
                          }
                          if ((flags & 0x4000000) == 0) {
                            if ((flags & 1) == 0) {
                              flags &= 0x2a5f0800;
                              step = 0;
                              continue;
                            }
                            if ((flags & 0x800) != 0) {
                              flags &= 0xfe4bcad7;
                              // Outside ACTIVE, target 5.0 with lower 4.998 gives 4.999. In
                              // ACTIVE, points[index] 2.0 with points[cursor] 4.0 gives 3.0.
                              value = 0.5 * (lower + value);
                              step = 3;
                              continue;
                            }
                            continue stepLoop;
                          }
                          step = 1;
                          continue;
                        }
                        step = 4;
                        continue;
                      }
                      step = 7;
                      continue;
                    // With the walk's flags this case reaches the PENDING test below; it is the
                    // point where both value routes meet.
                    case 3:
                      if ((flags & 0x4000000) != 0) {
                        flags &= 0x36552875;
                        step = 8;
                        continue;
                      }
                      if ((flags & 0x800) != 0) {
                        if ((flags & 0x40) != 0) {
                          if ((flags & 0x100) == 0) {
                            if ((flags & 0x20000000) == 0) {
                              if ((flags & 0x200) == 0) {
                                if ((flags & 4) != 0) {
                                  flags &= 0x27217dab;
                                  step = 1;
                                  continue;
                                }
                                if ((flags & 0x10000) != 0) {
                                  flags &= 0x7c483ce1;
                                  step = 0;
                                  continue;
                                }
                                if ((flags & 0x4000000) != 0) {
                                  flags &= 0xb30ed286;
                                  continue stepLoop;
                                }
                                flags &= ~0xf613a6;
                                // cursor becomes 1 only outside ACTIVE, with phase PENDING and
                                // points[index] below target. Every other case goes to step 4,
                                // which sets cursor to 0. At index 0, points[index] is target
                                // itself, so the first span never takes the cursor 1 route.
                                if (InterpolationSearch.phase != Phase.PENDING
                                    || !(SampleTable.points[index] < target)) {
                                  step = 4;
                                  continue;
                                }
                                // 0x981 & 0x101b is 1.
                                cursor = 0x981 & 0x101b;
                                step = 5;
                                continue;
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
                      }
                      step = 7;
                      continue;
                    case 4:
                      if ((flags & 0x2000) != 0) {
                        flags &= 0xbc612ad6;
                        step = 8;
                        continue;
                      }
                      if ((flags & 1) != 0) {
                        if ((flags & 0x100) != 0) {
                          flags &= 0x18f0a4cd;
                          step = 6;
                          continue;
                        }
                        if ((flags & 0x8000000) == 0) {
                          flags &= 0xb6ff3766;
                          step = 5;
                          continue;
                        }
                        if ((flags & 0x80000) == 0) {
                          flags &= 0x7cc47d56;
                          step = 3;
                          continue;
                        }
                        if ((flags & 0x7fffffff) == 0) {
                          flags &= 0xa5554c76;
                          step = 2;
                          continue;
                        }
                        if ((flags & 0x40000000) != 0) {
                          flags &= 0xf5747dc8;
                          step = 1;
                          continue;
                        }
                        if ((flags & 0x20000000) == 0) {
                          if ((flags & 0x40) != 0) {
                            flags &= 0xa8ad4f71;
                            // 0x4749 & ~0x47cb is 0, so cursor is cleared before step 5.
                            cursor = 0x4749 & ~0x47cb;
                            step = 5;
                            continue;
                          }
                          continue stepLoop;
                        }
                        step = 0;
                        continue;
                      }
                      step = 7;
                      continue;
                    case 5:
                      if ((flags & 1) != 0) {
                        if ((flags & 0x80000) == 0) {
                          flags &= 0xd808fc8;
                          step = 7;
                          continue;
                        }
                        if ((flags & 0x20000000) == 0) {
                          if ((flags & 0x10000) != 0) {
                            flags &= 0x3a17639d;
                            step = 4;
                            continue;
                          }
                          if ((flags & 0x80000) != 0) {
                            if ((flags & 0x20000000) != 0) {
                              flags &= 0xe69903ca;
                              step = 2;
                              continue;
                            }
                            if ((flags & 0x800) != 0) {
                              if ((flags & 0x100) == 0) {
                                if ((flags & 0x200) == 0) {
                                  flags &= 0xecce6c75;
                                  // In ACTIVE, or with cursor 1, step 6 makes the four-argument
                                  // call that covers index to end. Outside ACTIVE with cursor 0,
                                  // step 7 makes the three-argument call on
                                  // CurveSampler.current().
                                  if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                                    step = 6;
                                    continue;
                                  }
                                  step = 7;
                                  continue;
                                }
                                continue stepLoop;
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
                        step = 6;
                        continue;
                      }
                      step = 8;
                      continue;
                    case 6:
                      if ((flags & 0x2000) != 0) {
                        flags &= 0x7544e5ef;
                        step = 8;
                        continue;
                      }
                      if ((flags & 1) != 0) {
                        if ((flags & 1) == 0) {
                          flags &= 0xacd43647;
                          step = 5;
                          continue;
                        }
                        if ((flags & 0x200) == 0) {
                          if ((flags & 0x20000) != 0) {
                            flags &= 0xf2fd928;
                            step = 3;
                            continue;
                          }
                          if ((flags & 0x800) == 0) {
                            flags &= 0x703a5403;
                            step = 2;
                            continue;
                          }
                          if ((flags & 4) == 0) {
                            if ((flags & 1) == 0) {
                              flags &= 0xa8727231;
                              step = 0;
                              continue;
                            }
                            if ((flags & 0x7fffffff) != 0) {
                              flags &= 0xabacab63;
                              // The break leaves the switch, and the code after it then chooses
                              // the next index from phase and cursor.
                              InterpolationSearch.wrap(sampler, value, index, end);
                              break;
                            }
                            continue stepLoop;
                          }
                          step = 1;
                          continue;
                        }
                        step = 4;
                        continue;
                      }
                      step = 7;
                      continue;
                    case 7:
                      if ((flags & 0x7fffffff) == 0) {
                        flags &= 0x8e037710;
                        step = 8;
                        continue;
                      }
                      if ((flags & 0x8000000) != 0) {
                        if ((flags & 0x200) == 0) {
                          if ((flags & 0x20000) != 0) {
                            flags &= 0xa1c72e18;
                            step = 4;
                            continue;
                          }
                          if ((flags & 4) == 0) {
                            if ((flags & 0x40) == 0) {
                              flags &= 0xedd68f88;
                              step = 2;
                              continue;
                            }
                            if ((flags & 0x40) == 0) {
                              flags &= 0xea6a3542;
                              step = 1;
                              continue;
                            }
                            if ((flags & 0x8000000) == 0) {
                              flags &= 0x4ddfdbbe;
                              step = 0;
                              continue;
                            }
                            if ((flags & 0x2000) != 0) {
                              flags &= 0x3587ce09;
                              continue stepLoop;
                            }
                            flags &= 0xb83dcbdb;
                            // Passes 0.0 as the last argument. After this call the index moves one sample
                            // on, because cursor is 0 here.
                            InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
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
                    default:
                      if ((flags & 0x40000000) != 0) {
                        flags &= 0x91d31301;
                        step = 7;
                        continue;
                      }
                      if ((flags & 0x100) != 0) {
                        flags &= 0xdd1a3a69;
                        step = 6;
                        continue;
                      }
                      if ((flags & 0x80000) != 0) {
                        if ((flags & 0x200) != 0) {
                          flags &= 0x4e30aea3;
                          step = 4;
                          continue;
                        }
                        if ((flags & 0x20000) != 0) {
                          flags &= 0x53de45b4;
                          step = 3;
                          continue;
                        }
                        if ((flags & 0x20000) != 0) {
                          flags &= 0x27010df9;
                          step = 2;
                          continue;
                        }
                        if ((flags & 0x20000) == 0) {
                          if ((flags & 0x800) == 0) {
                            flags &= 0xdf9f5f69;
                            step = 0;
                            continue;
                          }
                          if ((flags & 1) == 0) {
                            flags &= 0xb85675a1;
                            continue stepLoop;
                          }
                          flags &= 0x9f890d4b;
                          // 0x21 & 0x6889 is 1, so the next span starts just after this one's end;
                          // in ACTIVE, tolerance 2.5 moves index from 0 to 2.
                          dataAlt = end + (0x21 & 0x6889);
                          break dispatch;
                        }
                        step = 1;
                        continue;
                      }
                      step = 5;
                      continue;
                  }

                  // In ACTIVE, every span, whether or not it made a wrap call, moves on through
                  // the default case to end + 1.
                  if (InterpolationSearch.phase == Phase.ACTIVE) {
                    step = 8;
                    continue;
                  }
                  // Outside ACTIVE, a cursor of 0 moves the index one sample on. A cursor of 1, left
                  // after sampleRange, moves it to end + 1.
                  dataAlt = index + 1;
                  if (cursor == 0) {
                    break;
                  }
                  step = 8;
                }

                // Clears bit 0x400000, which only an ACTIVE first pass can still carry here, so
                // flags ends every pass as 0x88080841.
                flags &= 0xacbc2f57;
                index = dataAlt;

                // 0x6881 & 0x56d is 1, so the walk goes on while the new index is a valid sample.
                // Example: with data 4, a new index of 3 runs one more pass, and 4 sets
                // cachedState to 1, after which stateLoop returns.
                if (dataAlt <= data - (0x6881 & 0x56d)) {
                  break;
                }
                cachedState = 1;
                continue stateLoop;
              }
            }
          }

          cachedState = 1;
        }
      }
    }
  }
}
