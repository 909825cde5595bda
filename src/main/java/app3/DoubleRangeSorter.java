/*
 * Splits a run of curve samples into segments and hands each one to InterpolationSearch, with
 * behaviour steered by that class's static tolerance, phase and mode. Building the topology
 * attaches a ChunkProcessor sink that receives this instance. findSegment reads sample values from
 * the shared SampleTable.points array and the sample count from app.curve18.CurveSampler. It then
 * loops over start indices, picking an end index and a value for each run, and passes them to one
 * of two wrap overloads.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app4.SampleTable;
import app.search2.ChunkProcessor;
import animal.CurveSampler;
import app.geometry2.StreamTopology;

public class DoubleRangeSorter extends StreamTopology {
	private static String[] labels;
	/**
	 * Assigned once, by the constructor, to the sampler given there.
	 */
	public final CurveSampler owner;

	static {
		int marker = 0x7628dc7e & 0xb63cacd6;

		skip: if (2 == 0) {
			System.out.println("#0");
			if (2 != 2) {
				do {
					do {
						do {
							do {
								do {
									System.out.println("#1");
								} while(2 == 0);

								System.out.println("#2");
							} while(2 == 0);

							System.out.println("#3");
						} while(2 == 0);

						do {
							System.out.println("#4");
						} while(2 == 0);

						System.out.println("#5");
					} while(2 == 0);
				} while(2 == 0);
				break skip;
			}
		}
	}

	public DoubleRangeSorter(CurveSampler owner) {
		int marker = -1698473324;

		skip: if (2 == 0) {
			System.out.println("#0");
			if (2 != 2) {
				do {
					do {
						do {
							do {
								do {
									System.out.println("#1");
								} while(2 == 0);

								System.out.println("#2");
							} while(2 == 0);

							System.out.println("#3");
						} while(2 == 0);

						do {
							System.out.println("#4");
						} while(2 == 0);

						System.out.println("#5");
					} while(2 == 0);
				} while(2 == 0);
				break skip;
			}
		}

		this.owner = owner;
	}

	@Override
	public void build() {
		int marker = 0xdadf2488 & 0x9ed76589;

		skip: if (2 == 0) {
			System.out.println("#0");
			if (2 != 2) {
				do {
					do {
						do {
							do {
								do {
									System.out.println("#1");
								} while(2 == 0);

								System.out.println("#2");
							} while(2 == 0);

							System.out.println("#3");
						} while(2 == 0);

						do {
							System.out.println("#4");
						} while(2 == 0);

						System.out.println("#5");
					} while(2 == 0);
				} while(2 == 0);
				break skip;
			}
		}

		// The sink is handed this topology, so it can reach it after build runs.
		this.addSink(new ChunkProcessor(this));
	}

	@Override
	public void findSegment(app.curve18.CurveSampler path, CurveFlattener segment) {
		skip: if (2 == 0) {
			System.out.println("#0");
			if (2 != 2) {
				do {
					do {
						do {
							do {
								do {
									System.out.println("#1");
								} while(2 == 0);

								System.out.println("#2");
							} while(2 == 0);

							System.out.println("#3");
						} while(2 == 0);

						do {
							System.out.println("#4");
						} while(2 == 0);

						System.out.println("#5");
					} while(2 == 0);
				} while(2 == 0);
				break skip;
			}
		}

		// A tolerance of exactly zero skips segmentation: the whole path goes to wrap in one call.
		if (InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, path);
			return;
		}

		int start = 0;
		int count = app.curve18.CurveSampler.count();
		// Every sample is compared against this first value, so SampleTable.points must hold at
		// least one element.
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double bound = 0.0D;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The bound sits just below the first sample, scaled by tolerance: a tolerance of
				// 2 with a first value of 5 gives 4.998.
				bound = first - InterpolationSearch.tolerance * 0.001D;
				// advance while the following point still lies below the first one
				int index = start;
				while (index < count - 1 && SampleTable.points[index + 1] < first) {
					++index;
				}
				value = first;
				end = index;
			} else {
				// In the active phase each run spans as many samples as the converted tolerance. A
				// conversion to 3 with start 4 gives end 6.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				// If the run reaches past the last sample, bound stays 0.0 and the block below is
				// skipped for this run.
				if (end < count) {
					bound = SampleTable.points[end];
				}
			}

			boolean advance = false;
			if (end < count) {
				// CURRENT leaves the value unchanged, while START replaces it with the bound.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Modes other than CURRENT and START take the midpoint: with a bound of 2 and
						// a value of 4, this gives 3.
						value = 0.5D * (bound + value);
					} else {
						value = bound;
					}
				}

				// While pending, a start sample lying below the first value makes this run wrap
				// its start to end range as a step.
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
					advance = true;
				}

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(path, value, start, end);
				} else {
					// Runs that are not stepped are wrapped against the current sampler, with 0.0
					// as the last argument.
					InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0D);
				}
			}

			// outside the active phase the start moves one sample on unless a step was taken
			if (InterpolationSearch.phase != Phase.ACTIVE && !advance) {
				start = start + 1;
			} else {
				// Active runs and steps continue right after their end, so successive runs do not
				// overlap.
				start = end + 1;
			}

			// The loop ends once start passes the last index. With 5 samples it returns when start
			// reaches 5.
			if (start > count - 1) {
				return;
			}
		}
	}
}
