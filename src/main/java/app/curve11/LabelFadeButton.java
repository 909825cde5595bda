/*
 * A list entry that draws a bold title and a half-opacity caption, with a selected-state
 * background, and keeps a hover fade value that updateFade nudges toward 1 while hovered and
 * toward 0 otherwise. Its drawPath override walks the shared SampleTable.points array window by
 * window. For each window it picks a value using the static tolerance, phase and mode fields of
 * InterpolationSearch, then passes that value to one of the InterpolationSearch.wrap overloads.
 */
package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import curve.Colors;

import app.curve2.Align;

import app.curve8.PathEvent;

import app.sampling.Container2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.spectrum.ColorUtil;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.SampleRange;

import app.render4.ShapeRenderer;

import app.codec2.Palette;

public class LabelFadeButton extends PathEvent
{
	
	private static String[] strings;
	public String    caption;
	/**
	 * Stays within 0 to 1 and moves by 0.14 per updateFade call, so going from 0 to 1 takes eight
	 * hovered calls: seven give 0.98, and the eighth is clamped to 1.
	 */
	public float fadeProgress;
	
	public LabelFadeButton(Container2 parent,
	                       String    name,
	                       int       x,
	                       int       y,
	                       int       width,
	                       int       height,
	                       String       title,
	                       String       caption)
	{
		
		super(parent,name,x,y,width,height,SampleRange.DEFAULT,title,
		      false);
		
		this.caption = caption;
	}
	
	@Override
	public void updateFade(int x, int y)
	{
		super.updateFade(x,y);
		float amount = fadeProgress;
		float score = isHovered() ? 0.14f : -0.14f;
		amount += score;
		// The clamp keeps the value from running past either bound when hovering continues or
		// stops for many frames.
		amount = Math.max(0,amount);
		amount = Math.min(amount,1);
		
		fadeProgress = amount;
	}
	
	@Override
	public void render(float opacity)
	{
		if (getLabel() != null)
		{
			updateLayout();
			Metrics.update();
			
			int left = getContentX();
			int alignX;
			if (Metrics.getSubmenuCaptionAlign() != Align.CENTER)
				alignX = 0;
			else if (Metrics.getSubmenuCaptionAlign() == Align.RIGHT)
				alignX = getContentWidth();
			else
				alignX = getContentWidth() / 2;
			int alignedX = left + alignX;
			
			int top = getContentY();
			int alignY;
			if (Metrics.getSubmenuCaptionVerticalAlign() != Align.CENTER)
				alignY = 0;
			else if (Metrics.getSubmenuCaptionVerticalAlign() == Align.BOTTOM)
				alignY = getContentHeight();
			else
				alignY = getContentHeight() / 2;
			int alignedY = top + alignY;
			
			getRenderContext().bind(getLabel());
			
			int spacing = 18;
			
			float eased = fadeProgress * fadeProgress * fadeProgress;
			boolean selected = isSelected();
			// highlight background for the selected entry
			if (selected)
			{
				ShapeRenderer.drawRect(x,
				                              y,
				                              x+width,
				                              y+height,
				                              ColorUtil.withAlpha(-11890462,
				                                                  1.0f));
			}
			
			int xoff = 16,
			    yoff = 8;
			
			int color = Palette.NORMAL.rgb;
			if (selected)
				color = Palette.SELECTED.rgb;
			
			// Both texts start 66 pixels right of the entry's left edge. The title sits 13 pixels
			// down and the caption 27 pixels down, drawn at half the title's opacity.
			ShapeRenderer.drawText(Colors.TITLE,
			                         x+xoff+50,
			                         y+yoff+5,
			                         title,
			                         ColorUtil.withAlpha(color,
			                                             opacity));
			
			ShapeRenderer.drawText(Colors.TEXT,
			                         x+xoff+50,
			                         y+yoff+19,
			                         caption,
			                         ColorUtil.withAlpha(color,
			                                             opacity*.5f));
			
			// Called last, so whatever the parent draws lands on top of the background and texts.
			super.render(opacity);
		}
	}
	
	@Override
	public void drawPath(CurveSampler sampler, CurveFlattener flattener)
	{
		// A zero tolerance hands the whole job to the single-call wrap and skips the table walk
		// entirely.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		int start = 0;
		int count = CurveSampler.count();
		// Reading index 0 requires the sample table to hold at least one point.
		double first = SampleTable.points[0];
		Profiler.mark();
		// walk the sample table range by range until the last sample is passed
		for (;;)
		{
			double previous = 0.0;
			int end;
			double value;
			// Outside the ACTIVE phase, end skips forward over samples below first, and previous
			// sits just under first. For example, a tolerance of 5 gives first - 0.005.
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				previous = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first)
					end++;
				value = first;
			}
			else
			{
				// In the ACTIVE phase the window spans floor(tolerance) samples. With tolerance
				// 4.7 and start 10, end is 13, value is points[10] and previous is points[13].
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count)
					previous = SampleTable.points[end];
			}
			
			boolean advance;
			// A window reaching past the table makes no wrap call; it only decides whether the
			// next start jumps past the window.
			if (end >= count)
				advance = InterpolationSearch.phase == Phase.ACTIVE;
			else
			{
				// CURRENT keeps the value chosen above, START swaps in previous, and any other
				// mode uses the midpoint of the two.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode == Mode.START)
						value = previous;
					else
						value = 0.5 * (previous + value);
				}
				boolean matched = InterpolationSearch.phase == Phase.PENDING
				        && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched)
					InterpolationSearch.wrap(sampler, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				advance = InterpolationSearch.phase == Phase.ACTIVE || matched;
			}
			
			// Advancing jumps past the whole window, otherwise the walk moves one sample. With
			// count 20 and end 19, next becomes 20 and the method returns.
			int next = advance ? end + 1 : start + 1;
			start = next;
			if (next > count - 1)
				return;
		}
	}
}
