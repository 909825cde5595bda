/*
 * Chooses a replacement provider for an item by testing segment conditions from last to first, and
 * separately walks a shared sample table to emit interpolated samples. The constructor precomputes
 * one provider or null per segment and stores the providers in reversed order next to the
 * segments, so index i names the same segment in both lists. findMatch returns the provider of the
 * first segment that matches and otherwise falls back to the caller's provider. sampleCurve reads
 * only static state in InterpolationSearch and SampleTable, so its output depends on what was set
 * there before the call.
 */
package app.render4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import app.audio.resample.Creature;

import app.curve7.NodeFactory;

import app.curve9.PageProvider;

import app.codec.Value;

import ai.patrol.ItemStack;

import app.curve20.World;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Kind;
import app.math.Key;

import app.codec2.Source;

public class SegmentChain {
    private final List<Source> items = Lists.newArrayList();
    private final List<PageProvider> results;

    /**
     * A segment whose location maps to a value equal to selector gets a null provider, which makes
     * findMatch fall back to the given provider for it; every other segment gets a provider
     * created with Kind.DEFAULT.
     */
    public SegmentChain(NodeFactory compiler, Key selector, Function<ResourceLocation, Value> variables, List<Source> segments) {
        this.results = segments.stream().map(item -> {
            if (!Objects.equals(variables.apply(item.getLocation()), selector)) {
                return compiler.create(item.getLocation(), Kind.DEFAULT);
            }
            return null;
        }).collect(Collectors.toList());

        // Reversing results and filling items from the end keeps both lists aligned, so segments
        // given later are tested first.
        Collections.reverse(this.results);

        for (int index = segments.size()-1; index >= 0; index--) {
            items.add(segments.get(index));
        }
    }

    /**
     * Returns ordered when there are no segments, when none matches, or when the first match has a
     * null provider.
     */
    @Nullable
    public PageProvider findMatch(PageProvider ordered, ItemStack stack, World items, Creature st) {
        if (!this.items.isEmpty()) {
            for (int i = 0; i < this.items.size(); i++) {
                if (!this.items.get(i).matches(stack, items, st)) {
                    continue;
                }
                PageProvider segment = this.results.get(i);
                return segment != null ? segment : ordered;
            }
        }
        return ordered;
    }

    /**
     * Has no segments, so its findMatch always returns the provider passed in.
     */
    public static final SegmentChain INSTANCE = new SegmentChain();

    private SegmentChain() {
        this.results = Collections.emptyList();
    }

    public void sampleCurve(CurveSampler sink, CurveFlattener curve) {
        // without an offset there is nothing to sample, only a reset
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sink);
            return;
        }

        int next = 0;
        int tokenLength = CurveSampler.count();
        double firstParam = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double lowParam = 0.0;
            double curParam;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // With tolerance 2.0 the lower bound is firstParam - 0.002.
                lowParam = firstParam - InterpolationSearch.tolerance * 0.001;
                int index = next;
                // Starting at next, moves end over following samples whose values lie below the
                // first sample's value.
                while (index < tokenLength - 1 && SampleTable.points[index + 1] < firstParam) {
                    index++;
                }
                curParam = firstParam;
                end = index;
            } else {
                // The window spans floor(tolerance) samples from next: tolerance 3.0 and next 0
                // give end 2, curParam points[0] and lowParam points[2].
                int index = MathUtil.floor(InterpolationSearch.tolerance) + next - 1;
                curParam = SampleTable.points[next];
                end = index;
                if (index < tokenLength) {
                    lowParam = SampleTable.points[index];
                }
            }

            boolean leading;
            // A window that runs past the last sample emits nothing, but next still advances
            // below.
            if (end >= tokenLength) {
                leading = false;
            } else {
                // CURRENT keeps curParam, START takes lowParam, and any other mode uses the
                // midpoint, so 1.0 and 2.0 give 1.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        curParam = 0.5 * (lowParam + curParam);
                    } else {
                        curParam = lowParam;
                    }
                }

                leading = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[next] < firstParam;
                // Fixed windows, and pending ranges that start below the first sample, go to sink
                // as a range; anything else sends one sample at offset 0.0 to the current sampler.
                if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
                    InterpolationSearch.wrap(sink, curParam, next, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), curParam, 0.0);
                }
            }

            // the start moves past the range for fixed steps or after a leading range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
                next = end + 1;
            } else {
                next++;
            }
            // The loop ends once next passes the last index, tokenLength - 1; in ACTIVE the step
            // to end + 1 can jump past it.
            if (next > tokenLength - 1) {
                return;
            }
        }
    }
}
