/*
 * Combines two closed point outlines (Shape2) by walking their edges and also runs a separate
 * windowed pass over sampled curve values. intersectPaths and splitPaths transform both inputs
 * with a fresh CurveHandle and test the points of each shape against the other: inside, on the
 * outline, or outside. From those tests they return one or both transformed shapes, an empty
 * array, or the outlines that collectResult builds. collectResult picks start points and calls
 * traceFrom. traceFrom steps along one shape, asks findClosestHit for the nearest crossing with
 * the other, switches shapes at crossings, and appends each point to a Polyline until it closes,
 * gives up after maxSteps, or both side probes fall outside. wrapIndex, segmentBetween,
 * segmentFrom and containsNear are the shared edge helpers, while simplifyRoute reads
 * SampleTable.points in windows and hands each window to InterpolationSearch.wrap.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ArrayList;

import app.curve6.CurveHandle;

import app.curve10.Segment;
import app.curve10.Shape2;

import app.curve12.NearestHit;

import app.ai.goal.Polyline;

import app4.SampleTable;

import app.geom.Point2D;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.PointTransformer;

/**
 * Only the constructor and setListener write the instance fields. Every other method reads
 * tolerance, scale, maxSteps and listener as they stand at call time.
 */
public class PolylineBoolean {
	private static String[] tags;
	/**
	 * Upper bound on the rounds traceFrom counts. Past it, the trace appends its current point and
	 * returns the outline as built so far. The constructor sets 10000.
	 */
	public int maxSteps;
	/**
	 * Optional observer that every call site checks for null. collectResult reports source points
	 * found inside the target through setPosition. traceFrom reports each appended point through
	 * setVelocity and each crossing through setSize.
	 */
	public PointTransformer listener;
	/**
	 * Length of the probe step that traceFrom takes along a crossed edge's unit direction. It uses
	 * the probe to test which side of the crossing lies inside the current shape. The default is
	 * 1.0.
	 */
	public float scale;
	/**
	 * findClosestHit rejects crossings whose distance is at or below this value. containsNear uses
	 * 100 times it as the edge distance. The default of 0.0001 therefore gives 0.01 for
	 * containsNear.
	 */
	public float tolerance;

