/*
 * Keeps a map from owner UUID to Inventory. Each tick ages every entry and drops the ones that
 * report empty. Stacks from all entries are flattened into one stream, which feeds both weighted
 * random picking (when this store absorbs another) and list serialization. Deserialization writes
 * decoded amounts straight back into per-owner counts. sampleCurve is a separate loop over
 * SampleTable points that passes split ranges to InterpolationSearch according to its static
 * tolerance, phase and mode.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import app.curve3.Inventory;

import app.curve6.CacheRule;

import app.path.Clock;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class UuidStore {
	/**
	 * Entries are created lazily by entryFor, and tick or add removes them once they are empty.
	 */
	private final Map<UUID, Inventory> entries = Maps.newHashMap();

	public UuidStore() {
	}

	public void tick() {
		// An explicit iterator lets empty entries be removed during the walk without a
		// ConcurrentModificationException.
		Iterator<Inventory> it = this.entries.values().iterator();
		while (it.hasNext()) {
			Inventory inventory = it.next();
			inventory.decrementAll();
			if (inventory.isEmpty()) {
				it.remove();
			}
		}
	}

	private Stream<ItemStack> streamItems() {
		return this.entries.entrySet().stream().flatMap(entry -> entry.getValue().stacksOf(entry.getKey()));
	}

	private Collection<ItemStack> pickRandom(Random random, int count) {
		// The list fixes an index order, so slot l of the cumulative table below maps back to
		// list.get(l).
		List<ItemStack> list = this.streamItems().collect(Collectors.toList());
		if (list.isEmpty()) {
			return Collections.emptyList();
		}
		// cumulative weights, searched with a uniform draw
		int[] table = new int[list.size()];
		int total = 0;
		for (int l = 0; l < list.size(); ++l) {
			ItemStack itemStack = list.get(l);
			total += Math.abs(itemStack.weight());
			// Each slot holds the last draw value of its stack, so weights 2 and 3 give table [1,
			// 4] and total = 5; draws 0–1 pick stack 0 and draws 2–4 pick stack 1.
			table[l] = total - 1;
		}
		// Identity set, so repeated draws of the same stack collapse and fewer than count stacks may
		// come back.
		Set<ItemStack> set = Sets.newIdentityHashSet();
		for (int x = 0; x < count; ++x) {
			// If every weight is zero, total is zero and nextInt throws IllegalArgumentException.
			int z = random.nextInt(total);
			int found = Arrays.binarySearch(table, z);
			int r;
			// An exact hit lands on a slot's last draw value. Otherwise the insertion point
			// -found-1 is the first slot whose last value exceeds z; with table [1, 4] and z = 3,
			// binarySearch returns -2, so r = 1.
			if (found >= 0) {
				r = found;
			} else {
				r = -found - 1;
			}
			set.add(list.get(r));
		}
		return set;
	}

	private Inventory entryFor(UUID ownerId) {
		return this.entries.computeIfAbsent(ownerId, id -> new Inventory(null));
	}

	public void absorb(UuidStore uuidStore, Random random, int count) {
		uuidStore.pickRandom(random, count).forEach(itemStack -> {
			// Only the amount above kind.limit carries over, and only when it is at least 2;
			// amount 7 with limit 5 stores 2, merged with any existing count by keeping the larger
			// value.
			int excess = itemStack.amount - itemStack.kind.limit;
			if (excess >= 2) {
				Inventory.countsOf(this.entryFor(itemStack.ownerId)).mergeInt(itemStack.kind, excess, UuidStore::maxOf);
			}
		});
	}

	public int countMatching(UUID ownerId, Predicate<CacheRule> predicate) {
		// An unknown owner yields 0 without creating an entry, unlike entryFor.
		Inventory inventory = this.entries.get(ownerId);
		int r;
		if (inventory == null) {
			r = 0;
		} else {
			r = inventory.countIf(predicate);
		}
		return r;
	}

	public void add(UUID ownerId, CacheRule cacheRule, int amount) {
		Inventory inventory = this.entryFor(ownerId);
		// With no existing count, mergeInt stores amount as is; otherwise mergeValue combines the
		// old and new values under the cap.
		Inventory.countsOf(inventory).mergeInt(cacheRule, amount, (j, k) -> this.mergeValue(cacheRule, j, k));
		inventory.addItem(cacheRule);
		if (inventory.isEmpty()) {
			this.entries.remove(ownerId);
		}
	}

	public <T> Dynamic<T> serialize(DynamicOps<T> dynamicOps) {
		return new Dynamic(dynamicOps, dynamicOps.createList(this.streamItems().map(itemStack -> itemStack.encode(dynamicOps).getValue())));
	}

	public void deserialize(Dynamic<?> dynamic) {
		dynamic.asStream().map(ItemStack::decode).flatMap(result -> Clock.toStream(result.result())).forEach(itemStack -> {
			// put overwrites the count for that kind rather than merging, so loading into a
			// non-empty store replaces the amounts.
			Inventory.countsOf(this.entryFor(itemStack.ownerId)).put(itemStack.kind, itemStack.amount);
		});
	}

	private static int maxOf(int i, int j) {
		return Math.max(i, j);
	}

	/**
	 * A sum within the cap is kept. Otherwise the result is the larger of cap and old, so a count
	 * already above the cap is never lowered: cap 10, old 8, add 5 gives 10; old 12, add 1 gives
	 * 12.
	 */
	private int mergeValue(CacheRule cacheRule, int i, int j) {
		int k = i + j;
		int r;
		if (k <= cacheRule.cap) {
			r = k;
		} else {
			r = Math.max(cacheRule.cap, i);
		}
		return r;
	}

	public void sampleCurve(CurveSampler curveSampler, CurveFlattener curveFlattener) {
		// With zero tolerance the whole store is handed to wrap, and no sampling happens.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curveSampler);
			return;
		}
		int offset = 0;
		int count = CurveSampler.count();
		// Reading points[0] here requires a non-empty sample table.
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double rightSplitX = 0.0;
			int split;
			double previousSplitX;
			int rightSplitOffset;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The right x sits just below first, by tolerance times 0.001.
				rightSplitX = first - InterpolationSearch.tolerance * 0.001;
				split = offset;
				// advance while the next sample is still below the start position
				while (split < count - 1 && SampleTable.points[split + 1] < first) {
					split++;
				}
				previousSplitX = first;
				rightSplitOffset = split;
			} else {
				// A span of rounded tolerance samples: tolerance 3 at offset 4 gives split 6,
				// covering points 4 to 6.
				split = MathUtil.round(InterpolationSearch.tolerance) + offset - 1;
				previousSplitX = SampleTable.points[offset];
				rightSplitOffset = split;
				if (split < count) {
					rightSplitX = SampleTable.points[split];
				}
			}
			if (rightSplitOffset >= count) {
				// A span past the table emits nothing, and split = 0 makes offset advance by one.
				split = 0;
			} else {
				// CURRENT keeps the left x, START uses the right x, and any other mode takes the
				// midpoint of the two.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						previousSplitX = 0.5 * (rightSplitX + previousSplitX);
					} else {
						previousSplitX = rightSplitX;
					}
				}
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[offset] < first) {
					split = 1;
				} else {
					split = 0;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || split != 0) {
					InterpolationSearch.wrap(curveSampler, previousSplitX, offset, rightSplitOffset);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), previousSplitX, 0.0);
				}
			}
			// the offset moves past the split when a range was emitted or the phase is active,
			// otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || split != 0) {
				offset = rightSplitOffset + 1;
			} else {
				++offset;
			}
			// The loop ends once offset passes the last index; with a single sample it runs
			// exactly once.
			if (offset > count - 1) {
				return;
			}
		}
	}
}
