/*
 * Keeps a list of notification items, each with its own timeline and lifetime, and turns each
 * item's elapsed time into a slide progress that sets both its horizontal position and the
 * vertical stacking of the items above it. addItem merges a repeat into the matching entry, the
 * tick handler drops items past their lifetime, and the canvas handler draws the rest with fill,
 * outline, clipped text and a texture. layoutItems repeats the same position math to sample edge
 * colors. register subscribes the instance to the client's event bus, for which the three
 * @EventHandler methods are marked. update is a separate walk over SampleTable points that passes
 * windows of samples to InterpolationSearch.wrap.
 */
package app.render;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.audio.resample.Canvas;

import style.Theme;

import app.curve.fit.Context;

import anim.Easing;

import app.geometry.EventHandler;

import app.sampling.TickEvent;

import app2.ViewEvent;

import app.ai.goal.Callback;
import app.ai.goal.Item;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.ShapeRenderer;

import app.curve20.ClientState;

/**
 * Notification feed stacked upwards from the bottom-right corner of the screen.
 */
public class FeedView {

    private static String[] labels;

    public Context screen;

    private List<Item> items;

    private int capacity;

    private int speed;

    /** Time over which an item slides in and out. */
    private int itemScale;

    private int itemWidth;

    private int itemHeight;

    private int topMargin;

    private int leftMargin;

    private int gap;

    private Callback accentColor;

    private Callback shadowColor;

    public FeedView()
    {
        screen = Context.current();
        items = new ArrayList<Item>();
        // Defaults in decimal: capacity 20, slide time 200, items 340 by 64 pixels, margins and
        // gap 10; speed is recomputed on every draw.
        capacity = 0x14;
        speed = 0x1;
        itemScale = 0xC8;
        itemWidth = 0x154;
        itemHeight = 0x40;
        topMargin = 0xA;
        leftMargin = 0xA;
        gap = 0xA;

        accentColor = Theme.ACCENT;
        shadowColor = Theme.SHADOW;
    }

    /**
     * Adds an item, or refreshes an equal item that is already shown.
     *
     * @param item
     */
    public void addItem(Item item)
    {
        for (Item existing : items)
        {
            // Matching relies on Item.equals, so an equal item is merged into the shown one
            // instead of being stacked as a second entry.
            if (existing.equals(item))
            {
                // Caps the elapsed time at itemScale + 1 (201 by default): an item shown for 900
                // goes back to 201 and one shown for 50 stays at 50, which puts a repeated item
                // back near the start of its life.
                existing.timeline.setElapsed(Math.min(existing.timeline.getDuration(),
                    itemScale + 1));
                existing.subtitle = item.subtitle;
                existing.age++;
                existing.texture = item.texture;
                return;
            }
        }
        items.add(item);
    }

    /**
     * Returns how far the item is slid in, from 0 to 1.
     *
     * @param item
     * @return
     */
    public float getItemProgress(Item item)
    {
        // Elapsed time is clamped to the lifetime, so an item past its end reads as exactly at its
        // end until the tick handler removes it.
        float progress = Math.min(item.timeline.getDuration(), item.lifetime);
        // The slide-in lasts 1.4 * itemScale, 280 by default; an elapsed time of 140 passes 0.5 to
        // easeIn.
        if (progress < itemScale * 1.4f) return Easing.easeIn(
            progress / (itemScale * 1.4f), 0f, 1f, 1f);
        // The slide-out covers the last itemScale of the lifetime; with lifetime 1000 and elapsed
        // 900, easeOut gets (1000 - 900) / 200 = 0.5.
        if (progress > item.lifetime - itemScale) return Easing.easeOut(
            (item.lifetime - progress) / itemScale, 0f, 1f, 1f);
        return 1f;
    }

    /**
     * Returns the mean progress of the first items.
     *
     * @param i number of items
     * @return
     */
    public float getAverageProgress(int i)
    {
        float total = 0f;
        // The caller must pass i no larger than items.size(); i = 0 yields 0f / 0, which is NaN,
        // and the callers' int cast turns that into 0 for the bottom slot.
        for (int j = 0; j < i; j++) {
            total += getItemProgress(items.get(j));
        }
        return total / i;
    }

