/*
 * Places a small structure around a world position and splits a sampled curve into runs for
 * interpolation. placeFeature visits a box of positions around pos and sets CLEAR, BASE, FILL or
 * ACTIVE blocks from each position's distance to pos and its height relative to pos. It then sets
 * BASE blocks at pos.getComponent(0) to pos.getComponent(3) and MOUNTED blocks beside
 * pos.getComponent(2); generate only casts its config and forwards to it. smoothPath walks
 * SampleTable.points from index 0 and passes each run to InterpolationSearch.wrap, using the
 * static phase, mode and tolerance of InterpolationSearch. Both methods branch on the bits of a
 * local flags integer, and the masks on the paths actually taken leave every tested bit unchanged,
 * so the same decisions repeat for each position or run.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import app.curve7.World2;

import app.geometry.Blocks;

import app2.WorldGenLevel;
import app2.Direction;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;
import model.Directions;

import app.codec2.FeatureConfig;
import app8.Heightmap;

/**
 * World-generation feature whose only instance state is mirror, which decides whether positions in
 * the inner disc at pos's own height become ACTIVE or CLEAR.
 */
public class PathFeature extends Feature
{
	private static String[] stringTable;
	/**
	 * Assigned once, in the static initializer, to PackedVec3i.ZERO.
	 */
	public static final PackedVec3i ORIGIN;
	/**
	 * Fixed at construction and read only in placeFeature's case 2: true places ACTIVE at the
	 * origin's height within 2.5 of pos, false sends those positions to case 3, which clears them.
	 */
	private final boolean mirror;

	static
	{
		// The loop body runs exactly once: the constant test always holds and the branch ends in
		// break after ORIGIN is assigned, which also satisfies the rule that a static final field
		// be assigned once.
		while(true) {
			if(14 != 0) {
				// never entered: the condition is constant
				if((2 == 0)) while(true) {
					System.out.println("#0");
					if((2 != 0)) while(true) {
						System.out.println("#1");
						if((2 == 0)) break;
						while(true) {
							System.out.println("#2");
							if((2 != 0)) while(true) {
								System.out.println("#3");
								if((2 == 0)) break;
								while(true) {
									System.out.println("#4");
									if((2 != 0)) {
										System.out.println("#5");
										if((2 != 0)) break;
										break;
									}
								}
							}
						}
					}
				}
				int flags = 0xeb90d623 & 0xebfd177d;
				
				ORIGIN = PackedVec3i.ZERO;
				break;
			}
		}
	}
	
	/**
	 * Hands FeatureConfig.DEFAULT to the superclass and stores mirror; the loop around the
	 * assignment runs once and leaves through break.
	 */
	public PathFeature(final boolean mirror)
	{
		super(FeatureConfig.DEFAULT);
		while(true) {
			if(14 != 0) {
				// never entered: the condition is constant
				if((2 == 0)) while(true) {
					System.out.println("#0");
					if((2 != 0)) while(true) {
						System.out.println("#1");
						if((2 == 0)) break;
						while(true) {
							System.out.println("#2");
							if((2 != 0)) while(true) {
								System.out.println("#3");
								if((2 == 0)) break;
								while(true) {
									System.out.println("#4");
									if((2 != 0)) {
										System.out.println("#5");
										if((2 != 0)) break;
										break;
									}
								}
							}
						}
					}
				}
				int flags = -1758606362;
				this.mirror = mirror;
				break;
			}
		}
	}
	
