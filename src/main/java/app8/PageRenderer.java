/*
 * Wraps a Block held as document and adapts Renderer's hooks around it: draw and resolve both call
 * drawPage, prepare writes document's default state into the world when isReady fails, and resolve
 * returns the empty state when the update comes from the side opposite the facing and canPlace
 * fails. paginate walks SampleTable.points from index 0, using points[0] as a fixed target, and
 * cuts the samples into windows. Unless the cursor has reached end, each window's derived high
 * value goes to one of the InterpolationSearch.wrap overloads. The static tolerance, phase and
 * mode of InterpolationSearch choose the search rule and the path through the state machine. They
 * are read afresh at each decision, so a wrap call that changes them steers the rest of the walk.
 */
package app8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app.search.Block;

import app.level.Level;

import app.geometry.Blocks;

import app2.Direction;

import app.curve20.World;

import app4.SampleTable;
import app4.Axis;

import app.geom.CurveFlattener;
import app5.Renderer;
import app.geom.TextStyle;

import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PageRenderer extends Renderer {
	private static String[] pageKeys;
	/**
	 * Block whose default state prepare places in the world; assigned once in the constructor and
	 * not reassigned.
	 */
	private final Block document;

	static {
		while (14 != 0) {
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
			int flags = 0x45ed7c5a & 0xf7b659f0;
			break;
		}
	}

	/**
	 * Passes the style up to Renderer and keeps block as the document that prepare later places.
	 */
	public PageRenderer(Block block, TextStyle style) {
		super(style);
		while (14 != 0) {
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
			int flags = -1193467495;
			document = block;
			return;
		}
	}

	/**
	 * Only blockState, level and pos reach drawPage; other and force are not used here.
	 */
	@Override
	public void draw(BlockState blockState, Level level, BlockPos pos, BlockState other, boolean force) {
		while (14 != 0) {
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
			int flags = 0x4e3d4bf & 0x4f7d96ff;
			drawPage(blockState, level, pos);
			return;
		}
	}

	/**
	 * random is not used; the only effect is the conditional block replacement below.
	 */
	@Override
	public void prepare(BlockState blockState, World context, BlockPos pos, Random random) {
		while (14 != 0) {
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
			int flags = 0xa516e6ec & 0x5cbdf2ff;
			// When isReady reports false, the position is overwritten with document's default
			// state. POWERED is set to false because (~0x1f56 & 0xf16) is 0: every bit of 0xf16 is
			// also set in 0x1f56. FACING is copied from the current state so the replacement keeps
			// its orientation. The final argument 0x1063 ^ 0x1061 evaluates to 2.
			if (!isReady(blockState, context, pos)) {
				context.setBlock(pos, document.getDefaultState()
						.with(PROPERTY_POWERED, Boolean.valueOf((~0x1f56 & 0xf16) != 0))
						.with(PROPERTY_FACING, blockState.get(PROPERTY_FACING)), 0x1063 ^ 0x1061);
			}
			int flags1 = flags & 0xc6d5bef7;
			return;
		}
	}

	/**
	 * Decides whether the state survives a neighbour change; a surviving state is also redrawn
	 * before Renderer's own resolution runs.
	 */
	@Override
	public BlockState resolve(BlockState blockState, Direction direction, BlockState neighbor,
			RenderContext ctx, BlockPos pos, BlockPos neighborPos) {
		while (14 != 0) {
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
			int flags = 0x4238537a & 0xd53d6f13;
			// The state is kept when the change comes from any side other than the one opposite
			// FACING, or when canPlace still holds. Example: facing NORTH, an update from SOUTH
			// has opposite NORTH, so survival then depends only on canPlace.
			if (direction.getOpposite() != blockState.get(PROPERTY_FACING)
					|| blockState.canPlace(ctx, pos)) {
				int flags1 = flags & 0x4b3b435d;
				// A powered state first has the context's block collection handle this position
				// with Axis.DEFAULT and the value Axis.DEFAULT resolves for ctx. This happens
				// before redrawing.
				if (blockState.get(PROPERTY_POWERED)) {
					ctx.getBlocks()
							.handle(new PackedVec3i(pos), Axis.DEFAULT, Axis.DEFAULT.resolveFor(ctx));
				}
				int flags2 = flags1 & 0x596f4970;
				drawPage(blockState, ctx, pos);
				return super.resolve(blockState, direction, neighbor, ctx, pos, neighborPos);
			}
			// Reached only when the update comes from the side opposite FACING and canPlace fails;
			// super.resolve is skipped and the empty block replaces this one.
			return Blocks.EMPTY.getDefaultState();
		}
	}

	/**
	 * Scans the samples in windows starting at lo; each window's bounds and high value come from
	 * the search branch and the state chain below.
	 */
	@Override
	public void paginate(CurveSampler curveSampler, CurveFlattener segment) {
		while (14 != 0) {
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
			int flags = 0x1ae9bc7c & 0xbff9f95d;
			int restart;
			// With a zero tolerance, wrap(this, curveSampler) runs and restart is set. The restart
			// check below then returns at once, because bit 0x100000 is clear in the starting
			// flags (0x1ae9bc7c & 0xbff9f95d = 0x1ae9b85c).
			if (InterpolationSearch.tolerance != 0.000) {
				restart = 0;
			} else {
				InterpolationSearch.wrap(this, curveSampler);
				restart = 1;
			}
			scan: while (true) {
				if (restart != 0) {
					// This is the only exit. Every path that sets restart has cleared bit 0x100000
					// first: it is clear at the start, and the masks 0xe4141c5 and ~0x140ea1
					// remove it. So any restart returns here.
					if ((flags & 0x100000) == 0) {
						int lo = flags & 0x57f8eefa;
						return;
					}
					restart = 0;
					continue;
				}
				// Not taken on the first pass, since bit 0x8000 is set in 0x1ae9b85c; the mask
				// after it leaves flags at 0x02e8b05c.
				if ((flags & 0x8000) == 0) {
					flags = (flags) & 0xe4141c5;
					restart = 1;
					continue;
				}
				flags = (flags) & 0x2fab0fe;
				{
					// lo starts at 0 (~0x1a43 & 0x1a43 is 0). end is read once from
					// CurveSampler.count(). target is points[0] for the whole walk, because 0x931
					// & ~0x931 is 0.
					int lo = ~0x1a43 & 0x1a43;
					int end = CurveSampler.count();
					double target = SampleTable.points[0x931 & ~0x931];
					Profiler.mark();
					while (true) {
						double lowValue = 0.000;
						int k;
						double highValue;
						int cursor;
						// Outside ACTIVE a linear scan runs from lo. k advances while k < end - 1
						// and points[k + 1] < target; both masked constants are 1. Example: points
						// {5, 2, 3, 7} with lo 0 and target 5: points[1] = 2 and points[2] = 3 are
						// below 5, points[3] = 7 is not, so cursor is 2.
						if (InterpolationSearch.phase != Phase.ACTIVE) {
							int state = flags & 0xd6fbbf7e;
							// lowValue sits tolerance thousandths below target; target 5 with
							// tolerance 20 gives 4.98, while highValue stays at target.
							lowValue = target - InterpolationSearch.tolerance * 0.001;
							k = lo;
							while (true) {
								if (k >= end - (0x863 & 0x5591)
										|| !(SampleTable.points[k + (0x6093 & 0x525)]
										< target)) {
									// The two masks on this branch leave flags at 0x02e8a058 on
									// every pass. Later decisions therefore depend only on cursor,
									// k, phase and mode.
									flags = (state) & 0x7e9eaf8;
									highValue = target;
									cursor = k;
									break;
								}
								k++;
							}
						} else {
							// In ACTIVE, cursor jumps to round(tolerance) + lo - 1, since 0x3500 ^
							// 0x3501 is 1. highValue is points[lo]. lowValue is read at k only
							// when k is below end, and otherwise stays 0.0. Example: lo 4 and
							// tolerance 3.0 give k = 6.
							k = MathUtil.round(InterpolationSearch.tolerance) + lo - (0x3500 ^ 0x3501);
							double firstValue = SampleTable.points[lo];
							highValue = firstValue;
							cursor = k;
							if (k < end) {
								lowValue = SampleTable.points[k];
								cursor = k;
								highValue = firstValue;
							}
						}
						step: while (true) {
							int state;
							if ((flags & 0x10) != 0) {
								if ((flags & 0x100000) == 0) {
									if ((flags & 0x200) != 0) {
										flags = (flags) & 0xcfe0b64;
										state = 6;
									} else {
										if ((flags & 0x200) == 0) {
											if ((flags & 0x10) != 0) {
												if ((flags & 0x200) == 0) {
													if ((flags & 0x200) == 0) {
														if ((flags & 0x200) != 0) {
															flags = (flags) & 0xbfcb6385;
															state = 1;
														} else {
															if ((flags & 8) == 0) {
																flags = (flags) & 0x63d04292;
																state = 0;
															} else {
																flags = (flags) & 0x6e9a85f;
																// Both search branches produce flags that pass the
																// tests above and land here. The result is state 0
																// once cursor has reached end, otherwise state 1, or
																// state 3 when mode is CURRENT.
																if (cursor >= end) {
																	state = 0;
																} else {
																	if (InterpolationSearch.mode != Mode.CURRENT) {
																		state = 1;
																	} else {
																		state = 3;
																	}
																}
															}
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
											state = 5;
										}
									}
								} else {
									state = 7;
								}
							} else {
								state = 8;
							}
							int nextCursor;
							// flag-driven state machine; each state masks the flags and picks the next one
							dispatch: while (true) {
								// With the flags this method produces, every mask below leaves the
								// tested bits as they are, so the states form a fixed chain. State
								// 1 leads to 2, or to 3 in START mode; 2 averages and moves to 3;
								// 3 and 4 set k and move to 5; 5 picks 6 or 7; and 0, 6 and 7
								// leave the switch.
								switch (state) {
									default:
										// State 8 arrives here, and with these flags every test
										// passes to the innermost branch. There nextCursor becomes
										// cursor + 1 (0x480 ^ 0x481 is 1) and dispatch ends.
										if ((flags & 8) != 0) {
											if ((flags & 0x10) == 0) {
												flags = (flags) & 0xcb1c1303;
												state = 6;
											} else {
												if ((flags & 0x40) != 0) {
													if ((flags & 0x10) == 0) {
														flags = (flags) & 0xdbe09bb;
														state = 4;
													} else {
														if ((flags & 0x2000000) != 0) {
															if ((flags & 0x8000) != 0) {
																if ((flags & 0x100000) == 0) {
																	if ((flags & 0x200) == 0) {
																		if ((flags & 0x80000) != 0) {
																			flags = (flags) & 0x56ebb2d9;
																			nextCursor = cursor + (0x480 ^ 0x481);
																			break dispatch;
																		}
																		continue step;
																	}
																	state = 0;
																} else {
																	state = 1;
																}
															} else {
																state = 2;
															}
														} else {
															state = 3;
														}
													}
												} else {
													state = 5;
												}
											}
										} else {
											state = 7;
										}
										continue;
									case 7:
										if ((flags & 0x200000) != 0) {
											if ((flags & 0x10) != 0) {
												if ((flags & 0x2000) != 0) {
													if ((flags & 0x200000) != 0) {
														if ((flags & 0x2000) == 0) {
															flags = (flags) & 0x31175a95;
															state = 3;
														} else {
															if ((flags & 0x7fffffff) == 0) {
																flags = (flags) & 0x9b8cab18;
																state = 2;
															} else {
																if ((flags & 0x10) != 0) {
																	if ((flags & 0x2000000) != 0) {
																		if ((flags & 0x800000) != 0) {
																			flags = (flags) & 0xe2eda6fd;
																			// Taken when phase is not ACTIVE and k is 0. The
																			// current sampler receives highValue with 0.0, and
																			// the code after the switch picks the next window
																			// start.
																			InterpolationSearch.wrap(CurveSampler.current(),
																							highValue, 0.000);
																			break;
																		}
																		continue step;
																	}
																	state = 0;
																} else {
																	state = 1;
																}
															}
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
										} else {
											state = 8;
										}
										continue;
									case 6:
										if ((flags & 0x10) == 0) {
											flags = (flags) & 0x69e79e8c;
											state = 8;
										} else {
											if ((flags & 0x40) == 0) {
												flags = (flags) & 0x4f8ff11b;
												state = 7;
											} else {
												if ((flags & 0x7fffffff) != 0) {
													if ((flags & 8) != 0) {
														if ((flags & 0x2000) != 0) {
															if ((flags & 0x8000) == 0) {
																flags = (flags) & 0x9558c202;
																state = 2;
															} else {
																if ((flags & 0x800000) == 0) {
																	flags = (flags) & 0x9fe17bae;
																	state = 1;
																} else {
																	if ((flags & 0x8000) == 0) {
																		flags = (flags) & 0x2f64a9c6;
																		state = 0;
																	} else {
																		if ((flags & 0x8000) == 0) {
																			flags = (flags) & 0xc6ea964f;
																			continue step;
																		}
																		flags = (flags) & 0xefee7db;
																		// Reached from state 5 in ACTIVE or when k is
																		// nonzero. The given curveSampler receives highValue
																		// together with the window bounds lo and cursor.
																		InterpolationSearch.wrap(curveSampler,
																				highValue, lo, cursor);
																		break;
																	}
																}
															}
														} else {
															state = 3;
														}
													} else {
														state = 4;
													}
												} else {
													state = 5;
												}
											}
										}
										continue;
									case 5:
										if ((flags & 0x100000) == 0) {
											if ((flags & 0x100000) == 0) {
												if ((flags & 0x100000) == 0) {
													if ((flags & 0x8000) == 0) {
														flags = (flags) & 0x3715886d;
														state = 4;
													} else {
														if ((flags & 0x8000) == 0) {
															flags = (flags) & 0x410d3462;
															state = 3;
														} else {
															if ((flags & 8) == 0) {
																flags = (flags) & 0x596ab32f;
																state = 2;
															} else {
																if ((flags & 0x100000) == 0) {
																	if ((flags & 0x100000) == 0) {
																		if ((flags & 0x2000000) == 0) {
																			flags = (flags)
																					& 0xf2df4343;
																			continue step;
																		}
																		flags = (flags) & 0xa6efa4da;
																		// k is 1 only when state 3 saw PENDING with
																		// points[lo] below target; otherwise state 4 has
																		// just reset it to 0.
																		if (InterpolationSearch.phase == Phase.ACTIVE
																				|| k != 0) {
																			state = 6;
																		} else {
																			state = 7;
																		}
																	} else {
																		state = 0;
																	}
																} else {
																	state = 1;
																}
															}
														}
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
										continue;
									case 4:
										if ((flags & 0x10) != 0) {
											if ((flags & 0x200000) == 0) {
												flags = (flags) & 0xfa8884c6;
												state = 7;
											} else {
												if ((flags & 0x200000) != 0) {
													if ((flags & 0x800000) == 0) {
														flags = (flags) & 0x5722c3b;
														state = 5;
													} else {
														if ((flags & 0x800000) == 0) {
															flags = (flags) & 0x164a5d1a;
															state = 3;
														} else {
															if ((flags & 0x2000) != 0) {
																if ((flags & 0x200000) != 0) {
																	if ((flags & 0x200) != 0) {
																		flags = (flags) & 0xbfe303e8;
																		state = 0;
																	} else {
																		if ((flags & 0x8000) != 0) {
																			flags = (flags) & 0xdaecbd5a;
																			// k becomes 0, because every bit of 0x5949 is also
																			// set in 0x596b; state 5 then treats the window as
																			// having no pending sample.
																			k = (int) (0x5949
																					& ~0x596b);
																			state = 5;
																		} else {
																			continue step;
																		}
																	}
																} else {
																	state = 1;
																}
															} else {
																state = 2;
															}
														}
													}
												} else {
													state = 6;
												}
											}
										} else {
											state = 8;
										}
										continue;
									case 3:
										if ((flags & 0x2000) != 0) {
											if ((flags & 0x100000) == 0) {
												if ((flags & 0x2000000) == 0) {
													flags = (flags) & 0x9c4754a0;
													state = 6;
												} else {
													if ((flags & 0x80000) == 0) {
														flags = (flags) & 0x56e1a177;
														state = 5;
													} else {
														if ((flags & 8) == 0) {
															flags = (flags) & 0x5fb989b8;
															state = 4;
														} else {
															if ((flags & 8) != 0) {
																if ((flags & 0x100000) != 0) {
																	flags = (flags) & 0x21224d7;
																	state = 1;
																} else {
																	if ((flags & 0x200) == 0) {
																		if ((flags & 0x80000) != 0) {
																			flags = (flags) & 0x96fca7fc;
																			// Only PENDING with points[lo] below target sets k
																			// to 1 (0x212d & 0x411 is 1); every other case goes
																			// to state 4. At lo 0 the test compares points[0]
																			// with itself and fails, so the first window always
																			// goes to state 4.
																			if (InterpolationSearch.phase != Phase.PENDING
																					|| !(SampleTable.points[lo] < target)) {
																				state = 4;
																			} else {
																				k = 0x212d & 0x411;
																				state = 5;
																			}
																		} else {
																			continue step;
																		}
																	} else {
																		state = 0;
																	}
																}
															} else {
																state = 2;
															}
														}
													}
												}
											} else {
												state = 7;
											}
										} else {
											state = 8;
										}
										continue;
									case 2:
										if ((flags & 0x80000) != 0) {
											if ((flags & 0x200000) == 0) {
												flags = (flags) & 0x769bde23;
												state = 7;
											} else {
												if ((flags & 0x400000) == 0) {
													flags = (flags) & 0xb4f7ff2b;
													state = 6;
												} else {
													if ((flags & 0x800000) == 0) {
														flags = (flags) & 0xb8f491eb;
														state = 5;
													} else {
														if ((flags & 0x8000) != 0) {
															if ((flags & 0x2000) != 0) {
																if ((flags & 0x2000000) != 0) {
																	if ((flags & 0x800000) != 0) {
																		if ((flags & 0x800000) != 0) {
																			flags = (flags) & 0x73fae279;
																			// highValue becomes the midpoint of the two bounds;
																			// lowValue 4.98 and highValue 5 give 4.99.
																			highValue = 0.500
																					* (lowValue + highValue);
																			state = 3;
																		} else {
																			continue step;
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
															state = 4;
														}
													}
												}
											}
										} else {
											state = 8;
										}
										continue;
									case 1:
										if ((flags & 0x200000) != 0) {
											if ((flags & 0x80000) != 0) {
												if ((flags & 0x10) == 0) {
													flags = (flags) & 0x9f5c64b2;
													state = 6;
												} else {
													if ((flags & 0x7fffffff) == 0) {
														flags = (flags) & 0x7fa39715;
														state = 5;
													} else {
														if ((flags & 0x100000) != 0) {
															flags = (flags) & 0xd03805a6;
															state = 4;
														} else {
															if ((flags & 0x100000) == 0) {
																if ((flags & 0x200) == 0) {
																	if ((flags & 0x2000) == 0) {
																		flags = (flags) & 0xd1f9c091;
																		state = 0;
																	} else {
																		if ((flags & 0x2000) != 0) {
																			flags = (flags) & 0xa7febcff;
																			// In START mode the high end collapses to lowValue
																			// and the averaging in state 2 is skipped; any other
																			// mode goes on to state 2.
																			if (InterpolationSearch.mode != Mode.START) {
																				state = 2;
																			} else {
																				highValue = lowValue;
																				state = 3;
																			}
																		} else {
																			continue step;
																		}
																	}
																} else {
																	state = 2;
																}
															} else {
																state = 3;
															}
														}
													}
												}
											} else {
												state = 7;
											}
										} else {
											state = 8;
										}
										continue;
									case 0:
										if ((flags & 0x7fffffff) != 0) {
											if ((flags & 0x40) != 0) {
												if ((flags & 0x10) == 0) {
													flags = (flags) & 0xd188c32c;
													state = 6;
												} else {
													if ((flags & 0x100000) != 0) {
														flags = (flags) & 0xd996eead;
														state = 5;
													} else {
														if ((flags & 0x80000) != 0) {
															if ((flags & 0x80000) == 0) {
																flags = (flags) & 0x14148148;
																state = 3;
															} else {
																if ((flags & 8) != 0) {
																	if ((flags & 0x10) == 0) {
																		flags = (flags) & 0x998ba844;
																		state = 1;
																	} else {
																		if ((flags & 0x100000) == 0) {
																			flags = (flags) & 0x33feeb5d;
																			// On the entry path, state 0 means cursor has
																			// reached end. k is cleared (~0x4c99 & 0x4c99 is 0)
																			// and this window makes no wrap call.
																			k = (int) (~0x4c99 & 0x4c99);
																			break;
																		} else {
																			continue step;
																		}
																	}
																} else {
																	state = 2;
																}
															}
														} else {
															state = 4;
														}
													}
												}
											} else {
												state = 7;
											}
										} else {
											state = 8;
										}
										continue;
								}
								// In ACTIVE the default state always runs after the switch, so lo
								// moves to cursor + 1 rather than lo + 1.
								if (InterpolationSearch.phase == Phase.ACTIVE) {
									state = 8;
									continue;
								}
								// Outside ACTIVE, a zero k moves lo one sample on. A nonzero k
								// goes through the default state and moves lo to cursor + 1.
								nextCursor = lo + 1;
								if (k == 0) {
									break;
								}
								state = 8;
							}
							// Clearing 0x140ea1 removes bit 0x100000, which makes the restart
							// check return. With the flags that reach this point, no other bit
							// that the states test changes.
							flags = (flags) & ~0x140ea1;
							lo = nextCursor;
							// The walk goes on while the next window starts at or before end - 1
							// (0x1c10 ^ 0x1c11 is 1). Breaking the step loop reruns the search
							// above with the new lo and the same target. Example: with end 10,
							// nextCursor 9 continues and 10 ends the scan.
							if (nextCursor <= end - (0x1c10 ^ 0x1c11)) {
								break;
							}
							// Past the last sample the scan loop is re-entered with restart set,
							// and it returns there.
							restart = 1;
							continue scan;
						}
					}
				}
			}
		}
	}
}
