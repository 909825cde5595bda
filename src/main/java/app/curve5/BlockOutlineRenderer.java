/*
 * Draws debug outlines of the chunk that holds the player's camera entity and, separately, walks a
 * sample table to hand ranges or single values to the interpolation search. The outline pass reads
 * the camera entity through the held context and fills one line-strip buffer twice: once with thin
 * red and yellow lines, once with thicker blue lines, flushing each batch before the line width
 * changes. The sampling pass reads the shared static tolerance, phase and mode of the search, plus
 * the static sample table, and advances a start index until it passes the last sample.
 */
package app.curve5;

import lib.base.core.state.Phase;
import lib.base.core.state.Mode;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve.fit.Context;

import app.render.Entity;

import app.curve9.RenderContext;

import app.curve10.Registry;
import app.curve10.Renderer;

import app.curve14.GlStateManager;

import app.search2.SplinePath;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.curve18.CurveSolver;

import app.math.InterpolationSearch;

import app.render4.BufferSource;

public class BlockOutlineRenderer implements Renderer
{
	/**
	 * Supplies the session whose player camera entity decides which chunk is outlined.
	 */
	private final Context context;

	public BlockOutlineRenderer(Context context)
	{
		this.context = context;
	}

	@Override
	public void drawSelectionBox(SplinePath matrix, Registry buffers, double cameraX, double cameraY, double cameraZ)
	{

		GlStateManager.disableTexture2D();
		// Texturing, blending and the active unit changed here are set back at the end of the
		// method so later drawing starts from the expected state.
		GlStateManager.setActiveUnit(0x1D01);
		GlStateManager.enableBlend();
		GlStateManager.disableCull();
		Entity entity = context.session.getPlayer()
				.getCameraEntity();
		RenderContext renderBuffer = RenderContext.getInstance();
		BufferSource buffer = renderBuffer.getBuffer();
		// Heights are relative to the camera, so with cameraY 70 these are -70 and 186, and posts
		// span world heights 0 to 256.
		double staticOffset = 0.0D - cameraY;
		double baseY = 256D - cameraY;
		GlStateManager.enableCull();
		GlStateManager.disableBlend();
		// chunk coordinates are shifted to block coordinates
		double chunkOriginX = (entity.chunkX << 4) - cameraX;
		// Example: chunkX -3 becomes block -48, and with cameraX -40.5 the chunk corner sits at
		// -7.5 relative to the camera.
		double chunkOriginZ = (entity.chunkZ << 4) - cameraZ;
		GlStateManager.setLineWidth(1.0F);
		// Everything goes into a single strip, so each line is bracketed by copies of its end
		// vertices with alpha 0; the strokes joining one line to the next are then invisible.
		buffer.begin(3, CurveSolver.POSITION_COLOR);

		// red corner posts of this chunk and its neighbours
		for (int x = -16; x <= 32; x += 16)
		{
			for (int z = -16; z <= 32; z += 16)
			{
				// Offsets -16, 0, 16 and 32 give four positions on each axis, so sixteen posts
				// mark the corners of the 3 by 3 chunks around the current one.
				buffer.pos(chunkOriginX + x, staticOffset, chunkOriginZ + z).color(1.0F, 0.0F, 0.0F, 0.0F).endVertex();
				buffer.pos(chunkOriginX + x, staticOffset, chunkOriginZ + z).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
				buffer.pos(chunkOriginX + x, baseY, chunkOriginZ + z).color(1.0F, 0.0F, 0.0F, 0.5F).endVertex();
				buffer.pos(chunkOriginX + x, baseY, chunkOriginZ + z).color(1.0F, 0.0F, 0.0F, 0.0F).endVertex();
			}
		}

		// Yellow verticals every 2 blocks on the two edges at z offsets 0 and 16; x runs 2 to 14,
		// seven pairs, leaving the corners to the posts.
		for (int x = 2; x < 16; x += 2)
		{
			final double localX;
			buffer.pos(localX = chunkOriginX + x, staticOffset, chunkOriginZ).color(1.0F, 1.0F, 0.0F, 0.0F).endVertex();
			buffer.pos(localX, staticOffset, chunkOriginZ).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(localX, baseY, chunkOriginZ).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(localX, baseY, chunkOriginZ).color(1.0F, 1.0F, 0.0F, 0.0F).endVertex();
			buffer.pos(localX, staticOffset, chunkOriginZ + 16.0D).color(1.0F, 1.0F, 0.0F, 0.0F).endVertex();
			buffer.pos(localX, staticOffset, chunkOriginZ + 16.0D).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(localX, baseY, chunkOriginZ + 16.0D).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(localX, baseY, chunkOriginZ + 16.0D).color(1.0F, 1.0F, 0.0F, 0.0F).endVertex();
		}

		// The same verticals on the two edges at x offsets 0 and 16.
		for (int z = 2; z < 16; z += 2)
		{
			final double localZ;
			buffer.pos(chunkOriginX, staticOffset, localZ = chunkOriginZ + z).color(1.0F, 1.0F, 0.0F, 0.0F).endVertex();
			buffer.pos(chunkOriginX, staticOffset, localZ).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX, baseY, localZ).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX, baseY, localZ).color(1.0F, 1.0F, 0.0F, 0.0F).endVertex();
			buffer.pos(chunkOriginX + 16.0D, staticOffset, localZ).color(1.0F, 1.0F, 0.0F, 0.0F).endVertex();
			buffer.pos(chunkOriginX + 16.0D, staticOffset, localZ).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX + 16.0D, baseY, localZ).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX + 16.0D, baseY, localZ).color(1.0F, 1.0F, 0.0F, 0.0F).endVertex();
		}

		// Rings every 2 blocks from 0 to 256 inclusive, 129 rings, each visiting the four corners
		// and closing back at its start.
		for (int y = 0; y <= 256; y += 2)
		{
			final double height = y - cameraY;
			buffer.pos(chunkOriginX, height, chunkOriginZ).color(1.0F, 1.0F, 0.0F, 0.0F).endVertex();
			buffer.pos(chunkOriginX, height, chunkOriginZ).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX, height, chunkOriginZ + 16.0D).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX + 16.0D, height, chunkOriginZ + 16.0D).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX + 16.0D, height, chunkOriginZ).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX, height, chunkOriginZ).color(1.0F, 1.0F, 0.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX, height, chunkOriginZ).color(1.0F, 1.0F, 0.0F, 0.0F).endVertex();
		}

		// The first batch is flushed here because the line width set next applies to the whole
		// following draw.
		renderBuffer.draw();
		GlStateManager.setLineWidth(2.0F);
		buffer.begin(3, CurveSolver.POSITION_COLOR);

		// blue corner posts of the current chunk
		for (int x = 0; x <= 16; x += 16)
		{
			for (int z = 0; z <= 16; z += 16)
			{
				buffer.pos(chunkOriginX + x, staticOffset, chunkOriginZ + z).color(0.25F, 0.25F, 1.0F, 0.0F).endVertex();
				buffer.pos(chunkOriginX + x, staticOffset, chunkOriginZ + z).color(0.25F, 0.25F, 1.0F, 1.0F).endVertex();
				buffer.pos(chunkOriginX + x, baseY, chunkOriginZ + z).color(0.25F, 0.25F, 1.0F, 1.0F).endVertex();
				buffer.pos(chunkOriginX + x, baseY, chunkOriginZ + z).color(0.25F, 0.25F, 1.0F, 0.0F).endVertex();
			}
		}

		// Thick blue rings every 16 blocks, 17 of them from 0 to 256.
		for (int y = 0; y <= 256; y += 16)
		{
			final double height = y - cameraY;
			buffer.pos(chunkOriginX, height, chunkOriginZ).color(0.25F, 0.25F, 1.0F, 0.0F).endVertex();
			buffer.pos(chunkOriginX, height, chunkOriginZ).color(0.25F, 0.25F, 1.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX, height, chunkOriginZ + 16.0D).color(0.25F, 0.25F, 1.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX + 16.0D, height, chunkOriginZ + 16.0D).color(0.25F, 0.25F, 1.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX + 16.0D, height, chunkOriginZ).color(0.25F, 0.25F, 1.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX, height, chunkOriginZ).color(0.25F, 0.25F, 1.0F, 1.0F).endVertex();
			buffer.pos(chunkOriginX, height, chunkOriginZ).color(0.25F, 0.25F, 1.0F, 0.0F).endVertex();
		}

		renderBuffer.draw();
		GlStateManager.setLineWidth(1.0F);
		GlStateManager.enableTexture2D();
		GlStateManager.enableAlpha();
		GlStateManager.setActiveUnit(0x1D00);
	}

	public void renderPath(CurveSampler sampler, CurveFlattener flattener)
	{
		// With no tolerance the whole job goes to the search with this renderer and the sampler,
		// and no samples are scanned.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int startIndex = 0;
		// The sample count is read once and bounds every index below; queryPos stays the first
		// table point for the whole loop.
		int synchronizedSample = CurveSampler.count();
		double queryPos = SampleTable.points[0];
		Profiler.mark();

		while (true)
		{
			double samplePos = 0.0;
			int sampleIndex;
			double value;
			int endIndex;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// The position lies a thousandth of the tolerance below queryPos, e.g. tolerance 5
				// gives queryPos minus 0.005; the scan then skips samples whose next point is
				// still below queryPos.
				samplePos = queryPos - InterpolationSearch.tolerance * 0.001;
				sampleIndex = startIndex;
				// advance over all samples that lie before the query position
				while (sampleIndex < synchronizedSample - 1 && SampleTable.points[sampleIndex + 1] < queryPos)
				{
					sampleIndex++;
				}
				value = queryPos;
				endIndex = sampleIndex;
			}
			else
			{
				// The window covers floor(tolerance) samples from startIndex: tolerance 3.7 with
				// startIndex 4 gives endIndex 6, samples 4 to 6. samplePos stays 0.0 when endIndex
				// is past the table.
				sampleIndex = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
				value = SampleTable.points[startIndex];
				endIndex = sampleIndex;
				if (sampleIndex < synchronizedSample)
				{
					samplePos = SampleTable.points[sampleIndex];
				}
			}

			if (endIndex >= synchronizedSample)
			{
				// A window past the table wraps nothing; sampleIndex is cleared because it serves
				// as a flag below.
				sampleIndex = 0;
			}
			else
			{
				// CURRENT keeps value, START takes samplePos, any other mode takes the midpoint,
				// e.g. 2.0 and 4.0 give 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
					{
						value = 0.5 * (samplePos + value);
					}
					else
					{
						value = samplePos;
					}
				}

				// sampleIndex is reused as a flag: 1 only when pending and the start sample lies
				// before queryPos, which selects the range call and the range advance.
				sampleIndex = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < queryPos ? 1 : 0;

				if (InterpolationSearch.phase == Phase.ACTIVE || sampleIndex != 0)
				{
					InterpolationSearch.wrap(sampler, value, startIndex, endIndex);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// the start moves past a sample range that was consumed, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || sampleIndex != 0)
			{
				startIndex = endIndex + 1;
			}
			else
			{
				startIndex++;
			}

			// The loop ends once the start passes the last sample index, e.g. startIndex 10 with
			// 10 samples.
			if (startIndex > synchronizedSample - 1)
			{
				return;
			}
		}
	}
}
