/*
 * Draws a widget for one Timeline model, with a background entry and up to two of the model's item
 * stacks, and lets a selection briefly stretch the widget vertically. populate starts the pulse by
 * setting fadeTimer, render applies the pulse and counts the timer down, and drawItems places the
 * stacks. hasEntry recomputes the inherited active flag from the selection's trackers.
 * drawSegments walks SampleTable.points in runs, using the static InterpolationSearch tolerance,
 * phase and mode.
 */
package app.curve9;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.List;

import app.curve.fit.Context;

import app.curve5.Grid;
import curve14.Timeline;

import sampling.SamplingMode;

import app.curve14.GlStateManager;
import curve14.Group;

import app.search2.SplinePath;

import ai.patrol.ItemStack;

import app4.SampleTable;

import app.geom.CurveFlattener;
import ui.curve17.spectrum.BaseRenderer;
import app.curve17.ItemRenderer;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.TaskTracker;

import curve20.SelectionSet;

/**
 * EntryListView draws the items of a single {@link Timeline} model and
 * briefly pulses when one of them is selected.
 */
public class EntryListView extends BaseRenderer {

    private final Timeline model;

    /** Timer for selection highlight pulse. Counts down from 15 on selection. */
    private float fadeTimer;

    public EntryListView(Timeline model) {
        super(0, 0, 35, 27, false);
        this.model = model;
        setup(153, 2, 35, 0, SamplingMode.DEFAULT);
    }

    /**
     * Acts only when the current slot value is a Group. It returns at the first selected item, so
     * the timer is reset to 15 at most once per call.
     */
    public void populate(Context context) {
        SelectionSet selectionSet = context.player.getSelection();
        List<TaskTracker> trackers = selectionSet.entriesFor(model);
        if (context.Slots.value instanceof Group) {
            for (TaskTracker entry : trackers) {
                List<Grid> items = entry.getItems(selectionSet.keyOf((Group) context.Slots.value));
                for (Grid item : items) {
                    if (selectionSet.isSelected(item)) {
                        fadeTimer = 15f;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void render(SplinePath matrix, int displayWidth, int displayHeight, float partialTick) {
        if (fadeTimer > 0) {
            // vertical pulse around the widget's centre while the timer runs
            float pulse = 1f + (0.1f * (float) Math.sin(fadeTimer / 15f * (float) Math.PI));
            // The pulse follows the timer: at 15 it is 1, at 7.5 it peaks at 1.1, and near 0 it
            // returns to 1.
            GlStateManager.pushMatrix();
            // The translate, scale and inverse translate stretch the widget about the point 8
            // right and 12 below its origin, rather than about the origin itself.
            GlStateManager.translate(originX + 8, originY + 12, 0);
            GlStateManager.scale(1, pulse, 1);
            GlStateManager.translate(-(originX + 8), -(originY + 12), 0);
        }

        Context context = Context.current();
        context.getCanvas().draw(anchor);
        GlStateManager.popState();

        // Mirroring adds extraWidth to the source x passed to drawEntry and draws 2 to the left,
        // and highlighting moves the source y down by highlightOffset.
        int sourceX = baseWidth;
        int sourceY = baseY;
        if (mirrored) {
            sourceX += extraWidth;
        }
        if (isHighlighted()) {
            sourceY += highlightOffset;
        }
        int drawX = originX;
        if (mirrored) {
            drawX -= 2;
        }

        GlStateManager.setColor(1, 1, 1, 1);
        drawEntry(matrix, drawX, originY, sourceX, sourceY, color, brightness);
        GlStateManager.resetColor();

        drawItems(context.getItemRenderer());

        // The timer is decremented only after popMatrix. Both checks then see the same value, so
        // every push is matched by a pop.
        if (fadeTimer > 0) {
            GlStateManager.popMatrix();
            fadeTimer -= partialTick;
        }
    }

    /**
     * One stack is drawn at x+9 and two at x+3 and x+14; any other count draws nothing. With
     * origin 100 and mirroring, a single stack lands at 107.
     */
    private void drawItems(ItemRenderer renderer) {
        List<ItemStack> items = model.getEntries();
        int xOffset = 0;
        if (mirrored) {
            xOffset = -2;
        }

        if (items.size() != 1) {
            if (items.size() == 2) {
                renderer.drawItem(items.get(0), originX + 3 + xOffset, originY + 5);
                renderer.drawItem(items.get(1), originX + 14 + xOffset, originY + 5);
            }
        } else {
            renderer.drawItem(items.get(0), originX + 9 + xOffset, originY + 5);
        }
    }

    public Timeline getModel() {
        return this.model;
    }

    /**
     * Clears active on every call. It becomes true only if some tracker is both ready and pending,
     * and a null list leaves it false.
     */
    public boolean hasEntry(SelectionSet selectionSet) {
        List<TaskTracker> entries = selectionSet.entriesFor(model);
        active = false;
        if (entries != null) {
            for (TaskTracker entry : entries) {
                if (entry.hasReady() && entry.hasPending()) {
                    active = true;
                    break;
                }
            }
        }

        return active;
    }

    @Override
    public void drawSegments(CurveSampler sampler, CurveFlattener spline) {
        // A zero tolerance skips the run walk and hands this widget to wrap.
        if (InterpolationSearch.tolerance == 0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            int end;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, end only moves over following points below the first one and
                // stops at count-1, so it is always in range.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance over the following points that lie below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE, a run spans floor(tolerance) points: tolerance 3.7 from start 0 gives
                // end 2, value points[0] and next points[2].
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean ranged = false;
            if (end < count) {
                // CURRENT keeps the start value, NEXT takes the end value, others average both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                // A run counts as ranged only in PENDING and only when its start point lies below
                // the first point.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Ranged and ACTIVE runs jump past end, other runs advance one point. With count 5,
            // tolerance 3 and start 3, end is 5, so nothing is wrapped, start becomes 6 and the
            // loop returns.
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
