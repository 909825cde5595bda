/*
 * Draws a block entity as a vertical post and a crossbar, plus a gently swaying body drawn once as
 * a base and once more for each tinted layer, and separately walks a shared sample table.
 * renderHeld places the stack from the block state, or from a fixed default when there is no
 * level. It then draws post and crossbar, derives the sway from position and game time, and hands
 * the body to renderQuads. drawGlyph casts its argument and forwards to renderHeld. layoutRun
 * reads static InterpolationSearch settings and SampleTable.points.
 */
package app.curve5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import app.audio.resample.Direction;

import app.pathing.PackedVec3i;
import app.pathing.Axis;

import app.curve.Canvas;

import app.curve3.BlockEntityBase;

import app.curve6.BlockEntityInstance;

import app.curve7.NodeFactory;

import app.curve8.ModelPart;

import app.geometry.RenderLayer;

import app.curve10.audio.resample2.SkullBlock;
import app.curve10.Registry;

import app2.Direction4;

import app.search2.SplinePath;
import app.search2.StyleSource;

import ai.patrol.Lighting;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.GlyphPainter;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.animal.HeightMap;

import app7.SegmentPart;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.Brush2;

public class HeadAccessoryModel extends GlyphPainter {
	private final ModelPart body;
	private final ModelPart staff;
	private final ModelPart crossbar;

	public HeadAccessoryModel(Canvas context) {
		super(context);
		this.body = createBody();
		this.staff = new ModelPart(64, 64, 44, 0);
		this.staff.addBox(-1.0F, -30.0F, -1.0F, 2.0F, 42.0F, 2.0F, 0.0F);
		this.crossbar = new ModelPart(64, 64, 0, 42);
		this.crossbar.addBox(-10.0F, -32.0F, -1.0F, 20.0F, 2.0F, 2.0F, 0.0F);
	}

	public static ModelPart createBody() {
		ModelPart part = new ModelPart(64, 64, 0, 0);
		part.addBox(-10.0F, 0.0F, -2.0F, 20.0F, 40.0F, 1.0F, 0.0F);
		return part;
	}

	public void renderHeld(BlockEntityInstance entity, float partialTick, SplinePath stack, Registry buffers, int light, int overlay) {
		List<Pair<SegmentPart, StyleSource>> items = entity.getItems();
		if (items != null) {
			float step = 0.6666667F;
			boolean hasLevel = entity.getLevel() != null;
			// The two extendSegment calls here and below are matched by the two removeLastSegment
			// calls at the end, so the stack leaves as it entered.
			stack.extendSegment();
			long time;
			if (hasLevel) {
				time = entity.getLevel().getGameTime();
				BlockState state = entity.getBlockState();
				if (state.getBlock() instanceof SkullBlock) {
					stack.addPoint(0.5, 0.5, 0.5);
					// The rotation property has sixteen steps of 22.5 degrees, so a value of 4
					// gives -90 degrees.
					float angle = -state.getValue(SkullBlock.ROTATION) * 360 / 16.0F;
					stack.addNode(Axis.Y.rotationDegrees(angle));
					this.staff.visible = true;
				} else {
					// Any non-skull block gets a lowered, surface-facing offset and hides the
					// post.
					stack.addPoint(0.5, -0.1666666716337204, 0.5);
					float angle = -state.getValue(HeightMap.SURFACE).getAngle();
					stack.addNode(Axis.Y.rotationDegrees(angle));
					stack.addPoint(0.0, -0.3125, -0.4375);
					this.staff.visible = false;
				}
			} else {
				// With no level, time stays 0, so the sway depends only on block position and
				// partialTick.
				time = 0L;
				stack.addPoint(0.5, 0.5, 0.5);
				this.staff.visible = true;
			}

			stack.extendSegment();
			stack.addNormalizedPoint(0.6666667F, -0.6666667F, -0.6666667F);
			Brush2 brush = NodeFactory.INSTANCE.buildBrush(buffers, Direction::resolve);
			this.staff.render(stack, brush, light, overlay);
			this.crossbar.render(stack, brush, light, overlay);
			PackedVec3i pos = entity.getBlockPos();
			// Position is hashed so neighbouring blocks sway out of step, and floorMod keeps the
			// result in 0..99 for negative coordinates. For pos (1,2,3): 7+18+39=64; with time 50,
			// 114 mod 100 gives 14, and partialTick 0.5 makes 14.5.
			float phase = (float)Math.floorMod((long)(pos.getX() * 7 + pos.getY() * 9 + pos.getZ() * 13) + time, 100L) + partialTick;
			float turn = phase / 100.0F;
			// yRot ranges from -0.0225π to -0.0025π radians; turn 0.25 gives sin 1, so -0.0025π.
			this.body.yRot = 3.1415927F * (-0.0125F + 0.01F * MathHelper.sin(6.2831855F * turn));
			this.body.y = -32.0F;
			renderSection(stack, buffers, light, overlay, this.body, NodeFactory.INSTANCE, true, items);
			stack.removeLastSegment();
			stack.removeLastSegment();
		}
	}

