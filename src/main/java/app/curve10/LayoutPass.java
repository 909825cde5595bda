/*
 * Gathers a creature's surrounding entities into blackboard entries and lays out curve samples in
 * segments. processNode first stores a position search result under FILTER. It then makes one pass
 * over the ENTITIES list, keeping the first tab, cursor, filler, world-like entity and reachable
 * entity that pass each test, along with visible cursors and a count of done tabs. A second pass
 * over ENTITIES_ALT collects visible cursors, and every result goes back to the same blackboard.
 * layoutChildren walks SampleTable.points from index 0, choosing each segment end from the
 * InterpolationSearch phase, mode and tolerance fields and passing each segment to
 * InterpolationSearch.wrap.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import app.audio.resample.Creature;

import app.pathing.PackedVec3i;

import app2.Direction;

import app.geometry.Blocks;

import app.search2.Context2;

import app.path.World;

import app.curve15.Tab;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import aac.spectrum.BlockState;
import aac.spectrum.RayFilters;
import aac.spectrum.Blackboard;
import app.curve17.BaseHandler;

import app.geometry2.LivingEntity;

import app.curve18.CurveSampler;
import app.curve18.Cursor;

import app.math.InterpolationSearch;
import app.math.Keys;

import app.curve20.BracketSearch;

import app.codec2.PlantBlock;
import app8.ScrollableWidget;

public class LayoutPass extends BaseHandler<Creature> {
	private static String[] lookupNames;

	static {
		int i = 0x65680940 & 0x73652f60;
	}

	public LayoutPass() {
		int i = -1394786595;
	}

	@Override
	public Set<Keys<?>> getKeys() {
		int i = 0x36145a7d & 0xb176dab9;
		Keys<?> key1 = Keys.ENTITIES;
		Keys<?> key2 = Keys.ENTITIES_ALT;
		Keys<?> key3 = Keys.ELEMENT;
		Keys<?> key4 = Keys.CHANGE;
		Keys<?> key5 = Keys.FILLER;
		Keys<?> key6 = Keys.FREE_FILLER;
		// The index expressions evaluate to 0 through 5, so all six slots are filled and the
		// returned set holds the six locals plus these six entries.
		Keys<?>[] keys = new Keys<?>[6];
		keys[~0x6f90 & 0x6f90] = Keys.FIRST_CHANGE;
		keys[0x801 & 0x66ad] = Keys.NODE_LIST;
		keys[0x83 & 0x4a22] = Keys.NODES;
		keys[0x83 ^ 0x80] = Keys.COUNT;
		keys[0x140 ^ 0x144] = Keys.CHANGE_COUNT;
		keys[0x6a05 & 0x108d] = Keys.FILTER;
		return ImmutableSet.of(key1, key2, key3, key4, key5, key6, keys);
	}

	@Override
	public void processNode(Context2 ChunkWriter, Creature creature) {
		Blackboard blackboard = creature.getBlackboard();
		blackboard.put(Keys.FILTER, buildFilter(ChunkWriter, creature));
		Optional world = Optional.empty();
		Optional doneTab = Optional.empty();
		Optional applicableTab = Optional.empty();
		Optional applicableCursor = Optional.empty();
		Optional reachableEntity = Optional.empty();
		Optional matchingFiller = Optional.empty();
		Optional exposedFiller = Optional.empty();
		// Starts at zero and counts every done tab, valid or not, that was not taken as the
		// applicable tab.
		int doneCount = ~0x7c3e & 0x643e;
		List visibleCursors = Lists.newArrayList();
		List altVisibleCursors = Lists.newArrayList();
		// A missing ENTITIES entry yields an empty list, so every Optional stays empty and both
		// counts stay zero.
		Iterator iterator = ((List) blackboard.get(Keys.ENTITIES).orElse(ImmutableList.of())).iterator();
		while (iterator.hasNext()) {
			Creature entity = (Creature) iterator.next();
			if (entity instanceof Tab) {
				Tab tab = (Tab) entity;
				// Only the first applicable tab is kept; a later applicable tab falls through to
				// the done check and can be counted there.
				if (tab.isApplicable() && !applicableTab.isPresent()) {
					applicableTab = Optional.of(tab);
				} else if (tab.isDone()) {
					++doneCount;
					if (!doneTab.isPresent() && tab.isValid()) {
						doneTab = Optional.of(tab);
					}
				}
			} else if (entity instanceof Cursor) {
				Cursor cursor = (Cursor) entity;
				if (cursor.isApplicable() && !applicableCursor.isPresent()) {
					applicableCursor = Optional.of(cursor);
				} else if (cursor.isVisible()) {
					visibleCursors.add(cursor);
				}
			} else if (entity instanceof AbstractCurveFiller) {
				AbstractCurveFiller filler = (AbstractCurveFiller) entity;
				// The two filler checks are independent, so one filler can fill both slots.
				if (!matchingFiller.isPresent() && RayFilters.CANDIDATE.test(entity)
						&& !BracketSearch.isCovered(filler)) {
					matchingFiller = Optional.of(filler);
				}
				if (!exposedFiller.isPresent() && !filler.isFull() && BracketSearch.isExposed(filler)) {
					exposedFiller = Optional.of(filler);
				}
			} else if (!world.isPresent()
					&& (entity instanceof ScrollableWidget || entity instanceof LivingEntity)) {
				world = Optional.of((World) entity);
			} else if (!reachableEntity.isPresent() && BracketSearch.isReachable(entity.getGroundPos())) {
				reachableEntity = Optional.of(entity);
			}
		}
		iterator = ((List) blackboard.get(Keys.ENTITIES_ALT).orElse(ImmutableList.of())).iterator();
		while (iterator.hasNext()) {
			Creature entity = (Creature) iterator.next();
			// This list contributes only visible cursors and has no applicability check.
			if (entity instanceof Cursor && ((Cursor) entity).isVisible()) {
				altVisibleCursors.add((Cursor) entity);
			}
		}
		blackboard.put(Keys.ELEMENT, world);
		blackboard.put(Keys.FREE_FILLER, doneTab);
		blackboard.put(Keys.FIRST_CHANGE, applicableTab);
		blackboard.put(Keys.NODE, applicableCursor);
		blackboard.put(Keys.TARGET, reachableEntity);
		blackboard.put(Keys.CHANGE, matchingFiller);
		blackboard.put(Keys.FILLER, exposedFiller);
		blackboard.put(Keys.NODES, altVisibleCursors);
		blackboard.put(Keys.NODE_LIST, visibleCursors);
		// COUNT is the size of the first visible-cursor list only, not counting the ENTITIES_ALT
		// cursors.
		blackboard.put(Keys.COUNT, visibleCursors.size());
		blackboard.put(Keys.CHANGE_COUNT, doneCount);
	}

	private static Optional<PackedVec3i> buildFilter(Context2 ChunkWriter, Creature creature) {
		int i = 0x8a802dfa & 0xd906aeff;
		// Passes the creature's block position, 8, 4 and the isEligible test to
		// PackedVec3i.findFirstMatching, and its Optional becomes the FILTER entry.
		return PackedVec3i.findFirstMatching(creature.getBlockPos(), 8, 0xffff9503 ^ 0xffff9507, pos -> {
			int mask = 0x4fc21e7a & 0xcfc06e54;
			return isEligible(ChunkWriter, pos);
		});
	}

	private static boolean isEligible(Context2 ChunkWriter, PackedVec3i pos) {
		int i = 0x64cd27bc & 0x24f6ede8;
		BlockState state = ChunkWriter.getBlockState(pos);
		boolean tagged = state.hasTag(Direction.PLANTS);
		boolean eligible;
		// Untagged blocks are never eligible, and tagged blocks other than grass always are.
		// Tagged grass is eligible only when PlantBlock.isSolid accepts its state.
		if (!tagged || !state.isBlock(Blocks.GRASS)) {
			i &= 0x7452edb9;
			eligible = tagged;
		} else {
			eligible = PlantBlock.isSolid(state);
		}
		int mask = i & 0x354b7da7;
		return eligible;
	}

	@Override
	public void layoutChildren(CurveSampler sampler, CurveFlattener flattener) {
		// A tolerance of exactly zero hands the whole layout to the two-argument wrap and skips
		// the segment loop.
		if (InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0x5237 & ~0x5237;
		int count = CurveSampler.count();
		// The target is the first sample and stays fixed across every pass.
		double target = SampleTable.points[~0x1850 & 0x1850];
		Profiler.mark();
		while (true) {
			double next = 0.0D;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				next = target - InterpolationSearch.tolerance * 0.001D;
				end = start;
				// Outside the active phase, end advances while the following sample is below
				// target and stops at count - 1.
				while (end < count - (0xffffa060 ^ 0xffffa061)
						&& SampleTable.points[end + (0x3021 & 0x645)] < target) {
					end++;
				}
				value = target;
			} else {
				// In the active phase a segment spans the rounded tolerance in samples, so a
				// tolerance of 3.0 from start 0 gives end 2.
				end = MathUtil.round(InterpolationSearch.tolerance) + start - (0xffffd800 ^ 0xffffd801);
				value = SampleTable.points[start];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}
			int found;
			// A segment end past the table makes no wrap call for that pass.
			if (end >= count) {
				found = 0xf20 & ~0x2f24;
			} else {
				// START keeps the value, END takes the next sample, any other mode averages both
				if (InterpolationSearch.mode != Mode.CURRENT) {
					// Outside CURRENT mode, START replaces value with next and any other mode uses
					// the midpoint, so value 2.0 and next 4.0 give 3.0.
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}
				// found is 1 only in the PENDING phase while the start sample is still below
				// target.
				if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < target)) {
					found = ~0x6938 & 0x6130;
				} else {
					found = 0xffff8100 ^ 0xffff8101;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || found != 0) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					// Otherwise the current sampler receives the value with a zero third argument.
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}
			// the next pass starts past end, or one sample on when nothing was found outside the active phase
			if (InterpolationSearch.phase == Phase.ACTIVE || found != 0) {
				start = end + (0x2d00 ^ 0x2d01);
			} else {
				start++;
			}
			// The loop ends once start passes the last index, count - 1.
			if (start > count - (0x5283 & 0x405)) {
				return;
			}
		}
	}
}
