/*
 * Checks that a page collection holds exactly the required mix of pages, builds a default result
 * stack from its flagged page, and walks the shared sample table in segments. The PageIndex
 * overrides cast to NodeArray and delegate to the typed methods. The painting loop reads its
 * tolerance, phase and mode from static fields on InterpolationSearch and passes each segment's
 * bounds and value to its wrap calls.
 */
package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.NodeArray;

import app.curve.fit.NodeType;

import app.CuboidBlock;

import app.render.PageIndex;

import app.curve20.World;

import app.curve12.Placer;

import app.geometry.Blocks;

import app.curve12.DefaultValues;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.BaseSampler;
import app.render.flags.ResultFlag;

import app.geom.CurveFlattener;
import app.curve17.IndexedPage;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PolylinePainter extends BaseSampler {

	private static String[] tokens;

	public PolylinePainter(
		ResourceLocation name
	) {
		super(name);
	}
	
	public boolean checkSegment(NodeArray nodes, World world) {
		boolean flagged = false;
		boolean secondary = false;
		boolean empty = false;
		boolean none = false;
		// every kind of page may appear once; any other non-empty page fails the check
		for (int slot = 0; slot < nodes.getPageCount(); slot++) {
			final ItemStack page = nodes.getPage(
				slot
			);
			if (page.isEmpty()) {
				continue;
			}
			// Branches are tried in order, so a second EMPTY or SECONDARY page can still claim the
			// flagged slot if its item carries the FLAGGED flag.
			if (page.getItem() == Blocks.EMPTY.asItem() && !empty) {
				empty = true;
			}
			else if (page.getItem() == Blocks.SECONDARY.asItem() && !secondary) {
				secondary = true;
			}
			else if (page.getItem().hasFlag(ResultFlag.FLAGGED) && !flagged) {
				flagged = true;
			}
			else if (page.getItem() == DefaultValues.NONE && !none) {
				none = true;
			}
			else {
				return false;
			}
		}
		return flagged
			&& empty
			&& secondary
			&& none;
	}

	/**
	 * Uses the first non-empty FLAGGED page. With none, item stays ItemStack.EMPTY and the result
	 * is an unconfigured DEFAULT stack of one.
	 */
	public ItemStack createSegment(NodeArray nodes) {
		ItemStack item = ItemStack.EMPTY;
		for (int h = 0; h < nodes.getPageCount(); h++) {
			final ItemStack ss = nodes.getPage(h);
			if (!ss.isEmpty() && ss.getItem().hasFlag(
				ResultFlag.FLAGGED
			)) {
				item = ss;
				break;
			}
		}
		final ItemStack inProg = new ItemStack(DefaultValues.DEFAULT, 1);
		
		// Placement runs only when the flagged item is an IndexedPage backed by a CuboidBlock,
		// using that block's level and delay.
		if (item.getItem() instanceof IndexedPage
				&& ( (IndexedPage)item.getItem()).getBlock()
			instanceof CuboidBlock) {
			CuboidBlock cuboid = (CuboidBlock)
				((IndexedPage)item.getItem()).getBlock();
			Placer.place(
				inProg, 
				cuboid.getLevel(), 
				cuboid.getDelay()
			);
		}
		return inProg;
	}


	@Override
	public boolean containsPoint(int x, int y) {
		// Both coordinates must be at least 2, e.g. (2,2) is true and (1,5) is false.
		return x >= 2 && y >= 2;
	}

	@Override
	public NodeType<?> getSegmentType() {
		return NodeType.DEFAULT_NODE;
	}


	@Override
	public ItemStack createSegment(PageIndex nodes) {
		// Throws ClassCastException if the index is not a NodeArray.
		return createSegment( (NodeArray) nodes);
	}


	@Override
	public boolean checkSegment(PageIndex nodes, World world) {
		return checkSegment( (NodeArray) nodes, world);
	}


	@Override
	public void paintSegments(
		CurveSampler nodes,
		CurveFlattener cf 
	) {
		// A zero tolerance hands the whole job to one wrap call and skips the segment loop.
		if (InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, nodes);
			return;
		}
		int start = 0;
		final int len = CurveSampler.count();
		// Every segment is measured against the first sample.
		final double e = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double next = 0.0D;
			double value;
			int to;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// For example, tolerance 2 and e 1.0 give next 0.998, while to advances over
				// samples below e.
				next = e - InterpolationSearch.tolerance * 0.001D;
				to = start;
				while (to < len - 1 && SampleTable.points[to + 1] < e) {
					to++;
				}
				value = e;
			}
			else {
				// A segment spans floor(tolerance) samples, e.g. tolerance 3.7 and start 4 give to
				// 6, value points[4] and next points[6].
				to = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (to < len) {
					next = SampleTable.points[to];
				}
			}
			boolean matched = false;
			if (to < len) {
				// CURRENT keeps value, START takes next, and any other mode takes their midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5D * (next + value);
					}
					else {
						value = next;
					}
				}
				matched = InterpolationSearch.phase == Phase.PENDING
					&& SampleTable.points[start] < e;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(nodes, value, start, to);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}
			// move past the segment once it has been applied, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
				start = to + 1;
			}
			else {
				start++;
			}
			if (start > len - 1) {
				return;
			}
		}
	}
}
