// Stand-in for the host engine's interaction result holder: how an interaction went and the value it leaves
// (the stack in hand afterwards).
package app.ai.goal;

public class Result<T> {

    /** How an interaction went. */
    public enum Kind {
        /** It succeeded, and the hand swings. */
        SUCCESS,
        /** It succeeded without a swing (the server's side of a success). */
        CONSUME,
        /** It did nothing, so other handlers may try. */
        PASS,
        /** It failed, and no other handler tries. */
        FAIL
    }

    private final Kind kind;

    private final T value;

    public Result(Kind kind, T value) {
        this.kind = kind;
        this.value = value;
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(Kind.SUCCESS, value);
    }

    /** A success that swings on the client's side and consumes on the server's. */
    public static <T> Result<T> success(T value, boolean clientSide) {
        return clientSide ? success(value) : consume(value);
    }

    public static <T> Result<T> of(T value, boolean clientSide) {
        return success(value, clientSide);
    }

    public static <T> Result<T> consume(T value) {
        return new Result<>(Kind.CONSUME, value);
    }

    public static <T> Result<T> pass(T value) {
        return new Result<>(Kind.PASS, value);
    }

    public static <T> Result<T> fail(T value) {
        return new Result<>(Kind.FAIL, value);
    }

    public Kind getKind() {
        return kind;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return kind + "[" + value + "]";
    }
}
