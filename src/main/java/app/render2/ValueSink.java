package app.render2;

/** Takes the values that an unpacking hands on, one at a time with its index. */
public interface ValueSink {

    void accept(int index, int value);
}
