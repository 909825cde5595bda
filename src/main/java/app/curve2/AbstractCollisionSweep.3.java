package app.curve2;

import app.geometry.ParticleType;
import app.geometry.Blocks;

import app.curve12.DefaultValues;

import app.geometry2.CurveListener;

import app.search2.Copyable;

import ai.patrol.ItemStack;
import app.render2.AbstractCurveFiller;
import aac.spectrum.Base2;
import app6.BreedableAnimal;

import app.render3.Listener;

public abstract class AbstractCollisionSweep extends BreedableAnimal implements Listener, CurveListener, Copyable {

	/**
	 * Applies the effects of the held item s for p and returns whether any effect happened, that
	 * is, whether acted was set.
	 */
	public boolean update(AbstractCurveFiller p, ItemStack s) {
		// The body always ends in the return in case 8, so neither this loop nor the if below ever
		// repeats.
		while (true) {
			if (14 != 0) {
				// Dummy loop:
				if (2 == 0) {
					noiseOuter: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							noiseInner: while (true) {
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
												continue noiseInner;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break noiseOuter;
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
				// state starts at 0x2309bc89 and is only ever narrowed with &=. The bits tested
				// below keep the same results on every route, and every route reaches 0x02091481.
				// The dispatch therefore follows one fixed order: item checks in cases 0 to 4,
				// then tempt, growth in case 5, the acted flag in the default case, temper in case
				// 6, eating in case 7 and the return in case 8.
				int state = 0x2749bc99 & 0x23a9fced;
				// acted starts at 0, and every later assignment evaluates to 1, so it works as a
				// boolean that decides the return value and whether eat() runs.
				int acted = ~0x6b3 & 0x6b3;
				float threshold = 0.0F;
				// iterations and timer both start at 0 and threshold at 0.0. An item that matches
				// no case therefore reaches the effects with all three at zero, and nothing is
				// tempted, grown or tamed.
				int iterations = ~0x3e26 & 0x3824;
				int timer = 0x30b3 & ~0x70b3;
				Base2 cursor = s.getCursor();
				int loop;
				// With no item (NONE) the values are threshold 2, iterations 20 and timer 3, and
				// the item checks are skipped entirely.
				if (cursor != DefaultValues.NONE) {
					loop = 0;
				} else {
					threshold = 2.0F;
					iterations = 20;
					timer = 0x4220 ^ 0x4223;
					loop = 1;
				}
				// loop selects the phase. With 0, the item checks run and pick threshold,
				// iterations and timer. With 1, those values are applied as effects, from the
				// tempt check onward.
				stateLoop: while (true) {
					int index;
					if (loop != 0) {
						if ((state & 0x200) != 0) {
							state &= 0xd33a2e6e;
							index = 9;
						} else if ((state & 0x200) == 0) {
							if ((state & 0x2000000) == 0) {
								state &= 0xa1eeb2e6;
								index = 7;
							} else if ((state & 2) != 0) {
								state &= 0xa93a19ae;
								index = 6;
							} else if ((state & 0x80000) != 0) {
								if ((state & 0x200) == 0) {
									if ((state & 0x10000) == 0) {
										state &= 0x18aa944b;
										index = 3;
									} else if ((state & 0x7fffffff) == 0) {
										state &= 0xc6e75f14;
										index = 2;
									} else if ((state & 0x100000) == 0) {
										if ((state & 0x10000) != 0) {
											if ((state & 0x2000000) == 0) {
												loop = 0;
												continue;
											}
											state &= 0x175917b9;
											// A positive threshold alone is not enough. The roll
											// must also fall below getThreshold(), otherwise tempt
											// is skipped and acted stays as it was.
											if (!(rollChance() < getThreshold()) || !(threshold > 0.0F)) {
												index = 5;
											} else {
												tempt(threshold);
												acted = 0x72 ^ 0x73;
												index = 5;
											}
										} else {
											index = 0;
										}
									} else {
										index = 1;
									}
								} else {
									index = 4;
								}
							} else {
								index = 5;
							}
						} else {
							index = 8;
						}
					} else if ((state & 0x80000) != 0) {
						if ((state & 0x80000) == 0) {
							state &= 0xa2d0eb9d;
							index = 8;
						} else if ((state & 1) == 0) {
							state &= 0xda308e19;
							index = 7;
						} else if ((state & 0x40) == 0) {
							if ((state & 0x80000) == 0) {
								state &= 0x9b18f8ec;
								index = 5;
							} else {
								if ((state & 0x100) != 0) {
									loop = 1;
									continue;
								}
								if ((state & 0x4000) != 0) {
									state &= 0x9f30454c;
									index = 4;
								} else if ((state & 0x80) == 0) {
									state &= 0x90eb3637;
									index = 3;
								} else if ((state & 0x7fffffff) == 0) {
									state &= 0xe58a45a9;
									index = 2;
								} else if ((state & 0x400) != 0) {
									if ((state & 0x200) == 0) {
										state &= 0xc2ebd7a3;
										// Sugar gives threshold 1, iterations 30 and timer 3. A
										// match jumps straight to the effects.
										if (cursor == DefaultValues.SUGAR) {
											threshold = 1.0F;
											iterations = 30;
											timer = 0x209f & 0x4043;
											loop = 1;
											continue;
										}
										index = 0;
									} else {
										index = 0;
									}
								} else {
									index = 1;
								}
							}
						} else {
							index = 6;
						}
					} else {
						index = 9;
					}
					while (true) {
						switch (index) {
							case 0:
								if ((state & 0x100) == 0) {
									if ((state & 0x80) != 0) {
										if ((state & 0x2000000) != 0) {
											if ((state & 0x400) == 0) {
												state &= 0xc4d0982f;
												index = 6;
												continue;
											}
											if ((state & 0x2000000) != 0) {
												if ((state & 0x80000) != 0) {
													if ((state & 0x1000) != 0) {
														if ((state & 4) == 0) {
															if ((state & 0x80) == 0) {
																state &= 0x49c8bf56;
																index = 2;
																continue;
															}
															if ((state & 0x10000) != 0) {
																if ((state & 0x2000000) != 0) {
																	state &= 0xc6afb7a7;
																	// Hay gives threshold 20 and iterations 0x45bc &
																	// 0xb5 = 180. timer stays at its starting 0, so hay
																	// never changes temper.
																	if (cursor != Blocks.HAY_BLOCK.asItem()) {
																		index = 1;
																		continue;
																	}
																	threshold = 20.0F;
																	iterations = 0x45bc & 0xb5;
																	loop = 1;
																	continue stateLoop;
																}
																loop = 0;
																continue stateLoop;
															}
															index = 1;
															continue;
														}
														index = 3;
														continue;
													}
													index = 4;
													continue;
												}
												loop = 1;
												continue stateLoop;
											}
											index = 5;
											continue;
										}
										index = 7;
										continue;
									}
									index = 8;
									continue;
								}
								index = 9;
								continue;
							case 1:
								if ((state & 2) == 0) {
									if ((state & 2) == 0) {
										if ((state & 0x7fffffff) != 0) {
											if ((state & 0x200) == 0) {
												if ((state & 0x2000000) == 0) {
													state &= 0xf55ef52;
													index = 5;
													continue;
												}
												if ((state & 0x2000000) != 0) {
													if ((state & 1) != 0) {
														if ((state & 0x100000) == 0) {
															if ((state & 2) != 0) {
																state &= 0x9b891ac7;
																index = 2;
																continue;
															}
															if ((state & 2) == 0) {
																if ((state & 0x1000) == 0) {
																	state &= 0xcb7da6e6;
																	loop = 0;
																	continue stateLoop;
																}
																state &= 0x7aff74a9;
																// Apple gives threshold 3, iterations 60 and timer
																// 3.
																if (cursor != DefaultValues.APPLE) {
																	index = 2;
																	continue;
																}
																threshold = 3.0F;
																iterations = 60;
																timer = 0x5080 ^ 0x5083;
																loop = 1;
																continue stateLoop;
															}
															index = 0;
															continue;
														}
														index = 3;
														continue;
													}
													index = 4;
													continue;
												}
												loop = 1;
												continue stateLoop;
											}
											index = 6;
											continue;
										}
										index = 7;
										continue;
									}
									index = 8;
									continue;
								}
								index = 9;
								continue;
							case 2:
								if ((state & 0x2000000) == 0) {
									state &= 0x8aac93b7;
									index = 9;
									continue;
								}
								if ((state & 0x100000) != 0) {
									state &= 0x298017d5;
									index = 8;
									continue;
								}
								if ((state & 2) == 0) {
									if ((state & 0x100) == 0) {
										if ((state & 2) == 0) {
											if ((state & 2) != 0) {
												state &= 0xe55ccfda;
												loop = 1;
												continue stateLoop;
											}
											if ((state & 0x4000) == 0) {
												if ((state & 0x80) == 0) {
													state &= 0xdf2440b6;
													index = 3;
													continue;
												}
												if ((state & 0x1000) != 0) {
													if ((state & 0x80) != 0) {
														if ((state & 0x1000) != 0) {
															state &= 0xd3df1f99;
															// Golden carrot gives threshold 4, iterations 60 and
															// timer 0x105 & 0x3815 = 5, and may also start love
															// mode.
															if (cursor != DefaultValues.GOLDEN_CARROT) {
																index = 3;
																continue;
															}
															threshold = 4.0F;
															iterations = 60;
															timer = 0x105 & 0x3815;
															// Love mode starts only when the clock is not paused
															// and the animal is tamed, has age 0 and is not
															// already in love. acted is set only when love
															// actually starts. The tempt, growth and temper
															// steps still run either way.
															if (GameClock.paused
																	|| !isTamed() || getAge() != 0
																	|| isInLove()) {
																loop = 1;
																continue stateLoop;
															}
															acted = 0x2068 ^ 0x2069;
															setInLove(p);
															loop = 1;
															continue stateLoop;
														}
														loop = 0;
														continue stateLoop;
													}
													index = 0;
													continue;
												}
												index = 1;
												continue;
											}
											index = 4;
											continue;
										}
										index = 5;
										continue;
									}
									index = 6;
									continue;
								}
								index = 7;
								continue;
							case 3:
								if ((state & 0x80000) != 0) {
									if ((state & 0x100000) == 0) {
										if ((state & 0x80) == 0) {
											state &= 0xb554396c;
											index = 7;
											continue;
										}
										if ((state & 0x400) == 0) {
											state &= 0xc5c70f06;
											index = 6;
											continue;
										}
										if ((state & 1) == 0) {
											state &= 0x899c7b50;
											index = 5;
											continue;
										}
										if ((state & 0x7fffffff) != 0) {
											if ((state & 0x2000000) == 0) {
												state &= 0x37423f94;
												index = 4;
												continue;
											}
											if ((state & 0x10000) != 0) {
												if ((state & 1) == 0) {
													state &= 0x7b7b8a12;
													index = 1;
													continue;
												}
												if ((state & 0x80000) == 0) {
													state &= 0xad453c32;
													index = 0;
													continue;
												}
												if ((state & 2) != 0) {
													state &= 0xd7bc1de2;
													loop = 0;
													continue stateLoop;
												}
												state &= 0x9efb54d3;
												// Both golden apple kinds go on to case 4. Any other
												// item leaves the checks with the zero values.
												if (cursor == DefaultValues.GOLDEN_APPLE
														|| cursor == DefaultValues.ENCHANTED_GOLDEN_APPLE) {
													index = 4;
													continue;
												}
												loop = 1;
												continue stateLoop;
											}
											index = 2;
											continue;
										}
										loop = 1;
										continue stateLoop;
									}
									index = 8;
									continue;
								}
								index = 9;
								continue;
							case 4:
								if ((state & 2) == 0) {
									if ((state & 0x40) != 0) {
										state &= 0xc8775d07;
										index = 8;
										continue;
									}
									if ((state & 0x200) == 0) {
										if ((state & 0x2000000) != 0) {
											if ((state & 0x100000) != 0) {
												state &= 0xa82152e7;
												index = 5;
												continue;
											}
											if ((state & 0x10000) == 0) {
												state &= 0x7546f55e;
												loop = 1;
												continue stateLoop;
											}
											if ((state & 0x1000) != 0) {
												if ((state & 0x4000) != 0) {
													state &= 0x6577ca1b;
													index = 2;
													continue;
												}
												if ((state & 0x10000) == 0) {
													state &= 0xa18a9dbe;
													index = 1;
													continue;
												}
												if ((state & 0x4000) == 0) {
													if ((state & 0x80) != 0) {
														state &= 0xce991f97;
														// Golden apples give threshold 10, iterations 0x40f8
														// & 0x4f4 = 240 and timer 10, with the same love
														// rules as the golden carrot.
														threshold = 10.0F;
														iterations = 0x40f8 & 0x4f4;
														timer = 10;
														if (GameClock.paused || !isTamed()
																|| getAge() != 0 || isInLove()) {
															loop = 1;
															continue stateLoop;
														}
														acted = 0xe1 & 0x1407;
														setInLove(p);
														loop = 1;
														continue stateLoop;
													}
													loop = 0;
													continue stateLoop;
												}
												index = 0;
												continue;
											}
											index = 3;
											continue;
										}
										index = 6;
										continue;
									}
									index = 7;
									continue;
								}
								index = 9;
								continue;
							case 5:
								if ((state & 1) != 0) {
									if ((state & 0x40) == 0) {
										if ((state & 0x2000000) != 0) {
											if ((state & 0x400) == 0) {
												state &= 0xb496f433;
												index = 6;
												continue;
											}
											if ((state & 4) == 0) {
												if ((state & 0x40) != 0) {
													state &= 0x4189677c;
													index = 4;
													continue;
												}
												if ((state & 0x2000000) == 0) {
													state &= 0xde02c9fe;
													index = 3;
													continue;
												}
												if ((state & 0x2000000) == 0) {
													state &= 0x2513ae4c;
													index = 2;
													continue;
												}
												if ((state & 0x7fffffff) == 0) {
													state &= 0x21f44fd9;
													index = 1;
													continue;
												}
												if ((state & 0x80000) == 0) {
													state &= 0x46482150;
													index = 0;
													continue;
												}
												if ((state & 2) != 0) {
													state &= 0xf06e781e;
													loop = 0;
													continue stateLoop;
												}
												state &= 0xd26994ed;
												// Growth needs isMooshroom() and a positive
												// iterations. The particle is spawned even while
												// paused, and only the age change is skipped then.
												if (!isMooshroom() || iterations <= 0) {
													index = 6;
													continue;
												}
												GameClock.spawnParticle(ParticleType.IDEA,
														randomRange(1.0), getYaw() + 0.5,
														randomPitch(1.0), 0.0, 0.0, 0.0);
												if (GameClock.paused) {
													index = 9;
													continue;
												}
												setAgeUnforced(iterations);
												index = 9;
												continue;
											}
											loop = 1;
											continue stateLoop;
										}
										index = 7;
										continue;
									}
									index = 8;
									continue;
								}
								index = 9;
								continue;
							case 6:
								if ((state & 0x1000) != 0) {
									if ((state & 0x4000) != 0) {
										state &= 0x876e2b64;
										index = 8;
										continue;
									}
									if ((state & 4) != 0) {
										state &= 0xde142f6a;
										index = 7;
										continue;
									}
									if ((state & 0x100) == 0) {
										if ((state & 0x7fffffff) == 0) {
											state &= 0xa9870757;
											loop = 1;
											continue stateLoop;
										}
										if ((state & 4) != 0) {
											state &= 0x175117a6;
											index = 4;
											continue;
										}
										if ((state & 0x40) == 0) {
											if ((state & 0x100) == 0) {
												if ((state & 0x80000) != 0) {
													if ((state & 0x10000) == 0) {
														state &= 0x9962f743;
														index = 0;
														continue;
													}
													if ((state & 0x10000) == 0) {
														state &= 0xb90ce92a;
														loop = 0;
														continue stateLoop;
													}
													state &= 0xbfa976cd;
													// Temper needs a positive timer. A tamed animal also
													// needs an earlier effect to have set acted, while
													// an untamed one gets temper regardless.
													if (timer <= 0 || acted == 0 && isTamed()) {
														index = 7;
														continue;
													}
													state &= 0x3659dcc3;
													// Temper is not raised once it has reached
													// getMaxTemper(). In that case acted is left
													// unchanged.
													if (getTemper() >= getMaxTemper()) {
														index = 7;
														continue;
													}
													// acted is set before the pause check, so a paused
													// clock still reports the item as used without
													// changing temper.
													acted = 0x480c ^ 0x480d;
													if (GameClock.paused) {
														index = 7;
														continue;
													}
													modifyTemper(timer);
													index = 7;
													continue;
												}
												index = 1;
												continue;
											}
											index = 2;
											continue;
										}
										index = 3;
										continue;
									}
									index = 5;
									continue;
								}
								index = 9;
								continue;
							case 7:
								if ((state & 0x400) != 0) {
									if ((state & 1) == 0) {
										state &= 0x9bcedb7e;
										index = 8;
										continue;
									}
									if ((state & 0x100000) != 0) {
										state &= 0x7236b94e;
										index = 6;
										continue;
									}
									if ((state & 1) == 0) {
										state &= 0xdf7ee4fb;
										index = 5;
										continue;
									}
									if ((state & 0x2000000) != 0) {
										if ((state & 0x400) != 0) {
											if ((state & 0x200) == 0) {
												if ((state & 2) == 0) {
													if ((state & 4) != 0) {
														state &= 0x88c0e597;
														index = 1;
														continue;
													}
													if ((state & 4) == 0) {
														if ((state & 0x80) == 0) {
															state &= 0xdc8fd339;
															loop = 0;
															continue stateLoop;
														}
														state &= 0xeb2f7fe5;
														// eat() runs only when some earlier step set acted.
														if (acted == 0) {
															index = 8;
															continue;
														}
														eat();
														index = 8;
														continue;
													}
													index = 0;
													continue;
												}
												index = 2;
												continue;
											}
											index = 3;
											continue;
										}
										index = 4;
										continue;
									}
									loop = 1;
									continue stateLoop;
								}
								index = 9;
								continue;
							case 8:
								if ((state & 0x200) != 0) {
									state &= 0xe8565351;
									index = 9;
									continue;
								}
								if ((state & 0x40) == 0) {
									if ((state & 0x100) != 0) {
										state &= 0x9507d685;
										index = 6;
										continue;
									}
									if ((state & 0x7fffffff) != 0) {
										if ((state & 0x7fffffff) != 0) {
											if ((state & 0x200) != 0) {
												state &= 0x464cc1ff;
												index = 4;
												continue;
											}
											if ((state & 0x7fffffff) != 0) {
												if ((state & 2) != 0) {
													state &= 0x154a61b1;
													index = 2;
													continue;
												}
												if ((state & 0x4000) != 0) {
													state &= 0xc1d3c1b8;
													index = 1;
													continue;
												}
												if ((state & 0x2000000) != 0) {
													if ((state & 0x2000000) != 0) {
														int temp = state & 0x27ef5495;
														// Every route ends here, returning whether any
														// effect applied.
														return acted != 0;
													}
													loop = 0;
													continue stateLoop;
												}
												index = 0;
												continue;
											}
											index = 3;
											continue;
										}
										loop = 1;
										continue stateLoop;
									}
									index = 5;
									continue;
								}
								index = 7;
								continue;
							default:
								if ((state & 0x400) == 0) {
									state &= 0xb85991ac;
									index = 8;
									continue;
								}
								if ((state & 0x100000) == 0) {
									if ((state & 0x100000) != 0) {
										state &= 0x45d803b8;
										index = 6;
										continue;
									}
									if ((state & 0x80000) != 0) {
										if ((state & 0x10000) != 0) {
											if ((state & 0x4000) == 0) {
												if ((state & 0x7fffffff) != 0) {
													if ((state & 0x80000) == 0) {
														state &= 0xccc84e72;
														index = 2;
														continue;
													}
													if ((state & 0x80000) == 0) {
														state &= 0xa6312776;
														index = 1;
														continue;
													}
													if ((state & 0x10000) == 0) {
														state &= 0x2b75866b;
														index = 0;
														continue;
													}
													if ((state & 0x80000) != 0) {
														state &= 0x2ed9d7d1;
														// Reached only after the growth step, so a growth
														// attempt counts as acted even when paused skipped
														// setAgeUnforced.
														acted = 0x2781 & 0x1873;
														index = 6;
														continue;
													}
													loop = 0;
													continue stateLoop;
												}
												index = 3;
												continue;
											}
											index = 4;
											continue;
										}
										loop = 1;
										continue stateLoop;
									}
									index = 5;
									continue;
								}
								index = 7;
								continue;
						}
					}
				}
			}
		}
	}
}
