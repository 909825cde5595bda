// Stand-in for the host engine's world-generation feature base.
package app4;

public class DensitySampler {
}
