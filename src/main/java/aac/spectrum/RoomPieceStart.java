/*
 * Defines a structure piece whose box has sizes 19, 10 and 19, and writes its blocks. The
 * random-start constructor sets that box from (x, 64, z) to (x + 18, 73, z + 18). The static
 * create factory tests a candidate box with isValidSize and findOverlapping and calls the depth
 * constructor only when both pass, returning null otherwise. tick hands the piece to three
 * inherited generate calls in a fixed order. tryMove writes blocks through carveBlocks and
 * fillColumn, and its only return gives true; carvePath walks the shared SampleTable.points under
 * the static InterpolationSearch settings. Both tryMove and carvePath steer their control through
 * a local int mask whose bits are tested and cleared at each step, so their route depends only on
 * the constants, counters and static values they read.
 */
package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve.fit.AbstractLayoutEngine;

import app.curve4.Region;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve11.Context2;
import app.curve11.RoomGenerator;

import app2.WorldGenLevel;
import app2.Direction;

import app3.Callback;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.Behaviors;
import app4.Axis2;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app7.Bounds2;

import app.math.InterpolationSearch;
import model.Directions;

public class RoomPieceStart extends RoomGenerator {

	private static String[] labels;
	
	static {
		if (2 == 0) {
			goto_1:
			while (true) {
				System.out.println("#0");
				if (2 != 0) {
					goto_2:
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
										continue goto_2;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break goto_1;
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
		int goto_result_start_wrapper = 0x9c038416 & 0xad238ad6;
	}
	
	/**
	 * Builds a piece around a box the caller has already sized and checked, keeping bounds and
	 * mode as given. create passes its structureManager value here as genDepth, which goes with
	 * Behaviors.DEFAULT to RoomGenerator.
	 */
	public RoomPieceStart(int genDepth, BlockSetter bounds, Direction mode) {
		super(Behaviors.DEFAULT, genDepth);
		if (2 == 0) {
			goto_1:
			while (true) {
				System.out.println("#0");
				if (2 != 0) {
					goto_2:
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
										continue goto_2;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break goto_1;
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
		int goto_result_start_wrapper = 716934863;
		this.setMode(mode);
		this.bounds = bounds;

	}
	
	/**
	 * Starting-piece constructor. The depth 0x40d2 & ~0x40d6 is 0, because every bit of 0x40d2 is
	 * also set in 0x40d6. The mode is drawn from rand before any bounds exist, so one value of
	 * rand is consumed here.
	 */
	public RoomPieceStart(Random rand, int x, int z) {
		super(Behaviors.DEFAULT, 0x40d2 & ~0x40d6);
		if (2 == 0) {
			goto_1:
			while (true) {
				System.out.println("#0");
				if (2 != 0) {
					goto_2:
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
										continue goto_2;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break goto_1;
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
		int goto_result_start_wrapper = 1901802941;
		this.setMode(Directions.Util.pick(rand));
		
		// Both arms build the same box, because each subtracted mask is 1 (0x219 & 0x821, 0x40b3 &
		// 0x205, 0x204 ^ 0x205 and 0x25 & 0x251). With x = 100 and z = 200 the bounds run from
		// (100, 64, 200) to (118, 73, 218), whichever axis getLastSpawn reports.
		if(this.getLastSpawn().getAxis() != Axis2.Z) {
			this.bounds = new BlockSetter(x, 64, z, x + 19 - (0x219 & 0x821), 64 + 9, z + 19 - (0x40b3 & 0x205));
		} else {
			this.bounds = new BlockSetter(x, 64, z, x + 19 - (0x204 ^ 0x205), 64 + 9, z + 19 - (0x25 & 0x251));
		}

	}
	
	/**
	 * Rebuilds a piece from a Behaviors value and a Callback through the matching RoomGenerator
	 * constructor; this constructor sets neither mode nor bounds itself.
	 */
	public RoomPieceStart(Behaviors nbt, Callback manager) {
		super(nbt, manager);
		if (2 == 0) {
			goto_1:
			while (true) {
				System.out.println("#0");
				if (2 != 0) {
					goto_2:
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
										continue goto_2;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break goto_1;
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
		int goto_result_start_wrapper = -1554649727;
	}
	
	/**
	 * Delegates to the Behaviors constructor with Behaviors.DEFAULT and the same manager, so the
	 * piece it builds matches that call.
	 */
	public RoomPieceStart(Context2 nbt, Callback manager) {
		this(Behaviors.DEFAULT, manager);
		if (2 == 0) {
			goto_1:
			while (true) {
				System.out.println("#0");
				if (2 != 0) {
					goto_2:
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
										continue goto_2;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break goto_1;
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
		int goto_result_start_wrapper = -132488807;
	}
	
	/**
	 * Adds the next pieces by running three inherited generators on the shared random source, in a
	 * fixed order that decides which random values each call draws. toAddTo is cast to Region for
	 * each call, so any other AbstractLayoutEngine subtype throws ClassCastException at the first
	 * call.
	 */
	@Override
	public void tick(AbstractLayoutEngine toAddTo, List<AbstractLayoutEngine> holderpieces, Random random) {
		if (2 == 0) {
			goto_1:
			while (true) {
				System.out.println("#0");
				if (2 != 0) {
					goto_2:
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
										continue goto_2;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break goto_1;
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
		int goto_result_start_wrapper = 0x079AB360 & 0x1F5837A5;
		// The masks fold to plain values: 0x4047 & 0x1a83 is 3 and ~0x6086 & 0x6086 is 0, so this
		// is generateRoom with 8, 3 and false.
		this.generateRoom((Region)toAddTo, holderpieces, random, 8, 0x4047 & 0x1a83, (~0x6086 & 0x6086) != 0);
		// 0xFFFF8302 ^ 0xFFFF8301 is 3, and every bit of 0x2752 is also in 0x37d2, giving 3, 8 and
		// false: the two numbers of the call above in the other order.
		this.generateRoomAlt((Region)toAddTo, holderpieces, random, 0xFFFF8302 ^ 0xFFFF8301, 8, (~0x37d2 & 0x2752) != 0);
		// 0x100A ^ 0x1009 is 3 and every bit of 0x6b is in 0x4b6f, so this call also receives 3, 8
		// and false.
		this.generateLargeRoom((Region)toAddTo, holderpieces, random, 0x100A ^ 0x1009, 8, (0x6b & ~0x4b6f) != 0);
	}
	
	/**
	 * Passes offsets -8, -3 and 0 (0xe5 & ~0x8ed is 0), sizes 19, 10 and 19, and the mode to
	 * BlockSetter.create. It keeps the box only if isValidSize holds and findOverlapping finds
	 * nothing in holderParts, and returns null on rejection. create does not add the new piece to
	 * holderParts itself, so later overlap checks see it only once the caller adds it.
	 */
	public static RoomPieceStart create(List<AbstractLayoutEngine> holderParts, int x, int y, int z, Direction mode, int structureManager) {
		if (2 == 0) {
			goto_1:
			while (true) {
				System.out.println("#0");
				if (2 != 0) {
					goto_2:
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
										continue goto_2;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break goto_1;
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
		int goto_result_start_wrapper = 0xBAB8DE5 & 0x5FFB4F85;
		BlockSetter bounds = BlockSetter.create(x, y, z, -8, -3, 0xe5 & ~0x8ed, 19, 10, 19, mode);
		RoomPieceStart piece;
		// The || short-circuits, so the overlap search over holderParts runs only for a box that
		// already passed isValidSize.
		if (!isValidSize(bounds) || AbstractLayoutEngine.findOverlapping(holderParts, bounds) != null) {
			int nextValue = goto_result_start_wrapper & 0x2bfa9d3b;
			piece = null;
		} else {
			// structureManager becomes the genDepth of the new piece.
			piece = new RoomPieceStart(structureManager, bounds, mode);
		}
		return piece;
	}

	/**
	 * Writes the piece's blocks, passing structureBB to every call. With the mask starting at
	 * 0x385F1DC3, and no test reading the world, the same calls run in the same order each time:
	 * sixteen carveBlocks calls, columns for l 7 to 11, four more carveBlocks calls, then columns
	 * for l 0 to 2, and finally a return of true.
	 */
	@Override
	public boolean tryMove(WorldGenLevel world, World2 featureGen, ChunkGenerator chunkGen, Random rand, BlockSetter structureBB, Bounds2 chunkBB, PackedVec3i threadHold) {
		if (2 == 0) {
			goto_1:
			while (true) {
				System.out.println("#0");
				if (2 != 0) {
					goto_2:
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
										continue goto_2;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break goto_1;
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
		// the constant mask selects which branches of the flattened flow below run
		int goto_result_start_wrapper = 0x3A5F1DC3 & 0xB87F1DF7;
		// The integer arguments fold to 7, 3, 0, 11, 4, 18 (0x4013 & 0x703 = 3, 0x81e & ~0x281e =
		// 0, 0x224 & 0x494 = 4). Every flag in these calls folds to false, and each call passes
		// the same block for both block arguments.
		this.carveBlocks(world, structureBB, 7, 0x4013 & 0x703, 0x81e & ~0x281e, 11, 0x224 & 0x494, 18, Blocks.Primary.get(), Blocks.Primary.get(), (~0x4e24 & 0x4624) != 0);
		// Folds to 0, 3, 7, 18, 4, 11: the call above with its first and third numbers swapped,
		// and its fourth and sixth numbers swapped.
		this.carveBlocks(world, structureBB, ~0x5431 & 0x5431, 0xffffe400 ^ 0xffffe403, 7, 18, 0x252 ^ 0x256, 11, Blocks.Primary.get(), Blocks.Primary.get(), (~0x79d4 & 0x50d4) != 0);
		// Secondary blocks with 8, 5, 0, 10, 7, 18 (0x800 ^ 0x805 = 5, 0x4909 & ~0x690b = 0). The
		// next call is this box swapped the same way: 0, 5, 8, 18, 7, 10.
		this.carveBlocks(world, structureBB, 8, 0x800 ^ 0x805, 0x4909 & ~0x690b, 10, 7, 18, Blocks.Secondary.get(), Blocks.Secondary.get(), (~0x28ac & 0x28ac) != 0);
		this.carveBlocks(world, structureBB, 0x4491 & ~0x4491, 0x3183 ^ 0x3186, 8, 18, 7, 10, Blocks.Secondary.get(), Blocks.Secondary.get(), (0x112 & ~0x112) != 0);
		// These eight Primary calls all have 5 as their second and fifth numbers. Their other four
		// numbers fold to 7, 0, 7, 7 here, then 7, 11, 7, 18; 11, 0, 11, 7; 11, 11, 11, 18; 0, 7,
		// 7, 7; 11, 7, 18, 7; 0, 11, 7, 11; and 11, 11, 18, 11.
		this.carveBlocks(world, structureBB, 7, 0x5005 & 0x60d, ~0x50fe & 0x50ce, 7, 0x583 ^ 0x586, 7, Blocks.Primary.get(), Blocks.Primary.get(), (0x31a3 & ~0x33a3) != 0);
		this.carveBlocks(world, structureBB, 7, 0x1497 & 0x2105, 11, 7, 0x1203 ^ 0x1206, 18, Blocks.Primary.get(), Blocks.Primary.get(), (0x748a & ~0x748b) != 0);
		this.carveBlocks(world, structureBB, 11, 0x4d2 ^ 0x4d7, ~0x29f9 & 0x9e9, 11, 0x203c ^ 0x2039, 7, Blocks.Primary.get(), Blocks.Primary.get(), (0x2913 & ~0x2d93) != 0);
		this.carveBlocks(world, structureBB, 11, 0x425 ^ 0x420, 11, 11, 0x1047 & 0xea5, 18, Blocks.Primary.get(), Blocks.Primary.get(), (~0x581f & 0x81f) != 0);
		this.carveBlocks(world, structureBB, 0xcbc & ~0x1cfc, 0x2825 & 0x5445, 7, 7, 0xffff8415 ^ 0xffff8410, 7, Blocks.Primary.get(), Blocks.Primary.get(), (~0x59c6 & 0x19c6) != 0);
		this.carveBlocks(world, structureBB, 11, 0xa25 & 0x208d, 7, 18, 0x341d & 0x65, 7, Blocks.Primary.get(), Blocks.Primary.get(), (~0x5f56 & 0x5852) != 0);
		this.carveBlocks(world, structureBB, ~0x6f50 & 0x6f50, 0x20b5 & 0xd05, 11, 7, 0x2102 ^ 0x2107, 11, Blocks.Primary.get(), Blocks.Primary.get(), (~0x633 & 0x633) != 0);
		this.carveBlocks(world, structureBB, 11, 0xffff9904 ^ 0xffff9901, 11, 18, 0x2007 & 0x635, 11, Blocks.Primary.get(), Blocks.Primary.get(), (~0x4c19 & 0x4c11) != 0);
		// Folds to 7, 2, 0, 11, 2, 5 (0x2201 ^ 0x2203 = 2, 0xa2 ^ 0xa0 = 2, 0x7a ^ 0x7f = 5). The
		// next call, 7, 2, 13, 11, 2, 18, takes the range 13 to 18 at the other end of the 0 to 18
		// span.
		this.carveBlocks(world, structureBB, 7, 0x2201 ^ 0x2203, 0x32c & ~0x43fd, 11, 0xa2 ^ 0xa0, 0x7a ^ 0x7f, Blocks.Primary.get(), Blocks.Primary.get(), (0x3691 & ~0x3691) != 0);
		this.carveBlocks(world, structureBB, 7, 0x3001 ^ 0x3003, 13, 11, 0x4d2 & 0x7003, 18, Blocks.Primary.get(), Blocks.Primary.get(), (~0x7e8 & 0x5e8) != 0);
		// Folds to 7, 0, 0, 11, 1, 3, and the next call to 7, 0, 15, 11, 1, 18. Both use 0 and 1
		// as their second and fifth numbers, with ranges 0 to 3 and 15 to 18 in the third and
		// sixth.
		this.carveBlocks(world, structureBB, 7, 0x4d83 & ~0x4d97, ~0x40a4 & 0x40a4, 11, 0x1002 ^ 0x1003, 0x1102 ^ 0x1101, Blocks.Primary.get(), Blocks.Primary.get(), (0x7a24 & ~0x7a24) != 0);
		this.carveBlocks(world, structureBB, 7, 0x4c83 & ~0x4c8f, 15, 11, 0x4049 & 0x2001, 18, Blocks.Primary.get(), Blocks.Primary.get(), (~0x6c2 & 0x6c2) != 0);
		// l drives both column phases: it counts from 7 up to 12 in the first, and stage 0 resets
		// it to 0 for the second.
		int l = 7;
		outer:
		while (true) {
			int i1 = 0;
			int stage;
			// Bit 0x400 stays set and bit 0x20 stays clear on every pass, so each pass takes the
			// second arm: stage 1 with i1 = 0 (0x6b8 & ~0x6f8) while l is at most 11, and stage 0
			// once l is 12. The first pass clears the mask to 0x38471DC3 here, and branch 0 then
			// leaves 0x38071DC1, which later passes keep.
			if ((goto_result_start_wrapper & 0x400) != 0) {
				if ((goto_result_start_wrapper & 0x20) != 0) {
					goto_result_start_wrapper &= 0x8063b803;
					stage = 0;
				} else {
					goto_result_start_wrapper &= 0x78479fdf;
					if (l > 11) {
						stage = 0;
					} else {
						i1 = 0x6b8 & ~0x6f8;
						stage = 1;
					}
				}
			} else {
				stage = 2;
			}
			dispatch:
			while (true) {
				int branch;
				switch (stage) {
				case 0:
					// Reached once, at l = 12, with bits 0x8000 and 0x800000 clear. Four more
					// Primary calls fold to 0, 2, 7, 5, 2, 11; 13, 2, 7, 18, 2, 11; 0, 0, 7, 3, 1,
					// 11; and 15, 0, 7, 18, 1, 11. Then l restarts at 0 (0x4503 & ~0x4503) for the
					// second phase.
					if ((goto_result_start_wrapper & 0x8000) == 0) {
						if ((goto_result_start_wrapper & 0x800000) == 0) {
							goto_result_start_wrapper &= 0x7e6f5fe5;
							this.carveBlocks(world, structureBB, 0x9c8 & ~0x9c8, 0x101a ^ 0x1018, 7, 0x218f & 0x1065, 0x2202 & 0x4d0e, 11, Blocks.Primary.get(), Blocks.Primary.get(), (0x1a91 & ~0x1a91) != 0);
							this.carveBlocks(world, structureBB, 13, 0x849 ^ 0x84b, 7, 18, 0x2a21 ^ 0x2a23, 11, Blocks.Primary.get(), Blocks.Primary.get(), (0x6b25 & ~0x6b25) != 0);
							this.carveBlocks(world, structureBB, ~0x4489 & 0x4489, ~0x2f94 & 0x2594, 7, 0x3142 ^ 0x3141, 0x2c20 ^ 0x2c21, 11, Blocks.Primary.get(), Blocks.Primary.get(), (0x2407 & ~0x2407) != 0);
							this.carveBlocks(world, structureBB, 15, 0x446e & ~0x646e, 7, 18, 0xffffa180 ^ 0xffffa181, 11, Blocks.Primary.get(), Blocks.Primary.get(), (0x5c82 & ~0x5c82) != 0);
							l = 0x4503 & ~0x4503;
							branch = 1;
							break;
						}
						continue outer;
					}
					stage = 2;
					continue;
				case 1:
					// Bits 0x20000 and 0x40000 stay set, so this stage is the i1 loop of the first
					// phase. It fills while i1 is at most 2 (0x624 ^ 0x626) and moves to branch 0
					// when i1 reaches 3.
					if ((goto_result_start_wrapper & 0x20000) == 0) {
						goto_result_start_wrapper &= 0x4fda59c4;
						branch = 2;
						break;
					}
					if ((goto_result_start_wrapper & 0x40000) != 0) {
						goto_result_start_wrapper &= 0x7a5fbfdf;
						if (i1 > (0x624 ^ 0x626)) {
							branch = 0;
							break;
						}
						// Each pass writes two columns mirrored about 9 in the third argument:
						// with l = 8 and i1 = 1 they are (8, -1, 1) and (8, -1, 17).
						this.fillColumn(world, Blocks.Primary.get(), l, -1, i1, structureBB);
						this.fillColumn(world, Blocks.Primary.get(), l, -1, 18 - i1, structureBB);
						i1++;
						stage = 1;
						continue;
					}
					branch = 0;
					break;
				default: {
					// Stage 2 is reached only after the second phase. Bits 0x40 and 0x8000000 are
					// both still set in 0x38071DC1, so it returns true ((0xa ^ 0xb) is 1).
					if ((goto_result_start_wrapper & 0x40) == 0) {
						goto_result_start_wrapper &= 0xb2cd6f42;
						stage = 0;
						continue;
					}
					if ((goto_result_start_wrapper & 0x8000000) == 0) {
						goto_result_start_wrapper &= 0xbee36a05;
						continue outer;
					}
					int nextValue = goto_result_start_wrapper & 0xbb279ddb;
					return (0xa ^ 0xb) != 0;
				}
				}
				while (true) {
					switch (branch) {
					case 0:
						// Bits 0x10 and 0x8000 are clear, so this arm always ends by adding 1 to l
						// and restarting the outer pass, where i1 starts again from 0.
						if ((goto_result_start_wrapper & 0x10) != 0) {
							goto_result_start_wrapper &= 0x3cf7685c;
							branch = 2;
							continue;
						}
						if ((goto_result_start_wrapper & 0x8000) != 0) {
							goto_result_start_wrapper &= 0x7e70c879;
							stage = 1;
							continue dispatch;
						}
						goto_result_start_wrapper &= 0xfd2f9ded;
						l++;
						continue outer;
					case 1:
						// Second-phase counter: l runs from 0 to 2 (0x72a6 & 0x503 = 2), with i1
						// restarting at 7 for each l. At l = 3 control goes to stage 2, which ends
						// the method.
						if (l > (0x72a6 & 0x503)) {
							stage = 2;
							continue dispatch;
						}
						i1 = 7;
						branch = 2;
						continue;
					default:
						// Bit 0x2000 is clear and bit 0x20000000 is set, so this arm runs i1 from
						// 7 to 11 and mirrors in the first argument instead: l = 2 and i1 = 9 fill
						// (2, -1, 9) and (16, -1, 9). Once i1 passes 11, l goes up and branch 1
						// checks it.
						if ((goto_result_start_wrapper & 0x2000) != 0) {
							goto_result_start_wrapper &= 0xa4dda80a;
							branch = 0;
							continue;
						}
						if ((goto_result_start_wrapper & 0x20000000) != 0) {
							goto_result_start_wrapper &= 0x79c77ffd;
							if (i1 > 11) {
								goto_result_start_wrapper &= 0xbb47bfe1;
								l++;
								branch = 1;
								continue;
							}
							this.fillColumn(world, Blocks.Primary.get(), l, -1, i1, structureBB);
							this.fillColumn(world, Blocks.Primary.get(), 18 - l, -1, i1, structureBB);
							i1++;
							branch = 2;
							continue;
						}
						stage = 1;
						continue dispatch;
					}
				}
			}
		}
	}

	/**
	 * Walks sample indices from 0, emitting one stretch per step through an
	 * InterpolationSearch.wrap overload. The stretch end and value are chosen from
	 * InterpolationSearch.phase, mode and tolerance and from SampleTable.points, and the walk
	 * stops once the next index passes j - 1.
	 */
	@Override
	public void carvePath(CurveSampler sampler, CurveFlattener flattener) {
		if (2 == 0) {
			goto_1:
			while (true) {
				System.out.println("#0");
				if (2 != 0) {
					goto_2:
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
										continue goto_2;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break goto_1;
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
		// the constant mask selects which branches of the flattened flow below run
		int goto_result_start_wrapper = 0xDB04275A & 0xD53E2B7B;
		// pending = 1 routes the outer loop to its exit check, and pending = 0 routes it into a
		// fresh walk from index 0.
		int pending;
		// with tolerance exactly 0.0, wrap(this, sampler) runs and the outer check returns at once
		// because bit 0x800 is clear in the mask; only a nonzero tolerance reaches the sampling
		// loop
		if (InterpolationSearch.tolerance != 0.0) {
			pending = 0;
		} else {
			InterpolationSearch.wrap(this, sampler);
			pending = 1;
		}

		outer:
		while (true) {
			if (pending != 0) {
				// Every step ends by masking with 0xd1b47658, which also clears 0x800, so reaching
				// this check after a walk returns as well.
				if ((goto_result_start_wrapper & 0x800) == 0) {
					int leftover = goto_result_start_wrapper & 0xfb77fefa;
					return;
				}
				pending = 0;
				continue;
			}
			// The starting mask 0xD104235A is unchanged by 0xf194fbde, so this branch runs
			// whenever pending is 0; the walk begins at index 0 (~0x7c1e & 0x601e = 0).
			if ((goto_result_start_wrapper & 0x7fffffff) != 0) {
				goto_result_start_wrapper &= 0xf194fbde;
				int i = ~0x7c1e & 0x601e;
				// j is read once, and the walk uses this count for all its steps.
				int j = CurveSampler.count();
				// points needs at least one entry, because index 0 is read before j is compared
				// with anything; threshold, the first sample, holds for the whole walk
				double threshold = SampleTable.points[0x49ec & ~0x49ec];
				// Profiler.mark runs once per walk, before the first sample is handled.
				Profiler.mark();
				while (true) {
					// bound is reset to 0.0 for each step, so an ACTIVE step whose end is j or
					// more keeps 0.0 rather than the previous step's bound.
					double bound = 0.0;
					int i1;
					double value;
					int end;
					if (InterpolationSearch.phase != Phase.ACTIVE) {
						// On the first step masked is 0x9104235A, and the mask written when the
						// scan stops becomes 0x91042358.
						int masked = goto_result_start_wrapper & 0xbb5433db;
						// Non-ACTIVE steps put bound below threshold by one thousandth of
						// tolerance: threshold 5.0 with tolerance 2.0 gives 4.998.
						bound = threshold - InterpolationSearch.tolerance * 0.001;
						i1 = i;
						// when not ACTIVE, end is the last index before the first later entry that
						// is not below threshold, capped at j - 1 (both masks fold to 1); e.g. points 5,
						// 3, 4, 6 with j = 4 and i = 0 give threshold = 5 and end = 2
						while (true) {
							if (i1 >= j - (0x3401 & 0x2a9)
									|| !(SampleTable.points[i1 + (0x1401 & 0x2191)] < threshold)) {
								goto_result_start_wrapper = masked & 0xd9866bd9;
								value = threshold;
								end = i1;
								break;
							}
							i1++;
						}
					} else {
						// when ACTIVE, end is round(tolerance) + i - 1 (0x55 & 0x2021 = 1); e.g.
						// tolerance 4 at i = 0 gives end 3, and bound = points[3] only when 3 < j,
						// otherwise bound stays 0.0
						i1 = MathUtil.round(InterpolationSearch.tolerance) + i - (0x55 & 0x2021);
						// The check after each step keeps i at most j - 1, so this read stays
						// within the walked range; value starts as points[i] whatever bound
						// becomes.
						double first = SampleTable.points[i];
						value = first;
						end = i1;
						if (i1 < j) {
							bound = SampleTable.points[i1];
							end = i1;
							value = first;
						}
					}
					// the mask fixes these outcomes: when end >= j nothing is emitted; otherwise
					// value is kept for Mode.START, set to bound for Mode.CURRENT, and averaged with bound
					// for any other mode (bound 2.0 and value 4.0 give 3.0); then emitRange(sampler, value,
					// i, end) runs when phase is ACTIVE, or when it is PENDING and points[i] < threshold,
					// and emit(CurveSampler.current(), value, 0.0) runs in every other case
					flow:
					while (true) {
						int step;
						if ((goto_result_start_wrapper & 0x10000) != 0) {
							goto_result_start_wrapper &= 0x18098060;
							step = 8;
						} else if ((goto_result_start_wrapper & 0x80) != 0) {
							goto_result_start_wrapper &= 0x2ad06e9f;
							step = 7;
						} else if ((goto_result_start_wrapper & 0x100000) != 0) {
							goto_result_start_wrapper &= 0x75270ccc;
							step = 6;
						} else if ((goto_result_start_wrapper & 0x200000) == 0) {
							if ((goto_result_start_wrapper & 0x1000000) == 0) {
								goto_result_start_wrapper &= 0xfb16b058;
								step = 4;
							} else if ((goto_result_start_wrapper & 0x40000) != 0) {
								if ((goto_result_start_wrapper & 0x40000) == 0) {
									goto_result_start_wrapper &= 0x6277e057;
									step = 2;
								} else if ((goto_result_start_wrapper & 0x10000000) != 0) {
									if ((goto_result_start_wrapper & 0x4000000) != 0) {
										goto_result_start_wrapper &= 0x4328975d;
										step = 0;
									} else {
										goto_result_start_wrapper &= 0xd16f2bcb;
										// On the first step the mask reaching here is 0xD104235A
										// for ACTIVE or 0x91042358 otherwise, and 0xd16f2bcb
										// clears only bit 0x10 from either. At this test end and
										// mode pick the route: CURRENT goes straight to step 3
										// with value untouched, and other modes go to step 1.
										if (end >= j) {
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
						int next;
						select:
						while (true) {
							switch (step) {
							case 0:
								if ((goto_result_start_wrapper & 0x8000) != 0) {
									goto_result_start_wrapper &= 0x9ffbe185;
									step = 8;
									continue;
								}
								if ((goto_result_start_wrapper & 0x80) == 0) {
									if ((goto_result_start_wrapper & 0x80000) != 0) {
										goto_result_start_wrapper &= 0x43682b59;
										step = 6;
										continue;
									}
									if ((goto_result_start_wrapper & 0x200) == 0) {
										goto_result_start_wrapper &= 0x97b3a6c6;
										step = 5;
										continue;
									}
									if ((goto_result_start_wrapper & 0x800000) == 0) {
										if ((goto_result_start_wrapper & 0x40) != 0) {
											if ((goto_result_start_wrapper & 0x10000000) != 0) {
												if ((goto_result_start_wrapper & 0x200) != 0) {
													if ((goto_result_start_wrapper & 0x8000) != 0) {
														goto_result_start_wrapper &= 0x3622a3a1;
														continue flow;
													}
													goto_result_start_wrapper &= 0xd5966f5d;
													i1 = ~0x807 & 0x807;
													break;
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
								step = 7;
								continue;
							case 1:
								if ((goto_result_start_wrapper & 0x20000) == 0) {
									if ((goto_result_start_wrapper & 0x100000) != 0) {
										goto_result_start_wrapper &= 0x27400834;
										step = 7;
										continue;
									}
									if ((goto_result_start_wrapper & 0x40000) != 0) {
										if ((goto_result_start_wrapper & 0x2000) != 0) {
											if ((goto_result_start_wrapper & 0x2000) == 0) {
												goto_result_start_wrapper &= 0xd71ab217;
												step = 4;
												continue;
											}
											if ((goto_result_start_wrapper & 0x200000) == 0) {
												if ((goto_result_start_wrapper & 0x80) != 0) {
													goto_result_start_wrapper &= 0xfc9f2efc;
													step = 2;
													continue;
												}
												if ((goto_result_start_wrapper & 0x10000) == 0) {
													if ((goto_result_start_wrapper & 0x200) == 0) {
														goto_result_start_wrapper &= 0xd430e3f3;
														continue flow;
													}
													goto_result_start_wrapper &= 0x936f72ed;
													// Only START reaches the assignment below, so for
													// START value becomes bound. Modes other than START
													// and CURRENT go on to step 2, which averages.
													if (InterpolationSearch.mode != Mode.START) {
														step = 2;
														continue;
													}
													value = bound;
													step = 3;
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
								}
								step = 8;
								continue;
							case 2:
								if ((goto_result_start_wrapper & 0x20) != 0) {
									goto_result_start_wrapper &= 0xbe58199a;
									step = 8;
									continue;
								}
								if ((goto_result_start_wrapper & 8) == 0) {
									goto_result_start_wrapper &= 0xbea3f439;
									step = 7;
									continue;
								}
								if ((goto_result_start_wrapper & 0x800000) == 0) {
									if ((goto_result_start_wrapper & 0x20) != 0) {
										goto_result_start_wrapper &= 0xc47f6bea;
										step = 5;
										continue;
									}
									if ((goto_result_start_wrapper & 0x2000) != 0) {
										if ((goto_result_start_wrapper & 0x40) != 0) {
											if ((goto_result_start_wrapper & 0x40000) != 0) {
												if ((goto_result_start_wrapper & 0x20) != 0) {
													goto_result_start_wrapper &= 0xf707b24c;
													step = 0;
													continue;
												}
												if ((goto_result_start_wrapper & 0x4000000) == 0) {
													goto_result_start_wrapper &= 0xfdaf267f;
													// With threshold 5.0 and tolerance 2.0 on a
													// non-ACTIVE step, value 5.0 and bound 4.998 average
													// to 4.999.
													value = 0.5 * (bound + value);
													step = 3;
													continue;
												}
												continue flow;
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
								step = 6;
								continue;
							case 3:
								if ((goto_result_start_wrapper & 0x80000) == 0) {
									if ((goto_result_start_wrapper & 0x8000) == 0) {
										if ((goto_result_start_wrapper & 0x8000) != 0) {
											goto_result_start_wrapper &= 0x4ad23b46;
											step = 6;
											continue;
										}
										if ((goto_result_start_wrapper & 0x40000) != 0) {
											if ((goto_result_start_wrapper & 0x400000) != 0) {
												goto_result_start_wrapper &= 0xc2770f7b;
												step = 4;
												continue;
											}
											if ((goto_result_start_wrapper & 0x800000) == 0) {
												if ((goto_result_start_wrapper & 0x800000) != 0) {
													goto_result_start_wrapper &= 0xdc1dfbfb;
													step = 1;
													continue;
												}
												if ((goto_result_start_wrapper & 0x10000) == 0) {
													if ((goto_result_start_wrapper & 0x80) == 0) {
														goto_result_start_wrapper &= 0xfde53fce;
														// From here i1 serves as a flag: 1 (0x48a0 ^ 0x48a1)
														// marks a PENDING step whose first sample is below
														// threshold, and step 4 writes 0 (0x663 & ~0x763) in
														// the other cases.
														if (InterpolationSearch.phase != Phase.PENDING
																|| !(SampleTable.points[i] < threshold)) {
															step = 4;
															continue;
														}
														i1 = 0x48a0 ^ 0x48a1;
														step = 5;
														continue;
													}
													continue flow;
												}
												step = 0;
												continue;
											}
											step = 2;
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
							case 4:
								if ((goto_result_start_wrapper & 0x800000) == 0) {
									if ((goto_result_start_wrapper & 0x400000) != 0) {
										goto_result_start_wrapper &= 0xeb40da64;
										step = 7;
										continue;
									}
									if ((goto_result_start_wrapper & 0x10000000) != 0) {
										if ((goto_result_start_wrapper & 0x40) == 0) {
											goto_result_start_wrapper &= 0xe87d34c9;
											step = 5;
											continue;
										}
										if ((goto_result_start_wrapper & 0x2000) != 0) {
											if ((goto_result_start_wrapper & 0x7fffffff) == 0) {
												goto_result_start_wrapper &= 0xc8f43d24;
												step = 2;
												continue;
											}
											if ((goto_result_start_wrapper & 0x10000) == 0) {
												if ((goto_result_start_wrapper & 0x20) == 0) {
													if ((goto_result_start_wrapper & 0x10000) == 0) {
														goto_result_start_wrapper &= 0xf327b669;
														i1 = 0x663 & ~0x763;
														step = 5;
														continue;
													}
													continue flow;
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
							case 5:
								if ((goto_result_start_wrapper & 0x40) != 0) {
									if ((goto_result_start_wrapper & 8) == 0) {
										goto_result_start_wrapper &= 0x9119da54;
										step = 7;
										continue;
									}
									if ((goto_result_start_wrapper & 0x20) == 0) {
										if ((goto_result_start_wrapper & 0x20) == 0) {
											if ((goto_result_start_wrapper & 0x8000) == 0) {
												if ((goto_result_start_wrapper & 0x4000000) == 0) {
													if ((goto_result_start_wrapper & 0x20) != 0) {
														goto_result_start_wrapper &= 0x1d2a150f;
														step = 1;
														continue;
													}
													if ((goto_result_start_wrapper & 0x1000000) != 0) {
														if ((goto_result_start_wrapper & 0x80) != 0) {
															goto_result_start_wrapper &= 0xcf38d47d;
															continue flow;
														}
														goto_result_start_wrapper &= 0xd97e335f;
														if (InterpolationSearch.phase == Phase.ACTIVE
																|| i1 != 0) {
															step = 6;
															continue;
														}
														step = 7;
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
									step = 6;
									continue;
								}
								step = 8;
								continue;
							case 6:
								if ((goto_result_start_wrapper & 0x20) != 0) {
									goto_result_start_wrapper &= 0xf0eb49e3;
									step = 8;
									continue;
								}
								if ((goto_result_start_wrapper & 0x100000) != 0) {
									goto_result_start_wrapper &= 0x7dd410f4;
									step = 7;
									continue;
								}
								if ((goto_result_start_wrapper & 8) == 0) {
									goto_result_start_wrapper &= 0x143cf7b5;
									step = 5;
									continue;
								}
								if ((goto_result_start_wrapper & 0x1000000) == 0) {
									goto_result_start_wrapper &= 0x4f7a52df;
									step = 4;
									continue;
								}
								if ((goto_result_start_wrapper & 0x7fffffff) == 0) {
									goto_result_start_wrapper &= 0xde1ca227;
									step = 3;
									continue;
								}
								if ((goto_result_start_wrapper & 0x20) == 0) {
									if ((goto_result_start_wrapper & 0x200) != 0) {
										if ((goto_result_start_wrapper & 0x20) != 0) {
											goto_result_start_wrapper &= 0x9d203614;
											step = 0;
											continue;
										}
										if ((goto_result_start_wrapper & 0x20000) == 0) {
											goto_result_start_wrapper &= 0xf31626cb;
											InterpolationSearch.wrap(sampler, value, i, end);
											break;
										}
										continue flow;
									}
									step = 1;
									continue;
								}
								step = 2;
								continue;
							case 7:
								if ((goto_result_start_wrapper & 0x1000000) != 0) {
									if ((goto_result_start_wrapper & 0x800000) != 0) {
										goto_result_start_wrapper &= 0x5986d39b;
										step = 6;
										continue;
									}
									if ((goto_result_start_wrapper & 0x800000) != 0) {
										goto_result_start_wrapper &= 0x9671c667;
										step = 5;
										continue;
									}
									if ((goto_result_start_wrapper & 0x100000) == 0) {
										if ((goto_result_start_wrapper & 0x20000) != 0) {
											goto_result_start_wrapper &= 0x83ac04fe;
											step = 3;
											continue;
										}
										if ((goto_result_start_wrapper & 0x10000) != 0) {
											goto_result_start_wrapper &= 0x29a1c89e;
											step = 2;
											continue;
										}
										if ((goto_result_start_wrapper & 0x1000000) == 0) {
											goto_result_start_wrapper &= 0x5c289a98;
											step = 1;
											continue;
										}
										if ((goto_result_start_wrapper & 0x800000) != 0) {
											goto_result_start_wrapper &= 0x6526681a;
											step = 0;
											continue;
										}
										if ((goto_result_start_wrapper & 0x10000) == 0) {
											goto_result_start_wrapper &= 0xdb4f3269;
											InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
											break;
										}
										continue flow;
									}
									step = 4;
									continue;
								}
								step = 8;
								continue;
							default:
								if ((goto_result_start_wrapper & 0x10000000) == 0) {
									goto_result_start_wrapper &= 0x4d404e58;
									step = 7;
									continue;
								}
								if ((goto_result_start_wrapper & 0x400000) != 0) {
									goto_result_start_wrapper &= 0x46dc0ac6;
									step = 6;
									continue;
								}
								if ((goto_result_start_wrapper & 0x800) == 0) {
									if ((goto_result_start_wrapper & 0x800000) == 0) {
										if ((goto_result_start_wrapper & 0x100000) != 0) {
											goto_result_start_wrapper &= 0xe1dca78;
											step = 3;
											continue;
										}
										if ((goto_result_start_wrapper & 0x200000) != 0) {
											goto_result_start_wrapper &= 0x1f3597ed;
											step = 2;
											continue;
										}
										if ((goto_result_start_wrapper & 0x10000) == 0) {
											if ((goto_result_start_wrapper & 0x40000) == 0) {
												goto_result_start_wrapper &= 0x3f3f2df3;
												step = 0;
												continue;
											}
											if ((goto_result_start_wrapper & 8) != 0) {
												goto_result_start_wrapper &= 0xb196e7e8;
												next = end + (0x2001 ^ 0x2000);
												break select;
											}
											continue flow;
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
							// the next index is end + 1 (0x2001 ^ 0x2000 = 1) when phase is ACTIVE
							// or when the PENDING case set i1 to 1; every other case moves next
							// one sample on, to i + 1
							if (InterpolationSearch.phase == Phase.ACTIVE) {
								step = 8;
								continue;
							}
							next = i + 1;
							if (i1 == 0) {
								break;
							}
							step = 8;
						}
						goto_result_start_wrapper &= 0xd1b47658;
						i = next;
						// 0x4920 ^ 0x4921 is 1, so another step runs while next is at most j - 1;
						// otherwise pending is set and the outer loop returns.
						if (next <= j - (0x4920 ^ 0x4921)) {
							break;
						}
						pending = 1;
						continue outer;
					}
				}
			}
			pending = 1;
		}
	}
}
