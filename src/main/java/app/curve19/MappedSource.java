package app.curve19;

import java.util.function.Function;

import app5.Writer;
import sampling.Session8;

/**
 * The writer of a stream topology link that maps its value first: it writes the function's result
 * for the value as its kind.
 */
public class MappedSource<A, B> implements Writer<A> {

    private final Object owner;

    private final Keys<B> type;

    private final Function<A, B> function;

    public MappedSource(Object owner, Keys<B> type, Function<A, B> function) {
        this.owner = owner;
        this.type = type;
        this.function = function;
    }

    @Override
    public void accept(Session8 session, A value) {
        session.put(type, function.apply(value));
    }
}
