package app.curve;

/** A type that a set of stages (app.audio.resample.SymbolCodec) binds in its binding registry. */
public class StrokeProvider {
}
