/*
 * A container element that follows the mouse while pressed and feeds the sample table into
 * InterpolationSearch. A press runs applySnap, which either moves and clamps the element when it
 * is already pressed or decides whether a press should start. A drag that the base class does not
 * consume records the mouse position and the grab offset, and a release clears the pressed flag.
 * Starting a press marks the element active and notifies every listener, and the tracker is
 * restarted on each new press and on each release.
 */
package app.curve8;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import java.util.ArrayList;
import java.util.List;

import app.curve.fit.Context;

import app.curve4.DragListener;

import app.curve8.Draggable;

import app.sampling.Container2;

import app.ai.goal.Callback;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app7.Tracker;

import app.math.InterpolationSearch;

import app.curve19.SampleRange;

public class DragHandler extends Container2 implements Draggable
{
	/**
	 * Each constructor passes everything except the last flag to the matching Container2
	 * constructor and stores that flag as the starting active state.
	 */
	public DragHandler(Container2 partner, String tag, int x, int y, int width, int height, boolean parent)
	{
		super(partner, tag, x, y, width, height);

		active = parent;
	}
	
	public DragHandler(Container2 partner, String tag, int x, int y, int width, int height, SampleRange element, boolean parent)
	{
		super(partner, tag, x, y, width, height, element);

		active = parent;
	}
	
	public DragHandler(Container2 partner, String tag, int x, int y, int width, int height, SampleRange element, String style, boolean parent)
	{
		super(partner, tag, x, y, width, height, element, style);

		active = parent;
	}

	public DragHandler(Container2 partner, String tag, int x, int y, int width, int height, SampleRange element, String style, Callback onClick, boolean parent)
	{
		super(partner, tag, x, y, width, height, element, style, onClick);

		active = parent;
	}

	/**
	 * active gates all mouse handling in this class, while pressed means the element is currently
	 * being moved.
	 */
	public boolean active;
	public boolean pressed;

	// Keeps the element inside its partner or the viewport while it is moved.
	public boolean hasLeft = true;
	// Skips the bottom clamp against the partner.
	public boolean hasRight = false;
	// Starts a press once the tracker reaches the threshold.
	public boolean hasUp = true;
	// Starts a press once the mouse moved further than the tolerance.
	public boolean hasDown = true;

	// Starts a press right away while enabled.
	public boolean snapping = false;

	/**
	 * The mouse position from the last unconsumed drag, which later presses compare against the
	 * tolerance.
	 */
	public int lastX, lastY;
	/**
	 * The grab point inside the element, subtracted from the mouse so the element does not jump.
	 * For example, an element at x 100 grabbed at 130 gives offsetX 30, so a mouse at 150 puts it
	 * at 120.
	 */
	public int offsetX, offsetY;
	/**
	 * threshold is compared with tracker.index(), and tolerance is a pixel distance that must be
	 * strictly exceeded.
	 */
	public int threshold = 300;
	public int tolerance = 2;

	private final List<DragListener> listeners = new ArrayList<>();

	public final Tracker tracker = new Tracker();

	@Override
	public boolean isDraggable()
	{
		// Only enabled elements that are not yet pressed report as draggable.
		return enabled && !isPressed();
	}

	@Override
	public void onMousePressed(int mouseX, int mouseY)
	{
		super.onMousePressed(mouseX, mouseY);

		if (isActive())
		{
			if (!enabled && !pressed)
			{
				// When the element is neither enabled nor pressed, the grab point becomes its
				// centre, so moving it centres it on the cursor.
				offsetX = width() / 2;
				offsetY = height() / 2;
			}

			applySnap(mouseX, mouseY);
		}
	}

	@Override
	public boolean onMouseDragged(int mouseX, int mouseY, int modifiers)
	{
		// The position is recorded only when the base class leaves the drag unhandled.
		if (!super.onMouseDragged(mouseX, mouseY, modifiers))
		{
			if (isActive())
			{
				tracker.clear();

				lastX = mouseX;
				lastY = mouseY;
				offsetX = lastX - getX();
				offsetY = lastY - getY();
			}

			return false;
		}

		return true;
	}

	@Override
	public void onMouseReleased(int mouseX, int mouseY, int modifiers)
	{
		super.onMouseReleased(mouseX, mouseY, modifiers);

		if (isActive())
		{
			// Restarts the tracker on release. setPressed(false) does not notify listeners.
			tracker.begin();
			tracker.end();
		}

		setPressed(false);
	}

