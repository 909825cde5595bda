package sampling;

/** A sampler that depends on blocks of one class around a position. */
public abstract class SamplerBase {

}
