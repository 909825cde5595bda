// Stand-in for the host engine's seeded random source.
package aac.spectrum;

public class RandomSource {
}
