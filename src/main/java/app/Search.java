package app;

import javax.annotation.Nullable;

import app.curve18.CurveSampler;
import app.curve18.Vec3;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.sampling.Container2;
import app2.Factory;

/**
 * A search that runs inside a container: prepare gets it ready, isReady says whether it may run,
 * getCache holds the vector it works with until reset drops it, getWeight weighs its result against
 * others, getDefault names its kind, and search walks the sample table.
 */
public abstract class Search {
    private final Container2 container;

    public Search(Container2 container) {
        this.container = container;
    }

    public abstract void prepare();

    public abstract boolean isReady();

    public abstract void reset();

    public abstract float getWeight();

    @Nullable
    public abstract Vec3 getCache();

    public abstract Factory<? extends Search> getDefault();

    /** Without a walk of its own a search hands the whole sample table over at once. */
    public void search(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
