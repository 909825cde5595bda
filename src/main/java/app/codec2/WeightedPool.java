/*
 * Holds an ordered list of ValueSlot entries and draws one at random, with each entry's chance
 * proportional to its size. getSize sums the entry sizes, getRandomItem draws against that sum,
 * and getItem forwards to it. accept passes an Item to every entry. locate walks
 * SampleTable.points in runs governed by InterpolationSearch's static tolerance, phase and mode,
 * and hands each run to InterpolationSearch.wrap.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import app.text.ITextComponent;
import app.text.TranslationTextComponent;

import app.audio.resample.ValueSlot;

import app.curve3.InputEvent;

import app.audio.resample.Item;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Element;

/**
 * Picks one of its slots at random, weighted by each slot's size.
 */
public class WeightedPool implements ValueSlot {
    /**
     * The draw walks these entries in insertion order, so each entry owns a contiguous band of
     * indices.
     */
    private final List<ValueSlot<Element>> items;
    private final Random                   random;
    private final ResourceLocation         owner;

@Nullable
    private final ITextComponent           displayName;

    public WeightedPool(final ResourceLocation owner, @Nullable final String displayName) {
        this.items = Lists.newArrayList();
        this.random = new Random();
        this.owner = owner;
        // A null name stays null; otherwise the string becomes a translation key.
        this.displayName = displayName == null ? null : new TranslationTextComponent(displayName);
    }

    @Override
public int getSize() {
        // This sum is recomputed on every call, so it follows any later change in entry sizes.
        int totalWeight = 0;
for (final ValueSlot<Element> slot : this.items) {
            totalWeight += slot.getSize();
        }
        return totalWeight;
    }

    public Element getRandomItem() {
        final int totalWeight = this.getSize();
        // Random.nextInt rejects a bound of zero, so an empty pool or a pool of all zero sizes
        // yields InputEvent.NONE instead.
        if (this.items.isEmpty() || totalWeight == 0) {
            return InputEvent.NONE;
        }
        // With sizes 2 and 3, the total is 5. Indices 0 and 1 fall in the first entry, and 2 to 4
        // fall in the second. For index 3, subtracting 2 leaves 1 and subtracting 3 leaves -2, so
        // the second entry is returned.
        int randomIndex = this.random.nextInt(totalWeight);
        for (final ValueSlot<Element> slot : this.items) {
            randomIndex -= slot.getSize();
            if (randomIndex < 0) {
                return (Element) slot.getItem();
            }
        }
        // This is reached only if the walk ends without the index going below zero.
        return InputEvent.NONE;
    }

    public void add(final ValueSlot<Element> slot) {
        this.items.add(slot);
    }

    @Nullable
    public ITextComponent getDisplayName() { return displayName; }

    @Override
    public void accept(Item item) {
        for (final ValueSlot<Element> entry : this.items) {
            entry.accept(item);
        }
    }

    @Override
    public Object getItem() {
        return this.getRandomItem();
    }

    /**
     * Walks the sample table in runs and emits one value per run.
     */
    public void locate(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance passes the whole pool and sampler to wrap and skips the run walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        final int count = CurveSampler.count();
        // Every run that is not ACTIVE is measured against this first point.
        final double base = SampleTable.points[0];

        Profiler.mark();

        do {
            double other = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // With a tolerance of 5, other becomes base minus 0.005.
                other = base - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Advance while the next point still lies below the base value.
                while (end < count - 1 && SampleTable.points[end + 1] < base) {
                    end++;
                }
                value = base;
            } else {
                // The tolerance is the run length. With a tolerance of 4 and a start of 0, end is
                // 3, covering four points.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    other = SampleTable.points[end];
                }
            }

            boolean below = false;
            // In the ACTIVE phase a final run can overrun the table. That run then emits nothing,
            // and start still moves past it.
            if (end < count) {
                // Take the start value, the other end or halfway between, depending on the mode.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (other + value);
                    } else {
                        value = other;
                    }
                }
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < base;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // start moves past the run after an ACTIVE or below run, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
