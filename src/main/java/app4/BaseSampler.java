package app4;

/** A sampler with a key. */
public abstract class BaseSampler {

}
