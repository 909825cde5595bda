/*
 * Duplicates logging: each overridden Logger2 method passes its argument unchanged to the first
 * logger and then to the second. Both loggers are fixed at construction and are the only instance
 * state, so nothing carries over from one call to the next. flush, close and reset follow the same
 * first-then-second order, and an exception from the first logger stops the call before it reaches
 * the second. The search method has nothing to do with logging. It reads the static tolerance,
 * phase and mode of InterpolationSearch, scans SampleTable.points from index 0 and hands targets
 * it computes to InterpolationSearch.wrap, moving a point index forward until it reaches
 * CurveSampler.count().
 */
package app6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import app.audio.resample2.Logger2;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app4.SampleTable;
import app.curve18.CurveSampler;

import java.util.function.Supplier;

// Logger2 that forwards every call to two downstream loggers
public final class TeeLogger implements Logger2 {
	private static String[] tags;

	static {
		while (true) {
			if (14 != 0) {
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

				int mask = 0xb4f41536 & 0x7ce425ef;

				break;
			}
		}
	}

	/**
	 * Receives every forwarded call before second. It is set only by the constructor and is not
	 * null-checked, so a null here surfaces as a NullPointerException on the first forwarded call.
	 */
	public final Logger2 first;
	/**
	 * Receives each call only after first has returned normally; if first throws, the call never
	 * gets here.
	 */
	public final Logger2 second;

	/**
	 * Stores both loggers exactly as given; because the fields are final, the pair cannot change
	 * for the life of the instance.
	 */
	public TeeLogger(Logger2 firstLogger,
			Logger2 secondLogger) {
		while (true) {
			if (14 != 0) {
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

				int mask = 1307299539;

				this.first = firstLogger;

				this.second = secondLogger;

				return;
			}
		}
	}

	@Override
	public void flush() {
		while (true) {
			if (14 != 0) {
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

				int mask = 0xfd439a76 & 0xdfd79178;

				// first is flushed before second; an exception from first.flush() propagates and
				// leaves second unflushed.
				this.first.flush();

				this.second.flush();

				return;
			}
		}
	}

	@Override
	public void close() {
		while (true) {
			if (14 != 0) {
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

				int mask = 0xea8c6232 & 0xe8d887b6;

				// second is closed only after first.close() returns normally; if first throws,
				// second stays open.
				this.first.close();

				this.second.close();

				return;
			}
		}
	}

	@Override
	public void log(String message) {
		while (true) {
			if (14 != 0) {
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

				int mask = 0xe5b9feee & ~0x280901;

				// The same String reference goes to both loggers in turn, first then second.
				this.first.log(message);

				this.second.log(message);

				return;
			}
		}
	}

	@Override
	public void log(Supplier<String> supplier) {
		while (true) {
			if (14 != 0) {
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

				int mask = 0x81e20da6 & 0x333a1de7;

				// Both loggers get the same Supplier instance, so it may be invoked by each of
				// them, by one or by neither, depending on what each logger does with it.
				this.first.log(supplier);

				this.second.log(supplier);

				return;
			}
		}
	}

	@Override
	public void reset() {
		while (true) {
			if (14 != 0) {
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

				int mask = 0x498404cb & 0x396d2dfd;

				// Resets first, then second; if first throws, second is left as it was.
				this.first.reset();

				this.second.reset();

				return;
			}
		}
	}

	@Override
	public void warn(String message) {
		while (true) {
			if (14 != 0) {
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

				int mask = 0xc9fb904a & 0xce7d92ee;

				// Same ordering as log: first warns before second, and an exception from first
				// skips second.
				this.first.warn(message);

				this.second.warn(message);

				return;
			}
		}
	}

	@Override
	public void warn(Supplier<String> supplier) {
		while (true) {
			if (14 != 0) {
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

				int mask = 0xaaecac8d & 0x3fa9aef5;

				// The one Supplier is shared by both warn calls, as in the supplier form of log.
				this.first.warn(supplier);

				this.second.warn(supplier);

				return;
			}
		}
	}

