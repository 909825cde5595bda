package app.curve18;

/** Two values kept together: a position waiting in a search queue and its distance, for instance. */
public final class QueueEntry<A, B> {

    private final A first;
    private final B second;

    public QueueEntry(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
