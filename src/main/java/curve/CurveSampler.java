/*
 * Painters that read values from a Canvas session and push them into objects found in its
 * container, plus a slot type that filters item stacks by base and caches their segment data. Each
 * of the three classes also has a stepping routine over SampleTable.points. The routine reads the
 * static InterpolationSearch tolerance, phase and mode, groups samples into windows and hands each
 * window or single value to InterpolationSearch.wrap. The three routines keep no instance state
 * and take all their settings from these static fields, so tolerance, phase and mode must be set
 * before a call. A zero tolerance skips the stepping and only wraps the receiver with the given
 * buffer.
 */
package curve;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve.fit.Context;

import app.curve3.Painter;

import app.sampling.Canvas;

import sampling.Session8;

import app.codec.Tile;

import app.search2.Lookup;

import app.math.InterpolationSearch;

import app.geom.CurveFlattener;

import values.Values;

import shape.segments.NodeType;
import app4.SampleTable;


import app.curve19.Keys;
import source.Source;
import aac.spectrum.ModelRegistry;
import app.curve12.DefaultValues;
import ai.patrol.ItemStack;
import model.SegmentData;
import app.geom.CacheKey;
import aac.spectrum.Base;
import app.render.PageIndex;
import app.path.Renderer;
import app.curve3.SegmentIndex;
import app.render2.AbstractCurveFiller;
import app.render2.SegmentOps;

public class CurveSampler implements Painter {
    private static String[] strings;

    /**
     * Kept as given to the constructor; neither paint nor interpolate reads it.
     */
    public final Context context;

    public CurveSampler(Context context) {
        this.context = context;
    }

    @Override
    public void paint(Session8 session) throws Exception {
        // The session must really be a Canvas; any other Session8 makes this cast throw
        // ClassCastException.
        Canvas canvas = (Canvas) session;
        int index = canvas.get(Keys.INDEX, 0).intValue();
        // Looks up the node type from the byte stored under TYPE at position 0; when the lookup
        // yields null, nothing is written or inserted.
        NodeType type = Lookup.find(canvas.get(Keys.TYPE, 0).byteValue(), true);
        if (type != null) {
            // For HEAD nodes the integer under VALUE is read and stored back wrapped by Values.of,
            // so the slot holds that form before the node is inserted.
            if (type.matches(NodeType.HEAD)) {
                int value = canvas.get(Keys.VALUE, 0).intValue();
                canvas.put(Keys.VALUE, 0, Values.of(value));
            }
            // Runs for every non-null type, HEAD or not, inserting it at the index read above into
            // the Tile held by the canvas container.
            canvas.getContainer()
                    .find(Tile.class)
                    .insert(index, type);
        }
    }

