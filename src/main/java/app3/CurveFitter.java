package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve14.CustomBlock;

import app.search2.StyleSource;

import path.PlaceListener;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * A block that keeps a StyleSource for getStyle. On placement, it fits values over
 * SampleTable.points and passes them to InterpolationSearch.
 */
public class CurveFitter extends CustomBlock implements PlaceListener
{
	private static String[] lookupNames;
	private final StyleSource style;

	static
	{
		while (14 != 0)
		{
			if (2 == 0)
			{
				top: while (true)
				{
					System.out.println("#0");
					if (2 == 0)
					{
						break;
					}
					inner: while (true)
					{
						System.out.println("#1"); if (2 == 0) break;
						while (true)
						{
							System.out.println("#2");
							if (2 == 0)
							{
								break;
							}
							while (true)
							{
								System.out.println("#3");
								if (2 == 0)
								{
									continue inner;
								}
								while (true)
								{
									System.out.println("#4");
									if (2 == 0)
									{
										break;
									}
									System.out.println("#5"); if (2 == 0) break inner; else break top;
								}
							}
						}
					}
				}
			}
			int seed = 0x33bdf934 & 0xb6ade037;
			break;
		}
	}

	/**
	 * Every direction flag and ENABLED starts false, because each mask expression evaluates to 0.
	 * For example, 0x112c & ~0x11ac is 0, since every bit of 0x112c is also set in 0x11ac.
	 */
	public CurveFitter(StyleSource styleSource, TextStyle textStyle)
	{
		super(textStyle);
		while (14 != 0)
		{
			if (2 == 0)
			{
				top: while (true)
				{
					System.out.println("#0");
					if (2 == 0)
					{
						break;
					}
					inner: while (true)
					{
						System.out.println("#1"); if (2 == 0) break;
						while (true)
						{
							System.out.println("#2");
							if (2 == 0)
							{
								break;
							}
							while (true)
							{
								System.out.println("#3");
								if (2 == 0)
								{
									continue inner;
								}
								while (true)
								{
									System.out.println("#4");
									if (2 == 0)
									{
										break;
									}
									System.out.println("#5"); if (2 == 0) break inner; else break top;
								}
							}
						}
					}
				}
			}
			int hash = -134234782;
			// style is final and is set only here. getStyle returns exactly this reference.
			this.style = styleSource;
			this.setDefaultState(this.blockState.getBaseState()
				.withProperty(NORTH,
				(0x1843 & ~0x1843) != 0)
				.withProperty(SOUTH,
					(0x50a8 & ~0x50a8) != 0)
				.withProperty(EAST,
					(0x112c & ~0x11ac) != 0)
				.withProperty(WEST,
				(0x3165 & ~0x3165) != 0)
				.withProperty(ENABLED,
			(0x21f4 & ~0x29f4) != 0));
			return;
		}
	}

	@Override
	public StyleSource getStyle()
	{
		while (14 != 0)
		{
			if (2 == 0)
			{
				top: while (true)
				{
					System.out.println("#0");
					if (2 == 0)
					{
						break;
					}
					inner: while (true)
					{
						System.out.println("#1"); if (2 == 0) break;
						while (true)
						{
							System.out.println("#2");
							if (2 == 0)
							{
								break;
							}
							while (true)
							{
								System.out.println("#3");
								if (2 == 0)
								{
									continue inner;
								}
								while (true)
								{
									System.out.println("#4");
									if (2 == 0)
									{
										break;
									}
									System.out.println("#5"); if (2 == 0) break inner; else break top;
								}
							}
						}
					}
				}
			}
			int seed = (0x25139205 & 0x556f9793);
			return style;
		}
	}