	@Override
	public void error(String message) {
		while (true) {
			if (14 != 0) {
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

				int mask = 0x5074a5f1 & 0xaeb6edb5;

				// Errors reach first and then second; second is not called if first throws.
				this.first.error(message);

				this.second.error(message);

				return;
			}
		}
	}

	@Override
	public void severe(Supplier<String> supplier) {
		while (true) {
			if (14 != 0) {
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

				int mask = 0xabe9b18c & 0x9ef95569;

				// The same Supplier goes to both severe calls, first before second.
				this.first.severe(supplier);

				this.second.severe(supplier);

				return;
			}
		}
	}

	// Walks SampleTable.points from the current end point and hands the
	// resulting range to InterpolationSearch.wrap
	public void search(CurveSampler sampler, CurveFlattener flattener) {
		while (true) {
			if (14 != 0) {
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

				// flags starts as 0x4b84080b. Traced through every path that runs, the tested bits
				// stay as they are: 0x8000000, 0x1000000, 0x800000, 0x40000, 0x800, 0x8 and 0x2
				// set, every other tested bit clear. Branch choices in resolve and step therefore
				// depend only on tolerance, phase, mode, hit, index, end and the sample values.
				int flags = 0x4fdc182b & 0x7ba6ae6b;

				int state;
				// With tolerance exactly 0.0, the method only calls wrap(this, sampler), passing
				// this logger itself, and then returns through dispatch because bit 0x800 is set.
				// SampleTable.points and CurveSampler.count() are not read in that case.
				if (InterpolationSearch.tolerance != 0.0D) {
					state = 0;
				} else {
					InterpolationSearch.wrap(this, sampler);
					state = 1;
				}

				dispatch: while (true) {
					// A non-zero state means the walk is finished: bit 0x800 stays set in flags,
					// so this branch returns.
					if (state != 0) {
						if ((flags & 0x800) != 0) {
							int cleared = flags & 0xdbad1fba;
							return;
						}
						state = 0;
						continue;
					}

					// 0x8000 is clear in the starting flags, so a non-zero tolerance always enters
					// the walk.
					if ((flags & 0x8000) == 0) {
						flags &= 0x4be6890b;

						// point starts at 0, because x & ~x is 0, and marks where the current pass
						// begins. end is the sample count, read once per call.
						int point = 0xad0 & ~0xad0;

						int end = CurveSampler.count();

						// The index expression is 0, so endPoint is points[0]. Every scan compares
						// against it, and outside ACTIVE it is the starting target.
						double endPoint = SampleTable.points[0xc99 & ~0xc9d];

						// Runs once per call with a non-zero tolerance, before the first pass and
						// before any wrap made by the walk.
						Profiler.mark();

						while (true) {
							double start = 0.0D;
							int index;
							double target;
							int hit;

							// Outside ACTIVE, a pass scans forward from point for the first sample
							// that is not below endPoint. In ACTIVE it jumps a fixed stride from
							// point instead.
							if (InterpolationSearch.phase != Phase.ACTIVE) {
								int nextFlags = flags & 0xf863baa;

								// start lies tolerance thousandths below endPoint; for example,
								// endPoint 5.0 and tolerance 2000 give start 3.0.
								start = endPoint
										- InterpolationSearch.tolerance * 0.001D;

								index = point;

								while (true) {
									// Both constant terms are 1, so the scan stops at the first
									// index that reaches end - 1 or whose next sample points[index
									// + 1] is not below endPoint. For points [5, 1, 3, 7, ...],
									// end 5 and point 0, points[1] and points[2] are below 5 but
									// points[3] is not, so hit is 2. An end of 0 or 1 stops at
									// once with hit equal to point.
									if (index >= end - (0xa43 & 0x1581)
											|| !(SampleTable.points[index
													+ (0x105 & 0x2863)] < endPoint)) {
										flags = nextFlags & 0xc9e72e9f;

										target = endPoint;

										hit = index;

										break;
									}

									index++;
								}
							} else {
								// The subtracted constant is 1, so index is toInt(tolerance) +
								// point - 1. If toInt gives 4 and point is 0, hit is 3. target
								// starts as points[point]. start is read from points[index] only
								// when index < end; otherwise it stays 0.0.
								index = MathUtil.toInt(InterpolationSearch.tolerance)
										+ point - (0x2b00 ^ 0x2b01);

								double base = SampleTable.points[point];

								target = base;

								hit = index;

								if (index < end) {
									start = SampleTable.points[index];

									hit = index;

									target = base;
								}
							}

							resolve: while (true) {
								int state0;
								// With the flags described above, the only branch reached is the
								// innermost one, which clears no tested bit and picks the first
								// case from hit and mode.
								if ((flags & 0x2000) != 0) {
									flags &= 0x6d3f65ed;
									state0 = 8;
								} else if ((flags & 0x800) != 0) {
									if ((flags & 0x40000) == 0) {
										flags &= 0x9d8efb0;
										state0 = 6;
									} else if ((flags & 0x1000000) == 0) {
										flags &= 0x29af9e2c;
										state0 = 5;
									} else if ((flags & 0x10000) != 0) {
										flags &= 0xeaab9bc0;
										state0 = 4;
									} else if ((flags & 0x4000) == 0) {
										if ((flags & 4) == 0) {
											if ((flags & 0x40000) != 0) {
												if ((flags & 0x40000) != 0) {
													flags &= ~0x418010;

													// State 0 leaves the step loop with index 0 and no
													// wrap call. Outside ACTIVE, point then moves on by
													// one. In ACTIVE it moves to hit + 1, which is past
													// end, so the walk ends.
													if (hit >= end) {
														state0 = 0;
													} else if (InterpolationSearch.mode != Mode.CURRENT) {
														// A mode other than CURRENT goes through case 1,
														// which picks the START target or passes on to the
														// midpoint in case 2. CURRENT keeps target unchanged
														// and goes straight to case 3.
														state0 = 1;
													} else {
														state0 = 3;
													}
												} else {
													state0 = 0;
												}
											} else {
												state0 = 1;
											}
										} else {
											state0 = 2;
										}
									} else {
										state0 = 3;
									}
								} else {
									state0 = 7;
								}

								int nextPoint;
								step: while (true) {
									// Cases chain by setting state0 and continuing. With these
									// flags the route is 1 to 2 to 3, 1 to 3, or straight to 3.
									// After that it runs either 3 to 5 to 6, or 3 to 4 to 5 and
									// then 6 or 7, depending on phase and index. State 8, the
									// default case, follows case 0 or 6 whenever the next point
									// must be hit + 1.
									switch (state0) {
									case 0:
										if ((flags & 0x8000000) != 0) {
											if ((flags & 0x100) != 0) {
												flags &= 0x720ae07d;
												state0 = 7;
												continue;
											}
											if ((flags & 0x4000) != 0) {
												flags &= 0xf0c7108a;
												state0 = 6;
												continue;
											}
											if ((flags & 0x400) != 0) {
												flags &= 0xe573d2f1;
												state0 = 5;
												continue;
											}
											if ((flags & 0x1000000) == 0) {
												flags &= 0x5679302e;
												state0 = 4;
												continue;
											}
											if ((flags & 0x400) == 0) {
												if ((flags & 0x10) != 0) {
													flags &= 0xb0ebe6e5;
													state0 = 2;
													continue;
												}
												if ((flags & 0x800000) != 0) {
													if ((flags & 0x8000) != 0) {
														flags &= 0x68a5d8ad;
														continue resolve;
													}
													flags &= 0xef86582b;
													// The expression is 0. With index 0, outside ACTIVE
													// the tail after the switch ends the step loop right
													// away with nextPoint = point + 1.
													index = ~0x4166 & 0x4162;
													break;
												}
												state0 = 1;
												continue;
											}
											state0 = 3;
											continue;
										}
										state0 = 8;
										continue;

									case 1:
										if ((flags & 0x8000) == 0) {
											if ((flags & 0x8000) == 0) {
												if ((flags & 0x8000000) == 0) {
													flags &= 0x26b615e0;
													state0 = 6;
													continue;
												}
												if ((flags & 0x40000) != 0) {
													if ((flags & 0x2000) == 0) {
														if ((flags & 2) != 0) {
															if ((flags & 0x4000) != 0) {
																flags &= 0x803ee892;
																state0 = 2;
																continue;
															}
															if ((flags & 0x40000) == 0) {
																flags &= 0xa678efd7;
																state0 = 0;
																continue;
															}
															if ((flags & 0x10000) == 0) {
																flags &= 0xeded2abe;
																if (InterpolationSearch.mode != Mode.START) {
																	state0 = 2;
																	continue;
																}
																// In mode START the target becomes start. That is
																// 3.0 in the earlier example instead of endPoint
																// 5.0, and points[index] in ACTIVE.
																target = start;
																state0 = 3;
																continue;
															}
															continue resolve;
														}
														state0 = 3;
														continue;
													}
													state0 = 4;
													continue;
												}
												state0 = 5;
												continue;
											}
											state0 = 7;
											continue;
										}
										state0 = 8;
										continue;

									case 2:
										if ((flags & 0x4000) == 0) {
											if ((flags & 0x10000) == 0) {
												if ((flags & 0x100) != 0) {
													flags &= 0x9f364484;
													state0 = 6;
													continue;
												}
												if ((flags & 0x4000) == 0) {
													if ((flags & 8) != 0) {
														if ((flags & 0x100) == 0) {
															if ((flags & 0x8000000) == 0) {
																flags &= 0x7298c704;
																state0 = 1;
																continue;
															}
															if ((flags & 0x8000) != 0) {
																flags &= 0xcf253812;
																state0 = 0;
																continue;
															}
															if ((flags & 0x40000) != 0) {
																flags &= 0x59e6a81a;
																// Any mode other than CURRENT and START takes the
																// midpoint of start and target. For example, start
																// 3.0 and target 5.0 give 4.0; in ACTIVE it averages
																// points[index] and points[point].
																target = 0.5D * (start + target);
																state0 = 3;
																continue;
															}
															continue resolve;
														}
														state0 = 3;
														continue;
													}
													state0 = 4;
													continue;
												}
												state0 = 5;
												continue;
											}
											state0 = 7;
											continue;
										}
										state0 = 8;
										continue;

									case 3:
										if ((flags & 0x10000) != 0) {
											flags &= 0xbd0415a2;
											state0 = 8;
											continue;
										}
										if ((flags & 0x7fffffff) == 0) {
											flags &= 0x80c9188;
											state0 = 7;
											continue;
										}
										if ((flags & 0x800000) == 0) {
											flags &= 0x4b281988;
											state0 = 6;
											continue;
										}
										if ((flags & 8) == 0) {
											flags &= 0x5d435a05;
											state0 = 5;
											continue;
										}
										if ((flags & 0x7fffffff) != 0) {
											if ((flags & 0x400) == 0) {
												if ((flags & 0x10000) != 0) {
													flags &= 0x3a236926;
													state0 = 1;
													continue;
												}
												if ((flags & 2) == 0) {
													flags &= 0x9feb2eff;
													state0 = 0;
													continue;
												}
												if ((flags & 0x8000) != 0) {
													flags &= 0x9a549c8;
													continue resolve;
												}
												flags &= 0xfbf595e;
												// index becomes 1 only in phase PENDING with
												// points[point] below endPoint, and that steers case
												// 5 to the four-argument wrap in case 6. Every other
												// phase, ACTIVE included, goes through case 4, which
												// sets index to 0.
												if (InterpolationSearch.phase != Phase.PENDING
														|| !(SampleTable.points[point] < endPoint)) {
													state0 = 4;
													continue;
												}
												index = 0x1801 & 0x4461;
												state0 = 5;
												continue;
											}
											state0 = 2;
											continue;
										}
										state0 = 4;
										continue;

									case 4:
										if ((flags & 0x20000000) == 0) {
											if ((flags & 4) == 0) {
												if ((flags & 0x200000) == 0) {
													if ((flags & 0x400) == 0) {
														if ((flags & 0x7fffffff) == 0) {
															flags &= ~0x453d75;
															state0 = 3;
															continue;
														}
														if ((flags & 0x7fffffff) != 0) {
															if ((flags & 4) == 0) {
																if ((flags & 2) != 0) {
																	if ((flags & 0x10) != 0) {
																		flags &= 0x70ad5d55;
																		continue resolve;
																	}
																	flags &= 0x4bfe0b4f;
																	// The expression is 0, so outside ACTIVE case 5 then
																	// chooses case 7.
																	index = ~0x328e & 0x308e;
																	state0 = 5;
																	continue;
																}
																state0 = 0;
																continue;
															}
															state0 = 1;
															continue;
														}
														state0 = 2;
														continue;
													}
													state0 = 5;
													continue;
												}
												state0 = 6;
												continue;
											}
											state0 = 7;
											continue;
										}
										state0 = 8;
										continue;

									case 5:
										if ((flags & 2) == 0) {
											flags &= 0x19cb0bb;
											state0 = 8;
											continue;
										}
										if ((flags & 0x40000) == 0) {
											flags &= 0xefebaff2;
											state0 = 7;
											continue;
										}
										if ((flags & 2) == 0) {
											flags &= 0xbe6ffc29;
											state0 = 6;
											continue;
										}
										if ((flags & 0x100) != 0) {
											flags &= 0xad6869a1;
											state0 = 4;
											continue;
										}
										if ((flags & 0x8000000) == 0) {
											flags &= 0x458322a4;
											state0 = 3;
											continue;
										}
										if ((flags & 0x10) == 0) {
											if ((flags & 0x2000) == 0) {
												if ((flags & 0x10) != 0) {
													flags &= 0x4604a544;
													state0 = 0;
													continue;
												}
												if ((flags & 0x10) != 0) {
													flags &= 0x913609a9;
													continue resolve;
												}
												flags &= 0x6ff5dfae;
												// ACTIVE always goes on to case 6. Outside it, index
												// 1 from case 3 chooses case 6 and index 0 from case
												// 4 chooses case 7.
												if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
													state0 = 6;
													continue;
												}
												state0 = 7;
												continue;
											}
											state0 = 1;
											continue;
										}
										state0 = 2;
										continue;

									case 6:
										if ((flags & 0x7fffffff) != 0) {
											if ((flags & 0x10) != 0) {
												flags &= 0xc77cdedb;
												state0 = 7;
												continue;
											}
											if ((flags & 0x40000) == 0) {
												flags &= 0x937bbf3e;
												state0 = 5;
												continue;
											}
											if ((flags & 0x8000000) == 0) {
												flags &= 0x3a024d88;
												state0 = 4;
												continue;
											}
											if ((flags & 4) != 0) {
												flags &= 0x321eafa5;
												state0 = 3;
												continue;
											}
											if ((flags & 4) != 0) {
												flags &= 0x9b6afbce;
												state0 = 2;
												continue;
											}
											if ((flags & 8) == 0) {
												flags &= 0x295f2afe;
												state0 = 1;
												continue;
											}
											if ((flags & 8) != 0) {
												if ((flags & 0x400) == 0) {
													flags &= 0x499c48af;
													// wrap receives the chosen target, the pass's
													// starting point and hit. Afterwards, ACTIVE or a
													// non-zero index sends control through state 8, so
													// the next pass starts at hit + 1. For example, hit
													// 2 gives point 3.
													InterpolationSearch.wrap(sampler,
															target, point, hit);
													break;
												}
												continue resolve;
											}
											state0 = 0;
											continue;
										}
										state0 = 8;
										continue;

									case 7:
										if ((flags & 0x100) != 0) {
											flags &= 0x108b5b51;
											state0 = 8;
											continue;
										}
										if ((flags & 2) == 0) {
											flags &= 0x518c4ba3;
											state0 = 6;
											continue;
										}
										if ((flags & 0x800000) != 0) {
											if ((flags & 8) == 0) {
												flags &= 0xe934ef80;
												state0 = 4;
												continue;
											}
											if ((flags & 0x20000000) == 0) {
												if ((flags & 0x2000) == 0) {
													if ((flags & 0x10000) == 0) {
														if ((flags & 2) == 0) {
															flags &= 0x48a8ea84;
															state0 = 0;
															continue;
														}
														if ((flags & 0x1000000) == 0) {
															flags &= 0x4df53a50;
															continue resolve;
														}
														flags &= 0x99ed0c2e;
														// Reached only outside ACTIVE with index 0. wrap
														// gets CurveSampler.current() instead of the sampler
														// argument, together with target and 0.0, and point
														// then advances by just one sample.
														InterpolationSearch.wrap(
																CurveSampler.current(),
																target, 0.0D);
														break;
													}
													state0 = 1;
													continue;
												}
												state0 = 2;
												continue;
											}
											state0 = 3;
											continue;
										}
										state0 = 5;
										continue;

									default:
										if ((flags & 0x10000) != 0) {
											flags &= 0xc4cd1bec;
											state0 = 7;
											continue;
										}
										if ((flags & 0x4000) != 0) {
											flags &= 0x6e7bd228;
											state0 = 6;
											continue;
										}
										if ((flags & 0x10) != 0) {
											flags &= 0xfe726f13;
											state0 = 5;
											continue;
										}
										if ((flags & 2) == 0) {
											flags &= 0x64c48416;
											state0 = 4;
											continue;
										}
										if ((flags & 8) != 0) {
											if ((flags & 2) != 0) {
												if ((flags & 0x100) != 0) {
													flags &= 0x6447ea5f;
													state0 = 1;
													continue;
												}
												if ((flags & 0x10000) != 0) {
													flags &= 0x482ec8c7;
													state0 = 0;
													continue;
												}
												if ((flags & 0x40000) != 0) {
													flags &= 0xbba51e5f;
													// The constant evaluates to 1, so the next pass
													// starts one past hit. Outside ACTIVE an index of
													// 0 instead moves point one sample on.
													nextPoint = hit
															+ (0xffffa006 ^ 0xffffa007);
													break step;
												}
												continue resolve;
											}
											state0 = 2;
											continue;
										}
										state0 = 3;
										continue;
									}

									// In ACTIVE every exit from the switch returns to state 8, so
									// point always moves to hit + 1 instead of point + 1.
									if (InterpolationSearch.phase == Phase.ACTIVE) {
										state0 = 8;
										continue;
									}

									// Outside phase ACTIVE, point moves one sample on. The step loop
									// ends only when index is 0; any other index goes back to
									// state 8.
									nextPoint = point + 1;

									if (index == 0) {
										break;
									}

									state0 = 8;
								}

								// This mask keeps every bit tested above, so the next pass makes
								// the same branch choices for the same inputs.
								flags &= 0x3fc7985a;

								point = nextPoint;

								// The constant is 1, so the walk goes on while point is still a
								// valid index, at most end - 1. For example, with end 5, nextPoint
								// 5 ends the walk.
								if (nextPoint <= end - (0x1703 & 0x88d)) {
									break;
								}

								// Leaving with state 1 makes dispatch return at once, because bit
								// 0x800 is still set in flags.
								state = 1;
								continue dispatch;
							}
						}
					}

					state = 1;
				}
			}
		}
	}
}
