package app.curve.fit;

/** A node of a parsed document: where it starts and ends in the source text. */
public abstract class BaseCurve {

}
