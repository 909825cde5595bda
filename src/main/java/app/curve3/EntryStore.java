/*
 * Holds named entries in three lists, one per EntryGroup, and pairs each list with its own
 * Attachment encoder through entriesFor and encoderFor. The add methods append entries, and
 * addEncodedEntry first passes every code through the group's encoder. writeEntries rewrites a
 * record count on a Canvas session, then appends the given entries after the records already
 * there. simplifyPath steps through SampleTable.points in windows and hands each window to
 * InterpolationSearch.
 */
package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ArrayList;
import java.util.List;

import app.curve.EntryVisitor;

import app.curve4.BaseMenu;

import encoding.Attachment;

import app.sampling.Canvas;

import ai.memory.goal.Entry;

import app4.ContextAdapter;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.EntryGroup;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class EntryStore {

    // shared empty code array for entries added without codes
    private static final int[] defaultFlags = new int[0];

    private final BaseMenu context;

    private final Attachment nameEncoder;

    private final Attachment valueEncoder;

    private final Attachment keyEncoder;

    /**
     * The three lists start empty and are only appended to here; the static getters return these
     * live lists directly, so callers share them.
     */
    private final List<Entry> primaryEntries;

    private final List<Entry> secondaryEntries;

    private final List<Entry> tertiaryEntries;

    public EntryStore(BaseMenu ctx, Attachment names, Attachment values, Attachment keys) {
        this.primaryEntries = new ArrayList<>();
        this.secondaryEntries = new ArrayList<>();
        this.tertiaryEntries = new ArrayList<>();
        this.context = ctx;
        this.nameEncoder = names;
        this.valueEncoder = values;
        this.keyEncoder = keys;
    }

    public void addEntry(EntryGroup group, String name) {
        entriesFor(group).add(new Entry(name, defaultFlags, null));
    }

    public void addEntries(EntryGroup group, String... names) {
        List<Entry> entries = entriesFor(group);
        for (String name : names) {
            entries.add(new Entry(name, defaultFlags, null));
        }
    }

    /**
     * Each code is replaced in the caller's own array before the Entry is built, so a caller
     * passing an explicit int[] sees it overwritten with encoded values; with no codes, varargs
     * supplies an empty array.
     */
    public void addEncodedEntry(EntryGroup group, String name, int... codes) {
        List<Entry> entries = entriesFor(group);
        Attachment encoder = encoderFor(group);
        for (int i = 0; i < codes.length; i++) {
            codes[i] = encoder.apply(codes[i]);
        }
        entries.add(new Entry(name, codes, null));
    }

    public void acceptVisitor(EntryVisitor visitor) {
        context.visit(visitor, new ContextAdapter(this));
    }

    private void writeEntries(Canvas session, Attachment encoder, List<Entry> entries) throws Exception {
        // The stored record count is read first because the new total has to be written before any
        // record; for example, 3 stored records and 2 new entries give 5, while a null list keeps
        // the total at 3.
        int size = session.readCount(Keys.lengthCodec).intValue();
        Keys.VarInt writeCodec = Keys.lengthCodec;
        int totalCount;
        if (entries == null) {
            totalCount = size;
        } else {
            totalCount = size + entries.size();
        }
        session.write(writeCodec, totalCount);
        // Existing records are read in order so the session sits after them before new entries are
        // written; their values are re-encoded only when an encoder is supplied.
        for (int i = 0; i < size; i++) {
            session.read(Keys.idKey);
            int[] encodedValues = session.read(Keys.valuesKey);
            // re-encode the stored values in place
            if (encoder != null) {
                for (int j = 0; j < encodedValues.length; j++) {
                    encodedValues[j] = encoder.apply(encodedValues[j]);
                }
            }
        }
        if (entries != null) {
            for (Entry entry : entries) {
                session.write(Keys.idKey, Entry.idOf(entry));
                session.write(Keys.valuesKey, Entry.valuesOf(entry));
            }
        }
    }

    /**
     * The switch order matches encoderFor, which pairs PRIMARY with the name encoder, SECONDARY
     * with the value encoder and TERTIARY with the key encoder.
     */
    private List<Entry> entriesFor(EntryGroup group) {
        switch (group) {
            case PRIMARY:
                return primaryEntries;
            case SECONDARY:
                return secondaryEntries;
            case TERTIARY:
                return tertiaryEntries;
            default:
                return null;
        }
    }

    private Attachment encoderFor(EntryGroup group) {
        switch (group) {
            case PRIMARY:
                return nameEncoder;
            case SECONDARY:
                return valueEncoder;
            case TERTIARY:
                return keyEncoder;
            default:
                return null;
        }
    }

    public static Attachment getNameEncoder(EntryStore inv) {
        return inv.nameEncoder;
    }

    public static List getPrimaryEntries(EntryStore inv) {
        return inv.primaryEntries;
    }

    public static void writeAll(EntryStore inv, Canvas session, Attachment encoder, List patterns)
            throws Exception {
        inv.writeEntries(session, encoder, patterns);
    }

    public static Attachment getValueEncoder(EntryStore inv) {
        return inv.valueEncoder;
    }

    public static List getSecondaryEntries(EntryStore inv) {
        return inv.secondaryEntries;
    }

    public static Attachment getKeyEncoder(EntryStore inv) {
        return inv.keyEncoder;
    }

    public static List getTertiaryEntries(EntryStore inv) {
        return inv.tertiaryEntries;
    }

    public void simplifyPath(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips windowing and passes the whole store and sampler to
        // InterpolationSearch in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, the window grows from start while the next sample
                // stays below the first sample, and low is set a thousandth of the tolerance under
                // first.
                low = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the ACTIVE phase the window is a fixed run of tolerance samples; with
                // tolerance 4 and start 0, end is 3 and low is points[3] when that index exists.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }
            boolean advance = false;
            // A window that ends past the last sample emits nothing. Mode picks the emitted value:
            // CURRENT keeps value, START takes low, and any other mode takes the midpoint, so low
            // 2 and value 6 give 4.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                // advance holds only in PENDING when the start sample lies below the first sample;
                // in that case a ranged call is made, otherwise a single call uses the sampler's
                // current object.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // start moves past the window in the PENDING phase or after an emitted range; otherwise
            // one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends once start passes the last index; with count 10, start reaching 10
            // returns.
            if (start > count - 1) {
                return;
            }
        }
    }
}
