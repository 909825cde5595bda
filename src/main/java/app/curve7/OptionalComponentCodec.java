/*
 * Serializes an optional text component as a presence flag followed, when present, by the
 * component, and reads it back in that order through the Store load and store methods. It also
 * walks the shared sample table, passing each sample or range of samples to
 * InterpolationSearch.wrap with a value chosen by the search's phase, mode and tolerance. The walk
 * reads static state on InterpolationSearch and SampleTable, so that state must be set before it
 * runs.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Optional;

import app.text.ITextComponent;

import app.curve10.Store;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class OptionalComponentCodec
implements Store {

    private static String[] strings;

    /**
     * The flag is always written first so that readOptional can tell whether a component follows;
     * an empty optional costs only that flag.
     */
    public void writeOptionalBinary(DataStream dataStream, Optional<ITextComponent> optional) {
        if (optional.isPresent()) {
            dataStream.writeBoolean(true);
            dataStream.writeTextComponent(optional.get());
        } else {
            dataStream.writeBoolean(false);
        }
    }

    /**
     * A false flag yields an empty optional without reading further, so writer and reader must
     * keep the same flag-then-component order.
     */
    public Optional<ITextComponent> readOptional(DataStream dataStream) {
        return dataStream.readBoolean() ? Optional.of(dataStream.readTextComponent()) : Optional.empty();
    }

    /**
     * Returns the argument unchanged, so normalize adds nothing beyond the cast.
     */
    public Optional<ITextComponent> normalizeOptional(Optional<ITextComponent> optional) {
        return optional;
    }

    @Override
    public Object normalize(Object object) {
        return this.normalizeOptional((Optional)object);
    }

    @Override
    public Object load(DataStream dataStream) {
        return this.readOptional(dataStream);
    }

    @Override
    public void store(DataStream dataStream, Object object) {
        this.writeOptionalBinary(dataStream, (Optional)object);
    }

    public void updatePathNodes(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to the overload of wrap that takes this codec and
        // the sampler, with no stepping.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double target = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                target = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // advance while the next sample still lies below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // In the active phase a range spans floor(tolerance) samples: with tolerance 3.7
                // and start 0, index and end become 2, so samples 0 to 2 form one range and the
                // next pass starts at 3.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    target = SampleTable.points[index];
                }
            }
            // Only the active phase can push end past the last sample, because the other branch
            // stops index at count - 1 at most; no wrap call is made then, and the advance below
            // ends the loop.
            if (end >= count) {
                index = 0;
            } else {
                // pick the start value, the target value or their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (target + value);
                    } else {
                        value = target;
                    }
                }
                // from here on index only flags whether a whole range is handled
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    index = 1;
                } else {
                    index = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // When no whole range is handled, only the sampler's current element is
                    // wrapped, with the chosen value and 0.0.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // start moves past end when a whole range was handled, otherwise one sample on; the
            // loop ends once start passes the last sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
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
