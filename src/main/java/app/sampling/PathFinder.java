/*
 * Builds path nodes by seeding a head node and draining an ExpansionQueue's deque from the front
 * until it is empty, and separately walks the sorted SampleTable.points handing values to
 * InterpolationSearch. expandPath and expandLeaf share the same FIFO drain loop. sample is steered
 * entirely by static InterpolationSearch state (tolerance, phase, mode) read on every pass.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.mutable.MutableObject;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve3.RegionOps;

import app.curve.fit.PathNode;

import app.curve2.Feature;

import app.audio.resample2.NodeFactory;

import app.curve11.Context2;
import app.curve11.FillRule;

import app.ai.goal.Kind;

import ai.patrol.Registry;
import ai.patrol.ChunkGenerator;

import app.pathing.HeightmapType;
import app.curve15.Stats;

import app4.SampleTable;
import app.curve16.Defaults;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;
import app.curve17.ExpansionQueue;

import app.geometry2.Entry;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.model.Cache;

import app.render3.SampleSource;

import app11.Vec3Buffer;

public class PathFinder {
	private static final Logger LOG = LogManager.getLogger();
	/**
	 * Shared static buffer; the static block registers Defaults.FALLBACK on it before any select
	 * call can reach it.
	 */
	public static final Vec3Buffer DEFAULT_POS = new Vec3Buffer();

	static {
		DEFAULT_POS.register(Defaults.FALLBACK);
	}

	/**
	 * expandLeaf calls this first so each leaf expansion starts from freshly reset Stats, Cache
	 * and Registry; expandPath does not.
	 */
	public static void reset() {
		Stats.init();
		Cache.clear();
		Registry.load();
	}

	public static void expandPath(ResourceLocation loc, int count, NodeFactory factory, ChunkGenerator generator, Context2 ctx, PackedVec3i relPos, List<? super PathNode> out, Random rand, boolean verify, boolean placed) {
		Feature.init();
		Kind kind = Kind.pick(rand);
		SampleSource sampler = DEFAULT_POS.select(loc).seeded(rand);
		PathNode head = factory.create(ctx, sampler, relPos, sampler.range(), kind, sampler.pickOffset(ctx, relPos, kind));
		BlockSetter bounds = head.bounds();
		// Integer division truncates toward zero, so minX 3 and maxX 8 give a centre of 5.
		int cx = (bounds.minX + bounds.maxX) / 2;
		int cz = (bounds.minZ + bounds.maxZ) / 2;
		int y = relPos.getY();
		if (placed) {
			// When placed, the world-surface height at the centre column is added to relPos's Y.
			y = y + generator.spreadAt(cx, cz, HeightmapType.WORLD_SURFACE);
		}
		// Lifts the head so that bounds.minY plus its height lands on y; for example y 70, minY 10
		// and height 2 give an offset of 58.
		head.setPos(0, y - (bounds.minY + head.height()), 0);
		out.add(head);
		// A count of zero or less leaves the head as the only node added to out.
		if (count > 0) {
			int radius = 80;
			// Upper corners get +1, so the box spans 161 blocks per axis around the centre.
			BoundingBox box = new BoundingBox(cx - radius, y - radius, cz - radius, cx + radius + 1, y + radius + 1, cz + radius + 1);
			ExpansionQueue queue = new ExpansionQueue(count, factory, generator, ctx, out, rand, null);
			// The first entry's region is the union of the 80-block box and the head's clipped
			// bounds, with y + radius and 0 as its numeric values.
			ExpansionQueue.deque(queue).addLast(new Entry(head,
					new MutableObject(RegionOps.mergeWith(RegionOps.boxOf(box), RegionOps.boxOf(BoundingBox.clipTo(bounds)), FillRule.UNION)),
					y + radius, 0, null));
			while (!ExpansionQueue.deque(queue).isEmpty()) {
				Entry entry = ExpansionQueue.deque(queue).removeFirst();
				ExpansionQueue.expand(queue, Entry.getNode(entry), Entry.getCost(entry), Entry.getStep(entry), Entry.getFlag(entry), verify);
			}
		}
	}

	public static void expandLeaf(PathNode leaf, int count, NodeFactory factory, ChunkGenerator generator, Context2 ctx, List<? super PathNode> out, Random rand) {
		reset();
		ExpansionQueue queue = new ExpansionQueue(count, factory, generator, ctx, out, rand, null);
		// A leaf starts with the unbounded UNIVERSE region and zero values, and is expanded with
		// verify off.
		ExpansionQueue.deque(queue).addLast(new Entry(leaf, new MutableObject(RegionOps.UNIVERSE), 0, 0, null));
		while (!ExpansionQueue.deque(queue).isEmpty()) {
			Entry entry = ExpansionQueue.deque(queue).removeFirst();
			ExpansionQueue.expand(queue, Entry.getNode(entry), Entry.getCost(entry), Entry.getStep(entry), Entry.getFlag(entry), false);
		}
	}

	public static Logger getLogger() {
		return LOG;
	}

	public void sample(CurveSampler carver, CurveFlattener plane) {
		// A tolerance of exactly zero hands the whole job to wrap and skips the table walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, carver);
			return;
		}
		int index = 0;
		final int total = CurveSampler.count();
		double head = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double bound = 0.0;
			int next;
			double value;
			int last;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, the scan moves past points below head and sets bound just under
				// head: a tolerance of 5 gives head - 0.005.
				bound = head - InterpolationSearch.tolerance * 0.001;
				next = index;
				while (next < total - 1 && SampleTable.points[next + 1] < head) {
					next++;
				}
				value = head;
				last = next;
			} else {
				// ACTIVE takes a window of floor(tolerance) samples: a tolerance of 3.7 at index 2
				// gives last 4.
				next = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				last = next;
				if (next < total) {
					bound = SampleTable.points[next];
				}
			}
			// A window that runs past the table's end samples nothing.
			if (last >= total) {
				next = 0;
			} else {
				// pick the sample value according to the search mode
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = bound;
					} else {
						// Any other mode averages: bound 4 and value 6 give 5.
						value = 0.5 * (bound + value);
					}
				}
				// next is reused as a flag, and it is 1 only in PENDING when the sample at index
				// is below head.
				if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[index] < head)) {
					next = 0;
				} else {
					next = 1;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || next != 0) {
					InterpolationSearch.wrap(carver, value, index, last);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// advance past the sampled range, or one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || next != 0) {
				index = last + 1;
			} else {
				index++;
			}
			// The walk ends once index passes the last table entry.
			if (index > total - 1) {
				return;
			}
		}
	}
}
