package app.curve19;

/** The colours and alignment of a widget. */
public class SampleRange {

}
