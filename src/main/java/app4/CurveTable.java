package app4;

/** A curve table: the samples of a curve at evenly spaced points. */
public class CurveTable {

}