	/**
	 * Returns true after all block placement is done; the only exit is the return after the side
	 * blocks, so the result never depends on what was placed.
	 */
	public boolean placeFeature(WorldGenLevel world,  World2 world2, ChunkGenerator chunkGen, Random random, final PackedVec3i pos, FeatureConfig config)
	{
		while(true) {
			if(14 != 0) {
				// never entered: the condition is constant
				if((2 == 0)) while(true) {
					System.out.println("#0");
					if((2 != 0)) while(true) {
						System.out.println("#1");
						if((2 == 0)) break;
						while(true) {
							System.out.println("#2");
							if((2 != 0)) while(true) {
								System.out.println("#3");
								if((2 == 0)) break;
								while(true) {
									System.out.println("#4");
									if((2 != 0)) {
										System.out.println("#5");
										if((2 != 0)) break;
										break;
									}
								}
							}
						}
					}
				}
				// the bits of flags select the branch order below
				int flags = 0xa786b7b7 & 0xbeacfdc7;
				// The offset expressions evaluate to 4, 1 and 4 below pos and 4, 32 and 4 above
				// it, so the box spans (x-4, y-1, z-4) to (x+4, y+32, z+4), reaching far higher
				// than below.
				Iterator iterator = PackedVec3i.boxBetween(new PackedVec3i(pos.getX() - (0x2004 & 0x2cc), pos.getY() - (0x2844 ^ 0x2845), pos.getZ() - (0x7027 & 0x404)), new PackedVec3i(pos.getX() + (0xffff9017 ^ 0xffff9013), pos.getY() + 32, pos.getZ() + (0x281a ^ 0x281e))).iterator();
				// One pass per box position; once the iterator has no more positions, control
				// drops out of this if to the column and side placement after it.
				positions:
				while(true) {
					if((flags & 0x7fffffff) != 0) {
						// flags starts as 0xa684b587 and this mask turns it into 0xa6049507. Bits
						// 1, 2, 4, 0x100, 0x400, 0x1000, 0x8000, 0x40000 and 0x20000000 are set,
						// and bits 0x10, 0x40, 0x800, 0x10000, 0x100000 and 0x10000000 are clear.
						// The later masks on the paths taken only clear 0x02000000 and 0x04000000,
						// which are never tested on their own, so every position follows the same
						// rules.
						flags &= 0xee3d9d37;
						if(iterator.hasNext()) {
							PackedVec3i other = (PackedVec3i) iterator.next();
							// lessThan marks the inner disc within 2.5 of pos; positions between
							// 2.5 and 3.5 form an outer ring. done is 0 for both and 1 for
							// anything farther, which is left untouched.
							boolean lessThan = other.isWithinDistance(pos, 2.5);
							int done;
							if(lessThan || other.isWithinDistance(pos, 3.5)) {
								done = 0;
							} else {
								done = 1;
							}
							placement:
							while(true) {
								int state;
								// With the fixed flag bits, done 1 passes the tests on bits 1, 4,
								// 0x800, 2, 0x20000000 and 0x40 and ends in continue positions.
								// This is how both skipped positions and positions that were just
								// placed move on.
								if(done != 0) {
									if((flags & 1) != 0) {
										if((flags & 4) != 0) {
											if((flags & 0x800) != 0) {
												flags &= 0x8603c910;
												state = 2;
											} else if((flags & 2) == 0) {
												flags &= 0x6fd1c538;
												state = 1;
											} else {
												if((flags & 0x20000000) != 0) {
													if((flags & 0x40) != 0) {
														flags &= 0x1a7633c6;
														done = 0;
														continue;
													}
													flags &= 0xb9149ddf;
													continue positions;
												}
												flags &= 0x90b7fe;
												state = 0;
											}
										} else {
											state = 3;
										}
									} else {
										state = 4;
									}
								} else if((flags & 0x400) == 0) {
									flags &= 0x69b0e72e;
									state = 4;
								} else {
									if((flags & 0x400) == 0) {
										done = 1;
										continue;
									}
									if((flags & 0x100) != 0) {
										if((flags & 0x10000000) == 0) {
											if((flags & 0x7fffffff) == 0) {
												flags &= 0xb6fe45d0;
												state = 1;
											} else if((flags & 2) != 0) {
												flags &= 0xbd74d547;
												// Positions at or above pos.y go to state 0. Below
												// pos.y the inner disc gets BASE right here, and the
												// outer ring falls to the default case, which places
												// FILL. For example, with pos.y 64, a position at y
												// 63 inside 2.5 becomes BASE.
												if(other.getY() >= pos.getY()) {
													state = 0;
												} else {
													if(lessThan) {
														setBlock(world, other, Blocks.BASE.defaultState());
														done = 1;
														continue;
													}
													state = 4;
												}
											} else {
												state = 0;
											}
										} else {
											state = 2;
										}
									} else {
										state = 3;
									}
								}
								while(true) {
									// With the bits fixed as above, case 0 handles y at or above
									// pos.y, case 1 the level y equal to pos.y, cases 2 and 3 the
									// inner disc at that level, and the default case the outer
									// ring below pos.y.
									switch(state) {
									case 0:
										if((flags & 0x8000) != 0) {
											if((flags & 0x800) == 0) {
												if((flags & 0x1000) != 0) {
													if((flags & 0x800) == 0) {
														if((flags & 0x100) != 0) {
															if((flags & 0x100) == 0) {
																flags &= 0xbce1318d;
																done = 0;
																continue placement;
															}
															flags &= 0xf0ed9f37;
															// Every position above pos.y and within 3.5 is
															// cleared; a position exactly at pos.y moves on to
															// case 1 instead.
															if(other.getY() <= pos.getY()) {
																state = 1;
																continue;
															}
															setBlock(world, other, Blocks.CLEAR.defaultState());
															done = 1;
															continue placement;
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
											done = 1;
											continue placement;
										}
										state = 4;
										continue;
									case 1:
										if((flags & 4) != 0) {
											if((flags & 0x7fffffff) == 0) {
												flags &= 0x6c0e6b9b;
												done = 1;
												continue placement;
											}
											if((flags & 1) != 0) {
												if((flags & 0x10000000) == 0) {
													if((flags & 0x800) != 0) {
														flags &= 0xc4f715f2;
														state = 0;
														continue;
													}
													if((flags & 2) != 0) {
														flags &= 0xfa37dd07;
														// At pos.y the outer ring gets BASE, while the inner
														// disc continues to case 2, where mirror decides.
														if(lessThan) {
															state = 2;
															continue;
														}
														setBlock(world, other, Blocks.BASE.defaultState());
														done = 1;
														continue placement;
													}
													done = 0;
													continue placement;
												}
												state = 2;
												continue;
											}
											state = 3;
											continue;
										}
										state = 4;
										continue;
									case 2:
										if((flags & 4) != 0) {
											if((flags & 0x40000) == 0) {
												flags &= 0xe1717002;
												done = 1;
												continue placement;
											}
											if((flags & 4) != 0) {
												if((flags & 0x10000) == 0) {
													if((flags & 4) == 0) {
														flags &= 0x7b901d9e;
														state = 0;
														continue;
													}
													if((flags & 0x100) != 0) {
														flags &= 0xfd65f7ef;
														// Inner disc at pos.y: with mirror the block is
														// ACTIVE, placed at a new PackedVec3i built from
														// other; without mirror, case 3 clears the position.
														if(!mirror) {
															state = 3;
															continue;
														}
														setBlock(world, new PackedVec3i(other), Blocks.ACTIVE.defaultState());
														done = 1;
														continue placement;
													}
													done = 0;
													continue placement;
												}
												state = 1;
												continue;
											}
											state = 3;
											continue;
										}
										state = 4;
										continue;
									case 3:
										if((flags & 1) != 0) {
											if((flags & 2) == 0) {
												flags &= 0xb3b5f580;
												done = 1;
												continue placement;
											}
											if((flags & 4) == 0) {
												flags &= 0x646dc79a;
												state = 2;
												continue;
											}
											if((flags & 0x7fffffff) != 0) {
												if((flags & 0x10000) != 0) {
													flags &= 0xd072d777;
													state = 0;
													continue;
												}
												// Reached from case 2 when mirror is false; earlier
												// tests on bits 1, 2, 4 and 0x10000 all pass through
												// with the fixed flags, so this is where the inner
												// disc at pos.y is cleared.
												if((flags & 4) != 0) {
													flags &= 0xed7dddcf;
													setBlock(world, new PackedVec3i(other), Blocks.CLEAR.defaultState());
													done = 1;
													continue placement;
												}
												done = 0;
												continue placement;
											}
											state = 1;
											continue;
										}
										state = 4;
										continue;
									default:
										if((flags & 0x7fffffff) != 0) {
											if((flags & 0x8000) == 0) {
												flags &= 0xe7e71eee;
												state = 3;
												continue;
											}
											if((flags & 0x20000000) != 0) {
												if((flags & 0x7fffffff) == 0) {
													flags &= 0xeecd1cc;
													state = 1;
													continue;
												}
												if((flags & 1) == 0) {
													flags &= 0x282586c;
													state = 0;
													continue;
												}
												if((flags & 0x40) != 0) {
													flags &= 0xafa14bdc;
													done = 0;
													continue placement;
												}
												flags &= 0xb625dda7;
												// Only outer-ring positions below pos.y reach this
												// point, so the height test always falls through to
												// FILL on the paths taken.
												if(other.getY() >= pos.getY()) {
													done = 1;
													continue placement;
												}
												setBlock(world, other, Blocks.FILL.defaultState());
												done = 1;
												continue placement;
											}
											state = 2;
											continue;
										}
										done = 1;
										continue placement;
									}
								}
							}
						}
					}
					// Bit 0x400 is set, so this tail runs once the box is done. height starts at 0
					// and the bound evaluates to 4, so pos.getComponent(0) through
					// pos.getComponent(3) get BASE before the side blocks are set.
					if((flags & 0x400) != 0) {
						int tailFlags = flags & 0xa76eb547;
						int height = 0x996 & ~0x99e;
						while(true) {
							if(height >= (0x114 & 0x4024)) {
								int finalFlags = tailFlags & 0xf1add7f7;
								// The argument evaluates to 2, so the side blocks surround
								// pos.getComponent(2).
								final PackedVec3i center = pos.getComponent(0x1913 & 0x4222);
								Iterator directions = Directions.HORIZONTAL.iterator();
								while(true) {
									if(!directions.hasNext()) {
										int exitFlags = finalFlags & 0xa83f9747;
										// The expression is 1 != 0, so the method returns true.
										return (0x9a ^ 0x9b) != 0;
									}
									Direction direction = (Direction) directions.next();
									// Each MOUNTED state is built with Heightmap.SURFACE and the
									// same direction used for its offset, so every neighbour's
									// state matches the side it sits on.
									setBlock(world, center.offset(direction), Blocks.MOUNTED.defaultState().withHeightmap(Heightmap.SURFACE, direction));
								}
							}
							setBlock(world, pos.getComponent(height), Blocks.BASE.defaultState());
							height++;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Casts the ConfigHolder to FeatureConfig and delegates to placeFeature; a holder of any other
	 * type makes the cast throw ClassCastException.
	 */
	@Override
	public boolean generate(WorldGenLevel world,  World2 world2, ChunkGenerator chunkGen, Random random, final PackedVec3i pos, ConfigHolder config)
	{
		while(true) {
			if(14 != 0) {
				// never entered: the condition is constant
				if((2 == 0)) while(true) {
					System.out.println("#0");
					if((2 != 0)) while(true) {
						System.out.println("#1");
						if((2 == 0)) break;
						while(true) {
							System.out.println("#2");
							if((2 != 0)) while(true) {
								System.out.println("#3");
								if((2 == 0)) break;
								while(true) {
									System.out.println("#4");
									if((2 != 0)) {
										System.out.println("#5");
										if((2 != 0)) break;
										break;
									}
								}
							}
						}
					}
				}
				int flags = 0xcf2c90b3 & 0xd39b8aeb;
				return placeFeature(world, world2, chunkGen, random, pos, (FeatureConfig) config);
			}
		}
	}
	
	@Override
	public void smoothPath(final CurveSampler curve, final CurveFlattener flattener)
	{
		// The loop body runs once; smoothPath leaves only through the return at the top of the
		// search loop.
		while(true) {
			if(14 != 0) {
				// never entered: the condition is constant
				if((2 == 0)) while(true) {
					System.out.println("#0");
					if((2 != 0)) while(true) {
						System.out.println("#1");
						if((2 == 0)) break;
						while(true) {
							System.out.println("#2");
							if((2 != 0)) while(true) {
								System.out.println("#3");
								if((2 == 0)) break;
								while(true) {
									System.out.println("#4");
									if((2 != 0)) {
										System.out.println("#5");
										if((2 != 0)) break;
										break;
									}
								}
							}
						}
					}
				}
				// the bits of flags select the branch order below
				int flags = 0x6af70b57 & 0xbf970d7d;
				int done;
				// Zero tolerance hands the whole curve to wrap(this, curve). done becomes 1, and
				// since bit 0x1000 is clear in flags (0x2a970955), the search loop returns at
				// once.
				if(InterpolationSearch.tolerance != 0.0) {
					done = 0;
				} else {
					InterpolationSearch.wrap(this, curve);
					done = 1;
				}
				search:
				while(true) {
					if(done != 0) {
						if((flags & 0x1000) == 0) {
							int exitFlags = flags & 0x7bdf12fb;
							return;
						}
						done = 0;
						continue;
					}
					// Bit 0x100000 is set, and the mask turns flags into 0x22130051. splitIdx
					// evaluates to 0, so runs start at the first sample.
					if((flags & 0x100000) != 0) {
						flags &= 0xb6338653;
						int splitIdx = 0x9d4 & ~0xbf5;
						int count = CurveSampler.count();
						// The index expression evaluates to 0, so limit is the first sample,
						// points[0], and every run is measured against it.
						double limit = SampleTable.points[~0x5c16 & 0x1c16];
						Profiler.mark();
						while(true) {
							double xNext = 0.0;
							int cursor;
							double xPrev;
							int index;
							// Outside phase ACTIVE, xNext sits tolerance * 0.001 below limit. For
							// example, tolerance 5 and limit 10.0 give xNext 9.995, and xPrev is
							// limit itself.
							if(InterpolationSearch.phase != Phase.ACTIVE) {
								int maskedFlags = flags & 0xa99bdcfb;
								xNext = limit - InterpolationSearch.tolerance * 0.001;
								cursor = splitIdx;
								while(true) {
									// The scan stops at count - 1 so that points[cursor + 1] stays
									// in range. With points {3, 1, 2, 5}, limit 3 and splitIdx 1,
									// cursor moves to 2 because 2 < 3, then stops because 5 is not
									// below 3, so index is 2.
									if(cursor >= count - (0xffffd010 ^ 0xffffd011) || !(SampleTable.points[cursor + (0xffff88c0 ^ 0xffff88c1)] < limit)) {
										// The two masks leave flags at 0x20130051, which has the
										// same tested bits as in phase ACTIVE, so both branches
										// feed the same state logic below.
										flags = maskedFlags & 0x7c332271;
										xPrev = limit;
										index = cursor;
										break;
									}
									cursor++;
								}
							} else {
								// In phase ACTIVE a run has fixed length: with tolerance rounding
								// to 2 and splitIdx 4, cursor and index are 5. xNext is points[5]
								// only if 5 < count; otherwise it stays 0.0.
								cursor = MathUtil.round(InterpolationSearch.tolerance) + splitIdx - (0xffff8c80 ^ 0xffff8c81);
								double first = SampleTable.points[splitIdx];
								xPrev = first;
								index = cursor;
								if(cursor < count) {
									xNext = SampleTable.points[cursor];
									index = cursor;
									xPrev = first;
								}
							}
							segment:
							while(true) {
								int state;
								// With the fixed flag bits this decision always reaches the index
								// test: an index past the end goes to state 0, a mode other than
								// CURRENT to state 1, and CURRENT straight to state 3.
								if((flags & 0x400) == 0) {
									if((flags & 0x40) == 0) {
										flags &= 0x48459b4e;
										state = 7;
									} else if((flags & 0x7fffffff) != 0) {
										if((flags & 1) != 0) {
											if((flags & 0x100000) == 0) {
												flags &= 0x3c45571c;
												state = 4;
											} else if((flags & 0x20000000) != 0) {
												if((flags & 1) == 0) {
													flags &= 0x6712c2ad;
													state = 2;
												} else if((flags & 0x1000) == 0) {
													if((flags & 0x100000) != 0) {
														flags &= 0x331ffc5d;
														if(index >= count) {
															state = 0;
														} else if(InterpolationSearch.mode != Mode.CURRENT) {
															state = 1;
														} else {
															state = 3;
														}
													} else {
														state = 0;
													}
												} else {
													state = 1;
												}
											} else {
												state = 3;
											}
										} else {
											state = 5;
										}
									} else {
										state = 6;
									}
								} else {
									state = 8;
								}
								int nextIdx;
								dispatch:
								while(true) {
									// With the fixed bits, state 0 handles an out-of-range index,
									// states 1 and 2 adjust xPrev by mode, state 3 picks cursor
									// from phase, states 4 and 5 route to a wrap call, states 6
									// and 7 call wrap, and the default sets nextIdx to index + 1.
									switch(state) {
									case 0:
										if((flags & 0x1000) != 0) {
											flags &= 0x4f4b41af;
											state = 8;
											continue;
										}
										if((flags & 0x2000) != 0) {
											flags &= 0xe3e199c9;
											state = 7;
											continue;
										}
										if((flags & 0x10) == 0) {
											flags &= 0x83785a52;
											state = 6;
											continue;
										}
										if((flags & 1) != 0) {
											if((flags & 0x1000) != 0) {
												flags &= 0xb06fabee;
												state = 4;
												continue;
											}
											if((flags & 0x20000000) != 0) {
												if((flags & 0x40) == 0) {
													flags &= 0xb2ec7269;
													state = 2;
													continue;
												}
												if((flags & 0x40) == 0) {
													flags &= 0xa5f26b6b;
													state = 1;
													continue;
												}
												if((flags & 0x7fffffff) == 0) {
													flags &= 0xf7270071;
													continue segment;
												}
												flags &= 0xa653f357;
												// The expression is 0. An index past count makes no
												// wrap call: cursor 0 and the break out of the
												// switch lead to the next-start rule after it, so
												// the start advances without output.
												cursor = 0x1d5c & ~0x1f5c;
												break;
											}
											state = 3;
											continue;
										}
										state = 5;
										continue;
									case 1:
										if((flags & 0x20000000) == 0) {
											flags &= 0xd5f34fef;
											state = 8;
											continue;
										}
										if((flags & 1) == 0) {
											flags &= 0x897d8fbe;
											state = 7;
											continue;
										}
										if((flags & 0x7fffffff) == 0) {
											flags &= 0xe11dcbd5;
											state = 6;
											continue;
										}
										if((flags & 0x20000000) != 0) {
											if((flags & 0x1000000) == 0) {
												if((flags & 0x1000) != 0) {
													flags &= 0xcc67395e;
													state = 3;
													continue;
												}
												if((flags & 0x40) != 0) {
													if((flags & 0x20000000) == 0) {
														flags &= 0x7c56ede2;
														state = 0;
														continue;
													}
													if((flags & 0x2000) != 0) {
														flags &= 0x8d2ba1a2;
														continue segment;
													}
													flags &= 0x7d1b615f;
													// Mode START replaces xPrev with xNext and goes to
													// state 3; any other mode except CURRENT goes to
													// state 2.
													if(InterpolationSearch.mode != Mode.START) {
														state = 2;
														continue;
													}
													xPrev = xNext;
													state = 3;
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
									case 2:
										if((flags & 0x7fffffff) != 0) {
											if((flags & 0x7fffffff) == 0) {
												flags &= 0xe3047018;
												state = 7;
												continue;
											}
											if((flags & 0x1000000) == 0) {
												if((flags & 1) != 0) {
													if((flags & 0x10) == 0) {
														flags &= 0xc983cdb0;
														state = 4;
														continue;
													}
													if((flags & 0x40) == 0) {
														flags &= 0x8647e787;
														state = 3;
														continue;
													}
													if((flags & 0x400) != 0) {
														flags &= 0x44b786c0;
														state = 1;
														continue;
													}
													if((flags & 0x20000) == 0) {
														flags &= 0x1d97b10;
														state = 0;
														continue;
													}
													if((flags & 1) != 0) {
														flags &= 0xe6fb8e53;
														// Mode neither CURRENT nor START takes the midpoint:
														// with xNext 9.995 and xPrev 10.0, xPrev becomes
														// 9.9975.
														xPrev = 0.5 * (xNext + xPrev);
														state = 3;
														continue;
													}
													continue segment;
												}
												state = 5;
												continue;
											}
											state = 6;
											continue;
										}
										state = 8;
										continue;
									case 3:
										if((flags & 0x20000000) != 0) {
											if((flags & 0x40) == 0) {
												flags &= 0xe40c54cf;
												state = 7;
												continue;
											}
											if((flags & 1) != 0) {
												if((flags & 0x100000) != 0) {
													if((flags & 1) != 0) {
														if((flags & 0x20000000) != 0) {
															if((flags & 0x1000) != 0) {
																flags &= 0xc13f4a4b;
																state = 1;
																continue;
															}
															if((flags & 0x7fffffff) == 0) {
																flags &= 0xa2bb4053;
																state = 0;
																continue;
															}
															if((flags & 0x7fffffff) == 0) {
																flags &= 0x93dd53aa;
																continue segment;
															}
															flags &= 0x7b5f735b;
															// cursor becomes 1 only when phase is PENDING and
															// the run's first sample is below limit; otherwise
															// state 4 sets it to 0. Either way the scan position
															// is overwritten, and its value survives only in
															// index.
															if(InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[splitIdx] < limit)) {
																state = 4;
																continue;
															}
															cursor = 0x1611 & 0x83;
															state = 5;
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
											}
											state = 6;
											continue;
										}
										state = 8;
										continue;
									case 4:
										if((flags & 0x100000) == 0) {
											flags &= 0xd7e337ff;
											state = 8;
											continue;
										}
										if((flags & 0x100000) != 0) {
											if((flags & 0x40) != 0) {
												if((flags & 0x10) == 0) {
													flags &= 0x229c1e57;
													state = 5;
													continue;
												}
												if((flags & 0x10) == 0) {
													flags &= 0x8515c92a;
													state = 3;
													continue;
												}
												if((flags & 0x400) != 0) {
													flags &= 0x43c3a7d3;
													state = 2;
													continue;
												}
												if((flags & 0x1000) != 0) {
													flags &= 0xcdac3707;
													state = 1;
													continue;
												}
												if((flags & 0x7fffffff) == 0) {
													flags &= 0x4c1a3196;
													state = 0;
													continue;
												}
												if((flags & 0x2000) != 0) {
													flags &= 0x12771257;
													continue segment;
												}
												flags &= 0x6c9ff053;
												// The expression evaluates to 0.
												cursor = 0x147a & ~0x15fb;
												state = 5;
												continue;
											}
											state = 6;
											continue;
										}
										state = 7;
										continue;
									case 5:
										if((flags & 0x1000000) == 0) {
											if((flags & 0x100000) != 0) {
												if((flags & 0x400) == 0) {
													if((flags & 0x1000000) == 0) {
														if((flags & 0x10) == 0) {
															flags &= 0x33e70d0d;
															state = 3;
															continue;
														}
														if((flags & 0x100000) != 0) {
															if((flags & 0x20000000) != 0) {
																if((flags & 0x100000) == 0) {
																	flags &= 0x912a5f6f;
																	state = 0;
																	continue;
																}
																if((flags & 0x20000) != 0) {
																	flags &= 0xa5330457;
																	// Phase ACTIVE or cursor 1 wraps the run between
																	// splitIdx and index in state 6; otherwise state 7
																	// passes only xPrev with CurveSampler.current().
																	if(InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
																		state = 6;
																		continue;
																	}
																	state = 7;
																	continue;
																}
																continue segment;
															}
															state = 1;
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
										}
										state = 8;
										continue;
									case 6:
										if((flags & 0x100000) == 0) {
											flags &= 0xfe9a727;
											state = 8;
											continue;
										}
										if((flags & 0x10) == 0) {
											flags &= 0x4b6630d8;
											state = 7;
											continue;
										}
										if((flags & 1) != 0) {
											if((flags & 0x20000000) == 0) {
												flags &= 0x37a72ee5;
												state = 4;
												continue;
											}
											if((flags & 0x100000) != 0) {
												if((flags & 0x10) != 0) {
													if((flags & 0x40) != 0) {
														if((flags & 0x10000) == 0) {
															flags &= 0xae7d733e;
															state = 0;
															continue;
														}
														if((flags & 0x20000000) != 0) {
															flags &= 0xe9b348fd;
															// The run is passed with its start value xPrev and
															// its bounds splitIdx and index; the break leaves
															// the switch for the next-start rule.
															InterpolationSearch.wrap(curve, xPrev, splitIdx, index);
															break;
														}
														continue segment;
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
										state = 5;
										continue;
									case 7:
										if((flags & 1) != 0) {
											if((flags & 0x400) != 0) {
												flags &= 0x3a3ccc4d;
												state = 6;
												continue;
											}
											if((flags & 0x7fffffff) != 0) {
												if((flags & 0x400) == 0) {
													if((flags & 1) == 0) {
														flags &= 0xf719aa36;
														state = 3;
														continue;
													}
													if((flags & 0x10000) == 0) {
														flags &= 0x2d841380;
														state = 2;
														continue;
													}
													if((flags & 0x2000) == 0) {
														if((flags & 0x7fffffff) != 0) {
															if((flags & 0x7fffffff) != 0) {
																flags &= 0x2d7b37f3;
																// Outside phase ACTIVE with cursor 0, the run is
																// given to the current sampler as xPrev and 0.0
																// rather than as index bounds.
																InterpolationSearch.wrap(CurveSampler.current(), xPrev, 0.0);
																break;
															}
															continue segment;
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
											state = 5;
											continue;
										}
										state = 8;
										continue;
									default:
										if((flags & 0x20000000) != 0) {
											if((flags & 0x7fffffff) != 0) {
												if((flags & 1) != 0) {
													if((flags & 0x20000) == 0) {
														flags &= 0x7fccc898;
														state = 4;
														continue;
													}
													if((flags & 0x1000) != 0) {
														flags &= 0x2fc61a2;
														state = 3;
														continue;
													}
													if((flags & 0x20000) != 0) {
														if((flags & 0x2000) == 0) {
															if((flags & 1) == 0) {
																flags &= 0x8b7509c2;
																state = 0;
																continue;
															}
															if((flags & 0x20000) != 0) {
																flags &= 0x721fa4d1;
																// The increment evaluates to 1, so after this
																// default path the next run begins one past index.
																nextIdx = index + (0x1908 ^ 0x1909);
																break dispatch;
															}
															continue segment;
														}
														state = 1;
														continue;
													}
													state = 2;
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
									// In phase ACTIVE the next segment starts at index + 1 (state
									// 8). Otherwise cursor 0 moves the start one sample on from
									// splitIdx and cursor 1 moves it to index + 1.
									if(InterpolationSearch.phase == Phase.ACTIVE) {
										state = 8;
										continue;
									}
									nextIdx = splitIdx + 1;
									if(cursor == 0) {
										break;
									}
									state = 8;
								}
								flags &= 0xbaf30959;
								splitIdx = nextIdx;
								// The bound evaluates to count - 1. For example, with count 5
								// outside phase ACTIVE and cursor 0, runs start at 0, 1, 2, 3 and
								// 4, then the method returns. In phase ACTIVE with tolerance
								// rounding to 2, runs start at 0, 2 and 4, and the last makes no
								// wrap call because its index 5 is past the end.
								if(nextIdx <= count - (0xffff8c40 ^ 0xffff8c41)) {
									break;
								}
								// Jumping back with done 1 returns, because bit 0x1000 stays clear
								// in flags.
								done = 1;
								continue search;
							}
						}
					}
					done = 1;
				}
			}
		}
	}

}