	/**
	 * Walks the sample table in runs from index 0. Each run is applied through applyRange or
	 * applyValue, with a bound chosen by mode. When value is 0.0, only the default is applied.
	 */
	@Override
	public void onPlace(CurveSampler sampler, CurveFlattener flattener)
	{
		while (14 != 0)
		{
			if (2 == 0)
			{
				top: while (true)
				{
					System.out.println("#0");
					if (2 == 0)
					{
						break;
					}
					inner: while (true)
					{
						System.out.println("#1"); if (2 == 0) break;
						while (true)
						{
							System.out.println("#2");
							if (2 == 0)
							{
								break;
							}
							while (true)
							{
								System.out.println("#3");
								if (2 == 0)
								{
									continue inner;
								}
								while (true)
								{
									System.out.println("#4");
									if (2 == 0)
									{
										break;
									}
									System.out.println("#5"); if (2 == 0) break inner; else break top;
								}
							}
						}
					}
				}
			}
			// flow starts as 0x7cfcf490. The mask below turns it into 0x68d8b490. Along the paths
			// reached from here, the bits tested later keep their values. So each pass depends
			// only on phase, mode, end, count and the table values.
			int flow = (0x7dfff490 & 0x7cfcf499);
			int done;
			// When value is exactly 0.0, applyDefault runs and the method returns at once: flow
			// has bit 0x80000 set, so the done check at the top of the loop exits. No table scan
			// happens.
			if (InterpolationSearch.tolerance != 0.0)
			{
				done = 0;
			}
			else
			{
				InterpolationSearch.wrap(this, sampler);
				done = 1;
			}
			outer:
			while (true)
			{
				if (done != 0)
				{
					if ((flow & 0x80000) != 0)
					{
						int rest = flow & 0xfd98fd92;
						return;
					}
					done = 0;
					continue;
				}
				if ((flow & 0x2) != 0)
				{
					flow &= 0x557294;
					done = 1;
					continue;
				}
				flow &= 0xebd8b493;
				// Both the run start and the threshold index evaluate to 0, so fitting begins at
				// the first sample.
				int start = (0x3c40 & ~0x3c4a);
				// The scan reads points[index + 1] for every index below count - 1. points must
				// therefore hold at least count entries.
				int count = CurveSampler.count();
				// threshold is points[0], and it is read once for the whole call. Index 0 is read
				// even when count is 0, so an empty points array throws here.
				double threshold = SampleTable.points[(0x6e00 & ~0x6e20)];
				Profiler.mark();

				while (true)
				{
					double upper = 0.0;
					int index;
					double result;
					int end;
					if (InterpolationSearch.phase != Phase.ACTIVE)
					{
						int masked = flow & 0x6fdeb991;
						// Example: threshold 10.0 and value 250 give upper = 10.0 - 0.25 = 9.75.
						upper = threshold - InterpolationSearch.tolerance * 0.001;
						index = start;
						// Scan forward while the following samples stay below the threshold
						while (true)
						{
							// Both masked constants evaluate to 1. The scan therefore stops at the
							// first index where index >= count - 1, or where points[index + 1] is
							// not below threshold. A NaN sample also stops the scan, because the
							// comparison is negated. The scanned run is reported with result =
							// threshold.
							if (index >= count - (0x8d5 & 0x429)
								|| !(SampleTable.points[index + (0x717 & 0x18c1)] < threshold))
							{
								flow = masked & 0x6eb9b09e;
								result = threshold;
								end = index;
								break;
							}
							index++;
						}
					}
					else
					{
						// 5 ^ 4 is 1, so the run covers round(value) samples starting at start.
						// Example: start 4 and value 3.0 give end = 6, with result = points[4] and
						// upper = points[6].
						index = MathUtil.round(InterpolationSearch.tolerance) + start - (5 ^ 4);
						double lower = SampleTable.points[start];
						result = lower;
						end = index;
						// If end falls at or past count, upper stays 0.0. The pass then reaches
						// the end >= count branch, and nothing is applied.
						if (index < count)
						{
							upper = SampleTable.points[index];
							end = index;
							result = lower;
						}
					}

					select:
					while (true)
					{
						int state;
						if ((flow & 0x100000) == 0)
						{
							flow &= 0xead4c94c;
							state = 8;
						}
						else if ((flow & 0x8) != 0)
						{
							flow &= 0x41d15ad3;
							state = 7;
						}
						else if ((flow & 0x100) == 0)
						{
							if ((flow & 0x7fffffff) == 0)
							{
								flow &= 0xb3615400;
								state = 5;
							}
							else if ((flow & 0x8) == 0)
							{
								if ((flow & 0x80) != 0)
								{
									if ((flow & 0x8000) == 0)
									{
										flow &= 0xd6647bcc;
										state = 2;
									}
									else if ((flow & 0x100) == 0)
									{
										if ((flow & 0x40) != 0)
										{
											flow &= 0xbba966e7;
											state = 0;
										}
										else
										{
											flow &= 0xefddfd9d;
											// In a pass with end >= count, nothing is applied and
											// the method returns. In the scanning phase, this
											// happens only when count is 0 or less.
											if (end >= count)
											{
												state = 0;
											}
											else if (InterpolationSearch.mode != Mode.CURRENT)
											{
												state = 1;
											}
											else
											{
												state = 3;
											}
										}
									}
									else
									{
										state = 1;
									}
								}
								else
								{
									state = 3;
								}
							}
							else
							{
								state = 4;
							}
						}
						else
						{
							state = 6;
						}

						int next;
						step:
						while (true)
						{
							switch (state)
							{
								case 0:
								{
									if ((flow & 0x100000) != 0)
									{
										if ((flow & 0x8000000) == 0)
										{
											flow &= 0x2822e48d;
											state = 7;
											continue;
										}
										if ((flow & 0x80000) != 0)
										{
											if ((flow & 0x2) == 0)
											{
												if ((flow & 0x8000) != 0)
												{
													if ((flow & 0x7fffffff) != 0)
													{
														if ((flow & 0x40000000) == 0)
														{
															flow &= 0xbd174d8e;
															state = 2;
															continue;
														}
														if ((flow & 0x40000000) != 0)
														{
															if ((flow & 0x8) == 0)
															{
																flow &= 0x7df8b09c;
																index = ~0x2b11 & 0x2b11;
																break;
															}
															continue select;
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
										state = 6;
										continue;
									}
									state = 8;
									continue;
								}
								case 1:
								{
									if ((flow & 0x80) == 0)
									{
										flow &= 0x9adf0794;
										state = 8;
										continue;
									}
									if ((flow & 0x80000) != 0)
									{
										if ((flow & 0x10) != 0)
										{
											if ((flow & 0x8) != 0)
											{
												flow &= 0x11b66fa;
												state = 5;
												continue;
											}
											if ((flow & 0x4) != 0)
											{
												flow &= 0x59d0de8f;
												state = 4;
												continue;
											}
											if ((flow & 0x40000000) == 0)
											{
												flow &= 0x1e214e84;
												state = 3;
												continue;
											}
											if ((flow & 0x8) != 0)
											{
												flow &= 0x2b5ce1bf;
												state = 2;
												continue;
											}
											if ((flow & 0x100) != 0)
											{
												flow &= 0xa25d7cb9;
												state = 0;
												continue;
											}
											if ((flow & 0x200) == 0)
											{
												flow &= 0xefdcf1dc;
												if (InterpolationSearch.mode != Mode.START)
												{
													state = 2;
													continue;
												}
												result = upper;
												state = 3;
												continue;
											}
											continue select;
										}
										state = 6;
										continue;
									}
									state = 7;
									continue;
								}
								case 2:
								{
									if ((flow & 0x8) == 0)
									{
										if ((flow & 0x8000) != 0)
										{
											if ((flow & 0x1000) != 0)
											{
												if ((flow & 0x4) != 0)
												{
													flow &= 0xf9e5f756;
													state = 5;
													continue;
												}
												if ((flow & 0x7fffffff) == 0)
												{
													flow &= 0x482bc28c;
													state = 4;
													continue;
												}
												if ((flow & 0x40) != 0)
												{
													flow &= 0xf96fed3e;
													state = 3;
													continue;
												}
												if ((flow & 0x20) == 0)
												{
													if ((flow & 0x1000) == 0)
													{
														flow &= 0x65810701;
														state = 0;
														continue;
													}
													if ((flow & 0x2) == 0)
													{
														flow &= 0xebdcbdd2;
														// Midpoint of the run's two bounds. Example: result
														// 2.0 and upper 4.0 give 3.0.
														result = 0.5 * (upper + result);
														state = 3;
														continue;
													}
													continue select;
												}
												state = 1;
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
								}
								case 3:
								{
									if ((flow & 0x100) == 0)
									{
										if ((flow & 0x20000000) == 0)
										{
											flow &= 0x881e0484;
											state = 7;
											continue;
										}
										if ((flow & 0x20000000) == 0)
										{
											flow &= 0x4b9abb19;
											state = 6;
											continue;
										}
										if ((flow & 0x8) != 0)
										{
											flow &= 0x32054cb;
											state = 5;
											continue;
										}
										if ((flow & 0x40000000) == 0)
										{
											flow &= 0x55877678;
											state = 4;
											continue;
										}
										if ((flow & 0x10) == 0)
										{
											flow &= 0xbd9c07ed;
											state = 2;
											continue;
										}
										if ((flow & 0x10) == 0)
										{
											flow &= 0x5d26aef1;
											state = 1;
											continue;
										}
										if ((flow & 0x1000) != 0)
										{
											if ((flow & 0x40) == 0)
											{
												flow &= 0x6ebbf69e;
												// In SEARCH phase, a run whose first sample is below
												// threshold is applied as a range (index 1). Every
												// other scanning case goes to applyValue (index 0,
												// set at 660). In DIRECT phase, the first condition
												// holds, so every run is applied as a range.
												if (InterpolationSearch.phase != Phase.PENDING
													|| !(SampleTable.points[start] < threshold))
												{
													state = 4;
													continue;
												}
												index = 0xffff9408 ^ 0xffff9409;
												state = 5;
												continue;
											}
											continue select;
										}
										state = 0;
										continue;
									}
									state = 8;
									continue;
								}
								case 4:
								{
									if ((flow & 0x800000) != 0)
									{
										if ((flow & 0x8000) == 0)
										{
											flow &= 0x41f9e2a7;
											state = 7;
											continue;
										}
										if ((flow & 0x20000000) != 0)
										{
											if ((flow & 0x8) != 0)
											{
												flow &= 0x141bfded;
												state = 5;
												continue;
											}
											if ((flow & 0x100000) == 0)
											{
												flow &= 0xe285c4d8;
												state = 3;
												continue;
											}
											if ((flow & 0x4) == 0)
											{
												if ((flow & 0x80) != 0)
												{
													if ((flow & 0x40000000) != 0)
													{
														if ((flow & 0x2) != 0)
														{
															flow &= 0x98922dd3;
															continue select;
														}
														flow &= 0xead9f4d6;
														index = ~0x773b & 0x7729;
														state = 5;
														continue;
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
										state = 6;
										continue;
									}
									state = 8;
									continue;
								}
								case 5:
								{
									if ((flow & 0x200) != 0)
									{
										flow &= 0xae38a624;
										state = 8;
										continue;
									}
									if ((flow & 0x20000000) != 0)
									{
										if ((flow & 0x800000) == 0)
										{
											flow &= 0x84df5623;
											state = 6;
											continue;
										}
										if ((flow & 0x10) == 0)
										{
											flow &= 0xac7bb8aa;
											state = 4;
											continue;
										}
										if ((flow & 0x8000) != 0)
										{
											if ((flow & 0x20) != 0)
											{
												flow &= 0xe8b0e1d0;
												state = 2;
												continue;
											}
											if ((flow & 0x40) != 0)
											{
												flow &= 0xe523917;
												state = 1;
												continue;
											}
											if ((flow & 0x80000) != 0)
											{
												if ((flow & 0x80) == 0)
												{
													flow &= 0x402458ad;
													continue select;
												}
												flow &= 0xf9dff6ba;
												// A nonzero index or DIRECT phase leads to
												// applyRange. Otherwise applyValue is used.
												if (InterpolationSearch.phase == Phase.ACTIVE || index != 0)
												{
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
									state = 7;
									continue;
								}
								case 6:
								{
									if ((flow & 0x100) != 0)
									{
										flow &= 0xd4e1f61b;
										state = 8;
										continue;
									}
									if ((flow & 0x800000) == 0)
									{
										flow &= 0xd1164563;
										state = 7;
										continue;
									}
									if ((flow & 0x8) != 0)
									{
										flow &= 0x606ec8ca;
										state = 5;
										continue;
									}
									if ((flow & 0x200) != 0)
									{
										flow &= 0xd6dbb4fb;
										state = 4;
										continue;
									}
									if ((flow & 0x20000000) != 0)
									{
										if ((flow & 0x7fffffff) != 0)
										{
											if ((flow & 0x8000) == 0)
											{
												flow &= 0x457984bc;
												state = 1;
												continue;
											}
											if ((flow & 0x200) != 0)
											{
												flow &= 0x80d4c812;
												state = 0;
												continue;
											}
											if ((flow & 0x8000) == 0)
											{
												flow &= 0x46a0b6c1;
												continue select;
											}
											flow &= 0xef9ff4fc;
											// Applies result over samples start..end inclusive.
											// start then moves to end + 1 (see 889).
											InterpolationSearch.wrap(sampler, result, start, end);
											break;
										}
										state = 2;
										continue;
									}
									state = 3;
									continue;
								}
								case 7:
								{
									if ((flow & 0x10) != 0)
									{
										if ((flow & 0x4) != 0)
										{
											flow &= 0xaccdf627;
											state = 6;
											continue;
										}
										if ((flow & 0x80) == 0)
										{
											flow &= 0xc2efa2f5;
											state = 5;
											continue;
										}
										if ((flow & 0x100) != 0)
										{
											flow &= 0x963f4306;
											state = 4;
											continue;
										}
										if ((flow & 0x100000) == 0)
										{
											flow &= 0xa9e96f96;
											state = 3;
											continue;
										}
										if ((flow & 0x2) == 0)
										{
											if ((flow & 0x40) != 0)
											{
												flow &= 0x1c510b9c;
												state = 1;
												continue;
											}
											if ((flow & 0x100) != 0)
											{
												flow &= 0x796e8029;
												state = 0;
												continue;
											}
											if ((flow & 0x8000000) != 0)
											{
												flow &= 0xed9af7ba;
												// Applies result to CurveSampler.current() rather
												// than to a span, and moves start one sample on.
												InterpolationSearch.wrap(CurveSampler.current(), result, 0.0);
												break;
											}
											continue select;
										}
										state = 2;
										continue;
									}
									state = 8;
									continue;
								}
								default:
								{
									if ((flow & 0x80000) != 0)
									{
										if ((flow & 0x4) == 0)
										{
											if ((flow & 0x800000) == 0)
											{
												flow &= 0x29e69e5;
												state = 5;
												continue;
											}
											if ((flow & 0x40000000) != 0)
											{
												if ((flow & 0x20) == 0)
												{
													if ((flow & 0x80) == 0)
													{
														flow &= 0xd2a77ed3;
														state = 2;
														continue;
													}
													if ((flow & 0x7fffffff) != 0)
													{
														if ((flow & 0x100) != 0)
														{
															flow &= 0x78441c54;
															state = 0;
															continue;
														}
														if ((flow & 0x2000) == 0)
														{
															flow &= 0xd4f34fce;
															continue select;
														}
														flow &= 0x78fbbfb2;
														// 0x5480 ^ 0x5481 is 1, so the next pass begins just
														// after this run.
														next = end + (0x5480 ^ 0x5481);
														break step;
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
										state = 6;
										continue;
									}
									state = 7;
									continue;
								}
							}

							// A DIRECT pass always goes to the advance step, whatever index holds.
							if (InterpolationSearch.phase == Phase.ACTIVE)
							{
								state = 8;
								continue;
							}

							next = start + 1;

							if (index == 0)
							{
								break;
							}

							state = 8;
						}

						flow &= 0xfe9efb90;
						start = next;

						// 0x108 ^ 0x109 is 1. Passes continue while the next start is at most
						// count - 1. Otherwise done is set, and the outer loop returns through the
						// bit 0x80000 check.
						if (next <= count - (0x108 ^ 0x109))
						{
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
