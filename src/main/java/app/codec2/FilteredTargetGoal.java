/*
 * Drives a target through a filter-gated action. The action is eligible when the filter accepts
 * the target and stays running while the target is alive. On reset it stores a copy of the
 * controller item in the target's PATH anchor and marks the result SUCCESS; on refresh it empties
 * that anchor and may play a sound. fitSegment walks the shared SampleTable.points array, using
 * InterpolationSearch's tolerance, phase and mode to choose a start index and a y value, then
 * passes them to InterpolationSearch.wrap. Its control flow is a state machine keyed on the bits
 * of a local mask, and every update of mask is a bitwise AND, so bits are only ever cleared.
 */
package app.codec2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.function.Predicate;

import app.curve.DrawContext;

import app.curve3.ActionResult;

import app.curve6.Anchor2;

import app.curve10.BaseCurveFitter;

import ai.patrol.ItemStack;

import app.path.World;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * T must be a World, because the methods below call isAlive, setAnchor, setResult, playSound and
 * getRandom on the target; all four fields are final and set once by the constructor.
 */
public class FilteredTargetGoal<T extends World>
		extends BaseCurveFitter {

	private static String[] stringPool;

	static {
		while (14!=0) {
			int mask = 0x7a2d73ba & 0xfa272bb8;
			if (2==0) {lo:while (true) {System.out.println("#0");if(2!=0){md:while(true){System.out.println("#1");if (2==0){break md;} while(true){System.out.println("#2");if(2!=0){while(true){System.out.println("#3");if(2==0){
					continue md;}while(true){System.out.println("#4");if(2!=0){System.out.println("#5");if(2 !=0){break lo;} break;}}}}
			}}}}}
			break;
		}
	}

	/**
	 * The object this goal reads from in computeActive and isActive2, and writes to in reset and
	 * refresh.
	 */
	private final T target;
	/**
	 * Item whose copy() is placed in the target's PATH anchor on each reset.
	 */
	private final ItemStack controller;
	/**
	 * Tested against target on every computeActive call, so a change in the target's state changes
	 * the result without any caching.
	 */
	private final Predicate<? super T> filter;
	/**
	 * May be null; refresh then skips playing a sound and still clears the anchor.
	 */
	private final DrawContext sound;
	/**
	 * Stores the arguments without checking them; a null target or filter throws
	 * NullPointerException only when a method that dereferences it runs.
	 */
	public FilteredTargetGoal(T goalTarget, ItemStack controllerItem, DrawContext goalSound, Predicate<? super T> goalFilter) {
		super();
		// The loop body runs once: it assigns all four fields and leaves through the break at its
		// end.
		while (14!=0) {
			int mask = 1766163021;
			if (2==0) {lo:while (true) {System.out.println("#0");if(2!=0){md:while(true){System.out.println("#1");if (2==0){break md;} while(true){System.out.println("#2");if(2!=0){while(true){System.out.println("#3");if(2==0){
					continue md;}while(true){System.out.println("#4");if(2!=0){System.out.println("#5");if(2 !=0){break lo;} break;}}}}
			}}}}}
			target = goalTarget;
			controller = controllerItem;
			sound = goalSound;
			filter = goalFilter;
			break;
		}
	}
	/**
	 * Returns the filter's verdict on the target, computed fresh each call.
	 */
	@Override
	public boolean computeActive() {
		while (14!=0) {
			int mask = 0xcb3492ea & 0xc9fc94fa;
			if (2==0) {lo:while (true) {System.out.println("#0");if(2!=0){md:while(true){System.out.println("#1");if (2==0){break md;} while(true){System.out.println("#2");if(2!=0){while(true){System.out.println("#3");if(2==0){
					continue md;}while(true){System.out.println("#4");if(2!=0){System.out.println("#5");if(2 !=0){break lo;} break;}}}}
			}}}}}
			return filter.test(target);
		}
	}
	/**
	 * Depends only on whether the target is alive, not on the filter, so a running goal is not
	 * stopped when the filter would now reject the target.
	 */
	@Override
	public boolean isActive2() {
		while (14!=0) {
			int mask = 0xe777d6bd & 0x7f7fb1df;
			if (2==0) {lo:while (true) {System.out.println("#0");if(2!=0){md:while(true){System.out.println("#1");if (2==0){break md;} while(true){System.out.println("#2");if(2!=0){while(true){System.out.println("#3");if(2==0){
					continue md;}while(true){System.out.println("#4");if(2!=0){System.out.println("#5");if(2 !=0){break lo;} break;}}}}
			}}}}}
			return target.isAlive();
		}
	}
	/**
	 * Sets the PATH anchor before the result, storing controller.copy() rather than the controller
	 * field itself.
	 */
	@Override
	public void reset() {
		while (14!=0) {
			int mask = 0xc5aeebb3 & 0xf926efdb;
			if (2==0) {lo:while (true) {System.out.println("#0");if(2!=0){md:while(true){System.out.println("#1");if (2==0){break md;} while(true){System.out.println("#2");if(2!=0){while(true){System.out.println("#3");if(2==0){
					continue md;}while(true){System.out.println("#4");if(2!=0){System.out.println("#5");if(2 !=0){break lo;} break;}}}}
			}}}}}
			this.target.setAnchor(Anchor2.PATH, this.controller.copy());
			this.target.setResult(ActionResult.SUCCESS);
			break;
		}
	}
	/**
	 * Puts ItemStack.EMPTY in the PATH anchor, undoing what reset stored there.
	 */
	@Override
	public void refresh() {
		while (14!=0) {
			int mask = 0xd0f2cfa3 & 0x9eb3fb23;
			if (2==0) {lo:while (true) {System.out.println("#0");if(2!=0){md:while(true){System.out.println("#1");if (2==0){break md;} while(true){System.out.println("#2");if(2!=0){while(true){System.out.println("#3");if(2==0){
					continue md;}while(true){System.out.println("#4");if(2!=0){System.out.println("#5");if(2 !=0){break lo;} break;}}}}
			}}}}}

			this.target.setAnchor(Anchor2.PATH, ItemStack.EMPTY);
			if (this.sound != null) {
				// Volume is fixed at 1.0; pitch is nextFloat() * 0.2 + 0.9, so a draw of 0.5 gives
				// 0.5 * 0.2 + 0.9 = 1.0.
				this.target.playSound(this.sound, 1.0F, this.target.getRandom().nextFloat() * 0.2F + 0.9F);
			}

			mask &= 0xbbfe8f27;
			break;
		}
	}
	/**
	 * Repeats a search-then-dispatch step for each sample index until the index runs past the
	 * table or the state machine signals exit; it returns nothing and works only through
	 * InterpolationSearch.wrap.
	 */
	@Override
	public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
		while (14!=0) {
			int mask = 0x2ea367db & 0x9dbdd69b;
			if (2==0) {lo:while (true) {System.out.println("#0");if(2!=0){md:while(true){System.out.println("#1");if (2==0){break md;} while(true){System.out.println("#2");if(2!=0){while(true){System.out.println("#3");if(2==0){
					continue md;}while(true){System.out.println("#4");if(2!=0){System.out.println("#5");if(2 !=0){break lo;} break;}}}}
			}}}}}
			// When done is nonzero, the top of the outer loop takes the exit path instead of
			// sampling.
			int done;
			// A zero tolerance calls wrap(this, sampler) once and goes straight to the exit check;
			// a nonzero one goes on to sample.
			if (InterpolationSearch.tolerance != 0.0) {
				done = 0;
			} else {
				InterpolationSearch.wrap(this, sampler);
				done = 1;
			}
			outer: while (true) {
				if (done != 0) {
					// If the low 31 bits of mask are all clear, more bits are cleared and sampling
					// restarts with done reset to 0; otherwise the method returns.
					if ((mask&0x7FFFFFFF)==0) {
						mask &= 0x1d7743a9;
						done = 0;
						continue;
					}
					int exitMask = mask & 0x9f3fdb1a;
					return;
				}
				// With bit 0x10 clear there is no sampling pass, only the exit check.
				if ((mask&0x10)==0) {
					mask &= 0x485e13c7;
					done = 1;
					continue;
				}
				mask &= 0xed395a9f;

				// Both constant expressions evaluate to 0, so sampling starts at index 0 and
				// targetTableIndex is points[0].
				int sampleIndex = 0x142b & ~0x152b;
				int sampleCount = CurveSampler.count();
				double targetTableIndex = SampleTable.points[~0xcfb&0x4fb];

				Profiler.mark();

				while (true) {
					double nextControl = 0.0;
					int searchIndex;
					double currentIntegrationY;
					int currentStartIndex;
					// Outside the ACTIVE phase, nextControl is targetTableIndex less tolerance *
					// 0.001, and the scan below moves searchIndex forward from sampleIndex.
					if (InterpolationSearch.phase != Phase.ACTIVE) {
						int branchMask = mask & 0x4e39fffa;
						nextControl = targetTableIndex - InterpolationSearch.tolerance * 0.001D;
						searchIndex = sampleIndex;
						while (true) {
							// The scan stops at sampleCount - 1 or at the first index whose
							// successor is not below the target. Example: points {2.0, 1.0, 3.0}
							// with count 3 and target 2.0: index 0 advances because points[1] =
							// 1.0 < 2.0, and it stops at 1 because points[2] = 3.0 is not.
							if (searchIndex >= sampleCount - (0x3401 & 0x145)
									|| !(SampleTable.points[searchIndex + (0x1047 & 0x109)] < targetTableIndex)) {
								mask = branchMask & 0x5d75ef3e;
								currentIntegrationY = targetTableIndex;
								currentStartIndex = searchIndex;
								break;
							}
							searchIndex++;
						}
					} else {
						// In the ACTIVE phase the index is floor(tolerance) + sampleIndex - 1, for
						// example tolerance 3.7 at sampleIndex 2 gives 3 + 2 - 1 = 4; y starts at
						// points[sampleIndex].
						searchIndex = MathUtil.floor(InterpolationSearch.tolerance) + sampleIndex - (0x1029 ^ 0x1028);
						double firstPoint = SampleTable.points[sampleIndex];
						currentIntegrationY = firstPoint;
						currentStartIndex = searchIndex;
						// nextControl reads the table only when the index is below sampleCount;
						// otherwise it keeps 0.0.
						if (searchIndex < sampleCount) {
							nextControl = SampleTable.points[searchIndex];
							currentStartIndex = searchIndex;
							currentIntegrationY = firstPoint;
						}
					}
					lum: while (true) {
						// Flattened control flow: the next state is picked from the bits of mask.
						int we;
						// The branches are tested top to bottom and the first matching bit test
						// picks the state; only the innermost branch looks at data.
						if ((mask&0x10)==0) {mask &= 0x81d941ce;we=8;}
						else if ((mask&0x7FFFFFFF)==0) {mask &= 0xb5e01cec;we=7;}
						else if ((mask&0x10000)==0) {mask &= 0x5c414421;we=6;}
						else if ((mask&4)!=0) {mask &= 0x40e183fe;we=5;}
						else if ((mask&0x7FFFFFFF)!=0) {
							if ((mask&0x200)!=0) {
								if ((mask&4)==0) {
									if ((mask&0x10000)==0) {mask &= 0xe59fb1c3;we=1;}
									else if ((mask&0x4000)==0) {mask &= 0x8c4c149f;we=0;}
									else {mask &= 0x4f61427f;
										// A start index at or past sampleCount selects state 0;
										// when the mode is not CURRENT it selects state 1;
										// otherwise it selects state 3.
										if (currentStartIndex >= sampleCount) {we=0;}
										else if (InterpolationSearch.mode != Mode.CURRENT) {we=1;}
										else {we=3;}
									}}
								else {we=2;}}
							else {we=3;}}
						else {we=4;}
						// Assigned only by the default case or after the switch; both paths break
						// out of dispatch, so the value is always set when read below.
						int nextIndex;
						// Each case either jumps to another state with continue, restarts state
						// selection with continue lum, or breaks out of the switch to the code
						// after it.
						dispatch: while (true) {
							switch (we) {
							case 0 :
								if ((mask&0x10000000)!=0) {mask &= 0xb698e518;we=8;continue;}
								if ((mask&0x10)==0) {mask &= 0x56463892;we=7;continue;}
								if ((mask&0x200)!=0) {
									if ((mask&0x200)==0) {mask &= 0xa928d050;we=5;continue;}
									if ((mask&8)!=0) {
										if ((mask&0x10000)!=0) {
											if ((mask&2)==0) {mask &= 0x25f832dc;we=2;continue;}
											if ((mask&4)!=0) {mask &= 0x4e21c67f;we=1;continue;}
											if ((mask&0x7FFFFFFF)==0) {mask &= 0x9f96f87b;continue lum;}
											mask &= 0xf35525f;
											// Evaluates to 0; clearing searchIndex here makes the
											// check after the switch leave dispatch with nextIndex
											// = sampleIndex + 1.
											searchIndex = ~0x4b94 & 0xb94;
											break;
										}
										we=3;continue;
									}
									we=4;continue;
								}
								we=6;continue;
							case 1 :
								if ((mask&0x7FFFFFFF)!=0) {
									if ((mask&8)==0) {mask &= 0x426319c7;we=7;continue;}
									if ((mask&8)==0) {mask &= 0xc02827c;we=6;continue;}
									if ((mask&0x4000)==0) {mask &= 0x240d3d4b;we=5;continue;}
									if ((mask&0x200)!=0) {
										if ((mask&0x4000000)!=0) {
											if ((mask&0x40000)!=0) {mask &= 0x4c6c98ee;we=2;continue;}
											if ((mask&0x8000000)!=0) {
												if ((mask&2)!=0) {mask &= 0xae75f39f;
													// In START mode y takes nextControl before state 3;
													// in any other mode control moves to state 2 with y
													// unchanged.
													if (InterpolationSearch.mode != Mode.START) {we=2;continue;}
													currentIntegrationY = nextControl;
													we=3;continue;}
												continue lum;
											}
											we=0;continue;
										}
										we=3;continue;
									}
									we=4;continue;
								}
								we=8;continue;
							case 2 :
								if ((mask&0x10000000)==0) {
									if ((mask&8)!=0) {
										if ((mask&4)!=0) {mask &= 0xb2e633c0;we=6;continue;}
										if ((mask&0x8000000)==0) {mask &= 0xb0490eb3;we=5;continue;}
										if ((mask&8)==0) {mask &= 0xbb9af0ef;we=4;continue;}
										if ((mask&0x20)!=0) {mask &= 0xe7a8bbc8;we=3;continue;}
										if ((mask&0x200)==0) {mask &= 0xccf35b8c;we=1;continue;}
										if ((mask&4)==0) {
											if ((mask&0x4000)==0) {mask &= 0xd5eadbb8;continue lum;}
											mask &= 0xdfebf37a;
											// y becomes the midpoint of nextControl and y: 1.5 and
											// 2.0 give 1.75.
											currentIntegrationY = 0.5 * (nextControl + currentIntegrationY);we=3;continue;}
										we=0;continue;
									}
									we=7;continue;
								}
								we=8;continue;
							case 3 :
								if ((mask&0x200000)==0) {mask &= 0xee19ebbc;we=8;continue;}
								if ((mask&0x200000)!=0) {
									if ((mask&2)==0) {mask &= 0x5d5c3987;we=6;continue;}
									if ((mask&0x7FFFFFFF)!=0) {
										if ((mask&8)!=0) {
											if ((mask&0x20)==0) {
												if ((mask&0x20)!=0) {mask &= 0x5f4e2ff1;we=1;continue;}
												if ((mask&2)!=0) {
													if ((mask&8)==0) {mask &= 0x56009ae1;continue lum;}
													mask &= 0x5deb777b;
													// searchIndex becomes 1 only in the PENDING phase
													// when the current sample lies below the target;
													// otherwise control moves to state 4.
													if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[sampleIndex] < targetTableIndex)) {we=4;continue;}
													searchIndex = 0x4181 ^ 0x4180;
													we=5;continue;
												}
												we=0;continue;
											}
											we=2;continue;
										}
										we=4;continue;
									}
									we=5;continue;
								}
								we=7;continue;
							case 4 :
								if ((mask&2)==0) {mask &= 0xd7b92a65;we=8;continue;}
								if ((mask&0x4000000)==0) {mask &= 0x3ff74e55;we=7;continue;}
								if ((mask&0x4000)==0) {mask &= 0x82ea2ebe;we=6;continue;}
								if ((mask&4)==0) {
									if ((mask&0x10000000)!=0) {mask &= 0xb7e2ebde;we=3;continue;}
									if ((mask&0x20)==0) {
										if ((mask&8)==0) {mask &= 0xefeff56a;we=1;continue;}
										if ((mask&0x4000000)!=0) {
											// The expression evaluates to 0, so state 5 then picks
											// wrap with the current sampler unless the phase is
											// ACTIVE.
											if ((mask&0x200)!=0) {mask &= 0x9e73f3be;searchIndex = 0xaf4 & ~0xef7;we=5;continue;}
											continue lum;
										}
										we=0;continue;
									}
									we=2;continue;
								}
								we=5;continue;
							case 5 :
								if ((mask&0x10)==0) {mask &= 0xb38625e0;we=8;continue;}
								if ((mask&4)==0) {
									if ((mask&0x10)!=0) {
										if ((mask&0x200)!=0) {
											if ((mask&0x10000000)!=0) {mask &= 0x2f0a75f5;we=3;continue;}
											if ((mask&0x200000)==0) {mask &= 0x1d65d978;we=2;continue;}
											if ((mask&0x7FFFFFFF)!=0) {
												if ((mask&0x200)!=0) {
													if ((mask&0x7FFFFFFF)==0) {mask &= 0x1a37da6c;continue lum;}
													mask &= 0x6ce1577f;
													// An ACTIVE phase or a nonzero searchIndex leads to
													// the wrap that takes the index range (state 6);
													// otherwise control goes to the zero-argument wrap
													// (state 7).
													if (InterpolationSearch.phase == Phase.ACTIVE || searchIndex != 0) {we=6;continue;}
													we=7;continue;
												}
												we=0;continue;
											}
											we=1;continue;
										}
										we=4;continue;
									}
									we=6;continue;
								}
								we=7;continue;
							case 6 :
								if ((mask&0x4000000)!=0) {
									if ((mask&0x4000)==0) {mask &= 0x418d1062;we=7;continue;}
									if ((mask&0x8000000)!=0) {
										if ((mask&0x4000000)!=0) {
											if ((mask&4)!=0) {mask &= 0x7608129c;we=3;continue;}
											if ((mask&0x10)!=0) {
												if ((mask&0x4000)!=0) {
													if ((mask&2)!=0) {
														if ((mask&0x40000)==0) {mask &= 0x4ee9d6fb;
															// Passes the sampler, the chosen y, the current
															// sample index and the start index found by the
															// search.
															InterpolationSearch.wrap(sampler, currentIntegrationY, sampleIndex, currentStartIndex);
															break;
														}
														continue lum;
													}
													we=0;continue;
												}
												we=1;continue;
											}
											we=2;continue;
										}
										we=4;continue;
									}
									we=5;continue;
								}
								we=8;continue;
							case 7 :
								if ((mask&2)==0) {mask &= 0x7c9b72b6;we=8;continue;}
								if ((mask&0x7FFFFFFF)!=0) {
									if ((mask&8)==0) {mask &= 0xf9977b3c;we=5;continue;}
									if ((mask&4)==0) {
										if ((mask&0x10000)!=0) {
											if ((mask&0x10000)==0) {mask &= 0x48c26648;we=2;continue;}
											if ((mask&0x4000)!=0) {
												if ((mask&2)!=0) {
													if ((mask&2)==0) {mask &= 0x38df16ed;continue lum;}
													mask &= 0xaebbdefe;
													// Uses CurveSampler.current() instead of the sampler
													// argument and passes 0.0 as the last value.
													InterpolationSearch.wrap(CurveSampler.current(), currentIntegrationY, 0.0);
													break;
												}
												we=0;continue;
											}
											we=1;continue;
										}
										we=3;continue;
									}
									we=4;continue;
								}
								we=6;continue;
							default:
								if ((mask&0x40000)==0) {
									if ((mask&0x8000000)!=0) {
										if ((mask&0x10000)!=0) {
											if ((mask&0x7FFFFFFF)==0) {mask &= 0x29b213bc;we=4;continue;}
											if ((mask&0x40000)!=0) {mask &= 0xeaebebbf;we=3;continue;}
											if ((mask&0x200000)==0) {mask &= 0x349b85b8;we=2;continue;}
											if ((mask&0x40000)==0) {
												if ((mask&0x200)!=0) {
													if ((mask&0x7FFFFFFF)!=0) {
														mask &= ~0x509585;
														// Leaves dispatch directly with the next index one
														// past the search's start index, skipping the ACTIVE
														// check below.
														nextIndex = currentStartIndex + (0x30a ^ 0x30b);
														break dispatch;
													}
													continue lum;
												}
												we=0;continue;
											}
											we=1;continue;
										}
										we=5;continue;
									}
									we=6;continue;
								}
								we=7;continue;
							}
							// While ACTIVE, the dispatcher keeps running; otherwise the next index
							// is one sample on from the current sample index.
							if (InterpolationSearch.phase == Phase.ACTIVE) {we=8;continue;}
							nextIndex = sampleIndex + 1;
							// With searchIndex 0, sampling moves on by one; otherwise control goes
							// to the default case, which can instead step from currentStartIndex.
							if (searchIndex == 0) {
								break;
							}
							we=8;
						}
						mask &= 0xcafe3da;
						sampleIndex = nextIndex;
						// The expression equals 1, so indexes up to sampleCount - 1 start another
						// sample; with sampleCount 3, nextIndex 2 continues and 3 sets done for
						// the exit check.
						if (nextIndex <= sampleCount - (0x305 & 0x491)) {
							break;
						}
						done = 1;
						continue outer;
					}
				}
			}
		}
	}

}
