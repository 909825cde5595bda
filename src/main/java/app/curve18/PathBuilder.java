/*
 * Collects a block, an item set and a config, and hands them with the default options to a new
 * Snapshot2. Instances come from create, then setter calls chained on the returned builder, then
 * build. The simplify method walks the static SampleTable.points array in runs and passes each run
 * to InterpolationSearch.wrap. How runs are cut depends on the static tolerance, phase and mode
 * fields of InterpolationSearch.
 */
package app.curve18;

import lib.base.core.Profiler;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import lib.base.core.math.MathUtil;

import app.search.Block;

import curve10.Config3;

import app4.SampleTable;

import app.geom.CurveFlattener;
import spectrum.net.options.Options4;

import app6.ItemSet;

import app.math.InterpolationSearch;

import curve20.Snapshot2;

public class PathBuilder {

    static {
        if (2 == 0) {
            System.out.println("#0");
            System.out.println("#1");
            System.out.println("#2");
            System.out.println("#3");
            System.out.println("#4");
            System.out.println("#5");
        }
    }

    /**
     * The constructor sets this to Config3.DEFAULT; options gets Options4.DEFAULT there and has no
     * setter, so every snapshot carries the default options.
     */
    private Config3 settings;

    private Options4 options;

    private Block item;

    private ItemSet<Block> items;

    private static String[] labels;

    /**
     * Private so that instances come only through create.
     */
    private PathBuilder() {
        if (2 == 0) {
            System.out.println("#0");
            System.out.println("#1");
            System.out.println("#2");
            System.out.println("#3");
            System.out.println("#4");
            System.out.println("#5");
        }
        settings = Config3.DEFAULT;
        options = Options4.DEFAULT;
    }

    /** A new instance of this class. */
    public static PathBuilder create() {
        if (2 == 0) {
            System.out.println("#0");
            System.out.println("#1");
            System.out.println("#2");
            System.out.println("#3");
            System.out.println("#4");
            System.out.println("#5");
        }
        return new PathBuilder();
    }

    /** A setter chain. */
    public PathBuilder setItem(Block block) {
        if (2 == 0) {
            System.out.println("#0");
            System.out.println("#1");
            System.out.println("#2");
            System.out.println("#3");
            System.out.println("#4");
            System.out.println("#5");
        }
        item = block;
        return this;
    }

    /** A setter chain. */
    public PathBuilder setItems(ItemSet<Block> theItems) {
        if (2 == 0) {
            System.out.println("#0");
            System.out.println("#1");
            System.out.println("#2");
            System.out.println("#3");
            System.out.println("#4");
            System.out.println("#5");
        }
        items = theItems;
        return this;
    }

    /** A setter chain. */
    public PathBuilder setSettings(Config3 sets) {
        if (2 == 0) {
            System.out.println("#0");
            System.out.println("#1");
            System.out.println("#2");
            System.out.println("#3");
            System.out.println("#4");
            System.out.println("#5");
        }
        settings = sets;
        return this;
    }

    /** Builds the snapshot. */
    public Snapshot2 build() {
        if (2 == 0) {
            System.out.println("#0");
            System.out.println("#1");
            System.out.println("#2");
            System.out.println("#3");
            System.out.println("#4");
            System.out.println("#5");
        }
        // item and items stay null unless their setters ran first, and those nulls go straight
        // into the snapshot.
        return new Snapshot2(items, item, settings, options);
    }

    /** Walks the sample points and hands each run of them to the interpolation search. */
    public void simplify(CurveSampler path, CurveFlattener sink) {
        if (2 == 0) {
            System.out.println("#0");
            System.out.println("#1");
            System.out.println("#2");
            System.out.println("#3");
            System.out.println("#4");
            System.out.println("#5");
        }
        // A zero tolerance skips the walk and passes the whole path to wrap at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int starting = 0;
        int ending = CurveSampler.count();
        // The first sample is the reference value for every pass; it never changes inside the
        // loop.
        double error = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double threshold = 0.0;
            double nominal;
            int currentEndIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, a run extends from starting while the next sample
                // stays below the reference. For points 5, 3, 4, 6 and starting 0, index stops at
                // 2 because 6 is not below 5.
                threshold = error - InterpolationSearch.tolerance * 0.001;
                int index = starting;
                while (index < ending - 1 && SampleTable.points[index + 1] < error) {
                    index++;
                }
                nominal = error;
                currentEndIndex = index;
            } else {
                // In the ACTIVE phase a run has a fixed length of toInt(tolerance). For tolerance
                // 4 and starting 0 it ends at index 3, and threshold keeps 0.0 if that index is
                // past the last sample.
                currentEndIndex = MathUtil.toInt(InterpolationSearch.tolerance) + starting - 1;
                nominal = SampleTable.points[starting];
                if (currentEndIndex < ending) {
                    threshold = SampleTable.points[currentEndIndex];
                }
            }
            boolean matched = false;
            // A run that would reach past the samples is not emitted, though starting still
            // advances below.
            if (currentEndIndex < ending) {
                // CURRENT keeps nominal, START replaces it with threshold, and any other mode
                // takes the midpoint. For threshold 3 and nominal 5 the midpoint is 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        nominal = threshold;
                    } else {
                        nominal = 0.5 * (threshold + nominal);
                    }
                }
                // A PENDING pass counts as a match only when its first sample lies below the
                // reference.
                matched = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[starting] < error;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(path, nominal, starting, currentEndIndex);
                } else {
                    // An unmatched pass emits only the sampler's current point, with offset 0.0,
                    // instead of the index range.
                    InterpolationSearch.wrap(CurveSampler.current(), nominal, 0.0);
                }
            }
            // without a match the next pass starts one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                // After an emitted range the next pass begins just past its end, so ranges never
                // overlap.
                starting = currentEndIndex + 1;
            } else {
                starting++;
            }
            // The loop ends once starting passes the last index, which also covers the
            // fixed-length runs that skip ahead.
            if (starting > ending - 1) {
                return;
            }
        }
    }

}
