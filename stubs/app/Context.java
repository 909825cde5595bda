// Stand-in for the host engine's JSON reading context: what a criterion trigger reads nested JSON values with; a set of stages (app.audio.resample.SymbolCodec) also registers one, made with the set.
package app;

public class Context {

    /** The set of stages that made it, or null. */
    public final Object owner;

    public Context() {
        this(null);
    }

    public Context(Object owner) {
        this.owner = owner;
    }
}
