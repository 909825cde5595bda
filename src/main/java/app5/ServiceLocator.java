package app5;

/** A service of the platform environment that a set of stages (app.audio.resample.SymbolCodec) looks up. */
public interface ServiceLocator {
}
