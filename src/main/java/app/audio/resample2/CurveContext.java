package app.audio.resample2;

/** The context that curve fitting and segmenting work in. */
public class CurveContext {

}