	public static void renderSection(SplinePath stack, Registry buffers, int light, int overlay, ModelPart part, RenderLayer layer, boolean glowing, List<Pair<SegmentPart, StyleSource>> parts) {
		renderQuads(stack, buffers, light, overlay, part, layer, glowing, parts, false);
	}

	public static void renderQuads(SplinePath stack, Registry buffers, int light, int overlay, ModelPart part, RenderLayer layer, boolean glowing, List<Pair<SegmentPart, StyleSource>> parts, boolean shaded) {
		part.render(stack, layer.getBuffer(buffers, Direction::resolve, shaded), light, overlay);

		// At most 17 layers are drawn; an empty list draws only the base part.
		for(int i = 0; i < 17 && i < parts.size(); ++i) {
			Pair<SegmentPart, StyleSource> pair = (Pair)parts.get(i);
			// Indices 0 to 2 are read, so getColors must return at least three values.
			float[] colors = pair.getSecond().getColors();
			part.render(
				stack,
				new RenderLayer(!glowing ? Lighting.NORMAL : Lighting.FLAT, pair.getFirst().resolve(glowing)).buildBrush(buffers, Direction::transform),
				light,
				overlay,
				colors[0],
				colors[1],
				colors[2],
				1.0F
			);
		}
	}

	@Override
	public void drawGlyph(BlockEntityBase blockEntity, float partialTick, SplinePath stack, Registry buffers, int light, int overlay) {
		this.renderHeld((BlockEntityInstance)blockEntity, partialTick, stack, buffers, light, overlay);
	}

	@Override
	public void layoutRun(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the work to wrap(this, sampler) and skips the walk entirely.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();

		while(true) {
			double previous = 0.0;
			double current;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, previous sits tolerance thousandths below target (tolerance 500
				// gives target-0.5), and end moves to the last index whose next sample is still
				// below target.
				previous = target - InterpolationSearch.tolerance * 0.001;

				for(end = start; end < count - 1 && SampleTable.points[end + 1] < target; ++end) {
				}

				current = target;
			} else {
				// In ACTIVE the window holds floor(tolerance) samples from start: tolerance 3.7
				// with start 2 gives end 4.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				current = SampleTable.points[start];
				if (end < count) {
					previous = SampleTable.points[end];
				}
			}

			boolean advance = false;
			// A window running past count emits nothing, but the loop still moves on.
			if (end < count) {
				// START keeps the sample, CURRENT takes the previous one, other modes average both
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						current = previous;
					} else {
						current = 0.5 * (previous + current);
					}
				}

				// advance is set only in PENDING when the start sample lies below target.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, current, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), current, 0.0);
				}
			}

			// ACTIVE or advance jumps past the window, otherwise the walk steps by one; it returns
			// once next passes the last index.
			int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
			start = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
