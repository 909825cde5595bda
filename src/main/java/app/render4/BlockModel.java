/*
 * Draws a block-entity model built from a lid box, a base box and four small corner cubes, and
 * walks a sample table for curve layout. Drawing narrows the entity and then draws either a fixed
 * pair of halves when there is no world, or one half chosen by block state with light searched
 * from the world. All part drawing goes through one helper that sets visibility, pushes a path
 * segment, renders into one batch and pops the segment.
 */
package app.render4;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import it.unimi.dsi.fastutil.ints.Int2IntFunction;

import app.audio.resample.Direction;

import app.pathing.MathHelper;

import app.curve.Canvas;

import app.curve3.BlockEntityBase;

import furniture.Side;

import app.curve20.World;

import app.curve8.ModelPart;
import app.curve9.ConnectingBlock;

import geometry.VertexBuilder;

import app.curve10.Registry;

import app.curve11.ArraySearcher;

import app2.Direction4;
import state.Shade;

import chest.ChestEntity;

import app.search2.SplinePath;

import lighting.Lighting;

import app4.SampleTable;
import app.render2.GlyphPainter;

import core.SearchOptions;
import aac.spectrum.BlockState;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.CurveFitter3;

import app.codec2.Brush2;

public class BlockModel extends GlyphPainter
{
	private final ModelPart lidPart;
	private final ModelPart basePart;
	/**
	 * Four corner cubes: indices 1 and 3 show with the lid, and 0 and 2 show with the base.
	 */
	private final ModelPart[] ornaments;
	
	public BlockModel(Canvas context)
	{
		super(context);
		
		this.ornaments = new ModelPart[4];
		
		this.lidPart = new ModelPart(64, 64, 0, 0);
		this.lidPart.addBox(0.0F, 0.0F, 0.0F, 16.0F, 16.0F, 6.0F, 0.0F);
		
		this.basePart = new ModelPart(64, 64, 0, 22);
		this.basePart.addBox(0.0F, 0.0F, 0.0F, 16.0F, 16.0F, 6.0F, 0.0F);
		
		this.ornaments[0] = new ModelPart(64, 64, 50, 0);
		this.ornaments[1] = new ModelPart(64, 64, 50, 6);
		this.ornaments[2] = new ModelPart(64, 64, 50, 12);
		this.ornaments[3] = new ModelPart(64, 64, 50, 18);
		
		// Each cube sits at a different x/z corner of the 16-unit footprint, at height 6.
		this.ornaments[0].addBox(0.0F, 6.0F, -16.0F, 3.0F, 3.0F, 3.0F);
		this.ornaments[1].addBox(0.0F, 6.0F, 0.0F, 3.0F, 3.0F, 3.0F);
		this.ornaments[2].addBox(-16.0F, 6.0F, -16.0F, 3.0F, 3.0F, 3.0F);
		this.ornaments[3].addBox(-16.0F, 6.0F, 0.0F, 3.0F, 3.0F, 3.0F);
		
		// All four cubes share a quarter turn about x, and the y turns below (0, pi/2, 3pi/2, pi)
		// give each cube its own heading.
		this.ornaments[0].xRot = 1.5707964F;
		this.ornaments[1].xRot = 1.5707964F;
		this.ornaments[2].xRot = 1.5707964F;
		this.ornaments[3].xRot = 1.5707964F;
		
		this.ornaments[0].yRot = 0.0F;
		this.ornaments[1].yRot = 1.5707964F;
		this.ornaments[2].yRot = 4.712389F;
		this.ornaments[3].yRot = 3.1415927F;
	}
	
	public void render(ChestEntity singleBlockEntity, float partialTick, SplinePath path, Registry mapper, int light, int overlay)
	{
		final VertexBuilder vertexConsumer = Lighting.BUILDERS[singleBlockEntity.getState().getIndex()];
		final World level = singleBlockEntity.getLevel();
		// With no world there is no position to search for light, so both halves get the raw
		// light: the lid facing north, then the base shifted one unit along -z.
		if(level == null)
		{
			this.renderPart(path, mapper, true, Direction4.NORTH, vertexConsumer, light, overlay, false);
			this.renderPart(path, mapper, false, Direction4.NORTH, vertexConsumer, light, overlay, true);
			return;
		}
		
		final BlockState blockstate = singleBlockEntity.getBlockState();
		// Searches from this block's position and fits the result into a function that maps the
		// incoming light to the light used for drawing.
		final Int2IntFunction function = ArraySearcher.search(SearchOptions.DEFAULT, Side::toKey, Side::toValue, ConnectingBlock.ANY, blockstate, level, singleBlockEntity.getBlockPos(), (levelx, blockPos) -> false).fit(new CurveFitter3<>());
		final int combinedLight = function.get(light);
		
		// Draws one half only: the lid when LEFT is LIT, otherwise the base, turned by the
		// direction held in RIGHT.
		this.renderPart(path, mapper, blockstate.getProperty(Side.LEFT) == Shade.LIT, blockstate.getProperty(Side.RIGHT), vertexConsumer, combinedLight, overlay, false);
	}
	
