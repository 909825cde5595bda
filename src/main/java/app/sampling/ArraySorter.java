package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import common.Variant;

import app.codec2.Axis;
import app.math.InterpolationSearch;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app4.SampleTable;

/**
 * Holds the ordinal lookup tables for Variant and Axis, filled once in the static initializer. It
 * also holds a pass that splits DoubleSample.points into runs and emits each run through
 * IOInterface.
 */
public class ArraySorter
{
	private static String[] labels;

	/** A sorter made for a set of stages (app.audio.resample.SymbolCodec makes one with itself). */
	public ArraySorter(Object owner) {
	}
	/**
	 * Indexed by Axis ordinal: X maps to 1, Z maps to 2, and every other ordinal keeps the 0 it
	 * got when the array was allocated.
	 */
	public static int[] axisMap;
	/**
	 * Indexed by Variant ordinal: ALPHA maps to 1, BETA maps to 2, and every other ordinal
	 * stays 0.
	 */
	public static int[] variantMap;

	// Fills the enum ordinal tables through a key-driven state machine.
	static {
		init: while (true) {
			if (14 != 0) {
				if (2 == 0) {
					trace: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							traceInner: while (true) {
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
												continue traceInner;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break trace;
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
				// The key starts at 0xb0196220 (0xb0396a24 & 0xbd597220), and the first two masks
				// on the taken path lower it to 0x80186220, which every later mask leaves
				// unchanged. The steps therefore always run in this order: allocate the Variant
				// table, set ALPHA, set BETA, allocate the Axis table, set X, set Z, then
				// leave.
				int key = 0xb0396a24 & 0xbd597220;
				dispatch: while (true) {
					int branch;
					if ((key & 0x20000) == 0) {
						if ((key & 0x100000) != 0) {
							if ((key & 0x2000000) == 0) {
								if ((key & 0x10) != 0) {
									key &= 0x90cf636c;
									branch = 5;
								} else if ((key & 0x2000000) == 0) {
									if ((key & 0x4000) == 0) {
										key &= 0x60a8926b;
										branch = 3;
									} else if ((key & 0x20000) == 0) {
										if ((key & 0x4000) != 0) {
											if ((key & 0x7fffffff) == 0) {
												key &= 0xa0cb5047;
												branch = 0;
											} else {
												key &= 0x8dfbf7f2;
												// Allocated before cases 0 and 2 write into it.
												variantMap = new int[Variant.values().length];
												branch = 0;
											}
										} else {
											branch = 1;
										}
									} else {
										branch = 2;
									}
								} else {
									branch = 4;
								}
							} else {
								branch = 6;
							}
						} else {
							branch = 7;
						}
					} else {
						branch = 8;
					}
					while (true) {
						switch (branch) {
							case 0:
								// A NoSuchFieldError from a constant missing at run time sends
								// control on to the next assignment. A missing constant leaves
								// only its own entry at 0, and the rest are still filled.
								try {
									if ((key & 0x80) == 0) {
										if ((key & 0x2000000) == 0) {
											if ((key & 0x40000000) == 0) {
												if ((key & 0x4000000) == 0) {
													if ((key & 0x1000000) == 0) {
														if ((key & 0x1000000) == 0) {
															if ((key & 0x40) == 0) {
																if ((key & 0x20000) == 0) {
																	if ((key & 0x40) == 0) {
																		key &= 0xedbaea75;
																		// ALPHA gets 1 (0x5041 ^ 0x5040).
																		ArraySorter.variantMap[Variant.ALPHA.ordinal()] = 0x5041
																				^ 0x5040;
																		branch = 1;
																		continue;
																	}
																	key &= 0xd403e69d;
																	continue dispatch;
																}
																key &= 0x3fe38002;
																branch = 1;
																continue;
															}
															branch = 2;
															continue;
														}
														key &= 0x45a67a14;
														branch = 3;
														continue;
													}
													key &= 0x95931949;
													branch = 4;
													continue;
												}
												key &= 0x81f075ce;
												branch = 5;
												continue;
											}
											key &= 0x54bb0e27;
											branch = 6;
											continue;
										}
										branch = 7;
										continue;
									}
								} catch (NoSuchFieldError e) {
									branch = 2;
									continue;
								}
								branch = 8;
								continue;
							case 1:
								if ((key & 0x2000) == 0) {
									key &= 0x76e4850d;
									branch = 8;
									continue;
								}
								if ((key & 0x7fffffff) == 0) {
									key &= 0x2dc209df;
									branch = 7;
									continue;
								}
								if ((key & 0x40) == 0) {
									if ((key & 2) != 0) {
										key &= 0x46ad68bd;
										branch = 5;
										continue;
									}
									if ((key & 0x80000) == 0) {
										key &= 0xbde1724a;
										branch = 4;
										continue;
									}
									if ((key & 0x4000000) != 0) {
										key &= 0x57c181b7;
										branch = 3;
										continue;
									}
									if ((key & 0x2000000) != 0) {
										key &= 0xc71ae9b3;
										branch = 2;
										continue;
									}
									if ((key & 0x2000000) == 0) {
										if ((key & 0x10) == 0) {
											key &= 0xdafde7f9;
											branch = 2;
											continue;
										}
										continue dispatch;
									}
									branch = 0;
									continue;
								}
								branch = 6;
								continue;
							case 2:
								try {
									if ((key & 0x7fffffff) != 0) {
										if ((key & 0x80) == 0) {
											if ((key & 0x80000) != 0) {
												if ((key & 0x100000) != 0) {
													if ((key & 0x100000) != 0) {
														if ((key & 0x40) == 0) {
															if ((key & 0x20) != 0) {
																if ((key & 0x4000000) == 0) {
																	if ((key & 0x2000) == 0) {
																		continue dispatch;
																	}
																	key &= 0xe27fe2f0;
																	// BETA gets 2 (0x5313 & 0xe).
																	ArraySorter.variantMap[Variant.BETA.ordinal()] = 0x5313
																			& 0xe;
																	branch = 3;
																	continue;
																}
																key &= 0xb620b551;
																branch = 0;
																continue;
															}
															key &= 0xf11ad618;
															branch = 1;
															continue;
														}
														branch = 3;
														continue;
													}
													key &= 0xfc6c4083;
													branch = 4;
													continue;
												}
												key &= 0x97a901df;
												branch = 5;
												continue;
											}
											key &= 0x59914729;
											branch = 6;
											continue;
										}
										key &= 0x7630b83d;
										branch = 7;
										continue;
									}
								} catch (NoSuchFieldError e) {
									branch = 4;
									continue;
								}
								branch = 8;
								continue;
							case 3:
								if ((key & 0x40) != 0) {
									key &= 0xd027619d;
									branch = 8;
									continue;
								}
								if ((key & 0x200) == 0) {
									key &= 0x26cae227;
									branch = 7;
									continue;
								}
								if ((key & 0x40000000) != 0) {
									key &= 0x52bbf280;
									branch = 6;
									continue;
								}
								if ((key & 0x2000) == 0) {
									key &= 0xcbb23fb8;
									branch = 5;
									continue;
								}
								if ((key & 8) != 0) {
									key &= 0x53ee1d27;
									branch = 4;
									continue;
								}
								if ((key & 0x80) != 0) {
									key &= 0xbb46c9d5;
									branch = 2;
									continue;
								}
								if ((key & 0x2000000) == 0) {
									if ((key & 0x20) != 0) {
										if ((key & 0x100000) != 0) {
											key &= 0x9efc7324;
											branch = 4;
											continue;
										}
										continue dispatch;
									}
									branch = 0;
									continue;
								}
								branch = 1;
								continue;
							case 4:
								if ((key & 0x40000) != 0) {
									key &= 0x22f4eacd;
									branch = 8;
									continue;
								}
								if ((key & 0x20) == 0) {
									key &= 0xda0d9dd2;
									branch = 7;
									continue;
								}
								if ((key & 0x4000) == 0) {
									key &= 0x1066a80e;
									branch = 6;
									continue;
								}
								if ((key & 2) == 0) {
									if ((key & 0x80000) != 0) {
										if ((key & 0x2000000) == 0) {
											if ((key & 0x7fffffff) == 0) {
												key &= 0xc5ef71f6;
												branch = 1;
												continue;
											}
											if ((key & 0x4000) != 0) {
												if ((key & 0x100000) == 0) {
													key &= 0xdc3f0128;
													continue dispatch;
												}
												key &= 0xc4197fb4;
												// Allocated only after both Variant entries are
												// handled; cases 5 and 7 index into it.
												axisMap = new int[Axis.values().length];
												branch = 5;
												continue;
											}
											branch = 0;
											continue;
										}
										branch = 2;
										continue;
									}
									branch = 3;
									continue;
								}
								branch = 5;
								continue;
							case 5:
								try {
									if ((key & 0x7fffffff) != 0) {
										if ((key & 0x40000) == 0) {
											if ((key & 0x4000) != 0) {
												if ((key & 0x200) != 0) {
													if ((key & 0x20000) == 0) {
														if ((key & 0x100000) != 0) {
															if ((key & 0x40000000) == 0) {
																if ((key & 0x4000) != 0) {
																	if ((key & 0x20000) == 0) {
																		key &= 0xa47ae2fd;
																		// X gets 1 (0x2100 ^ 0x2101).
																		ArraySorter.axisMap[Axis.X.ordinal()] = 0x2100
																				^ 0x2101;
																		branch = 6;
																		continue;
																	}
																	key &= 0xc1ae10a1;
																	continue dispatch;
																}
																branch = 0;
																continue;
															}
															key &= 0x3d1582cb;
															branch = 1;
															continue;
														}
														branch = 2;
														continue;
													}
													key &= 0xb0d531a9;
													branch = 3;
													continue;
												}
												branch = 4;
												continue;
											}
											key &= 0x8ad94a34;
											branch = 6;
											continue;
										}
										key &= 0x795852e3;
										branch = 7;
										continue;
									}
									key &= 0x985db720;
								} catch (NoSuchFieldError e) {
									branch = 7;
									continue;
								}
								branch = 8;
								continue;
							case 6:
								if ((key & 2) == 0) {
									if ((key & 0x7fffffff) != 0) {
										if ((key & 0x40000000) == 0) {
											if ((key & 0x80000) == 0) {
												key &= 0x91a30a0e;
												branch = 4;
												continue;
											}
											if ((key & 0x20000) == 0) {
												if ((key & 0x4000) != 0) {
													if ((key & 0x200) != 0) {
														if ((key & 0x40) == 0) {
															if ((key & 8) == 0) {
																key &= 0xa398feb3;
																branch = 7;
																continue;
															}
															continue dispatch;
														}
														branch = 0;
														continue;
													}
													branch = 1;
													continue;
												}
												branch = 2;
												continue;
											}
											branch = 3;
											continue;
										}
										branch = 5;
										continue;
									}
									branch = 7;
									continue;
								}
								branch = 8;
								continue;
							case 7:
								try {
									if ((key & 0x2000000) == 0) {
										if ((key & 0x10) == 0) {
											if ((key & 0x80000) != 0) {
												if ((key & 0x40) == 0) {
													if ((key & 0x40) == 0) {
														if ((key & 0x20000) == 0) {
															if ((key & 0x4000000) == 0) {
																if ((key & 0x2000) != 0) {
																	if ((key & 0x20000) != 0) {
																		key &= 0xc09bf6d9;
																		continue dispatch;
																	}
																	key &= 0xa2fcefe8;
																	// Z gets 2 (0x1037 & 0xe82), and branch 8 then
																	// finishes the initializer.
																	ArraySorter.axisMap[Axis.Z.ordinal()] = 0x1037
																			& 0xe82;
																	branch = 8;
																	continue;
																}
																branch = 0;
																continue;
															}
															key &= 0x7bd2ef4b;
															branch = 1;
															continue;
														}
														key &= 0xf25f64a4;
														branch = 2;
														continue;
													}
													key &= 0x4c712583;
													branch = 3;
													continue;
												}
												branch = 4;
												continue;
											}
											key &= 0x472df92d;
											branch = 5;
											continue;
										}
										branch = 6;
										continue;
									}
								} catch (NoSuchFieldError e) {
									break;
								}
								branch = 8;
								continue;
							default:
								if ((key & 0x40000000) == 0) {
									if ((key & 0x10) == 0) {
										if ((key & 0x4000) == 0) {
											key &= 0xe48dd4f;
											branch = 5;
											continue;
										}
										if ((key & 0x40000000) != 0) {
											key &= 0x2114bd74;
											branch = 4;
											continue;
										}
										if ((key & 0x2000000) != 0) {
											key &= 0xaab8d7c5;
											branch = 3;
											continue;
										}
										if ((key & 0x10) == 0) {
											if ((key & 0x2000) != 0) {
												if ((key & 0x80000) != 0) {
													if ((key & 0x80) == 0) {
														key &= 0xcebbf3b8;
														break;
													}
													continue dispatch;
												}
												branch = 0;
												continue;
											}
											branch = 1;
											continue;
										}
										branch = 2;
										continue;
									}
									branch = 6;
									continue;
								}
								branch = 7;
								continue;
						}
						int finalKey = key & 0xdbfb7262;
						break init;
					}
				}
			}
		}
	}

	// Walks the shared sample table in runs and hands each run to the output.
	public void sort(CurveSampler Interpolator, CurveFlattener Target22) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					trace: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							traceInner: while (true) {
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
												continue traceInner;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break trace;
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
				// The key starts at 0x113be288 (0x113be288 & 0xb57ffebc). The masks on the taken
				// paths only ever clear bits 0x200000 and 0x20000, and clearing them never changes
				// a test result. What happens therefore depends only on tolerance, phase, mode,
				// count, end and the sample values.
				int key = 0x113be288 & 0xb57ffebc;
				int done;
				// A tolerance of exactly 0.0 (or -0.0) skips sampling. This sorter and the sampler
				// go to IOInterface.wrap, and the method returns at once because the key's low bit
				// is clear.
				if (InterpolationSearch.tolerance != 0.0) {
					done = 0;
				} else {
					InterpolationSearch.wrap(this, Interpolator);
					done = 1;
				}
				scan: while (true) {
					if (done != 0) {
						if ((key & 1) == 0) {
							int finalKey = key & 0x9d3de3cf;
							return;
						}
						done = 0;
						continue;
					}
					if ((key & 0x400000) != 0) {
						key &= 0x4ffa7b06;
						done = 1;
						continue;
					}
					key &= 0xb1fbf7ea;
					// start is 0 (~0x7675 & 0x7270), and firstValue is points[0] (0x5344 & ~0x5346
					// is 0). It is read once, and every later run outside ACTIVE is measured
					// against it.
					int start = ~0x7675 & 0x7270;
					int count = CurveSampler.count();
					double firstValue = SampleTable.points[0x5344 & ~0x5346];
					Profiler.mark();
					while (true) {
						double nextValue = 0.0;
						int index;
						double value;
						int end;
						// Outside ACTIVE, a run begins at start and grows while the following
						// sample is below points[0]. With points 5, 3, 4, 6 and start 0, end is 2,
						// because points[3] = 6 is not below 5.
						if (InterpolationSearch.phase != Phase.ACTIVE) {
							int pendingKey = key & 0xd73deabb;
							// nextValue is the first sample lowered by tolerance / 1000. With
							// points[0] = 2.0 and tolerance 500 it is 1.5.
							nextValue = firstValue - InterpolationSearch.tolerance * 0.001;
							index = start;
							// advance while the following sample stays below the first one
							while (true) {
								// 0x322 ^ 0x323 and 0x87 & 0x1919 are both 1. The scan stops at
								// count - 1, which keeps points[index + 1] inside the table.
								if (index >= count - (0x322 ^ 0x323) || !(SampleTable.points[index
										+ (0x87 & 0x1919)] < firstValue)) {
									key = pendingKey & 0x9bfde6de;
									value = firstValue;
									end = index;
									break;
								}
								index++;
							}
						} else {
							// In ACTIVE a run is floor(tolerance) samples long because 0xb &
							// 0x4441 is 1. With start 8 and tolerance 4.7, end is 11 and the next
							// run starts at 12. nextValue stays 0.0 when end is at or past count.
							index = MathUtil.floor(InterpolationSearch.tolerance) + start - (0xb & 0x4441);
							double startValue = SampleTable.points[start];
							value = startValue;
							end = index;
							if (index < count) {
								nextValue = SampleTable.points[index];
								end = index;
								value = startValue;
							}
						}
						select: while (true) {
							int branch;
							if ((key & 0x100000) == 0) {
								key &= 0x402ead15;
								branch = 8;
							} else if ((key & 8) == 0) {
								key &= 0xcbd3e70c;
								branch = 7;
							} else if ((key & 0x1000000) == 0) {
								key &= 0xdc9943be;
								branch = 6;
							} else if ((key & 0x20) != 0) {
								key &= 0x8bb81074;
								branch = 5;
							} else if ((key & 0x2000) != 0) {
								if ((key & 0x1000000) != 0) {
									if ((key & 0x4000) == 0) {
										key &= 0x66b14423;
										branch = 2;
									} else if ((key & 0x1000) != 0) {
										key &= 0x65e62cea;
										branch = 1;
									} else if ((key & 1) != 0) {
										key &= 0x5ec48aac;
										branch = 0;
									} else {
										key &= 0x997be69b;
										// A run whose end reaches count emits nothing, and the
										// method then returns. In ACTIVE, start moves to end + 1.
										// Outside ACTIVE, end only reaches count when start is
										// already at or past count.
										if (end >= count) {
											branch = 0;
										} else if (InterpolationSearch.mode != Mode.CURRENT) {
											branch = 1;
										} else {
											branch = 3;
										}
									}
								} else {
									branch = 3;
								}
							} else {
								branch = 4;
							}
							int nextStart;
							step: while (true) {
								switch (branch) {
									case 0:
										if ((key & 0x1000000) != 0) {
											if ((key & 0x1000000) != 0) {
												if ((key & 0x10000) == 0) {
													key &= 0xbb39f247;
													branch = 6;
													continue;
												}
												if ((key & 0x400) != 0) {
													key &= 0x48ed6685;
													branch = 5;
													continue;
												}
												if ((key & 0x2000) != 0) {
													if ((key & 0x1000000) == 0) {
														key &= 0x39480f43;
														branch = 3;
														continue;
													}
													if ((key & 0x40000000) == 0) {
														if ((key & 0x20) == 0) {
															if ((key & 0x2000) != 0) {
																key &= 0x1f9df78b;
																// Reached only when end is at or past count; index 0
																// here means no flag is set.
																index = ~0x7088 & 0x7088;
																break;
															}
															continue select;
														}
														branch = 1;
														continue;
													}
													branch = 2;
													continue;
												}
												branch = 4;
												continue;
											}
											branch = 7;
											continue;
										}
										branch = 8;
										continue;
									case 1:
										if ((key & 8) == 0) {
											key &= 0xb98cef7b;
											branch = 8;
											continue;
										}
										if ((key & 0x1000) == 0) {
											if ((key & 0x80000) == 0) {
												key &= 0x3091ed23;
												branch = 6;
												continue;
											}
											if ((key & 0x10) != 0) {
												key &= 0x73774957;
												branch = 5;
												continue;
											}
											if ((key & 0x10) != 0) {
												key &= 0x88faf1f5;
												branch = 4;
												continue;
											}
											if ((key & 0x2000000) == 0) {
												if ((key & 0x80000) != 0) {
													if ((key & 0x10000000) != 0) {
														if ((key & 0x1000000) != 0) {
															key &= 0x5f99e2eb;
															if (InterpolationSearch.mode != Mode.START) {
																branch = 2;
																continue;
															}
															// END replaces the run's value with nextValue
															// outright.
															value = nextValue;
															branch = 3;
															continue;
														}
														continue select;
													}
													branch = 0;
													continue;
												}
												branch = 2;
												continue;
											}
											branch = 3;
											continue;
										}
										branch = 7;
										continue;
									case 2:
										if ((key & 0x8000) != 0) {
											if ((key & 0x80) != 0) {
												if ((key & 0x2000000) != 0) {
													key &= 0xc98fe9dd;
													branch = 6;
													continue;
												}
												if ((key & 8) != 0) {
													if ((key & 0x400) == 0) {
														if ((key & 0x400000) == 0) {
															if ((key & 0x400) != 0) {
																key &= 0x75860982;
																branch = 1;
																continue;
															}
															if ((key & 0x800) == 0) {
																if ((key & 0x80000) == 0) {
																	key &= 0xf964ceff;
																	continue select;
																}
																key &= 0x31dde6fc;
																// Outside ACTIVE, with points[0] = 2.0 and tolerance
																// 500, this gives 0.5 * (1.5 + 2.0) = 1.75.
																value = 0.5 * (nextValue + value);
																branch = 3;
																continue;
															}
															branch = 0;
															continue;
														}
														branch = 3;
														continue;
													}
													branch = 4;
													continue;
												}
												branch = 5;
												continue;
											}
											branch = 7;
											continue;
										}
										branch = 8;
										continue;
									case 3:
										if ((key & 0x80) != 0) {
											if ((key & 1) != 0) {
												key &= 0x13c49a36;
												branch = 7;
												continue;
											}
											if ((key & 0x1000000) == 0) {
												key &= 0xfc4bec3a;
												branch = 6;
												continue;
											}
											if ((key & 0x7fffffff) == 0) {
												key &= 0xb93407e4;
												branch = 5;
												continue;
											}
											if ((key & 0x100000) != 0) {
												if ((key & 0x1000) != 0) {
													key &= 0x62162b67;
													branch = 2;
													continue;
												}
												if ((key & 0x100000) == 0) {
													key &= 0xcd053625;
													branch = 1;
													continue;
												}
												if ((key & 0x7fffffff) == 0) {
													key &= 0x454b337e;
													branch = 0;
													continue;
												}
												if ((key & 0x4000) != 0) {
													key &= 0x193fefcd;
													// From here on index is reused as a flag. It becomes
													// 1 only in PENDING when the run's first sample is
													// below points[0]; otherwise case 4 sets it to 0
													// (~0x3bf3 & 0x3a62 is 0).
													if (InterpolationSearch.phase != Phase.PENDING
															|| !(SampleTable.points[start]
															< firstValue)) {
														branch = 4;
														continue;
													}
													index = 0x41c0 ^ 0x41c1;
													branch = 5;
													continue;
												}
												continue select;
											}
											branch = 4;
											continue;
										}
										branch = 8;
										continue;
									case 4:
										if ((key & 0x400000) == 0) {
											if ((key & 1) == 0) {
												if ((key & 0x10000000) == 0) {
													key &= 0x8d8d5403;
													branch = 6;
													continue;
												}
												if ((key & 0x800) == 0) {
													if ((key & 1) == 0) {
														if ((key & 0x2000) == 0) {
															key &= 0x7ce543a2;
															branch = 2;
															continue;
														}
														if ((key & 0x400) != 0) {
															key &= 0x7d310314;
															branch = 1;
															continue;
														}
														if ((key & 0x400000) != 0) {
															key &= 0x499a67ad;
															branch = 0;
															continue;
														}
														if ((key & 0x10) == 0) {
															key &= 0xf99beefc;
															index = ~0x3bf3 & 0x3a62;
															branch = 5;
															continue;
														}
														continue select;
													}
													branch = 3;
													continue;
												}
												branch = 5;
												continue;
											}
											branch = 7;
											continue;
										}
										branch = 8;
										continue;
									case 5:
										if ((key & 0x200) != 0) {
											if ((key & 0x100000) == 0) {
												key &= 0x95b45b33;
												branch = 7;
												continue;
											}
											if ((key & 0x40000000) == 0) {
												if ((key & 8) == 0) {
													key &= 0x89222b0f;
													branch = 4;
													continue;
												}
												if ((key & 0x1000) != 0) {
													key &= 0xc6a12b7a;
													branch = 3;
													continue;
												}
												if ((key & 0x10000) != 0) {
													if ((key & 0x8000) == 0) {
														key &= 0xb9713e28;
														branch = 1;
														continue;
													}
													if ((key & 0x800) == 0) {
														if ((key & 0x10000000) != 0) {
															key &= 0x1df9efac;
															// ACTIVE runs and flagged PENDING runs are emitted
															// as a range from start to end. All others are
															// emitted as a single point built from
															// CurveSampler.current(), value and 0.0.
															if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
																branch = 6;
																continue;
															}
															branch = 7;
															continue;
														}
														continue select;
													}
													branch = 0;
													continue;
												}
												branch = 2;
												continue;
											}
											branch = 6;
											continue;
										}
										branch = 8;
										continue;
									case 6:
										if ((key & 0x400) == 0) {
											if ((key & 0x1000000) == 0) {
												key &= 0x1baedc03;
												branch = 7;
												continue;
											}
											if ((key & 0x200) != 0) {
												if ((key & 0x20) != 0) {
													key &= 0x52f40b09;
													branch = 4;
													continue;
												}
												if ((key & 0x80) == 0) {
													key &= 0x30263b18;
													branch = 3;
													continue;
												}
												if ((key & 0x8000) == 0) {
													key &= 0x38dd1d7e;
													branch = 2;
													continue;
												}
												if ((key & 0x8000) == 0) {
													key &= 0xc094b7c7;
													branch = 1;
													continue;
												}
												if ((key & 0x8000000) != 0) {
													key &= 0x147bae88;
													branch = 0;
													continue;
												}
												if ((key & 0x400000) != 0) {
													key &= 0x766e2528;
													continue select;
												}
												key &= 0x1399ebb8;
												// start and end both lie inside the run; the pass
												// then moves start to end + 1.
												InterpolationSearch.wrap(Interpolator,
														value, start, end);
												break;
											}
											branch = 5;
											continue;
										}
										branch = 8;
										continue;
									case 7:
										if ((key & 0x2000) == 0) {
											key &= 0xeabb153f;
											branch = 8;
											continue;
										}
										if ((key & 1) != 0) {
											key &= 0xc80a96ad;
											branch = 6;
											continue;
										}
										if ((key & 0x40000000) != 0) {
											key &= 0x2c902f5a;
											branch = 5;
											continue;
										}
										if ((key & 0x4000000) == 0) {
											if ((key & 0x200) != 0) {
												if ((key & 0x2000) != 0) {
													if ((key & 0x100000) != 0) {
														if ((key & 0x80000) != 0) {
															if ((key & 8) == 0) {
																key &= 0xfacb14c9;
																continue select;
															}
															key &= 0x3fbffad8;
															// After a point is emitted start moves one sample on.
															InterpolationSearch.wrap(CurveSampler.current(),
																	value, 0.0);
															break;
														}
														branch = 0;
														continue;
													}
													branch = 1;
													continue;
												}
												branch = 2;
												continue;
											}
											branch = 3;
											continue;
										}
										branch = 4;
										continue;
									default:
										if ((key & 0x10000000) != 0) {
											if ((key & 0x100000) == 0) {
												key &= 0x330b7af;
												branch = 6;
												continue;
											}
											if ((key & 1) == 0) {
												if ((key & 0x8000) == 0) {
													key &= 0xd9df1f10;
													branch = 4;
													continue;
												}
												if ((key & 0x1000) != 0) {
													key &= 0x96f868a;
													branch = 3;
													continue;
												}
												if ((key & 0x400) != 0) {
													key &= 0x5d8b2b6b;
													branch = 2;
													continue;
												}
												if ((key & 0x2000000) != 0) {
													key &= 0x8f9cdb98;
													branch = 1;
													continue;
												}
												if ((key & 0x20) == 0) {
													if ((key & 0x4000000) == 0) {
														key &= 0x1d19f7cc;
														// 0xd04 ^ 0xd05 is 1, so the next run begins right
														// after end.
														nextStart = end + (0xd04 ^ 0xd05);
														break step;
													}
													continue select;
												}
												branch = 0;
												continue;
											}
											branch = 5;
											continue;
										}
										branch = 7;
										continue;
								}
								// ACTIVE always advances past end. Outside ACTIVE, an index of 0
								// moves start one sample on; only a nonzero index reaches the default
								// case that moves start to end + 1.
								if (InterpolationSearch.phase == Phase.ACTIVE) {
									branch = 8;
									continue;
								}
								nextStart = start + 1;
								if (index == 0) {
									break;
								}
								branch = 8;
							}
							key &= 0xd5bfe2ff;
							start = nextStart;
							// 0x991 & 0x4001 is 1. Passes continue while start is at most count -
							// 1, and the method returns once start passes the last sample.
							if (nextStart <= count - (0x991 & 0x4001)) {
								break;
							}
							done = 1;
							continue scan;
						}
					}
				}
			}
		}
	}
}
