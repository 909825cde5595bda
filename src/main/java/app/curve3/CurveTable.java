package app.curve3;

/** Switch tables from enum constants to case numbers. */
public class CurveTable {

}
