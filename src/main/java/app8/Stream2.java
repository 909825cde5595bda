package app8;

/**
 * Something that takes messages to handle later, under a name: an executor's task queue takes
 * its tasks so.
 */
public interface Stream2<T> {

    String getName();

    void enqueue(T message);
}
