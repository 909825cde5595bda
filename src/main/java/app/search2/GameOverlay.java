/*
 * Draws a text label whose centred underline widens as a hover fade progresses, and passes curve
 * sample points to InterpolationSearch in segments. updateLayout sets the fade timer's phase from
 * the hover state, and render reads that timer's progress, so the underline width follows the most
 * recent layout pass. raycast walks SampleTable points from index 0 in chunks whose end index and
 * target value depend on the search's phase and mode.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.fade.FadeState;

import app.curve2.Align;

import app.curve3.FadeTimer;

import app.curve8.PathEvent;

import app.sampling.Container2;

import app.ai.goal.Callback;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.spectrum.ColorUtil;

import app6.ScaledResolution;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.SampleRange;

import app.render4.ShapeRenderer;

import app.curve20.ClientState;

public class GameOverlay extends PathEvent
{
	private static String[] labels;
	public FadeTimer bounds;
	
	public GameOverlay(Container2 container, String name, int alignX, int alignY, int width, int height, SampleRange range, String description, Callback pathListener)
	{
		super(container, name, alignX, alignY, width, height, range, description, pathListener, false);
		bounds = new FadeTimer(190, 190);
		// Scales with the square root of width relative to 242: width 242 gives 210, and width 968
		// gives 420.
		final int textSize = (int) (210 * Math.sqrt(width / 242f));
		bounds = new FadeTimer(textSize, textSize);
	}
	
	@Override
	public void updateLayout(int dispWidth, int dispHeight)
	{
		super.updateLayout(dispWidth, dispHeight);
		// Hovering fades the timer in and leaving fades it out; render turns its progress into the
		// underline width.
		bounds.setPhase(!isHovered() ? FadeState.OUT : FadeState.IN);
		if(isHovered())
		{
			ClientState.getInstance().getWindow().setCursor(ScaledResolution.HAND);
		}
	}
	
	@Override
	public void render(float partialTicks)
	{
		if(getText() != null)
		{
			final int color = metrics.getColor();
			final int textAlignX = getX();
			int offsetX;
			// Any alignment other than CENTER or RIGHT anchors the text at the left edge.
			if(metrics.getHorizontalAlign() != Align.CENTER && metrics.getHorizontalAlign() != Align.RIGHT)
			{
				offsetX = 0;
			}
			else if(metrics.getHorizontalAlign() == Align.RIGHT)
			{
				offsetX = getWidth();
			}
			else
			{
				offsetX = getWidth() / 2;
			}
			final int textOffsetX = textAlignX + offsetX;
			final int textAlignY = getY();
			int offsetY2;
			if(metrics.getVerticalAlign() != Align.CENTER && metrics.getVerticalAlign() != Align.BOTTOM)
			{
				offsetY2 = 0;
			}
			else if(metrics.getVerticalAlign() == Align.BOTTOM)
			{
				offsetY2 = getHeight();
			}
			else
			{
				offsetY2 = getHeight() / 2;
			}
			final int textOffsetY = textAlignY + offsetY2;
			final int textWidth = getFont().getStringWidth(getText());
			final int textHeight = 18;
			// Cubing eases the growth: progress 0.5 gives a scale of 0.125.
			final float textScale = (float)(Math.pow(bounds.getProgress(), 3.0));
			// partialTicks scales the colour's alpha, so it acts as an opacity factor here.
			ShapeRenderer.drawString(getFont(), textOffsetX, textOffsetY, getText(), ColorUtil.withAlpha(color, partialTicks * ColorUtil.getAlpha(color)), metrics.getHorizontalAlign(), metrics.getVerticalAlign());
			// The 2-pixel underline sits 18 below the anchor and is centred on textOffsetX;
			// textWidth / 2 is integer division, so a width of 101 gives a half-width of 50 at
			// full scale.
			ShapeRenderer.drawRect(textOffsetX - textWidth / 2 * textScale, textOffsetY + textHeight, textOffsetX + textWidth / 2 * textScale, textOffsetY + textHeight + 2, ColorUtil.withAlpha(color, partialTicks * ColorUtil.getAlpha(color)));
			super.render(partialTicks);
			return;
		}
	}
	
	@Override
	public void raycast(CurveSampler sampler, CurveFlattener flattener)
	{
		// A zero tolerance hands the whole element to the search in one call.
		if(InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		final int size = CurveSampler.count();
		final double reference = SampleTable.points[0];
		Profiler.mark();
		// Hand the sample points to the search segment by segment
		do
		{
			double bound = 0.0;
			double value;
			int end;
			if(InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside ACTIVE, the segment runs from start while the next point stays below the
				// first point, and bound is tolerance thousandths below it.
				bound = reference - InterpolationSearch.tolerance * 0.001;
				end = start;
				while(end < size - 1 && SampleTable.points[end + 1] < reference)
				{
					end++;
				}
				value = reference;
			}
			else
			{
				// In ACTIVE, each segment spans tolerance points: tolerance 4 with start 0 gives
				// end 3; bound stays 0 when end runs past the table.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if(end < size)
				{
					bound = SampleTable.points[end];
				}
			}
			boolean matched = false;
			if(end < size)
			{
				// CURRENT keeps value, START takes bound, and any other mode takes the midpoint of
				// the two.
				if(InterpolationSearch.mode != Mode.CURRENT)
				{
					if(InterpolationSearch.mode != Mode.START)
					{
						value = 0.5 * (bound + value);
					}
					else
					{
						value = bound;
					}
				}
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
				if(InterpolationSearch.phase == Phase.ACTIVE || matched)
				{
					InterpolationSearch.wrap(sampler, value, start, end);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// Handled segments jump past their end; otherwise start moves one point, until it
			// passes the last index.
			if(InterpolationSearch.phase == Phase.ACTIVE || matched)
			{
				start = end + 1;
			}
			else
			{
				start++;
			}
		}
		while(start <= size - 1);
	}
}