	static {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l2: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l3: while (true) {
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
												continue l3;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l2;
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
				int seed = 0xf6c23b84 & 0xa5a5eb1b;
				break;
			}
		}
	}

	/**
	 * Sets the defaults: tolerance 0.0001, scale 1.0 and maxSteps 10000. listener stays null until
	 * setListener is called.
	 */
	public PolylineBoolean() {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				int seed = -607946658;
				tolerance = 0.0001F;
				scale = 1.0F;
				// 0x6735 & 0x2f12 is 0x2710, which is 10000.
				maxSteps = 0x6735 & 0x2f12;
				return;
			}
		}
	}

	/**
	 * Returns an empty array when every left point is strictly inside right, and also when left
	 * has no points at all. Returns a one-element array holding left when the shapes do not
	 * overlap, or when no point of either lies strictly inside the other away from its edges.
	 * Otherwise returns collectResult with merge true. The shapes returned are those produced by
	 * transform, not the arguments.
	 */
	public Shape2[] intersectPaths(Shape2 first, Shape2 second) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				// The control word starts from a constant, and every later mask keeps the bits the
				// tests read. Each bit test therefore goes the same way on every call, and only
				// the data tests steer the route.
				int state = 0xfc9d6c3a & 0xef8d4a7b;
				// Each input gets its own new CurveHandle. Everything after this point works only
				// on the transformed shapes.
				Shape2 left = first.transform(new CurveHandle());
				Shape2 right = second.transform(new CurveHandle());
				// insideCount and index both start at 0, because each mask expression clears every
				// bit.
				int insideCount = ~0x4624 & 0x4624;
				int index = ~0x29d7 & 0x29d3;
				// First pass, one round per left point: the index test, then the default case,
				// which increments index and comes back here.
				l4: while (true) {
					int branch;
					if ((state & 0x7fffffff) != 0) {
						if ((state & 0x7fffffff) == 0) {
							state &= 0x6df0d258;
							branch = 2;
						} else if ((state & 0x4000000) != 0) {
							if ((state & 0x1000) != 0) {
								state &= 0x3437ece5;
								branch = 0;
							} else {
								state &= 0x6d8d0cfe;
								// Past the last left point, control goes to case 0, which compares
								// insideCount with left.size().
								if (index >= left.size()) {
									branch = 0;
								} else if (!right.lessThan(left.point(index)[~0x54c1 & 0x44c1], left.point(index)[0x831 ^ 0x830])) {
									branch = 3;
								} else {
									insideCount++;
									branch = 3;
								}
							}
						} else {
							branch = 1;
						}
					} else {
						branch = 3;
					}
					while (true) {
						switch (branch) {
							case 0:
								if ((state & 0x8000000) == 0) {
									state &= 0xef53898a;
									branch = 3;
									continue;
								}
								if ((state & 0x1000000) != 0) {
									state &= 0x2dca015e;
									branch = 2;
									continue;
								}
								if ((state & 0x20) != 0) {
									if ((state & 0x8000) != 0) {
										state &= 0xa47fe257;
										continue l4;
									}
									state &= 0x7e876fff;
									// Example: left has 4 points and all 4 pass right.lessThan, so
									// insideCount is 4 and the result is a zero-length array. With
									// 3 of 4, case 1 runs the overlap test instead.
									if (insideCount != left.size()) {
										branch = 1;
										continue;
									}
									// ~0x8b1 & 0x8b1 is 0, so this is an empty array.
									return new Shape2[~0x8b1 & 0x8b1];
								}
								branch = 1;
								continue;
							case 1:
								if ((state & 0x800000) != 0) {
									if ((state & 0x1000000) != 0) {
										state &= 0x7a4fa1d0;
										branch = 2;
										continue;
									}
									if ((state & 0x1000) == 0) {
										if ((state & 0x8000000) == 0) {
											state &= 0x9c8b4011;
											continue l4;
										}
										state &= 0x6c97c83b;
										// Overlapping shapes go on to the point-count pass in case
										// 2. Shapes that do not overlap return left alone.
										if (left.overlaps(right)) {
											branch = 2;
											continue;
										}
										// Length 1, with left in slot 0.
										Shape2[] result = new Shape2[0x41 ^ 0x40];
										result[~0x5a22 & 0x5a02] = left;
										return result;
									}
									branch = 0;
									continue;
								}
								branch = 3;
								continue;
							case 2:
								if ((state & 0x800000) == 0) {
									state &= 0x4fe415fe;
									branch = 3;
									continue;
								}
								if ((state & 0x8000000) != 0) {
									if ((state & 0x40000) != 0) {
										if ((state & 8) != 0) {
											// Second pass, run once. innerState keeps the same
											// tested bits, so j walks every right point and then
											// every left point in order.
											int innerState = state & ~0x6ad6c5;
											int hits = 0x40ae & ~0x40ae;
											int j = ~0x75f2 & 0x70d2;
											while (true) {
												int step;
												// A right point adds to hits only if it is strictly
												// inside left and containsNear finds no left edge
												// within 100 × tolerance of it. Points on or close
												// to an edge never count.
												if (j >= right.size()) {
													step = 0;
												} else if (!left.lessThan(right.point(j)[0x4ac8 & ~0x6fc8], right.point(j)[0xf & 0xc71])
														|| containsNear(left, right.point(j)[~0x55c4 & 0x55c4], right.point(j)[0x1800 ^ 0x1801])) {
													step = 1;
												} else {
													hits++;
													step = 1;
												}
												while (true) {
													int next;
													l7: {
														if (step != 0) {
															if ((innerState & 0x10) == 0) {
																innerState &= 0x3cfd8baa;
																next = 1;
															} else {
																if ((innerState & 0x10) != 0) {
																	if ((innerState & 0x10) == 0) {
																		innerState &= 0x1241b20e;
																		step = 0;
																		continue;
																	}
																	innerState &= 0xefdf1efe;
																	// Moves to the next right point; the unlabeled break
																	// restarts the loop that computes step.
																	j++;
																	break;
																}
																next = 0;
															}
														} else if ((innerState & 0x8000) == 0) {
															if ((innerState & 0x10000) != 0) {
																if ((innerState & 0x200) != 0) {
																	innerState &= 0x8412cb7e;
																	step = 1;
																	continue;
																}
																innerState &= 0x7fd7cc3e;
																// j restarts at 0 for the left points. hits is not
																// reset, so it ends as the total from both shapes.
																j = ~0x108a & 0x108a;
																while (true) {
																	if (j >= left.size()) {
																		next = 0;
																		break l7;
																	}
																	// Mirror of the right-point test: a left point must
																	// be strictly inside right and not near any right
																	// edge.
																	if (right.lessThan(left.point(j)[0x283b & ~0x287b], left.point(j)[0x202d & 0x5911])
																			&& !containsNear(right, left.point(j)[0x21aa & ~0x21ea], left.point(j)[0x5859 & 0x2101])) {
																		hits++;
																	}
																	innerState &= 0xfcef4ffe;
																	j++;
																}
															}
															innerState &= 0x19aade26;
															next = 0;
														} else {
															next = 1;
														}
													}
													while (true) {
														if (next != 0) {
															if ((innerState & 4) == 0) {
																if ((innerState & 0x4000000) == 0) {
																	innerState &= 0xc6a39b00;
																	step = 1;
																	break;
																}
																if ((innerState & 2) == 0) {
																	innerState &= 0xb00d50e0;
																	step = 0;
																	break;
																}
																int finalState = innerState & 0x7cfffd7f;
																// (0xa19 & 0x2101) is 1, so collectResult runs with
																// merge true.
																return collectResult(left, right, (0xa19 & 0x2101) != 0);
															}
															next = 0;
															continue;
														}
														if ((innerState & 0x10000) != 0) {
															if ((innerState & 0x20) == 0) {
																innerState &= 0xf46b53b0;
																step = 1;
																break;
															}
															if ((innerState & 0x4000000) != 0) {
																innerState &= 0xedddcebb;
																// 0x483 & 0x5809 is 1, so a single qualifying point
																// from either shape is enough to trace. With zero
																// hits, left is returned alone.
																if (hits >= (0x483 & 0x5809)) {
																	next = 1;
																	continue;
																}
																// Length 1, with left in slot 0.
																Shape2[] result = new Shape2[0xffff8428 ^ 0xffff8429];
																result[~0x99 & 0x99] = left;
																return result;
															}
															step = 0;
															break;
														}
														next = 1;
													}
												}
											}
										}
										continue l4;
									}
									branch = 0;
									continue;
								}
								branch = 1;
								continue;
							default:
								if ((state & 0x10000) != 0) {
									if ((state & 0x10) == 0) {
										state &= 0x5808de2c;
										branch = 1;
										continue;
									}
									if ((state & 0x800000) != 0) {
										if ((state & 4) != 0) {
											state &= 0x984d8dfb;
											continue l4;
										}
										state &= 0xece5d83a;
										index++;
										continue l4;
									}
									branch = 0;
									continue;
								}
								branch = 2;
								continue;
						}
					}
				}
			}
		}
	}

	// Whether the point lies near one of the shape's edges.
	private boolean containsNear(Shape2 shape, float x, float y) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				// The tested bits stay fixed here too. Each round checks one edge, and the method
				// returns true at the first close edge or false once index passes size().
				int state = 0x2f0d2e75 & 0x3edddf67;
				int index = 0x2e2 & ~0x2e2;
				while (true) {
					if ((state & 0x80000) != 0) {
						state &= 0xbc6d8afd;
						// index runs from 0 to size() inclusive, and both ends go through
						// wrapIndex. The edge from the last point back to point 0 is therefore
						// included, and the final round checks the edge from point 0 a second
						// time.
						if (index < shape.size() + (0x408 ^ 0x409)) {
							int next = wrapIndex(shape, index + (0x1218 ^ 0x1219));
							// Close means Segment.distanceTo the point is below tolerance × 100.
							// With the default tolerance, any distance under 0.01 counts.
							if (!(segmentBetween(shape, wrapIndex(shape, index), next)
									.distanceTo(new Point2D(x, y)) < tolerance * 100.0F)) {
								state &= 0xf81c4e6f;
								index++;
								continue;
							}
							// (0x821 & 0x487) is 1, so this returns true.
							return (0x821 & 0x487) != 0;
						}
					}
					if ((state & 0x1000) == 0) {
						int finalState = state & 0xea6c8a64;
						// This expression is 0, so the result is false: no edge came within the
						// distance.
						return (~0x57a6 & 0x45a6) != 0;
					}
					state &= 0x67ac9291;
				}
			}
		}
	}

	/**
	 * Stores the observer that collectResult and traceFrom notify. Passing null stops the
	 * notifications, because each call site checks for null before calling.
	 */
	public void setListener(PointTransformer transformer) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				int seed = 0x4cc32682 & 0x85d3439e;
				listener = transformer;
				return;
			}
		}
	}

	/**
	 * Returns [left, right] when the transformed shapes do not overlap. Also returns [left, right]
	 * when they overlap but no point of either lies strictly inside the other and fewer than two
	 * left points are reported by right.approxEquals. Otherwise returns collectResult with merge
	 * false. The returned shapes are the transformed ones.
	 */
	public Shape2[] splitPaths(Shape2 first, Shape2 second) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				// Unlike the other methods, this seed feeds the control word (state = seed & mask
				// two lines down). Changing the constant changes which bit tests pass.
				int seed = 0x8c614c6c & 0x29cd8e2c;
				Shape2 left = first.transform(new CurveHandle());
				Shape2 right = second.transform(new CurveHandle());
				// Shapes that do not overlap skip straight to the two-element result at the end.
				if (left.overlaps(right)) {
					int state = seed & 0x2944ee48;
					int insideFound = 0x4318 & ~0x4b9c;
					int touchCount = 0x3a22 & ~0x3a3b;
					int index = 0x426c & ~0x636e;
					// Walks the left points in order. The walk stops at the first point that is
					// strictly inside right and not reported by right.approxEquals. Every other
					// point goes through the touch check, and index moves on.
					l4: while (true) {
						int branch;
						// After the last left point, or at the first interior left point, control
						// moves to the scan of right points in the state-0 branch.
						if (index >= left.size()) {
							branch = 0;
						} else if (!right.lessThan(left.point(index)[~0x494f & 0x414f], left.point(index)[0x4940 ^ 0x4941])
								|| right.approxEquals(left.point(index)[0x1d99 & ~0x3d9b], left.point(index)[0xffff80b0 ^ 0xffff80b1])) {
							branch = 1;
						} else {
							// 0x1041 & 0x44b7 is 1. Once this is set, the outcome below no longer
							// depends on touchCount.
							insideFound = 0x1041 & 0x44b7;
							branch = 0;
						}
						l5: while (true) {
							int step;
							l6: {
								if (branch != 0) {
									if ((state & 0x400) != 0) {
										if ((state & 2) != 0) {
											state &= 0x651133c3;
											step = 1;
										} else if ((state & 0x8000) == 0) {
											if ((state & 0x400) == 0) {
												branch = 0;
												continue;
											}
											state &= 0xa54d0cf9;
											// Only points that right.approxEquals reports raise
											// touchCount; points that are merely outside do not.
											// Because the walk stops at the first interior point,
											// only points before it are counted.
											if (!right.approxEquals(left.point(index)[0x5c15 & ~0x5f15], left.point(index)[0x4209 ^ 0x4208])) {
												step = 0;
											} else {
												touchCount++;
												step = 0;
											}
										} else {
											step = 0;
										}
									} else {
										step = 2;
									}
								} else if ((state & 0x1000) == 0) {
									if ((state & 2) != 0) {
										state &= 0xa9190ff2;
										step = 1;
									} else if ((state & 2) == 0) {
										if ((state & 0x20000) != 0) {
											state &= 0x9d236faf;
											branch = 1;
											continue;
										}
										state &= 0xa7fdcfbb;
										// Scans right points from 0 for one that is strictly
										// inside left and not reported by left.approxEquals.
										// Finding one sets insideFound; running out leaves it
										// unchanged.
										index = ~0x3020 & 0x3020;
										while (true) {
											if (index >= right.size()) {
												step = 1;
												break l6;
											}
											// Condition for ending the scan early: the right point
											// passes left.lessThan and is rejected by
											// left.approxEquals.
											if (left.lessThan(right.point(index)[0x20f8 & ~0x20f8], right.point(index)[0x64d & 0x70a1])
													&& !left.approxEquals(right.point(index)[~0x30ea & 0x30e2], right.point(index)[0x2c8 ^ 0x2c9])) {
												break;
											}
											state &= 0xaafb8c9e;
											index++;
										}
										// 0x202 ^ 0x203 is 1.
										insideFound = 0x202 ^ 0x203;
										step = 1;
									} else {
										step = 0;
									}
								} else {
									step = 2;
								}
							}
							while (true) {
								switch (step) {
									case 0:
										if ((state & 0x8000) != 0) {
											state &= 0xcd46fa9d;
											step = 2;
											continue;
										}
										if ((state & 0x1000000) != 0) {
											state &= 0xbe19d434;
											step = 1;
											continue;
										}
										if ((state & 2) != 0) {
											state &= 0xd73efe9b;
											branch = 1;
											continue l5;
										}
										if ((state & 0x400000) == 0) {
											state &= 0x582e78a2;
											branch = 0;
											continue l5;
										}
										state &= 0xa0658c70;
										index++;
										continue l4;
									case 1:
										if ((state & 0x800000) == 0) {
											if ((state & 1) != 0) {
												state &= 0x1cd892e9;
												step = 0;
												continue;
											}
											if ((state & 0x400) == 0) {
												state &= 0x164ed19c;
												branch = 1;
												continue l5;
											}
											if ((state & 0x80) != 0) {
												state &= 0xd76eab5;
												branch = 0;
												continue l5;
											}
											state &= 0x20ffae49;
											// 0x2282 ^ 0x2280 is 2. Example: no interior point and
											// touchCount 1 returns [left, right]. touchCount 2, or
											// any interior point, goes to collectResult.
											if (insideFound != 0 || touchCount >= (0x2282 ^ 0x2280)) {
												step = 2;
												continue;
											}
											// Length 0x6037 & 0x1c82, which is 2, with left in
											// slot 0 and right in slot 1.
											Shape2[] result = new Shape2[0x6037 & 0x1c82];
											result[~0x1e41 & 0x1e41] = left;
											result[0xffff8203 ^ 0xffff8202] = right;
											return result;
										}
										step = 2;
										continue;
									default:
										if ((state & 0x20000) != 0) {
											state &= 0x2f748556;
											step = 1;
											continue;
										}
										if ((state & 0x80) == 0) {
											if ((state & 0x400000) == 0) {
												state &= 0x6e384401;
												branch = 1;
												continue l5;
											}
											if ((state & 0x1000000) != 0) {
												state &= 0x8a77604f;
												branch = 0;
												continue l5;
											}
											int finalState = state & 0x3de08dea;
											// (0x86a & ~0x4d6a) is 0, so collectResult runs with
											// merge false.
											return collectResult(left, right, (0x86a & ~0x4d6a) != 0);
										}
										step = 0;
										continue;
								}
							}
						}
					}
				}
				// Length 2: left first, then right.
				Shape2[] result = new Shape2[0x1c81 ^ 0x1c83];
				result[~0x22f9 & 0x22f9] = left;
				result[0x3083 & 0x821] = right;
				return result;
			}
		}
	}

	/**
	 * With merge false, returns one outline traced from the first source point that is outside
	 * target and not reported by target.approxEquals, or [target] when no such point exists. With
	 * merge true, first marks every source point inside target as visited. It then traces from
	 * each unvisited source point in index order and collects every outline.
	 */
	private Shape2[] collectResult(Shape2 source, Shape2 target, boolean merge) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				// As in the other methods, the tested bits of the control word keep their values
				// through every mask below, so only the data tests choose the path.
				int state = 0xa5d1e473 & 0xa153f6db;
				// The non-merge branch returns from inside its loop and never reaches the lists
				// below.
				if (!merge) {
					int innerState = state & 0xb6d36e6b;
					int index = ~0x10d2 & 0x10d2;
					while (true) {
						// No qualifying start point: the result is a one-element array (0x545 &
						// 0x6003 is 1) holding target.
						if (index >= source.size()) {
							int finalState = innerState & 0xebdb76c3;
							Shape2[] result = new Shape2[0x545 & 0x6003];
							result[0x528a & ~0x5b8a] = target;
							return result;
						}
						// Start test: target.lessThan must reject the point and
						// target.approxEquals must reject it too, so it lies outside target and
						// off its outline.
						if (!target.lessThan(source.point(index)[~0x4ba1 & 0x43a1], source.point(index)[0x2034 ^ 0x2035])
								&& !target.approxEquals(source.point(index)[0x6699 & ~0x669d], source.point(index)[0x318 ^ 0x319])) {
							// The merge argument passed to traceFrom evaluates to false, the same
							// as this branch.
							Shape2 traced = traceFrom(source, target, (0x5654 & ~0x76d6) != 0, index);
							Shape2[] result = new Shape2[0x4c4 ^ 0x4c5];
							result[~0x6c24 & 0x6c24] = traced;
							return result;
						}
						innerState &= 0xaa7d667f;
						index++;
					}
				}
				// Raw lists: results collects traced Shape2 outlines and visited collects Point2D
				// values.
				ArrayList results = new ArrayList();
				ArrayList visited = new ArrayList();
				int index = 0x3bc & ~0x3bd;
				while (true) {
					int branch;
					if ((state & 0x400) == 0) {
						state &= 0x3ccae43e;
						branch = 1;
					} else if ((state & 2) != 0) {
						state &= 0xf171eed7;
						// First merge pass covers every source point from 0 to size() - 1.
						if (index < source.size()) {
							float[] coords = source.point(index);
							// Points strictly inside target are marked visited and reported
							// through setPosition, so none of them becomes a start point in the
							// second pass.
							if (target.lessThan(coords[~0x5e27 & 0x1427], coords[0x4449 & 0x2905])) {
								visited.add(new Point2D(coords[0x1352 & ~0x1352], coords[0x18a ^ 0x18b]));
								if (listener != null) {
									listener.setPosition(coords[0x1b88 & ~0x1b88], coords[0xd04 ^ 0xd05]);
								}
							}
							state &= 0xf3d9ed6b;
							index++;
							continue;
						}
						branch = 0;
					} else {
						branch = 0;
					}
					while (true) {
						if (branch != 0) {
							if ((state & 0x2000) != 0) {
								if ((state & 0x2000) == 0) {
									state &= 0x648b7c3b;
									break;
								}
								int finalState = state & 0xf7d3f45f;
								// The zero-length array argument makes toArray allocate a Shape2[]
								// sized to results. A source with no points yields an empty array.
								return (Shape2[]) results.toArray(new Shape2[~0x1455 & 0x1445]);
							}
							branch = 0;
							continue;
						}
						if ((state & 0x7fffffff) == 0) {
							state &= 0x43200d2a;
							branch = 1;
							continue;
						}
						if ((state & 0x100000) == 0) {
							state &= 0xac2f758;
							break;
						}
						state &= ~0x808bb4;
						// Second pass restarts at 0 and tries every source point as a start.
						index = ~0x6392 & 0x6392;
						while (true) {
							if (index >= source.size()) {
								branch = 1;
								break;
							}
							float[] coords = source.point(index);
							// visited.contains uses Point2D.equals. A start is skipped only when
							// an equal point was marked in the first pass or belongs to an outline
							// traced earlier.
							if (!visited.contains(new Point2D(coords[~0x7f5b & 0x1959], coords[0x33b & 5]))) {
								// The merge argument here evaluates to true.
								Shape2 traced = traceFrom(source, target, (0x5a41 & 0x2021) != 0, index);
								results.add(traced);
								// k walks the new outline and marks each of its points visited, so
								// a later source point equal to one of them does not start another
								// trace.
								int k = 0x4672 & ~0x4772;
								while (true) {
									state &= 0xfdfb76e3;
									if (k >= traced.size()) {
										break;
									}
									float[] tracedCoords = traced.point(k);
									visited.add(new Point2D(tracedCoords[~0x143d & 0x1435], tracedCoords[0x4109 & 0x221]));
									k++;
								}
							}
							state &= 0xf373fdcf;
							index++;
						}
					}
				}
			}
		}
	}

	/**
	 * Builds one outline starting at point startIndex of source. Each round appends the current
	 * point, casts a segment from it to the next vertex of current in the current direction, and
	 * asks findClosestHit for the nearest crossing on other. Without a crossing it moves to that
	 * vertex; with one it moves to the crossing and may switch current and other. It stops on
	 * closing, after maxSteps rounds, or in merge mode when both side probes fall outside current.
	 */
	private Shape2 traceFrom(Shape2 source, Shape2 target, boolean merge, int startIndex) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				// The control word starts from a constant, and every later assignment keeps the
				// bits the tests read. The route therefore depends only on the data tests, the hit
				// result and merge.
				int state = 0xd6bd633f & 0x2abfc9cc;
				Shape2 current = source;
				Shape2 other = target;
				int index = startIndex;
				// direction 1 walks current toward higher indices and -1 toward lower ones. Only
				// crossing handling changes it.
				int direction = 1 & 0x2051;
				Polyline outline = new Polyline();
				// firstStep is 1 only in the first round, so the closing test cannot end the trace
				// at its own start point.
				int firstStep = 0x4081 & 0x657;
				int steps = ~0x7654 & 0x7614;
				// x and y always hold the most recently reached point: a vertex or a crossing.
				// They start at the start vertex's coordinates 0 and 1.
				float x = current.point(index)[~0x3049 & 0x3049];
				float y = current.point(index)[0x1503 & 0x6261];
				l4: while (true) {
					int branch;
					if ((state & 0x800) != 0) {
						state &= 0xfd63ab13;
						branch = 4;
					} else if ((state & 0x100000) != 0) {
						if ((state & 0x20000000) == 0) {
							if ((state & 0x2000000) != 0) {
								if ((state & 0x2000000) != 0) {
									state &= 0x27bb86cc;
									// Closing test. The trace ends, via branch 3, which appends
									// the point and returns, only when outline.approxEquals
									// accepts the point, the first round has passed and the walk
									// is back on source.
									if (!outline.approxEquals(x, y) || firstStep != 0
											|| current != source) {
										branch = 0;
									} else {
										branch = 3;
									}
								} else {
									branch = 0;
								}
							} else {
								branch = 1;
							}
						} else {
							branch = 2;
						}
					} else {
						branch = 3;
					}
					l5: while (true) {
						switch (branch) {
							case 0:
								if ((state & 0x100000) == 0) {
									state &= 0xcaeb943c;
									branch = 4;
									continue;
								}
								if ((state & 0x200000) == 0) {
									state &= 0xf86eced7;
									branch = 3;
									continue;
								}
								if ((state & 0x7fffffff) == 0) {
									state &= 0xe3658276;
									branch = 2;
									continue;
								}
								if ((state & 0x800) == 0) {
									if ((state & 0x200000) == 0) {
										state &= 0xcbb2f7ba;
										continue l4;
									}
									state &= 0x73fd33ed;
									// Counts the round. Once steps exceeds maxSteps (10000 by
									// default), branch 3 appends the point and returns the outline
									// as it stands.
									firstStep = ~0x1221 & 0x1221;
									steps++;
									if (steps <= maxSteps) {
										branch = 1;
										continue;
									}
									branch = 3;
									continue;
								}
								branch = 1;
								continue;
							case 1:
								if ((state & 4) == 0) {
									state &= 0xcc0bb29e;
									branch = 4;
									continue;
								}
								if ((state & 0x100000) != 0) {
									if ((state & 0x200000) == 0) {
										state &= 0x577b5962;
										branch = 2;
										continue;
									}
									if ((state & 0x800) == 0) {
										if ((state & 0x80000) != 0) {
											state &= 0xdabf928f;
											// Each round appends its current point before
											// searching and reports it through setVelocity.
											outline.addPoint(x, y);
											if (listener == null) {
												branch = 2;
												continue;
											}
											listener.setVelocity(x, y);
											branch = 2;
											continue;
										}
										continue l4;
									}
									branch = 0;
									continue;
								}
								branch = 3;
								continue;
							case 2:
								if ((state & 0x10000) == 0) {
									state &= 0xb664c7a4;
									branch = 4;
									continue;
								}
								if ((state & 0x7fffffff) != 0) {
									if ((state & 4) == 0) {
										state &= 0xf67b5240;
										branch = 1;
										continue;
									}
									if ((state & 0x200000) != 0) {
										if ((state & 0x800) == 0) {
											int innerState = state & 0xaebd126c;
											// The segment runs from the current point to the next
											// vertex of current in the chosen direction.
											// findClosestHit returns the nearest crossing with an
											// edge of other beyond tolerance, or null.
											NearestHit hit = findClosestHit(other,
													segmentFrom(current, x, y, wrapIndex(current, index + direction)));
											int nextState;
											if (hit != null) {
												Segment hitSegment = hit.segment;
												Point2D hitPoint = hit.point;
												// Moves the walk to the crossing and reports it
												// through setSize.
												x = hitPoint.x;
												y = hitPoint.y;
												if (listener != null) {
													listener.setSize(x, y);
												}
												while (true) {
													if ((innerState & 0x800000) == 0) {
														state = innerState & 0x9e4cafdb;
													} else {
														state = innerState & 0x87b9974c;
														// If other.approxEquals accepts the crossing, the
														// shapes switch at once. The walk continues forward
														// from other's nearestIndex for the crossing and
														// skips the side tests below.
														if (other.approxEquals(x, y)) {
															index = other.nearestIndex(hitPoint.x, hitPoint.y);
															direction = 0x43 & 0x1525;
															x = hitPoint.x;
															y = hitPoint.y;
															Shape2 swap = current;
															current = other;
															other = swap;
															continue l4;
														}
													}
													if ((state & 0x7fffffff) != 0) {
														break;
													}
													innerState = state & 0x572617ba;
												}
												state &= 0x4affb64c;
												// Unit direction of the crossed edge, scaled by
												// scale. Example: with dx() 4, dy() 0, length() 4
												// and scale 1, the offset is (1, 0), so the probes
												// are hitPoint ± (1, 0).
												float dirX = hitSegment.dx() / hitSegment.length();
												float dirY = hitSegment.dy() / hitSegment.length();
												float offsetX = dirX * scale;
												float offsetY = dirY * scale;
												int side;
												// side is chosen from the forward probe: 0 when
												// hitPoint + offset is not inside current. Otherwise
												// 1 without merge, 2 with merge on a shape other
												// than target, and 3 with merge on target, where
												// index and direction are first set to run backward
												// from hit.pointIndex.
												if (!current.lessThan(hitPoint.x + offsetX, hitPoint.y + offsetY)) {
													side = 0;
												} else if (!merge) {
													side = 1;
												} else if (current != target) {
													side = 2;
												} else {
													index = hit.pointIndex;
													direction = -1;
													side = 3;
												}
												l7: while (true) {
													int sideState;
													switch (side) {
														case 0:
															if ((state & 0x800) == 0) {
																if ((state & 8) == 0) {
																	state &= 0x6083dade;
																	sideState = 5;
																	break;
																}
																if ((state & 0x100000) != 0) {
																	if ((state & 0x200000) == 0) {
																		state &= 0x5d65fa5;
																		sideState = 3;
																		break;
																	}
																	if ((state & 0x80000) != 0) {
																		if ((state & 0x2000000) == 0) {
																			state &= 0x260166d1;
																			side = 2;
																			continue;
																		}
																		if ((state & 0x400000) == 0) {
																			if ((state & 0x80000) == 0) {
																				state &= 0x5887aff2;
																				side = 1;
																				continue;
																			}
																			if ((state & 0x10000) != 0) {
																				if ((state & 0x7fffffff) == 0) {
																					state &= 0xb7989331;
																					sideState = 0;
																					break;
																				}
																				state &= 0x56f9670c;
																				// Forward probe outside: now test the backward probe
																				// hitPoint - offset.
																				if (!current.lessThan(hitPoint.x - offsetX, hitPoint.y - offsetY)) {
																					// Both probes outside gives sideState 0. With merge
																					// it appends the crossing and ends the trace;
																					// without merge it jumps to the vertex after the
																					// crossed edge on other.
																					sideState = 0;
																					break;
																				}
																				// Backward probe inside, no merge: sideState 3 sets
																				// index to hit.segmentIndex and direction 1, then
																				// switches to other.
																				if (!merge) {
																					sideState = 3;
																					break;
																				}
																				// With merge, on a shape other than source:
																				// sideState 5 makes the same forward switch from
																				// hit.segmentIndex.
																				if (current != source) {
																					sideState = 5;
																					break;
																				}
																				// With merge, on source: switches to other and walks
																				// it backward from hit.pointIndex.
																				index = hit.pointIndex;
																				direction = -1;
																				sideState = 6;
																				break;
																			}
																			sideState = 1;
																			break;
																		}
																		sideState = 2;
																		break;
																	}
																	side = 3;
																	continue;
																}
																sideState = 4;
																break;
															}
															sideState = 6;
															break;
														case 1:
															if ((state & 0x80000) != 0) {
																if ((state & 0x80000) == 0) {
																	state &= 0x463daae0;
																	sideState = 5;
																	break;
																}
																if ((state & 0x20000000) != 0) {
																	state &= 0x2a557b8e;
																	sideState = 4;
																	break;
																}
																if ((state & 0x800000) == 0) {
																	state &= 0xaacba722;
																	sideState = 3;
																	break;
																}
																if ((state & 0x800000) == 0) {
																	state &= 0xe1923eaf;
																	side = 3;
																	continue;
																}
																if ((state & 8) == 0) {
																	state &= 0xfbc01c50;
																	side = 2;
																	continue;
																}
																if ((state & 0x800000) != 0) {
																	if ((state & 0x400000) != 0) {
																		state &= 0x3834d9e5;
																		sideState = 1;
																		break;
																	}
																	if ((state & 0x10000) == 0) {
																		state &= 0x1f49fbc6;
																		sideState = 0;
																		break;
																	}
																	if ((state & 0x7fffffff) == 0) {
																		state &= 0x53485391;
																		side = 0;
																		continue;
																	}
																	state &= 0x7fbf40fd;
																	// side 1 (forward probe inside, no merge) ends the
																	// same way on either shape: backward from
																	// hit.pointIndex on other, either through sideState
																	// 2 or directly through side 3.
																	if (current != source) {
																		sideState = 2;
																		break;
																	}
																	index = hit.pointIndex;
																	direction = -1;
																	side = 3;
																	continue;
																}
																sideState = 2;
																break;
															}
															sideState = 6;
															break;
														case 2:
															if ((state & 0x2000000) == 0) {
																state &= 0x99c8cf67;
																sideState = 6;
																break;
															}
															if ((state & 0x400000) != 0) {
																state &= 0x2703c7b0;
																sideState = 5;
																break;
															}
															if ((state & 0x800) == 0) {
																if ((state & 0x2000000) != 0) {
																	if ((state & 0x10000) != 0) {
																		if ((state & 4) == 0) {
																			state &= 0x9bdf9286;
																			sideState = 2;
																			break;
																		}
																		if ((state & 0x100000) != 0) {
																			if ((state & 0x10000) == 0) {
																				state &= 0x96ec7ccf;
																				sideState = 1;
																				break;
																			}
																			if ((state & 0x100000) != 0) {
																				if ((state & 0x80000) == 0) {
																					state &= 0xd6a3ec7b;
																					side = 0;
																					continue;
																				}
																				state &= 0x27b9be9c;
																				// side 2 walks other forward from the first vertex
																				// of the crossed edge, then swaps shapes through
																				// side 3.
																				index = hit.segmentIndex;
																				direction = 0x4d & 0x5031;
																				side = 3;
																				continue;
																			}
																			sideState = 0;
																			break;
																		}
																		side = 1;
																		continue;
																	}
																	side = 3;
																	continue;
																}
																sideState = 3;
																break;
															}
															sideState = 4;
															break;
														default:
															if ((state & 0x200000) == 0) {
																state &= 0x7da74f3d;
																sideState = 6;
																break;
															}
															if ((state & 0x800) == 0) {
																if ((state & 0x200000) == 0) {
																	state &= 0x6f2bb50f;
																	sideState = 4;
																	break;
																}
																if ((state & 0x7fffffff) != 0) {
																	if ((state & 8) == 0) {
																		state &= 0x8a073641;
																		side = 2;
																		continue;
																	}
																	if ((state & 0x10000) != 0) {
																		if ((state & 0x7fffffff) != 0) {
																			if ((state & 0x800) != 0) {
																				state &= 0x820643b2;
																				sideState = 1;
																				break;
																			}
																			if ((state & 0x20000000) == 0) {
																				if ((state & 0x800000) != 0) {
																					// Swaps current and other but leaves x and y at the
																					// crossing. index and direction were set by the step
																					// that led here, and they now refer to the new
																					// current, the shape that hit.segmentIndex and
																					// hit.pointIndex came from.
																					nextState = state & 0x2b961ae;
																					Shape2 swap = current;
																					current = other;
																					other = swap;
																					break l7;
																				}
																				side = 0;
																				continue;
																			}
																			sideState = 0;
																			break;
																		}
																		side = 1;
																		continue;
																	}
																	sideState = 2;
																	break;
																}
																sideState = 3;
																break;
															}
															sideState = 5;
															break;
													}
													while (true) {
														switch (sideState) {
															case 0:
																if ((state & 0x400000) != 0) {
																	state &= 0x1106f655;
																	sideState = 6;
																	continue;
																}
																if ((state & 8) == 0) {
																	state &= 0xd346c79b;
																	sideState = 5;
																	continue;
																}
																if ((state & 8) == 0) {
																	state &= 0x2840a668;
																	sideState = 4;
																	continue;
																}
																if ((state & 0x200000) == 0) {
																	state &= 0xdcf2ee96;
																	sideState = 3;
																	continue;
																}
																if ((state & 8) != 0) {
																	if ((state & 4) == 0) {
																		state &= 0xfdb5919a;
																		side = 2;
																		continue l7;
																	}
																	if ((state & 0x800) != 0) {
																		state &= 0x28e2fd84;
																		sideState = 2;
																		continue;
																	}
																	if ((state & 8) != 0) {
																		if ((state & 0x800000) == 0) {
																			state &= 0x8e7b4e03;
																			sideState = 1;
																			continue;
																		}
																		if ((state & 0x20000000) != 0) {
																			state &= 0x198c9487;
																			side = 0;
																			continue l7;
																		}
																		state &= 0xf6ff2ade;
																		// Without merge, continues at sideState 1. With
																		// merge, jumps to branch 3, which appends the
																		// crossing and returns the outline.
																		if (!merge) {
																			sideState = 1;
																			continue;
																		}
																		branch = 3;
																		continue l5;
																	}
																	side = 1;
																	continue l7;
																}
																side = 3;
																continue l7;
															case 1:
																if ((state & 8) == 0) {
																	state &= 0x88094c06;
																	sideState = 6;
																	continue;
																}
																if ((state & 4) != 0) {
																	if ((state & 0x100000) == 0) {
																		state &= 0x2510f556;
																		sideState = 4;
																		continue;
																	}
																	if ((state & 0x200000) == 0) {
																		state &= 0x12574db;
																		sideState = 3;
																		continue;
																	}
																	if ((state & 0x10000) != 0) {
																		if ((state & 0x20000000) != 0) {
																			state &= 0x2691d17c;
																			side = 2;
																			continue l7;
																		}
																		if ((state & 0x10000) != 0) {
																			if ((state & 0x7fffffff) != 0) {
																				if ((state & 0x10000) != 0) {
																					if ((state & 0x7fffffff) == 0) {
																						state &= 0xd0094495;
																						side = 0;
																						continue l7;
																					}
																					nextState = state & 0xdfb990ff;
																					// Jump on other: swaps the shapes, then moves index
																					// to the vertex after the crossed edge and x, y to
																					// that vertex. Example: hit.segmentIndex 3 on a
																					// 4-point shape gives wrapIndex(3 + 1) = 0.
																					int segmentIndex = hit.segmentIndex;
																					direction = 0x4111 & 0x1043;
																					Shape2 swap = current;
																					current = other;
																					other = swap;
																					index = wrapIndex(current, segmentIndex + direction);
																					x = current.point(index)[~0x163a & 0x163a];
																					y = current.point(index)[0xa43 & 0x405];
																					break;
																				}
																				sideState = 0;
																				continue;
																			}
																			side = 1;
																			continue l7;
																		}
																		sideState = 2;
																		continue;
																	}
																	side = 3;
																	continue l7;
																}
																sideState = 5;
																continue;
															case 2:
																if ((state & 0x20000000) != 0) {
																	state &= 0xdcdfa1b0;
																	sideState = 6;
																	continue;
																}
																if ((state & 0x800000) == 0) {
																	state &= 0xf12f315b;
																	sideState = 5;
																	continue;
																}
																if ((state & 0x80000) == 0) {
																	state &= 0x6f4b54e4;
																	sideState = 4;
																	continue;
																}
																if ((state & 0x10000) != 0) {
																	if ((state & 0x2000000) != 0) {
																		if ((state & 0x100000) != 0) {
																			if ((state & 0x400000) != 0) {
																				state &= 0x9d39ff4f;
																				side = 1;
																				continue l7;
																			}
																			if ((state & 4) != 0) {
																				if ((state & 0x20000000) == 0) {
																					if ((state & 0x7fffffff) != 0) {
																						state &= 0xfbb9627d;
																						index = hit.pointIndex;
																						direction = -1;
																						side = 3;
																						continue l7;
																					}
																					side = 0;
																					continue l7;
																				}
																				sideState = 0;
																				continue;
																			}
																			sideState = 1;
																			continue;
																		}
																		side = 2;
																		continue l7;
																	}
																	side = 3;
																	continue l7;
																}
																sideState = 3;
																continue;
															case 3:
																if ((state & 0x20000000) == 0) {
																	if ((state & 0x800) != 0) {
																		state &= 0x4bacd78f;
																		sideState = 5;
																		continue;
																	}
																	if ((state & 0x800) == 0) {
																		if ((state & 0x2000000) == 0) {
																			state &= 0x6b7e871b;
																			side = 3;
																			continue l7;
																		}
																		if ((state & 0x2000000) != 0) {
																			if ((state & 0x100000) == 0) {
																				state &= 0xc5adc236;
																				sideState = 2;
																				continue;
																			}
																			if ((state & 0x10000) == 0) {
																				state &= 0xfb072112;
																				side = 1;
																				continue l7;
																			}
																			if ((state & 0x800000) != 0) {
																				if ((state & 0x400000) == 0) {
																					if ((state & 0x200000) == 0) {
																						state &= 0xd4e574db;
																						side = 0;
																						continue l7;
																					}
																					state &= 0x8effcdfe;
																					// Both outcomes set index to hit.segmentIndex and
																					// direction 1 before sideState 6 swaps the shapes.
																					if (current != target) {
																						sideState = 4;
																						continue;
																					}
																					index = hit.segmentIndex;
																					direction = 0x6b3 & 1;
																					sideState = 6;
																					continue;
																				}
																				sideState = 0;
																				continue;
																			}
																			sideState = 1;
																			continue;
																		}
																		side = 2;
																		continue l7;
																	}
																	sideState = 4;
																	continue;
																}
																sideState = 6;
																continue;
															case 4:
																if ((state & 0x80000) != 0) {
																	if ((state & 8) == 0) {
																		state &= 0x470c348e;
																		sideState = 5;
																		continue;
																	}
																	if ((state & 4) != 0) {
																		if ((state & 8) != 0) {
																			if ((state & 0x7fffffff) != 0) {
																				if ((state & 0x100000) == 0) {
																					state &= 0x55380f9a;
																					sideState = 2;
																					continue;
																				}
																				if ((state & 0x10000) != 0) {
																					if ((state & 8) == 0) {
																						state &= 0x7c5e0c92;
																						sideState = 1;
																						continue;
																					}
																					if ((state & 0x10000) != 0) {
																						if ((state & 0x80000) != 0) {
																							state &= 0x9ff9be0f;
																							index = hit.segmentIndex;
																							direction = 0x5014 ^ 0x5015;
																							sideState = 6;
																							continue;
																						}
																						side = 0;
																						continue l7;
																					}
																					sideState = 0;
																					continue;
																				}
																				side = 1;
																				continue l7;
																			}
																			side = 2;
																			continue l7;
																		}
																		side = 3;
																		continue l7;
																	}
																	sideState = 3;
																	continue;
																}
																sideState = 6;
																continue;
															case 5:
																if ((state & 0x20000000) == 0) {
																	if ((state & 8) == 0) {
																		state &= 0x5cb6d6f7;
																		sideState = 4;
																		continue;
																	}
																	if ((state & 0x800000) != 0) {
																		if ((state & 0x800000) != 0) {
																			if ((state & 4) != 0) {
																				if ((state & 0x80000) != 0) {
																					if ((state & 8) == 0) {
																						state &= 0x7e05774f;
																						side = 1;
																						continue l7;
																					}
																					if ((state & 0x800000) != 0) {
																						if ((state & 0x400000) == 0) {
																							if ((state & 0x10000) != 0) {
																								state &= 0xa3bd3d3e;
																								index = hit.segmentIndex;
																								direction = 0x921 & 0x3483;
																								sideState = 6;
																								continue;
																							}
																							side = 0;
																							continue l7;
																						}
																						sideState = 0;
																						continue;
																					}
																					sideState = 1;
																					continue;
																				}
																				sideState = 2;
																				continue;
																			}
																			side = 2;
																			continue l7;
																		}
																		side = 3;
																		continue l7;
																	}
																	sideState = 3;
																	continue;
																}
																sideState = 6;
																continue;
															default:
																if ((state & 0x200000) != 0) {
																	if ((state & 0x100000) != 0) {
																		if ((state & 0x200000) == 0) {
																			state &= 0x7268d1e2;
																			sideState = 3;
																			continue;
																		}
																		if ((state & 0x800) != 0) {
																			state &= 0x67c893a4;
																			side = 3;
																			continue l7;
																		}
																		if ((state & 0x7fffffff) == 0) {
																			state &= 0x35a5d2;
																			side = 2;
																			continue l7;
																		}
																		if ((state & 0x2000000) == 0) {
																			state &= 0xe0f97b31;
																			sideState = 2;
																			continue;
																		}
																		if ((state & 0x200000) != 0) {
																			if ((state & 0x800000) != 0) {
																				if ((state & 0x200000) == 0) {
																					state &= 0x72f13627;
																					sideState = 0;
																					continue;
																				}
																				if ((state & 0x200000) != 0) {
																					nextState = state & 0x67bb94ff;
																					Shape2 swap = current;
																					current = other;
																					other = swap;
																					break;
																				}
																				side = 0;
																				continue l7;
																			}
																			sideState = 1;
																			continue;
																		}
																		side = 1;
																		continue l7;
																	}
																	sideState = 4;
																	continue;
																}
																sideState = 5;
																continue;
														}
														break;
													}
													break;
												}
											} else {
												// No crossing: steps to the next vertex of current
												// in the current direction and takes its
												// coordinates.
												nextState = innerState & 0xebff52df;
												index = wrapIndex(current, index + direction);
												x = current.point(index)[0x3d12 & ~0x3d33];
												y = current.point(index)[0xd1 & 0x172b];
											}
											state = nextState & 0xd2fdf94e;
										}
										continue l4;
									}
									branch = 0;
									continue;
								}
								branch = 3;
								continue;
							case 3:
								if ((state & 0x20000000) == 0) {
									if ((state & 0x2000000) == 0) {
										state &= 0xfa5964bb;
										branch = 2;
										continue;
									}
									if ((state & 0x100000) == 0) {
										state &= 0x3e169b0d;
										branch = 1;
										continue;
									}
									if ((state & 8) == 0) {
										state &= 0x6b9231f8;
										branch = 0;
										continue;
									}
									if ((state & 0x200000) == 0) {
										state &= 0xface3e88;
										continue l4;
									}
									state &= 0x8ffd77ee;
									// The default case returns only after this append, so every
									// stop leaves the stopping point as the last entry of the
									// outline.
									outline.addPoint(x, y);
									if (listener == null) {
										branch = 4;
										continue;
									}
									listener.setVelocity(x, y);
									branch = 4;
									continue;
								}
								branch = 4;
								continue;
							default:
								if ((state & 0x2000000) != 0) {
									if ((state & 0x200000) != 0) {
										if ((state & 0x200000) == 0) {
											state &= 0xcdae0d29;
											branch = 1;
											continue;
										}
										if ((state & 0x800) == 0) {
											if ((state & 0x80000) != 0) {
												int finalState = state & 0xbbbd8e0f;
												// The same return serves a closed outline, a trace
												// cut off by maxSteps and the merge stop at a
												// crossing.
												return outline;
											}
											continue l4;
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
					}
				}
			}
		}
	}

	// Nearest intersection of the ray with the shape's edges that lies farther than the tolerance.
	public NearestHit findClosestHit(Shape2 shape, Segment ray) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				int seed = 0x75426a47 & 0x5dfbc3df;
				// best holds the smallest accepted distance so far. The strict < below keeps the
				// first edge found when distances are equal.
				float best = Float.MAX_VALUE;
				NearestHit nearest = null;
				// Every point starts one edge, and wrapIndex(index + 1) joins the last point to
				// point 0. A shape with no points runs no rounds and returns null.
				for (int index = ~0x4908 & 0x4908; index < shape.size(); index++) {
					int next = wrapIndex(shape, index + (0x4241 & 1));
					Segment edge = segmentBetween(shape, index, next);
					// The second argument evaluates to true; what it selects is decided by
					// Segment.intersect.
					Point2D hitPoint = ray.intersect(edge, (0xffff8604 ^ 0xffff8605) != 0);
					if (hitPoint != null) {
						// The distance is what hitPoint.project returns for ray.startParam().
						// Example: with tolerance 0.0001, a crossing at distance 0.00005 is
						// skipped even if it is the nearest.
						float distance = hitPoint.project(ray.startParam());
						if (distance < best && distance > tolerance) {
							nearest = new NearestHit(this);
							nearest.point = hitPoint;
							nearest.segment = edge;
							// segmentIndex is the crossed edge's first point and pointIndex its
							// wrapped second point. traceFrom uses the first with direction 1 and
							// the second with direction -1.
							nearest.segmentIndex = index;
							nearest.pointIndex = next;
							best = distance;
						}
					}
				}
				return nearest;
			}
		}
	}

	// Wraps the index into the range of the shape's points.
	public static int wrapIndex(Shape2 shape, int index) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				// The tested bits stay fixed. The first loop adds size() while the index is
				// negative, and the second subtracts size() while it is at least size(). Example:
				// size 5 turns -7 into -2 and then 3, and turns 12 into 7 and then 2.
				int state = 0x8f075c07 & 0x853d9c8f;
				while (true) {
					if ((state & 0x4000000) == 0) {
						state &= 0xeb34b29;
					} else {
						state &= 0x8796b83f;
						// The shape must have at least one point. With size() 0, neither the add
						// nor the subtract changes the index, so the loops do not end.
						if (index < 0) {
							index += shape.size();
							continue;
						}
					}
					while (true) {
						if ((state & 0x40000) == 0) {
							state &= 0xacfaeb71;
							break;
						}
						state &= 0xed7d1d97;
						// Reached only with a non-negative index, so the result always lies in 0
						// to size() - 1.
						if (index < shape.size()) {
							int finalState = state & 0xd5e59ea7;
							return index;
						}
						index -= shape.size();
					}
				}
			}
		}
	}

	/**
	 * Builds the edge from point from to point to, using coordinates 0 and 1 of each. No wrapping
	 * is done here, so both indices must already lie in range.
	 */
	public Segment segmentBetween(Shape2 shape, int from, int to) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				int seed = 0x99d921eb & 0xf9bc3dbb;
				float[] start = shape.point(from);
				float[] end = shape.point(to);
				return new Segment(start[~0x5a87 & 0x5a87], start[0x5028 ^ 0x5029], end[~0x3e1b & 0x1e1b], end[0x80b & 0x1441]);
			}
		}
	}

	/**
	 * Like segmentBetween, except that the start is the free point (x, y). This lets traceFrom
	 * cast its segment from a crossing that is not a vertex.
	 */
	public Segment segmentFrom(Shape2 shape, float x, float y, int to) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				int seed = 0xfe295dc8 & 0xdb098dc4;
				float[] end = shape.point(to);
				return new Segment(x, y, end[~0x5520 & 0x5520], end[0x3611 & 0x400f]);
			}
		}
	}

	/**
	 * Walks SampleTable.points in windows starting at index 0 and hands each window's value to
	 * InterpolationSearch.wrap. When InterpolationSearch.tolerance is exactly 0, it calls
	 * wrap(this, sampler) once and returns instead.
	 */
	public void simplifyRoute(CurveSampler sampler, CurveFlattener flattener) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				// The control word keeps the bits the tests read through every mask below. The
				// route through the switch therefore depends only on phase, mode, end, count and
				// the sample values.
				int state = 0xc946a886 & 0xe9d7a7d6;
				int finished;
				// A tolerance of exactly 0.0 takes the one-call path: wrap(this, sampler), after
				// which the finished check at the loop top returns.
				if (InterpolationSearch.tolerance != 0.0) {
					finished = 0;
				} else {
					InterpolationSearch.wrap(this, sampler);
					finished = 1;
				}
				l4: while (true) {
					if (finished != 0) {
						if ((state & 0x4000) == 0) {
							int finalState = state & 0xf3c7a8f0;
							return;
						}
						finished = 0;
						continue;
					}
					if ((state & 0x200000) == 0) {
						state &= 0xe37ff7c7;
						int start = 0x38e & ~0x38e;
						int count = CurveSampler.count();
						// reference is sample 0 and is never reassigned, so every window outside
						// ACTIVE is measured against the first sample.
						double reference = SampleTable.points[0x236 & ~0x236];
						Profiler.mark();
						while (true) {
							double target = 0.0;
							int cursor;
							double value;
							int end;
							// Outside ACTIVE, the window runs from start while the next sample is
							// below reference. end is the last such index (at most count - 1),
							// value is reference, and target is reference lowered by tolerance /
							// 1000. Example: samples 5, 3, 4, 6 with start 0 give end 2, because
							// sample 3 (value 6) is not below 5.
							if (InterpolationSearch.phase != Phase.ACTIVE) {
								int maskedState = state & 0xd7e3f6e7;
								target = reference - InterpolationSearch.tolerance * 0.001;
								cursor = start;
								while (true) {
									// 0x1123 & 0xc05 is 1, so the scan stops at count - 1 and
									// cursor + 1 stays in range.
									if (cursor >= count - (0x1123 & 0xc05)
											|| !(SampleTable.points[cursor + (0x2089 ^ 0x2088)] < reference)) {
										state = maskedState & 0xddd6b6c7;
										value = reference;
										end = cursor;
										break;
									}
									cursor++;
								}
							} else {
								// In ACTIVE, the window length comes from the tolerance: end =
								// toInt(tolerance) + start - 1, value is sample start, and target
								// is sample end when end < count, otherwise 0. Example: a
								// tolerance that converts to 3 with start 4 gives end 6.
								cursor = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x6011 & 0x1003);
								double firstValue = SampleTable.points[start];
								value = firstValue;
								end = cursor;
								if (cursor < count) {
									target = SampleTable.points[cursor];
									end = cursor;
									value = firstValue;
								}
							}
							l6: while (true) {
								int branch;
								if ((state & 0x1000000) != 0) {
									if ((state & 0x40) == 0) {
										if ((state & 0x800000) == 0) {
											if ((state & 0x7fffffff) == 0) {
												state &= 0x28114769;
												branch = 5;
											} else if ((state & 0x8000) != 0) {
												if ((state & 0x1000000) != 0) {
													if ((state & 0x40) == 0) {
														if ((state & 0x200000) != 0) {
															state &= 0x49936ad5;
															branch = 1;
														} else if ((state & 0x1000) != 0) {
															state &= 0x63c6c7ff;
															branch = 0;
														} else {
															state &= 0xe74eabb0;
															// Dispatch: an end past the data goes to case 0,
															// which calls no wrap. Mode CURRENT goes straight to
															// case 3, and any other mode goes to case 1.
															if (end >= count) {
																branch = 0;
															} else if (InterpolationSearch.mode != Mode.CURRENT) {
																branch = 1;
															} else {
																branch = 3;
															}
														}
													} else {
														branch = 2;
													}
												} else {
													branch = 3;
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
								int nextStart;
								l7: while (true) {
									switch (branch) {
										case 0:
											if ((state & 0x40000000) == 0) {
												state &= 0xcf2e438b;
												branch = 8;
												continue;
											}
											if ((state & 0x40) == 0) {
												if ((state & 0x40000000) == 0) {
													state &= 0xaf35d2ca;
													branch = 6;
													continue;
												}
												if ((state & 0x40) != 0) {
													state &= 0xbeeb0f13;
													branch = 5;
													continue;
												}
												if ((state & 0x400000) != 0) {
													if ((state & 0x20000) == 0) {
														state &= 0x2768dfc4;
														branch = 3;
														continue;
													}
													if ((state & 0x2000000) != 0) {
														state &= 0xc65f30a1;
														branch = 2;
														continue;
													}
													if ((state & 0x40000000) != 0) {
														if ((state & 0x20) == 0) {
															state &= 0xe1e2f4bf;
															// Case 0 only sets cursor to 0, so outside ACTIVE
															// the code after the switch moves start on by one.
															cursor = ~0x7f81 & 0x5f01;
															break;
														}
														continue l6;
													}
													branch = 1;
													continue;
												}
												branch = 4;
												continue;
											}
											branch = 7;
											continue;
										case 1:
											if ((state & 0x200000) != 0) {
												state &= 0x22f42ce2;
												branch = 8;
												continue;
											}
											if ((state & 0x1000) == 0) {
												if ((state & 0x8000) == 0) {
													state &= 0xa24e2bd2;
													branch = 6;
													continue;
												}
												if ((state & 0x2000) != 0) {
													if ((state & 0x40) != 0) {
														state &= 0xdd4afa25;
														branch = 4;
														continue;
													}
													if ((state & 0x80000) == 0) {
														if ((state & 0x7fffffff) != 0) {
															if ((state & 0x40) == 0) {
																if ((state & 0x80000) == 0) {
																	state &= 0xfb5ae3d3;
																	// Mode START uses target as the value. Any other
																	// mode that is not CURRENT goes to case 2, which
																	// averages target and value.
																	if (InterpolationSearch.mode != Mode.START) {
																		branch = 2;
																		continue;
																	}
																	value = target;
																	branch = 3;
																	continue;
																}
																continue l6;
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
											}
											branch = 7;
											continue;
										case 2:
											if ((state & 0x400000) == 0) {
												state &= 0x809b4b85;
												branch = 8;
												continue;
											}
											if ((state & 0x800000) != 0) {
												state &= 0xc0eb8b97;
												branch = 7;
												continue;
											}
											if ((state & 0x1000) == 0) {
												if ((state & 0x2000) == 0) {
													state &= 0x29ebbd21;
													branch = 5;
													continue;
												}
												if ((state & 0x4000) == 0) {
													if ((state & 1) != 0) {
														state &= 0x73223208;
														branch = 3;
														continue;
													}
													if ((state & 0x20) != 0) {
														state &= 0xa61271ad;
														branch = 1;
														continue;
													}
													if ((state & 0x4000) == 0) {
														if ((state & 0x1000000) == 0) {
															state &= 0x7a7764d9;
															continue l6;
														}
														state &= 0xcd56a695;
														// Example: target 2.0 and value 5.0 give 3.5.
														value = 0.5 * (target + value);
														branch = 3;
														continue;
													}
													branch = 0;
													continue;
												}
												branch = 4;
												continue;
											}
											branch = 6;
											continue;
										case 3:
											if ((state & 0x2000000) != 0) {
												state &= 0x5b03635f;
												branch = 8;
												continue;
											}
											if ((state & 1) == 0) {
												if ((state & 0x2000000) == 0) {
													if ((state & 0x400000) == 0) {
														state &= 0x9695b599;
														branch = 5;
														continue;
													}
													if ((state & 0x2000) == 0) {
														state &= 0xe5b7be6c;
														branch = 4;
														continue;
													}
													if ((state & 0x2000000) != 0) {
														state &= 0x21368a88;
														branch = 2;
														continue;
													}
													if ((state & 0x80000) != 0) {
														state &= 0xf08fbb37;
														branch = 1;
														continue;
													}
													if ((state & 0x80000) != 0) {
														state &= 0x3f3d4e08;
														branch = 0;
														continue;
													}
													if ((state & 0x2000) == 0) {
														state &= 0xe10963d3;
														continue l6;
													}
													state &= 0xe9d6f29c;
													// From here on, cursor acts as a flag: 1 only in
													// phase PENDING when sample start is below
													// reference, and 0 otherwise (set in case 4).
													if (InterpolationSearch.phase != Phase.PENDING
															|| !(SampleTable.points[start] < reference)) {
														branch = 4;
														continue;
													}
													cursor = 0x28 ^ 0x29;
													branch = 5;
													continue;
												}
												branch = 6;
												continue;
											}
											branch = 7;
											continue;
										case 4:
											if ((state & 0x40) == 0) {
												if ((state & 1) != 0) {
													state &= 0x681c0af5;
													branch = 7;
													continue;
												}
												if ((state & 0x400000) == 0) {
													state &= 0xa0b932cb;
													branch = 6;
													continue;
												}
												if ((state & 0x20) != 0) {
													state &= 0xd10646a1;
													branch = 5;
													continue;
												}
												if ((state & 0x80) != 0) {
													if ((state & 0x200000) != 0) {
														state &= 0xb0102fcb;
														branch = 2;
														continue;
													}
													if ((state & 0x1000000) != 0) {
														if ((state & 0x7fffffff) != 0) {
															if ((state & 0x20) == 0) {
																state &= 0xe557a296;
																cursor = 0x2850 & ~0x2850;
																branch = 5;
																continue;
															}
															continue l6;
														}
														branch = 0;
														continue;
													}
													branch = 1;
													continue;
												}
												branch = 3;
												continue;
											}
											branch = 8;
											continue;
										case 5:
											if ((state & 0x40) == 0) {
												if ((state & 0x40000000) == 0) {
													state &= 0x99801cea;
													branch = 7;
													continue;
												}
												if ((state & 0x800000) == 0) {
													if ((state & 0x1000) != 0) {
														state &= 0xca8dd162;
														branch = 4;
														continue;
													}
													if ((state & 0x20000) != 0) {
														if ((state & 0x80) == 0) {
															state &= 0x83a82f49;
															branch = 2;
															continue;
														}
														if ((state & 0x200000) != 0) {
															state &= 0x7ca9a8e7;
															branch = 1;
															continue;
														}
														if ((state & 0x1000) == 0) {
															if ((state & 0x8000) == 0) {
																state &= 0x9dce9e40;
																continue l6;
															}
															state &= 0xd95ea4f9;
															// ACTIVE, or the PENDING flag, picks case 6, the
															// windowed wrap(sampler, value, start, end).
															// Otherwise case 7 calls wrap on
															// CurveSampler.current() with value and 0.0.
															if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
																branch = 6;
																continue;
															}
															branch = 7;
															continue;
														}
														branch = 0;
														continue;
													}
													branch = 3;
													continue;
												}
												branch = 6;
												continue;
											}
											branch = 8;
											continue;
										case 6:
											if ((state & 0x40000000) == 0) {
												state &= 0x9bf1125c;
												branch = 8;
												continue;
											}
											if ((state & 0x20000) != 0) {
												if ((state & 1) == 0) {
													if ((state & 0x20000) == 0) {
														state &= 0xa71de517;
														branch = 4;
														continue;
													}
													if ((state & 0x20) == 0) {
														if ((state & 0x400000) == 0) {
															state &= 0xdf94be18;
															branch = 2;
															continue;
														}
														if ((state & 0x80000) == 0) {
															if ((state & 0x40000000) != 0) {
																if ((state & 0x8000) == 0) {
																	state &= 0xf134f023;
																	continue l6;
																}
																state &= 0xf9cee689;
																// This plain break leaves only the switch. The code
																// after the switch then picks the next start.
																InterpolationSearch.wrap(sampler, value, start, end);
																break;
															}
															branch = 0;
															continue;
														}
														branch = 1;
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
										case 7:
											if ((state & 1) != 0) {
												state &= 0xf1e5a941;
												branch = 8;
												continue;
											}
											if ((state & 0x20) == 0) {
												if ((state & 0x40000000) == 0) {
													state &= 0x66e470c7;
													branch = 5;
													continue;
												}
												if ((state & 0x1000) != 0) {
													state &= 0xfb20e37c;
													branch = 4;
													continue;
												}
												if ((state & 0x1000) != 0) {
													state &= 0x1ac7a5af;
													branch = 3;
													continue;
												}
												if ((state & 0x200000) == 0) {
													if ((state & 0x20000) != 0) {
														if ((state & 0x7fffffff) != 0) {
															if ((state & 0x8000) != 0) {
																state &= 0xe1cbbcf4;
																InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
																break;
															}
															continue l6;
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
										default:
											if ((state & 0x1000) != 0) {
												state &= 0x846ad0ce;
												branch = 7;
												continue;
											}
											if ((state & 0x2000000) == 0) {
												if ((state & 0x200000) == 0) {
													if ((state & 1) != 0) {
														state &= 0x1162629d;
														branch = 4;
														continue;
													}
													if ((state & 0x40000000) != 0) {
														if ((state & 0x200000) != 0) {
															state &= 0x1f92fa8b;
															branch = 2;
															continue;
														}
														if ((state & 0x40000000) != 0) {
															if ((state & 1) != 0) {
																state &= 0xdf0f0971;
																branch = 0;
																continue;
															}
															if ((state & 0x2000000) != 0) {
																state &= 0x358be937;
																continue l6;
															}
															state &= 0xefdefdb9;
															// 0x4029 & 0x1001 is 1, so the next window begins
															// just past end.
															nextStart = end + (0x4029 & 0x1001);
															break l7;
														}
														branch = 1;
														continue;
													}
													branch = 3;
													continue;
												}
												branch = 5;
												continue;
											}
											branch = 6;
											continue;
									}
									// The next window starts at end + 1. Only outside ACTIVE, with
									// a cursor of 0, does start move one sample on instead.
									if (InterpolationSearch.phase == Phase.ACTIVE) {
										branch = 8;
										continue;
									}
									nextStart = start + 1;
									// Example: outside ACTIVE with flag 0 and start 2, the next
									// window starts at 3 whatever end was. With flag 1, control
									// goes through case 8 and starts at end + 1.
									if (cursor == 0) {
										break;
									}
									branch = 8;
								}
								state &= 0xf15ebbc3;
								start = nextStart;
								// 0xffff8910 ^ 0xffff8911 is 1, so windows continue while start is
								// at most count - 1. Past that, finished is set and the method
								// returns.
								if (nextStart <= count - (0xffff8910 ^ 0xffff8911)) {
									break;
								}
								finished = 1;
								continue l4;
							}
						}
					}
					finished = 1;
				}
			}
		}
	}
}
