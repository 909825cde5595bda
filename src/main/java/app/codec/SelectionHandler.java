/*
 * Fills an ageable creature's NEAREST_ADULT store entry from its VISIBLE_CREATURES entry, and
 * walks SampleTable through InterpolationSearch to sample a curve. On the creature path, update
 * casts the creature to AgeableCreature and passes it to updateAgeable. updateAgeable reads the
 * visible list and hands it to 拦截候选项, which keeps the first entry of the same kind that is not a
 * baby and writes the result back as an Optional. getSupportedKinds names exactly those two keys.
 * sampleCurve reads static state of InterpolationSearch (tolerance, phase, mode), CurveSampler and
 * SampleTable.points, and for each stretch chooses between sending a range of samples or a single
 * value.
 */
package app.codec;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import app.audio.resample.Creature;

import app.curve11.AgeableCreature;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.BaseHandler;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Keys;

/**
 * Has no instance fields; everything the methods read lives in the creature's store or in static
 * fields of InterpolationSearch, CurveSampler and SampleTable.
 */
public class SelectionHandler extends BaseHandler
{
    private static String[] labels;

    static
    {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int flags = 0x7da4b848 & 0xeff656a9;
                break;
            }
        }
    }

    public SelectionHandler()
    {
        super();
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int flags = 1783123083;
                return;
            }
        }
    }

    /**
     * Returns an immutable set of the two store keys this handler works with: VISIBLE_CREATURES is
     * read as input and NEAREST_ADULT is written as output.
     */
    @Override
    public Set<Keys<?>> getSupportedKinds()
    {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int flags = 0xf85f5c4 & 0xf9bfea84;
                return ImmutableSet.of(Keys.NEAREST_ADULT, Keys.VISIBLE_CREATURES);
            }
        }
    }

    /**
     * update calls this after its cast, and it can also be called directly with an
     * AgeableCreature; context2 is accepted but not read here.
     */
    public void updateAgeable(Context2 context2, AgeableCreature ageAble)
    {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int flags = 0xb9834d92 & 0xf9ef6fff;
                // If VISIBLE_CREATURES holds no value, nothing is written and NEAREST_ADULT keeps
                // whatever it held before; an empty list still reaches the search and sets
                // NEAREST_ADULT to Optional.empty().
                ageAble.getStore().getValue(Keys.VISIBLE_CREATURES).ifPresent(
                    cl -> {
                        int innerFlags = 0xcf03365 & 0x84f9b8c7;
                        // The cast checks only that the value is a List, since element types are
                        // erased, so an element that is not a Creature fails later inside the
                        // stream rather than here.
                        拦截候选项(ageAble, (List<Creature>) cl);
                    }
                );
                return;
            }
        }
    }

    // Stores the first visible creature of the same kind that is not young.
    private void 拦截候选项(AgeableCreature ageAble, final List<Creature> list)
    {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int flags = 0x1f82e558 & 0x514dd1f8;
                // The kind filter runs before the cast, so only entries whose kind matches
                // ageAble's are cast, and a same-kind entry that is not an AgeableCreature throws
                // ClassCastException; findFirst returns the earliest match in the list's own
                // order, and no distance is computed here.
                Optional<AgeableCreature> optional = list.stream().filter(
                    v -> {
                        int innerFlags = 0x78caf997 & 0x585ffbcf;
                        boolean flag;
                        // Kinds are compared with != rather than equals, so for reference types
                        // the test is by identity.
                        if (v.getKind() != ageAble.getKind()) {
                            innerFlags &= 0x3c2afd85;
                            flag = false;
                        }
                        else {
                            flag = true;
                        }
                        innerFlags &= 0xba8ee5a4;
                        return flag;
                    }).map(v -> {
                        int innerFlags = 0xb43a5490 & 0xe65e3027;
                        return (AgeableCreature) v;
                    }).filter(v -> {
                        int innerFlags = 0x7fe9accb & 0xb7ffcdbc;
                        boolean flag;
                        // Young entries are dropped; for a list of [other kind, same-kind baby,
                        // same-kind adult A, same-kind adult B] the pipeline yields
                        // Optional.of(A).
                        if (v.isBaby())
                        {
                            innerFlags &= 0xf7fa2ff9;
                            flag = false;
                        }
                        else
                        {
                            flag = true;
                        }
                        innerFlags &= 0x75e8c4be;
                        return flag;
                    }).findFirst();

                // The whole Optional is stored, so an empty result is written too and replaces any
                // earlier NEAREST_ADULT.
                ageAble.getStore().setValue(Keys.NEAREST_ADULT, optional);
                return;
            }
        }
    }

    @Override
    public void update(Context2 context2, Creature aniCls)
    {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int flags = 0x12749822 & 0x1e3634fc;
                // Every creature routed here must be an AgeableCreature; any other Creature makes
                // this cast throw ClassCastException before the store is touched.
                this.updateAgeable(context2, (AgeableCreature) aniCls);
                return;
            }
        }
    }

    @Override
    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener)
    {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int flags = 0xd2570890 & 0xfa5a4ffb;
                // A zero tolerance skips the table walk entirely and hands the whole job to
                // InterpolationSearch.wrap(this, sampler).
                if (InterpolationSearch.tolerance != 0.0D)
                {
                    int j = 0;
                    // to is the sample count, the exclusive upper bound for every index into
                    // SampleTable.points during the walk.
                    int to = CurveSampler.count();
                    // point stays fixed at the first table entry for the whole walk; both the
                    // forward scan and the ranged test compare against it.
                    double point = SampleTable.points[0];
                    Profiler.mark();
                    // Walks the sample table from index j; each pass hands one stretch to InterpolationSearch.
                    while (true) {
                        double pointAroundPoint = 0D;
                        double value;
                        int end;
                        // phase and mode are static fields read again on every pass, so each
                        // stretch uses whatever values they hold at that moment.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            // Outside ACTIVE the anchor sits just below point: tolerance 2.0 and
                            // point 5.0 give 4.998.
                            pointAroundPoint = point - InterpolationSearch.tolerance * 1e-3;
                            int i = j;
                            // Scans forward from j while the next sample is still below point,
                            // never past to - 1; for points {5,1,2,7,3} and j = 0 the scan stops
                            // at i = 2, because 7 is not below 5.
                            while (i < to - 1 && SampleTable.points[i + 1] < point) {
                                i++;
                            }
                            value = point;
                            end = i;
                        } else {
                            // In ACTIVE each stretch has a fixed width of toInt(tolerance) samples
                            // starting at j; with width 3 and j = 3, end is 5.
                            end = MathUtil.toInt(InterpolationSearch.tolerance) + j - 1;
                            value = SampleTable.points[j];
                            // The guard keeps the read inside the table; when end reaches to,
                            // pointAroundPoint stays 0 and is not used, because that case skips
                            // the send below.
                            if (end < to) {
                                pointAroundPoint = SampleTable.points[end];
                            }
                        }
                        int next;
                        if (end >= to) {
                            // A stretch that runs past the table is not sent; in ACTIVE next = end
                            // + 1 ends the loop, and outside ACTIVE end reaches to only on the
                            // first pass with to of 0 or less, where next = 0 also exceeds to - 1.
                            next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : j;
                        } else {
                            // mode picks the value sent: CURRENT keeps it, START replaces it with
                            // pointAroundPoint, and any other mode takes the midpoint, so value
                            // 5.0 with pointAroundPoint 4.998 gives 4.999.
                            if (InterpolationSearch.mode != Mode.CURRENT) {
                                if (InterpolationSearch.mode != Mode.START) {
                                    value = 0.5D * (pointAroundPoint + value);
                                } else {
                                    value = pointAroundPoint;
                                }
                            }
                            // ranged can hold only in PENDING and only for samples below point, so
                            // index 0 is never ranged. Tracing points {5,1,2,7,3} in PENDING: j =
                            // 0 sends a single value, j = 1 sends the range 1..2, j = 3 sends a
                            // single value, j = 4 sends the range 4..4, and next = 5 then ends the
                            // loop.
                            boolean ranged = InterpolationSearch.phase == Phase.PENDING
                                    && SampleTable.points[j] < point;
                            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                                InterpolationSearch.wrap(sampler, value, j, end);
                            } else {
                                // Single-value sends go to CurveSampler.current() rather than the
                                // sampler argument, with 0.0 as the third argument.
                                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                            }
                            // A stretch sent as a range moves j past end, while a single wrapValue
                            // moves j one sample on.
                            next = InterpolationSearch.phase == Phase.ACTIVE || ranged ? end + 1 : j + 1;
                        }
                        j = next;
                        // The loop exits once next passes the last index, to - 1; in ACTIVE with
                        // width 3 and to = 7 the stretches sent are 0..2 and 3..5, then j = 6
                        // gives end 8, which skips the send and ends the loop.
                        if (next > to - 1) {
                            break;
                        }
                    }
                }
                else
                {
                    InterpolationSearch.wrap(this, sampler);
                }
                return;
            }
        }
    }
}
