package app.codec;

import app.curve18.CurveSampler;
import app.curve19.Keys;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.sampling.Canvas;
import app5.Writer;
import sampling.Session8;

/**
 * A value transformer between two kinds of value: it knows the kind it writes, and the kind it
 * reads when it reads one particular kind. {@code StreamTopology.link(task)} links it after its
 * source; one without a source must be linked with an explicit input kind.
 *
 * @param <A> the value read
 * @param <B> the value written
 */
public class BaseTask<A, B> implements Writer<A> {

    private final Keys<A> source;

    private final Keys<B> target;

    /** A transformer that writes the given kind and reads whatever it is linked after. */
    public BaseTask(Keys<B> target) {
        this(null, target);
    }

    public BaseTask(Keys<A> source, Keys<B> target) {
        this.source = source;
        this.target = target;
    }

    /** The kind of value read, or null when the transformer takes whatever it is linked after. */
    public Keys<A> getSource() {
        return source;
    }

    public Keys<B> getTarget() {
        return target;
    }

    /**
     * Transforms the value read from the source into the value written. The plain transformer
     * passes the value on as it is; subclasses give their own transformation.
     */
    public Object execute(Canvas source, Object value) throws Exception {
        return value;
    }

    /** As the writer of a link: writes the transformed value as the kind it writes. */
    @Override
    @SuppressWarnings("unchecked")
    public void accept(Session8 session, A value) throws Exception {
        session.put(target, (B) execute((Canvas) session, value));
    }

    /** Hands the whole sample table to the search: the plain transformer has no walk of its own. */
    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
