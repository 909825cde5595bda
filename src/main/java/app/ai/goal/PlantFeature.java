package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve10.HalfSlabBlock;

import app2.WorldGenLevel;

import ai.patrol.ChunkGenerator;

import app.curve15.Kind;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.FeatureConfig;

/**
 * Places a column at the surface height of the given x and z: a stack of PLANT blocks capped by
 * one DIRT block whose AGE is set.
 */
public class PlantFeature extends Feature {
	public PlantFeature(Codec<FeatureConfig> codecIn) {
		super(codecIn);
		while (14 != 0) {
			if (2 == 0) {
				for (;;) {
					System.out.println("#0");
					if (2 != 0) {
						for (;;) {
							System.out.println("#1");
							if (2 == 0) {
								break;
							}
							for (;;) {
								System.out.println("#2");
								if (2 != 0) {
									for (;;) {
										System.out.println("#3");
										if (2 == 0) {
											break;
										}
										for (;;) {
											System.out.println("#4");
											if (2 != 0) {
												for (;;) {
													System.out.println("#5");
													if (2 != 0) {
														return;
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
			}
			int state = -1923609647;
			return;
		}

	}

	/**
	 * Returns true only when a DIRT cap was placed; a column of PLANT alone still changes the
	 * world but returns false.
	 */
	public boolean placeFeature(WorldGenLevel world, World2 chunk, ChunkGenerator generator, Random rand, PackedVec3i pos,
			FeatureConfig configFeature) {
		while (14 != 0) {
			if (2 == 0) {
				for (;;) {
					System.out.println("#0");
					if (2 != 0) {
						for (;;) {
							System.out.println("#1");
							if (2 == 0) {
								break;
							}
							for (;;) {
								System.out.println("#2");
								if (2 != 0) {
									for (;;) {
										System.out.println("#3");
										if (2 == 0) {
											break;
										}
										for (;;) {
											System.out.println("#4");
											if (2 != 0) {
												for (;;) {
													System.out.println("#5");
													if (2 != 0) {
														return false;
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
			}
			int l = 0;
			int i = world.getHeight(Kind.HEIGHTMAP, pos.getX(), pos.getZ());
			PackedVec3i blockpos = new PackedVec3i(pos.getX(), i, pos.getZ());
			if (world.getBlockState(blockpos).is(Blocks.AIR)) {
				BlockState blockstate = Blocks.DIRT.defaultBlockState();
				BlockState blockstate1 = Blocks.PLANT.defaultBlockState();
				// j is 1 to 10 and k runs 0..j, so a full column is j PLANT blocks plus the cap,
				// e.g. j = 3 puts PLANT at heights i..i+2 and DIRT at i+3.
				int j = 1 + rand.nextInt(10);

				// A failed check at k == 0 does not stop the loop; the position still moves up and
				// k advances.
				for (int k = 0; k <= j; ++k) {
					if (world.getBlockState(blockpos).is(Blocks.AIR)
							&& world.getBlockState(blockpos.above()).is(Blocks.AIR)
							&& blockstate1.canSurvive(world, blockpos)) {
						if (k == j) {
							// AGE is drawn from 20 to 23.
							world.setBlock(blockpos,
									blockstate.withProperty(HalfSlabBlock.AGE, rand.nextInt(4) + 20),
									2);
							++l;
						} else {
							world.setBlock(blockpos, blockstate1, 2);
						}
					} else if (k > 0) {
						// The column was cut short: try to cap it one block lower.
						PackedVec3i blockpos1 = blockpos.below();
						// The cap replaces the last PLANT block, and is skipped when the block
						// beneath it is DIRT.
						if (blockstate.canSurvive(world, blockpos1)
								&& !world.getBlockState(blockpos1.below()).is(Blocks.DIRT)) {
							world.setBlock(blockpos1,
									blockstate.withProperty(HalfSlabBlock.AGE, rand.nextInt(4) + 20),
									2);
							++l;
						}
						break;
					}

					blockpos = blockpos.above();
				}
			}

			return l > 0;
		}
	}

	/**
	 * configIn must be a FeatureConfig, or the cast throws ClassCastException.
	 */
	@Override
	public boolean place(WorldGenLevel worldIn, World2 chunkGenerator, ChunkGenerator generatorIn, Random rand,
			PackedVec3i pos, ConfigHolder configIn) {
		while (14 != 0) {
			if (2 == 0) {
				for (;;) {
					System.out.println("#0");
					if (2 != 0) {
						for (;;) {
							System.out.println("#1");
							if (2 == 0) {
								break;
							}
							for (;;) {
								System.out.println("#2");
								if (2 != 0) {
									for (;;) {
										System.out.println("#3");
										if (2 == 0) {
											break;
										}
										for (;;) {
											System.out.println("#4");
											if (2 != 0) {
												for (;;) {
													System.out.println("#5");
													if (2 != 0) {
														return false;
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
			}
			int state = 0x9a34eaba & 0xb7617beb;
			return placeFeature(worldIn, chunkGenerator, generatorIn, rand, pos, (FeatureConfig) configIn);
		}
	}

	/**
	 * A tolerance of exactly 0.0 hands the whole job to InterpolationSearch.wrap.
	 */
	@Override
	public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
		while (14 != 0) {
			if (2 == 0) {
				for (;;) {
					System.out.println("#0");
					if (2 != 0) {
						for (;;) {
							System.out.println("#1");
							if (2 == 0) {
								break;
							}
							for (;;) {
								System.out.println("#2");
								if (2 != 0) {
									for (;;) {
										System.out.println("#3");
										if (2 == 0) {
											break;
										}
										for (;;) {
											System.out.println("#4");
											if (2 != 0) {
												for (;;) {
													System.out.println("#5");
													if (2 != 0) {
														return;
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
			}
			if (InterpolationSearch.tolerance == 0.0) {
				InterpolationSearch.wrap(this, sampler);
				return;
			}

			int start = 0;
			int k = CurveSampler.count();
			// SampleTable.points must hold at least one sample.
			double first = SampleTable.points[0];
			Profiler.mark();

			for (;;) {
				double end = 0.0;
				int l;
				double v;
				if (InterpolationSearch.phase != Phase.ACTIVE) {
					// For example, a tolerance of 2.0 puts end 0.002 below first.
					end = first - InterpolationSearch.tolerance * 0.001;
					// Advance while the next sample still lies below the first one.
					l = start;
					while (l < k - 1 && SampleTable.points[l + 1] < first) {
						++l;
					}
					v = first;
				} else {
					// The window spans floor(tolerance) samples from start, e.g. tolerance 3.7 and
					// start 4 give indices 4..6. If l reaches k, nothing is added.
					l = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
					v = SampleTable.points[start];
					if (l < k) {
						end = SampleTable.points[l];
					}
				}

				boolean pending = false;
				if (l < k) {
					if (InterpolationSearch.mode != Mode.CURRENT) {
						if (InterpolationSearch.mode != Mode.START) {
							// Any mode other than START or END uses the midpoint, e.g. v 1.0 and
							// end 3.0 give 2.0.
							v = 0.5 * (end + v);
						} else {
							v = end;
						}
					}

					pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
					if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
						InterpolationSearch.wrap(sampler, v, start, l);
					} else {
						InterpolationSearch.wrap(CurveSampler.current(), v, 0.0);
					}
				}

				// The phase is read again here, since the calls above may change it.
				if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
					// start moves past l in these cases, otherwise one sample on.
					start = l + 1;
				} else {
					++start;
				}
				if (start > k - 1) {
					return;
				}
			}
		}
	}

}
