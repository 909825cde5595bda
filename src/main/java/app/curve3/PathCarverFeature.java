/*
 * Carves short runs of positions around candidate positions, and drives InterpolationSearch
 * through the values in SampleTable.points. carve gives each candidate up to four neighbour tries:
 * nearby, east, beside and south. Each try needs a one-in-four draw from the shared Random and a
 * PlacementRules.canPlace check, then hands off to carveSegment, which feeds up to five positions
 * to carveStep. carveChunk runs passes that move a start index forward until it passes the last
 * sample. Each pass whose hit lies below count calls a wrap overload, chosen by the static phase
 * and mode. One shared INSTANCE serves all callers, and CODEC always decodes to it.
 */
package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.search.Constraints;
import app.curve2.Feature;
import placement.PlacementRules;
import app.search2.PaneBlock;
import app.curve16.CarverType;
import app4.SampleTable;
import app6.RenderContext;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.curve7.BooleanProperty;
import app.curve8.CurveSegments;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Declares no instance fields, so one object can serve every caller; carve and carveChunk are the
 * two Feature entry points and share nothing between calls.
 */
public class PathCarverFeature extends Feature {
	private static String[] lookupNames;

	public static final Codec<PathCarverFeature> CODEC;
	/**
	 * The object CODEC hands back on every decode; it is assigned before CODEC is built.
	 */
	public static final PathCarverFeature INSTANCE;

