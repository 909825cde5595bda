// Stand-in for the host engine's render state piece: a named setup of GL state, run before a draw,
// and the clear that undoes it after.
package app.curve13;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

public abstract class AbstractTexture {

    protected final String name;

    private final Runnable setup;

    private final Runnable clear;

    public AbstractTexture(String name, Runnable setup, Runnable clear) {
        this.name = name;
        this.setup = setup;
        this.clear = clear;
    }

    /** Sets the state up before a draw. */
    public void release() {
        setup.run();
    }

    /** Undoes the setup after the draw. */
    public void destroy() {
        clear.run();
    }

    /** Two pieces are the same state when they are of one class and have one name. */
    @Override
    public boolean equals(Object other) {
        return this == other || other != null && getClass() == other.getClass() && name.equals(((AbstractTexture) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

    /** The sampling walks that pieces override; the piece itself adds nothing to them. */
    public void apply(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void locate(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void render(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void simplify(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
