/*
 * Holds a thread-safe map from Message to Slot, and it only stores slots whose id is in a fixed
 * static set; puts with any other id are silently dropped. The load override walks
 * SampleTable.points using shared static settings read from InterpolationSearch (tolerance, phase,
 * mode). For each position it computes a value and an index range, then passes them to one of the
 * InterpolationSearch.wrap overloads.
 */
package app.render;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import audio.BaseLoader;

import slot.Slot;

import app.curve14.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import core.spectrum.model.Message;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SlotStore extends BaseLoader {

    /**
     * One slot per message; a later put for the same message replaces the earlier slot.
     */
    private final Map<Message, Slot> slots;
    /**
     * Static and shared by every instance; membership alone decides whether put stores anything.
     */
    private static final IntSet ids;

    static {
        // Sized for exactly the 46 ids added below (1 + 16 + 20 + 4 + 5); the set's load factor
        // must stay below 1, so the default one is kept.
        ids = new IntOpenHashSet(46);
        ids.add(5266);
        for (int i = 0; i < 16; i++) {
            ids.add(972 + i);
        }
        for (int i = 0; i < 20; i++) {
            ids.add(6854 + i);
        }
        for (int i = 0; i < 4; i++) {
            ids.add(7110 + i);
        }
        for (int i = 0; i < 5; i++) {
            ids.add(5447 + i);
        }
    }

    public SlotStore(Context2 context) {
        super(context);
        this.slots = new ConcurrentHashMap<>();
    }

    public void put(Message message, int id) {
        // Without an attack argument the slot is built with -1.
        put(message, id, -1);
    }

    public void put(Message message, int id, int attack) {
        // Ids outside the set are ignored without error, e.g. 975 (972 + 3) is stored but 988 (972
        // + 16) is not.
        if (ids.contains(id)) {
            Slot slot = new Slot(id, attack);
            this.slots.put(message, slot);
        }
    }

    /**
     * Checks the allowed-id set, not the stored slots; use containsKey for those.
     */
    public boolean contains(int id) {
        return ids.contains(id);
    }

    public boolean containsKey(Message message) {
        return this.slots.containsKey(message);
    }

    public Slot get(Message message) {
        return this.slots.get(message);
    }

    public Slot remove(Message message) {
        return this.slots.remove(message);
    }

    @Override
    public void load(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole load to InterpolationSearch and skips the loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        // Needs at least one entry in SampleTable.points.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double target = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by a thousandth, e.g. first 2.0 and tolerance 50 give target
                // 1.95.
                target = first - InterpolationSearch.tolerance * 0.001;
                end = index;
                // Skip ahead while the following sample is still below the first value
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The window spans tolerance samples from index, e.g. tolerance 4 and index 10
                // give end 13; if end reaches count, target stays 0.0.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < count) {
                    target = SampleTable.points[end];
                }
            }
            boolean advance;
            // A window running past the table makes no wrap call and moves on by one sample.
            if (end >= count) {
                advance = false;
            } else {
                // Blend the value according to the current mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = target;
                    } else {
                        value = 0.5 * (target + value);
                    }
                }
                // Only the PENDING phase can advance, and only while the sample at index is below
                // first.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // Active or advancing steps jump past the window, others move one sample; the loop
            // ends once next passes the last index.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = end + 1;
            } else {
                next = index + 1;
            }
            index = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
