/*
 * Steers creatures toward nearby SOURCE tickets and remembers recently offered ticket positions
 * with an expiry tick, so the same spots are not offered again until their batch lapses. isExpired
 * waits on a timer that refreshEntries sets, then looks for a ticket farther than 4 from the
 * entity. refreshEntries passes at most four unseen positions to a move resolver, and on success
 * stores a Keyframe under Keys.ENTITY. expiryTimes, evictCount and nextExpiry are shared between
 * these calls. insertAt separately walks SampleTable segments and hands each segment, or a run of
 * them, to InterpolationSearch.
 */
package app.curve;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableMap;

import it.unimi.dsi.fastutil.longs.Long2LongMap;
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;

import java.util.Optional;

import app.audio.resample.Creature;

import app.pathing.PackedVec3i;

import app.curve.fit.MovingEntity;

import app.curve8.EventSink;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import keyframe.Keyframe;

import app.ai.goal.NavOptions;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Keys;

import app.render3.Predicate2;

public class ExpiringCache extends BaseFilter<Creature>
{
    /**
     * Lifetime given to each Keyframe stored when a move reaches a ticket.
     */
    private final float ttl;
    /**
     * Maps a packed position to the tick at which it may be dropped; entries are added only by the
     * findTicket predicate and removed only by the cleanup in refreshEntries.
     */
    private final Long2LongMap expiryTimes;
    /**
     * Counts unseen positions checked by the predicate in the current refresh; reset at the start
     * of each refresh.
     */
    private int evictCount;
    /**
     * Set to now plus 0 to 19; isExpired stays false until now is at least 20 past it, and stored
     * positions expire 40 past it.
     */
    private long nextExpiry;

    public ExpiringCache(float ttl)
    {
        super(ImmutableMap.of(
                Keys.ENTITY, Defaults.VALUE,
                Keys.LEVEL, Defaults.VALUE
        ));

        this.expiryTimes = new Long2LongOpenHashMap();
        this.ttl = ttl;
    }

    @Override
    public boolean isExpired(Context2 context, Creature entity)
    {
        // Don't refresh every tick
        if (context.now() - nextExpiry < 20)
        {
            return false;
        }

        MovingEntity movingEntity = (MovingEntity) entity;

        // Searches for a SOURCE ticket within 48 of the entity, using freshly created default
        // navigation options.
        Optional<PackedVec3i> sourceTicket = context.getTicketStorage()
                .query(
                        NavOptions.DEFAULT.create(),
                        entity.position(),
                        48,
                        Predicate2.SOURCE
                );

        // Only when a ticket exists and we are not already close to it
        return sourceTicket.isPresent()
               && sourceTicket.get().distance(movingEntity.position()) > 4;
    }

    @Override
    public void refreshEntries(Context2 context, Creature entity, long now)
    {
        this.evictCount = 0;
        // Example: now is 100 and nextInt gives 7, so nextExpiry is 107; isExpired then returns
        // false until tick 127, and positions stored in this call expire at 147.
        this.nextExpiry = context.now() + context.random().nextInt(20);

        MovingEntity movingEntity = (MovingEntity) entity;
        var ticketStorage = context.getTicketStorage();
        var stream = ticketStorage.findTicket(
                NavOptions.DEFAULT.create(),
                (PackedVec3i pos) -> {

                    long packed = pos.asLong();

                    // The increment runs only for unseen positions, so at most four new positions
                    // pass per refresh (counts 1 to 4); the fifth pushes the count to 5 and is
                    // rejected, as is every position already stored.
                    if (!this.expiryTimes.containsKey(packed) && ++evictCount < 5)
                    {
                        // Remember this position until the batch expires
                        this.expiryTimes.put(packed, nextExpiry + 40L);

                        return true;
                    }

                    return false;

                },
                entity.position(),
                48,
                Predicate2.SOURCE
        );

        // The resolved move may be null, so it is checked before use.
        var move = movingEntity.getMoves().resolve(stream, NavOptions.DEFAULT.range());

        boolean ok = false;
        if (move != null && move.isValid())
        {
            var targetPos = move.target();
            // ok is set for any valid move, even when no ticket is found at the target, so the
            // cleanup below is skipped.
            if (ticketStorage.ticketAt(targetPos).isPresent())
            {
                // Walk to the reached ticket
                entity.getHolder().put(Keys.ENTITY, new Keyframe(targetPos, this.ttl, 1));
                EventSink.emit(context, targetPos);
            }
            ok = true;
        }

        if (!ok)
        {
            // Forget positions whose batch has expired
            if (evictCount < 5)
            {
                // Drops entries whose expiry is below the new nextExpiry; entries stored in this
                // call hold nextExpiry + 40 and stay. This runs only when the count stayed below
                // five.
                expiryTimes.long2LongEntrySet().removeIf(x -> x.getLongValue() < nextExpiry);
            }
        }
    }

    @Override
    public void insertAt(CurveSampler sampler, CurveFlattener flattener)
    {
        // With zero tolerance the sampler is wrapped whole and no segments are walked.
        if (InterpolationSearch.tolerance == 0D)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        final int count = CurveSampler.count();

        // The segment to search.
        int part = 0;

        // Measurement at the beginning of the entire path
        final double start = SampleTable.points[0];

        Profiler.mark();

        while (true)
        {
            double other = 0D;
            int last;
            double value;

            // Outside ACTIVE, value is start and other sits tolerance/1000 below it.
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                other = start - InterpolationSearch.tolerance * 0.001;
                last = part;

                // Skip segments whose next measurement lies before the start
                while (last < count - 1 && SampleTable.points[last + 1] < start)
                {
                    // Example: points 5, 3, 4, 6 with part 0; points 3 and 4 are below 5, so last
                    // becomes 2.
                    ++last;
                }

                value = start;
            }
            else
            {
                // Shift to global segment
                last = MathUtil.round(InterpolationSearch.tolerance) + part - 1;

                value = SampleTable.points[part];
                if (last < count)
                {
                    other = SampleTable.points[last];
                }
            }

            boolean skip = false;
            if (last < count)
            {
                // START keeps the first value, END takes the other one, anything else the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    // START takes other; every other mode except CURRENT averages the two, so
                    // other 4 and value 6 give 5.
                    value = InterpolationSearch.mode == Mode.START ? other : 0.5 * (other + value);
                }

                // A PENDING segment whose own point is below start is wrapped as a range, the same
                // as in ACTIVE.
                skip = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[part] < start;

                if (InterpolationSearch.phase == Phase.ACTIVE || skip)
                {
                    InterpolationSearch.wrap(sampler, value, part, last);
                }
                else
                {
                    // All other cases wrap the current sampler at value with a zero offset.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0D);
                }
            }

            // part moves past last only here, when ACTIVE or skipping; otherwise one segment on.
            if (InterpolationSearch.phase == Phase.ACTIVE || skip)
            {
                part = last + 1;
            }
            else
            {
                ++part;
            }

            // The walk ends once part goes past the last segment index.
            if (part > count - 1)
            {
                return;
            }
        }
    }
}
