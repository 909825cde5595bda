package spline;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.tasks.UpdateTask;

import app.geometry2.StreamTopology;


import app.math.InterpolationSearch;

/**
 * Sampler that builds a single UpdateTask sink and samples a track in windows of SampleTable
 * times.
 */
public final class CurveSampler extends StreamTopology
{

	private static String[] labels;

	static
	{
		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
								{
									break;
								}
								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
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
												if (2 != 0)
												{
													System.out.println("#5");
													if (2 != 0)
													{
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
				break;
			}
		}
	}

	public CurveSampler()
	{
		super();
		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
								{
									break;
								}
								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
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
												if (2 != 0)
												{
													System.out.println("#5");
													if (2 != 0)
													{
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
				return;
			}
		}
	}

	@Override
	public void build()
	{
		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
								{
									break;
								}
								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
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
												if (2 != 0)
												{
													System.out.println("#5");
													if (2 != 0)
													{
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
				// The task is given this sampler as its argument, so each build call adds one more
				// sink.
				this.addSink(new UpdateTask(this));
				return;
			}
		}
	}

	@Override
	public void findSegment(final app.curve18.CurveSampler path, final CurveFlattener action)
	{
		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
								{
									break;
								}
								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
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
												if (2 != 0)
												{
													System.out.println("#5");
													if (2 != 0)
													{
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
				// Zero tolerance: the whole track is handed over at once
				if (InterpolationSearch.tolerance == 0.0)
				{
					InterpolationSearch.wrap(this, path);
					return;
				}
				int start = 0;
				int count = app.curve18.CurveSampler.count();
				// Reads times[0], so the table needs at least one entry before sampling.
				double first = SampleTable.points[0];
				Profiler.mark();
				while (true)
				{
					double previous = 0.0;
					int end;
					double value;
					if (InterpolationSearch.phase != Phase.ACTIVE)
					{
						// Places previous a little before the first time. For example, first 10.0
						// and tolerance 5 give 9.995.
						previous = first - InterpolationSearch.tolerance * 0.001;
						end = start;
						// Move to the last sample that lies before the first time
						while (end < count - 1 && SampleTable.points[end + 1] < first)
						{
							end++;
						}
						value = first;
					}
					else
					{
						// The window runs from start to end inclusive. For example, if
						// MathUtil.floor returns 3 and start is 0, then end is 2.
						end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
						value = SampleTable.points[start];
						// If the window runs past count, previous stays 0.0.
						if (end < count)
						{
							previous = SampleTable.points[end];
						}
					}
					boolean advance = false;
					// A window that ends at or beyond count produces no interpolate or settle
					// call.
					if (end < count)
					{
						if (InterpolationSearch.mode != Mode.CURRENT)
						{
							if (InterpolationSearch.mode == Mode.START)
							{
								// HOLD uses previous as it is. For example, previous 2.0 and value
								// 3.0 give 2.0 here and 2.5 with the blend below.
								value = previous;
							}
							else
							{
								// Blend with the previous sample
								value = 0.5 * (previous + value);
							}
						}
						// At start 0 this is always false, because times[0] is compared with
						// itself.
						advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
						if (InterpolationSearch.phase == Phase.ACTIVE || advance)
						{
							InterpolationSearch.wrap(path, value, start, end);
						}
						else
						{
							InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
						}
					}
					int next;
					if (InterpolationSearch.phase == Phase.ACTIVE || advance)
					{
						// Windows do not overlap. For example, after samples 0 to 2 the next
						// window begins at 3.
						next = end + 1;
					}
					else
					{
						next = start + 1;
					}
					start = next;
					// This is the only way out of the sampling loop.
					if (next > count - 1)
					{
						return;
					}
				}
			}
		}
	}
}