    public void interpolate(app.curve18.CurveSampler table, CurveFlattener flattener) {
        // Without a rate there is nothing to step through yet; only start the interpolator.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, table);
            return;
        }
        // start is the first sample of the current step, and count bounds every index into
        // SampleTable.points.
        int start = 0;
        int count = app.curve18.CurveSampler.count();
        // Read once from the first sample and never updated, so every reference comparison in the
        // loop uses this same time.
        double time = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, previous sits tolerance thousandths below time; time 2.0 with
                // tolerance 250 gives 1.75.
                previous = time - InterpolationSearch.tolerance * 0.001;
                // Advance to the last sample that lies before the reference time.
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < time) {
                    index++;
                }
                value = time;
                end = index;
            } else {
                // In ACTIVE the window spans floor(tolerance) samples from start: tolerance 3.0 at
                // start 0 gives end 2, value points[0] and previous points[2].
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                // Keeps the read inside the table; past the end previous stays 0.0 and the step
                // below emits nothing.
                if (index < count) {
                    previous = SampleTable.points[index];
                }
            }
            boolean found;
            // A window that runs past the table emits nothing, and found stays false.
            if (end >= count) {
                found = false;
            } else {
                // CURRENT keeps value, START replaces it with previous, and any other mode takes
                // the midpoint, so the ACTIVE example above yields (points[0] + points[2]) / 2.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // found holds only in PENDING when the start sample lies before time; then the
                // whole range start..end is wrapped with the table, otherwise the single value
                // goes to the current sampler with 0.0.
                found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                    InterpolationSearch.wrap(table, value, start, end);
                } else {
                    InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // A wrapped range is skipped past its end, any other step moves on by one sample. An
            // ACTIVE window cut off by the table end pushes start beyond count - 1, which ends the
            // loop.
            if (InterpolationSearch.phase != Phase.ACTIVE && !found) {
                next = start + 1;
            } else {
                next = end + 1;
            }
            start = next;
            if (start > count - 1) {
                return;
            }
        }
    }

    /**
     * The painter that shares this class's name: sets the host's model index from the packet.
     */
    public static class ModelIndexPainter implements Painter{

        public final Source source;

        public ModelIndexPainter(Source source){

            super();

            this.source = source;
        }

        @Override
        public void paint(Session8 session) throws Exception{
            Canvas canvas = (Canvas) session;

            // The container must hold a ModelRegistry; the value under Keys.index at position 0 is
            // passed to setIndex as an int.
            ModelRegistry masterSpectrum=
                canvas.getContainer()
                      .find(ModelRegistry.class);

            masterSpectrum.setIndex(
                canvas.valueAt(Keys.index, 0).intValue()
            );
        }

        /**
         * Same stepping as the outer interpolate, with iterator as the window start,
         * iteratorWavelength as its end and models as the fixed reference sample.
         */
        public void interpolate(app.curve18.CurveSampler data, CurveFlattener flattener){

            if(InterpolationSearch.tolerance==0.0){

                InterpolationSearch.wrap(this,data);
                return;
            }

            int
            iterator =
                0x0, endIterator,
            iteratorWavelength;

            double models,
                markerWavelength,
                newWavelength;

            boolean matched;

            endIterator=
                app.curve18.CurveSampler.count();

            models=
                SampleTable.points[0];

            Profiler.mark();

            do{

                newWavelength=
                    0d;

                if(InterpolationSearch.phase!=Phase.ACTIVE){

                    // Outside ACTIVE, newWavelength lies tolerance thousandths below models and
                    // the marker starts at models itself.
                    newWavelength=
                        models-
                        InterpolationSearch.tolerance*0.001d;

                    iteratorWavelength=
                        iterator;

                    while(
                        iteratorWavelength<endIterator-1
                        &&SampleTable.points[iteratorWavelength+1]<models
                    ){
                        iteratorWavelength++;
                    }

                    markerWavelength=
                        models;
                }
                else{

                    // In ACTIVE, floor(tolerance) samples form the window starting at iterator.
                    iteratorWavelength=
                        MathUtil.floor(InterpolationSearch.tolerance)+
                        iterator-1;

                    markerWavelength=
                        SampleTable.points[iterator];

                    if(iteratorWavelength<endIterator){

                        newWavelength=
                            SampleTable.points[iteratorWavelength];
                    }
                }

                matched=
                    false;

                // When the window runs past the table nothing is wrapped and matched stays false;
                // in ACTIVE the advance below then moves iterator past endIterator - 1 and the
                // loop stops.
                if(iteratorWavelength<endIterator){

                    // pick the marker value according to the mode
                    if(InterpolationSearch.mode!=Mode.CURRENT){

                        // START takes newWavelength as the marker, and modes other than CURRENT
                        // and START average the two bounds.
                        if(InterpolationSearch.mode==Mode.START){

                            markerWavelength=
                                newWavelength;
                        }
                        else{
                            markerWavelength=
                                0.5*(newWavelength+markerWavelength);
                        }
                    }

                    matched=
                        InterpolationSearch.phase==Phase.PENDING
                        &&SampleTable.points[iterator]<models;

                    if(
                        InterpolationSearch.phase==Phase.ACTIVE
                        ||matched
                    ){
                        InterpolationSearch.wrap(
                            data,
                            markerWavelength,
                            iterator,
                            iteratorWavelength
                        );
                    }
                    else{
                        InterpolationSearch.wrap(
                            app.curve18.CurveSampler.current(),
                            markerWavelength,
                            0.0
                        );
                    }
                }

                // advance past the emitted range; otherwise one sample on
                if(
                    InterpolationSearch.phase==Phase.ACTIVE
                    ||matched
                ){
                    iterator=
                        iteratorWavelength+1;
                }
                else{
                    iterator++;
                }
            }
            while(iterator<=endIterator-1);
        }
    }

    /**
     * The slot that shares this class's name: it takes only four exact items, one at a time.
     */
    public static class RestrictedSlot extends SegmentIndex {
        private static String[] labels;

        /**
         * Passes all four arguments to SegmentIndex unchanged.
         */
        public RestrictedSlot(PageIndex pageIndex, int start, int end, int limit) {
            super(pageIndex, start, end, limit);
        }

        @Override
        public boolean contains(ItemStack stack) {
            // A stack is accepted only when isAnchored holds for its base.
            return isAnchored(stack);
        }

        @Override
        public int count() {
            // The mask expression evaluates to 1, so count always reports 1.
            return 0xa83 & 0x155;
        }

        @Override
        public ItemStack lookup(AbstractCurveFiller filler, ItemStack stack) {
            // The stack is converted before the CacheKey check so that the same SegmentData can be
            // stored; fillers that are not a CacheKey skip the cache.
            SegmentData segmentData = SegmentOps.toSegmentData(stack);

            if (filler instanceof CacheKey) {
                Renderer.cache.store((CacheKey) filler, segmentData);
            }

            // The superclass lookup runs for its effects; its result is discarded and the stack
            // passed in is returned.
            super.lookup(filler, stack);
            return stack;
        }

        public static boolean isAnchored(ItemStack stack) {
            Base base = stack.getBase();

            // Compares by reference, so only the four DefaultValues base instances match; an equal
            // but distinct Base object gives false.
            if (base == DefaultValues.BASE_A) {
                return true;
            } else if (base == DefaultValues.BASE_B) {
                return true;
            } else if (base == DefaultValues.BASE_C) {
                return true;
            } else if (base == DefaultValues.BASE_D) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void applyStep(app.curve18.CurveSampler buffer, CurveFlattener flattener) {
            if (InterpolationSearch.tolerance == 0.0) {
                InterpolationSearch.wrap(this, buffer);
                return;
            }

            // Same stepping as interpolate, with index as the window start, end as its end and
            // first as the fixed reference sample.
            int index = 0;
            int size = app.curve18.CurveSampler.count();
            double first = SampleTable.points[0];
            Profiler.mark();

            do {
                double previous = 0.0;
                int end;
                double value;
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    previous = first - InterpolationSearch.tolerance * 0.001;
                    end = index;
                    while (end < size - 1 && SampleTable.points[end + 1] < first) {
                        end++;
                    }
                    value = first;
                } else {
                    // With tolerance 2.5 and index 4, floor gives 2, so end is 5 and the window
                    // covers samples 4 and 5.
                    end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                    value = SampleTable.points[index];
                    if (end < size) {
                        previous = SampleTable.points[end];
                    }
                }

                boolean useRange = false;
                // An out-of-range end emits nothing and leaves useRange false; in ACTIVE the
                // advance below then pushes index past size - 1 and the loop stops.
                if (end < size) {
                    // START keeps the current value, END takes the other bound, any other mode uses the midpoint
                    if (InterpolationSearch.mode != Mode.CURRENT) {
                        if (InterpolationSearch.mode != Mode.START) {
                            value = 0.5 * (previous + value);
                        } else {
                            value = previous;
                        }
                    }
                    // True only in PENDING when the window's first sample lies before first; then
                    // the range is wrapped with the buffer and the advance skips past end.
                    useRange = InterpolationSearch.phase == Phase.PENDING
                            && SampleTable.points[index] < first;
                    if (InterpolationSearch.phase == Phase.ACTIVE || useRange) {
                        InterpolationSearch.wrap(buffer, value, index, end);
                    } else {
                        InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
                    }
                }

                if (InterpolationSearch.phase == Phase.ACTIVE || useRange) {
                    index = end + 1;
                } else {
                    index++;
                }
            } while (index <= size - 1);
        }
    }
}
