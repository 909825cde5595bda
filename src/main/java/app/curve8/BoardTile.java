/*
 * A placeable block with seven states chosen by KEY_INDEX, each with a collision cell that narrows
 * from its low-x side as the index grows. Each successful interaction raises the index by one
 * until the last state, where the position is marked dirty instead. The index also sets the
 * weight. drawLine walks SampleTable points, either in windows or one sample at a time, as
 * InterpolationSearch's static phase, mode and tolerance decide, and passes each chosen value to
 * InterpolationSearch.wrap.
 */
package app.curve8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.HeightmapType;
import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve3.ActionResult;

import app.curve5.Color2;
import app.curve5.Registry4;

import app.curve20.World;

import app.curve10.CollisionContext;

import app.curve11.InteractionResult;

import app2.Property;
import app2.Direction;

import app.curve14.VoxelShape;

import ai.patrol.ItemStack;

import sampling.StateProperties;

import app.geometry.Blocks;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app.curve17.PageLayout;
import app.curve17.BlockView;

import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.ActionContext;

public class BoardTile extends Block
{
	private static String[] labels;
	public static final Color2 KEY_INDEX;
	/**
	 * Indexed by the KEY_INDEX value. Entry i spans x from 1 + 2i to 15, z from 1 to 15 and height
	 * 0 to 8, so index 0 is the widest cell and index 6 the narrowest.
	 */
	public static final VoxelShape[] cells;

	static
	{
		KEY_INDEX = StateProperties.INDEX;
		VoxelShape[] shapes = new VoxelShape[7];
		shapes[0] = box(1.0, 0.0, 1.0, 15.0, 8.0, 15.0);
		shapes[1] = box(3.0, 0.0, 1.0, 15.0, 8.0, 15.0);
		shapes[2] = box(5.0, 0.0, 1.0, 15.0, 8.0, 15.0);
		shapes[3] = box(7.0, 0.0, 1.0, 15.0, 8.0, 15.0);
		shapes[4] = box(9.0, 0.0, 1.0, 15.0, 8.0, 15.0);
		shapes[5] = box(11.0, 0.0, 1.0, 15.0, 8.0, 15.0);
		shapes[6] = box(13.0, 0.0, 1.0, 15.0, 8.0, 15.0);
		cells = shapes;
	}

	public BoardTile(TextStyle settings)
	{
		super(settings);
		// New blocks start at index 0, the widest cell.
		setProperties(stateContainer.of().with(KEY_INDEX, 0));
	}

	@Override
	public VoxelShape getCell(BlockState state, SpatialIndex view, PackedVec3i pos, CollisionContext context)
	{
		// The stored index must lie in 0..6, the bounds of cells.
		return cells[state.getValue(KEY_INDEX)];
	}

	@Override
	public InteractionResult tryMove(BlockState state, World world, PackedVec3i pos,
			AbstractCurveFiller objects, ActionResult claim, PageLayout hit)
	{
		// On the client the item is taken first. If the first step consumes, the result is
		// SUCCESS, and if the stack is empty, FAIL. Otherwise control falls through to a second
		// moveStep call below.
		if(world.isClientSide)
		{
			ItemStack stack = objects.takeItem(claim);
			if(moveStep(world, pos, state, objects).consumes())
				return InteractionResult.SUCCESS;
			if(stack.isEmpty())
				return InteractionResult.FAIL;
		}
		return moveStep(world, pos, state, objects);
	}

	private InteractionResult moveStep(RenderContext level, PackedVec3i pos, BlockState state, AbstractCurveFiller objects)
	{
		// The state is left unchanged when shouldDisplay(false) is false.
		if(!objects.shouldDisplay(false))
			return InteractionResult.PASS;
		objects.addItem(HeightmapType.SURFACE);
		objects.getRenderer().setRange(2, 0.1F);
		int i = state.getValue(KEY_INDEX);
		// Index 6, the last of the seven cells, marks the position dirty. Any lower index
		// advances: index 2 becomes 3, written with flag 3.
		if (i >= cells.length - 1)
		{
			level.markDirty(pos, false);
		}
		else
		{
			level.setBlock(pos, state.with(KEY_INDEX, i + 1), 3);
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public BlockState resolveTarget(BlockState state, Direction direction, BlockState neighborState, RenderContext world,
			PackedVec3i pos, PackedVec3i neighborPos)
	{
		BlockState result;
		// Only Direction.NONE combined with a failed survival check turns the block into the empty
		// default state.
		if (direction == Direction.NONE && !state.canSurvive(world, pos))
			result = Blocks.EMPTY.defaultState();
		else
			result = super.resolveTarget(state, direction, neighborState, world, pos, neighborPos);
		return result;
	}

	@Override
	public boolean canPush(BlockState blockState, SpatialIndex level, PackedVec3i pos, ActionContext context)
	{
		return false;
	}

	@Override
	public boolean isPassable(BlockState state, BlockView level, PackedVec3i pos)
	{
		// The position is passable exactly when the collision at that spot is empty.
		return level.toEntry(pos.toSpatialPos()).getCollision().isEmpty();
	}

	@Override
	public void registerCells(Registry4<Block, BlockState> list)
	{
		@SuppressWarnings("all")
		Property[] allKeys = new Property[1 - 1 + 1];
		allKeys[0] = KEY_INDEX;
		list.register(allKeys);
	}

	@Override
	public int getWeight(BlockState state, World level, PackedVec3i pos)
	{
		// Index 0 gives (7 - 0) * 2 = 14, and index 6 gives 2.
		return (8 - 1 - (int) state.getValue(KEY_INDEX)) * 2;
	}

	@Override
	public boolean canStack(BlockState state)
	{
		// This always evaluates to true.
		return 1 >= 1;
	}

	@Override
	public void drawLine(CurveSampler sampler, CurveFlattener path)
	{
		// A zero tolerance hands the whole job to wrap and skips the walk.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// The table's first point is the threshold that non-active phases compare against.
		double first = SampleTable.points[0];

		Profiler.mark();

		// Walks the sample table from the start index until it passes the sampler's count.
		while (true)
		{
			double bound = 0.0D;
			double value;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside the active phase, scan forward to the last sample whose successor is
				// still below first.
				bound = first - InterpolationSearch.tolerance * 0.001D;
				int index = start;
				// The scan stops at count - 1 at most.
				while (index < count - 1 && SampleTable.points[index + 1] < first)
					index++;
				value = first;
				end = index;
			}
			else
			{
				// The active phase takes a fixed-width window of toIndex(tolerance) samples
				// starting at start. bound is read only when the window end lies below count.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count)
					bound = SampleTable.points[end];
			}

			boolean advance;
			if (end >= count)
			{
				// No wrap call is made here. In the active phase, start then jumps past end, which
				// ends the loop.
				advance = InterpolationSearch.phase == Phase.ACTIVE;
			}
			else
			{
				// START keeps value, CURRENT uses the window end bound, and any other mode takes their
				// midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5D * (bound + value);
					else
						value = bound;
				}
				// The walk advances when the phase is active, or when it is pending and the start
				// sample is below first.
				advance = InterpolationSearch.phase == Phase.ACTIVE
						|| (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first);
				if (advance)
					InterpolationSearch.wrap(sampler, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
			}

			// Advancing skips the whole window. Otherwise start moves by a single sample.
			if (advance)
				start = end + 1;
			else
				start++;
			// The loop ends once start passes count - 1, the last valid index.
			if (start > count - 1)
				return;
		}
	}
}