	private void renderPart(SplinePath path, Registry mapper, boolean showLid, Direction4 octantDirection, VertexBuilder vertexConsumer, int light, int overlay, boolean shifted)
	{
		this.lidPart.visible = showLid;
		this.basePart.visible = !showLid;
		this.ornaments[0].visible = !showLid;
		this.ornaments[1].visible = showLid;
		this.ornaments[2].visible = !showLid;
		this.ornaments[3].visible = showLid;
		
		// Pushes a segment that removeLastSegment pops at the end; without the pair, these
		// transforms would stay on the path for later draws.
		path.extendSegment();
		
		final double zOffset;
		if(!shifted)
		{
			zOffset = 0.0D;
		}
		else
		{
			zOffset = -1.0D;
		}
		// Raises the model by 0.5625 and moves it -1 on z when shifted, then rotates about the
		// block centre by translating to (0.5, 0.5, 0.5), turning and translating back.
		path.addPoint(0.0D, 0.5625D, zOffset);
		path.addNode(MathHelper.XP.rotationDegrees(90.0F));
		path.addPoint(0.5D, 0.5D, 0.5D);
		path.addNode(MathHelper
						.YP
						.rotationDegrees(180.0F + octantDirection.getAngle()));
		path.addPoint(-0.5D, -0.5D, -0.5D);
		
		final Brush2 vertexBatch = vertexConsumer.build(mapper, Direction::transform);
		this.lidPart.render(path, vertexBatch, light, overlay);
		this.basePart.render(path, vertexBatch, light, overlay);
		this.ornaments[0].render(path, vertexBatch, light, overlay);
		this.ornaments[1].render(path, vertexBatch, light, overlay);
		this.ornaments[2].render(path, vertexBatch, light, overlay);
		this.ornaments[3].render(path, vertexBatch, light, overlay);
		
		path.removeLastSegment();
	}

	@Override
	public void drawGlyph(BlockEntityBase blockEntity, float partialTick, SplinePath packedVec3i, Registry mapper, int light, int overlay)
	{
		// Any entity that is not a ChestEntity throws ClassCastException here.
		final ChestEntity singleBlockEntity = (ChestEntity) blockEntity;
		this.render(singleBlockEntity, partialTick, packedVec3i, mapper, light, overlay);
	}
	
	@Override
	public void layoutRun(CurveSampler sampler, CurveFlattener curve)
	{
		// A zero tolerance skips the table walk and hands the whole sampler to wrap.
		if(InterpolationSearch.tolerance == 0.0D)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		final int count = CurveSampler.count();
		final double target = SampleTable.points[0];

		Profiler.mark();

		while(true)
		{
			double previous = 0.0D;
			int end;
			double value;
			if(InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Previous sits a thousandth of the tolerance below target: with a target of 10
				// and a tolerance of 2 it is 9.998.
				previous = target - InterpolationSearch.tolerance * 0.001D;
				end = start;
				// Advance to the last sample that still lies below the target
				while(end < count - 1 && SampleTable.points[end + 1] < target)
				{
					++end;
				}
				value = target;
			}
			else
			{
				// The range covers the tolerance's integer value in samples, so a start of 0 and a
				// value of 4 give an end of 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if(end < count)
				{
					previous = SampleTable.points[end];
				}
			}

			boolean inRange = false;
			if(end < count)
			{
				// Blend the value with the previous sample depending on the mode
				if(InterpolationSearch.mode != Mode.CURRENT)
				{
					if(InterpolationSearch.mode != Mode.START)
					{
						// Averages the two values: a previous of 9.998 and a value of 10 give
						// 9.999.
						value = 0.5D * (previous + value);
					}
					else
					{
						value = previous;
					}
				}
				// Outside the active phase, only the pending phase applies a range, and only while
				// the start sample is still below target.
				inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
				if(InterpolationSearch.phase == Phase.ACTIVE || inRange)
				{
					InterpolationSearch.wrap(sampler, value, start, end);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}

			// The start moves past the range when the phase is active or the range was applied, otherwise one sample on
			final int next = InterpolationSearch.phase != Phase.ACTIVE && !inRange ? start + 1 : end + 1;
			start = next;
			// With a count of 0 the first step gives a next of 1, which is past index -1, so the
			// loop ends at once.
			if(next > count - 1)
			{
				return;
			}
		}
	}
}
