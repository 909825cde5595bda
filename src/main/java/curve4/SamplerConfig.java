package curve4;

/** A mob that steers to a target along a path. */
public class SamplerConfig {

}
