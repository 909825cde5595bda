package app.search2;

/**
 * Where the results of a trace go, one at a time. The tracers that take one (FlowTracer and the
 * visitors that hand it to them) pass it on without a result of their own.
 */
@FunctionalInterface
public interface ResultSink<T> {

    void accept(T result);
}