	static {
		while (true)
		{
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							middle: while (true) {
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
				int bits = 0xfc4dead8 & 0xfd4368ea;
				INSTANCE = new PathCarverFeature();
				// Codec.unit reads no input fields: each decode yields what the supplier returns,
				// here always INSTANCE, and encoding writes no fields, so decoded features are
				// this same shared object.
				CODEC = Codec.unit(() -> {
					while (true)
					{
						if (14 != 0) {
							if (2 == 0) {
								outer: while (true) {
									System.out.println("#0");
									if (2 != 0) {
										middle: while (true) {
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
							int bits1 = 0xe3da62ba & 0xe7dbfbfb;
							return PathCarverFeature.INSTANCE;
						}
					}
				});
				break;
			}
		}
	}

	/**
	 * Sets no fields, so every instance behaves the same as INSTANCE.
	 */
	public PathCarverFeature() {
		while (true)
		{
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							middle: while (true) {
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
				int bits = 1698320343;
				return;
			}
		}
	}

	/**
	 * Returns the shared CarverType.PATH entry on every call rather than the CODEC field above.
	 */
	@Override
	public CarverType<?> getCodec() {
		while (true)
		{
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							middle: while (true) {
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
				int bits = 0x631aabfd & 0x4292aaf7;
				return CarverType.PATH;
			}
		}
	}

	/**
	 * Handles candidates one by one inside forEach; placed and constraints are only passed on
	 * through carveSegment to carveStep, so any state they gather builds up across candidates in
	 * list order.
	 */
	@Override
	public void carve(
		RenderContext context, Random random, List<BlockPos> positions,
		List<BlockPos> candidates, Set<BlockPos> placed, Constraints constraints
	) {
		while (true)
		{
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							middle: while (true) {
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
				int bits = 0x8297f40f & 0x56bba2ef;
				// Each candidate may get a segment on a neighbouring position, one chance in four per side.
				candidates.forEach(
					candidate -> {
						while (true)
						{
							if (14 != 0) {
								if (2 == 0) {
									outer: while (true) {
										System.out.println("#0");
										if (2 != 0) {
											middle: while (true) {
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
								int lambdaBits = 0xfd5ed8d8 & 0xae6e7fff;
								// 0x235 & 0x1c0e is 4, so this try, nearby() paired with
								// PaneBlock.SOUTH, fires on a zero draw; it runs before the
								// bit-test loop, so its draw always comes first for a candidate.
								if (random.nextInt(0x235 & 0x1c0e) == 0) {
									BlockPos neighbor = candidate.nearby();
									// The neighbour is checked here because carveSegment carves
									// its first position without any canPlace test.
									if (PlacementRules.canPlace(context, neighbor)) {
										this.carveSegment(context, neighbor, PaneBlock.SOUTH, placed, constraints);
									}
								}

								while (true) {
									int n;
									// lambdaBits starts as 0xac4e58d8, so the bit tests below try
									// the neighbours in a fixed order: nearby (west), east,
									// beside (north), south, then return. Each try draws
									// from random on its own, so several segments can grow from
									// one candidate, and reordering them changes what a given seed
									// produces.
									if ((lambdaBits & 16) != 0) {
										// Bit 2048 is set in the starting value, so the east
										// branch is the one taken; its mask leaves lambdaBits at
										// 0xac4618d8.
										if ((lambdaBits & 2048) == 0) {
											lambdaBits &= 0xdb9dfc1d;
											n = 0;
										} else {
											lambdaBits &= 0xed769fdd;
											// 14348 ^ 14344 is 4, so a nonzero draw, three chances
											// in four, skips east; every outcome sets n = 0 and
											// moves on.
											if (random.nextInt(14348 ^ 14344) != 0) {
												n = 0;
											} else {
												BlockPos neighbor = candidate.east();
												if (!PlacementRules.canPlace(context, neighbor)) {
													n = 0;
												} else {
													this.carveSegment(context, neighbor, PaneBlock.UP, placed, constraints);
													n = 0;
												}
											}
										}
									} else {
										n = 1;
									}

									// On entry n is 0, and bits 512 and 32 are clear in
									// 0xac4618d8, so control reaches the beside try, whose mask
									// leaves 0xa8441898. With n = 1, bits 536870912 and 4194304
									// are both set in that value, so the south try runs and the
									// lambda returns. Each loop body therefore runs once per
									// candidate.
									while (true) {
										if (n != 0) {
											if ((lambdaBits & 536870912) != 0) {
												if ((lambdaBits & 4194304) != 0) {
													int branchBits = lambdaBits & 0x6e6f5fbc;
													// 20756 & 8718 is 4, so south() with PaneBlock.EAST
													// is tried on a zero draw.
													if (random.nextInt(20756 & 8718) == 0) {
														BlockPos neighbor = candidate.south();
														if (PlacementRules.canPlace(context, neighbor)) {
															this.carveSegment(context, neighbor, PaneBlock.EAST, placed, constraints);
														}
													}

													int tailBits = branchBits & 0xbdccbfb8;
													// Ends this candidate; the next one starts again
													// from the same fixed lambdaBits, so every candidate
													// takes the same route through the tries.
													return;
												}
												break;
											}

											n = 0;
											continue;
										}

										if ((lambdaBits & 512) != 0) {
											lambdaBits &= 0x27f95f27;
											n = 1;
											continue;
										}

										if ((lambdaBits & 32) != 0) {
											lambdaBits &= 0x4064d515;
											break;
										}

										lambdaBits &= 0xba6cd999;
										// 9218 ^ 9222 is 4; a nonzero draw skips beside() but
										// still sets n = 1, so the south try is still reached.
										if (random.nextInt(9218 ^ 9222) != 0) {
											n = 1;
											continue;
										}

										BlockPos neighbor = candidate.beside();
										if (!PlacementRules.canPlace(context, neighbor)) {
											n = 1;
											continue;
										}

										// beside() is paired with PaneBlock.WEST; n = 1 follows
										// here just as after a skip.
										this.carveSegment(context, neighbor, PaneBlock.WEST, placed, constraints);
										n = 1;
									}
								}
							}
						}
					}
				);
				return;
			}
		}
	}

	// Carves the start position, then up to four following positions while placement is allowed.
	private void carveSegment(CurveSegments level, BlockPos pos, BooleanProperty property, Set<BlockPos> placed, Constraints constraints) {
		while (true)
		{
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							middle: while (true) {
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
				int bits = 0x4ac1c984 & 0xdae3d3ed;
				// pos is carved without a canPlace test; carve checks each neighbour before
				// calling, so a new caller has to do the same.
				this.carveStep(level, pos, property, placed, constraints);
				// 14592 ^ 14596 is 4, so at most four positions follow pos, five in all. Example:
				// if pos.next() and the position after it pass canPlace but the third fails, three
				// positions are carved.
				int steps = 14592 ^ 14596;
				BlockPos next = pos.next();

				while (true) {
					bits &= 0xcfeec9b6;
					// canPlace is evaluated before the count, so it is still called on the
					// position after the last carved one when steps has reached 0. The first
					// blocked position ends the run even if later ones would pass.
					if (!PlacementRules.canPlace(level, next) || steps <= 0) {
						int masked = bits & 0x7a8bffab;
						return;
					}

					this.carveStep(level, next, property, placed, constraints);
					next = next.next();
					steps--;
				}
			}
		}
	}

	/**
	 * Each call makes one full sweep over the samples and returns once start passes the last
	 * index, or at once when tolerance is 0. With the starting flags, each mask on the reached
	 * paths keeps the tested bits. The state route therefore depends only on
	 * InterpolationSearch.phase and mode, hit, count and the sample values.
	 */
	@Override
	public void carveChunk(CurveSampler sampler, CurveFlattener flattener) {
		while (true)
		{
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							middle: while (true) {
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
				// The flag masks below only steer the control flow.
				int flags = 0xcb9d09e6 & 0xfbb5ee72;
				int restart;
				// A zero tolerance passes this feature and sampler to wrap and sets restart; the
				// restart test then finds flags nonzero in its low 31 bits and returns, so no pass
				// runs.
				if (InterpolationSearch.tolerance != 0.0) {
					restart = 0;
				} else {
					InterpolationSearch.wrap(this, sampler);
					restart = 1;
				}

				// Every later restart = 1 also returns at that first test, because flags keep
				// those bits throughout.
				restartLoop: while (true) {
					if (restart != 0) {
						if ((flags & 2147483647) == 0) {
							flags &= 0x9835677c;
							restart = 0;
							continue;
						}

						int masked = flags & 0x8f164a73;
						return;
					}

					if ((flags & 33554432) != 0) {
						flags &= 0xbb166f77;
						// ~6612 & 6468 is 0, so the first pass begins at the first sample.
						int start = (~6612 & 6468);
						// count is read once; start is compared against it at the end of every
						// pass.
						int count = CurveSampler.count();
						// ~9701 & 421 is 0, so end is points[0]. It is read once and stays fixed
						// while start moves, so every pass compares samples against the first one.
						double end = SampleTable.points[~9701 & 421];
						Profiler.mark();

						while (true) {
							double lo = 0.0;
							int probe;
							double hi;
							int hit;
							// Outside ACTIVE, the scan moves probe forward from start while the
							// following sample is below end. Example: points {5, 1, 2, 7, 0},
							// start 0, count 5: points[1] and points[2] are below 5 and points[3]
							// is not, so hit is 2, hi is 5 and lo is 5 minus a thousandth of
							// tolerance.
							if (InterpolationSearch.phase != Phase.ACTIVE) {
								int savedFlags = flags & 0x8bd6fffa;
								lo = end - InterpolationSearch.tolerance * 0.001;
								probe = start;

								while (true) {
									// 2443 & 16945 and 1 & 449 are both 1, so the scan stops at
									// count - 1, which keeps points[probe + 1] inside the table.
									if (probe >= count - (2443 & 16945) || !(SampleTable.points[probe + (1 & 449)] < end)) {
										flags = savedFlags & 0xcf9cdcae;
										hi = end;
										hit = probe;
										break;
									}

									probe++;
								}
							} else {
								// In ACTIVE, 0xffff900a ^ 0xffff900b is 1, so probe is
								// floor(tolerance) + start - 1. Example: tolerance 3.7 and start 0
								// give probe 2, hi = points[0] and, when 2 < count, lo =
								// points[2]; otherwise lo stays 0.0.
								probe = MathUtil.floor(InterpolationSearch.tolerance) + start - (0xffff900a ^ 0xffff900b);
								double first = SampleTable.points[start];
								hi = first;
								hit = probe;
								if (probe < count) {
									lo = SampleTable.points[probe];
									hit = probe;
									hi = first;
								}
							}

							// With these flags the first tests fall through to the hit and mode
							// checks: hit at or past count leads to state 0, any mode but CURRENT
							// to state 1, and CURRENT to state 3 with hi unchanged.
							stateLoop: while (true) {
								int state;
								if ((flags & 131072) != 0) {
									flags &= 0x99644e9d;
									state = 8;
								} else if ((flags & 16777216) == 0) {
									flags &= 0x8a6375a9;
									state = 7;
								} else if ((flags & 262144) != 0) {
									if ((flags & 1048576) != 0) {
										if ((flags & 32) != 0) {
											if ((flags & 2048) == 0) {
												flags &= 0x990c1339;
												state = 3;
											} else if ((flags & 2147483647) != 0) {
												if ((flags & 134217728) != 0) {
													if ((flags & 32768) != 0) {
														flags &= 0x7b369c03;
														state = 0;
													} else {
														flags &= 0xeb544e63;
														if (hit >= count) {
															state = 0;
														} else if (InterpolationSearch.mode != Mode.CURRENT) {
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
											state = 4;
										}
									} else {
										state = 5;
									}
								} else {
									state = 6;
								}

								int result;
								switchLoop: while (true) {
									switch (state) {
										// Reached only when hit >= count; all the nested bit tests
										// pass with these flags, so control comes to the probe = 0
										// step below.
										case 0:
											if ((flags & 2147483647) == 0) {
												flags &= 0xcbdc43f2;
												state = 8;
												continue;
											}

											if ((flags & 1) == 0) {
												if ((flags & 1048576) != 0) {
													if ((flags & 33554432) != 0) {
														if ((flags & 262144) != 0) {
															if ((flags & 2) != 0) {
																if ((flags & 536870912) == 0) {
																	if ((flags & 1) == 0) {
																		if ((flags & 2147483647) != 0) {
																			flags &= 0xdbd77b73;
																			// ~21744 & 21744 is 0. Outside ACTIVE this ends the
																			// pass with start moved one sample on; in ACTIVE the
																			// default state still sets result to hit + 1.
																			probe = ~21744 & 21744;
																			break;
																		}

																		continue stateLoop;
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
										// START copies lo into hi and goes straight to state 3;
										// every other mode goes to state 2.
										case 1:
											if ((flags & 32768) == 0) {
												if ((flags & 2048) != 0) {
													if ((flags & 536870912) == 0) {
														if ((flags & 134217728) != 0) {
															if ((flags & 1) == 0) {
																if ((flags & 32768) != 0) {
																	flags &= 0x2383ae58;
																	state = 3;
																	continue;
																}

																if ((flags & 268435456) == 0) {
																	if ((flags & 134217728) == 0) {
																		flags &= 0xc82e5f75;
																		state = 0;
																		continue;
																	}

																	if ((flags & 32) == 0) {
																		flags &= 0xd1406f75;
																		continue stateLoop;
																	}

																	flags &= 0xbf3de97e;
																	if (InterpolationSearch.mode != Mode.START) {
																		state = 2;
																		continue;
																	}

																	hi = lo;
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
													}

													state = 6;
													continue;
												}

												state = 7;
												continue;
											}

											state = 8;
											continue;
										// Sets hi to the midpoint of lo and hi. Example: lo 4.998
										// and hi 5 give 4.999.
										case 2:
											if ((flags & 4096) != 0) {
												flags &= 0xa4c2fb75;
												state = 8;
												continue;
											}

											if ((flags & 32) != 0) {
												if ((flags & 2147483647) != 0) {
													if ((flags & 2) != 0) {
														if ((flags & 4096) != 0) {
															flags &= 0x83bce5ff;
															state = 4;
															continue;
														}

														if ((flags & 1048576) != 0) {
															if ((flags & 134217728) == 0) {
																flags &= 0xee1287b8;
																state = 1;
																continue;
															}

															if ((flags & 536870912) == 0) {
																if ((flags & 262144) == 0) {
																	flags &= 0xe36cb2b1;
																	continue stateLoop;
																}

																flags &= 0xdfbe4efe;
																hi = 0.5 * (lo + hi);
																state = 3;
																continue;
															}

															state = 0;
															continue;
														}

														state = 3;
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
										// Only PENDING with points[start] below end sets probe to
										// 1 (0x5621 & 0x801 is 1) and goes to state 5; otherwise
										// state 4 runs. In ACTIVE this test always falls to state
										// 4.
										case 3:
											if ((flags & 2048) != 0) {
												if ((flags & 2147483647) != 0) {
													if ((flags & 536870912) != 0) {
														flags &= 0x46710a79;
														state = 6;
														continue;
													}

													if ((flags & 1048576) == 0) {
														flags &= 0xd2e6e4bb;
														state = 5;
														continue;
													}

													if ((flags & 2147483647) == 0) {
														flags &= 0x83d6b1f3;
														state = 4;
														continue;
													}

													if ((flags & 1) != 0) {
														flags &= 0xde353eaa;
														state = 2;
														continue;
													}

													if ((flags & 4096) != 0) {
														flags &= 0xbc3b27c5;
														state = 1;
														continue;
													}

													if ((flags & 1048576) == 0) {
														flags &= 0x725111da;
														state = 0;
														continue;
													}

													if ((flags & 536870912) != 0) {
														flags &= 0xcfd298a3;
														continue stateLoop;
													}

													flags &= 0xdfdf2bfb;
													if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < end)) {
														state = 4;
														continue;
													}

													probe = 0x5621 & 0x801;
													state = 5;
													continue;
												}

												state = 7;
												continue;
											}

											state = 8;
											continue;
										// 5686 & ~7862 is 0, so this route reaches state 5 with
										// probe 0.
										case 4:
											if ((flags & 4096) == 0) {
												if ((flags & 536870912) == 0) {
													if ((flags & 262144) == 0) {
														flags &= 0x434434f5;
														state = 6;
														continue;
													}

													if ((flags & 262144) != 0) {
														if ((flags & 536870912) != 0) {
															flags &= 0xe0dadaaa;
															state = 3;
															continue;
														}

														if ((flags & 16777216) == 0) {
															flags &= 0x638937d2;
															state = 2;
															continue;
														}

														if ((flags & 2) == 0) {
															flags &= 0x2af6c86e;
															state = 1;
															continue;
														}

														if ((flags & 2) == 0) {
															flags &= 0x45504e0a;
															state = 0;
															continue;
														}

														if ((flags & 1048576) == 0) {
															flags &= 0x9cf8111c;
															continue stateLoop;
														}

														flags &= 0xbb579e3e;
														probe = 5686 & ~7862;
														state = 5;
														continue;
													}

													state = 5;
													continue;
												}

												state = 7;
												continue;
											}

											state = 8;
											continue;
										// ACTIVE, or probe 1 from state 3, leads to state 6;
										// outside ACTIVE with probe 0 it leads to state 7.
										case 5:
											if ((flags & 4096) != 0) {
												flags &= 0x2a55c78b;
												state = 8;
												continue;
											}

											if ((flags & 32768) == 0) {
												if ((flags & 1048576) == 0) {
													flags &= 0xdc91cb79;
													state = 6;
													continue;
												}

												if ((flags & 2147483647) != 0) {
													if ((flags & 262144) != 0) {
														if ((flags & 536870912) != 0) {
															flags &= 0x348eefd1;
															state = 2;
															continue;
														}

														if ((flags & 134217728) == 0) {
															flags &= 0x93d651bf;
															state = 1;
															continue;
														}

														if ((flags & 16777216) != 0) {
															if ((flags & 32768) != 0) {
																flags &= 0xf97916d9;
																continue stateLoop;
															}

															flags &= 0xeb95e96e;
															if (InterpolationSearch.phase == Phase.ACTIVE || probe != 0) {
																state = 6;
																continue;
															}

															state = 7;
															continue;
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

											state = 7;
											continue;
										// Passes the sampler argument, hi, start and hit to wrap;
										// the pass then ends at the default state with result hit
										// + 1.
										case 6:
											if ((flags & 1) == 0) {
												if ((flags & 4096) != 0) {
													flags &= 0x18d87720;
													state = 7;
													continue;
												}

												if ((flags & 4096) != 0) {
													flags &= 0xf534bb74;
													state = 5;
													continue;
												}

												if ((flags & 32) == 0) {
													flags &= 0x241c3962;
													state = 4;
													continue;
												}

												if ((flags & 33554432) == 0) {
													flags &= 0x95558f52;
													state = 3;
													continue;
												}

												if ((flags & 131072) == 0) {
													if ((flags & 33554432) != 0) {
														if ((flags & 32768) == 0) {
															if ((flags & 1048576) == 0) {
																flags &= 0xf8a22fd0;
																continue stateLoop;
															}

															flags &= 0xbf9cddf2;
															InterpolationSearch.wrap(sampler, hi, start, hit);
															break;
														}

														state = 0;
														continue;
													}

													state = 1;
													continue;
												}

												state = 2;
												continue;
											}

											state = 8;
											continue;
										// Reached only from state 5 outside ACTIVE; unlike state 6
										// it takes CurveSampler.current() instead of the sampler
										// argument, and passes no indices.
										case 7:
											if ((flags & 33554432) == 0) {
												flags &= 0x6b61d6a7;
												state = 8;
												continue;
											}

											if ((flags & 1) != 0) {
												flags &= 0x2eb08064;
												state = 6;
												continue;
											}

											if ((flags & 1048576) == 0) {
												flags &= 0xfdb2e33d;
												state = 5;
												continue;
											}

											if ((flags & 134217728) == 0) {
												flags &= 0x9272c8fa;
												state = 4;
												continue;
											}

											if ((flags & 4096) == 0) {
												if ((flags & 16777216) != 0) {
													if ((flags & 16777216) == 0) {
														flags &= 0xc9284567;
														state = 1;
														continue;
													}

													if ((flags & 268435456) != 0) {
														flags &= 0x4eda1a35;
														state = 0;
														continue;
													}

													if ((flags & 33554432) != 0) {
														flags &= 0x8b947bfe;
														// This is reached only outside ACTIVE with probe 0;
														// after it result is start + 1.
														InterpolationSearch.wrap(CurveSampler.current(), hi, 0.0);
														break;
													}

													continue stateLoop;
												}

												state = 2;
												continue;
											}

											state = 3;
											continue;
										// 264 ^ 265 is 1, so the next pass starts just after hit.
										// This state is reached after state 6, and in ACTIVE also
										// straight from state 0.
										default:
											if ((flags & 262144) == 0) {
												flags &= 0x9d574c26;
												state = 7;
												continue;
											}

											if ((flags & 2147483647) != 0) {
												if ((flags & 2147483647) == 0) {
													flags &= 0xbfe2adb6;
													state = 5;
													continue;
												}

												if ((flags & 131072) != 0) {
													flags &= 0x20a1043a;
													state = 4;
													continue;
												}

												if ((flags & 33554432) != 0) {
													if ((flags & 134217728) == 0) {
														flags &= 0xbbd74195;
														state = 2;
														continue;
													}

													if ((flags & 33554432) == 0) {
														flags &= 0x52afd3d1;
														state = 1;
														continue;
													}

													if ((flags & 2) != 0) {
														if ((flags & 16777216) != 0) {
															flags &= ~0x284150;
															result = hit + (264 ^ 265);
															break switchLoop;
														}

														continue stateLoop;
													}

													state = 0;
													continue;
												}

												state = 3;
												continue;
											}

											state = 6;
											continue;
									}

									// After a wrap call, ACTIVE always goes on to the default
									// state. Other phases move start one sample on when probe is 0
									// and move on to hit + 1 when it is 1.
									if (InterpolationSearch.phase == Phase.ACTIVE) {
										state = 8;
									} else {
										result = start + 1;
										if (probe == 0) {
											break;
										}

										state = 8;
									}
								}

								// ~0x63d19c keeps each bit the states test, so the next pass is
								// routed the same way.
								flags &= ~0x63d19c;
								start = result;
								// 8196 ^ 8197 is 1: passes go on while start is a valid index.
								// Tracing points {5, 1, 2, 7, 0} in PENDING gives start 0, then 1,
								// 3, 4 and 5; wrap takes the sampler argument on the passes at 1
								// and 4 and current() on the others. At 5 restart is set and the
								// method returns.
								if (result <= count - (8196 ^ 8197)) {
									break;
								}

								restart = 1;
								continue restartLoop;
							}
						}
					}

					restart = 1;
				}
			}
		}
	}
}
