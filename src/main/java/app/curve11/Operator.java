/*
 * Grows a room layout by attaching a new room beside this one, on the side that getLastSpawn
 * reports. generateRoom, generateRoomAlt and generateLargeRoom each work out a target position and
 * entry direction, then hand off to addRoomAt. addRoomAt checks the distance from the region and
 * picks a candidate list, and tryPlaceRoom makes a weighted random draw from that list. The draw
 * updates shared state on each success: the candidate's used count, the region's lastCandidate,
 * and the list itself. carvePath is separate: it splits the SampleTable point series into segments
 * and passes each one to InterpolationSearch, steered by that class's static tolerance, phase and
 * mode.
 */
package app.curve11;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import app.audio.resample.ChunkGenerator;

import app.pathing.FeatureDescriptor;

import app.search.BlockSetter;

import app.curve.fit.AbstractLayoutEngine;
import app.curve.fit.Anchor2;

import app.curve4.Region;

import app3.Callback;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;

import app.geometry2.RoomFactory;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app2.Direction;

public abstract class Operator extends Anchor2 {
	public Operator(Behaviors base, int b) {
		super(base, b);
	}

	public Operator(Behaviors base, Callback callback) {
		super(base, callback);
	}

	/**
	 * Ignores the callback, so settings passed here do not change this class.
	 */
	@Override
	public void setSettings(Callback callback) {}

	// Sum of all weights, or -1 when no limited candidate has room left
	private int totalWeight(List<FeatureDescriptor> candidates) {
		boolean placeable = false;
		int weight = 0;
		for (FeatureDescriptor candidate : candidates) {
			// A candidate with a limit of zero or less never makes the list placeable on its own,
			// but its weight still counts. For example, weights 3 and 5 with one limit-2 candidate
			// at used 1 give 8; at used 2 they give -1.
			if (candidate.limit > 0 && candidate.used < candidate.limit) placeable = true;
			weight += candidate.weight;
		}
		return placeable ? weight : -1;
	}

	private Operator tryPlaceRoom(Region region, List<FeatureDescriptor> candidates, List<AbstractLayoutEngine> placedRooms, Random random, int ox, int oy, int oz, Direction entryDirection, int depth) {
		int total = totalWeight(candidates);
		// Deeper than 30 levels, or with no weight, the draw is skipped and the factory room is
		// used.
		boolean hasCandidates = total > 0 && depth <= 30;
		int failcount = 0;
		while (failcount < 5 && hasCandidates) {
			failcount++;
			// A weighted pick. With weights 3 and 5 (total 8) and w = 4, subtracting gives 1 and
			// then -4, so the second candidate is chosen.
			int w = random.nextInt(total);
			Iterator iterator = candidates.iterator();
			while (iterator.hasNext()) {
				FeatureDescriptor candidate = (FeatureDescriptor) iterator.next();
				w -= candidate.weight;
				if (w < 0) {
					// A candidate that does not fit this depth, or that would repeat the previous
					// pick without allowing it, ends this attempt; it counts toward the five
					// tries.
					if (!candidate.fitsAt(depth) || (candidate == region.lastCandidate && !candidate.allowsOverlap)) {
						break;
					}
					// If this returns null, w stays negative, so the loop goes on to try each
					// following candidate in list order.
					Operator genChunk = ChunkGenerator.generate(candidate, placedRooms, random, ox, oy, oz, entryDirection, depth);
					if (genChunk != null) {
						candidate.used += 1;
						region.lastCandidate = candidate;
						if (candidate.isExhausted()) {
							// Removal only happens just before returning, so the total computed
							// above stays valid for every attempt in the loop.
							candidates.remove(candidate);
						}
						return genChunk;
					}
				}
			}
		}
		// Reached after five failed attempts or when no draw was possible.
		return RoomFactory.createRoom(placedRooms, random, ox, oy, oz, entryDirection, depth);
	}

	private Anchor2 addRoomAt(Region region, List<AbstractLayoutEngine> placedRooms, Random random, int ox, int oy, int oz, Direction entryDirection, int depth, boolean isSecondDoor) {
		// Beyond 112 on x or z from the region's bounds, a factory room is returned without being
		// recorded in placedRooms or region.placed.
		if (Math.abs(ox - region.getBounds().x) > 112 || Math.abs(oz - region.getBounds().z) > 112) {
			return RoomFactory.createRoom(placedRooms, random, ox, oy, oz, entryDirection, depth);
		}
		List candidates = isSecondDoor ? region.candidatesAlt : region.candidatesMain;
		// The depth passed in is this room's index plus one.
		Operator newRoom = tryPlaceRoom(region, candidates, placedRooms, random, ox, oy, oz, entryDirection, depth + 1);
		if (newRoom != null) {
			placedRooms.add(newRoom);
			region.placed.add(newRoom);
		}
		return newRoom;
	}

