/*
 * Decides whether a creature's current foe still warrants an action, drops that foe when acted on,
 * and splits a sampled path into segments. accepts picks the foe from the creature's last contact
 * or its TARGET memory. It passes when that foe fails the selectability check or when the supplied
 * predicate holds. tick clears both the targeting and the TARGET memory. fillSegments walks the
 * sample points in SampleTable and hands segments to InterpolationSearch.wrap, steered by the
 * shared static tolerance, phase and mode of InterpolationSearch.
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableMap;

import java.util.function.BiPredicate;

import app.audio.resample.Creature;

import app.render.Entity;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Keys;

public class PredicateFilter<E extends Creature, T extends Entity> extends BaseFilter<E> {
    /**
     * Range argument handed to isInRange when a foe is checked.
     */
    private final int index;
    /**
     * Extra test on the creature and its foe, reached only when the foe is selectable.
     */
    private final BiPredicate<E, Entity> predicate;
    private static String[] labels;

    static {
        int mask = (0xfaacdc02) & 0x95e5f3aa;
        if (2 == 0) {
            emitLabels(0);
        }
    }

    private static void emitLabels(int flags) {
        loop0: while (true) {
            System.out.println("#0");
            if ((14 != 0)) {
                loop1: while (true) {
                    System.out.println("#1");
                    if ((2 == 0)) {
                        break;
                    }
                    while (true) {
                        System.out.println("#2");
                        if ((2 != 0)) {
                            while (true) {
                                System.out.println("#3");
                                if ((2 == 0)) {
                                    continue loop1;
                                }
                                while (true) {
                                    System.out.println("#4");
                                    if ((2 != 0)) {
                                        System.out.println("#5");
                                        if ((2 != 0)) {
                                            break loop0;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public PredicateFilter(int index, BiPredicate<E, Entity> predicate) {
        // The map given to BaseFilter pairs the TARGET key with Defaults.PRESENT; it is the same
        // memory key that accepts reads and tick clears.
        super(ImmutableMap.of(Keys.TARGET, Defaults.PRESENT));
        int flags = 1306991603;
        this.index = index;
        this.predicate = predicate;
    }

    /**
     * Returns false when there is no foe at all, and true for a foe that is not selectable or that
     * passes the predicate.
     */
    @Override
    public boolean accepts(Context2 ctx, E entity) {
        int flags = 0x10f34959 & 0x168f2b4e;
        Entity lastContacted = entity.getLastContacted();
        Entity rally = (Entity) entity.getMemories().getMemory(Keys.TARGET).orElse(null);
        boolean result = false;
        // With neither a last contact nor a remembered target there is nothing to judge, so the
        // result stays false.
        if ((lastContacted != null) || (rally != null)) {
            Entity foe;
            // The loop settles foe on rally when there is no last contact; otherwise it takes
            // lastContacted once the 0x40 flag bit test passes, so a direct contact outranks the
            // remembered target.
            while (true) {
                if ((flags & 0x20000000) != 0) {
                    flags &= 0xfb91c10f;
                } else {
                    flags &= 0xf5ea79f7;
                    if ((lastContacted == null)) {
                        foe = rally;
                        break;
                    }
                }
                if ((flags & 0x40) != 0) {
                    flags &= 0x54a7bf51;
                    foe = lastContacted;
                    break;
                }
            }
            // A foe that is inactive, out of range or in another world makes this true without
            // calling the predicate; a selectable foe passes only if the predicate holds.
            result = !isSelectable(entity, foe) || predicate.test(entity, foe);
        }
        return result;
    }

    private boolean isSelectable(E entity, Entity target) {
        int flags = 0x607f2bae & 0xdb476ffc;
        boolean isSelectable = false;

        // All three checks must hold: the foe is active, within index range of the creature, and
        // in the same world, compared by reference.
        if (target.isActive() && target.isInRange(entity, index) && target.world == entity.world) {
            isSelectable = true;
        } else {
            flags &= 0x4ac97ded;
        }

        return isSelectable;
    }

    /**
     * Called once the filter has acted, releasing the creature's current foe.
     */
    @Override
    public void tick(Context2 ctx, E entity, long nanos) {
        int flags = 0xc76df3cf & 0x377ff749;
        entity.stopTargeting();

        // Clearing the memory as well as the targeting keeps accepts from finding this foe again
        // through the TARGET memory.
        entity.getMemories().clearMemory(Keys.TARGET);
    }

    @Override
    public void fillSegments(CurveSampler path, CurveFlattener flattener) {
        int flags = 0x9c77975c & 0xbcfa1c19;
        // A zero tolerance means no segmenting, so the whole path goes to wrap in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int startIndex = 0;
        int count = CurveSampler.count();
        // origin is the first sample and stays fixed for the whole walk.
        double origin = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double segmentEnd = 0.0;
            int targetIndex;
            double segmentStart;
            int endIndex;
            // Outside the ACTIVE phase the segment starts at origin and ends just below it,
            // tolerance thousandths back, while targetIndex runs ahead over samples lying below
            // origin.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                segmentEnd = origin - InterpolationSearch.tolerance * 0.001;
                targetIndex = startIndex;
                while (targetIndex < count - 1 && SampleTable.points[targetIndex + 1] < origin) {
                    targetIndex++;
                }
                segmentStart = origin;
                endIndex = targetIndex;
            } else {
                // In the ACTIVE phase each segment spans floor(tolerance) samples, so tolerance
                // 3.7 from startIndex 2 gives targetIndex 4, start points[2] and end points[4].
                targetIndex = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
                segmentStart = SampleTable.points[startIndex];
                endIndex = targetIndex;
                if (targetIndex < count) {
                    segmentEnd = SampleTable.points[targetIndex];
                }
            }
            // From here on targetIndex only tells whether the step advances past endIndex (non-zero) or not
            if (endIndex >= count) {
                // An end past the last sample emits nothing for this step.
                targetIndex = 0;
            } else {
                // CURRENT keeps segmentStart, START moves it to segmentEnd, and any other mode
                // uses the midpoint, so a start of 1.0 and an end of 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        segmentStart = 0.5 * (segmentEnd + segmentStart);
                    } else {
                        segmentStart = segmentEnd;
                    }
                }
                // Advancing is flagged only in the PENDING phase while the sample at startIndex
                // lies below origin.
                if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[startIndex] < origin)) {
                    targetIndex = 0;
                } else {
                    targetIndex = 1;
                }
                // ACTIVE or advancing steps wrap the path over startIndex to endIndex; other steps
                // wrap the sampler's current curve with a 0.0 argument.
                if (InterpolationSearch.phase == Phase.ACTIVE || targetIndex != 0) {
                    InterpolationSearch.wrap(path, segmentStart, startIndex, endIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), segmentStart, 0.0);
                }
            }
            int nextIndex;
            if (InterpolationSearch.phase == Phase.ACTIVE || targetIndex != 0) {
                nextIndex = endIndex + 1;
            } else {
                // Without advancing, the next pass starts one sample on.
                nextIndex = startIndex + 1;
            }
            startIndex = nextIndex;
            // The walk stops once the next start would pass the last sample index, count - 1.
            if (nextIndex > count - 1) {
                return;
            }
        }
    }
}
