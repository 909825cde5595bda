/*
 * Picks a spot in a chunk region and runs a bracketing search over sampled curve points, as a
 * subclass of BaseRenderer. placeShipsRandomly picks a random column and height, walks the height
 * down until a solid block has a fitting block above it, and hands that position to
 * Constraints.tryPlace followed by commit. searchForSolution moves a start index through
 * SampleTable.points and builds a lo/hi bracket around a candidate value. It passes the result to
 * InterpolationSearch.wrap, steered by the static tolerance, phase and mode of
 * InterpolationSearch. In both methods an int named loc_1 picks the branches, and every update to
 * it only clears bits, so a bit that has been cleared never comes back within one call.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.BlockPos;

import app.search.Constraints;
import app.search.BlockSetter;

import app.curve2.Feature;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app.curve11.Context2;

import app2.Direction;

import ai.patrol.ChunkGenerator;

import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.codec2.BaseRenderer;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

import app.codec2.FeatureConfig;

/**
 * Uses the random source, heuristic and commit() it inherits from BaseRenderer rather than any
 * fields of its own, so all the placement state it touches lives in the superclass.
 */
public class ShipPlacer extends BaseRenderer {

    static {
        // Runs once when the class loads. The outer test on 14 != 0 holds, but the test on 2 == 0
        // fails, so none of the numbered print loops are entered; the block assigns a local and
        // the break ends the loop on its first pass.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    label0: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            label1: while (true) {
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
                                                continue label1;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break label0;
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
                int loc_3 = 0x1250e5f2 & 0x3fd17fe6;
                break;
            }
        }
    }

	/**
	 * Hands every argument straight to the BaseRenderer constructor and keeps nothing else, so the
	 * feature, region coordinates, block setter and the two numeric settings are all owned by the
	 * superclass.
	 */
	public ShipPlacer(Feature lSystem, int chunkRegionX, int chunkRegionZ,
			BlockSetter setter, int geometryField, long axiomField) {
		super(lSystem, chunkRegionX, chunkRegionZ, setter, geometryField, axiomField);
        // Runs after super returns. Because 2 == 0 is false the print loops are skipped, and the
        // return ends the constructor on the first pass of the loop.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    label0: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            label1: while (true) {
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
                                                continue label1;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break label0;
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
                int loc_3 = 2086520760;
                return;
            }
        }
	}

	/**
	 * Chooses one random column inside the region and a random starting height, then steps that
	 * height down to a resting spot and, on the branch that reaches it, calls Constraints.tryPlace
	 * and then commit. The panel and lsystemPanelGroup arguments are accepted but not read in this
	 * body, and no value is returned; all effects go through tryPlace and commit.
	 */
	public void placeShipsRandomly(ChunkGenerator chunkGenerator, Context2 paintSupport, int chunkRegionX,
			int chunkRegionZ, BaseFeature panel, FeatureConfig lsystemPanelGroup) {

        // Seed mask for the branch choices below. Every later change is a bitwise AND, so later
        // tests can only find fewer bits set, never more.
        int loc_1 = 0x9278d7e1 & 0x94f4f7d9;

        // The region bounds supply the minimum X and Z. The random offsets below keep the column
        // within the first sixteen blocks of each axis from there.
        Bounds2 bounds = new Bounds2(chunkRegionX, chunkRegionZ);
        // nextInt(16) yields 0 to 15, so for a region whose minimum X is 32 the column lands on an
        // X from 32 to 47. Z is chosen the same way on the next line.
        int startX = bounds.getMinX() + random.nextInt(16);
		int startZ = bounds.getMinZ() + random.nextInt(16);
		int minY = chunkGenerator.getMinY();
		// The start height is minY plus a random amount below the generator's maximum less a fixed
		// margin, so it begins at or above minY. Example: with minY 0 and a span of 100 after the
		// margin, startY falls in 0 to 99.
		int startY = minY + random.nextInt(chunkGenerator.getMaxY() - (0x122 & 0x7803) - minY);
		// The chunk is looked up once for the starting column. Every block read later uses this
		// same chunk, which holds because X and Z never change while startY moves.
		SpatialIndex chunk = chunkGenerator.getChunk(startX, startZ);

		// One mutable position is reused for every probe, so each block read needs no new object;
		// the cost is that it must be reset before each read.
		MutableBlockPos oneTwoTwo = new MutableBlockPos(startX, startY, startZ);

		// Control flow below is driven by the bit mask in loc_1.
        while (true) {
            int state;
            // If bit 0x1000000 is set, the descent is skipped for this pass and control goes
            // straight to the inner loop in state 1.
            if ((loc_1 & 0x1000000) != 0) {
                loc_1 &= 0x36fc7419;
                state = 1;
            } else if ((loc_1 & 0x20000000) != 0) {
                loc_1 &= 0xacfab711;
                state = 0;
            } else {
                // The usual path: clear some bits, then try to settle startY one step lower before
                // going on to placement.
                loc_1 &= 0xd17cdfed;
                // The descent stops at minY, so the probe never goes below the generator's floor.
                // Reaching it sends control on in state 0 without a further probe.
                if (startY <= minY) {
                    state = 0;
                } else {
                    // Reads the probe block at startY and then the block directly above it. The
                    // move changes the probe in place, so it is set back to startY each pass.
                    BlockState bf = chunk.toEntry(oneTwoTwo.set(startX, startY, startZ));
                    oneTwoTwo.move(Direction.UP);
                    BlockState blocka = chunk.toEntry(oneTwoTwo);
                    // Java's precedence reads this as "not solid here, OR (above is neither SOLID
                    // nor placeable facing down)". Example: stone at startY with air above, where
                    // the air fails canPlace, keeps descending; stone with stone above stops, and
                    // so does stone with something that can be placed facing down.
                    if (!bf.isSolid()
                            || !blocka.matches(Blocks.SOLID)
                            && !blocka.canPlace(chunk, oneTwoTwo, Direction.DOWN)) {
                        // A failed probe lowers startY by one and restarts the outer loop, which
                        // tests the mask bits again before the next probe. The descent therefore
                        // goes on only while that branch keeps being chosen.
                        loc_1 &= 0xdaf6d3ef;
                        startY--;
                        continue;
                    }
                    state = 0;
                }
            }
            // A small two-state loop that decides between placing, looping back to the descent, or
            // leaving the method, based on state and the remaining mask bits.
            while (true) {
                if (state != 0) {
                    // In state 1, a cleared 0x10000000 bit drops the loop back to state 0 after
                    // clearing more bits, which can lead to another placement attempt.
                    if ((loc_1 & 0x10000000) == 0) {
                        loc_1 &= 0xa568bf6d;
                        state = 0;
                        continue;
                    }
                    // A cleared 0x8000 bit ends the inner loop, so the outer loop runs again and
                    // may probe a further step down.
                    if ((loc_1 & 0x8000) == 0) {
                        loc_1 &= 0x81fabd3c;
                        break;
                    }
                    // With both bits still set, the method returns; this is the only exit from
                    // placeShipsRandomly.
                    int loc_2 = loc_1 & 0x9378dbe5;
                    return;
                }
                // In state 0, when bits 0x20000000 and 0x1000000 are both clear, this is the
                // placement branch.
                if ((loc_1 & 0x20000000) == 0) {
                    if ((loc_1 & 0x1000000) == 0) {
                        loc_1 &= 0xb3f5bfc7;
                        // A height at or below minY places nothing and moves to state 1, so
                        // placement happens only strictly above the floor.
                        if (startY <= minY) {
                            state = 1;
                            continue;
                        }
                        // A fresh BlockPos carries the settled coordinates, so the mutable probe,
                        // which now points one block higher, is not handed on.
                        Constraints.tryPlace(paintSupport, heuristic, random, new BlockPos(startX, startY, startZ));
                        // commit runs right after each tryPlace, so whatever tryPlace stages
                        // through the inherited state is flushed before the next decision.
                        commit();
                        state = 1;
                        continue;
                    }
                    // If bit 0x1000000 is still set, the inner loop ends and the outer loop runs
                    // again.
                    break;
                }
                // If bit 0x20000000 is set, state 0 simply becomes state 1 without placing.
                state = 1;
            }
        }
    }

	/**
	 * Entry point from the base type; it only forwards to placeShipsRandomly.
	 */
	@Override
	public void placeShips(ChunkGenerator chunkGenerator, Context2 paintSupport, int chunkRegionX,
			int chunkRegionZ, BaseFeature panel, ConfigHolder lSystemPanel) {

		int loc_1 = 0xe63dd58f & 0xf67ffebe;
		// The cast requires lSystemPanel to be a FeatureConfig at run time; any other ConfigHolder
		// raises ClassCastException before any block is read.
		placeShipsRandomly(chunkGenerator, paintSupport, chunkRegionX, chunkRegionZ, panel, (FeatureConfig) lSystemPanel);
	}

	/**
	 * Runs the curve search. It first tests tolerance; then, on the branch taken when bit 0x4000
	 * is set, it repeatedly builds a lo/hi bracket starting at projectedQPos. It resolves that
	 * bracket through a mask-driven state machine, calls InterpolationSearch.wrap with the result,
	 * and advances projectedQPos until it passes the sample count.
	 */
	@Override
	public void searchForSolution(CurveSampler sampler, CurveFlattener flattener) {
		int loc_1 = 0x83ef7122 & 0xf9faff63;
		int finished;
		// A tolerance of exactly 0.0 skips the windowed search: the sampler is wrapped at once
		// with this renderer and finished is set. Any nonzero tolerance, including a negative one,
		// goes on to the loop with finished cleared.
		if (InterpolationSearch.tolerance != 0.0) {
			finished = 0;
		} else {
			InterpolationSearch.wrap(this, sampler);
			finished = 1;
		}
		// Control flow below is driven by the bit mask in loc_1.
		outer: while (true) {
            // A set finished flag returns only while bit 0x20 is still set. Otherwise it clears
            // bits and resets the flag, so the search can start over with a narrower mask.
            if (finished != 0) {
                if ((loc_1 & 0x20) == 0) {
                    loc_1 &= 0x709cabaa;
                    finished = 0;
                    continue;
                }
                // The only exit from searchForSolution; the masked local computed here is not read
                // afterwards.
                int val = loc_1 & 0xe9ea7922;
                return;
            }
            // The search runs only while bit 0x4000 is set. Otherwise control falls through to set
            // finished, which leads to the return test above.
            if ((loc_1 & 0x4000) != 0) {
                loc_1 &= 0x4ea73a8;
                int projectedQPos = ~0x1102 & 0x1102;
                // The sample count is read once per search, so the bounds checks below assume the
                // point table does not shrink while the search runs.
                int sampleCount = CurveSampler.count();
                // The candidate value is taken from a fixed slot in the point table. Each window
                // is bracketed against this one value.
                double cand_obj = SampleTable.points[~0x6b35 & 0x6115];
                // Profiler.mark is called once per search, before any window is built, not once
                // per window.
                Profiler.mark();
                // Each pass builds a window starting at projectedQPos. The state machine below
                // either moves projectedQPos forward and comes back here, or sets finished and
                // leaves through the outer loop.
                while (true) {
                    double lo = 0.0;
                    int ip_1;
                    double hi;
                    int ipEnd;
                    // Outside the ACTIVE phase the lower bound is a small margin below the
                    // candidate value, and the window end is found by scanning forward.
                    if (InterpolationSearch.phase != Phase.ACTIVE) {
                        int masked = loc_1 & 0xeaf2fa61;
                        // The margin scales with tolerance by a factor of 0.001. Example: cand_obj
                        // 10.0 and tolerance 2.0 give lo = 10.0 - 0.002 = 9.998.
                        lo = cand_obj - InterpolationSearch.tolerance * 0.001;
                        ip_1 = projectedQPos;
                        // Starting from projectedQPos, ip_1 moves forward while the point at a
                        // fixed offset past it is still below cand_obj. The scan stops before that
                        // read would run past the end of the table.
                        while (true) {
                            // Both exits lead to the same result. Example: with cand_obj 10.0 and
                            // points 3, 7, 12 at successive checked offsets, ip_1 advances past
                            // the 3 and the 7 and stops when it meets the 12, which is not below
                            // 10.0.
                            if (ip_1 >= sampleCount - (0xffff9088 ^ 0xffff9089)
                                    || !(SampleTable.points[ip_1 + (0x6480 ^ 0x6481)] < cand_obj)) {
                                // After the scan the window is fixed: hi is the candidate itself
                                // and ipEnd is where the scan stopped.
                                loc_1 = masked & 0xdbfefcf9;
                                hi = cand_obj;
                                ipEnd = ip_1;
                                break;
                            }
                            ip_1++;
                        }
                    } else {
                        // In the ACTIVE phase the window end is computed instead of scanned. ip_1
                        // lies a tolerance-based number of slots past projectedQPos, less a fixed
                        // offset, and hi starts at the point at projectedQPos.
                        ip_1 = MathUtil.floor(InterpolationSearch.tolerance) + projectedQPos - (0x493 & 0x4225);
                        double first = SampleTable.points[projectedQPos];
                        hi = first;
                        ipEnd = ip_1;
                        // lo is read from the table only when ip_1 is in range. Otherwise lo keeps
                        // its 0.0 default and ipEnd is still set to the out-of-range index, which
                        // later checks compare against sampleCount.
                        if (ip_1 < sampleCount) {
                            lo = SampleTable.points[ip_1];
                            ipEnd = ip_1;
                            hi = first;
                        }
                    }
                    // Resolves one window. The first block turns mask bits into a starting state
                    // from 0 to 8. The dispatch loop then moves between states until a wrap call
                    // or a step computation gives the next start index.
                    stateLoop: while (true) {
                        int state;
                        // A cleared 0x2000 bit starts in state 8, the default case, which is the
                        // branch that can compute a step from ipEnd.
                        if ((loc_1 & 0x2000) == 0) {
                            loc_1 &= 0x8a214d05;
                            state = 8;
                        } else if ((loc_1 & 8) == 0) {
                            if ((loc_1 & 0x200000) != 0) {
                                if ((loc_1 & 8) != 0) {
                                    loc_1 &= 0x44f82a3;
                                    state = 5;
                                } else if ((loc_1 & 0x80) != 0) {
                                    loc_1 &= 0x3be0406b;
                                    state = 4;
                                } else if ((loc_1 & 0x4000000) == 0) {
                                    if ((loc_1 & 0x20000000) != 0) {
                                        loc_1 &= 0x81f35ba9;
                                        state = 2;
                                    } else if ((loc_1 & 0x400000) == 0) {
                                        loc_1 &= 0x4d19a03;
                                        state = 1;
                                    } else if ((loc_1 & 0x2000) == 0) {
                                        loc_1 &= 0xa54a6881;
                                        state = 0;
                                    } else {
                                        // On this branch the choice depends on the data: a window
                                        // end at or past sampleCount picks state 0. A mode other
                                        // than CURRENT picks state 1, which can reach the midpoint
                                        // step, and CURRENT picks state 3.
                                        loc_1 &= 0xf3fe70fe;
                                        if (ipEnd >= sampleCount) {
                                            state = 0;
                                        } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                            state = 1;
                                        } else {
                                            state = 3;
                                        }
                                    }
                                } else {
                                    state = 3;
                                }
                            } else {
                                state = 6;
                            }
                        } else {
                            state = 7;
                        }
                        int nextStart;
                        // Inside the switch, continue restarts this dispatch loop with the new
                        // state, while a plain break only leaves the switch and runs the step code
                        // after it. break dispatch skips that code and goes straight to the index
                        // update.
                        dispatch: while (true) {
                            switch (state) {
                                case 0:
                                    if ((loc_1 & 0x4000000) != 0) {
                                        loc_1 &= 0xac38f31d;
                                        state = 8;
                                        continue;
                                    }
                                    if ((loc_1 & 0x200000) != 0) {
                                        if ((loc_1 & 0x400000) == 0) {
                                            loc_1 &= ~0x7f35d7;
                                            state = 6;
                                            continue;
                                        }
                                        if ((loc_1 & 0x80) != 0) {
                                            loc_1 &= 0x8395949a;
                                            state = 5;
                                            continue;
                                        }
                                        if ((loc_1 & 0x200000) != 0) {
                                            if ((loc_1 & 0x1000) != 0) {
                                                if ((loc_1 & 0x800000) == 0) {
                                                    loc_1 &= 0x3ad2572b;
                                                    state = 2;
                                                    continue;
                                                }
                                                if ((loc_1 & 0x10) != 0) {
                                                    loc_1 &= 0x49bbd14e;
                                                    state = 1;
                                                    continue;
                                                }
                                                if ((loc_1 & 0x800000) == 0) {
                                                    loc_1 &= 0x3b5fa8f0;
                                                    continue stateLoop;
                                                }
                                                loc_1 &= 0x2efef768;
                                                // This sets ip_1 to a fixed value and leaves only
                                                // the switch, so the step code below decides the
                                                // next start from the phase and ip_1.
                                                ip_1 = ~0x374f & 0x64f;
                                                break;
                                            }
                                            state = 3;
                                            continue;
                                        }
                                        state = 4;
                                        continue;
                                    }
                                    state = 7;
                                    continue;
                                case 1:
                                    // Testing against 0x7fffffff checks whether any bit other than
                                    // the sign bit is still set; with none left the state machine
                                    // goes to the default case.
                                    if ((loc_1 & 0x7fffffff) == 0) {
                                        loc_1 &= 0x733925c2;
                                        state = 8;
                                        continue;
                                    }
                                    if ((loc_1 & 0x20) == 0) {
                                        loc_1 &= 0x43bed0c6;
                                        state = 7;
                                        continue;
                                    }
                                    if ((loc_1 & 8) == 0) {
                                        if ((loc_1 & 0x20000) != 0) {
                                            if ((loc_1 & 0x1000) == 0) {
                                                loc_1 &= 0x97d20bf5;
                                                state = 4;
                                                continue;
                                            }
                                            if ((loc_1 & 0x200) == 0) {
                                                if ((loc_1 & 0x1000) != 0) {
                                                    if ((loc_1 & 0x2000) == 0) {
                                                        loc_1 &= 0xb761448e;
                                                        state = 0;
                                                        continue;
                                                    }
                                                    if ((loc_1 & 0x4000) != 0) {
                                                        loc_1 &= 0x52e275ae;
                                                        // In START mode the upper bound is pulled down to
                                                        // lo, collapsing the bracket to a single value
                                                        // before state 3. Every other mode goes to state 2
                                                        // instead.
                                                        if (InterpolationSearch.mode != Mode.START) {
                                                            state = 2;
                                                            continue;
                                                        }
                                                        hi = lo;
                                                        state = 3;
                                                        continue;
                                                    }
                                                    continue stateLoop;
                                                }
                                                state = 2;
                                                continue;
                                            }
                                            state = 3;
                                            continue;
                                        }
                                        state = 5;
                                        continue;
                                    }
                                    state = 6;
                                    continue;
                                case 2:
                                    if ((loc_1 & 0x7fffffff) == 0) {
                                        loc_1 &= 0x50b2e0b2;
                                        state = 8;
                                        continue;
                                    }
                                    if ((loc_1 & 0x10) != 0) {
                                        loc_1 &= 0xd3b6e227;
                                        state = 7;
                                        continue;
                                    }
                                    if ((loc_1 & 0x7fffffff) == 0) {
                                        loc_1 &= 0xc037c47b;
                                        state = 6;
                                        continue;
                                    }
                                    if ((loc_1 & 0x400000) != 0) {
                                        if ((loc_1 & 0x20000000) == 0) {
                                            if ((loc_1 & 0x200) == 0) {
                                                if ((loc_1 & 0x4000000) == 0) {
                                                    if ((loc_1 & 0x20000) == 0) {
                                                        loc_1 &= 0x4b5e6a;
                                                        state = 0;
                                                        continue;
                                                    }
                                                    if ((loc_1 & 0x8000000) == 0) {
                                                        loc_1 &= 0xa6fafd7f;
                                                        // Halves the bracket by moving hi to the midpoint.
                                                        // Example: lo 9.998 and hi 10.0 give hi = 9.999.
                                                        hi = 0.5 * (lo + hi);
                                                        state = 3;
                                                        continue;
                                                    }
                                                    continue stateLoop;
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
                                case 3:
                                    if ((loc_1 & 0x20) == 0) {
                                        loc_1 &= 0xd2c12238;
                                        state = 8;
                                        continue;
                                    }
                                    if ((loc_1 & 0x4000000) != 0) {
                                        loc_1 &= 0xe1eff925;
                                        state = 7;
                                        continue;
                                    }
                                    if ((loc_1 & 0x800000) == 0) {
                                        loc_1 &= 0xaa9aedb4;
                                        state = 6;
                                        continue;
                                    }
                                    if ((loc_1 & 0x8000000) != 0) {
                                        loc_1 &= 0x30d721e;
                                        state = 5;
                                        continue;
                                    }
                                    if ((loc_1 & 0x7fffffff) != 0) {
                                        if ((loc_1 & 0x4000000) != 0) {
                                            loc_1 &= 0xfad6451;
                                            state = 2;
                                            continue;
                                        }
                                        if ((loc_1 & 0x2000) != 0) {
                                            if ((loc_1 & 0x80) == 0) {
                                                if ((loc_1 & 0x200) == 0) {
                                                    loc_1 &= 0xd9eafe75;
                                                    // This branch sets ip_1 only in the PENDING phase
                                                    // when the point at the window start is still below
                                                    // cand_obj; otherwise it goes to state 4. State 5
                                                    // then reads ip_1 to choose between the two wrap
                                                    // calls.
                                                    if (InterpolationSearch.phase != Phase.PENDING
                                                            || !(SampleTable.points[projectedQPos] < cand_obj)) {
                                                        state = 4;
                                                        continue;
                                                    }
                                                    ip_1 = 0x981 ^ 0x980;
                                                    state = 5;
                                                    continue;
                                                }
                                                continue stateLoop;
                                            }
                                            state = 0;
                                            continue;
                                        }
                                        state = 1;
                                        continue;
                                    }
                                    state = 4;
                                    continue;
                                case 4:
                                    if ((loc_1 & 0x4000) == 0) {
                                        loc_1 &= 0x9efd59d0;
                                        state = 8;
                                        continue;
                                    }
                                    if ((loc_1 & 0x1000) == 0) {
                                        loc_1 &= 0x513306ee;
                                        state = 7;
                                        continue;
                                    }
                                    if ((loc_1 & 0x400000) != 0) {
                                        if ((loc_1 & 0x2000) != 0) {
                                            if ((loc_1 & 0x8000000) == 0) {
                                                if ((loc_1 & 0x2000) == 0) {
                                                    loc_1 &= 0x87a3ebdc;
                                                    state = 2;
                                                    continue;
                                                }
                                                if ((loc_1 & 8) != 0) {
                                                    loc_1 &= 0x1097b307;
                                                    state = 1;
                                                    continue;
                                                }
                                                if ((loc_1 & 0x80) == 0) {
                                                    if ((loc_1 & 0x20000000) == 0) {
                                                        loc_1 &= 0x9beffdff;
                                                        // State 4 can also write a fixed ip_1 before state
                                                        // 5. The value written here or in states 0 and 3
                                                        // decides the ip_1 != 0 test there.
                                                        ip_1 = 0x42d3 & ~0x4ff3;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    continue stateLoop;
                                                }
                                                state = 0;
                                                continue;
                                            }
                                            state = 3;
                                            continue;
                                        }
                                        state = 5;
                                        continue;
                                    }
                                    state = 6;
                                    continue;
                                case 5:
                                    if ((loc_1 & 0x8000000) != 0) {
                                        loc_1 &= 0xf5bbf96;
                                        state = 8;
                                        continue;
                                    }
                                    if ((loc_1 & 8) == 0) {
                                        if ((loc_1 & 0x20) != 0) {
                                            if ((loc_1 & 0x200) != 0) {
                                                loc_1 &= 0xd4fb9eff;
                                                state = 4;
                                                continue;
                                            }
                                            if ((loc_1 & 0x800000) != 0) {
                                                if ((loc_1 & 0x10) != 0) {
                                                    loc_1 &= 0x8c0732e7;
                                                    state = 2;
                                                    continue;
                                                }
                                                if ((loc_1 & 0x8000000) == 0) {
                                                    if ((loc_1 & 0x20) != 0) {
                                                        if ((loc_1 & 0x80) == 0) {
                                                            loc_1 &= 0xc2f6fa79;
                                                            // In the ACTIVE phase, or when ip_1 is nonzero,
                                                            // state 6 wraps with the full window. Otherwise
                                                            // state 7 wraps with the current sample and a zero
                                                            // offset.
                                                            if (InterpolationSearch.phase == Phase.ACTIVE
                                                                    || ip_1 != 0) {
                                                                state = 6;
                                                                continue;
                                                            }
                                                            state = 7;
                                                            continue;
                                                        }
                                                        continue stateLoop;
                                                    }
                                                    state = 0;
                                                    continue;
                                                }
                                                state = 1;
                                                continue;
                                            }
                                            state = 3;
                                            continue;
                                        }
                                        state = 6;
                                        continue;
                                    }
                                    state = 7;
                                    continue;
                                case 6:
                                    if ((loc_1 & 0x200) == 0) {
                                        if ((loc_1 & 0x400000) != 0) {
                                            if ((loc_1 & 0x7fffffff) != 0) {
                                                if ((loc_1 & 0x400000) != 0) {
                                                    if ((loc_1 & 0x7fffffff) != 0) {
                                                        if ((loc_1 & 0x800000) != 0) {
                                                            if ((loc_1 & 0x200) == 0) {
                                                                if ((loc_1 & 0x80) != 0) {
                                                                    loc_1 &= 0x1caef7bf;
                                                                    state = 0;
                                                                    continue;
                                                                }
                                                                if ((loc_1 & 0x7fffffff) == 0) {
                                                                    loc_1 &= 0xdbb7f940;
                                                                    continue stateLoop;
                                                                }
                                                                loc_1 &= 0xdde3f5eb;
                                                                // Passes the sampler, the current upper bound and
                                                                // the window's start and end indexes. The break
                                                                // leaves only the switch, so the step code below
                                                                // still picks the next start.
                                                                InterpolationSearch.wrap(sampler,
                                                                        hi, projectedQPos, ipEnd);
                                                                break;
                                                            }
                                                            state = 1;
                                                            continue;
                                                        }
                                                        state = 2;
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
                                        state = 7;
                                        continue;
                                    }
                                    state = 8;
                                    continue;
                                case 7:
                                    if ((loc_1 & 0x4000) == 0) {
                                        loc_1 &= 0xc508b48;
                                        state = 8;
                                        continue;
                                    }
                                    if ((loc_1 & 0x7fffffff) == 0) {
                                        loc_1 &= 0xc069a886;
                                        state = 6;
                                        continue;
                                    }
                                    if ((loc_1 & 0x800000) == 0) {
                                        loc_1 &= 0xcdcb667f;
                                        state = 5;
                                        continue;
                                    }
                                    if ((loc_1 & 0x4000) != 0) {
                                        if ((loc_1 & 0x8000000) != 0) {
                                            loc_1 &= 0x13a177de;
                                            state = 3;
                                            continue;
                                        }
                                        if ((loc_1 & 8) == 0) {
                                            if ((loc_1 & 0x8000000) != 0) {
                                                loc_1 &= 0x43450468;
                                                state = 1;
                                                continue;
                                            }
                                            if ((loc_1 & 0x8000000) != 0) {
                                                loc_1 &= 0xc32e9996;
                                                state = 0;
                                                continue;
                                            }
                                            if ((loc_1 & 0x20000000) != 0) {
                                                loc_1 &= 0xef6e9a55;
                                                continue stateLoop;
                                            }
                                            loc_1 &= 0xc1fbfb23;
                                            // Wraps the sampler's current sample with hi and a 0.0
                                            // third argument instead of the window indexes, then
                                            // leaves the switch for the step code.
                                            InterpolationSearch.wrap(CurveSampler.current(),
                                                    hi, 0.0);
                                            break;
                                        }
                                        state = 2;
                                        continue;
                                    }
                                    state = 4;
                                    continue;
                                default:
                                    if ((loc_1 & 0x8000000) != 0) {
                                        loc_1 &= 0x31a1bade;
                                        state = 7;
                                        continue;
                                    }
                                    if ((loc_1 & 0x200000) != 0) {
                                        if ((loc_1 & 0x800000) != 0) {
                                            if ((loc_1 & 0x4000000) == 0) {
                                                if ((loc_1 & 0x4000000) == 0) {
                                                    if ((loc_1 & 0x200) == 0) {
                                                        if ((loc_1 & 0x7fffffff) != 0) {
                                                            if ((loc_1 & 0x80) != 0) {
                                                                loc_1 &= 0x4842071f;
                                                                state = 0;
                                                                continue;
                                                            }
                                                            if ((loc_1 & 0x20000) != 0) {
                                                                loc_1 &= 0xf6e3fda5;
                                                                // Steps the next start a fixed amount past the
                                                                // window end and skips the post-switch step rules,
                                                                // so the next window begins after the current one.
                                                                nextStart = ipEnd + (0x86b & 0x7001);
                                                                break dispatch;
                                                            }
                                                            continue stateLoop;
                                                        }
                                                        state = 1;
                                                        continue;
                                                    }
                                                    state = 2;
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
                            // DIRECT always steps to ipEnd + 1. Other phases step past the window
                            // only when ip_1 is nonzero; otherwise the next start is one sample
                            // past projectedQPos.
                            if (InterpolationSearch.phase == Phase.ACTIVE) {
                                state = 8;
                                continue;
                            }
                            // Otherwise the start moves one slot at a time. Example: projectedQPos
                            // 4 gives a next start of 5, which is kept when ip_1 is 0; a nonzero
                            // ip_1 goes to the default case, which may replace it with a step past
                            // ipEnd.
                            nextStart = projectedQPos + 1;
                            if (ip_1 == 0) {
                                break;
                            }
                            state = 8;
                        }
                        // The start index only moves forward here. Both paths that reach this line
                        // set nextStart to more than projectedQPos or to a fixed step past ipEnd.
                        loc_1 &= 0x1eff1a3;
                        projectedQPos = nextStart;
                        // While the new start is within the sample count less a fixed margin, the
                        // next window is built at the top of the window loop.
                        if (nextStart <= sampleCount - (0x1c5 & 0x609)) {
                            break;
                        }
                        // Once the start runs past the table, the search marks itself finished.
                        // The outer loop then returns if bit 0x20 remains, or clears bits and
                        // tries again.
                        finished = 1;
                        continue outer;
                    }
                }
            }
            // With bit 0x4000 clear no window is searched, and setting finished sends control to
            // the return test at the top of the outer loop.
            finished = 1;
        }
	}

}
