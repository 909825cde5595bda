package app.curve10;

import app.curve19.Keys;
import app.geom.ThrowingFunction;
import app.sampling.Canvas;
import app5.Writer;
import sampling.Session8;

/**
 * A field of one kind in a stream topology link: as the link's function it reads the next value of
 * its kind from the message (without keeping it), and as the link's writer it writes the value it is
 * given as its kind. Linked to itself it passes a field through; linked to another node it remaps
 * the field to that node's kind.
 */
public class SourceNode<T> implements ThrowingFunction<T>, Writer<T> {

    private final Keys<T> type;

    public SourceNode(Keys<T> type) {
        this.type = type;
    }

    @Override
    public T apply(Canvas canvas) throws Exception {
        return canvas.process(type, false);
    }

    @Override
    public void accept(Session8 session, T value) {
        session.put(type, value);
    }
}
