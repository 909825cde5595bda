package app5.world;

/** The runtime of a set of stages. */
public final class Runtime {

    private Runtime() {
    }

    /** The two event kinds a set of stages (app.audio.resample.SymbolCodec) registers handlers for. */
    public enum EventType {
        EVENT_A,
        EVENT_B
    }
}