    /**
     * Drops items whose lifetime is over.
     *
     * @param timeout
     */
    @EventHandler
    private void removeExpired(TickEvent timeout)
    {
        Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext())
        {
            Item item = iterator.next();
            // Removing through the iterator lets entries be dropped while the list is being walked
            // without a ConcurrentModificationException.
            if (item.timeline.getDuration() > item.lifetime) iterator.remove();
        }
    }

    /**
     * Draws every item of the feed.
     *
     * @param drawCall
     */
    @EventHandler
    private void paintItems(Canvas drawCall)
    {
        // The items are drawn only while the current context's state.enabled is false.
        if (!Context.current().state.enabled)
        {
            // Zoom 20 gives 6 - 2 = 4; any zoom of 70 or more would go below 1 and is held at 1.
            speed = Math.max(Math.round(6 - Context.getZoom() / 10), 1);
            for (int i = 0; i < items.size(); i++)
            {
                Item item = items.get(i);
                float progress = getItemProgress(item);
                // Squaring the progress makes the box move slowly at first: at progress 0 the left
                // edge sits leftMargin inside the right screen edge, and at progress 1 the right
                // edge does.
                int x = Context.current().viewport.getWidth() - leftMargin
                    - (int) (itemWidth * progress * progress);
                // Slot i is lifted by i times the average progress of the items below it; with all
                // of them fully in, each slot is 64 + 10 = 74 pixels, so slot 2 sits at height -
                // 74 - 148.
                int y = screen.viewport.getHeight() - itemHeight - topMargin - i
                    * (int) (itemHeight * getAverageProgress(i) + gap * getAverageProgress(i));
                float opaqueness = Math.min(1f, progress);
                // The fill never goes above 93 percent opacity, even at full progress.
                int fill = new Color(0.14f, 0.14f, 0.14f, opaqueness * 0.93f).getRGB();
                int outline = new Color(0f, 0f, 0f, Math.min(progress * 0.075f, 1f)).getRGB();
                int textColor = new Color(1f, 1f, 1f, opaqueness).getRGB();

                ShapeRenderer.drawBorderedRect(x, y, itemWidth, itemHeight, 10.0f,
                    opaqueness);
                ShapeRenderer.drawRect(x, y, x + itemWidth, y + itemHeight, fill);
                // one pixel wide outline
                ShapeRenderer.drawRect(x, y, x + itemWidth, y + 1, outline);
                ShapeRenderer.drawRect(x, y + itemHeight - 1, x + itemWidth, y + itemHeight,
                    outline);
                ShapeRenderer.drawRect(x, y + 1, x + 1, y + itemHeight - 1, outline);
                ShapeRenderer.drawRect(x + itemWidth - 1, y + 1, x + itemWidth, y + itemHeight - 1,
                    outline);
                // Clips the title and subtitle so they stop gap pixels short of the box's right
                // edge.
                ShapeRenderer.setScissor(x, y, x + itemWidth - gap, y + itemHeight);
                // The text begins 72 pixels into the box, just right of the 54-pixel texture
                // square drawn at an offset of 5 pixels.
                ShapeRenderer.drawText(shadowColor, x + itemHeight + gap - 2, y + gap,
                    item.title, textColor);
                ShapeRenderer.drawText(accentColor, x + itemHeight + gap - 2, y + gap
                    + shadowColor.measure(item.title), item.subtitle, textColor);
                ShapeRenderer.popScissor();
                ShapeRenderer.drawTexture(x + gap / 2, y + gap / 2, itemHeight - gap, itemHeight
                    - gap, item.texture);
            }
        }
    }

    @EventHandler
    private void handleEvent(ViewEvent viewEvent)
    {
        if (screen.target != null) return;
    }

    /**
     * Samples the colors along the top and bottom edge of every item.
     */
    private void layoutItems()
    {
        for (int i = 0; i < items.size(); i++)
        {
            Item item = items.get(i);
            float progress = getItemProgress(item);
            int x = Context.current().viewport.getWidth() - leftMargin - (int) (itemWidth * progress * progress);
            int y = screen.viewport.getHeight() - itemHeight - topMargin - i
                * (int) (itemHeight * getAverageProgress(i) + gap * getAverageProgress(i));

            // Samples three points itemWidth / 3 = 113 pixels apart (integer division), at offsets
            // 0, 113 and 226 along both the top and the bottom edge.
            for (int j = 0; j < 3; j++)
            {
                item.topColors[j] = ShapeRenderer.readPixelColor(
                    x + itemWidth / 3 * j, y, item.topColors[j]);
                item.bottomColors[j] = ShapeRenderer.readPixelColor(
                    x + itemWidth / 3 * j, y + itemHeight, item.bottomColors[j]);
            }
        }
    }

    /**
     * Subscribes this feed to the client's event bus.
     */
    public void register()
    {
        ClientState.getInstance().getEventBus().subscribe(this);
    }

    /**
     * Walks the sample table from its first point and emits the interpolated values.
     *
     * @param sampler
     * @param flattener
     */
    public void update(CurveSampler sampler, CurveFlattener flattener)
    {
        // A zero tolerance hands the whole walk to the two-argument wrap and skips the loop.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];

        Profiler.mark();
        while (true)
        {
            double nextPoint = 0.0;
            int end;
            double offset;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside the active phase the reference point sits tolerance thousandths below
                // the first sample.
                nextPoint = first - InterpolationSearch.tolerance * 0.001;
                end = index;
                // Extends the window over every following point that lies before first.
                while (end < count - 1 && SampleTable.points[end + 1] < first)
                {
                    end++;
                }
                offset = first;
                last = end;
            }
            else
            {
                // In the active phase the window spans round(tolerance) samples from index;
                // tolerance 4 at index 0 covers samples 0 to 3 and uses points[3] as the next
                // point.
                end = MathUtil.round(InterpolationSearch.tolerance) + index - 1;
                offset = SampleTable.points[index];
                last = end;
                if (end < count) nextPoint = SampleTable.points[end];
            }

            boolean advance = false;
            // A window ending past the last sample is not emitted; nextPoint then stays 0.0 but
            // goes unused.
            if (last < count)
            {
                // START takes the next point, CURRENT keeps the window's own offset, and any other
                // mode uses the midpoint of the two.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode == Mode.START) offset = nextPoint;
                    else offset = 0.5 * (nextPoint + offset);
                }
                // Only SEEK advances, and only while the point at index lies before first.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(sampler, offset, index, last);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), offset, 0.0);
                }
            }

            // outside the active phase the index moves past an advancing sample, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) index = last + 1;
            else index++;
            // The walk ends once index passes the last sample; in the active phase each pass moves
            // index on by round(tolerance).
            if (index > count - 1) return;
        }
    }
}
