/*
 * Filters creatures by a predicate over the blackboard's list entry and, on refresh, stores the
 * first passing entry that lies within a squared radius under the entry key. The constructors turn
 * a slot kind, an entity type or nothing at all into that predicate. moveAlongPath walks a window
 * over SampleTable.points. It picks a target and value from the static phase, mode and tolerance
 * of InterpolationSearch and passes each window to InterpolationSearch.wrap.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableMap;

import java.util.function.Predicate;

import app.audio.resample.Creature;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import ai.memory.goal.FilteredEntry;

import app.search2.EntityType;
import app.search2.Context2;

import app4.SampleTable;
import app.curve16.SlotKind;

import app.geom.CurveFlattener;
import aac.spectrum.Blackboard;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Keys;

public class ScaledRule extends BaseFilter<Creature>
{
    private final Predicate<Creature> predicate;
    /**
     * Kept squared so it can be compared with distanceSquared directly, e.g. scale 3 gives 9.
     */
    private final float radiusSquared;

    public ScaledRule( final SlotKind kind, final float scale)
    {
        // Matches when the kind of the creature's slot equals the given kind.
        this(creature -> kind.equals(creature.getSlot().getKind()), scale);
    }

    public ScaledRule( final EntityType<?> entityType, final float scale)
    {
        this(creature -> entityType.equals(creature.getSlot()), scale);
    }

    public ScaledRule( final float scale)
    {
        // Accepts every creature, so only the radius limits what refresh stores.
        this( creature -> true , scale);
    }

    public ScaledRule( final Predicate<Creature> predicate, final float scale)
    {
        // Registers defaults for the entry and list keys with the base filter.
        super( ImmutableMap.of( Keys.entryKey, Defaults.entryDefault, Keys.listKey, Defaults.listDefault ));
        this.predicate = predicate;
        radiusSquared = scale*scale;
    }

    @Override
    public boolean anyMatches(final Context2 context,
                              final Creature creature)
    {
        // True when at least one listed creature passes the predicate; distance plays no part
        // here.
        return creature.getBlackboard().find(Keys.listKey).get().stream().anyMatch( predicate );
    }

    @Override
    public void refreshMatches( final Context2 context,
                                final Creature creature,
                                final long epochMS)
    {
        final Blackboard store = creature.getBlackboard();
        // If the list is absent, or no candidate passes both filters, the stored entry is left as
        // it was. Otherwise the first match in list order wins.
        store.find(Keys.listKey).ifPresent(list -> list.stream().filter( predicate )
                                                       .filter(candidate -> {
                                                           // A candidate exactly on the radius still passes,
                                                           // e.g. distanceSquared 9 with scale 3.
                                                           if ( !(candidate.distanceSquared(creature) <= radiusSquared))
                                                               return false;

                                                           return true;
                                                       })
                                                       .findFirst()
                                                       .ifPresent( match -> store.put(Keys.entryKey, new FilteredEntry(match, true)) )
        );
    }

    @Override public void moveAlongPath(CurveSampler sampler,
                                        CurveFlattener flattener)
    {
        // With zero tolerance the whole pass is handed to wrap(this, sampler) and no window is
        // walked.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the reference value for every window; reading index 0 needs a
        // non-empty table.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            double target = 0.0;
            double value;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside the active phase the target sits just below first by tolerance/1000,
                // e.g. tolerance 2 gives first - 0.002.
                target = first - InterpolationSearch.tolerance*0.001;
                last = start;

                // skip ahead over the points that still lie below the first one
                while (last < count - 1 && SampleTable.points[last+1] < first)
                    ++last;

                value = first;
            }
            else
            {
                // In the active phase the window spans floor(tolerance) samples from start, e.g.
                // tolerance 2.7 and start 4 give last 5.
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                if (last < count)
                    target = SampleTable.points[last];
            }

            boolean stepped = false;

            if (last < count)
            {
                // CURRENT keeps the value, START takes the target, and any other mode uses their
                // midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                        value = 0.5*(target + value);
                    else
                        value = target;
                }

                // In the pending phase a window steps only when its start sample lies below the
                // first one.
                stepped = InterpolationSearch.phase == Phase.PENDING &&
                          SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || stepped)
                    InterpolationSearch.wrap(sampler, value, start, last);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }

            // the window moves past last in the active phase or after a step, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || stepped)
                start = last + 1;
            else
                ++start;

            // Ends the walk once start passes the final index.
            if (start > count - 1)
                return;
        }
    }
}
