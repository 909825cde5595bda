package codec.core;

import app.codec.BaseTask;
import app.curve19.Keys;

/**
 * A value transformer that writes one kind of value and reads whatever it is linked after: its
 * subclasses turn each value read into the kind they write ({@link BaseTask#execute}).
 */
public abstract class AbstractInterpolator<A, B> extends BaseTask<A, B> {

    protected AbstractInterpolator(Keys<B> target) {
        super(target);
    }
}
