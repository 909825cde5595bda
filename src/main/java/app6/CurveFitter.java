/*
 * Builds a stream stage that, when built, links Keys.KEY and registers a Listener on itself, and
 * fits curve segments by walking SampleTable.points. findSegment reads the shared static settings
 * of InterpolationSearch (tolerance, phase and mode) to choose a window of samples and a value for
 * that window. It passes each window to an InterpolationSearch.wrap overload. The index moves
 * forward after every window until it runs past CurveSampler.count() - 1.
 */
package app6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.Listener;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public final class CurveFitter extends StreamTopology {
	private static String[] labels;

	static {
		while (true) {
			boolean flag = true;
			if (!flag) {
				if (flag) {

					while (true) {
						System.out.println("#0");
						if (flag) {

							while (true) {
								System.out.println("#1");
								if (!flag) {
									break;
								}
								while (true) {
									System.out.println("#2");
									if (flag) {

										while (true) {
											System.out.println("#3");
											if (!flag) {
												break;
											}
											while (true) {
												System.out.println("#4");
												if (flag) {
													System.out.println("#5");
													if (flag) {
														break;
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
			} else {
				int opaque = 0xf2b2fa1d & 0xdcfcf23d;
				break;
			}
		}

	}

	public CurveFitter() {
		super();
		while (true) {
			boolean flag = true;
			if (!flag) {
				if (flag) {

					while (true) {
						System.out.println("#0");
						if (flag) {

							while (true) {
								System.out.println("#1");
								if (!flag) {
									break;
								}
								while (true) {
									System.out.println("#2");
									if (flag) {

										while (true) {
											System.out.println("#3");
											if (!flag) {
												break;
											}
											while (true) {
												System.out.println("#4");
												if (flag) {
													System.out.println("#5");
													if (flag) {
														break;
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
			} else {
				int opaque = -1401545722;

				return;
			}
		}

	}

	@Override
	public void build() {
		while (true) {
			boolean flag = true;
			if (!flag) {
				if (flag) {

					while (true) {
						System.out.println("#0");
						if (flag) {

							while (true) {
								System.out.println("#1");
								if (!flag) {
									break;
								}
								while (true) {
									System.out.println("#2");
									if (flag) {

										while (true) {
											System.out.println("#3");
											if (!flag) {
												break;
											}
											while (true) {
												System.out.println("#4");
												if (flag) {
													System.out.println("#5");
													if (flag) {
														break;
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
			} else {
				int opaque = 0x1431cea8 & 0x9e3313fe;
				// Linking comes before the sink is added, so the Listener is attached to a stage
				// already tied to Keys.KEY.
				link((Keys.KEY));

				addSink(new Listener(this));
				break;
			}
		}

	}

	@Override
	public void findSegment(CurveSampler segment, CurveFlattener target) {
		while (true) {
			boolean flag = true;
			if (!flag) {
				if (flag) {

					while (true) {
						System.out.println("#0");
						if (flag) {

							while (true) {
								System.out.println("#1");
								if (!flag) {
									break;
								}
								while (true) {
									System.out.println("#2");
									if (flag) {

										while (true) {
											System.out.println("#3");
											if (!flag) {
												break;
											}
											while (true) {
												System.out.println("#4");
												if (flag) {
													System.out.println("#5");
													if (flag) {
														break;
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
			} else {
				int opaque = 0xb0f210dc & 0xbae5cad2;
				// A zero tolerance skips the sample walk and hands the whole segment, with this
				// stage, to wrap in one call.
				if (InterpolationSearch.tolerance == 0) {
					InterpolationSearch.wrap(this, segment);
					return;
				}

				int start = 0;
				int count = CurveSampler.count();
				// Every comparison in the outer loop uses the first sample as its reference, so
				// SampleTable.points must hold at least one entry.
				double base = SampleTable.points[0];
				Profiler.mark();

				while (true) {
					double shifted = 0.0;
					int end;
					double value;
					if (InterpolationSearch.phase != Phase.ACTIVE) {
						// Outside the ACTIVE phase, tolerance is scaled by 0.001: a tolerance of 5
						// gives shifted = base - 0.005.
						shifted = base - InterpolationSearch.tolerance * 0.001;
						end = start;
						// advance while the following sample is still below the base value
						while (end < count - 1 && SampleTable.points[end + 1] < base) {
							end++;
						}
						value = base;
					} else {
						// In the ACTIVE phase the window spans toInt(tolerance) samples from
						// start: a tolerance of 4 at start 0 gives end 3, so value is points[0]
						// and shifted is points[3].
						end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
						value = SampleTable.points[start];
						if (end < count) {
							shifted = SampleTable.points[end];
						}
					}

					int next;
					// Only the ACTIVE window can run past the table. There next becomes end + 1,
					// which is above count - 1, so the method returns without wrapping the partial
					// window. With count 0, a non-ACTIVE pass keeps start at 0, which is already
					// above -1, so it returns too.
					if (end >= count) {
						next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
					} else {
						// CURRENT keeps value unchanged, START takes shifted, and any other mode
						// takes the midpoint: shifted 2.0 with value 4.0 gives 3.0.
						if (InterpolationSearch.mode != Mode.CURRENT) {
							if (InterpolationSearch.mode != Mode.START) {
								value = 0.5 * (shifted + value);
							} else {
								value = shifted;
							}
						}
						// In the PENDING phase, a start sample below the first sample is treated
						// like an ACTIVE window.
						boolean below = InterpolationSearch.phase == Phase.PENDING
								&& SampleTable.points[start] < base;
						// Windows are wrapped with their bounds into the given segment. Any other
						// case wraps the sampler's current segment with value and 0.0.
						if (InterpolationSearch.phase == Phase.ACTIVE || below) {
							InterpolationSearch.wrap(segment, value, start, end);
						} else {
							InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
						}
						// Start moves past end when a segment was applied; after applyValue it moves one
						// sample on.
						next = InterpolationSearch.phase == Phase.ACTIVE || below ? end + 1 : start + 1;
					}
					start = next;
					// The walk ends once start passes the last valid index count - 1.
					if (start > count - 1) {
						return;
					}
				}
			}
		}

	}

}