	/**
	 * While pressed, moves this element with the mouse and, if enabled, keeps it
	 * inside its partner or the viewport. While only active, starts a press once
	 * one of the press rules is met.
	 */
	@Override
	public void applySnap(int mouseX, int mouseY)
	{
		// Saved so that the tracker restarts only when a press begins, not on every move while
		// pressed.
		boolean wasPressed = pressed;

		if (isPressed() || !isActive())
		{
			if (isPressed())
			{
				// Positions are relative to the partner, so the partner's origin is subtracted.
				moveX(mouseX - offsetX - (partner != null ? partner.getX() : 0));
				moveY(mouseY - offsetY - (partner != null ? partner.getY() : 0));

				if (hasLeft)
				{
					if (partner == null)
					{
						// The low-edge check runs before the high-edge check, so the high edge
						// wins. A width of 200 in a viewport with maxX 150 ends at x -50.
						if (deltaX() < 0)
							moveX(0);

						if (deltaX() + width() > Context.current().viewport.maxX())
							moveX(Context.current().viewport.maxX() - width());

						if (deltaY() < 0)
							moveY(0);

						if (deltaY() + height() > Context.current().viewport.maxY())
							moveY(Context.current().viewport.maxY() - height());
					}
					else
					{
						if (deltaX() < 0)
							moveX(0);

						if (deltaX() + width() > partner.width())
							moveX(partner.width() - width());

						if (deltaY() < 0)
							moveY(0);

						if (deltaY() + height() > partner.height() && !hasRight)
							moveY(partner.height() - height());
					}
				}
			}
		}
		else
		{
			// For example, with tolerance 2, lastX 10 and mouseX 13 the gap of 3 starts a press.
			if (hasUp && tracker.index() >= threshold
				|| hasDown && enabled && (Math.abs(lastX - mouseX) > tolerance || Math.abs(lastY - mouseY) > tolerance)
				|| snapping && enabled)
			{
				setPressed(true);
			}
		}

		if (isPressed() && !wasPressed)
		{
			tracker.begin();
			tracker.end();
		}
	}

	@Override
	public boolean isActive()
	{
		return active;
	}

	@Override
	public void setActive(boolean j)
	{
		this.active = j;
	}

	@Override
	public boolean isPressed()
	{
		return pressed;
	}

	@Override
	public void setPressed(boolean j)
	{
		// Only true activates the element and notifies listeners; false just clears the flag.
		pressed = j;

		if (j)
		{
			setActive(true);
			notifyListeners();
		}
	}

	public DragHandler addListener(DragListener j)
	{
		// Returns this so calls can be chained. A listener added twice is notified twice.
		listeners.add(j);

		return this;
	}

	public void notifyListeners()
	{
		for (DragListener dragListener : listeners)
		{
			dragListener.onDragChanged(this);
		}
	}

	@Override
	public void flatten(CurveSampler sampler, CurveFlattener pool)
	{
		// With a tolerance of zero, the whole element goes to wrap in a single call.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int from = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		// Hands the table over in runs; the next run starts after the current one
		// only in phase a or when the run started below the first entry.
		do
		{
			double previous = 0.0;
			int to;
			double value;

			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside the active phase, previous sits tolerance/1000 below the first entry,
				// and the run extends over the following entries that are below first.
				previous = first - InterpolationSearch.tolerance * 0.001;
				to = from;

				while (to < count - 1 && SampleTable.points[to + 1] < first)
				{
					to++;
				}

				value = first;
			}
			else
			{
				// In the active phase the run length is the tolerance as an int. For example,
				// tolerance 4 with from 0 gives to 3 and previous points[3].
				to = MathUtil.toInt(InterpolationSearch.tolerance) + from - 1;
				value = SampleTable.points[from];

				if (to < count)
				{
					previous = SampleTable.points[to];
				}
			}

			boolean ahead = false;

			// A run that passes the end of the table is not handed over, but from still advances
			// past the end, so the loop stops.
			if (to < count)
			{
				// CURRENT keeps value, START takes previous, and any other mode takes the
				// midpoint: previous 2.0 and value 4.0 give 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode == Mode.START)
					{
						value = previous;
					}
					else
					{
						value = 0.5 * (previous + value);
					}
				}

				ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || ahead)
				{
					InterpolationSearch.wrap(sampler, value, from, to);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// The loop skips the whole run or moves one entry, matching how the run was handed
			// over.
			if (InterpolationSearch.phase == Phase.ACTIVE || ahead)
			{
				from = to + 1;
			}
			else
			{
				from++;
			}
		}
		while (from <= count - 1);
	}
}
