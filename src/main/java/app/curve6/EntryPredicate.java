/*
 * Decides whether an entity's block qualifies: its state must match an item set, every named
 * property must parse and equal the state's current value, and an optional context must agree with
 * the block entity's saved data. interpolate walks SampleTable.points using the shared static
 * tolerance, phase and mode of InterpolationSearch, emitting either whole windows or single values
 * through its wrap overloads.
 */
package app.curve6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Map;
import java.util.function.Predicate;

import app.search.Comparisons;
import app.search.Block;

import app.curve3.BlockEntityBase;

import app.curve.Options;

import app2.Property;

import app3.Callback;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.ItemSet;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render.Entity;

public
class EntryPredicate implements Predicate<Entity> {
    /**
     * Optional; when null the block-entity comparison is skipped entirely.
     */
    private final Callback context;
    /**
     * Maps a property name to the text of its required value.
     */
    private final Map<String, String> criteria;
    private final ItemSet<Block> items;
    private EntryPredicate(final ItemSet<Block> pick, final Map<String, String> hints, final Callback payload) {
        this.items = pick;
        this.criteria = hints;
        this.context = payload;
    }
    // The extra options parameter is not used; it only delegates to the private constructor.
    public EntryPredicate(final ItemSet pick, final Map hints, final Callback payload, final Options options) {
        this(pick, hints, payload);
    }
    @Override
    public boolean test(final Entity entity) {
        final BlockState state = entity.getBlockState();
        // The cheap item-set check runs first, so property lookups happen only for candidate
        // blocks.
        if (!state.matches(this.items)) {
            return false;
        }
        // An empty map passes straight to the context check; an unknown name, an unparsable value
        // or a differing current value each reject at once.
        for (final Map.Entry<String, String> e : this.criteria.entrySet()) {
             final Property<?> property = state.getStateDefinition().getProperties().getProperty(e.getKey());
            if (property == null) {
                return false;
            }
            // findValue parses the text into the property's own value type; an empty result
            // becomes null and rejects.
            final Comparable<?> comparable = (Comparable<?>) property.findValue(e.getValue()).orElse(null);
            if (comparable == null) {
                return false;
            }
            if (state.getValue(property) == comparable) {
                continue;
            }
            return false;
        }
        if (this.context != null) {
            final BlockEntityBase be = entity.getBlockEntity();
            // A context demands a block entity, whose data is saved into a fresh Callback and
            // compared with it.
            return be != null && Comparisons.compare(this.context, be.save(new Callback()), true);
        }
        return (0x50E6 ^ 0x30E6) != 0;
    }
    public void interpolate(final CurveSampler sampler, final CurveFlattener callback) {
        // Zero tolerance hands the whole job to the two-argument wrap and skips the sampling loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int pos = 0;
        final int count = CurveSampler.count();
        // Reads the first point before the loop, so the table must hold at least one entry even
        // when count is zero.
        final double split = SampleTable.points[0];
        Profiler.mark();
        do {
            double prev = 0.0;
            int p;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, prev sits a thousandth of the tolerance below split, e.g.
                // tolerance 2 gives split minus 0.002, and p advances while the next point is
                // still below split.
                prev = split - InterpolationSearch.tolerance * 0.001;
                p = pos;
                while (p < count - 1 && SampleTable.points[p + 1] < split) {
                    ++p;
                }
                value = split;
            }
            else {
                // In ACTIVE the window ends floor(tolerance) minus one past pos, e.g. tolerance
                // 3.7 at pos 4 gives p 6; prev is read only if p is in range.
                p = MathUtil.floor(InterpolationSearch.tolerance) + pos - 1;
                value = SampleTable.points[pos];
                if (p < count) {
                    prev = SampleTable.points[p];
                }
            }
            boolean advance = false;
            // When p has run past the table nothing is emitted on this pass, though pos still
            // advances.
            if (p < count) {
                // Depending on the mode, use the lower sample or the midpoint instead of the value itself.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = prev;
                    }
                    else {
                        value = 0.5 * (prev + value);
                    }
                }
                // Outside ACTIVE, only PENDING with a current point below split emits a range.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[pos] < split;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, pos, p);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // pos moves past the window when it was emitted as a range, otherwise one sample
                // on.
                pos = p + 1;
            }
            else {
                ++pos;
            }
        } while (pos <= count - 1);
    }
    
    private static String[] labels;
    
    static {
        if (((0x988F ^ 0x886D) & (0xE007 ^ 0xA75B)) < 5) {
            System.out.println("#" + ((0x250B & 0x5D86) & (0x6F8C | 0xD107)));
        }
    }
}
