/*
 * Turns a curve sampler's points into segments and passes each one to InterpolationSearch, and
 * builds CurveParticle results for single sample requests. The static tolerance, phase and mode of
 * InterpolationSearch are read on every pass to choose each segment's bounds and its wrap
 * overload, so they must be set before flatten runs. Positions index into the shared
 * SampleTable.points array, with CurveSampler.count() as the limit.
 */
package sampling;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample2.SegmentSampler;

import app.codec.Interpolator2;

import shapes.CurveParticle;

import app.curve.Particle;
import app4.SampleTable;
import app4.Callback;


import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.World;

/**
 * Serves as the SegmentSampler whose two sampleAt overloads both end in the Interpolator2 version.
 */
public class CurveFlattener implements SegmentSampler {
{
    while (14 != 0) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    middle: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break middle;
                        }

                        if (2 != 0) {
                            break outer;
                        }
                    }
                }
            }
        }
        int q6j = -1529383016 / -1;
        q6j = 179432853;
        break;
    }
}

    private static String[] labels;
{
    while (14 != 0) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    middle: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break middle;
                        }

                        if (2 != 0) {
                            break outer;
                        }
                    }
                }
            }
        }
        int qbb = 1290400991;
        qbb = 1000000000;
        break;
    }
}

	/**
	 * Builds a CurveParticle from the sampler, value, scale and lower bound, with null as the last
	 * argument; the remaining parameters are not passed on.
	 */
	public Particle sampleAt(Interpolator2 wrapper, World sampler, double val,
			double scale, double lowerBound, double upperBound, double step, 
        	double prev) {
        while (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        middle: while (true) {
                            System.out.println("#1");
                            if (2 == 0) {
                                break middle;
                            }

                            if (2 != 0) {
                                break outer;
                            }
                        }
                    }
                }
            }
            int fb7 = 949613151;
            fb7 ^= 1314958366;
            break;
        }

		return new CurveParticle(sampler, val, scale, lowerBound, null);	
	}
	
    /**
     * Casts the Callback to Interpolator2 and delegates, so a wrapper that is not an Interpolator2
     * throws ClassCastException.
     */
    @Override
	public Particle sampleAt(Callback wrapper, World sampler, double val,
			double scale, double lowerBound, double upperBound, double step, 
        	double prev) {
        while (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        middle: while (true) {
                            System.out.println("#1");
                            if (2 == 0) {
                                break middle;
                            }

                            if (2 != 0) {
                                break outer;
                            }
                        }
                    }
                }
            }
            int cmd = 1431840876;
            cmd *= 176663330;
            break;
        }

		return sampleAt((Interpolator2) wrapper, sampler, val, 
            scale, lowerBound, upperBound, step, prev);
	}

	/**
	 * Walks the sample positions from 0, wrapping one segment per pass and moving startPos forward
	 * until it passes the last index.
	 */
	public void flatten(CurveSampler sampler,
			app.geom.CurveFlattener flattener) {
        while (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        middle: while (true) {
                            System.out.println("#1");
                            if (2 == 0) {
                                break middle;
                            }

                            if (2 != 0) {
                                break outer;
                            }
                        }
                    }
                }
            }
            int qe7 = -878108581;
            qe7 *= 884532531;
            break;
        }

		// A zero tolerance means no segmenting: the whole sampler is wrapped once together with
		// this instance.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int startPos = 0;
		int count = CurveSampler.count();
		// The first sample is read once and is the fixed threshold for every later pass.
		double firstValue = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double start = 0.0;
			double end;
			int endPos;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The start sits just below the first value, scaled by tolerance; tolerance 2.0
				// gives firstValue minus 0.002.
				start = firstValue - InterpolationSearch.tolerance * 1e-3;
				// advance to the last sample that still lies below the first value
				endPos = startPos;
				while (endPos < count - 1 && SampleTable.points[endPos + 1] < firstValue) {
					endPos++;
				}
				end = firstValue;
			} else {
				// The floored tolerance sets the segment length; tolerance 3.7 with startPos 4
				// gives endPos 6, covering samples 4 to 6.
				endPos = MathUtil.floor(InterpolationSearch.tolerance) + startPos - 1;
				end = SampleTable.points[startPos];
				// If the segment runs past the end, start stays 0.0 and nothing is wrapped on this
				// pass.
				if (endPos < count) {
					start = SampleTable.points[endPos];
				}
			}

			boolean advancing = false;
			if (endPos < count) {
				// CURRENT keeps end as computed, START moves it to start, and any other mode takes
				// the midpoint; start 2 and end 4 give 3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						end = start;
					} else {
						end = 0.5 * (start + end);
					}
				}

				// At startPos 0 this is false, because the sample there equals firstValue rather
				// than lying below it.
				advancing = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[startPos] < firstValue;

				if (InterpolationSearch.phase == Phase.ACTIVE || advancing) {
					InterpolationSearch.wrap(sampler, end, startPos, endPos);
				} else {
					// Outside a segment, only the sampler's current point is wrapped, with end and
					// 0.0.
					InterpolationSearch.wrap(CurveSampler.current(), end, 0.0);
				}
			}

			// move on past the segment when it was consumed, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || advancing) {
				// Without this step the next pass starts one sample on from startPos.
				startPos = endPos + 1;
			} else {
				startPos++;
			}
			// Ends once startPos passes the last index. An out-of-range endPos in the active phase
			// pushes startPos beyond count and stops the loop here.
			if (startPos > count - 1) {
				return;
			}
		}
	}
}
