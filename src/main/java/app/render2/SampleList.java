package app.render2;

/** A list of samples. */
public class SampleList {

}
