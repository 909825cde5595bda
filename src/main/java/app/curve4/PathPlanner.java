/*
 * Gathers candidate positions around an agent, walks sampled curve points in windows, and grows
 * branching plant blocks in a world. execute casts the creature to an Agent and passes it to plan,
 * which scans a box of offsets around the agent's block and stores the ones whose chunk key is
 * among the level's chunk positions. It stores them on the agent's blackboard under CANDIDATES,
 * the one key getRequiredKinds reports. computeSegments reads SampleTable.points,
 * CurveSampler.count() and the static tolerance, phase and mode of InterpolationSearch, and passes
 * each window it builds to an InterpolationSearch.wrap overload. spawnPath and grow are static,
 * share no state with the rest, and recurse once per branch.
 */
package app.curve4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;
import java.util.Set;

import app.audio.resample.Creature;

import app.pathing.PackedVec3i;
import app.geometry.Blocks;
import app2.WorldGenLevel;

import app.curve10.agent.Agent;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Blackboard;
import app.curve17.BaseHandler;

import app.curve18.CurveSampler;
import app.curve18.Option;

import app.math.InterpolationSearch;
import app.math.Keys;

import app.curve19.MutableBlockPos;

public class PathPlanner extends BaseHandler {
	private static String[] names;

	static {
		int i;
		guard: while (14 != 0) {
			if (5 != 0) break;
			System.out.println("#0");  if (5 == 0) continue;
			System.out.println("#1");  if (5 == 0)
				break;
			while (5 != 0) {
				System.out.println("#2");  if (5 == 0) continue;
				while (5 != 0) {
					System.out.println("#3");  if (5 == 0) continue guard;
					while (5 != 0) {
						System.out.println("#4");  if (5 == 0) continue;
						System.out.println("#5");  if (5 == 0) continue;
						break guard;
					}
				}
			}
		}
		i = 0x1c7ac2c4 & 0x1ebedef4; }

