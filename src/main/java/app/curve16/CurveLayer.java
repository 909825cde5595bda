package app.curve16;

import app5.ServiceLocator;

/**
 * The kind of platform service under which a set of stages (app.audio.resample.SymbolCodec) adds
 * its dispatcher to a connection.
 */
public class CurveLayer implements ServiceLocator {
}
