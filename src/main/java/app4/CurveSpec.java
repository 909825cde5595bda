package app4;

/** A curve specification by size and weight. */
public class CurveSpec {

}
