package app.path;

/** A sampler: a sink that a stream topology feeds. */
public class Sampler {

}