	@Nullable
	public Anchor2 generateRoom(Region region, List<AbstractLayoutEngine> placedRooms, Random random, int ox, int oy, boolean isSecondDoor) {
		Direction lastSpawn = getLastSpawn();
		if (lastSpawn == null) {
			return null;
		}
		switch (lastSpawn) {
		// ox is the offset along the wall and oy the height offset. The new room sits one step
		// past the matching bounds edge.
		case NORTH: return addRoomAt(region, placedRooms, random, bounds.x + ox, bounds.y + oy, bounds.z - 1, lastSpawn, getIndex(), isSecondDoor);
		case SOUTH: return addRoomAt(region, placedRooms, random, bounds.x + ox, bounds.y + oy, bounds.yNext + 1, lastSpawn, getIndex(), isSecondDoor);
		case WEST: return addRoomAt(region, placedRooms, random, bounds.x - 1, bounds.y + oy, bounds.z + ox, lastSpawn, getIndex(), isSecondDoor);
		case EAST: return addRoomAt(region, placedRooms, random, bounds.xNext + 1, bounds.y + oy, bounds.z + ox, lastSpawn, getIndex(), isSecondDoor);
		default:
			break;
		}
		return null;
	}

	@Nullable
	public Anchor2 generateRoomAlt(Region region, List<AbstractLayoutEngine> placedRooms, Random random, int ox, int oy, boolean isSecondDoor) {
		Direction lastSpawn = getLastSpawn();
		if (lastSpawn == null) {
			return null;
		}
		switch (lastSpawn) {
		// North and south walls both open to the LEFT side at x - 1. Here ox moves vertically and
		// oy moves along z.
		case NORTH: return addRoomAt(region, placedRooms, random, bounds.x - 1, bounds.y + ox, bounds.z + oy, Direction.LEFT, getIndex(), isSecondDoor);
		case SOUTH: return addRoomAt(region, placedRooms, random, bounds.x - 1, bounds.y + ox, bounds.z + oy, Direction.LEFT, getIndex(), isSecondDoor);
		case WEST: return addRoomAt(region, placedRooms, random, bounds.x + oy, bounds.y + ox, bounds.z - 1, Direction.FRONT, getIndex(), isSecondDoor);
		case EAST: return addRoomAt(region, placedRooms, random, bounds.x + oy, bounds.y + ox, bounds.z - 1, Direction.FRONT, getIndex(), isSecondDoor);
		default:
			break;
		}
		return null;
	}

	@Nullable
	public Anchor2 generateLargeRoom(Region region, List<AbstractLayoutEngine> placedRooms, Random random, int ox, int oy, boolean isSecondDoor) {
		Direction lastSpawn = getLastSpawn();
		if (lastSpawn == null) {
			return null;
		}
		switch (lastSpawn) {
		// The mirror of generateRoomAlt: it attaches on the RIGHT side at xNext + 1, or on the
		// BACK side at yNext + 1.
		case NORTH: return addRoomAt(region, placedRooms, random, bounds.xNext + 1, bounds.y + ox, bounds.z + oy, Direction.RIGHT, getIndex(), isSecondDoor);
		case SOUTH: return addRoomAt(region, placedRooms, random, bounds.xNext + 1, bounds.y + ox, bounds.z + oy, Direction.RIGHT, getIndex(), isSecondDoor);
		case WEST: return addRoomAt(region, placedRooms, random, bounds.x + oy, bounds.y + ox, bounds.yNext + 1, Direction.BACK, getIndex(), isSecondDoor);
		case EAST: return addRoomAt(region, placedRooms, random, bounds.x + oy, bounds.y + ox, bounds.yNext + 1, Direction.BACK, getIndex(), isSecondDoor);
		default:
			break;
		}
		return null;
	}

	public static boolean isValidSize(BlockSetter bs) {
		// Only a non-null setter with y above 10 passes.
		return bs != null && bs.y > 10;
	}

	@Override
	public void carvePath(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance skips segmenting and wraps the whole sampler at once.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// limit is taken once from the first sample and is never updated.
		double limit = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double low = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Extend the segment while the following samples stay below the first sample
				low = limit - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < limit) {
					end++;
				}
				value = limit;
			} else {
				// Segment spans a fixed number of samples given by the tolerance
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					low = SampleTable.points[end];
				}
			}
			boolean advance;
			// Only the ACTIVE branch can overrun the sample count. An overrunning segment is not
			// wrapped, but it still advances past the end, which stops the loop.
			if (end >= count) {
				advance = InterpolationSearch.phase == Phase.ACTIVE;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode other than CURRENT or START uses the midpoint; low 4 and value
						// 6 give 5.
						value = 0.5 * (low + value);
					} else {
						value = low;
					}
				}
				boolean ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit;
				advance = InterpolationSearch.phase == Phase.ACTIVE || ranged;
				if (advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					// A segment that does not advance is wrapped as a single value on the current
					// sampler.
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// Without advancing, the start moves one sample on.
			int next = advance ? end + 1 : start + 1;
			start = next;
			// With a count of 1, this returns after the first pass.
			if (next > count - 1) {
				return;
			}
		}
	}
}