	public PathPlanner() {
		super(40);
		while (14 != 0) {
			if (16 != 0) break;
			System.out.println("#0");  if (16 == 0) continue;
			System.out.println("#1");  if (16 == 0)
				break;
			while (16 != 0) {
				System.out.println("#2");  if (16 == 0) continue;
				while (16 != 0) {
					System.out.println("#3");  if (16 == 0) continue;
					while (16 != 0) {
						System.out.println("#4");  if (16 == 0) continue;
						System.out.println("#5");  if (16 == 0) continue;
						break;
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the candidate list from nothing on each call, so a result from an earlier call
	 * never carries over; the list is raw and holds whatever Option.of returns.
	 */
	public void plan(Context2 context, Agent agent) {
		int i;
		guard: while (14 != 0) {
			if (14 != 0) break;
			System.out.println("#0");  if (14 == 0) continue;
			System.out.println("#1");  if (14 == 0)
				break;
			while (14 != 0) {
				System.out.println("#2");  if (14 == 0) continue;
				while (14 != 0) {
					System.out.println("#3");  if (14 == 0) continue guard;
					while (14 != 0) {
						System.out.println("#4");  if (14 == 0) continue;
						System.out.println("#5");  if (14 == 0) continue;
						break guard;
					}
				}
			}
		}
		i = 0x4f96a507 & ~0x499060;
		// One mutable position object from the context goes into every Option.of call made by the
		// scan.
		MutableBlockPos mutablePos = context.getMutablePos();
		PackedVec3i pos = agent.getBlockPos();
		List newArrayList = Lists.newArrayList();
		int spare = 0xa01 ^ 0xa05;
		// dx runs from -4 up to the bound 0x526c & 0x885, which evaluates to 4, giving nine
		// columns.
		int dx = -4;
		int mask;
		// Scan the box of offsets around the agent's position
		while (true) {
			// With i as set above, bit 0x80000 is clear and the masks keep every bit the inner
			// tests check, so each pass scans one dx column and the outer break only fires once dx
			// passes 4.
			if ((i & 0x80000) != 0) {
				mask = i & 0x72bf401;
			} else {
				mask = i & 0xcf6737bd;
				if (dx <= (0x526c & 0x885)) {
					// dy covers -2 to 2, since 0x586f & 0x2302 evaluates to 2.
					int dy = -2;
					scanY: while (true) {
						if ((mask & 0x1000000) != 0) {
							mask &= 0x6f9fa705;
							if (dy <= (0x586f & 0x2302)) {
								// dz covers -4 to 4 (0xffff8829 ^ 0xffff882d is 4), so the box
								// holds 9 × 5 × 9 = 405 offsets, each checked once.
								int dz = -4;
								while (true) {
									if ((mask & 1) != 0) {
										mask &= 0xfef2dbd;
										if (dz <= (0xffff8829 ^ 0xffff882d)) {
											PackedVec3i offset = pos.offset(dx, dy, dz);
											// An offset is kept only when the key of the chunk
											// holding it is in the level's chunk position set;
											// near a chunk edge, offsets reaching into a chunk
											// absent from that set are dropped.
											if (agent.getLevel().getChunks().getPositions()
													.contains(context.chunkAt(offset).key())) {
												newArrayList.add(Option.of(mutablePos, offset));
											}
											mask &= 0x8f26bd4d;
											dz++;
											continue;
										}
									}
									// Reached once dz passes 4: moves to the next dy layer, where
									// dz restarts at -4.
									if ((mask & 0x2000000) != 0) {
										mask &= 0x5f7ffd55;
										dy++;
										continue scanY;
									}
								}
							}
						}
						// Reached once dy passes 2, which ends this dx column.
						if ((mask & 1) != 0) {
							break;
						}
						mask &= 0xcd156ed9;
					}
					i = mask & 0xbff6b767;
					dx++;
					continue;
				}
			}
			if ((mask & 0x7fffffff) != 0) {
				break;
			}
			i = mask & 0xf36c6680;
		}

		int tail = mask & 0x7fbfa527;
		Blackboard blackboard = agent.getBlackboard();
		// An empty scan removes the key rather than storing an empty list, so readers find no
		// CANDIDATES entry at all.
		if (newArrayList.isEmpty()) {
			tail &= 0xcf0735bd;
			blackboard.remove(Keys.CANDIDATES);
		} else {
			blackboard.put(Keys.CANDIDATES, newArrayList);
		}

		int rest = tail & 0xef96656d;
	}

	/**
	 * Reports only CANDIDATES, the one key plan writes or removes.
	 */
	@Override
	public Set<Keys<?>> getRequiredKinds() {
		int i;
		guard: while (18 != 0) {
			if (2 != 0) break;
			System.out.println("#0");  if (2 == 0) continue;
			System.out.println("#1");  if (2 == 0)
				break;
			while (2 != 0) {
				System.out.println("#2");  if (2 == 0) continue;
				while (2 != 0) {
					System.out.println("#3");  if (2 == 0) continue guard;
					while (2 != 0) {
						System.out.println("#4");  if (2 == 0) continue;
						System.out.println("#5");  if (2 == 0) continue;
						break guard;
					}
				}
			}
		}
		i = 0xbde0105b & 0xf92fba79;
		return ImmutableSet.of(Keys.CANDIDATES);
	}

	/**
	 * The cast throws ClassCastException for a creature that is not an Agent, before any scan
	 * runs.
	 */
	@Override
	public void execute(Context2 context, Creature creature) {
		int i;
		guard: while (18 != 0) {
			if (2 != 0) break;
			System.out.println("#0");  if (2 == 0) continue;
			System.out.println("#1");  if (2 == 0)
				break;
			while (2 != 0) {
				System.out.println("#2");  if (2 == 0) continue;
				while (2 != 0) {
					System.out.println("#3");  if (2 == 0) continue guard;
					while (2 != 0) {
						System.out.println("#4");  if (2 == 0) continue;
						System.out.println("#5");  if (2 == 0) continue;
						break guard;
					}
				}
			}
		}
		i = 0x162170e4 & 0xbfe45ef7;
		plan(context, (Agent) creature);
	}

	/**
	 * Splits the sample points into windows and hands each to InterpolationSearch.wrap. With a
	 * nonzero tolerance, index walks from 0. In ACTIVE phase a window spans floor(tolerance)
	 * points; in other phases it spans the run of points after index that stay below the first
	 * point. An ACTIVE window whose end reaches count gets no wrap call and ends the walk. Every
	 * other window yields one wrap call, with either the window bounds or CurveSampler.current()
	 * and 0.0. The walk then resumes after the window or at the next index.
	 */
	@Override
	public void computeSegments(CurveSampler curveSampler, CurveFlattener curveFlattener) {
		int i;

		guard: while (14 != 0) {
			if (4 != 0) break;
			System.out.println("#0");  if (4 == 0) continue;
			System.out.println("#1");  if (4 == 0)
				break;
			while (4 != 0) {
				System.out.println("#2");  if (4 == 0) continue;
				while (4 != 0) {
					System.out.println("#3");  if (4 == 0) continue guard;
					while (4 != 0) {
						System.out.println("#4");  if (4 == 0) continue;
						System.out.println("#5");  if (4 == 0) continue;
						break guard;
					}
				}
			}
		}
		i = 0xbae6fe87 & 0xbfd6bfbf;
		int finished;
		// Without a tolerance the search is only set up
		if (InterpolationSearch.tolerance != 0.0) {
			finished = 0;
		} else {
			InterpolationSearch.wrap(this, curveSampler);
			finished = 1;
		}
		// i is nonzero here, so once finished is set, the next check returns; with zero tolerance
		// that happens before any window is built.
		run: while (true) {
			if (finished != 0) {
				if ((i & 0x7fffffff) != 0) {
					int rest = i & 0xeb56aeee;
					return;
				}
				finished = 0;
				continue;
			}
			if ((i & 0x20) == 0) {
				i &= 0xa8ccaeee;
				// Both constants evaluate to 0, so the walk starts at index 0 and first is
				// points[0], the reference value for every non-ACTIVE window.
				int index = 0x259a & ~0x3fbb;
				int count = CurveSampler.count();
				double first = SampleTable.points[0x174b & ~0x17cb];
				Profiler.mark();
				while (true) {
					double target = 0.0;
					int end;
					double value;
					int endIndex;
					if (InterpolationSearch.phase != Phase.ACTIVE) {
						int masked = i & 0xbeefefe7;
						// target sits just below first, by tolerance thousandths; for example,
						// first 5.0 and tolerance 2.0 give 4.998.
						target = first - InterpolationSearch.tolerance * 0.001;
						end = index;
						// end moves forward while the following point is below first and end stays
						// short of count - 1; for example, points 5, 3, 4, 6 from index 0 give end
						// 2, since 6 stops the run.
						while (true) {
							if (end >= count - (0x4822 ^ 0x4823)
									|| !(SampleTable.points[end + (0x725 & 0x4041)] < first)) {
								i = masked & 0xaef4aed7;
								value = first;
								endIndex = end;
								break;
							}
							end++;
						}
					} else {
						// The window holds floor(tolerance) points ending at endIndex; for
						// example, tolerance 3.7 at index 0 gives end 2, value points[0] and
						// target points[2]. When end reaches count, target stays 0.0 and goes
						// unused.
						end = MathUtil.floor(InterpolationSearch.tolerance) + index - (0xf05 & 0x2071);
						double start = SampleTable.points[index];
						value = start;
						endIndex = end;
						if (end < count) {
							target = SampleTable.points[end];
							endIndex = end;
							value = start;
						}
					}
					// For the value i holds here, the bit tests reach the last else: step 0 when
					// the window end reaches count, step 1 when mode is not CURRENT, and step 3
					// otherwise.
					dispatch: while (true) {
						int step;
						if ((i & 0x80000) != 0) {
							i &= 0x2fa1e32;
							step = 8;
						} else if ((i & 0x7fffffff) != 0) {
							if ((i & 0x10000) == 0) {
								if ((i & 0x4000000) == 0) {
									if ((i & 0x7fffffff) != 0) {
										if ((i & 0x2000) == 0) {
											i &= 0x85998ba5;
											step = 3;
										} else if ((i & 0x80000) != 0) {
											i &= 0xa67a185a;
											step = 2;
										} else if ((i & 0x20) != 0) {
											i &= 0x8807c0f3;
											step = 1;
										} else if ((i & 0x100000) != 0) {
											i &= 0x65f8ed4;
											step = 0;
										} else {
											i &= 0xf85cbeb7;
											if (endIndex >= count) {
												step = 0;
											} else if (InterpolationSearch.mode != Mode.CURRENT) {
												step = 1;
											} else {
												step = 3;
											}
										}
									} else {
										step = 4;
									}
								} else {
									step = 5;
								}
							} else {
								step = 6;
							}
						} else {
							step = 7;
						}
						int next;
						transition: while (true) {
							switch (step) {
								case 0:
									if ((i & 0x10000) != 0) {
										i &= 0x5cbdb5a8;
										step = 8;
										continue;
									}
									if ((i & 0x800) != 0) {
										if ((i & 0x1000000) != 0) {
											i &= 0x31891eb3;
											step = 6;
											continue;
										}
										if ((i & 0x20) == 0) {
											if ((i & 0x800) != 0) {
												if ((i & 0x200) != 0) {
													if ((i & 0x10000) != 0) {
														i &= 0x1c390439;
														step = 2;
														continue;
													}
													if ((i & 0x400000) == 0) {
														i &= 0xee3a6868;
														step = 1;
														continue;
													}
													if ((i & 0x100) != 0) {
														i &= 0xeeb58c56;
														continue dispatch;
													}
													i &= 0xae6caebf;
													// Step 0 clears the end flag and leaves the switch
													// with no wrap call for this window.
													end = 0x964 & ~0x976;
													break;
												}
												step = 3;
												continue;
											}
											step = 4;
											continue;
										}
										step = 5;
										continue;
									}
									step = 7;
									continue;
								case 1:
									if ((i & 0x400) != 0) {
										if ((i & 0x8000) != 0) {
											if ((i & 0x80000) == 0) {
												if ((i & 0x40000) != 0) {
													if ((i & 0x400) == 0) {
														i &= 0xad6d9f3a;
														step = 4;
														continue;
													}
													if ((i & 4) == 0) {
														i &= 0x5c800208;
														step = 3;
														continue;
													}
													if ((i & 0x40000) == 0) {
														i &= 0x9c670be1;
														step = 2;
														continue;
													}
													if ((i & 0x2000) != 0) {
														if ((i & 0x80000) == 0) {
															i &= 0xef55bfee;
															// In START mode value becomes target and goes on to
															// step 3; any other non-CURRENT mode goes to step 2
															// first.
															if (InterpolationSearch.mode != Mode.START) {
																step = 2;
																continue;
															}
															value = target;
															step = 3;
															continue;
														}
														continue dispatch;
													}
													step = 0;
													continue;
												}
												step = 5;
												continue;
											}
											step = 6;
											continue;
										}
										step = 7;
										continue;
									}
									step = 8;
									continue;
								case 2:
									if ((i & 0x4000000) == 0) {
										if ((i & 0x40000) == 0) {
											i &= 0x1ba50b88;
											step = 7;
											continue;
										}
										if ((i & 0x800) != 0) {
											if ((i & 0x4000000) != 0) {
												i &= 0x2e9eafe5;
												step = 5;
												continue;
											}
											if ((i & 0x20) != 0) {
												i &= 0x3be09c8d;
												step = 4;
												continue;
											}
											if ((i & 0x7fffffff) != 0) {
												if ((i & 0x80) != 0) {
													if ((i & 0x1000000) != 0) {
														i &= 0x28e542b0;
														step = 0;
														continue;
													}
													if ((i & 0x100000) != 0) {
														i &= 0xcab3c9ab;
														continue dispatch;
													}
													i &= ~0xa94148;
													// Modes other than START and CURRENT use the
													// midpoint of target and value; for example, value
													// 5.0 and target 4.998 give 4.999.
													value = 0.5 * (target + value);
													step = 3;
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
								case 3:
									if ((i & 0x7fffffff) == 0) {
										i &= 0x9d327024;
										step = 8;
										continue;
									}
									if ((i & 0x40) == 0) {
										if ((i & 0x800) == 0) {
											i &= 0x1a4887af;
											step = 6;
											continue;
										}
										if ((i & 0x8000000) == 0) {
											i &= 0x6d5b15b2;
											step = 5;
											continue;
										}
										if ((i & 0x200) == 0) {
											i &= 0xd5864f95;
											step = 4;
											continue;
										}
										if ((i & 0x100000) == 0) {
											if ((i & 4) != 0) {
												if ((i & 0x8000000) != 0) {
													if ((i & 0x4000000) != 0) {
														i &= 0x9f7e792d;
														continue dispatch;
													}
													i &= 0xfc4caeb6;
													// end is reused as a flag here: it becomes 1 only in
													// PENDING phase when the window's first point is
													// below first, and step 4 sets it to 0 otherwise; at
													// index 0 the two values are equal, so it stays 0.
													if (InterpolationSearch.phase != Phase.PENDING
															|| !(SampleTable.points[index] < first)) {
														step = 4;
														continue;
													}
													end = 0x1380 ^ 0x1381;
													step = 5;
													continue;
												}
												step = 0;
												continue;
											}
											step = 1;
											continue;
										}
										step = 2;
										continue;
									}
									step = 7;
									continue;
								case 4:
									if ((i & 0x800) == 0) {
										i &= 0x2b40667a;
										step = 8;
										continue;
									}
									if ((i & 0x2000) == 0) {
										i &= 0x3d768d5f;
										step = 7;
										continue;
									}
									if ((i & 0x40) == 0) {
										if ((i & 0x200) == 0) {
											i &= 0xd6dd62da;
											step = 5;
											continue;
										}
										if ((i & 0x80) == 0) {
											i &= 0xf61a8578;
											step = 3;
											continue;
										}
										if ((i & 2) == 0) {
											i &= 0x6a67bf0b;
											step = 2;
											continue;
										}
										if ((i & 0x800) != 0) {
											if ((i & 0x20) == 0) {
												if ((i & 0x7fffffff) != 0) {
													i &= 0xb95ebebe;
													end = ~0x5569 & 0x5549;
													step = 5;
													continue;
												}
												continue dispatch;
											}
											step = 0;
											continue;
										}
										step = 1;
										continue;
									}
									step = 6;
									continue;
								case 5:
									if ((i & 0x20) == 0) {
										if ((i & 2) != 0) {
											if ((i & 0x100000) == 0) {
												if ((i & 0x200) == 0) {
													i &= 0x1b0c7bda;
													step = 4;
													continue;
												}
												if ((i & 0x8000) == 0) {
													i &= 0x687d8108;
													step = 3;
													continue;
												}
												if ((i & 0x100) != 0) {
													i &= 0xd98cd1d1;
													step = 2;
													continue;
												}
												if ((i & 0x400) != 0) {
													if ((i & 0x20000000) == 0) {
														i &= 0x9fabc52f;
														step = 0;
														continue;
													}
													if ((i & 0x80000) != 0) {
														i &= 0x3eeacf90;
														continue dispatch;
													}
													i &= 0xef77fef7;
													// ACTIVE phase or a set flag sends the window with
													// its bounds to step 6; otherwise step 7 sends only
													// the value against the current sampler.
													if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
														step = 6;
														continue;
													}
													step = 7;
													continue;
												}
												step = 1;
												continue;
											}
											step = 6;
											continue;
										}
										step = 7;
										continue;
									}
									step = 8;
									continue;
								case 6:
									if ((i & 0x100000) == 0) {
										if ((i & 0x100000) == 0) {
											if ((i & 0x200) == 0) {
												i &= 0xf61c93c4;
												step = 5;
												continue;
											}
											if ((i & 0x2000) == 0) {
												i &= 0x8e0934b1;
												step = 4;
												continue;
											}
											if ((i & 0x7fffffff) == 0) {
												i &= 0xc30b96d2;
												step = 3;
												continue;
											}
											if ((i & 0x800) == 0) {
												i &= 0xf392787f;
												step = 2;
												continue;
											}
											if ((i & 0x400) == 0) {
												i &= 0x9087a4ce;
												step = 1;
												continue;
											}
											if ((i & 0x400000) != 0) {
												if ((i & 0x40) != 0) {
													i &= 0x45753bad;
													continue dispatch;
												}
												i &= 0xba4dbeee;
												// Passes the chosen value with the window's first
												// and last index.
												InterpolationSearch.wrap(curveSampler,
														value, index, endIndex);
												break;
											}
											step = 0;
											continue;
										}
										step = 7;
										continue;
									}
									step = 8;
									continue;
								case 7:
									if ((i & 0x100000) != 0) {
										i &= 0x22b42b17;
										step = 8;
										continue;
									}
									if ((i & 4) != 0) {
										if ((i & 0x4000000) != 0) {
											i &= 0x38a8cb9b;
											step = 5;
											continue;
										}
										if ((i & 0x100000) == 0) {
											if ((i & 0x1000000) != 0) {
												i &= 0xf933c039;
												step = 3;
												continue;
											}
											if ((i & 0x40) == 0) {
												if ((i & 0x1000000) != 0) {
													i &= 0xe07276b1;
													step = 1;
													continue;
												}
												if ((i & 0x10000) == 0) {
													if ((i & 0x100000) != 0) {
														i &= 0x15799e37;
														continue dispatch;
													}
													i &= 0xb8fcaeb7;
													// The window bounds are not passed here, only the
													// value and 0.0 against CurveSampler.current().
													InterpolationSearch.wrap(CurveSampler.current(),
															value, 0.0);
													break;
												}
												step = 0;
												continue;
											}
											step = 2;
											continue;
										}
										step = 4;
										continue;
									}
									step = 6;
									continue;
								default:
									if ((i & 0x200) == 0) {
										i &= 0x97d88328;
										step = 7;
										continue;
									}
									if ((i & 0x10000) == 0) {
										if ((i & 0x8000000) != 0) {
											if ((i & 0x2000) != 0) {
												if ((i & 0x8000) == 0) {
													i &= 0xa18b254f;
													step = 3;
													continue;
												}
												if ((i & 0x400) != 0) {
													if ((i & 0x80000) != 0) {
														i &= 0x6a0e12bb;
														step = 1;
														continue;
													}
													if ((i & 0x40000) != 0) {
														if ((i & 0x400) == 0) {
															i &= 0x36bdcad6;
															continue dispatch;
														}
														i &= 0xb954fe8e;
														// The walk resumes one past the window end; for
														// example, window 0 to 2 gives next 3.
														next = endIndex + (0x93 & 0x5749);
														break transition;
													}
													step = 0;
													continue;
												}
												step = 2;
												continue;
											}
											step = 4;
											continue;
										}
										step = 5;
										continue;
									}
									step = 6;
									continue;
							}
							// In FIXED phase every window advances past its end, including one cut
							// short at count. In other phases next is index + 1 when the flag is
							// 0.
							if (InterpolationSearch.phase == Phase.ACTIVE) {
								step = 8;
								continue;
							}
							// A set flag, which only PENDING phase produces, sends non-ACTIVE
							// windows to the default step as well, so they skip past their end;
							// for example, PENDING with points 5, 3, 4, 6 at index 1 wraps window
							// 1 to 2 and resumes at 3.
							next = index + 1;
							if (end == 0) {
								break;
							}
							step = 8;
						}
						i &= 0xfefdffde;
						index = next;
						// Stops once next passes count - 1; setting finished makes the run loop
						// return.
						if (next <= count - (0x3140 ^ 0x3141)) {
							break;
						}
						finished = 1;
						continue run;
					}
				}
			}
			finished = 1;
		}
	}

	/**
	 * Grows a branching plant down from start through air: a run of one to four plant blocks, then
	 * one to three branches, each a step to the side of the run's last block that grows on the same
	 * way, four branchings deep at most and never more than size blocks sideways from start.
	 */
	public static void spawnPath(WorldGenLevel level, PackedVec3i start, Random random, int size) {
		grow(level, start, start, random, size, 0);
	}

	/**
	 * depth counts branchings from start; the run is placed before any branching, so each branch
	 * starts beside a block that was actually set.
	 */
	private static void grow(WorldGenLevel level, PackedVec3i start, PackedVec3i pos, Random random, int size, int depth) {
		PackedVec3i last = null;
		// The run stops early at the first non-air block, which may be pos itself, in which case
		// last stays null.
		for (int length = 1 + random.nextInt(4); length > 0 && level.isAir(pos); length--, pos = pos.below()) {
			// Flag 2 is passed to setBlockState for every plant block.
			level.setBlockState(pos, Blocks.PLANT.defaultBlockState(), 2);
			last = pos;
		}
		// No branches grow when the run placed nothing or depth has reached 4, so at most five
		// runs stack along one chain and a plant holds at most 4 × (1 + 3 + 9 + 27 + 81) = 484
		// blocks.
		for (int branches = 1 + random.nextInt(3); last != null && depth < 4 && branches > 0; branches--) {
			int side = random.nextInt(4);
			// side 0 and 1 step along x by +1 and -1, side 2 and 3 along z by +1 and -1; y stays
			// at the last block's height.
			PackedVec3i next = last.offset(side == 0 ? 1 : side == 1 ? -1 : 0, 0, side == 2 ? 1 : side == 3 ? -1 : 0);
			// x and z are checked separately, giving a square of half-width size around start; for
			// example, size 2 allows offsets -2 to 2 and rejects 3.
			if (Math.abs(next.getX() - start.getX()) <= size && Math.abs(next.getZ() - start.getZ()) <= size) {
				grow(level, start, next, random, size, depth + 1);
			}
		}
	}
}
