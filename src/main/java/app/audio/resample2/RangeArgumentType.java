package app.audio.resample2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import app.audio.resample.ParticleEffect;

import app.codec.ItemParser;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.Callback;

import app.geom.CurveFlattener;
import app5.ArgumentParser;

import app.geometry2.ItemStackBuilder;
import app6.AbstractBoundedCodec;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Reads a ParticleEffect holding an item stack, either from command text or from a DataStream, and
 * splits sampled curve data into windows.
 */
public final class RangeArgumentType implements ArgumentParser {
	private static String[] labels;

	static {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					spin: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							spinInner: while (true) {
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
												continue spinInner;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break spin;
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
				int mask = 0x864ec430 & 0x439f0eb3;
				break;
			}
		}
	}

	public RangeArgumentType() {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					spin: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							spinInner: while (true) {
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
												continue spinInner;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break spin;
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
				int mask = -1050300684;
				return;
			}
		}
	}

	public ParticleEffect parseInternal (AbstractBoundedCodec<ParticleEffect> context, StringReader reader)
			throws CommandSyntaxException {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					spin: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							spinInner: while (true) {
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
												continue spinInner;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break spin;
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
				int mask = 0xa5a802ca & 0x713c51df;
				// The item text must follow a single space. StringReader.expect throws
				// CommandSyntaxException when the next character differs or the input has run out.
				reader.expect(' ');
				// The boolean argument evaluates to false.
				ItemParser parser = new ItemParser(reader, (0x4923 & ~0x4b23) != 0).parse();
				ItemStack itemStack = new ItemStackBuilder(parser.getItemId(), parser.getTag())
						.build(0xa60 ^ 0xa61, (~0x54eb & 0x50eb) != 0);
				// The effect is bound to the same context that was passed in.
				return new ParticleEffect(context, itemStack);
			}
		}
	}

	public ParticleEffect wrapInternal (AbstractBoundedCodec<ParticleEffect> context, DataStream stream) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					spin: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							spinInner: while (true) {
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
												continue spinInner;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break spin;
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
				int mask = 0xb2b0189c & 0x517d5990;
				return new ParticleEffect(context, stream.readPath());
			}
		}
	}

	/**
	 * This is the binary counterpart of parse. Returning wrapInternal's result as a Callback
	 * compiles only because ParticleEffect is a Callback.
	 */
	@Override
	public Callback resolve (AbstractBoundedCodec context, DataStream stream) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					spin: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							spinInner: while (true) {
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
												continue spinInner;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break spin;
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
				int mask = 0xf6ef033b & 0xddae111b;
				return wrapInternal(context, stream);
			}
		}
	}

	/**
	 * Delegates to parseInternal; any CommandSyntaxException it throws propagates unchanged.
	 */
	@Override
	public Callback parse (AbstractBoundedCodec context, StringReader reader)
			throws CommandSyntaxException {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					spin: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							spinInner: while (true) {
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
												continue spinInner;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break spin;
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
				int mask = 0x8437dbeb & 0xe52dd9eb;
				return parseInternal(context, reader);
			}
		}
	}

	/**
	 * Splits SampleTable.points into consecutive windows beginning at start and hands each one to
	 * InterpolationSearch.wrap. It returns once the next start passes count - 1.
	 */
	public void fitCurveSegments (CurveSampler sampler, CurveFlattener segment) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					spin: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							spinInner: while (true) {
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
												continue spinInner;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break spin;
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
				// This evaluates to 0xba040c18. flags is only ever narrowed with &=, and every
				// branch below is steered by its bits, so changing this value or any mask changes
				// which states run.
				int flags = 0xbb046c18 & 0xbe879f99;
				int finished;
				// With a zero tolerance nothing is split: wrap(this, sampler) is called once and
				// the method returns.
				if (InterpolationSearch.tolerance != 0.0) {
					finished = 0;
				} else {
					InterpolationSearch.wrap(this, sampler);
					finished = 1;
				}
				mainLoop: while (true) {
					// The start value of flags lacks bit 0x40 and &= can never add it, so a set
					// finished always ends the method.
					if (finished != 0) {
						if ((flags & 0x40) == 0) {
							int residue = flags & 0xbd7ffa1f;
							return;
						}
						finished = 0;
						continue;
					}
					if ((flags & 4) != 0) {
						flags &= 0x3bee24a2;
						finished = 1;
						continue;
					}
					// This leaves flags at 0x2a000c18. The masks applied afterwards keep bits 0x8,
					// 0x800, 0x8000000 and 0x20000000 set, and those bits fix the route through
					// the states.
					flags &= 0x6e9bdd3e;
					// Both start and the index into points evaluate to 0. prev is read before
					// count is consulted, so points needs at least one element even when count is
					// 0. prev keeps that first sample for the whole run.
					int start = ~0x4d25 & 0x4c25;
					int count = CurveSampler.count();
					double prev = SampleTable.points[0x407a & ~0x49fa];
					// This is called once per run, before the first window.
					Profiler.mark();
					while (true) {
						double next = 0.0;
						int index;
						double y;
						int k;
						// Outside ACTIVE, y starts as prev and next as prev - tolerance * 0.001,
						// so a tolerance of 2.0 gives next = prev - 0.002. k never goes beyond
						// count - 1.
						if (InterpolationSearch.phase != Phase.ACTIVE) {
							int tmp = flags & 0x7d62f9dd;
							next = prev - InterpolationSearch.tolerance * 0.001;
							index = start;
							// advance while the following sample stays below the first one
							while (true) {
								if (index >= count - (0xffffa081 ^ 0xffffa080)
										|| !(SampleTable.points[index + (0x1419 & 0x2b47)]
										< prev)) {
									flags = tmp & 0xfe84cd18;
									y = prev;
									k = index;
									break;
								}
								index++;
							}
						} else {
							// In ACTIVE each window has floor(tolerance) samples. With start 4 and
							// tolerance 3.7, k = 4 + 3 - 1 = 6. This expects a tolerance of at
							// least 1, since anything lower gives k = start - 1. next keeps 0.0
							// when k is at or past count.
							index = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x4101 & 0x3001);
							double startValue = SampleTable.points[start];
							y = startValue;
							k = index;
							if (index < count) {
								next = SampleTable.points[index];
								k = index;
								y = startValue;
							}
						}
						// With the flags reached here, k >= count routes to state 0. Otherwise
						// mode START routes to state 3 and any other mode to state 1.
						stateEntry: while (true) {
							int state;
							if ((flags & 0x8000) != 0) {
								flags &= 0xdd31e5ac;
								state = 8;
							} else if ((flags & 0x800) == 0) {
								flags &= 0xee508cdf;
								state = 7;
							} else if ((flags & 0x4000000) == 0) {
								if ((flags & 0x7fffffff) == 0) {
									flags &= 0x6d189a14;
									state = 5;
								} else if ((flags & 0x8000) != 0) {
									flags &= 0x8b18c6c6;
									state = 4;
								} else if ((flags & 4) == 0) {
									if ((flags & 0x8000) == 0) {
										if ((flags & 0x4000000) != 0) {
											flags &= 0xc9b759d5;
											state = 1;
										} else if ((flags & 2) == 0) {
											flags &= 0xaa961b68;
											if (k >= count) {
												state = 0;
											} else if (InterpolationSearch.mode != Mode.CURRENT) {
												state = 1;
											} else {
												state = 3;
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
							} else {
								state = 6;
							}
							int nextStart;
							stateMachine: while (true) {
								// Net effect of the states for the flag value reached here: mode
								// START keeps y, mode CURRENT sets y to next, and any other mode
								// sets y to (next + y) / 2. In ACTIVE, or in PENDING when
								// points[start] < prev, wrap(sampler, y, start, k) is called and
								// the next window begins at k + 1. Otherwise
								// wrap(CurveSampler.isReady(), y, 0.0) is called and start
								// moves one sample on.
								switch (state) {
									case 0:
										if ((flags & 0x40) != 0) {
											flags &= 0xd16f8224;
											state = 8;
											continue;
										}
										if ((flags & 0x200000) == 0) {
											if ((flags & 0x100) == 0) {
												if ((flags & 0x20000000) != 0) {
													if ((flags & 0x20000000) == 0) {
														flags &= 0x4224c2b;
														state = 4;
														continue;
													}
													if ((flags & 0x200000) != 0) {
														flags &= 0xdaa8b38a;
														state = 3;
														continue;
													}
													if ((flags & 4) != 0) {
														flags &= 0x58a37e38;
														state = 2;
														continue;
													}
													if ((flags & 0x4000000) != 0) {
														flags &= 0x18d33d65;
														state = 1;
														continue;
													}
													if ((flags & 0x100) != 0) {
														flags &= 0x65cf5020;
														continue stateEntry;
													}
													flags &= 0x3d6d5c2e;
													// This is reached when k >= count, and no wrap call
													// is made for the window. In ACTIVE the run then
													// jumps past k and ends, so a trailing window
													// shorter than floor(tolerance) is dropped. For
													// example, count 10 with tolerance 4 hands on
													// windows 0–3 and 4–7 only.
													index = 0x7c & ~0x7e;
													break;
												}
												state = 5;
												continue;
											}
											state = 6;
											continue;
										}
										state = 7;
										continue;
									case 1:
										if ((flags & 0x4000000) != 0) {
											flags &= 0x8d9be9c;
											state = 8;
											continue;
										}
										if ((flags & 0x40) != 0) {
											flags &= 0xfd085faf;
											state = 7;
											continue;
										}
										if ((flags & 0x200) == 0) {
											if ((flags & 0x20000000) == 0) {
												flags &= 0x5e502b0c;
												state = 5;
												continue;
											}
											if ((flags & 8) != 0) {
												if ((flags & 0x8000000) == 0) {
													flags &= 0xc0ba81ee;
													state = 3;
													continue;
												}
												if ((flags & 0x200) != 0) {
													flags &= 0xcdd332db;
													state = 2;
													continue;
												}
												if ((flags & 0x4000000) != 0) {
													flags &= 0xb9a20b94;
													state = 0;
													continue;
												}
												if ((flags & 0x4000000) != 0) {
													flags &= 0x6280ec12;
													continue stateEntry;
												}
												flags &= 0xea46bee8;
												if (InterpolationSearch.mode != Mode.START) {
													state = 2;
													continue;
												}
												// Mode CURRENT takes the window's next value
												// unchanged.
												y = next;
												state = 3;
												continue;
											}
											state = 4;
											continue;
										}
										state = 6;
										continue;
									case 2:
										if ((flags & 2) != 0) {
											flags &= 0xac3ee6cd;
											state = 8;
											continue;
										}
										if ((flags & 0x40000000) != 0) {
											flags &= 0x3c4c1b42;
											state = 7;
											continue;
										}
										if ((flags & 8) != 0) {
											if ((flags & 0x100) == 0) {
												if ((flags & 0x100) != 0) {
													flags &= 0xdfa31129;
													state = 4;
													continue;
												}
												if ((flags & 0x200) != 0) {
													flags &= 0x8283fa36;
													state = 3;
													continue;
												}
												if ((flags & 0x800) != 0) {
													if ((flags & 2) == 0) {
														if ((flags & 0x4000000) == 0) {
															flags &= 0xaa6b2f9d;
															// This takes the midpoint, so next 2.0 and y 4.0
															// give 3.0.
															y = 0.5 * (next + y);
															state = 3;
															continue;
														}
														continue stateEntry;
													}
													state = 0;
													continue;
												}
												state = 1;
												continue;
											}
											state = 5;
											continue;
										}
										state = 6;
										continue;
									case 3:
										if ((flags & 0x20000000) != 0) {
											if ((flags & 0x200) == 0) {
												if ((flags & 2) == 0) {
													if ((flags & 0x4000000) != 0) {
														flags &= 0x6adc634e;
														state = 5;
														continue;
													}
													if ((flags & 4) != 0) {
														flags &= 0xed6d3435;
														state = 4;
														continue;
													}
													if ((flags & 0x200) == 0) {
														if ((flags & 8) == 0) {
															flags &= 0xe11ba866;
															state = 1;
															continue;
														}
														if ((flags & 0x40) == 0) {
															if ((flags & 0x40000000) != 0) {
																flags &= 0x5772f744;
																continue stateEntry;
															}
															flags &= 0xec9ee9da;
															// index becomes 1 here and 0 in state 4. State 5
															// reads it to choose between wrap with the window
															// bounds (state 6) and wrap without them (state 7).
															// ACTIVE always goes to state 6.
															if (InterpolationSearch.phase != Phase.PENDING
																	|| !(SampleTable.points[start]
																	< prev)) {
																state = 4;
																continue;
															}
															index = 0xc09 & 0x4101;
															state = 5;
															continue;
														}
														state = 0;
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
										state = 8;
										continue;
									case 4:
										if ((flags & 4) == 0) {
											if ((flags & 0x40) != 0) {
												flags &= 0x2bd99f72;
												state = 7;
												continue;
											}
											if ((flags & 0x40000000) != 0) {
												flags &= 0x6a61bdb9;
												state = 6;
												continue;
											}
											if ((flags & 0x200) != 0) {
												flags &= 0xa9487801;
												state = 5;
												continue;
											}
											if ((flags & 0x100) == 0) {
												if ((flags & 4) != 0) {
													flags &= 0x9c2c31d5;
													state = 2;
													continue;
												}
												if ((flags & 0x7fffffff) != 0) {
													if ((flags & 0x200) != 0) {
														flags &= 0x10e823b8;
														state = 0;
														continue;
													}
													if ((flags & 8) == 0) {
														flags &= 0x60c87e00;
														continue stateEntry;
													}
													flags &= 0xabb4abe8;
													index = 0x5437 & ~0x54b7;
													state = 5;
													continue;
												}
												state = 1;
												continue;
											}
											state = 3;
											continue;
										}
										state = 8;
										continue;
									case 5:
										if ((flags & 0x8000) == 0) {
											if ((flags & 0x20000000) != 0) {
												if ((flags & 4) != 0) {
													flags &= 0x7745773;
													state = 6;
													continue;
												}
												if ((flags & 8) == 0) {
													flags &= 0xf73fecba;
													state = 4;
													continue;
												}
												if ((flags & 0x7fffffff) == 0) {
													flags &= 0x3ab5cdb4;
													state = 3;
													continue;
												}
												if ((flags & 0x200) != 0) {
													flags &= 0x91bcbc43;
													state = 2;
													continue;
												}
												if ((flags & 0x40000000) != 0) {
													flags &= 0xa60a3ccc;
													state = 1;
													continue;
												}
												if ((flags & 0x7fffffff) != 0) {
													if ((flags & 0x200) != 0) {
														flags &= 0x58f362a7;
														continue stateEntry;
													}
													flags &= 0x3f24fb8f;
													if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
														state = 6;
														continue;
													}
													state = 7;
													continue;
												}
												state = 0;
												continue;
											}
											state = 7;
											continue;
										}
										state = 8;
										continue;
									case 6:
										if ((flags & 0x40000000) != 0) {
											flags &= 0x7e8750ea;
											state = 8;
											continue;
										}
										if ((flags & 0x8000) != 0) {
											flags &= 0x7381a6aa;
											state = 7;
											continue;
										}
										if ((flags & 0x8000) != 0) {
											flags &= ~0x62da16;
											state = 5;
											continue;
										}
										if ((flags & 2) == 0) {
											if ((flags & 0x4000000) != 0) {
												flags &= 0x36f5dd41;
												state = 3;
												continue;
											}
											if ((flags & 0x8000000) == 0) {
												flags &= 0x459587ab;
												state = 2;
												continue;
											}
											if ((flags & 4) != 0) {
												flags &= 0xd13b3198;
												state = 1;
												continue;
											}
											if ((flags & 0x7fffffff) != 0) {
												if ((flags & 0x40000000) == 0) {
													flags &= 0x393338ee;
													InterpolationSearch.wrap(sampler,
															y, start, k);
													break;
												}
												continue stateEntry;
											}
											state = 0;
											continue;
										}
										state = 4;
										continue;
									case 7:
										if ((flags & 0x8000) == 0) {
											if ((flags & 0x7fffffff) == 0) {
												flags &= 0xb7578050;
												state = 6;
												continue;
											}
											if ((flags & 0x200) == 0) {
												if ((flags & 0x40) == 0) {
													if ((flags & 0x200) == 0) {
														if ((flags & 0x8000000) == 0) {
															flags &= 0x1f4bd80;
															state = 2;
															continue;
														}
														if ((flags & 0x20000000) != 0) {
															if ((flags & 0x200) == 0) {
																if ((flags & 0x4000000) != 0) {
																	flags &= 0x4396e9c9;
																	continue stateEntry;
																}
																flags &= 0x6e72198f;
																InterpolationSearch.wrap(CurveSampler.current(),
																		y, 0.0);
																break;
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
												state = 4;
												continue;
											}
											state = 5;
											continue;
										}
										state = 8;
										continue;
									default:
										if ((flags & 0x800) == 0) {
											flags &= 0x6e0875d3;
											state = 7;
											continue;
										}
										if ((flags & 0x800) == 0) {
											flags &= 0xaa942b35;
											state = 6;
											continue;
										}
										if ((flags & 4) != 0) {
											flags &= 0x5758e18d;
											state = 5;
											continue;
										}
										if ((flags & 0x200) != 0) {
											flags &= 0x65e424ad;
											state = 4;
											continue;
										}
										if ((flags & 0x800) == 0) {
											flags &= 0xb948531c;
											state = 3;
											continue;
										}
										if ((flags & 0x7fffffff) != 0) {
											if ((flags & 0x200000) != 0) {
												flags &= 0xdd888fe7;
												state = 1;
												continue;
											}
											if ((flags & 2) == 0) {
												if ((flags & 4) == 0) {
													flags &= 0x6a2abf5b;
													// The next window starts right after this one's last
													// index, since 0xa50 ^ 0xa51 is 1.
													nextStart = k + (0xa50 ^ 0xa51);
													break stateMachine;
												}
												continue stateEntry;
											}
											state = 0;
											continue;
										}
										state = 2;
										continue;
								}
								// In ACTIVE every path leaves through state 8, so start always
								// moves to k + 1. Outside it, index 0 moves start one sample on, and
								// index 1 moves on through state 8.
								if (InterpolationSearch.phase == Phase.ACTIVE) {
									state = 8;
									continue;
								}
								nextStart = start + 1;
								if (index == 0) {
									break;
								}
								state = 8;
							}
							flags &= 0xf8eaddfa;
							start = nextStart;
							// The expression 0x5a1 & 0x580d is 1, so windows continue while start
							// <= count - 1. Outside ACTIVE a count of 0 ends the run after the
							// first pass.
							if (nextStart <= count - (0x5a1 & 0x580d)) {
								break;
							}
							finished = 1;
							continue mainLoop;
						}
					}
				}
			}
		}
	}
}
